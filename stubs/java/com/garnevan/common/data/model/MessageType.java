package com.garnevan.common.data.model;

import com.squareup.moshi.Json;

/**
 * Stand-in for the chat SDK (not served): the "msg" kind of a server frame read by SocketMessage.
 * The REST protocol of GarneVanClient sends only "connected" (GET /api/info).
 */
public enum MessageType {
    @Json(name = "connected") CONNECTED
}
