/*
 * Concrete TypedResponse plus a generic Moshi adapter for {"result": value}, where the value is
 * read and written by whatever adapter Moshi provides for the type given at construction. Unknown
 * members are skipped on read, and the single result is wrapped once the object closes.
 */
package com.garnevan.common.data.model.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The implementation of {@link TypedResponse}
 *
 * @see TypedResponse
 */
final class AutoValue_TypedResponse<T> extends $AutoValue_TypedResponse<T> {

    AutoValue_TypedResponse(
            T result) {
        super(result);
    }

    /** {@code JsonAdapter} for {@link TypedResponse}. */
    public static final class MoshiJsonAdapter<T> extends JsonAdapter<TypedResponse<T>> {
        private static final String[] NAMES = new String[] {
                "result"
        };
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<T> resultAdapter;

        public MoshiJsonAdapter(Moshi moshi, Type[] types) {
            // types[0] is the result's type, so an empty array throws
            // ArrayIndexOutOfBoundsException; nonNull turns a JSON null result into a
            // JsonDataException.
            this.resultAdapter = moshi.<T>adapter(types[0]).nonNull();
        }

        @Override
        public TypedResponse<T> fromJson(JsonReader reader) throws IOException {
            T result = null;
            reader.beginObject();

            // If "result" appears more than once, the later value replaces the earlier one.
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
            // With no "result" member, result stays null and the base constructor throws
            // NullPointerException("Null result").
            return new AutoValue_TypedResponse<>(result);
        }

        @Override
        public void toJson(JsonWriter writer, TypedResponse<T> value) throws IOException {
            writer.beginObject();
            writer.name("result");
            resultAdapter.toJson(writer, value.result());
            writer.endObject();
        }

        @Override
        public String toString() {
            return "JsonAdapter(" + "TypedResponse" + ")";
        }
    }
}
