/*
 * Immutable, serializable list item holding an id and a room label; every instance reports the
 * fixed type 31, which differs from the other card types shown here.
 */
package com.calrolia.mobile.cards.selectroom;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class SelectRoomModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 31;

    private final int id;
    private final String room;

    public SelectRoomModel(int id, String room) {
        this.id = id;
        this.room = room;
    }

    @Override public int getID() {
        return id;
    }

    public String getRoom() {
        return room;
    }

    @Override public int getType() {
        return TYPE_CARD;
    }
}
