package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to a room-service availability check by date: the days a service can be delivered.
 */
public class RsAvailabilityDateResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("date")
        public ArrayList<Date> date;

        /**
         * One day: label is shown, value (yyyy-MM-dd) is sent back.
         */
        public static class Date {
            @SerializedName("label")
            public String label;
            @SerializedName("value")
            public String value;
        }
    }
}
