package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/device/check-version: versionState is "force", "recommended" or anything else
 * for an up-to-date app.
 */
public class CheckVersionResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("version_state")
        public String versionState;
    }
}
