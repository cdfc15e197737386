/*
 * Data for one housekeeping item card. Identity, image URLs, title and limit are fixed, while the
 * active flag and the quantity can change. RsHouseKeepingRenderer flips the active flag in place
 * on each tap and reads it to choose which image to load, so the same instance keeps the selection
 * between binds.
 */
package com.calrolia.mobile.cards.roomservicehousekeeping;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class RsHouseKeepingModel implements BaseItemModel, Serializable {
    public final static int TYPE_CARD = 18;

    private final int id;
    private final String itemId;
    private final String imageActive;
    private final String imageInActive;
    private final String title;
    /**
     * Stored as given; nothing in this class limits quantity to it.
     */
    private final int maxOrder;
    /**
     * Mutable selection state, changed through setActive and read back on every bind.
     */
    private boolean isActive;
    private int quantity;

    public RsHouseKeepingModel(int id, String itemId, String imageActive, String imageInActive, String title, int maxOrder, int quantity, boolean isActive) {
        this.id = id;
        this.itemId = itemId;
        this.imageActive = imageActive;
        this.imageInActive = imageInActive;
        this.isActive = isActive;
        this.title = title;
        this.maxOrder = maxOrder;
        this.quantity = quantity;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getImageActive() {
        return imageActive;
    }

    public String getImageInActive() {
        return imageInActive;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getMaxOrder() {
        return maxOrder;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
