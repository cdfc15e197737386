/*
 * Stores one hotel experience as immutable values for HotelExperienceRenderer; getType returns
 * TYPE_CARD so this model can be told apart from other BaseItemModel kinds.
 */
package com.calrolia.mobile.cards.hotelexperience;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class HotelExperienceModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 15;
    private final int id;
    private final String expId;
    /**
     * Chooses the tap target: "pools" in any letter case opens the pools screen, and any other
     * value, null included, is passed along with expId to the detail screen.
     */
    private final String expType;
    private final String image;
    private final String name;
    private final String category;

    public HotelExperienceModel(int id, String expId, String expType, String image, String name, String category) {
        this.id = id;
        this.expId = expId;
        this.expType = expType;
        this.image = image;
        this.name = name;
        this.category = category;
    }

    public int getID() {
        return id;
    }

    public String getExpId() {
        return expId;
    }

    public String getExpType(){
        return expType;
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
