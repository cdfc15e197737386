package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selects the property whose laundry price list is fetched; version is the cached one for that
 * property.
 */
public class LaundryItemParams extends BaseParams implements Parcelable {
    public String propertyLocationId;

    public LaundryItemParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected LaundryItemParams(Parcel in) {
        super(in);
        propertyLocationId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(propertyLocationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LaundryItemParams> CREATOR = new Creator<LaundryItemParams>() {
        @Override
        public LaundryItemParams createFromParcel(Parcel in) {
            return new LaundryItemParams(in);
        }

        @Override
        public LaundryItemParams[] newArray(int size) {
            return new LaundryItemParams[size];
        }
    };
}
