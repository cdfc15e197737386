/*
 * Item model for the no-stay card that carries only an id; its type is always 66, whatever id it
 * was built with.
 */
package com.calrolia.mobile.cards.welcomeguest;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemWelcomeGuestNoStayModel implements BaseItemModel, Serializable {
	public static final int TYPE_CARD = 66;
	private final int id;

	public ItemWelcomeGuestNoStayModel(int id) {
		this.id = id;
	}

	@Override
	public int getID() {
		return id;
	}

	@Override
	public int getType() {
		return ItemWelcomeGuestNoStayModel.TYPE_CARD;
	}
}
