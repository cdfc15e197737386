/*
 * Holds a reservation-list reply decoded by Gson, whose @SerializedName keys map JSON fields onto
 * the public fields, and lets it travel between Android components as a Parcelable. The outer
 * object carries the status fields and a list of Data entries, and each Data entry flattens one
 * reservation into a single row of fields. Parceling runs outer to inner: writeToParcel writes the
 * header fields and then hands the list to Data.writeToParcel, and the two Creators rebuild both
 * levels in the same order.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GuestReservationResponse implements Parcelable {

    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    /**
     * May be null when the JSON omits the key or sets it to null; writeTypedList and
     * createTypedArrayList carry that null through a parcel round trip.
     */
    @SerializedName("data")
    public ArrayList<Data> data;

    /**
     * Used by Gson decoding and plain construction; the protected Parcel constructor below is the
     * one CREATOR calls.
     */
    public GuestReservationResponse() {
    }

    @Override
    public String toString() {
        // Concatenates each field; version and every Data entry appear through their own toString,
        // and null values print as the text null.
        return "GuestReservationResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", version=" + version +
                ", data=" + data +
                '}';
    }

    /**
     * Every value except order is kept as a String, so ids, pax and dates stay as the server's
     * text and are not parsed here.
     */
    public static class Data  implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("transaction_code")
        public String transactionCode;
        @SerializedName("start_date")
        public String startDate;
        @SerializedName("type")
        public String type;
        @SerializedName("pax")
        public String pax;
        @SerializedName("spa_type_id")
        public String spaTypeId;
        @SerializedName("spa_type_duration")
        public String spaTypeDirection;
        @SerializedName("spa_id")
        public String spaId;
        @SerializedName("spa_name")
        public String spaName;
        @SerializedName("spa_image_url")
        public String spaImageUrl;
        @SerializedName("packet_name")
        public String packetName;
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("activity_type")
        public String activityType;
        @SerializedName("activity_name")
        public String activityName;
        @SerializedName("activity_thumbnail_url")
        public String activityThumbnailUrl;
        @SerializedName("end_date")
        public String endDate;
        @SerializedName("property_location_id")
        public String propertyLocationId;
        @SerializedName("property_location_name")
        public String propertyLocationName;
        @SerializedName("property_location_image")
        public String propertyLocationImage;
        @SerializedName("room")
        public String room;
        @SerializedName("venue_id")
        public String venueId;
        @SerializedName("venue_name")
        public String venueName;
        @SerializedName("venue_image_url")
        public String venueImageUrl;
        /**
         * Gson leaves it 0 when the key is absent, and it is parceled with writeInt and readInt
         * rather than as a string.
         */
        @SerializedName("order")
        public int order;
        @SerializedName("status")
        public String status;
        @SerializedName("status_label")
        public String statusLabel;

        /**
         * Reads 26 values in exactly the order writeToParcel writes them; a Parcel is a positional
         * stream with no keys, so adding, removing or reordering a field on one side only shifts
         * every later value into the wrong field.
         */
        protected Data(Parcel in) {
            id = in.readString();
            transactionCode = in.readString();
            startDate = in.readString();
            type = in.readString();
            pax = in.readString();
            spaTypeId = in.readString();
            spaTypeDirection = in.readString();
            spaId = in.readString();
            spaName = in.readString();
            spaImageUrl = in.readString();
            packetName = in.readString();
            activityId = in.readString();
            activityType = in.readString();
            activityName = in.readString();
            activityThumbnailUrl = in.readString();
            endDate = in.readString();
            propertyLocationId = in.readString();
            propertyLocationName = in.readString();
            propertyLocationImage = in.readString();
            room = in.readString();
            venueId = in.readString();
            venueName = in.readString();
            venueImageUrl = in.readString();
            // The one int in the stream, at position 24; reading it with readString would misalign
            // status and statusLabel after it.
            order = in.readInt();
            status = in.readString();
            statusLabel = in.readString();
        }

        /**
         * Null strings are allowed: writeString records them and readString returns null, so
         * fields absent from the JSON survive a round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(transactionCode);
            dest.writeString(startDate);
            dest.writeString(type);
            dest.writeString(pax);
            dest.writeString(spaTypeId);
            dest.writeString(spaTypeDirection);
            dest.writeString(spaId);
            dest.writeString(spaName);
            dest.writeString(spaImageUrl);
            dest.writeString(packetName);
            dest.writeString(activityId);
            dest.writeString(activityType);
            dest.writeString(activityName);
            dest.writeString(activityThumbnailUrl);
            dest.writeString(endDate);
            dest.writeString(propertyLocationId);
            dest.writeString(propertyLocationName);
            dest.writeString(propertyLocationImage);
            dest.writeString(room);
            dest.writeString(venueId);
            dest.writeString(venueName);
            dest.writeString(venueImageUrl);
            dest.writeInt(order);
            dest.writeString(status);
            dest.writeString(statusLabel);
        }

        /**
         * 0 declares that the parcel holds no file descriptors; only strings and one int are
         * written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks this field up by the exact name CREATOR; createTypedArrayList in the outer
         * constructor and the Reservation section of HomeInfoResponse both use it to rebuild
         * entries.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                // Returns an array of nulls of the requested length for the framework to fill.
                return new Data[size];
            }
        };

        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", transactionCode='" + transactionCode + '\'' +
                    ", startDate='" + startDate + '\'' +
                    ", type='" + type + '\'' +
                    ", pax='" + pax + '\'' +
                    ", spaTypeId='" + spaTypeId + '\'' +
                    ", spaTypeDirection='" + spaTypeDirection + '\'' +
                    ", spaId='" + spaId + '\'' +
                    ", spaName='" + spaName + '\'' +
                    ", spaImageUrl='" + spaImageUrl + '\'' +
                    ", packetName='" + packetName + '\'' +
                    ", activityId='" + activityId + '\'' +
                    ", activityType='" + activityType + '\'' +
                    ", activityName='" + activityName + '\'' +
                    ", activityThumbnailUrl='" + activityThumbnailUrl + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", propertyLocationId='" + propertyLocationId + '\'' +
                    ", propertyLocationName='" + propertyLocationName + '\'' +
                    ", propertyLocationImage='" + propertyLocationImage + '\'' +
                    ", room='" + room + '\'' +
                    ", venueId='" + venueId + '\'' +
                    ", venueName='" + venueName + '\'' +
                    ", venueImageUrl='" + venueImageUrl + '\'' +
                    ", order=" + order +
                    ", status='" + status + '\'' +
                    ", statusLabel='" + statusLabel + '\'' +
                    '}';
        }
    }

    /**
     * Reads statusCode, success, message and data in the same order writeToParcel writes them.
     */
    protected GuestReservationResponse(Parcel in) {
        statusCode = in.readString();
        success = in.readByte() != 0;
        message = in.readString();
        // Each element is rebuilt through Data.CREATOR; a list written as null comes back null,
        // and an empty list comes back as an empty ArrayList.
        data = in.createTypedArrayList(Data.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        // true is encoded as byte 1 and false as 0; the constructor maps any non-zero byte back to
        // true.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the response be placed in an Intent or Bundle and rebuilt through the protected
     * constructor.
     */
    public static final Creator<GuestReservationResponse> CREATOR = new Creator<GuestReservationResponse>() {
        @Override
        public GuestReservationResponse createFromParcel(Parcel in) {
            return new GuestReservationResponse(in);
        }

        @Override
        public GuestReservationResponse[] newArray(int size) {
            return new GuestReservationResponse[size];
        }
    };
}
