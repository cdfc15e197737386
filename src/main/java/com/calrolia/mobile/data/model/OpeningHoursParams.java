package com.calrolia.mobile.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks GET /api/general/{type} (type is "spa-opening", "experience-opening" or "dining-opening")
 * for the bookable days and times of one venue, starting at date.
 */
public class OpeningHoursParams extends BaseParams implements Parcelable {
    public String type;
    public String venue_id;
    public String venue_type;
    public String date;
    public String pax;
    public String offers_id;

    public OpeningHoursParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected OpeningHoursParams(Parcel in) {
        super(in);
        type = in.readString();
        venue_id = in.readString();
        venue_type = in.readString();
        date = in.readString();
        pax = in.readString();
        offers_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(venue_id);
        dest.writeString(venue_type);
        dest.writeString(date);
        dest.writeString(pax);
        dest.writeString(offers_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OpeningHoursParams> CREATOR = new Creator<OpeningHoursParams>() {
        @Override
        public OpeningHoursParams createFromParcel(Parcel in) {
            return new OpeningHoursParams(in);
        }

        @Override
        public OpeningHoursParams[] newArray(int size) {
            return new OpeningHoursParams[size];
        }
    };

    /**
     * Query string appended to the endpoint: "/{type}" then each non-null value as a
     * percent-encoded parameter, e.g. "/type?venue_id=..&venue_type=..".
     */
    public String createParams() {
        Uri.Builder builder = new Uri.Builder();
        if (type != null) {
            builder.appendPath(type);
        }
        if (venue_id != null) {
            builder.appendQueryParameter("venue_id", venue_id);
        }
        if (venue_type != null) {
            builder.appendQueryParameter("venue_type", venue_type);
        }
        if (date != null) {
            builder.appendQueryParameter("date", date);
        }
        if (pax != null) {
            builder.appendQueryParameter("pax", pax);
        }
        if (offers_id != null) {
            builder.appendQueryParameter("offers_id", offers_id);
        }
        return builder.build().toString();
    }
}
