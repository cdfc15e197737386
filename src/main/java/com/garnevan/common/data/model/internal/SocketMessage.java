package com.garnevan.common.data.model.internal;

import com.garnevan.common.data.model.MessageType;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.annotation.Nullable;

/**
 * A base class for all socket communications, which typically have one property of {@link #messageType()} and an optional
 * one, {@link #id()}
 *
 * @see $AutoValue_SocketMessage
 * @see AutoValue_SocketMessage
 * @see MessageType
 */
public abstract class SocketMessage {

    /**
     * @param moshi Moshi instance
     * @return The JsonAdapter instance of {@link SocketMessage}
     */
    public static JsonAdapter<SocketMessage> jsonAdapter(Moshi moshi) {
        // A new adapter is made on each call. It reads "msg" and "id" and ignores all other keys.
        // A missing "msg" throws NullPointerException, and "id" is written only when non-null.
        return new AutoValue_SocketMessage.MoshiJsonAdapter(moshi);
    }

    /**
     * This function returns the MessageType of SocketMessage
     *
     * @return The message type
     * @see MessageType
     */
    @Json(name = "msg")
    public abstract MessageType messageType();

    /**
     * This function returns the message ID of SocketMessage
     *
     * @return The message ID
     */
    @Nullable
    public abstract String id();
}
