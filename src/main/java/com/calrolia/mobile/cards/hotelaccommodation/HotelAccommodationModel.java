/*
 * Immutable data for one accommodation card. The constructor stores the values as given, and
 * HotelAccommodationRenderer reads them through the getters to fill the card, build its tags and
 * open the detail screen. getID returns the numeric id, while getRoomId gives the string id that
 * is sent to the detail screen.
 */
package com.calrolia.mobile.cards.hotelaccommodation;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

/*
    Model to hold informatin for the accommodation card.
    This information is displayed on the accommodation list screen including accommmodation name,
    room category, large, view, bed type and capacity.
 */
public class HotelAccommodationModel implements BaseItemModel, Serializable {

    /**
     * Type code returned by getType. It is distinct from the codes of the other card models here:
     * 0x44 for boat life and 0x46 for boat-life activities.
     */
    public static final int TYPE_CARD = 0x10;

    private final int id;
    private final String roomId;
    private final String image;
    private final String name;
    private final String category;
    /**
     * Room size text, shown as a tag with the size icon. A null or empty value leaves that tag
     * out.
     */
    private final String large;
    private final String view;
    private final String bedSize;
    private final String capacity;
    /**
     * Passed as the format argument of the "start from" price string, so it is shown as the text
     * given here.
     */
    private final String price;

    /**
     * Every argument is stored unchecked, so any string field may be null. The renderer checks
     * capacity, large, bedSize and view for null before using them.
     */
    public HotelAccommodationModel(int id, String roomID, String image, String name, String category, String large, String view, String bedSize, String capacity, String price) {
        this.id = id;
        this.roomId = roomID;
        this.image = image;
        this.name = name;
        this.category = category;
        this.large = large;
        this.view = view;
        this.bedSize = bedSize;
        this.capacity = capacity;
        this.price = price;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getRoomId() {
        return roomId;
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

    public String getLarge() {
        return large;
    }

    public String getView() {
        return view;
    }

    public String getBedSize() {
        return bedSize;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
