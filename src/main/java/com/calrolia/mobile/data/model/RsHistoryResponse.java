/*
 * Holds a list of past orders as parsed from JSON by Gson through the @SerializedName keys, and
 * carries it between Android components as a Parcelable. The envelope keeps a status code, success
 * flag, message, version and an ArrayList of Data. Each Data is a flat record of strings covering
 * both order fields such as items and totals and car fields such as carId, carName and carType.
 * writeToParcel and the Parcel constructor of each class must agree field for field, and the list
 * is parcelled element by element through Data.CREATOR.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Envelope for the history list; Gson fills it through the public no-argument constructor.
 */
public class RsHistoryResponse implements Parcelable {

    @SerializedName("status_code")
    public String statusCode;

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    /**
     * version is left out of both writeToParcel and the Parcel constructor, so it is null after a
     * parcel round trip.
     */
    @SerializedName("version")
    public Version version;

    /**
     * Null when the JSON has no data key; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    public ArrayList<Data> data;

    public RsHistoryResponse() {

    }

    protected RsHistoryResponse(Parcel in) {
        statusCode = in.readString();
        // success is stored as a single byte, 1 for true and 0 for false; any non-zero byte reads
        // as true.
        success = in.readByte() != 0;
        message = in.readString();
        // createTypedArrayList rebuilds each entry with Data.CREATOR and returns null if a null
        // list was written.
        data = in.createTypedArrayList(Data.CREATOR);
    }

    @Override
    public String toString() {
        return "RsHistoryResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", version=" + version +
                ", data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        // writeTypedList writes the size, or a null marker, then each Data through its own
        // writeToParcel, matching the read in the constructor.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RsHistoryResponse> CREATOR = new Creator<RsHistoryResponse>() {
        @Override
        public RsHistoryResponse createFromParcel(Parcel in) {
            return new RsHistoryResponse(in);
        }

        @Override
        public RsHistoryResponse[] newArray(int size) {
            return new RsHistoryResponse[size];
        }
    };

    /**
     * One history entry; unlike the detail model, items here is a single string, not a nested
     * list, and some fields keep snake_case names such as total_item and service_fee.
     */
    public static class Data implements Parcelable {

        @SerializedName("id")
        public String id;

        @SerializedName("transaction_code")
        public String transactionCode;

        @SerializedName("guest_id")
        public String guestId;

        @SerializedName("type")
        public String type;

        @SerializedName("room_service_type_name")
        public String roomServiceTypeName;

        @SerializedName("delivery_at")
        public String deliveryAt;

        @SerializedName("status")
        public String status;

        @SerializedName("status_label")
        public String statusLabel;

        @SerializedName("transaction_date")
        public String transactionDate;

        @SerializedName("last_update")
        public String lastUpdate;

        @SerializedName("room_number")
        public String roomNumber;

        @SerializedName("car_id")
        public String carId;

        @SerializedName("car_name")
        public String carName;

        @SerializedName("price")
        public String price;

        @SerializedName("note")
        public String note;

        @SerializedName("items")
        public String items;

        @SerializedName("total_item")
        public String total_item;

        @SerializedName("subtotal")
        public String subtotal;

        @SerializedName("tax")
        public String tax;

        @SerializedName("service_fee")
        public String service_fee;

        @SerializedName("total")
        public String total;

        @SerializedName("car_type")
        public String carType;

        @SerializedName("category_description")
        public String categoryDescription;

        /**
         * Reads the 23 strings in declaration order, which writeToParcel repeats; a new field must
         * go at the same position in both methods or every later value shifts.
         */
        protected Data(Parcel in) {
            id = in.readString();
            transactionCode = in.readString();
            guestId = in.readString();
            type = in.readString();
            roomServiceTypeName = in.readString();
            deliveryAt = in.readString();
            status = in.readString();
            statusLabel = in.readString();
            transactionDate = in.readString();
            lastUpdate = in.readString();
            roomNumber = in.readString();
            carId = in.readString();
            carName = in.readString();
            price = in.readString();
            note = in.readString();
            items = in.readString();
            total_item = in.readString();
            subtotal = in.readString();
            tax = in.readString();
            service_fee = in.readString();
            total = in.readString();
            carType = in.readString();
            categoryDescription = in.readString();
        }

        /**
         * Used by createTypedArrayList in the enclosing response to rebuild each list entry.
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

        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", transactionCode='" + transactionCode + '\'' +
                    ", guestId='" + guestId + '\'' +
                    ", type='" + type + '\'' +
                    ", roomServiceTypeName='" + roomServiceTypeName + '\'' +
                    ", deliveryAt='" + deliveryAt + '\'' +
                    ", status='" + status + '\'' +
                    ", statusLabel='" + statusLabel + '\'' +
                    ", transactionDate='" + transactionDate + '\'' +
                    ", lastUpdate='" + lastUpdate + '\'' +
                    ", roomNumber='" + roomNumber + '\'' +
                    ", carId='" + carId + '\'' +
                    ", carName='" + carName + '\'' +
                    ", price='" + price + '\'' +
                    ", note='" + note + '\'' +
                    ", items='" + items + '\'' +
                    ", total_item='" + total_item + '\'' +
                    ", subtotal='" + subtotal + '\'' +
                    ", tax='" + tax + '\'' +
                    ", service_fee='" + service_fee + '\'' +
                    ", total='" + total + '\'' +
                    ", carType='" + carType + '\'' +
                    ", categoryDescription='" + categoryDescription + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(transactionCode);
            dest.writeString(guestId);
            dest.writeString(type);
            dest.writeString(roomServiceTypeName);
            dest.writeString(deliveryAt);
            dest.writeString(status);
            dest.writeString(statusLabel);
            dest.writeString(transactionDate);
            dest.writeString(lastUpdate);
            dest.writeString(roomNumber);
            dest.writeString(carId);
            dest.writeString(carName);
            dest.writeString(price);
            dest.writeString(note);
            dest.writeString(items);
            dest.writeString(total_item);
            dest.writeString(subtotal);
            dest.writeString(tax);
            dest.writeString(service_fee);
            dest.writeString(total);
            dest.writeString(carType);
            dest.writeString(categoryDescription);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

}
