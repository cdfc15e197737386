package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/reservation/transactionable-rooms: the rooms of the guest's current stays that
 * room service and reservations can be charged to.
 */
public class SelectRoomResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {
        @SerializedName("id")
        public String id;
        @SerializedName("room_number")
        public String roomNumber;
        @SerializedName("property_location_id")
        public String propertyLocationId;
        @SerializedName("property_location_name")
        public String propertyLocationName;
        @SerializedName("maps_id")
        public String mapsId;
        @SerializedName("maps_name")
        public String mapsName;
    }
}
