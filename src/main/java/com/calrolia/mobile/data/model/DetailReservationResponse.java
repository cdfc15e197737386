/*
 * Models a reservation-detail reply. Gson fills the top-level status fields and a single Data
 * object from JSON, and the Parcelable code carries the parsed reply between Android components.
 * Data flattens several kinds of booking into one object, with groups of spa, activity,
 * property-location and venue or dining-offer fields alongside shared ones such as dates, status
 * and pax. Every value in Data is a String, so dates and counts stay as received and must be
 * parsed before use. Parcelling runs top-down: the outer writeToParcel writes its own fields and
 * then Data, and each Parcel constructor must read back in that same order.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DetailReservationResponse implements Parcelable {
        @SerializedName("status_code")
        public String statusCode;
        @SerializedName("success")
        public boolean success;
        @SerializedName("message")
        public String message;
        @SerializedName("version")
        public Version version;
        /**
         * Holds the single nested record; a null value here is written by writeParcelable and read
         * back as null by readParcelable.
         */
        @SerializedName("data")
        public Data data;

        public DetailReservationResponse() {
        }

        @Override
        public String toString() {
            return "DetailReservationResponse{" +
                    "statusCode='" + statusCode + '\'' +
                    ", success=" + success +
                    ", message='" + message + '\'' +
                    ", version=" + version +
                    ", data=" + data +
                    '}';
        }

        /**
         * Reads back in writeToParcel's order: statusCode, then a success byte where any non-zero
         * value means true, then message, then data located through Data's class loader.
         */
        protected DetailReservationResponse(Parcel in) {
            statusCode = in.readString();
            success = in.readByte() != 0;
            message = in.readString();
            data = in.readParcelable(Data.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(statusCode);
            dest.writeByte((byte) (success ? 1 : 0));
            dest.writeString(message);
            // writeParcelable writes Data's class name before its fields, and the constructor
            // above uses that name to find Data.CREATOR.
            dest.writeParcelable(data, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field to rebuild the outer reply, and createFromParcel
         * delegates to the protected Parcel constructor.
         */
        public static final Creator<DetailReservationResponse> CREATOR = new Creator<DetailReservationResponse>() {
            @Override
            public DetailReservationResponse createFromParcel(Parcel in) {
                return new DetailReservationResponse(in);
            }

            @Override
            public DetailReservationResponse[] newArray(int size) {
                return new DetailReservationResponse[size];
            }
        };


    /**
     * A reservation record filled by Gson from JSON; any key missing from a given reply leaves its
     * field null.
     */
    public static class Data implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("transaction_code")
        public String transactionCode;
        @SerializedName("delivery_at")
        public String deliveryAt;
        @SerializedName("status")
        public String status;
        @SerializedName("status_label")
        public String statusLabel;
        @SerializedName("note")
        public String note;
        @SerializedName("reference_by")
        public String referenceBy;
        @SerializedName("reference_id")
        public String referenceId;
        @SerializedName("start_date")
        public String startDate;
        @SerializedName("type")
        public String type;
        @SerializedName("pax")
        public String pax;

        @SerializedName("spa_type_id")
        public String spaTypeId;

        /**
         * The Java name differs from the JSON key: this field holds the "spa_type_duration" value,
         * because the key in the annotation, not the field name, decides what Gson fills.
         */
        @SerializedName("spa_type_duration")
        public String spaTypeDirection;

        @SerializedName("packet_name")
        public String packetName;

        @SerializedName("spa_id")
        public String spaId;

        @SerializedName("spa_name")
        public String spaName;
        @SerializedName("spa_image_url")
        public String spaImageUrl;

        @SerializedName("activity_id")
        public String activityId;

        @SerializedName("activity_type")
        public String activityType;

        @SerializedName("activity_name")
        public String activityName;

        @SerializedName("activity_thumbnail_url")
        public String activityThumbnailUrl;

        /**
         * end_date is kept as raw text next to start_date; neither is parsed or compared here, so
         * their format and order are exactly what the JSON held.
         */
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
        @SerializedName("dining_offer_id")
        public String diningOfferId;
        @SerializedName("dining_offer_name")
        public String diningOfferName;
        @SerializedName("venue_image_url")
        public String venueImageUrl;


        /**
         * Reads thirty-one strings in the exact order writeToParcel writes them. Parcel stores no
         * field names, so adding a field in one method but not the other, or at a different
         * position, moves every later value into the wrong field.
         */
        protected Data(Parcel in) {
            id = in.readString();
            transactionCode = in.readString();
            deliveryAt = in.readString();
            status = in.readString();
            statusLabel = in.readString();
            note = in.readString();
            referenceBy = in.readString();
            referenceId = in.readString();
            startDate = in.readString();
            type = in.readString();
            pax = in.readString();
            // From here on the reads follow the spa, activity, property-location and venue groups
            // in declaration order, and writeToParcel repeats exactly this sequence.
            spaTypeId = in.readString();
            spaTypeDirection = in.readString();
            packetName = in.readString();
            spaId = in.readString();
            spaName = in.readString();
            spaImageUrl = in.readString();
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
            diningOfferId = in.readString();
            diningOfferName = in.readString();
            venueImageUrl = in.readString();
        }

        /**
         * Mirror of the Parcel constructor: writeString accepts null, and the matching readString
         * returns null, so unset fields survive a round trip unchanged.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(transactionCode);
            dest.writeString(deliveryAt);
            dest.writeString(status);
            dest.writeString(statusLabel);
            dest.writeString(note);
            dest.writeString(referenceBy);
            dest.writeString(referenceId);
            dest.writeString(startDate);
            dest.writeString(type);
            dest.writeString(pax);
            dest.writeString(spaTypeId);
            dest.writeString(spaTypeDirection);
            dest.writeString(packetName);
            dest.writeString(spaId);
            dest.writeString(spaName);
            dest.writeString(spaImageUrl);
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
            dest.writeString(diningOfferId);
            dest.writeString(diningOfferName);
            dest.writeString(venueImageUrl);
        }

        /**
         * Returns 0 because no field is a file descriptor, which is the only thing this flag would
         * report.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lists all thirty-one fields for logging under their Java names, so spaTypeDirection
         * appears under that name rather than its JSON key.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", transactionCode='" + transactionCode + '\'' +
                    ", deliveryAt='" + deliveryAt + '\'' +
                    ", status='" + status + '\'' +
                    ", statusLabel='" + statusLabel + '\'' +
                    ", note='" + note + '\'' +
                    ", referenceBy='" + referenceBy + '\'' +
                    ", referenceId='" + referenceId + '\'' +
                    ", startDate='" + startDate + '\'' +
                    ", type='" + type + '\'' +
                    ", pax='" + pax + '\'' +
                    ", spaTypeId='" + spaTypeId + '\'' +
                    ", spaTypeDirection='" + spaTypeDirection + '\'' +
                    ", packetName='" + packetName + '\'' +
                    ", spaId='" + spaId + '\'' +
                    ", spaName='" + spaName + '\'' +
                    ", spaImageUrl='" + spaImageUrl + '\'' +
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
                    ", diningOfferId='" + diningOfferId + '\'' +
                    ", diningOfferName='" + diningOfferName + '\'' +
                    ", venueImageUrl='" + venueImageUrl + '\'' +
                    '}';
        }

        /**
         * The outer Parcel constructor reaches this CREATOR through readParcelable and Data's
         * class loader.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
