/*
 * Describes one room service tile under the fixed view type 4: an image resource id, a title, a
 * counter, and a type string that is passed back on tap.
 */
package com.calrolia.mobile.cards.roomservice;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemRoomServiceHomeModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 4;

    private final int id;
    /**
     * image goes to setImageResource, so it must be a drawable resource id; the badge shows
     * counter only when it is above zero.
     */
    private final int image, counter;
    private final String title;
    /**
     * rsType is never displayed; it only goes to the click listener.
     */
    private final String rsType;


    public ItemRoomServiceHomeModel(int id, int image, String title, String rsType, int counter) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.rsType = rsType;
        this.counter = counter;
    }

    @Override
    public int getID() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getRsType() {
        return rsType;
    }

    public int getCounter() {
        return counter;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
