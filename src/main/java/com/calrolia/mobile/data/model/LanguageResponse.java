package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The languages the app offers (GET /api/general/language and /preferred-language); resend-email
 * answers use the same shape.
 */
public class LanguageResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {
        @SerializedName("code")
        public String code;
        @SerializedName("label")
        public String label;
    }
}
