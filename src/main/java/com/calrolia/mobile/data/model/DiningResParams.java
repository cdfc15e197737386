package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Asks POST /api/reservation/ts/web-booking for the table-booking web page of one venue.
 */
public class DiningResParams extends BaseParams implements Parcelable {
    public String venueId;

    public DiningResParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected DiningResParams(Parcel in) {
        super(in);
        venueId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(venueId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiningResParams> CREATOR = new Creator<DiningResParams>() {
        @Override
        public DiningResParams createFromParcel(Parcel in) {
            return new DiningResParams(in);
        }

        @Override
        public DiningResParams[] newArray(int size) {
            return new DiningResParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        HashMap<String, String> params = new LinkedHashMap<>();
        if (venueId != null) {
            params.put("venue_id", venueId);
        }
        return params;
    }
}
