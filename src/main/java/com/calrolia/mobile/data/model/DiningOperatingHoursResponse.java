package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/hotels/dinings/operatinghours/: the open state of every dining venue, used for
 * the list badges and the "open now" filter.
 */
public class DiningOperatingHoursResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {
        @SerializedName("venue_id")
        public String venueId;
        @SerializedName("is_open")
        public boolean isOpen;
        @SerializedName("closing_status")
        public MapsOperatingHoursResponse.ClosingStatus closingStatus;
    }
}
