/*
 * Describes a card that holds a title and a list of child models, which the composite renderer
 * feeds to a nested adapter. The id, type, title and list reference are fixed at construction, and
 * the list is stored and returned as given.
 */
package com.calrolia.mobile.cards.cartirdupsell;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * Composite card whose items are shown in a nested list. Each instance keeps the type it was
 * built with.
 */
public class CartUpsellModel implements CompositeItemModel, BaseItemModel, Serializable {
    public static int TYPE_CARD = 56;

    private final int id;
    private final int type;
    private final String title;
    /**
     * Returned unchanged by getItems; CartUpsellRenderer passes it to the nested adapter on each
     * bind.
     */
    protected final List<? extends ItemModel> items;

    public CartUpsellModel(int id, int typeCart, String title, List<? extends ItemModel> items) {
        TYPE_CARD = typeCart;
        this.type = typeCart;
        this.id = id;
        this.title = title;
        this.items = items;
    }

    @Override
    public int getType() {
        return type;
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
