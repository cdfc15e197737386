/*
 * Gson maps the rating answer's envelope into these fields; there is no data payload.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to POST /api/hotels/maps/rating.
 */
public class MapsRatingResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
}
