/*
 * Immutable, serializable data for one hotel card, with view-type code 7. HotelRenderer compares
 * the title against string resources to choose a screen and uses the int background as a drawable
 * resource id; the location name is used only for analytics.
 */
package com.calrolia.mobile.cards.hotel;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class HotelModel implements BaseItemModel, Serializable {
    public final static int TYPE_CARD = 7;

    private final int id;
    private final String title;
    private final String locationName;
    private final int bgHotel;

    /**
     * The background resource comes before the location name here, unlike the field order, so
     * callers must pass the arguments in this order.
     */
    public HotelModel(int id, String title, int bgHotel, String locationName) {
        this.id = id;
        this.title = title;
        this.bgHotel = bgHotel;
        this.locationName = locationName;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getBgHotel() {
        return bgHotel;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
