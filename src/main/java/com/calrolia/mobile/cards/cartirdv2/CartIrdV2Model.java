/*
 * Carries one cart line for display: item ids and type, name, note, per-unit prices, quantity, the
 * answered options and the upsell id. Every field is final, so a quantity change is expressed by
 * building a new instance with all other values copied, as CartIrdV2Renderer does. Java
 * serialization of an instance fails unless the IrdCartQuestion object it holds is serializable
 * too.
 */
package com.calrolia.mobile.cards.cartirdv2;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.models.IrdCartQuestion;

import java.io.Serializable;

public class CartIrdV2Model implements BaseItemModel, Serializable {
    public static final int TYPE_CARD = 53;

    private final int id;
    /**
     * Prices are per unit; the renderer multiplies each by quantity, and a discountPrice of 0 or
     * less means no discount is shown.
     */
    private final int quantity, price, discountPrice;
    /**
     * Boxed, so unlike the int id it can hold null.
     */
    private final Long localId;
    private final String itemId;
    private final String itemType;
    private final String item;
    private final String note;
    private final IrdCartQuestion info;
    private final String upsellId;

    public CartIrdV2Model(int id, Long localId, String itemId, String itemType, int quantity, String item, String note, int price, int discountPrice, IrdCartQuestion info, String upsellId) {
        this.id = id;
        this.localId = localId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.quantity = quantity;
        this.item = item;
        this.note = note;
        this.price = price;
        this.discountPrice = discountPrice;
        this.info = info;
        this.upsellId = upsellId;
    }

    @Override
    public int getID() {
        return id;
    }

    public Long getLocalId() {
        return localId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItem() {
        return item;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPrice() {
        return price;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public String getNote() {
        return note;
    }

    public IrdCartQuestion getInfo() {
        return info;
    }

    public String getItemType() {
        return itemType;
    }

    public String getUpsellId() {
        return upsellId;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
