package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Status-only answer (status code, success flag, message) for requests whose body carries no data,
 * such as inserting a reservation, cancelling a room-service order or saving the push setting.
 */
public class BaseResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
}
