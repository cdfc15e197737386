/*
 * Immutable line of the newer receipt. Besides the item, note, quantity and price it carries a
 * discount price and a list of extra info strings. ReceiptV2Renderer uses the discount to choose
 * between one price and two, and lists each info string as its own row. getType returns TYPE_CARD
 * for every instance.
 */
package com.calrolia.mobile.cards.receiptv2;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceiptV2Model implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 57;

    private final int id;
    private final int quantity;
    private final String item;
    private final String note;
    private final int price;
    /**
     * ReceiptV2Renderer treats only values above zero as a discount. With zero or a negative
     * value, just the regular price is shown.
     */
    private final int discountPrice;
    /**
     * May be null or empty, and the renderer then adds no info rows.
     */
    private final ArrayList<String> info;

    public ReceiptV2Model(
            int id,
            int quantity,
            String item,
            String note,
            int price,
            int discountPrice,
            ArrayList<String> info
    ) {
        this.id = id;
        this.quantity = quantity;
        this.item = item;
        this.note = note;
        this.price = price;
        this.discountPrice = discountPrice;
        // The list reference is kept as given, so later changes the caller makes to that list show
        // up through getInfo.
        this.info = info;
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

    public int getDiscountPrice() { return discountPrice; }

    public ArrayList<String> getInfo() {
        return info;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
