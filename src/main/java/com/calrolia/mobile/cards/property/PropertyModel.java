/*
 * Immutable item for one property card. The numeric id is what getID reports, while the string
 * propertyId is what PropertyRenderer switches on to pick images and passes on when the card is
 * tapped. getType returns TYPE_CARD for every instance.
 */
package com.calrolia.mobile.cards.property;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class PropertyModel implements BaseItemModel, Serializable {

    /**
     * Shared by every PropertyModel, so every property card reports this one type value.
     */
    public static final int TYPE_CARD = 38;

    private final int id;
    private final String propertyId;
    private final String name;
    private final String locationName;

    public PropertyModel(int id, String propertyId, String name, String locationName) {
        this.id = id;
        this.propertyId = propertyId;
        this.name = name;
        this.locationName = locationName;
    }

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

    public String getLocationName() {
        return locationName;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
