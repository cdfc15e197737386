/*
 * Immutable data for one row of the location picker. Each model carries both its own locationId
 * and the currently chosen currentLocationId, so the renderer can decide selection from the model
 * alone, without outside state. totalAccommodation decides whether the row shows the upcoming
 * hint.
 */
package com.calrolia.mobile.cards.picklocation;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class PickLocationModel implements BaseItemModel, Serializable {
    public final static int TYPE_CARD = 69;
    private final int id;
    private final String locationId;
    private final String locationName;
    private final String image;
    /**
     * Boxed count that the renderer compares with zero, so it must be non-null.
     */
    private final Long totalAccommodation;
    /**
     * Compared case-insensitively with locationId to mark the selected row. It must be non-null,
     * because the renderer calls equalsIgnoreCase on it.
     */
    private final String currentLocationId;

    public PickLocationModel(int id,String locationId,String locationName,String image,Long totalAccommodation,String currentLocationId) {
        this.id = id;
        this.locationId = locationId;
        this.locationName = locationName;
        this.image = image;
        this.totalAccommodation = totalAccommodation;
        this.currentLocationId = currentLocationId;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public Long getTotalAccommodation() {
        return totalAccommodation;
    }

    public String getImage() {
        return image;
    }

    public String getCurrentLocationId() {
        return currentLocationId;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
