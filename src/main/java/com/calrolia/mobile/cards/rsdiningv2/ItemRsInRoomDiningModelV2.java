/*
 * Holds one dish's immutable data for a menu row, such as name, prices, description, counter,
 * thumbnail address and info flags, which the row renderer reads through getters.
 */
package com.calrolia.mobile.cards.rsdiningv2;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class ItemRsInRoomDiningModelV2 implements BaseItemModel, Serializable {

    /**
     * getType returns this value for every instance, so all dish rows report one view type.
     */
    public static final int TYPE_CARD = 46;
    private final int id;
    private final String itemId, item, itemType, desc, note, thumbnail, propertyId;
    /**
     * Prices are whole numbers; the renderer treats a discountPrice above zero as an active
     * discount and a counter above zero as a badge to show.
     */
    private final int price, discountPrice, quantity,counter;
    private final String[] info;

    public ItemRsInRoomDiningModelV2(
            int id,
            String itemId,
            String item,
            String itemType,
            int price,
            int discountPrice,
            String desc,
            String note,
            int quantity,
            String thumbnail,
            String propertyId,
            int counter,
            String[] info) {
        this.id = id;
        this.itemId = itemId;
        this.item = item;
        this.itemType = itemType;
        this.price = price;
        this.discountPrice = discountPrice;
        this.desc = desc;
        this.note = note;
        this.quantity = quantity;
        this.thumbnail = thumbnail;
        this.propertyId = propertyId;
        this.counter = counter;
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
    public int getDiscountPrice() {
        return discountPrice;
    }
    public String getDesc() {
        return desc;
    }
    /**
     * Returns the stored array itself, not a copy, so a caller writing into it changes this model
     * too; the renderer accepts null here and then shows no info labels.
     */
    public String[] getInfo() {
        return info;
    }
    public String getItemId() {
        return itemId;
    }
    public String getNote() {
        return note;
    }
    /**
     * quantity is stored and exposed but not read by the row renderer, which shows counter
     * instead.
     */
    public int getQuantity() {
        return quantity;
    }
    public String getThumbnail() {
        return thumbnail;
    }
    public String getPropertyId() {
        return propertyId;
    }
    public String getItemType() {
        return itemType;
    }
    public int getCounter() {
        return counter;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
