package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to POST /api/guest/change-language: the language code now stored for the guest.
 */
public class ChangesLanguageResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("language")
        public String language;
    }
}
