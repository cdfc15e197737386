/*
 * Model for the outer welcome card. It carries the guest name, the inner item models shown in the
 * nested list, and an isStay flag that controls the add-reservation panel. Unlike the inner card
 * models, its type is passed in rather than fixed.
 */
package com.calrolia.mobile.cards.welcomeguest;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.CompositeItemModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ItemModel;

import java.io.Serializable;
import java.util.List;

public class WelcomeGuestModel implements CompositeItemModel, BaseItemModel, Serializable {
	/**
	 * getType does not read this static; the reported type is whatever the constructor received.
	 */
	public static int TYPE_CARD = 1;
	private final int id;
	private final String guestName;
	protected final List<? extends ItemModel> items;
	private final boolean isStay;
	private final int type;

	public WelcomeGuestModel(int id, String guestName, int type, List<? extends ItemModel> items, boolean isStay) {
		this.id = id;
		this.guestName = guestName;
		this.type = type;
		// The list is stored as given, not copied, so changes the caller makes later show up at
		// the next bind.
		this.items = items;
		this.isStay = isStay;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public int getID() {
		return id;
	}

	public String getGuestName() {
		return guestName;
	}

	@Override
	public List<? extends ItemModel> getItems() {
		return items;
	}

	public boolean isStay() {
		return isStay;
	}
}
