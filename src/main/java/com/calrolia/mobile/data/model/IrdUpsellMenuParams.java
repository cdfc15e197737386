package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks for the upsell menus that go with the in-room dining cart (GET
 * .../inroom-dining-menu-v2/upsell-menu?id=...). menuId joins the cart's menu ids with commas.
 * isCheck marks a check made before removing one cart item (checkLocalId is its local cart row id,
 * checkMenuId its menu id): the answer then decides which removal dialog shows. The helper builds
 * the URL from these values.
 */
public class IrdUpsellMenuParams extends BaseParams implements Parcelable {
    public String menuId;
    public String deliveryTime;
    public boolean isCheck;
    public Long checkLocalId;
    public String checkMenuId;

    public IrdUpsellMenuParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected IrdUpsellMenuParams(Parcel in) {
        super(in);
        menuId = in.readString();
        deliveryTime = in.readString();
        isCheck = in.readByte() != 0;
        checkLocalId = in.readByte() == 0 ? null : in.readLong();
        checkMenuId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(menuId);
        dest.writeString(deliveryTime);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (checkLocalId == null ? 0 : 1));
        if (checkLocalId != null) {
            dest.writeLong(checkLocalId);
        }
        dest.writeString(checkMenuId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IrdUpsellMenuParams> CREATOR = new Creator<IrdUpsellMenuParams>() {
        @Override
        public IrdUpsellMenuParams createFromParcel(Parcel in) {
            return new IrdUpsellMenuParams(in);
        }

        @Override
        public IrdUpsellMenuParams[] newArray(int size) {
            return new IrdUpsellMenuParams[size];
        }
    };
}
