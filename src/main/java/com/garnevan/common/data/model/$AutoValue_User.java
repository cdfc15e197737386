/*
 * Holds the three nullable User properties in final fields and gives User its value semantics:
 * equality, hashing and a text form over id, username and roles. The nested Builder gathers the
 * same three values in any order and passes them to AutoValue_User, which hands them back up to
 * this constructor.
 */
package com.garnevan.common.data.model;

import com.squareup.moshi.Json;

import java.util.List;

import javax.annotation.Nullable;

/**
 * The base implementation of {@link User}
 *
 * @see User
 */
abstract class $AutoValue_User extends User {

    @Nullable
    private final String id;
    @Nullable
    private final String username;
    @Nullable
    private final List<String> roles;

    /**
     * Stores each argument as is, with no null checks; roles keeps the caller's list reference, so
     * later edits to that list show in roles(), equals and hashCode.
     */
    $AutoValue_User(
            @Nullable String id,
            @Nullable String username,
            @Nullable List<String> roles) {
        this.id = id;
        this.username = username;
        this.roles = roles;
    }

    @Nullable
    @Json(name = "_id")
    @Override
    public String id() {
        return id;
    }

    @Nullable
    @Override
    public String username() {
        return username;
    }

    @Nullable
    @Override
    public List<String> roles() {
        return roles;
    }

    @Override
    public String toString() {
        return "User{"
                + "id=" + id
                + ", username=" + username
                + ", roles=" + roles
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof User) {
            User that = (User) o;
            // Compares against any User through its accessors, treating two nulls as equal, so a
            // null id only matches another null id.
            return (this.id == null ? that.id() == null : this.id.equals(that.id()))
                    && (this.username == null ? that.username() == null : this.username.equals(that.username()))
                    && (this.roles == null ? that.roles() == null : this.roles.equals(that.roles()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, using 0 for
        // null; with a null id, h is still 1000003 after the first field.
        int h = 1;
        h *= 1000003;
        h ^= (id == null) ? 0 : this.id.hashCode();
        h *= 1000003;
        h ^= (username == null) ? 0 : this.username.hashCode();
        h *= 1000003;
        h ^= (roles == null) ? 0 : this.roles.hashCode();
        return h;
    }

    static class Builder extends User.Builder {
        private String id;
        private String username;
        private List<String> roles;

        @Override
        public User.Builder id(String id) {
            this.id = id;
            return this;
        }

        @Override
        public User.Builder username(String username) {
            this.username = username;
            return this;
        }

        @Override
        public User.Builder roles(List<String> roles) {
            this.roles = roles;
            return this;
        }

        @Override
        public User build() {
            return new AutoValue_User(
                    this.id,
                    this.username,
                    this.roles);
        }
    }

}
