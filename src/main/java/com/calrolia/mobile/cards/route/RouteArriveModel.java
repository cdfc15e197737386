package com.calrolia.mobile.cards.route;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

/**
 * Last card of a route: the destination reached and a line of information about it.
 */
public class RouteArriveModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 32;

    private final int id;
    private final String title;
    private final String info;

    public RouteArriveModel(int id, String title, String info) {
        this.id = id;
        this.title = title;
        this.info = info;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
