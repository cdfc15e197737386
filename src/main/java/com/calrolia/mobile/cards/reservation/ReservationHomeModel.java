/*
 * Holds an id, a title and the child items for one section; ReservationHomeRenderer shows the
 * title as the card heading.
 */
package com.calrolia.mobile.cards.reservation;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * Section model whose items fill the nested list drawn by ReservationHomeRenderer. getType returns
 * the type passed to the constructor.
 */
public class ReservationHomeModel implements CompositeItemModel, BaseItemModel, Serializable {

    /**
     * Shared by all instances and not final: every constructor call overwrites it, so it holds the
     * typeCard of the model built last, not necessarily this one's.
     */
    public static int TYPE_CARD = 2;

    private final int id;

    private final String title;

    private final int typeCard;

    protected final List<? extends ItemModel> items;

    public ReservationHomeModel(int id, String title, int typeCard, List<? extends ItemModel> items) {
        this.id = id;
        this.title = title;
        TYPE_CARD = typeCard;
        this.typeCard = typeCard;
        // The list reference is stored as given, so later changes to the caller's list show
        // through getItems.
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
