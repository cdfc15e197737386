/*
 * Holds the Gson-parsed answer, whose only payload is the url string inside data; status_code,
 * success and message form the usual envelope.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/reservation/getflightstaybookingurl: the hotel-and-flight package page.
 */
public class HotelFlightResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("url")
        public String url;
    }
}
