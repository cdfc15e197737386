/*
 * Immutable record of one used or expired voucher or gift card, built once through the constructor
 * and read by the history renderer through its getters. getType always returns TYPE_CARD, so every
 * instance reports the same view type. getID returns the int id, which is separate from the string
 * voucherGiftId that is passed on when the detail screen is opened.
 */
package com.calrolia.mobile.cards.vouchergifthistory;

import com.calrolia.mobile.cards.BaseItemModel;

import java.io.Serializable;

public class VoucherGiftHistoryModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 60;
    private final int id;
    private final String title;
    private final String imageUrl;
    private final String status;
    private final String voucherGiftId;
    private final String voucherGiftType;
    private final String usedAt;
    private final String usedLocation;
    private final String expiredAt;

    /**
     * All arguments after _id are Strings, so the compiler cannot catch two of them swapped;
     * callers must follow this order, which differs from the field order above.
     */
    public VoucherGiftHistoryModel(
            int _id,
            String _voucherGiftId,
            String _voucherGiftType,
            String _expiredAt,
            String _usedAt,
            String _usedLocation,
            String _title,
            String _status,
            String _imageUrl) {

        this.id = _id;
        this.voucherGiftId = _voucherGiftId;
        this.voucherGiftType = _voucherGiftType;
        this.expiredAt = _expiredAt;
        this.usedAt = _usedAt;
        this.usedLocation = _usedLocation;
        this.title = _title;
        this.status = _status;
        this.imageUrl = _imageUrl;
    }

    @Override
    public int getID() {
        return id;
    }

    public String getVoucherGiftId() {return voucherGiftId;}

    public String getVoucherGiftType() {return voucherGiftType;}

    public String getUsedAt() {return usedAt;}

    public String getUsedLocation() {return usedLocation;}

    public String getTitle() {return title;}

    public String getStatus() {return status;}

    public String getImageUrl() {return imageUrl;}

    public String getExpiredAt() {return expiredAt;}

    @Override
    public int getType() {
        return TYPE_CARD;
    }
}
