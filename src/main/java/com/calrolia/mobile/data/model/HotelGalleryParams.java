package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the gallery (GET /api/general/gallery). Only the BaseParams fields are used: the
 * cached version goes in the query, the token in the header.
 */
public class HotelGalleryParams extends BaseParams implements Parcelable {

    public HotelGalleryParams() {
    }

    /**
     * No fields of its own: the parcel holds only the BaseParams part.
     */
    protected HotelGalleryParams(Parcel in) {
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

    public static final Creator<HotelGalleryParams> CREATOR = new Creator<HotelGalleryParams>() {
        @Override
        public HotelGalleryParams createFromParcel(Parcel in) {
            return new HotelGalleryParams(in);
        }

        @Override
        public HotelGalleryParams[] newArray(int size) {
            return new HotelGalleryParams[size];
        }
    };
}
