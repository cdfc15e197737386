/*
 * Immutable model for the empty-state card, holding the message text and icon resource id that
 * EmptyStateRenderer binds. getType returns the constant TYPE_CARD for every instance.
 */
package com.calrolia.mobile.cards.emptystate;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class EmptyStateModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 0x5;

    private final int id;
    private final String textEmptyState;
    /**
     * Drawable resource id passed straight to ImageView.setImageResource.
     */
    private final int icEmptyState;

    public EmptyStateModel(int id, String textEmptyState, int icEmptyState) {
        this.id = id;
        this.textEmptyState = textEmptyState;
        this.icEmptyState = icEmptyState;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getTextEmptyState() {
        return textEmptyState;
    }

    public int getIcEmptyState() {
        return icEmptyState;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
