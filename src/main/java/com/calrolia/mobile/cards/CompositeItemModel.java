/*
 * Item model that also exposes a list of child item models.
 */
package com.calrolia.mobile.cards;

import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.util.List;

public interface CompositeItemModel extends ItemModel {
    List<? extends ItemModel> getItems();
}
