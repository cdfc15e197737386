package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the experiences (GET /api/general/experience). Only the BaseParams fields are used:
 * the cached version goes in the query, the token in the header.
 */
public class HotelExperienceParams extends BaseParams implements Parcelable {

    public HotelExperienceParams() {
    }

    /**
     * No fields of its own: the parcel holds only the BaseParams part.
     */
    protected HotelExperienceParams(Parcel in) {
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

    public static final Creator<HotelExperienceParams> CREATOR = new Creator<HotelExperienceParams>() {
        @Override
        public HotelExperienceParams createFromParcel(Parcel in) {
            return new HotelExperienceParams(in);
        }

        @Override
        public HotelExperienceParams[] newArray(int size) {
            return new HotelExperienceParams[size];
        }
    };
}
