/*
 * Immutable, serializable data for one stay card: an image reference, room number, date, room and
 * location text, plus cancellation and completion flags. Every field is set once in the
 * constructor and only read through getters, and getType returns 26 for each instance.
 */
package com.calrolia.mobile.cards.stay;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class StayModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 26;

    private final int id;
    private final String image;
    private final String roomNumber;
    private final String date;
    private final String room;
    private final String location;
    /**
     * isCancelled and isCompleted are independent; nothing stops both being true, and StayRenderer
     * then shows the cancel text and the overlay together.
     */
    private final boolean isCancelled;
    /**
     * Read by StayRenderer only when isCancelled is true, where it replaces the room number; for
     * other stays its value is never shown.
     */
    private final String textCancelled;
    private final boolean isCompleted;

    public StayModel(int id,
                     String image,
                     String roomNumber,
                     String date,
                     String room,
                     String location,
                     boolean isCancelled,
                     String textCancelled,
                     boolean isCompleted) {
        this.id = id;
        this.image = image;
        this.roomNumber = roomNumber;
        this.date = date;
        this.room = room;
        this.location = location;
        this.isCancelled = isCancelled;
        this.textCancelled = textCancelled;
        this.isCompleted = isCompleted;
    }

    @Override public int getID() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getDate() {
        return date;
    }

    public String getRoom() {
        return room;
    }

    public String getLocation() {
        return location;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public String getTextCancelled() {
        return textCancelled;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    @Override public int getType() {
        return TYPE_CARD;
    }
}
