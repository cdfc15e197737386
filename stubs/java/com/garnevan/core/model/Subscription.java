package com.garnevan.core.model;

import com.squareup.moshi.Json;

/**
 * Stand-in for the chat SDK (not served): a room the signed-in user belongs to (JSON "rid").
 */
public final class Subscription {

    @Json(name = "rid")
    private String roomId;

    public String roomId() {
        return roomId;
    }
}
