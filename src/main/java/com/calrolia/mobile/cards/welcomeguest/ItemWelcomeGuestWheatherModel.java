/*
 * Immutable item model for the weather card, carrying the weather type name and the temperature as
 * text; its type is always 65.
 */
package com.calrolia.mobile.cards.welcomeguest;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemWelcomeGuestWheatherModel implements BaseItemModel, Serializable {
	public static final int TYPE_CARD = 65;
	private final int id;
	private final String wheaterType;
	/**
	 * The temperature stays a string; the renderer parses it as a double and shows the
	 * whole-number part with a degree sign.
	 */
	private final String wheaterTemperature;

	public ItemWelcomeGuestWheatherModel(int id, String wheaterType, String wheaterTemperature) {
		this.id = id;
		this.wheaterType = wheaterType;
		this.wheaterTemperature = wheaterTemperature;
	}

	@Override
	public int getID() {
		return id;
	}

	public String getWheaterType() {
		return wheaterType;
	}

	public String getWheaterTemperature() {
		return wheaterTemperature;
	}

	@Override
	public int getType() {
		return ItemWelcomeGuestWheatherModel.TYPE_CARD;
	}
}
