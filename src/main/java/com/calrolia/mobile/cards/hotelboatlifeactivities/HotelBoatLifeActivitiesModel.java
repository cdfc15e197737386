/*
 * Immutable data for one activity row on the boat-life detail screen. Besides the image, title and
 * description, it carries isLast, fixed by whoever builds the list.
 * HotelBoatLifeActivitiesRenderer reads isLast to hide the dotted view on the final row.
 */
package com.calrolia.mobile.cards.hotelboatlifeactivities;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

/*
    HotelBoatLifeActivitiesModel contain data of the card
    including image, title, desc and a field isLast to indicate if it is in the last row
 */

public class HotelBoatLifeActivitiesModel  implements BaseItemModel, Serializable{

    public static final int TYPE_CARD = 0x46;

    private final int id;
    private final String itemId;
    private final String image;
    private final String title;
    private final String desc;
    /**
     * True only for the row that should have no dotted view. The flag is fixed at construction, so
     * reordering or appending rows needs new models.
     */
    private final boolean isLast;

    public HotelBoatLifeActivitiesModel(int id, String itemId, String image, String title, String desc, boolean isLast) {
        this.id = id;
        this.itemId = itemId;
        this.image = image;
        this.title = title;
        this.desc = desc;
        this.isLast = isLast;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isLast() {
        return isLast;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
