/*
 * Concrete SocketMessage plus a Moshi adapter for a JSON object with a required "msg" member, read
 * through the MessageType adapter, and an optional "id" string. fromJson collects both while
 * skipping unknown members and builds the instance at the end. toJson always writes "msg" and
 * writes "id" only when it is present.
 */
package com.garnevan.common.data.model.internal;

import com.garnevan.common.data.model.MessageType;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * The implementation of {@link SocketMessage}
 *
 * @see SocketMessage
 */
final class AutoValue_SocketMessage extends $AutoValue_SocketMessage {

    AutoValue_SocketMessage(
            MessageType messageType,
            @Nullable String id) {
        super(messageType, id);
    }

    /** {@code JsonAdapter} for {@link SocketMessage}. */
    public static final class MoshiJsonAdapter extends JsonAdapter<SocketMessage> {
        /**
         * The index order here must match the case labels in fromJson: 0 is "msg" and 1 is "id".
         */
        private static final String[] NAMES = new String[] {
                "msg",
                "id"
        };
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<MessageType> messageTypeAdapter;
        private final JsonAdapter<String> idAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            // The type adapter is nonNull, so a JSON null "msg" fails at once with
            // JsonDataException; the id adapter is nullSafe, so a JSON null id becomes a null id.
            this.messageTypeAdapter = moshi.adapter(MessageType.class).nonNull();
            this.idAdapter = moshi.adapter(String.class).nullSafe();
        }

        @Override
        public SocketMessage fromJson(JsonReader reader) throws IOException {
            MessageType messageType = null;
            String id = null;
            reader.beginObject();

            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        messageType = messageTypeAdapter.fromJson(reader);
                        break;

                    case 1:
                        id = idAdapter.fromJson(reader);
                        break;

                    case -1:
                        // Unknown name, skip it.
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // A missing "msg" leaves messageType null, and the base constructor throws
            // NullPointerException("Null messageType"); for example, {"id":"7"} fails this way,
            // while a missing id is accepted.
            return new AutoValue_SocketMessage(messageType, id);
        }

        @Override
        public void toJson(JsonWriter writer, SocketMessage value) throws IOException {
            writer.beginObject();
            writer.name("msg");
            messageTypeAdapter.toJson(writer, value.messageType());
            String tempId = value.id();
            // A null id is left out, so writing such a message and reading it back gives a null id
            // again.
            if (null != tempId) {
                writer.name("id");
                idAdapter.toJson(writer, tempId);
            }
            writer.endObject();
        }

        @Override
        public String toString() {
            return "JsonAdapter(" + "SocketMessage" + ")";
        }
    }
}
