/*
 * Immutable model for one event tile. It holds an image reference, a title and a date shown as
 * text, a whatsonId passed to the detail screen on tap, and an isStay flag. getType returns the
 * constant TYPE_CARD.
 */
package com.calrolia.mobile.cards.event;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemEventHomeModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 0x3;

    private final int id;
    /**
     * A string handed to AppUtils.loadImage, not a drawable resource id.
     */
    private final String image;
    private final String title;
    private final String date;
    /**
     * Sent as the Constants.ID_KEY extra when the tile opens WhatsOnDetailActivity. It is a string
     * kept separate from the int id.
     */
    private final String whatsonId;
    private final boolean isStay;

    public ItemEventHomeModel(int id, String whatsonId, String image, String title, String date, boolean isStay) {
        this.id = id;
        this.whatsonId = whatsonId;
        this.image = image;
        this.title = title;
        this.date = date;
        this.isStay = isStay;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getWhatsonId(){ return whatsonId; }

    public String getImage(){ return image; }

    public String getTitle(){ return title; }

    public String getDate(){ return date; }

    public boolean isStay(){ return isStay; }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
