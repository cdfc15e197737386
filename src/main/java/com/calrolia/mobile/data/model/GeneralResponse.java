package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status-only answer used by the resend-activation requests and the contact-us form.
 */
public class GeneralResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
}
