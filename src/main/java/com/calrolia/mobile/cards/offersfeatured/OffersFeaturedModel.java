/*
 * Immutable data for a featured offer card. It carries the offer id used for navigation, plus the
 * image, name, date, location text and ribbon flag shown on the card. getType always returns this
 * class's constant, which lets an adapter tell it apart from other item models.
 */
package com.calrolia.mobile.cards.offersfeatured;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class OffersFeaturedModel implements BaseItemModel, Serializable {
    public final static int TYPE_CARD = 23;
    private final int id;
    private final String name;
    private final String offersId;
    private final String location;
    private final String date;
    /**
     * Must be non-null, because the renderer unboxes it inside an if.
     */
    private final Boolean showRibbon;
    private final String image;

    /**
     * The parameter order differs from the field order and from the plain offer model: image comes
     * before name, and date before location. Callers must match this signature exactly.
     */
    public OffersFeaturedModel(int id,String offersId,String image,String name,String date,String location,Boolean showRibbon) {
        this.id = id;
        this.offersId = offersId;
        this.image = image;
        this.name = name;
        this.date = date;
        this.location = location;
        this.showRibbon = showRibbon;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getOffersId() {
        return offersId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getLocation() {
        return location;
    }

    public Boolean getShowRibbon() {
        return showRibbon;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

}
