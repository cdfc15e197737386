/*
 * Immutable anchor entry holding a category name, its description and a counter, which the getters
 * return unchanged for the renderer to display.
 */
package com.calrolia.mobile.cards.dialoganchor;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class DialogAnchorModel implements BaseItemModel, Serializable {

    private final int id;
    private final String category, descCategory;
    /**
     * The renderer shows this as plain decimal text.
     */
    private final int counter;
    /**
     * Type value reported by getType for every instance.
     */
    public static final int TYPE_CARD = 47;

    public DialogAnchorModel(int id, String category, String descCategory, int counter) {
        this.id = id;
        this.category = category;
        this.descCategory = descCategory;
        this.counter = counter;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getDescCategory() {
        return descCategory;
    }

    public int getCounter() {
        return counter;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
