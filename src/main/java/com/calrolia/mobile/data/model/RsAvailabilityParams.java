/*
 * Carries the room-service availability query between components as a Parcelable and turns it into
 * the query string of the availability request. The seven fields are plain strings that nothing
 * here checks. createParams includes each field that is non-null, so the caller decides which ones
 * to set for a date check or a time check.
 */
package com.calrolia.mobile.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks GET /api/reservation/room-service-availability for the days (checkBy "date") or, for one
 * day, the times (checkBy "time") a room service can be delivered to a room.
 */
public class RsAvailabilityParams extends BaseParams implements Parcelable {
    /**
     * Whatever string is set here is sent as check_by without validation.
     */
    public String checkBy;
    public String roomService;
    public String roomId;
    public String date;
    /**
     * The three flags are strings, not booleans, and each is sent exactly as set: for example, "1"
     * goes out as is_lunch=1.
     */
    public String is_lunch;
    public String is_breakfast;
    public String is_express_laundry;

    public RsAvailabilityParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected RsAvailabilityParams(Parcel in) {
        // super(in) must run first, and each read must match the position of its write in
        // writeToParcel. A field added to only one of the two methods shifts every later value.
        super(in);
        checkBy = in.readString();
        roomService = in.readString();
        roomId = in.readString();
        date = in.readString();
        is_lunch = in.readString();
        is_breakfast = in.readString();
        is_express_laundry = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(checkBy);
        dest.writeString(roomService);
        dest.writeString(roomId);
        dest.writeString(date);
        dest.writeString(is_lunch);
        dest.writeString(is_breakfast);
        dest.writeString(is_express_laundry);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds instances from a parcel through this public static field, which must keep
     * the name CREATOR.
     */
    public static final Creator<RsAvailabilityParams> CREATOR = new Creator<RsAvailabilityParams>() {
        @Override
        public RsAvailabilityParams createFromParcel(Parcel in) {
            return new RsAvailabilityParams(in);
        }

        @Override
        public RsAvailabilityParams[] newArray(int size) {
            return new RsAvailabilityParams[size];
        }
    };

    /**
     * Query string appended to the endpoint: each non-null value as a percent-encoded parameter,
     * e.g. "?check_by=..&room_service=..".
     */
    public String createParams() {
        // A builder with no scheme or authority builds only the query part.
        Uri.Builder builder = new Uri.Builder();
        // A null field is left out entirely, but an empty string is still sent, as "date=".
        // Parameters appear in the order of these checks.
        if (checkBy != null) {
            builder.appendQueryParameter("check_by", checkBy);
        }
        if (roomService != null) {
            builder.appendQueryParameter("room_service", roomService);
        }
        if (roomId != null) {
            builder.appendQueryParameter("room_id", roomId);
        }
        if (date != null) {
            builder.appendQueryParameter("date", date);
        }
        if (is_lunch != null) {
            builder.appendQueryParameter("is_lunch", is_lunch);
        }
        if (is_breakfast != null) {
            builder.appendQueryParameter("is_breakfast", is_breakfast);
        }
        if (is_express_laundry != null) {
            builder.appendQueryParameter("is_express_laundry", is_express_laundry);
        }
        return builder.build().toString();
    }
}
