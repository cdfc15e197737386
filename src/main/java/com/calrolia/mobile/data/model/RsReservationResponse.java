/*
 * Gson fills these fields from the reservation reply by their SerializedName keys. data describes
 * the stored order with plain strings: its items come as a single string, not a list, and a key
 * missing from the reply leaves its field null.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to POST /api/reservation/room-service/{type}: the order as stored, used for the chat
 * receipt.
 */
public class RsReservationResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("delivery_at")
        public String deliveryAt;
        @SerializedName("room_number")
        public String roomNumber;
        @SerializedName("items")
        public String items;
    }
}
