/*
 * Immutable, serializable list item holding an id and an email string; every instance reports the
 * fixed type 30, which differs from the other card types shown here.
 */
package com.calrolia.mobile.cards.sharereservation;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ShareReservationModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 30;

    private final int id;
    private final String email;

    public ShareReservationModel(int id, String email) {
        this.id = id;
        this.email = email;
    }

    @Override public int getID() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    @Override public int getType() {
        return TYPE_CARD;
    }

}
