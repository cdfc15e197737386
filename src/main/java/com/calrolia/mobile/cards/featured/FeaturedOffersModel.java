/*
 * Immutable, serializable data for one featured-offer card. It holds a numeric id, the offer id
 * handed to the detail screen on tap, the title shown on the card, and the background image string
 * given to the image loader.
 */
package com.calrolia.mobile.cards.featured;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class FeaturedOffersModel implements BaseItemModel, Serializable {
    /**
     * Returned by getType for every instance; the hotel card models use the different codes 7 and
     * 8.
     */
    public final static int TYPE_CARD = 5;

    private final int id;
    private final String offersId;
    private final String title;
    private final String bgFeatured;

    public FeaturedOffersModel(int id, String offersId, String title, String bgFeatured) {
        this.id = id;
        this.offersId = offersId;
        this.title = title;
        this.bgFeatured = bgFeatured;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getOffersId() {
        return offersId;
    }

    public String getTitle() {
        return title;
    }

    public String getBgFeatured() {
        return bgFeatured;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
