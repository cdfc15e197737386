/*
 * Group card model: a title plus the notification rows shown in its nested list, reported with
 * type 50. The list reference is stored exactly as passed, not copied.
 */
package com.calrolia.mobile.cards.notifcenter;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class NotifCenterModel implements CompositeItemModel, BaseItemModel, Serializable {
    public static int TYPE_CARD = 50;
    private final int id;
    private final String title;
    protected final List<? extends ItemModel> items;

    public NotifCenterModel(int id, String title, List<? extends ItemModel> items) {
        this.id = id;
        this.title = title;
        this.items = items;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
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
