package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the map venues (GET /api/hotels/maps/). Only the BaseParams fields are used: the
 * cached version goes in the query, the token in the header.
 */
public class MapsVenueParams extends BaseParams implements Parcelable {

    public MapsVenueParams() {
    }

    /**
     * No fields of its own: the parcel holds only the BaseParams part.
     */
    protected MapsVenueParams(Parcel in) {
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

    public static final Creator<MapsVenueParams> CREATOR = new Creator<MapsVenueParams>() {
        @Override
        public MapsVenueParams createFromParcel(Parcel in) {
            return new MapsVenueParams(in);
        }

        @Override
        public MapsVenueParams[] newArray(int size) {
            return new MapsVenueParams[size];
        }
    };
}
