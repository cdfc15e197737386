/*
 * Wraps one GuestReservation for the card list, with a list id and an upcoming flag, all final and
 * set only by the constructor. getType returns TYPE_CARD (22) whatever the reservation holds, so
 * every instance counts as the same item type.
 */
package com.calrolia.mobile.cards.myreservation;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;

import java.io.Serializable;

public class MyReservationModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 22;
    private final int id;
    private final GuestReservation guestReservation;
    private final boolean isUpcoming;


    public MyReservationModel(int id, GuestReservation guestReservation, boolean isUpcoming) {
        this.id = id;
        this.guestReservation = guestReservation;
        this.isUpcoming = isUpcoming;
    }

    @Override
    public int getID() {
        return id;
    }

    public GuestReservation getGuestReservation() {
        return guestReservation;
    }

    public boolean isUpcoming() {
        return isUpcoming;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }


}
