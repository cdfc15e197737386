/*
 * Immutable data for one spa card: a numeric id, a string identifier for the detail screen, an
 * image reference, a name and a category. The model has no type field. Implementing Serializable
 * allows Java serialization.
 */
package com.calrolia.mobile.cards.hotelspa;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class HotelSpaModel implements BaseItemModel, Serializable {
    /**
     * Fixed view-type number, returned by getType for every instance.
     */
    public static final int TYPE_CARD = 14;

    private final int id;
    private final String spaId, image, name, category;

    public HotelSpaModel(int id, String spaId, String image, String name, String category) {
        this.id = id;
        this.spaId = spaId;
        this.image = image;
        this.name = name;
        this.category = category;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getSpaId() {
        return spaId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
