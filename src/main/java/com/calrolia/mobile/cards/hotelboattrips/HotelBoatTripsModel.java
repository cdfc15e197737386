/*
 * Holds one boat-trip card's data as immutable values for HotelBoatTripsRenderer; getType returns
 * TYPE_CARD, the value that tags this model among other BaseItemModel kinds.
 */
package com.calrolia.mobile.cards.hotelboattrips;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class HotelBoatTripsModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 67;
    private final int id;
    private final String itemId;
    private final String image;
    private final String title;
    /**
     * Not plain text: the renderer parses it as a JSON array of price entries and builds the
     * displayed price line from it.
     */
    private final String info;


    public HotelBoatTripsModel(int id, String itemId, String image, String title, String info) {
        this.id = id;
        this.itemId = itemId;
        this.image = image;
        this.title = title;
        this.info = info;
    }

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
