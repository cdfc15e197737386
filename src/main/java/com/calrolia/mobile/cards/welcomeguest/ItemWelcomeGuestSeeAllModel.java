/*
 * Item model for the see-all card that holds only an id; its type is always 64, whatever id it was
 * built with.
 */
package com.calrolia.mobile.cards.welcomeguest;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemWelcomeGuestSeeAllModel implements BaseItemModel, Serializable {
	public static final int TYPE_CARD = 64;
	private final int id;

	public ItemWelcomeGuestSeeAllModel(int id) {
		this.id = id;
	}

	@Override
	public int getID() {
		return id;
	}

	@Override
	public int getType() {
		return ItemWelcomeGuestSeeAllModel.TYPE_CARD;
	}
}
