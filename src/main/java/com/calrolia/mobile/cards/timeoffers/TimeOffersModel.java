/*
 * Immutable, serializable item for one time offer, carrying the promotion and offer ids, a title,
 * an optional description and price, and a selected flag fixed at construction. getType always
 * reports 41.
 */
package com.calrolia.mobile.cards.timeoffers;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class TimeOffersModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 41;

    private final int id;
    private final String promotionId;
    private final String offersId;
    private final String title;
    private final String price;
    private final String desc;
    private final boolean isSelected;

    /**
     * The arguments come in the order title, desc, price, which differs from the field order, so
     * callers must pass the description before the price.
     */
    public TimeOffersModel(int id, String promtionId, String offersId, String title, String desc, String price, boolean isSelected) {
        this.id = id;
        this.offersId = offersId;
        this.promotionId = promtionId;
        this.title = title;
        this.desc = desc;
        this.price = price;
        this.isSelected = isSelected;
    }

    public int getID() {
        return id;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public String getOffersId() {
        return offersId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The renderer reads this to choose the highlight, so changing the selection means building
     * new models.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public int getType() {
        return TYPE_CARD;
    }
}
