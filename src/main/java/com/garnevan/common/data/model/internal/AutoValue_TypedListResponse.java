/*
 * Concrete TypedListResponse plus a generic Moshi adapter that reads and writes {"result": [...]},
 * decoding list elements with the adapter Moshi supplies for the element type passed in. fromJson
 * keeps the "result" member, skips every other one and wraps the list; toJson writes the list back
 * under "result".
 */
package com.garnevan.common.data.model.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The implementation of {@link TypedListResponse}
 *
 * @see TypedListResponse
 */
final class AutoValue_TypedListResponse<T> extends $AutoValue_TypedListResponse<T> {

    AutoValue_TypedListResponse(
            List<T> result) {
        super(result);
    }

    /** {@code JsonAdapter} for {@link TypedListResponse}. */
    public static final class MoshiJsonAdapter<T> extends JsonAdapter<TypedListResponse<T>> {
        private static final String[] NAMES = new String[] {
                "result"
        };
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<List<T>> resultAdapter;

        /**
         * types[0] is taken as the element type, so the array needs at least one entry; for
         * example, {String.class} yields an adapter for List<String>, which reads
         * {"result":["a","b"]} into a two-element list.
         */
        public MoshiJsonAdapter(Moshi moshi, Type[] types) {
            // nonNull makes a JSON null result throw JsonDataException instead of reaching the
            // constructor.
            this.resultAdapter =
                    moshi.<List<T>>adapter(Types.newParameterizedType(List.class, types[0])).nonNull();
        }

        @Override
        public TypedListResponse<T> fromJson(JsonReader reader) throws IOException {
            List<T> result = null;
            reader.beginObject();

            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        result = resultAdapter.fromJson(reader);
                        break;

                    case -1:
                        // Unknown name, skip it.
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // An absent "result" leaves result null, and the base constructor throws
            // NullPointerException("Null result"); an empty JSON array gives an empty list, which
            // is accepted.
            return new AutoValue_TypedListResponse<>(result);
        }

        @Override
        public void toJson(JsonWriter writer, TypedListResponse<T> value) throws IOException {
            writer.beginObject();
            writer.name("result");
            resultAdapter.toJson(writer, value.result());
            writer.endObject();
        }

        @Override
        public String toString() {
            return "JsonAdapter(" + "TypedListResponse" + ")";
        }
    }
}
