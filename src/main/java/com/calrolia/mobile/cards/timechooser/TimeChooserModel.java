/*
 * Immutable, serializable item for one time choice that holds the promotion it belongs to, a time
 * label and an optional price, and reports a fixed type code.
 */
package com.calrolia.mobile.cards.timechooser;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class TimeChooserModel implements BaseItemModel, Serializable {
    /**
     * This is 42 for every instance, so getType never depends on the item's data.
     */
    public static final int TYPE_CARD = 42;

    private final int id;
    private final String promotionId;
    private final String time;
    private final String price;

    public TimeChooserModel(int id, String promotionId, String time, String price) {
        this.id = id;
        this.promotionId = promotionId;
        this.time = time;
        this.price = price;
    }

    public int getID() {
        return id;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
