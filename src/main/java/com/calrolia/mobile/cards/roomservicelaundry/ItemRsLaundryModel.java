/*
 * Immutable data for one laundry item row, with price and quantity kept as strings exactly as
 * given.
 */
package com.calrolia.mobile.cards.roomservicelaundry;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemRsLaundryModel implements BaseItemModel, Serializable {
    public final static int TYPE_CARD = 18;

    private final int id;
    private final String itemId;
    private final String item;
    private final String price;
    private final String note;
    /**
     * A whole number as text. The renderer treats "0" as not added yet and parses any other value
     * with Integer.valueOf, so null or non-numeric text fails there.
     */
    private final String quantity;

    public ItemRsLaundryModel(int id, String itemId, String item, String price, String note, String quantity) {
        this.id = id;
        this.itemId = itemId;
        this.item = item;
        this.price = price;
        this.note = note;
        this.quantity = quantity;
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
