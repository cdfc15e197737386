/*
 * Immutable, serializable data for the hotel header card: an id and the welcome text. getType
 * returns the view-type code 8 for every instance.
 */
package com.calrolia.mobile.cards.hotel;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class HotelHeaderModel implements BaseItemModel, Serializable {
    public final static int TYPE_CARD = 8;

    private final int id;
    private final String welcome;

    public HotelHeaderModel(int id, String welcome) {
        this.id = id;
        this.welcome = welcome;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getWelcome() {
        return welcome;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
