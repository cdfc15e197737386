/*
 * Holds the booking-change form and moves it in two ways. The Parcel constructor and writeToParcel
 * carry it between Android components: the BaseParams part comes first, then the nine strings in
 * declaration order. generateHashMap builds the request body from the same fields, so a new field
 * must be added to the parcel read, the parcel write and the map, or it is silently dropped from
 * that path.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Request to change an existing booking, POST /api/reservation/accommodation/modification.
 */
public class ModifResParams extends BaseParams implements Parcelable {
    public String firstName;
    public String lastName;
    public String email;
    public String bookingNo;
    public String note;
    public String propertyLocationId;
    /**
     * Dates are plain strings; their format is not checked here.
     */
    public String arrival;
    public String departure;
    public String reasonId;

    public ModifResParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected ModifResParams(Parcel in) {
        // Must stay first: BaseParams wrote its fields before this class's, so reading them later
        // would shift every value.
        super(in);
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        bookingNo = in.readString();
        note = in.readString();
        propertyLocationId = in.readString();
        arrival = in.readString();
        departure = in.readString();
        reasonId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the BaseParams part first, matching the super(in) call in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(bookingNo);
        dest.writeString(note);
        dest.writeString(propertyLocationId);
        dest.writeString(arrival);
        dest.writeString(departure);
        dest.writeString(reasonId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModifResParams> CREATOR = new Creator<ModifResParams>() {
        @Override
        public ModifResParams createFromParcel(Parcel in) {
            return new ModifResParams(in);
        }

        @Override
        public ModifResParams[] newArray(int size) {
            return new ModifResParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        // LinkedHashMap keeps insertion order, so the keys come out in the order of the checks
        // below even though the declared type is HashMap.
        HashMap<String, String> params = new LinkedHashMap<>();
        // Example: with only bookingNo and arrival set, the result is {booking_no, arrival}; unset
        // fields add no key at all, not an empty value.
        if (firstName != null) {
            params.put("first_name", firstName);
        }
        if (lastName != null) {
            params.put("last_name", lastName);
        }
        if (email != null) {
            params.put("email", email);
        }
        if (bookingNo != null) {
            params.put("booking_no", bookingNo);
        }
        if (note != null) {
            params.put("note", note);
        }
        if (propertyLocationId != null) {
            params.put("property_location_id", propertyLocationId);
        }
        if (arrival != null) {
            params.put("arrival", arrival);
        }
        if (departure != null) {
            params.put("departure", departure);
        }
        if (reasonId != null) {
            params.put("reason_id", reasonId);
        }
        // Nothing is validated: with every field null the map is empty.
        return params;
    }
}
