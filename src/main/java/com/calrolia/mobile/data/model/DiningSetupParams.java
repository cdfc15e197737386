package com.calrolia.mobile.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selects the venue (and day) whose online-booking rules GET /api/general/dining-setup returns.
 */
public class DiningSetupParams extends BaseParams implements Parcelable {
    public String venueId;
    public String date;

    public DiningSetupParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected DiningSetupParams(Parcel in) {
        super(in);
        venueId = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(venueId);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiningSetupParams> CREATOR = new Creator<DiningSetupParams>() {
        @Override
        public DiningSetupParams createFromParcel(Parcel in) {
            return new DiningSetupParams(in);
        }

        @Override
        public DiningSetupParams[] newArray(int size) {
            return new DiningSetupParams[size];
        }
    };

    /**
     * Query string appended to the endpoint: each non-null value as a percent-encoded parameter,
     * e.g. "?venue_id=..&date=..".
     */
    public String createParams() {
        Uri.Builder builder = new Uri.Builder();
        if (venueId != null) {
            builder.appendQueryParameter("venue_id", venueId);
        }
        if (date != null) {
            builder.appendQueryParameter("date", date);
        }
        return builder.build().toString();
    }
}
