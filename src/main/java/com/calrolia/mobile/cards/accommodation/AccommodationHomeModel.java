/*
 * Immutable data for one composite accommodation card: an id, a title, a view type and the child
 * item models shown in its inner list. getType reports the per-instance type, while the static
 * TYPE_CARD only keeps the last value passed to any constructor.
 */
package com.calrolia.mobile.cards.accommodation;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class AccommodationHomeModel implements CompositeItemModel, BaseItemModel, Serializable {

    // Shared by all instances; each constructor call overwrites it
    public static int TYPE_CARD = 5;

    private final int id;
    private final int typeCard;
    private final String title;
    /**
     * The list reference is stored as passed; serializing this model succeeds only if the list and
     * each item in it are serializable.
     */
    protected final List<? extends ItemModel> items;

    public AccommodationHomeModel(int id, String title, int typeCard, List<? extends ItemModel> items) {
        this.id = id;
        this.title = title;
        this.TYPE_CARD = typeCard;
        this.typeCard = typeCard;
        this.items = items;
    }

    @Override
    public int getType() {
        // Returns the typeCard this instance was constructed with.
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
