/*
 * Holds a SocketMessage's required message type and optional id in final fields, with equality,
 * hashing and a text form over both.
 */
package com.garnevan.common.data.model.internal;

import com.garnevan.common.data.model.MessageType;
import com.squareup.moshi.Json;

import javax.annotation.Nullable;

/**
 * The base implementation of {@link SocketMessage}
 *
 * @see SocketMessage
 */
abstract class $AutoValue_SocketMessage extends SocketMessage {

    private final MessageType messageType;
    @Nullable
    private final String id;

    $AutoValue_SocketMessage(
            MessageType messageType,
            @Nullable String id) {
        // messageType must be present, since equals and hashCode call its methods directly; id may
        // be null.
        if (messageType == null) {
            throw new NullPointerException("Null messageType");
        }
        this.messageType = messageType;
        this.id = id;
    }

    @Json(name = "msg")
    @Override
    public MessageType messageType() {
        return messageType;
    }

    @Nullable
    @Override
    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return "SocketMessage{"
                + "messageType=" + messageType
                + ", id=" + id
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SocketMessage) {
            SocketMessage that = (SocketMessage) o;
            // Any SocketMessage matches when its messageType() is equal and its id() is either
            // equal or null on both sides.
            return (this.messageType.equals(that.messageType()))
                    && (this.id == null ? that.id() == null : this.id.equals(that.id()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For a null id, the result is (1000003 XOR the type's hash) multiplied by 1000003, in int
        // arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= this.messageType.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : this.id.hashCode();
        return h;
    }

}
