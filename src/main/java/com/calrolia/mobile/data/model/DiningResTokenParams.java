package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Confirms a table booked on the web page: POST /api/reservation/ts/reserved with the token the
 * web-booking answer gave.
 */
public class DiningResTokenParams extends BaseParams implements Parcelable {
    public String token;

    public DiningResTokenParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected DiningResTokenParams(Parcel in) {
        super(in);
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiningResTokenParams> CREATOR = new Creator<DiningResTokenParams>() {
        @Override
        public DiningResTokenParams createFromParcel(Parcel in) {
            return new DiningResTokenParams(in);
        }

        @Override
        public DiningResTokenParams[] newArray(int size) {
            return new DiningResTokenParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        HashMap<String, String> params = new LinkedHashMap<>();
        if (token != null) {
            params.put("token", token);
        }
        return params;
    }
}
