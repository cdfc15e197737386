/*
 * Immutable data for one boat-life card. The constructor stores the values as given, and
 * HotelBoatLifeRenderer reads them to fill the card and to open its detail screen.
 */
package com.calrolia.mobile.cards.hotelboatlife;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

/*
    HotelBoatLifeModel hold data for the card
    Card for displaying of boatlife in the boatlife screen
 */

public class HotelBoatLifeModel implements BaseItemModel, Serializable {

    /**
     * Type code returned by getType. It is distinct from the accommodation code (0x10) and the
     * activity code (0x46).
     */
    public static final int TYPE_CARD = 0x44;

    private final int id;
    /**
     * String id passed to the detail screen. It is separate from the numeric id returned by getID.
     */
    private final String itemId;
    private final String image;
    private final String title;
    private final String info;

    public HotelBoatLifeModel(int id, String itemId, String image, String title, String info) {
        this.id = id;
        this.itemId = itemId;
        this.image = image;
        this.title = title;
        this.info = info;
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

    public String getInfo() {
        return info;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
