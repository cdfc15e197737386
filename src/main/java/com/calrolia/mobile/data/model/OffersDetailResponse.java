package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/offers/offer/{id}: one offer, in the shape of an offer-list entry.
 */
public class OffersDetailResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public OffersResponse.Data.DataArr data;
}
