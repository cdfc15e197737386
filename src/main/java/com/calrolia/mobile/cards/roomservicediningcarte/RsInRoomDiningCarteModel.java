/*
 * Holds one in-room dining menu section card: its id, title, optional description and the child
 * item models shown in its nested list. Values are fixed at construction, and the constructor also
 * writes its type into the shared static TYPE_CARD.
 */
package com.calrolia.mobile.cards.roomservicediningcarte;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class RsInRoomDiningCarteModel implements CompositeItemModel, BaseItemModel, Serializable {

    /**
     * TYPE_CARD is static, so each constructor call overwrites it for every instance. getType
     * returns the type passed to this instance's constructor.
     */
    public static int TYPE_CARD = 19;

    private final int type;
    private final int id;
    private final String title;
    private final String description;
    /**
     * The list passed in is stored as is, and getItems returns that same list, which the card
     * renderer sets on its inner adapter.
     */
    protected final List<? extends ItemModel> items;

    public RsInRoomDiningCarteModel(int id, String title, String description, int type, List<? extends ItemModel> items) {
        this.id = id;
        this.title = title;
        this.description = description;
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

    public String getDescription() {
        return description;
    }

    @Override
    public List<? extends ItemModel> getItems() {
        return items;
    }
}
