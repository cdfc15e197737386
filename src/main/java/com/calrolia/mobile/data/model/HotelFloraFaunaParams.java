package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the flora and fauna guide (GET /api/general/flora-fauna). Only the BaseParams fields
 * are used: the cached version goes in the query, the token in the header.
 */
public class HotelFloraFaunaParams extends BaseParams implements Parcelable {

    public HotelFloraFaunaParams() {
    }

    /**
     * No fields of its own: the parcel holds only the BaseParams part.
     */
    protected HotelFloraFaunaParams(Parcel in) {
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

    public static final Creator<HotelFloraFaunaParams> CREATOR = new Creator<HotelFloraFaunaParams>() {
        @Override
        public HotelFloraFaunaParams createFromParcel(Parcel in) {
            return new HotelFloraFaunaParams(in);
        }

        @Override
        public HotelFloraFaunaParams[] newArray(int size) {
            return new HotelFloraFaunaParams[size];
        }
    };
}
