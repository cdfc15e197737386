/*
 * Concrete ConnectedMessage plus a Moshi adapter for a JSON object whose "session" member is the
 * only one kept. fromJson collects that value while skipping all other members, then hands it to
 * the base constructor, which rejects a missing session.
 */
package com.garnevan.common.data.model.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * The implementation of {@link ConnectedMessage}
 *
 * @see ConnectedMessage
 */
final class AutoValue_ConnectedMessage extends $AutoValue_ConnectedMessage {

    AutoValue_ConnectedMessage(String session) {
        super(session);
    }

    /** {@code JsonAdapter} for {@link ConnectedMessage}. */
    public static final class MoshiJsonAdapter extends JsonAdapter<ConnectedMessage> {
        private static final String[] NAMES = new String[] {
                "session"
        };
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<String> sessionAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            // nonNull makes a JSON null session throw JsonDataException on read, and a null
            // session() throw it on write.
            this.sessionAdapter = moshi.adapter(String.class).nonNull();
        }

        @Override
        public ConnectedMessage fromJson(JsonReader reader) throws IOException {
            String session = null;
            reader.beginObject();

            // For {"msg":"connected","session":"abc"}, "msg" gets -1 and is skipped, then
            // "session" gets 0 and yields "abc".
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        session = sessionAdapter.fromJson(reader);
                        break;

                    case -1:
                        // Unknown name, skip it.
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // If no "session" member came, session is still null here and the base constructor
            // throws NullPointerException("Null session").
            return new AutoValue_ConnectedMessage(session);
        }

        @Override
        public void toJson(JsonWriter writer, ConnectedMessage value) throws IOException {
            writer.beginObject();
            writer.name("session");
            sessionAdapter.toJson(writer, value.session());
            writer.endObject();
        }

        @Override
        public String toString() {
            return "JsonAdapter(" + "ConnectedMessage" + ")";
        }
    }
}
