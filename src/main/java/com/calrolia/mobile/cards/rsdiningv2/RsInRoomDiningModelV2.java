/*
 * Groups dish rows under a titled section card, holding an id, a title, an optional description, a
 * view type and the child item models that the section renderer hands to its inner list.
 */
package com.calrolia.mobile.cards.rsdiningv2;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class RsInRoomDiningModelV2 implements CompositeItemModel, BaseItemModel, Serializable {

    public static int TYPE_CARD = 49;
    private final int id;
    private final int type;
    private final String title, description;

    protected final List<? extends ItemModel> items;

    public RsInRoomDiningModelV2(
            int id,
            String title,
            String description,
            int type,
            List<? extends ItemModel> items) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.type = type;
        this.items = items;
    }

    /**
     * Returns the type passed to the constructor rather than TYPE_CARD, so the code building the
     * model chooses the view type.
     */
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

    public String getDescription() {
        return description;
    }

    /**
     * Returns the same list given at construction; the section renderer passes it straight to its
     * inner adapter.
     */
    @Override
    public List<? extends ItemModel> getItems() {
        return items;
    }
}
