/*
 * Converts URL part records between JSON objects and ParsedUrl values with Moshi. All eight
 * properties are optional strings, and the adapter resolves one nullSafe String delegate for each.
 * fromJson matches keys against a name table whose indices drive its switch. toJson writes only
 * the non-null parts, in a fixed order. JSON keys match the property names one for one, so
 * {"host":"a.b","port":"8080"} reads into a ParsedUrl with those two parts set and the rest null.
 */
package com.garnevan.core.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Forwards its eight arguments positionally to the superclass. All of them are Strings, so the
 * order must match the call in fromJson exactly, or parts end up swapped without a compile error.
 */
final class AutoValue_ParsedUrl extends $AutoValue_ParsedUrl {

    AutoValue_ParsedUrl(
            @Nullable String host,
            @Nullable String hash,
            @Nullable String pathname,
            @Nullable String protocol,
            @Nullable String port,
            @Nullable String query,
            @Nullable String search,
            @Nullable String hostname) {
        super(host, hash, pathname, protocol, port, query, search, hostname);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<ParsedUrl> {
        /**
         * A name's index here is its case number in fromJson: 0 is host and 7 is hostname. The
         * host and hostname keys are distinct and are kept in separate properties.
         */
        private static final String[] NAMES = new String[]{"host", "hash", "pathname", "protocol", "port", "query", "search", "hostname"};
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<String> hostAdapter;
        private final JsonAdapter<String> hashAdapter;
        private final JsonAdapter<String> pathnameAdapter;
        private final JsonAdapter<String> protocolAdapter;
        private final JsonAdapter<String> portAdapter;
        private final JsonAdapter<String> queryAdapter;
        private final JsonAdapter<String> searchAdapter;
        private final JsonAdapter<String> hostnameAdapter;


        /**
         * Every delegate is nullSafe, so JSON null is accepted for any key and is read as Java
         * null.
         */
        public MoshiJsonAdapter(Moshi moshi) {
            this.hostAdapter = moshi.adapter(String.class).nullSafe();
            this.hashAdapter = moshi.adapter(String.class).nullSafe();
            this.pathnameAdapter = moshi.adapter(String.class).nullSafe();
            this.protocolAdapter = moshi.adapter(String.class).nullSafe();
            this.portAdapter = moshi.adapter(String.class).nullSafe();
            this.queryAdapter = moshi.adapter(String.class).nullSafe();
            this.searchAdapter = moshi.adapter(String.class).nullSafe();
            this.hostnameAdapter = moshi.adapter(String.class).nullSafe();
        }

        /**
         * Reads one object. Unknown keys are skipped, a missing key or a null value leaves that
         * part null, and a repeated key keeps its last value. An empty object {} yields a
         * ParsedUrl whose every part is null.
         */
        @Override
        public ParsedUrl fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            String host = null;
            String hash = null;
            String pathname = null;
            String protocol = null;
            String port = null;
            String query = null;
            String search = null;
            String hostname = null;
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    // -1 means the key is not in NAMES and has not been consumed, so skipName must
                    // run before skipValue.
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                    }
                    break;
                    case 0: {
                        host = hostAdapter.fromJson(reader);
                    }
                    break;
                    case 1: {
                        hash = hashAdapter.fromJson(reader);
                    }
                    break;
                    case 2: {
                        pathname = pathnameAdapter.fromJson(reader);
                    }
                    break;
                    case 3: {
                        protocol = protocolAdapter.fromJson(reader);
                    }
                    break;
                    case 4: {
                        port = portAdapter.fromJson(reader);
                    }
                    break;
                    case 5: {
                        query = queryAdapter.fromJson(reader);
                    }
                    break;
                    case 6: {
                        search = searchAdapter.fromJson(reader);
                    }
                    break;
                    case 7: {
                        hostname = hostnameAdapter.fromJson(reader);
                    }
                    break;
                }
            }
            // Consumes the closing brace so the caller's reader continues after this object.
            reader.endObject();
            return new AutoValue_ParsedUrl(host, hash, pathname, protocol, port, query, search, hostname);
        }

        /**
         * Writes only the non-null parts, in the order host, hash, pathname, protocol, port,
         * query, search, hostname. A null part produces no key rather than a JSON null, so a
         * ParsedUrl with no parts set is written as {}. object must be non-null, because its
         * accessors are called directly.
         */
        @Override
        public void toJson(JsonWriter writer, ParsedUrl object) throws IOException {
            writer.beginObject();
            String host = object.host();
            if (host != null) {
                writer.name("host");
                hostAdapter.toJson(writer, host);
            }
            String hash = object.hash();
            if (hash != null) {
                writer.name("hash");
                hashAdapter.toJson(writer, hash);
            }
            String pathname = object.pathname();
            if (pathname != null) {
                writer.name("pathname");
                pathnameAdapter.toJson(writer, pathname);
            }
            String protocol = object.protocol();
            if (protocol != null) {
                writer.name("protocol");
                protocolAdapter.toJson(writer, protocol);
            }
            String port = object.port();
            if (port != null) {
                writer.name("port");
                portAdapter.toJson(writer, port);
            }
            String query = object.query();
            if (query != null) {
                writer.name("query");
                queryAdapter.toJson(writer, query);
            }
            String search = object.search();
            if (search != null) {
                writer.name("search");
                searchAdapter.toJson(writer, search);
            }
            String hostname = object.hostname();
            if (hostname != null) {
                writer.name("hostname");
                hostnameAdapter.toJson(writer, hostname);
            }
            writer.endObject();
        }

        /**
         * Returns a fixed label naming the target type, so the adapter can be identified when
         * printed.
         */
        @Override
        public String toString() {
            return "JsonAdapter(" +
                    "ParsedUrl" + ")";
        }
    }
}
