package com.calrolia.mobile.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Search for a room-only web booking (GET /api/reservation/getbookingurl). BookActivity fills it
 * from the property, date and guest pickers; the answer is the booking page URL.
 */
public class BookingParams extends BaseParams implements Parcelable {
    public String propertyLocationId;
    public String arrival;
    public String departure;
    public String adult;
    public String child;
    public String rooms;
    public String promo;

    public BookingParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected BookingParams(Parcel in) {
        super(in);
        propertyLocationId = in.readString();
        arrival = in.readString();
        departure = in.readString();
        adult = in.readString();
        child = in.readString();
        rooms = in.readString();
        promo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(propertyLocationId);
        dest.writeString(arrival);
        dest.writeString(departure);
        dest.writeString(adult);
        dest.writeString(child);
        dest.writeString(rooms);
        dest.writeString(promo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingParams> CREATOR = new Creator<BookingParams>() {
        @Override
        public BookingParams createFromParcel(Parcel in) {
            return new BookingParams(in);
        }

        @Override
        public BookingParams[] newArray(int size) {
            return new BookingParams[size];
        }
    };

    /**
     * Query string appended to the endpoint: each non-null value as a percent-encoded parameter,
     * e.g. "?property_location_id=..&arrival=..".
     */
    public String createParams() {
        Uri.Builder builder = new Uri.Builder();
        if (propertyLocationId != null) {
            builder.appendQueryParameter("property_location_id", propertyLocationId);
        }
        if (arrival != null) {
            builder.appendQueryParameter("arrival", arrival);
        }
        if (departure != null) {
            builder.appendQueryParameter("departure", departure);
        }
        if (adult != null) {
            builder.appendQueryParameter("adult", adult);
        }
        if (child != null) {
            builder.appendQueryParameter("child", child);
        }
        if (rooms != null) {
            builder.appendQueryParameter("rooms", rooms);
        }
        if (promo != null) {
            builder.appendQueryParameter("promo", promo);
        }
        return builder.build().toString();
    }
}
