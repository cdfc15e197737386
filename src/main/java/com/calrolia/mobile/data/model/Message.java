package com.calrolia.mobile.data.model;

import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

/**
 * A chat message as ChatActivity lists it. A plain message has only text; a receipt, reference or
 * text receipt also carries a {@link Transaction} (the order or reservation it is about), which
 * picks its layout and what a tap on it does. msgStatus is ChatActivity.DELIVERED or NOT_DELIVERED;
 * a tap on an undelivered message sends it again.
 */
public class Message implements MessageContentType.Image, MessageContentType.Transaction {
    private final String id;
    private final User user;
    private final String text;
    private final Date createdAt;
    private final String msgStatus;
    private Transaction transaction;

    public Message(String id, User user, String text, Date createdAt, String msgStatus) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
        this.msgStatus = msgStatus;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * The receipt picture, or null for a message without one (drawn with the text layouts).
     */
    @Override
    public String getImageUrl() {
        return transaction == null ? null : transaction.imageUrl;
    }

    /**
     * "MESSAGE_RECEIPT", "MESSAGE_REFERENCE", "MESSAGE_TEXT_RECEIPT", or null for a plain message.
     */
    @Override
    public String getTransactionMsgType() {
        return transaction == null ? null : transaction.transactionMsgType;
    }

    @Override
    public String getTransactionName() {
        return transaction == null ? null : transaction.transactionName;
    }

    public String getTransactionId() {
        return transaction == null ? null : transaction.transactionId;
    }

    public String getTransactionType() {
        return transaction == null ? null : transaction.transactionType;
    }

    public String getGuestName() {
        return transaction == null ? null : transaction.guestName;
    }

    public String getGuestEmail() {
        return transaction == null ? null : transaction.guestEmail;
    }

    public String getPropertyLocation() {
        return transaction == null ? null : transaction.propertyLocation;
    }

    public String getPropertyLocationId() {
        return transaction == null ? null : transaction.propertyLocationId;
    }

    public String getLocationId() {
        return transaction == null ? null : transaction.locationId;
    }

    public String getRoomNumber() {
        return transaction == null ? null : transaction.roomNumber;
    }

    /**
     * What a receipt or reference card shows: the transaction (id, type such as "in-room-dining" or
     * "spa-offer", card type, name, description), the guest and room it belongs to, and the
     * picture, or instead of a picture an icon drawable with a label.
     */
    public static class Transaction {
        private final String transactionId;
        private final String transactionType;
        private final String transactionMsgType;
        private final String transactionName;
        private final String description;
        private final String guestName;
        private final String guestEmail;
        private final String propertyLocation;
        private final String propertyLocationId;
        private final String locationId;
        private final String roomNumber;
        private final String imageUrl;
        private final int icon;
        private final String label;

        public Transaction(String transactionId, String transactionType, String transactionMsgType,
                           String transactionName, String description, String guestName,
                           String guestEmail, String propertyLocation, String propertyLocationId,
                           String locationId, String roomNumber, String imageUrl, int icon,
                           String label) {
            this.transactionId = transactionId;
            this.transactionType = transactionType;
            this.transactionMsgType = transactionMsgType;
            this.transactionName = transactionName;
            this.description = description;
            this.guestName = guestName;
            this.guestEmail = guestEmail;
            this.propertyLocation = propertyLocation;
            this.propertyLocationId = propertyLocationId;
            this.locationId = locationId;
            this.roomNumber = roomNumber;
            this.imageUrl = imageUrl;
            this.icon = icon;
            this.label = label;
        }
    }
}
