/*
 * Backs one upsell row in the cart: a menu entry from the upsell response plus its category,
 * upsell id and a quantity that the row's stepper edits in place. Every instance reports the same
 * view type, and quantity is the only value with a setter.
 */
package com.calrolia.mobile.cards.cartirdupsell;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse.Data.Categories.Menus;

import java.io.Serializable;

public class CartItemUpsellModel implements BaseItemModel, Serializable {
    /**
     * View type that getType returns for every instance of this card.
     */
    public static final int TYPE_CARD = 55;

    private final int id;
    private final String categoryId;
    private final String categoryName;
    /**
     * Source of the title, description, price and discountedPrice that the row renderer shows.
     */
    private final Menus menus;
    private final String upsellId;
    private int quantity;
    private boolean isEdit;

    public CartItemUpsellModel(int id, String upsellId, String categoryId, String categoryName, Menus menus, int quantity, boolean isEdit) {
        this.id = id;
        this.upsellId = upsellId;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.menus = menus;
        this.quantity = quantity;
        this.isEdit = isEdit;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getUpsellId() {
        return upsellId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Menus getMenus() {
        return menus;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * The row renderer calls this before it notifies its listener, so the listener reads the new
     * count from this same instance.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
