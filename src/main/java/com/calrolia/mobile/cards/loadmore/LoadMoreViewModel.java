/*
 * List item marking the load-more row; it carries only an id, and getType always returns
 * TYPE_CARD.
 */
package com.calrolia.mobile.cards.loadmore;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class LoadMoreViewModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 52;
    private final int id;

    public LoadMoreViewModel(int id) {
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
