/*
 * Gson maps the notification-center JSON onto these classes by their @SerializedName keys. An
 * envelope (status code, success flag, message) wraps a list of entries, and each entry may carry
 * an action naming what a tap opens. Keys missing from the JSON leave object fields null and
 * primitives at their defaults.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the notification center (GET /api/notification-center/), newest first.
 */
public class NotifCenterListResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Data> data;

    /**
     * One notification entry. id and timestamp are boxed Longs, so an absent key leaves them null
     * rather than 0, and unboxing them without a check throws.
     */
    public static class Data {
        @SerializedName("id")
        public Long id;
        @SerializedName("notification_id")
        public String notificationId;
        @SerializedName("notification_group")
        public String notificationGroup;
        @SerializedName("label")
        public String label;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("status")
        public String status;
        @SerializedName("icon_type")
        public String iconType;
        @SerializedName("location_id")
        public String locationId;
        @SerializedName("timestamp")
        public Long timestamp;
        @SerializedName("action")
        public Action action;

        /**
         * Where a tap leads: the same category, type and id a push message carries.
         */
        public static class Action {
            @SerializedName("id")
            public String id;
            @SerializedName("category")
            public String category;
            @SerializedName("type")
            public String type;
        }
    }
}
