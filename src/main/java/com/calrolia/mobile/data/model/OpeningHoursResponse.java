package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/general/{experience|dining}-opening: the bookable days of a venue and the
 * times on each.
 */
public class OpeningHoursResponse {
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
        public String[] time;
    }
}
