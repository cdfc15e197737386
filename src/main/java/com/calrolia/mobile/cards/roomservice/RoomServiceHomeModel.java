/*
 * Holds a titled section of the home list together with its child item models, which the composite
 * renderer hands to its inner adapter. Unlike the tile models, the caller chooses the view type.
 */
package com.calrolia.mobile.cards.roomservice;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class RoomServiceHomeModel implements CompositeItemModel, BaseItemModel, Serializable {
    public static int TYPE_CARD = 4;
    /*
        Composite model are the same as the normal BaseItemModel, with the difference
        that it has a list of items.
     */
    private final int id;
    /**
     * getType returns this value from the constructor, so the class can be used under any view
     * type.
     */
    private final int type;
    private final String title;


    /**
     * getItems returns this same list reference.
     */
    protected final List<? extends ItemModel> items;

    public RoomServiceHomeModel(int id, String title, int type, List<? extends ItemModel> items) {
        this.id = id;
        this.title = title;
        this.type = type;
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
