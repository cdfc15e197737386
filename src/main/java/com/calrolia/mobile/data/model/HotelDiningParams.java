package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the dining venues (GET /api/general/dining-venue). Only the BaseParams fields are
 * used: the cached version goes in the query, the token in the header.
 */
public class HotelDiningParams extends BaseParams implements Parcelable {

    public HotelDiningParams() {
    }

    /**
     * No fields of its own: the parcel holds only the BaseParams part.
     */
    protected HotelDiningParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HotelDiningParams> CREATOR = new Creator<HotelDiningParams>() {
        @Override
        public HotelDiningParams createFromParcel(Parcel in) {
            return new HotelDiningParams(in);
        }

        @Override
        public HotelDiningParams[] newArray(int size) {
            return new HotelDiningParams[size];
        }
    };
}
