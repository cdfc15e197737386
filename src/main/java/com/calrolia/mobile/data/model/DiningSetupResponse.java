package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/general/dining-setup: the online-booking rules of a venue (terms, how many
 * days ahead, party size limits).
 */
public class DiningSetupResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("terms_and_conditions")
        public String TermsAndConditions;
        @SerializedName("accept_bookings_days_in_advance")
        public int AcceptBookingsDaysInAdvance;
        @SerializedName("min_online_party_size")
        public int MinOnlinePartySize;
        @SerializedName("max_online_party_size")
        public int MaxOnlinePartySize;
    }
}
