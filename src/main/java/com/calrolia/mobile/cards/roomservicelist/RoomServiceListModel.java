/*
 * Composite card model that pairs an ID and view type with a list of child item models, which the
 * list renderer hands to its nested adapter.
 */
package com.calrolia.mobile.cards.roomservicelist;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class RoomServiceListModel implements CompositeItemModel, BaseItemModel, Serializable {
	private final int id;
	private final int type;
	protected final List<? extends ItemModel> items;

	public static int TYPE_CARD = 9;

	public RoomServiceListModel(int id, int type, List<? extends ItemModel> items) {
		this.id = id;
		this.type = type;
		// Every construction overwrites the shared static TYPE_CARD with this instance's type, so
		// it holds the type of the model built last.
		TYPE_CARD = type;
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

	@Override
	public List<? extends ItemModel> getItems() {
		return items;
	}
}
