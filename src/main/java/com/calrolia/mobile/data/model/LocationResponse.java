/*
 * Gson maps the location list JSON onto these fields by key; each Data is one selectable hotel
 * location, with no logic of its own.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/general/location: the hotel locations the guest can pick.
 */
public class LocationResponse {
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
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        /**
         * Boxed Long fields stay null when the key is absent; unboxing such a null throws.
         */
        @SerializedName("total_accommodation_reservation")
        public Long totalAccommodationReservation;
        @SerializedName("order")
        public Long order;
    }
}
