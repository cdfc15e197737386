package com.calrolia.mobile.cards.roomservicelist;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

/**
 * One room service (its id, thumbnail and name) in the room-service list.
 */
public class ItemRoomServiceListModel implements BaseItemModel, Serializable {

    /** The type RoomServiceActivity registers ItemRoomServiceListRenderer under. */
    public static final int TYPE_CARD = 9;

    private final int id;
    private final String image;
    private final String title;

    public ItemRoomServiceListModel(int id, String image, String title) {
        this.id = id;
        this.image = image;
        this.title = title;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
