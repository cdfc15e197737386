/*
 * Holds one immutable reward entry, made of an id, a title and an icon string, and reports a fixed
 * view type number for it.
 */
package com.calrolia.mobile.cards.rewardinfo;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class RewardInfoModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 71;

    private final int id;
    private final String title;
    private final String icon;

    public RewardInfoModel(int id, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getType() {
        // Every instance reports 71, whatever its id.
        return TYPE_CARD;
    }

}
