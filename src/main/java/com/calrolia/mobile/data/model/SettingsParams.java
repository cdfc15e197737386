package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the logout request (GET /api/guest/logout). Only the BaseParams fields are used: the
 * cached version goes in the query, the token in the header.
 */
public class SettingsParams extends BaseParams implements Parcelable {

    public SettingsParams() {
    }

    /**
     * No fields of its own: the parcel holds only the BaseParams part.
     */
    protected SettingsParams(Parcel in) {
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

    public static final Creator<SettingsParams> CREATOR = new Creator<SettingsParams>() {
        @Override
        public SettingsParams createFromParcel(Parcel in) {
            return new SettingsParams(in);
        }

        @Override
        public SettingsParams[] newArray(int size) {
            return new SettingsParams[size];
        }
    };
}
