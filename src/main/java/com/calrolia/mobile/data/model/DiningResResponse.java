package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to POST /api/reservation/ts/web-booking: the table-booking page and the token that
 * identifies the booking session.
 */
public class DiningResResponse {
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
        @SerializedName("token")
        public String token;
    }
}
