/*
 * Immutable data for one boat card. It holds an int id for the list, a string item id that is
 * handed on to the detail screen, an image reference, a title, and four optional text values that
 * the renderer turns into tags only when they are non-empty. getType always returns TYPE_CARD.
 */
package com.calrolia.mobile.cards.hoteltheboat;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class HotelTheBoatModel implements BaseItemModel, Serializable {

    /**
     * View-type number for this card, distinct from the other cards' numbers shown here (36, 52
     * and 34).
     */
    public static final int TYPE_CARD = 66;

    private final String image;
    private final String title;
    private final String guests;
    private final String size;
    private final String speed;
    private final String facilities;
    /**
     * Kept apart from id: the detail screen receives this string, not the int.
     */
    private final String itemId;
    private final int id;

    public HotelTheBoatModel(int id, String itemId, String image, String title, String guests, String size, String speed, String facilities) {
        this.id = id;
        this.itemId = itemId;
        this.image = image;
        this.title = title;
        this.guests = guests;
        this.size = size;
        this.speed = speed;
        this.facilities = facilities;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getGuests() {
        return guests;
    }

    public String getSize() {
        return size;
    }

    public String getSpeed() {
        return speed;
    }

    public String getFacilities() {
        return facilities;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

}
