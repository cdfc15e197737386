/*
 * Concrete ServerInfo plus a Moshi adapter that reads and writes it as a JSON object with one
 * "version" member. fromJson matches the object's names against a fixed option table, keeps the
 * version value, skips every other member, and builds the instance from what it found.
 */
package com.garnevan.common.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * The implementation of {@link ServerInfo}
 *
 * @see ServerInfo
 */
final class AutoValue_ServerInfo extends $AutoValue_ServerInfo {

    AutoValue_ServerInfo(String version) {
        super(version);
    }

    /** {@code JsonAdapter} for {@link ServerInfo}. */
    public static final class MoshiJsonAdapter extends JsonAdapter<ServerInfo> {
        private static final String[] NAMES = new String[] {
            "version"
        };
        /**
         * Prepares NAMES for selectName, which returns a name's index in NAMES (here 0 for
         * "version") or -1 when nothing matches.
         */
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<String> versionAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            // With nonNull, a JSON null version on read, or a null version() on write, makes the
            // adapter throw JsonDataException instead of passing null on.
            this.versionAdapter = moshi.adapter(String.class).nonNull();
        }

        @Override
        public ServerInfo fromJson(JsonReader reader) throws IOException {
            String version = null;
            reader.beginObject();

            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        version = versionAdapter.fromJson(reader);
                        break;

                    case -1:
                        // Unknown name, skip it.
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // If "version" never appeared, version is still null here; if it appeared twice, the
            // later value wins.
            return new AutoValue_ServerInfo(version);
        }

        @Override
        public void toJson(JsonWriter writer, ServerInfo value) throws IOException {
            writer.beginObject();
            writer.name("version");
            versionAdapter.toJson(writer, value.version());
            writer.endObject();
        }

        @Override
        public String toString() {
            return "JsonAdapter(" + "ServerInfo" + ")";
        }
    }
}
