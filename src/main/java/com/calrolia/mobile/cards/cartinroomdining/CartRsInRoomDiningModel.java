/*
 * Immutable, serializable cart line for an in-room dining item. Quantity and price are kept as
 * strings and parsed to int by the renderer, and info holds tag strings such as "vege" or "spicy"
 * that become icons.
 */
package com.calrolia.mobile.cards.cartinroomdining;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class CartRsInRoomDiningModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 25;
    private final int id;
    private final String item;

    public String getItem() {
        return item;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getNote() {
        return note;
    }

    public String getTypeItem() {
        return typeItem;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

    /**
     * Must hold a decimal integer, because the renderer parses it with Integer.valueOf.
     */
    private final String quantity;
    private final String price;
    private final String note;
    /**
     * getInfo hands out this same array, so changes made through it affect the model.
     */
    private final String[] info;
    private final String typeItem;
    private final String itemId;

    public CartRsInRoomDiningModel(int id, String itemId, String quantity, String item, String note, String price, String[] info, String typeItem) {
        this.id = id;
        this.itemId = itemId;
        this.quantity = quantity;
        this.item = item;
        this.note = note;
        this.price = price;
        this.info = info;
        this.typeItem = typeItem;
    }

    public int getID(){
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String[] getInfo() {
        return info;
    }
}
