package com.garnevan.common.data.model;

import com.squareup.moshi.Json;

import javax.annotation.Nullable;

/**
 * Stand-in for the chat SDK (not served): the fields every room has ("rid", "t", "u", "name").
 */
public abstract class BaseRoom {

    /** Room kind, "t" in JSON. */
    public enum RoomType {
        @Json(name = "c") PUBLIC,
        @Json(name = "p") PRIVATE,
        @Json(name = "d") ONE_TO_ONE
    }

    public abstract String roomId();

    @Nullable
    public abstract RoomType type();

    @Nullable
    public abstract User user();

    @Nullable
    public abstract String name();
}
