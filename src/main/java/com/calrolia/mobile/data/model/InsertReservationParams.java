/*
 * Holds the stay-verification fields, parcels them after the BaseParams part, and turns them into
 * a request body map. Callers set the public fields, then call generateHashMap; only fields that
 * are set become keys in the body.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Adds an existing stay to the guest's account: POST /api/reservation/accommodation-verification,
 * or ...-verification-source when a booking code and a booking channel are given.
 */
public class InsertReservationParams extends BaseParams implements Parcelable {
    /**
     * All six fields are strings and may stay null; generateHashMap leaves out the null ones.
     */
    public String firstName;
    public String lastName;
    public String propertyLocationId;
    public String arrival;
    public String bookingCode;
    public String sourceMappingId;

    public InsertReservationParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected InsertReservationParams(Parcel in) {
        super(in);
        firstName = in.readString();
        lastName = in.readString();
        propertyLocationId = in.readString();
        arrival = in.readString();
        bookingCode = in.readString();
        sourceMappingId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(propertyLocationId);
        dest.writeString(arrival);
        dest.writeString(bookingCode);
        dest.writeString(sourceMappingId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InsertReservationParams> CREATOR = new Creator<InsertReservationParams>() {
        @Override
        public InsertReservationParams createFromParcel(Parcel in) {
            return new InsertReservationParams(in);
        }

        @Override
        public InsertReservationParams[] newArray(int size) {
            return new InsertReservationParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        // Only null is skipped, so an empty string is still sent. For example, with firstName "A",
        // lastName null and arrival "x", the map holds first_name and then arrival, and has no
        // last_name key at all. The LinkedHashMap keeps that order even though the return type is
        // HashMap.
        HashMap<String, String> params = new LinkedHashMap<>();
        if (firstName != null) {
            params.put("first_name", firstName);
        }
        if (lastName != null) {
            params.put("last_name", lastName);
        }
        if (propertyLocationId != null) {
            params.put("property_location_id", propertyLocationId);
        }
        if (arrival != null) {
            params.put("arrival", arrival);
        }
        if (bookingCode != null) {
            params.put("booking_code", bookingCode);
        }
        if (sourceMappingId != null) {
            params.put("source_mapping_id", sourceMappingId);
        }
        // Each call builds a new map, so changing it later does not change the fields.
        return params;
    }
}
