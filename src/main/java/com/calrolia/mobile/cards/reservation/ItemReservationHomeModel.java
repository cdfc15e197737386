/*
 * Wraps one GuestReservation as a list item, with an id chosen by the caller. The type is fixed:
 * getType returns TYPE_CARD, 2, for every instance, and the wrapped reservation supplies
 * everything the card shows and opens.
 */
package com.calrolia.mobile.cards.reservation;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;

import java.io.Serializable;

public class ItemReservationHomeModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 2;

    private final int id;

    private final GuestReservation guestReservation;

    public ItemReservationHomeModel(int id, GuestReservation guestReservation) {
        this.id = id;
        this.guestReservation = guestReservation;
    }

    @Override
    public int getID() {
        return id;
    }

    public GuestReservation getGuestReservation() {
        return guestReservation;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

}
