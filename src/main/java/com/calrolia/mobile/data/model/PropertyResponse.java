/*
 * Gson maps the property-list JSON onto these classes by their @SerializedName keys. The envelope
 * holds a version and a list of hotels, each naming its location both by locationId and as a
 * nested Location object.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/general/property: the hotels of every location with their booking flags ("1"
 * or "0").
 */
public class PropertyResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        /**
         * order arrives as a String, so sorting by it compares text unless it is parsed first.
         */
        @SerializedName("order")
        public String order;
        @SerializedName("location_id")
        public String locationId;
        @SerializedName("location")
        public Location location;
        @SerializedName("booking_hotel")
        public String bookingHotel;
        /**
         * The only flag held as a boolean; the others stay Strings, so callers compare them as
         * text.
         */
        @SerializedName("is_villa")
        public boolean isVilla;
        @SerializedName("is_room_service_available")
        public String isRoomServiceAvailable;
        @SerializedName("can_book")
        public String canBook;
        @SerializedName("can_modify_reservation")
        public String canModifyReservation;

        public static class Location {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
        }
    }
}
