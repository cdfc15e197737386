package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The guest's rating of an on-resort route, POST /api/hotels/maps/rating. rate is "1" to "5".
 */
public class MapsRatingParams extends BaseParams implements Parcelable {
    public String rate;
    public String note;

    public MapsRatingParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected MapsRatingParams(Parcel in) {
        super(in);
        rate = in.readString();
        note = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rate);
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapsRatingParams> CREATOR = new Creator<MapsRatingParams>() {
        @Override
        public MapsRatingParams createFromParcel(Parcel in) {
            return new MapsRatingParams(in);
        }

        @Override
        public MapsRatingParams[] newArray(int size) {
            return new MapsRatingParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        HashMap<String, String> params = new LinkedHashMap<>();
        if (rate != null) {
            params.put("rate", rate);
        }
        if (note != null) {
            params.put("note", note);
        }
        return params;
    }
}
