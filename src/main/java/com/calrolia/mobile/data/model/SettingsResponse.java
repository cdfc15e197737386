/*
 * Gson fills the three envelope fields of the logout reply, which has no data payload.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/guest/logout.
 */
public class SettingsResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
}
