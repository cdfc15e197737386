/*
 * Immutable value holder for one room service history receipt card, filled once through the
 * constructor and read through getters by RsHistoryActionReceiptRenderer. Every field is final and
 * stored exactly as given, with no checks, so nulls and unparsed strings pass straight through to
 * the renderer. getType always returns TYPE_CARD, so every instance reports the same card kind.
 */
package com.calrolia.mobile.cards.roomservicehistory.actionreceipt;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class RsHistoryActionReceiptModel implements BaseItemModel, Serializable {
    private final int id;

    public final static int TYPE_CARD = 12;

    private final String roomServiceId;
    private final String roomServiceType;
    private final String title;
    private final String date;
    private final String orderId;
    private final String status;
    private final String statusLabel;
    /**
     * Kept as text. The renderer parses it with Integer.valueOf, so it must hold a whole number or
     * be null.
     */
    private final String price;
    /**
     * Number of items in the order. The renderer uses it both to pick the plural form and as the
     * number shown.
     */
    private final int item;

    public RsHistoryActionReceiptModel(int id, String roomServiceId, String roomServiceType, String title, String date, String orderId, String status, String statusLabel, String price, int item) {
        this.id = id;
        this.roomServiceId = roomServiceId;
        this.roomServiceType = roomServiceType;
        this.title = title;
        this.date = date;
        this.orderId = orderId;
        this.status = status;
        this.statusLabel = statusLabel;
        this.price = price;
        this.item = item;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getRoomServiceId() {
        return roomServiceId;
    }

    public String getRoomServiceType(){
        return roomServiceType;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getPrice() {
        return price;
    }

    public int getItem() {
        return item;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
