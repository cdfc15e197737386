package com.calrolia.mobile.cards;

import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

/**
 * In case we want every item can generate unique id
 */
public interface BaseItemModel extends ItemModel {
    /**
     * Identifier for this item; nothing here enforces uniqueness.
     */
    int getID();
}
