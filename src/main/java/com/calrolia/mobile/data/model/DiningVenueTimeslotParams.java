package com.calrolia.mobile.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selects the venue, day and party size for GET /api/general/dining-timeslot.
 */
public class DiningVenueTimeslotParams extends BaseParams implements Parcelable {
    public String venueId;
    public String date;
    public String pax;

    public DiningVenueTimeslotParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected DiningVenueTimeslotParams(Parcel in) {
        super(in);
        venueId = in.readString();
        date = in.readString();
        pax = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(venueId);
        dest.writeString(date);
        dest.writeString(pax);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiningVenueTimeslotParams> CREATOR = new Creator<DiningVenueTimeslotParams>() {
        @Override
        public DiningVenueTimeslotParams createFromParcel(Parcel in) {
            return new DiningVenueTimeslotParams(in);
        }

        @Override
        public DiningVenueTimeslotParams[] newArray(int size) {
            return new DiningVenueTimeslotParams[size];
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
        if (pax != null) {
            builder.appendQueryParameter("pax", pax);
        }
        return builder.build().toString();
    }
}
