/*
 * Concrete User plus a Moshi adapter mapping the "_id", "username" and "roles" members to the id,
 * username and roles properties. fromJson feeds each recognised member into a User.Builder as it
 * is met and calls build once the object closes. toJson writes only the non-null properties, so
 * missing and null members both read back as null.
 */
package com.garnevan.common.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The implementation of {@link User}
 *
 * @see User
 */
final class AutoValue_User extends $AutoValue_User {

    AutoValue_User(
        @Nullable String id,
        @Nullable String username,
        @Nullable List<String> roles) {
        super(id, username, roles);
    }

    /** {@code JsonAdapter} for {@link User}. */
    public static final class MoshiJsonAdapter extends JsonAdapter<User> {
        /**
         * The order of these names fixes the selectName indices used as case labels in fromJson,
         * so reordering them needs the cases changed to match.
         */
        private static final String[] NAMES = new String[] {
            "_id",
            "username",
            "roles"
        };
        private static final JsonReader.Options OPTIONS = JsonReader.Options.of(NAMES);

        private final JsonAdapter<String> idAdapter;
        private final JsonAdapter<String> usernameAdapter;
        private final JsonAdapter<List<String>> rolesAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            // nullSafe lets a JSON null come through as a Java null rather than reaching the
            // String or list adapter.
            this.idAdapter = moshi.adapter(String.class).nullSafe();
            this.usernameAdapter = moshi.adapter(String.class).nullSafe();
            // Types.newParameterizedType describes List<String>, so Moshi supplies an adapter for
            // a list whose elements are read as strings.
            this.rolesAdapter = moshi.<List<String>>adapter(Types.newParameterizedType(List.class, String.class)).nullSafe();
        }

        @Override
        public User fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            User.Builder builderResult = User.builder();

            // Members may come in any order. A repeated member calls the builder setter again, so
            // the last value wins, and an absent one leaves that builder field unset.
            while (reader.hasNext()) {
                switch (reader.selectName(OPTIONS)) {
                    case 0:
                        builderResult.id(idAdapter.fromJson(reader));
                        break;

                    case 1:
                        builderResult.username(usernameAdapter.fromJson(reader));
                        break;

                    case 2:
                        builderResult.roles(rolesAdapter.fromJson(reader));
                        break;

                    case -1:
                        // Unknown name, skip it.
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            return builderResult.build();
        }

        @Override
        public void toJson(JsonWriter writer, User value) throws IOException {
            writer.beginObject();
            // A null property is left out rather than written as JSON null; for example, a User
            // with only username "bob" is written as {"username":"bob"}.
            String tempId = value.id();
            if (null != tempId) {
                writer.name("_id");
                idAdapter.toJson(writer, tempId);
            }
            String tempUsername = value.username();
            if (null != tempUsername) {
                writer.name("username");
                usernameAdapter.toJson(writer, tempUsername);
            }
            List<String> tempRoles = value.roles();
            if (null != tempRoles) {
                writer.name("roles");
                rolesAdapter.toJson(writer, tempRoles);
            }
            writer.endObject();
        }

        @Override
        public String toString() {
            return "JsonAdapter(" + "User" + ")";
        }
    }
}
