/*
 * Converts chat message records between JSON objects and Message values using Moshi. The nested
 * adapter resolves one delegate adapter per property when it is built. fromJson matches each
 * incoming key against a fixed name table, hands the value to that property's delegate, and
 * collects the results in locals that feed the constructor once the object closes. toJson walks
 * the properties in a fixed order, always writing the five required keys and writing each optional
 * key only when its value is non-null. The JSON keys are short wire names such as "rid", "u" and
 * "starred" rather than the Java property names.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.ISO8601Date;
import com.garnevan.common.data.model.User;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Concrete subclass that only forwards its twenty-seven constructor arguments, in the order
 * listed, to the superclass; the adapter's fromJson is the caller shown here.
 */
final class AutoValue_Message extends $AutoValue_Message {

    /**
     * Arguments are positional and many share a type, with thirteen Strings in a row at the front,
     * so swapping two in a call still compiles. The order here must match both the superclass
     * constructor and the call in fromJson.
     */
    AutoValue_Message(
            String id,
            String roomId,
            String message,
            @Nullable String transactionId,
            @Nullable String transactionName,
            @Nullable String transactionType,
            @Nullable String guestName,
            @Nullable String guestEmail,
            @Nullable String propertyLocation,
            @Nullable String propertyLocationId,
            @Nullable String locationId,
            @Nullable String roomNumber,
            @Nullable String imageUrl,
            Long timestamp,
            @Nullable User sender,
            Long updatedAt,
            @Nullable Long editedAt,
            @Nullable User editedBy,
            @Nullable String type,
            @Nullable String senderAlias,
            @Nullable Boolean groupable,
            @Nullable List<Url> urls,
            @Nullable String avatar,
            @Nullable List<User> mentions,
            @Nullable Boolean parseUrls,
            @Nullable Map<String, String> translations,
            @Nullable List<User> starredBy) {
        super(id, roomId, message, transactionId, transactionName, transactionType,
              guestName, guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber,
              imageUrl, timestamp, sender, updatedAt, editedAt, editedBy, type,
              senderAlias, groupable, urls, avatar, mentions, parseUrls, translations, starredBy
        );
    }

    /**
     * fromJson and toJson keep all per-call state in locals, and the instance holds only final
     * delegates set in the constructor, so one instance can serve every message.
     */
    public static final class MoshiJsonAdapter extends JsonAdapter<Message> {
        /**
         * Each position in this array is the case number in fromJson: 0 is "_id" for id, 13 is
         * "ts" for timestamp, and 26 is "starred" for starredBy. Inserting or removing a name
         * shifts every later index, so the case numbers must move with it. toJson spells the same
         * keys as literals and must be kept in step by hand.
         */
        private static final String[] NAMES = new String[]{"_id", "rid", "msg",
                                                                   "transaction_id", "transaction_name", "transaction_type", "guest_name",
                                                                   "guest_email", "property_location", "property_location_id", "location_id",
                                                                   "room_number", "image_url", "ts", "u", "_updatedAt", "editedAt", "editedBy",
                                                                   "t", "alias", "groupable", "urls", "avatar", "mentions", "parseUrls"
                , "translations", "starred"};
        /**
         * Built once from NAMES so that selectName can match a key and return its index directly
         * on every read.
         */
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        /**
         * One delegate per property, all set in the constructor; the String delegates differ only
         * in whether they reject JSON null or pass it through.
         */
        private final JsonAdapter<String> idAdapter;
        private final JsonAdapter<String> roomIdAdapter;
        private final JsonAdapter<String> messageAdapter;
        private final JsonAdapter<String> transactionIdAdapter;
        private final JsonAdapter<String> transactionNameAdapter;
        private final JsonAdapter<String> transactionTypeAdapter;
        private final JsonAdapter<String> guestNameAdapter;
        private final JsonAdapter<String> guestEmailAdapter;
        private final JsonAdapter<String> propertyLocationAdapter;
        private final JsonAdapter<String> propertyLocationIdAdapter;
        private final JsonAdapter<String> locationIdAdapter;
        private final JsonAdapter<String> roomNumberAdapter;
        private final JsonAdapter<String> imageUrlAdapter;
        /**
         * The ISO8601Date qualifier sits on the field itself because the constructor looks it up
         * reflectively by this field's name. Moshi then resolves the Long adapter registered for
         * that qualifier rather than its built-in Long adapter.
         */
        @ISO8601Date
        private final JsonAdapter<Long> timestampAdapter;
        private final JsonAdapter<User> senderAdapter;
        @ISO8601Date
        private final JsonAdapter<Long> updatedAtAdapter;
        @ISO8601Date
        private final JsonAdapter<Long> editedAtAdapter;
        private final JsonAdapter<User> editedByAdapter;
        private final JsonAdapter<String> typeAdapter;
        private final JsonAdapter<String> senderAliasAdapter;
        private final JsonAdapter<Boolean> groupableAdapter;
        private final JsonAdapter<List<Url>> urlsAdapter;
        private final JsonAdapter<String> avatarAdapter;
        private final JsonAdapter<List<User>> mentionsAdapter;
        private final JsonAdapter<Boolean> parseUrlsAdapter;
        private final JsonAdapter<Map<String, String>> translationsAdapter;
        private final JsonAdapter<List<User>> starredByAdapter;


        /**
         * Resolves every delegate once. The id, roomId and message delegates and both timestamp
         * delegates use nonNull(), so a JSON null for _id, rid, msg, ts or _updatedAt throws
         * JsonDataException on read, and a null value throws the same way on write. Every other
         * delegate is nullSafe(), turning JSON null into Java null and back.
         */
        public MoshiJsonAdapter(Moshi moshi) {
            this.idAdapter = moshi.adapter(String.class).nonNull();
            this.roomIdAdapter = moshi.adapter(String.class).nonNull();
            this.messageAdapter = moshi.adapter(String.class).nonNull();
            this.transactionIdAdapter = moshi.adapter(String.class).nullSafe();
            this.transactionNameAdapter = moshi.adapter(String.class).nullSafe();
            this.transactionTypeAdapter = moshi.adapter(String.class).nullSafe();
            this.guestNameAdapter = moshi.adapter(String.class).nullSafe();
            this.guestEmailAdapter = moshi.adapter(String.class).nullSafe();
            this.propertyLocationAdapter = moshi.adapter(String.class).nullSafe();
            this.propertyLocationIdAdapter = moshi.adapter(String.class).nullSafe();
            this.locationIdAdapter = moshi.adapter(String.class).nullSafe();
            this.roomNumberAdapter = moshi.adapter(String.class).nullSafe();
            this.imageUrlAdapter = moshi.adapter(String.class).nullSafe();
            // The string passed to getFieldJsonQualifierAnnotations must equal the field name
            // exactly. If timestampAdapter is renamed without updating it, the lookup throws
            // IllegalArgumentException when this adapter is constructed.
            this.timestampAdapter = moshi.<Long>adapter(Long.class, Types.getFieldJsonQualifierAnnotations(getClass(), "timestampAdapter")).nonNull();
            this.senderAdapter = moshi.adapter(User.class).nullSafe();
            this.updatedAtAdapter = moshi.<Long>adapter(Long.class, Types.getFieldJsonQualifierAnnotations(getClass(), "updatedAtAdapter")).nonNull();
            // editedAt shares the timestamp qualifier but is nullSafe, so an unedited message may
            // carry null for it or omit the key.
            this.editedAtAdapter = moshi.<Long>adapter(Long.class, Types.getFieldJsonQualifierAnnotations(getClass(), "editedAtAdapter")).nullSafe();
            this.editedByAdapter = moshi.adapter(User.class).nullSafe();
            this.typeAdapter = moshi.adapter(String.class).nullSafe();
            this.senderAliasAdapter = moshi.adapter(String.class).nullSafe();
            this.groupableAdapter = moshi.adapter(Boolean.class).nullSafe();
            // Collection types are passed as parameterized types so that Moshi builds an
            // element-aware list adapter; each element goes through the adapter Moshi has for Url.
            this.urlsAdapter = moshi.<List<Url>>adapter(Types.newParameterizedType(List.class, Url.class)).nullSafe();
            this.avatarAdapter = moshi.adapter(String.class).nullSafe();
            this.mentionsAdapter = moshi.<List<User>>adapter(Types.newParameterizedType(List.class, User.class)).nullSafe();
            this.parseUrlsAdapter = moshi.adapter(Boolean.class).nullSafe();
            // Reads a JSON object whose keys and values are both handled as strings.
            this.translationsAdapter = moshi.<Map<String, String>>adapter(Types.newParameterizedType(Map.class, String.class, String.class)).nullSafe();
            this.starredByAdapter = moshi.<List<User>>adapter(Types.newParameterizedType(List.class, User.class)).nullSafe();
        }

        /**
         * Reads one JSON object into a Message. The reader must be positioned at an object,
         * because beginObject throws otherwise, including on a bare JSON null. Keys may come in
         * any order, unknown keys are skipped, and a repeated key keeps its last value. A missing
         * key leaves its local null, and that null is passed to the constructor as is, even for
         * _id, rid and msg. Example: {"rid":"r1","x":5,"msg":"hi"} selects 1, then -1 (skipping
         * "x" and 5), then 2, giving roomId "r1", message "hi" and id null.
         */
        @Override
        public Message fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            String id = null;
            String roomId = null;
            String message = null;
            String transactionId = null;
            String transactionName = null;
            String transactionType = null;
            String guestName = null;
            String guestEmail = null;
            String propertyLocation = null;
            String propertyLocationId = null;
            String locationId = null;
            String roomNumber = null;
            String imageUrl = null;
            Long timestamp = null;
            User sender = null;
            Long updatedAt = null;
            Long editedAt = null;
            User editedBy = null;
            String type = null;
            String senderAlias = null;
            Boolean groupable = null;
            List<Url> urls = null;
            String avatar = null;
            List<User> mentions = null;
            Boolean parseUrls = null;
            Map<String, String> translations = null;
            List<User> starredBy = null;
            while (reader.hasNext()) {
                // selectName returns the key's index in NAMES, or -1 without consuming the key
                // when the key is not listed.
                switch (reader.selectName(OPTIONS)) {
                    case -1: {
                        // skipName is needed because an unmatched key is still pending. skipValue
                        // then discards the value whatever its shape, including nested objects or
                        // arrays.
                        reader.skipName();
                        reader.skipValue();
                    }
                    break;
                    case 0: {
                        // A JSON null here throws JsonDataException because idAdapter was built
                        // with nonNull; the same holds for cases 1, 2, 13 and 15.
                        id = idAdapter.fromJson(reader);
                    }
                    break;
                    case 1: {
                        roomId = roomIdAdapter.fromJson(reader);
                    }
                    break;
                    case 2: {
                        message = messageAdapter.fromJson(reader);
                    }
                    break;
                    case 3: {
                        transactionId = transactionIdAdapter.fromJson(reader);
                    }
                    break;
                    case 4: {
                        transactionName = transactionNameAdapter.fromJson(reader);
                    }
                    break;
                    case 5: {
                        transactionType = transactionTypeAdapter.fromJson(reader);
                    }
                    break;
                    case 6: {
                        guestName = guestNameAdapter.fromJson(reader);
                    }
                    break;
                    case 7: {
                        guestEmail = guestEmailAdapter.fromJson(reader);
                    }
                    break;
                    case 8: {
                        propertyLocation = propertyLocationAdapter.fromJson(reader);
                    }
                    break;
                    case 9: {
                        propertyLocationId = propertyLocationIdAdapter.fromJson(reader);
                    }
                    break;
                    case 10: {
                        locationId = locationIdAdapter.fromJson(reader);
                    }
                    break;
                    case 11: {
                        roomNumber = roomNumberAdapter.fromJson(reader);
                    }
                    break;
                    case 12: {
                        imageUrl = imageUrlAdapter.fromJson(reader);
                    }
                    break;
                    case 13: {
                        timestamp = timestampAdapter.fromJson(reader);
                    }
                    break;
                    case 14: {
                        sender = senderAdapter.fromJson(reader);
                    }
                    break;
                    case 15: {
                        updatedAt = updatedAtAdapter.fromJson(reader);
                    }
                    break;
                    case 16: {
                        editedAt = editedAtAdapter.fromJson(reader);
                    }
                    break;
                    case 17: {
                        editedBy = editedByAdapter.fromJson(reader);
                    }
                    break;
                    case 18: {
                        type = typeAdapter.fromJson(reader);
                    }
                    break;
                    case 19: {
                        senderAlias = senderAliasAdapter.fromJson(reader);
                    }
                    break;
                    case 20: {
                        groupable = groupableAdapter.fromJson(reader);
                    }
                    break;
                    case 21: {
                        urls = urlsAdapter.fromJson(reader);
                    }
                    break;
                    case 22: {
                        avatar = avatarAdapter.fromJson(reader);
                    }
                    break;
                    case 23: {
                        mentions = mentionsAdapter.fromJson(reader);
                    }
                    break;
                    case 24: {
                        parseUrls = parseUrlsAdapter.fromJson(reader);
                    }
                    break;
                    case 25: {
                        translations = translationsAdapter.fromJson(reader);
                    }
                    break;
                    case 26: {
                        // The JSON key "starred" lands in starredBy. This pairing is recorded only
                        // in NAMES position 26 and this case number.
                        starredBy = starredByAdapter.fromJson(reader);
                    }
                    break;
                }
            }
            // Consumes the closing brace so the reader is left after this object, ready for an
            // enclosing array or object to continue.
            reader.endObject();
            // The locals are handed over positionally in the constructor's order; any key that
            // never appeared in the JSON is still null here.
            return new AutoValue_Message(id, roomId, message, transactionId, transactionName, transactionType,
                                         guestName, guestEmail, propertyLocation, propertyLocationId, locationId, roomNumber, imageUrl,
                                         timestamp, sender, updatedAt, editedAt, editedBy, type, senderAlias, groupable, urls, avatar,
                                         mentions, parseUrls, translations, starredBy
            );
        }

        /**
         * Writes object as one JSON object. object must be non-null, because its accessors are
         * called directly. Keys are emitted in the fixed order below, not the order they were
         * read. A read followed by a write can therefore reorder keys, and it drops any unknown
         * keys. A message with only the required values set produces exactly _id, rid, msg, ts and
         * _updatedAt.
         */
        @Override
        public void toJson(JsonWriter writer, Message object) throws IOException {
            writer.beginObject();
            // The first three keys are written without a null check. A null id, roomId or message
            // reaching its nonNull delegate throws JsonDataException after the key name has
            // already been written.
            writer.name("_id");
            idAdapter.toJson(writer, object.id());
            writer.name("rid");
            roomIdAdapter.toJson(writer, object.roomId());
            writer.name("msg");
            messageAdapter.toJson(writer, object.message());
            // Each optional property follows the same pattern. The accessor is read once into a
            // local, and the name and value are written only if that local is non-null, so an
            // absent value produces no key instead of a JSON null.
            String transactionId = object.transactionId();
            if (transactionId != null) {
                writer.name("transaction_id");
                transactionIdAdapter.toJson(writer, transactionId);
            }
            String transactionName = object.transactionName();
            if (transactionName != null) {
                writer.name("transaction_name");
                transactionNameAdapter.toJson(writer, transactionName);
            }
            String transactionType = object.transactionType();
            if (transactionType != null) {
                writer.name("transaction_type");
                transactionTypeAdapter.toJson(writer, transactionType);
            }
            String guestName = object.guestName();
            if (guestName != null) {
                writer.name("guest_name");
                guestNameAdapter.toJson(writer, guestName);
            }
            String guestEmail = object.guestEmail();
            if (guestEmail != null) {
                writer.name("guest_email");
                guestEmailAdapter.toJson(writer, guestEmail);
            }
            String propertyLocation = object.propertyLocation();
            if (propertyLocation != null) {
                writer.name("property_location");
                propertyLocationAdapter.toJson(writer, propertyLocation);
            }
            String propertyLocationId = object.propertyLocationId();
            if (propertyLocationId != null) {
                writer.name("property_location_id");
                propertyLocationIdAdapter.toJson(writer, propertyLocationId);
            }
            String locationId = object.locationId();
            if (locationId != null) {
                writer.name("location_id");
                locationIdAdapter.toJson(writer, locationId);
            }
            String roomNumber = object.roomNumber();
            if (roomNumber != null) {
                writer.name("room_number");
                roomNumberAdapter.toJson(writer, roomNumber);
            }
            String imageUrl = object.imageUrl();
            if (imageUrl != null) {
                writer.name("image_url");
                imageUrlAdapter.toJson(writer, imageUrl);
            }
            // ts is unconditional like the first three keys and rejects null through its nonNull
            // delegate; it sits between image_url and u in the output.
            writer.name("ts");
            timestampAdapter.toJson(writer, object.timestamp());
            User sender = object.sender();
            if (sender != null) {
                writer.name("u");
                senderAdapter.toJson(writer, sender);
            }

            // _updatedAt is also unconditional and nonNull, so a Message whose updatedAt is null
            // cannot be written.
            writer.name("_updatedAt");
            updatedAtAdapter.toJson(writer, object.updatedAt());
            // editedAt is the only timestamp key that can be left out of the output.
            Long editedAt = object.editedAt();
            if (editedAt != null) {
                writer.name("editedAt");
                editedAtAdapter.toJson(writer, editedAt);
            }
            User editedBy = object.editedBy();
            if (editedBy != null) {
                writer.name("editedBy");
                editedByAdapter.toJson(writer, editedBy);
            }
            String type = object.type();
            if (type != null) {
                writer.name("t");
                typeAdapter.toJson(writer, type);
            }
            String senderAlias = object.senderAlias();
            if (senderAlias != null) {
                writer.name("alias");
                senderAliasAdapter.toJson(writer, senderAlias);
            }
            Boolean groupable = object.groupable();
            if (groupable != null) {
                writer.name("groupable");
                groupableAdapter.toJson(writer, groupable);
            }
            List<Url> urls = object.urls();
            // An empty list is non-null and is written as []; only null omits the key.
            if (urls != null) {
                writer.name("urls");
                urlsAdapter.toJson(writer, urls);
            }
            String avatar = object.avatar();
            if (avatar != null) {
                writer.name("avatar");
                avatarAdapter.toJson(writer, avatar);
            }
            List<User> mentions = object.mentions();
            if (mentions != null) {
                writer.name("mentions");
                mentionsAdapter.toJson(writer, mentions);
            }
            Boolean parseUrls = object.parseUrls();
            if (parseUrls != null) {
                writer.name("parseUrls");
                parseUrlsAdapter.toJson(writer, parseUrls);
            }
            Map<String, String> translations = object.translations();
            if (translations != null) {
                writer.name("translations");
                translationsAdapter.toJson(writer, translations);
            }
            List<User> starredBy = object.starredBy();
            if (starredBy != null) {
                // Written under the key "starred", matching NAMES, not under the property name
                // starredBy.
                writer.name("starred");
                starredByAdapter.toJson(writer, starredBy);
            }
            // If a delegate throws earlier, this line is never reached and the writer is left
            // inside an unfinished object.
            writer.endObject();
        }

        /**
         * Returns a fixed label naming the target type, so the adapter can be identified when
         * printed.
         */
        @Override
        public String toString() {
            return "JsonAdapter(" +
                    "Message" + ")";
        }
    }
}
