/*
 * Immutable line of an order receipt, with quantity, item name, note, integer price, a type string
 * and a category. ReceiptRenderer reads every getter, and uses the type and category only to build
 * the combined type line. getType returns TYPE_CARD for every instance.
 */
package com.calrolia.mobile.cards.receipt;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ReceiptModel implements BaseItemModel, Serializable {

    /**
     * Returned by getType for every receipt line, and distinct from the property and V2 receipt
     * values.
     */
    public static final int TYPE_CARD = 29;

    private final int id;
    private final int quantity;
    private final String item;
    private final String note;
    /**
     * An int value that ReceiptRenderer passes through AppUtils.maskingPrice before showing it. It
     * is the same figure whatever the quantity.
     */
    private final int price;
    private final String typeItem;
    private final String category;

    public ReceiptModel(int id, int quantity, String item, String note, int price, String typeItem, String category) {
        this.id = id;
        this.quantity = quantity;
        this.item = item;
        this.note = note;
        this.price = price;
        this.typeItem = typeItem;
        this.category = category;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getNote() {
        return note;
    }

    public String getTypeItem() {
        return typeItem;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
