package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/reservation/accommodation/modification/reason: the reasons a guest can give
 * for changing a booking.
 */
public class ModifResReasonResponse {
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
        @SerializedName("reason")
        public String reason;
    }
}
