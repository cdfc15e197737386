/*
 * Immutable laundry cart entry: the constructor stores every value and the getters return them
 * unchanged, with quantity and price kept as text that the renderer parses into integers.
 */
package com.calrolia.mobile.cards.cartlaundry;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class CartRsLaundryModel implements BaseItemModel, Serializable {
    private final int id;
    private final String item,title, itemId,quantity, price,typeItem,categoryName;
    /**
     * Value that getType reports for every instance, distinct from the other card type values in
     * these files (54 and 47).
     */
    public static final int TYPE_CARD = 24;


    /**
     * Argument order differs from the field declaration: itemId and quantity come before item and
     * title, so callers must pass them in this order.
     */
    public CartRsLaundryModel(int id, String itemId, String quantity, String item, String title, String price,String typeItem, String categoryName) {
        this.id = id;
        this.itemId = itemId;
        this.quantity = quantity;
        this.item = item;
        this.title = title;
        this.price = price;
        this.typeItem = typeItem;
        this.categoryName = categoryName;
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

    public String getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTypeItem() {
        return typeItem;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

}
