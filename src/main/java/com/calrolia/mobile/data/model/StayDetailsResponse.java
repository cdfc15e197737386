/*
 * Gson fills this tree from the stay-details reply: the envelope, one Data for the stay, and
 * inside it a Details entry per booked room type and a Rooms entry per room. Every value is
 * declared as a String, counts and flags included, so callers parse adult, child, quantity or
 * isCheckIn themselves. A key missing from the reply leaves its field null.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/reservation/accommodation/{id}: one stay with its booked room types (details)
 * and its rooms.
 */
public class StayDetailsResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("id")
        public String id;
        @SerializedName("transaction_code")
        public String transactionCode;
        @SerializedName("property_location_id")
        public String propertyLocationId;
        @SerializedName("property_location_name")
        public String propertyLocationName;
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("last_name")
        public String lastName;
        @SerializedName("email")
        public String email;
        @SerializedName("arrival")
        public String arrival;
        @SerializedName("departure")
        public String departure;
        @SerializedName("booking_at")
        public String bookingAt;
        /**
         * A JSON number here is read as its text, so 2 becomes "2".
         */
        @SerializedName("adult")
        public String adult;
        @SerializedName("child")
        public String child;
        @SerializedName("room")
        public String room;
        @SerializedName("transaction_date")
        public String transactionDate;
        @SerializedName("last_update")
        public String lastUpdate;
        /**
         * This is the stay-level check-in flag. Each room also carries its own is_check_in, and
         * the two are read as separate values.
         */
        @SerializedName("is_check_in")
        public String isCheckIn;
        /**
         * Either list is null, not empty, when its key is absent from the reply.
         */
        @SerializedName("details")
        public ArrayList<Details> details;
        @SerializedName("rooms")
        public ArrayList<Rooms> rooms;

        /**
         * Holds the quantity booked of one room type, with its own arrival and departure kept
         * apart from the stay's.
         */
        public static class Details {
            @SerializedName("room_type_id")
            public String roomTypeId;
            @SerializedName("quantity")
            public String quantity;
            @SerializedName("arrival")
            public String arrival;
            @SerializedName("departure")
            public String departure;
        }

        /**
         * One room of the stay. Its planned arrival and departure are held in fields separate from
         * its check_in and check_out values.
         */
        public static class Rooms {
            @SerializedName("id")
            public String id;
            @SerializedName("room_type_id")
            public String roomTypeId;
            @SerializedName("room_type_name")
            public String roomTypeName;
            @SerializedName("room_image_url")
            public String roomImageUrl;
            @SerializedName("room_number")
            public String roomNumber;
            @SerializedName("reference_id")
            public String referenceId;
            @SerializedName("arrival")
            public String arrival;
            @SerializedName("departure")
            public String departure;
            @SerializedName("check_in")
            public String checkIn;
            @SerializedName("check_out")
            public String checkOut;
            @SerializedName("is_check_in")
            public String isCheckIn;
            /**
             * status and statusLabel are both read as given; nothing here maps one to the other.
             */
            @SerializedName("status")
            public String status;
            @SerializedName("status_label")
            public String statusLabel;
        }
    }
}
