/*
 * Holds the message's values as final fields set once by the constructor, and each accessor
 * returns its field unchanged.
 */
package com.garnevan.core.model;

import com.garnevan.common.data.model.User;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat SDK (not served): the value base of the given AutoValue_Message, holding
 * the 27 fields in the order its constructor passes them.
 */
abstract class $AutoValue_Message extends Message {

    private final String id;
    private final String roomId;
    private final String message;
    private final String transactionId;
    private final String transactionName;
    private final String transactionType;
    private final String guestName;
    private final String guestEmail;
    private final String propertyLocation;
    private final String propertyLocationId;
    private final String locationId;
    private final String roomNumber;
    private final String imageUrl;
    private final Long timestamp;
    private final User sender;
    private final Long updatedAt;
    private final Long editedAt;
    private final User editedBy;
    private final String type;
    private final String senderAlias;
    private final Boolean groupable;
    private final List<Url> urls;
    private final String avatar;
    private final List<User> mentions;
    private final Boolean parseUrls;
    private final Map<String, String> translations;
    private final List<User> starredBy;

    $AutoValue_Message(
            String id,
            String roomId,
            String message,
            String transactionId,
            String transactionName,
            String transactionType,
            String guestName,
            String guestEmail,
            String propertyLocation,
            String propertyLocationId,
            String locationId,
            String roomNumber,
            String imageUrl,
            Long timestamp,
            User sender,
            Long updatedAt,
            Long editedAt,
            User editedBy,
            String type,
            String senderAlias,
            Boolean groupable,
            List<Url> urls,
            String avatar,
            List<User> mentions,
            Boolean parseUrls,
            Map<String, String> translations,
            List<User> starredBy) {
        this.id = id;
        this.roomId = roomId;
        this.message = message;
        this.transactionId = transactionId;
        this.transactionName = transactionName;
        this.transactionType = transactionType;
        this.guestName = guestName;
        this.guestEmail = guestEmail;
        this.propertyLocation = propertyLocation;
        this.propertyLocationId = propertyLocationId;
        this.locationId = locationId;
        this.roomNumber = roomNumber;
        this.imageUrl = imageUrl;
        this.timestamp = timestamp;
        this.sender = sender;
        this.updatedAt = updatedAt;
        this.editedAt = editedAt;
        this.editedBy = editedBy;
        this.type = type;
        this.senderAlias = senderAlias;
        this.groupable = groupable;
        this.urls = urls;
        this.avatar = avatar;
        this.mentions = mentions;
        this.parseUrls = parseUrls;
        this.translations = translations;
        this.starredBy = starredBy;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String roomId() {
        return roomId;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public String transactionId() {
        return transactionId;
    }

    @Override
    public String transactionName() {
        return transactionName;
    }

    @Override
    public String transactionType() {
        return transactionType;
    }

    @Override
    public String guestName() {
        return guestName;
    }

    @Override
    public String guestEmail() {
        return guestEmail;
    }

    @Override
    public String propertyLocation() {
        return propertyLocation;
    }

    @Override
    public String propertyLocationId() {
        return propertyLocationId;
    }

    @Override
    public String locationId() {
        return locationId;
    }

    @Override
    public String roomNumber() {
        return roomNumber;
    }

    @Override
    public String imageUrl() {
        return imageUrl;
    }

    @Override
    public Long timestamp() {
        return timestamp;
    }

    @Override
    public User sender() {
        return sender;
    }

    @Override
    public Long updatedAt() {
        return updatedAt;
    }

    @Override
    public Long editedAt() {
        return editedAt;
    }

    @Override
    public User editedBy() {
        return editedBy;
    }

    @Override
    public String type() {
        return type;
    }

    @Override
    public String senderAlias() {
        return senderAlias;
    }

    @Override
    public Boolean groupable() {
        return groupable;
    }

    @Override
    public List<Url> urls() {
        return urls;
    }

    @Override
    public String avatar() {
        return avatar;
    }

    @Override
    public List<User> mentions() {
        return mentions;
    }

    @Override
    public Boolean parseUrls() {
        return parseUrls;
    }

    @Override
    public Map<String, String> translations() {
        return translations;
    }

    @Override
    public List<User> starredBy() {
        return starredBy;
    }
}
