/*
 * Model for one menu section card: a title and the list of item models shown inside it. The
 * renderer hands the list as is to the nested adapter, and the type comes from the constructor
 * rather than from a fixed constant.
 */
package com.calrolia.mobile.cards.roomservicediningmenus;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class RsInRoomDiningMenusModel implements CompositeItemModel, BaseItemModel, Serializable {
    /**
     * Not final; every constructor call overwrites it with that instance's type, so it holds the
     * value from the most recently built model.
     */
    public static int TYPE_CARD = 20;

    private final int id;
    private final String title;
    private final int typeCard;
    protected final List<? extends ItemModel> items;

    /**
     * typeCard is written into the static TYPE_CARD and kept per instance; getType returns this instance's value.
     */
    public RsInRoomDiningMenusModel(int id, String title, int typeCard, List<? extends ItemModel> items) {
        this.id = id;
        this.title = title;
        TYPE_CARD = typeCard;
        this.typeCard = typeCard;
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
