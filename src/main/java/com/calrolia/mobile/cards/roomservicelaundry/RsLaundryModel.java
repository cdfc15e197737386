/*
 * Composite card model for a titled section that holds the list of item models shown in its nested
 * list.
 */
package com.calrolia.mobile.cards.roomservicelaundry;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class RsLaundryModel implements CompositeItemModel, BaseItemModel, Serializable {
    private final int id;
    public static int TYPE_CARD = 18;
    private final int type;
    private final String title;
    protected final List<? extends ItemModel> items;

    public RsLaundryModel(int id, String title, int type, List<? extends ItemModel> items) {
        this.id = id;
        this.title = title;
        // Each construction also writes the given type into the class-wide TYPE_CARD, so that
        // static holds the type of the most recently built instance. getType returns this
        // instance's own copy.
        TYPE_CARD = type;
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
