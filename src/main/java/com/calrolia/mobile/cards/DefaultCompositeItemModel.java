/*
 * Plain composite item that returns the type and child list it was built with; the list reference
 * is kept as passed, so later changes made by the caller show through getItems.
 */
package com.calrolia.mobile.cards;

import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.util.List;

public class DefaultCompositeItemModel implements CompositeItemModel {

    protected final int mType;
    protected final List<? extends ItemModel> mItems;

    public DefaultCompositeItemModel(int type, List<? extends ItemModel> items) {
        mType = type;
        mItems = items;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public List<? extends ItemModel> getItems() {
        return mItems;
    }

}
