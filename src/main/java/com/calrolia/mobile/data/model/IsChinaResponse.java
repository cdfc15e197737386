package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/guest/from-china: whether the guest connects from China, where video offers
 * are not played from YouTube.
 */
public class IsChinaResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("is_china")
        public boolean isChina;
    }
}
