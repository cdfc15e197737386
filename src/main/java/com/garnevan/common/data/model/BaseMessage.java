/*
 * Declares the properties shared by messages, with the JSON member name for most of them given
 * through @Json, such as "rid" for roomId and "u" for sender. BaseBuilder lets subclass builders
 * share one set of setter declarations while keeping their own return type for chained calls.
 */
package com.garnevan.common.data.model;

import com.garnevan.common.data.ISO8601Date;
import com.squareup.moshi.Json;

import javax.annotation.Nullable;

/**
 * The base class for messages
 */
abstract public class BaseMessage {

    @Json(name = "_id")
    abstract public String id();

    @Json(name = "rid")
    abstract public String roomId();

    @Json(name = "msg")
    abstract public String message();

    @ISO8601Date
    @Json(name = "ts")
    abstract public Long timestamp();

    @ISO8601Date
    @Json(name = "_updatedAt")
    abstract public Long updatedAt();

    @ISO8601Date
    @Nullable
    abstract public Long editedAt();

    @Nullable
    abstract public User editedBy();

    @Json(name = "t")
    @Nullable
    abstract public String type();

    @Json(name = "alias")
    @Nullable
    abstract public String senderAlias();

    @Json(name = "u")
    @Nullable
    abstract public User sender();

    @Json(name = "room_number")
    @Nullable
    abstract public String roomNumber();

    @Json(name = "location_id")
    @Nullable
    abstract public String locationId();

    @Json(name = "transaction_id")
    @Nullable
    abstract public String transactionId();

    @Json(name = "transaction_type")
    @Nullable
    abstract public String transactionType();

    @Json(name = "transaction_name")
    @Nullable
    abstract public String transactionName();

    @Json(name = "image_url")
    @Nullable
    abstract public String imageUrl();

    @Json(name = "guest_name")
    @Nullable
    abstract public String guestName();

    @Json(name = "guest_email")
    @Nullable
    abstract public String guestEmail();

    @Json(name = "property_location")
    @Nullable
    abstract public String propertyLocation();

    @Json(name = "property_location_id")
    @Nullable
    abstract public String propertyLocationId();

    /**
     * The Builder for {@link BaseMessage}
     */
    public abstract static class BaseBuilder<T extends BaseBuilder<T>> {

        /**
         * T is the concrete builder's own type, so each setter returns it and a chain such as
         * setId(a).setRoomId(b) keeps the subclass type without casts. Setters are declared here
         * for ten properties only, id through sender and senderAlias; the room number, location,
         * transaction, image, guest and property ones have none at this level.
         */
        abstract public T setId(String id);

        abstract public T setRoomId(String roomId);

        abstract public T setMessage(String message);

        abstract public T setTimestamp(Long timestamp);

        abstract public T setUpdatedAt(Long updatedAt);

        abstract public T setEditedAt(Long editedAt);

        abstract public T setEditedBy(User editedBy);

        abstract public T setType(String type);

        abstract public T setSender(User sender);

        abstract public T setSenderAlias(String senderAlias);
    }
}
