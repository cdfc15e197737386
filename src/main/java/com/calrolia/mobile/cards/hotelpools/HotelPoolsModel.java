/*
 * Immutable data for one pool card: a numeric id, a string identifier and type sent to the detail
 * screen, an image reference, a name and a category. Implementing Serializable allows Java
 * serialization.
 */
package com.calrolia.mobile.cards.hotelpools;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class HotelPoolsModel implements BaseItemModel, Serializable {
    /**
     * Fixed view-type number, returned by getType for every instance.
     */
    public static final int TYPE_CARD = 37;

    private final int id;
    private final String poolsId, poolsType, image, name, category;

    /**
     * The identifier and type come before the image in this argument list. Values are stored as
     * given, without checks.
     */
    public HotelPoolsModel(int id, String poolsId, String poolsType, String image, String name, String category) {
        this.id = id;
        this.poolsId = poolsId;
        this.poolsType = poolsType;
        this.image = image;
        this.name = name;
        this.category = category;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getPoolsId() {
        return poolsId;
    }

    public String getPoolsType() {
        return poolsType;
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
