package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the property list (GET /api/general/property). Only the BaseParams fields are used:
 * the cached version goes in the query, the token in the header.
 */
public class PropertyParams extends BaseParams implements Parcelable {

    public PropertyParams() {
    }

    /**
     * No fields of its own: the parcel holds only the BaseParams part.
     */
    protected PropertyParams(Parcel in) {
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

    public static final Creator<PropertyParams> CREATOR = new Creator<PropertyParams>() {
        @Override
        public PropertyParams createFromParcel(Parcel in) {
            return new PropertyParams(in);
        }

        @Override
        public PropertyParams[] newArray(int size) {
            return new PropertyParams[size];
        }
    };
}
