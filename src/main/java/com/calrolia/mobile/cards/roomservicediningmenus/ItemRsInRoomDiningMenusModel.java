/*
 * Immutable value object for one menu item: an id, a name, a price and a description, all kept as
 * passed to the constructor, plus a fixed card type.
 */
package com.calrolia.mobile.cards.roomservicediningmenus;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemRsInRoomDiningMenusModel implements BaseItemModel, Serializable {

    /**
     * Constant card type that getType reports for every instance of this class.
     */
    public static final int TYPE_CARD = 20;

    private final int id;
    private final String item;
    /**
     * Kept as a String and shown as given, with no numeric formatting here.
     */
    private final String price;
    private final String desc;

    public ItemRsInRoomDiningMenusModel(int id, String item, String price, String desc) {
        this.id = id;
        this.item = item;
        this.price = price;
        this.desc = desc;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
