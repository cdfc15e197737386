package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/general/spa-opening: the bookable days of a spa and, per day, the times for
 * each price (treatment) id.
 */
public class OpeningHoursSpaResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {
        @SerializedName("date")
        public String date;
        @SerializedName("time")
        public ArrayList<Time> time;

        public static class Time {
            @SerializedName("id")
            public String id;
            @SerializedName("time")
            public String[] time;
        }
    }
}
