/*
 * Gson fills this envelope from the summary JSON; data holds only the unread count.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/notification-center/summary: the number of unread notifications.
 */
public class NotifSummaryResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * A primitive int, so a missing "unread" key reads as 0 rather than null.
         */
        @SerializedName("unread")
        public int unread;
    }
}
