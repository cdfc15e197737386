/*
 * Holds one immutable in-room dining menu entry under view type 19. It keeps a list id, a separate
 * string item id, the name, price and description as text, the note and quantity as strings, and a
 * string array of info.
 */
package com.calrolia.mobile.cards.roomservicediningcarte;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemRsInRoomDiningCarteModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 19;

    private final int id;
    private final String item, itemId, quantity, note;
    /**
     * getInfo returns this array itself, so writes to it change the model.
     */
    private final String[] info;
    private final String price, desc;

    /**
     * itemId comes before item here, unlike the field order; both are Strings, so swapped
     * arguments still compile.
     */
    public ItemRsInRoomDiningCarteModel(int id, String itemId, String item, String price, String desc, String note, String quantity, String[] info) {
        this.id = id;
        this.itemId = itemId;
        this.item = item;
        this.price = price;
        this.desc = desc;
        this.note = note;
        this.quantity = quantity;
        this.info = info;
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

    public String[] getInfo() {
        return info;
    }

    public String getItemId() {
        return itemId;
    }

    public String getNote() {
        return note;
    }

    public String getQuantity() {
        return quantity;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
