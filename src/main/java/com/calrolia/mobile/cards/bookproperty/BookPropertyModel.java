/*
 * Immutable, serializable record of one bookable property card: its row id, property id, name,
 * location id and location name, all fixed at construction.
 */
package com.calrolia.mobile.cards.bookproperty;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class BookPropertyModel implements BaseItemModel, Serializable {

    /**
     * getType returns this constant for every instance, so each property card reports view type
     * 58.
     */
    public static final int TYPE_CARD = 58;
    private final int id;
    private final String propertyId;
    private final String name;
    private final String locationId;
    private final String locationName;

    public BookPropertyModel(int id, String propertyId, String name, String locationId, String locationName) {
        this.id = id;
        this.propertyId = propertyId;
        this.name = name;
        this.locationId = locationId;
        this.locationName = locationName;
    }

    /**
     * Row id supplied by the caller, separate from the string property id.
     */
    @Override
    public int getID() {
        return id;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getName() {
        return name;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
