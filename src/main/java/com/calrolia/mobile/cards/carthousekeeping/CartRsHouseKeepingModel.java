/*
 * Immutable, serializable cart line for a housekeeping item: row id, item id, name, chosen
 * quantity and the upper limit the stepper may reach.
 */
package com.calrolia.mobile.cards.carthousekeeping;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class CartRsHouseKeepingModel implements BaseItemModel, Serializable {

    /**
     * Returned by getType for every instance, so each housekeeping cart row reports type 43.
     */
    public static final int TYPE_CARD = 43;
    private final int id;
    private final String item;

    private final int quantity;
    private final int maxQuantity;
    private final String itemId;


    /**
     * Arguments come in the order id, itemId, quantity, maxQuantity, item, unlike the field order
     * above.
     */
    public CartRsHouseKeepingModel(int id, String itemId, int quantity, int maxQuantity, String item) {
        this.id = id;
        this.itemId = itemId;
        this.quantity = quantity;
        this.maxQuantity = maxQuantity;
        this.item = item;
    }

    public int getID() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
