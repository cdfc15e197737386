/*
 * Immutable data for one venue row: an id and the venue name to display. getType always returns
 * TYPE_CARD, 40.
 */
package com.calrolia.mobile.cards.venuechooser;

import com.calrolia.mobile.cards.BaseItemModel;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public class VenueChooserModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 40;
    private final int id;
    @NotNull
    private final String venue;

    public VenueChooserModel(int id, @NotNull String venue) {
        this.id = id;
        this.venue = venue;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

    @NotNull
    public String getVenue() {
        return venue;
    }
}
