package com.garnevan.common.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Stand-in for the chat SDK (not served): a chat user ("_id", "username", "roles"), implemented by
 * the given $AutoValue_User/AutoValue_User.
 */
public abstract class User {

    /** The Moshi adapter of the given AutoValue_User. */
    public static JsonAdapter<User> jsonAdapter(Moshi moshi) {
        return new AutoValue_User.MoshiJsonAdapter(moshi);
    }

    public static Builder builder() {
        return new $AutoValue_User.Builder();
    }

    @Nullable
    public abstract String id();

    @Nullable
    public abstract String username();

    @Nullable
    public abstract List<String> roles();

    /** Builder that AutoValue_User's adapter fills while reading. */
    public abstract static class Builder {
        public abstract Builder id(String id);

        public abstract Builder username(String username);

        public abstract Builder roles(List<String> roles);

        public abstract User build();
    }
}
