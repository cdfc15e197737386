/*
 * Composite card model pairing a title with a list of child item models, which EventHomeRenderer
 * feeds into its nested list. getType returns the type passed to the constructor rather than a
 * fixed value.
 */
package com.calrolia.mobile.cards.event;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class EventHomeModel implements CompositeItemModel, BaseItemModel, Serializable {
    public static int TYPE_CARD = 0x3;
    private final int id;
    private final int typeCard;
    private final String title;
    /**
     * Stored as passed, not copied, and handed to the nested adapter on each bind.
     */
    protected final List<? extends ItemModel> items;

    public EventHomeModel(int id, String title, int typeCard, List<? extends ItemModel> items) {
        // The card type is shared by all instances and overwritten on each construction
        TYPE_CARD = typeCard;
        this.typeCard = typeCard;
        this.id = id;
        this.title = title;
        this.items = items;
    }

    @Override
    public int getType() {
        return typeCard;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<? extends ItemModel> getItems() {
        return items;
    }
}
