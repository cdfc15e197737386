/*
 * Immutable, serializable item carrying only an id; the renderer never reads it, so every instance
 * shows the same card and reports type 57.
 */
package com.calrolia.mobile.cards.shop;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class CalroliaShopModel implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 57;

    private final int id;
    public CalroliaShopModel(int id) {
        this.id = id;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

}
