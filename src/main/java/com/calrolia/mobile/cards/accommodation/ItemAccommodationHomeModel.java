/*
 * Immutable data for one accommodation tile: a numeric id, the accommodation id sent to the detail
 * screen, a background image source, a title and a location.
 */
package com.calrolia.mobile.cards.accommodation;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemAccommodationHomeModel implements BaseItemModel, Serializable {
    /**
     * Every instance reports this same fixed type through getType, whatever values it was
     * constructed with.
     */
    public static final int TYPE_CARD = 5;

    private final int id;
    private final String accommodationId;
    private final String bgCard;
    private final String title;
    private final String location;

    public ItemAccommodationHomeModel(int id, String accommodationId, String bgCard, String title, String location) {
        this.id = id;
        this.accommodationId = accommodationId;
        this.bgCard = bgCard;
        this.title = title;
        this.location = location;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getAccommodationId() {
        return accommodationId;
    }

    public String getBgCard() {
        return bgCard;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
