/*
 * Immutable data for one voucher or gift tile: an id, the gift id, its type string and an image
 * URL. getType returns TYPE_CARD, 58. The renderer uses the type string to choose the shaped or
 * the plain image, and passes the id and type to the detail screen.
 */
package com.calrolia.mobile.cards.vouchergift;

import com.calrolia.mobile.cards.BaseItemModel;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;

public class ItemVoucherGiftHomeModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 58;

    private final int id;
    private final String voucherGiftType;
    private final String voucherGiftId;
    private final String imageUrl;

    /**
     * The arguments come in the order id, gift id, type, image URL, which is not the order the
     * fields are declared in. Swapping the two string ids would still compile.
     */
    public ItemVoucherGiftHomeModel(int id, @NotNull String voucherGiftId, @NotNull String voucherGiftType, @NotNull String imageUrl) {
        this.id = id;
        this.voucherGiftId = voucherGiftId;
        this.voucherGiftType = voucherGiftType;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getVoucherGiftId() {
        return voucherGiftId;
    }

    public String getVoucherGiftType() {
        return voucherGiftType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
