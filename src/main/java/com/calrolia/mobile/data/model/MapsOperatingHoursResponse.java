package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/hotels/maps/operatinghours/{pointId} (and the dining variant with a group id):
 * whether the venue is open now.
 */
public class MapsOperatingHoursResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("closing_status")
        public ClosingStatus closingStatus;
    }

    /**
     * Open state of a venue: key "open", "closing_soon" or "closed", the label to show and today's
     * hours in short form.
     */
    public static class ClosingStatus {
        @SerializedName("key")
        public String key;
        @SerializedName("label")
        public String label;
        @SerializedName("short_operating_hour")
        public String shortOperatingHour;
    }
}
