/*
 * Converts chat room records between JSON objects and Room values with Moshi. The adapter resolves
 * one delegate per property at construction. fromJson maps short JSON keys such as "rid", "t", "u"
 * and "ro" to properties through each key's index in a name table, and toJson writes them back in
 * a fixed order. Only roomId is treated as required: it is always written and its delegate rejects
 * null. The other seven properties are written only when non-null.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.ISO8601Date;
import com.garnevan.common.data.model.BaseRoom;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Forwards its eight arguments positionally to the superclass; fromJson is the caller shown here.
 */
final class AutoValue_Room extends $AutoValue_Room {

    AutoValue_Room(
            String roomId,
            @Nullable BaseRoom.RoomType type,
            @Nullable User user,
            @Nullable String name,
            @Nullable String topic,
            @Nullable List<String> mutedUsers,
            @Nullable Long jitsiTimeout,
            @Nullable Boolean readOnly) {
        super(roomId, type, user, name, topic, mutedUsers, jitsiTimeout, readOnly);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<Room> {
        /**
         * Positions match the switch cases in fromJson: "muted" at 5 fills mutedUsers and "ro" at
         * 7 fills readOnly. Reordering this array without renumbering the cases would route values
         * into the wrong locals.
         */
        private static final String[] NAMES = new String[]{"rid", "t", "u", "name", "topic",
                                                                   "muted", "jitsiTimeout", "ro"};
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<String> roomIdAdapter;
        private final JsonAdapter<BaseRoom.RoomType> typeAdapter;
        private final JsonAdapter<User> userAdapter;
        private final JsonAdapter<String> nameAdapter;
        private final JsonAdapter<String> topicAdapter;
        private final JsonAdapter<List<String>> mutedUsersAdapter;
        /**
         * The qualifier is read reflectively by this field's name in the constructor, so Moshi
         * picks the Long adapter registered for ISO8601Date instead of its built-in one.
         */
        @ISO8601Date
        private final JsonAdapter<Long> jitsiTimeoutAdapter;
        private final JsonAdapter<Boolean> readOnlyAdapter;


        /**
         * roomId alone is nonNull, so a JSON null for "rid" throws JsonDataException on read. The
         * type delegate is whatever Moshi provides for BaseRoom.RoomType, wrapped nullSafe.
         */
        public MoshiJsonAdapter(Moshi moshi) {
            this.roomIdAdapter = moshi.adapter(String.class).nonNull();
            this.typeAdapter = moshi.adapter(BaseRoom.RoomType.class).nullSafe();
            this.userAdapter = moshi.adapter(User.class).nullSafe();
            this.nameAdapter = moshi.adapter(String.class).nullSafe();
            this.topicAdapter = moshi.adapter(String.class).nullSafe();
            this.mutedUsersAdapter = moshi.<List<String>>adapter(Types.newParameterizedType(List.class, String.class)).nullSafe();
            // The field name literal must match jitsiTimeoutAdapter exactly. Otherwise
            // getFieldJsonQualifierAnnotations throws IllegalArgumentException when this adapter
            // is constructed.
            this.jitsiTimeoutAdapter = moshi.<Long>adapter(Long.class, Types.getFieldJsonQualifierAnnotations(getClass(), "jitsiTimeoutAdapter")).nullSafe();
            this.readOnlyAdapter = moshi.adapter(Boolean.class).nullSafe();
        }

        /**
         * Example: {"rid":"r1","ro":true,"extra":[1,2]} selects 0, then 7, then -1, which skips
         * the name and the whole array. The result has roomId "r1", readOnly true and every other
         * property null. A missing "rid" is not rejected here; roomId simply reaches the
         * constructor as null. A repeated key keeps its last value.
         */
        @Override
        public Room fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            String roomId = null;
            BaseRoom.RoomType type = null;
            User user = null;
            String name = null;
            String topic = null;
            List<String> mutedUsers = null;
            Long jitsiTimeout = null;
            Boolean readOnly = null;
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    // selectName does not consume an unmatched key, hence skipName before
                    // skipValue.
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                    }
                    break;
                    case 0: {
                        roomId = roomIdAdapter.fromJson(reader);
                    }
                    break;
                    case 1: {
                        type = typeAdapter.fromJson(reader);
                    }
                    break;
                    case 2: {
                        user = userAdapter.fromJson(reader);
                    }
                    break;
                    case 3: {
                        name = nameAdapter.fromJson(reader);
                    }
                    break;
                    case 4: {
                        topic = topicAdapter.fromJson(reader);
                    }
                    break;
                    case 5: {
                        mutedUsers = mutedUsersAdapter.fromJson(reader);
                    }
                    break;
                    case 6: {
                        jitsiTimeout = jitsiTimeoutAdapter.fromJson(reader);
                    }
                    break;
                    case 7: {
                        readOnly = readOnlyAdapter.fromJson(reader);
                    }
                    break;
                }
            }
            // Consumes the closing brace so the reader is left just after this object.
            reader.endObject();
            return new AutoValue_Room(roomId, type, user, name, topic, mutedUsers, jitsiTimeout, readOnly);
        }

        /**
         * object must be non-null, because its accessors are called directly. "rid" is written
         * first and unconditionally, so a null roomId throws JsonDataException from its nonNull
         * delegate after the key has already been written. The remaining keys follow in name-table
         * order and are omitted when null rather than written as JSON null.
         */
        @Override
        public void toJson(JsonWriter writer, Room object) throws IOException {
            writer.beginObject();
            writer.name("rid");
            roomIdAdapter.toJson(writer, object.roomId());
            BaseRoom.RoomType type = object.type();
            if (type != null) {
                writer.name("t");
                typeAdapter.toJson(writer, type);
            }
            User user = object.user();
            if (user != null) {
                writer.name("u");
                userAdapter.toJson(writer, user);
            }
            String name = object.name();
            if (name != null) {
                writer.name("name");
                nameAdapter.toJson(writer, name);
            }
            String topic = object.topic();
            if (topic != null) {
                writer.name("topic");
                topicAdapter.toJson(writer, topic);
            }
            List<String> mutedUsers = object.mutedUsers();
            // An empty muted list is still written as [], since only null is skipped.
            if (mutedUsers != null) {
                writer.name("muted");
                mutedUsersAdapter.toJson(writer, mutedUsers);
            }
            Long jitsiTimeout = object.jitsiTimeout();
            if (jitsiTimeout != null) {
                writer.name("jitsiTimeout");
                // Goes through the qualified delegate, so the JSON form matches what fromJson
                // reads back for "jitsiTimeout".
                jitsiTimeoutAdapter.toJson(writer, jitsiTimeout);
            }
            Boolean readOnly = object.readOnly();
            if (readOnly != null) {
                writer.name("ro");
                readOnlyAdapter.toJson(writer, readOnly);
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
                    "Room" + ")";
        }
    }
}
