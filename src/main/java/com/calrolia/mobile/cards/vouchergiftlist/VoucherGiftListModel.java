/*
 * Immutable record of one voucher or gift card on the landing list, read by the list renderer
 * through its getters. The two tag fields are strings that the renderer treats as set only when
 * they equal "true" in any case. getType always returns TYPE_CARD, so every instance reports the
 * same view type.
 */
package com.calrolia.mobile.cards.vouchergiftlist;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class VoucherGiftListModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 59;
    private final int id;
    private final String voucherGiftId;
    private final String voucherGiftType;
    private final String imageUrl;
    private final String tagNew;
    private final String tagExpired;
    private final String expiredAt;

    /**
     * All arguments after _id are Strings, so a swapped pair still compiles; callers must keep
     * this order.
     */
    public VoucherGiftListModel(
            int _id,
            String _voucherGiftId,
            String _voucherGiftType,
            String _imageUrl,
            String _tagNew,
            String _tagExpired,
            String _expiredAt) {

        this.id = _id;
        this.voucherGiftId = _voucherGiftId;
        this.voucherGiftType = _voucherGiftType;
        this.imageUrl = _imageUrl;
        this.tagNew = _tagNew;
        this.tagExpired = _tagExpired;
        this.expiredAt = _expiredAt;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getVoucherGiftId() {return voucherGiftId;}

    public String getVoucherGiftType() {return voucherGiftType;}

    public String getImageUrl() {return imageUrl;}

    public String getTagNew() {return tagNew;}

    public String getTagExpired() {return tagExpired;}

    public String getExpiredAt() {return expiredAt;}

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
