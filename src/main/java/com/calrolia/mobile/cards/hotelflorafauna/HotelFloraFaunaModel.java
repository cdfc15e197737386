/*
 * Immutable data for one flora and fauna card: a numeric id, a string identifier and type for the
 * detail screen, an image reference, and common and Latin names. Implementing Serializable lets
 * instances be written with Java serialization.
 */
package com.calrolia.mobile.cards.hotelflorafauna;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class HotelFloraFaunaModel implements BaseItemModel, Serializable {
    /**
     * Fixed view-type number, returned by getType for every instance.
     */
    public static final int TYPE_CARD = 44;

    private final int id;
    private final String floraFaunaId, image, name, latinName, floraFaunaType;

    /**
     * Values are stored exactly as given, with no null or empty checks.
     */
    public HotelFloraFaunaModel(int id, String floraFaunaId, String image, String name, String latinName, String floraFaunaType) {
        this.id = id;
        this.floraFaunaId = floraFaunaId;
        this.image = image;
        this.name = name;
        this.latinName = latinName;
        this.floraFaunaType = floraFaunaType;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getFloraFaunaId() {
        return floraFaunaId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getLatinName() {
        return latinName;
    }

    public String getFloraFaunaType() {
        return floraFaunaType;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
