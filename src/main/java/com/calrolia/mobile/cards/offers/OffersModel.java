/*
 * Immutable list item for one offer card. An adapter tells it apart from other item models through
 * getType, and the offer renderer reads it field by field when binding.
 */
package com.calrolia.mobile.cards.offers;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class OffersModel implements BaseItemModel, Serializable {
    /**
     * View-type key shared by all offer cards. getType returns it whatever the instance's fields
     * hold.
     */
    public final static int TYPE_CARD = 6;
    private final int id;
    private final String offersId;
    private final String title;
    private final String desc;
    private final String imgOffers;
    /**
     * Boxed flag. The renderer unboxes it in a condition, so callers must pass a non-null value.
     */
    private final Boolean showRibbon;

    /**
     * Values are stored as given, without checks. offersId is the value a tap later sends to the
     * detail screen.
     */
    public OffersModel(int id,String offersId,String title,String desc,String imgOffers,Boolean showRibbon) {
        this.id = id;
        this.offersId = offersId;
        this.title = title;
        this.desc = desc;
        this.imgOffers = imgOffers;
        this.showRibbon = showRibbon;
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

    public String getDesc() {
        return desc;
    }

    public String getImgOffers() {
        return imgOffers;
    }

    public Boolean getShowRibbon() {
        return showRibbon;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
