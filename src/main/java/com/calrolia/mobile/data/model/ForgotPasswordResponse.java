package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to POST /api/guest/reset-password: only the status matters, the reset link goes out by
 * mail.
 */
public class ForgotPasswordResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
}
