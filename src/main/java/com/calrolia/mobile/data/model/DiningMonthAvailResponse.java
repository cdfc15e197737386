/*
 * Models a dining month-availability reply. Gson fills the status fields and a list of per-date
 * entries, each a date string paired with an available flag. The Parcelable code carries the
 * parsed reply between Android components. The outer class writes its status fields and then the
 * list through writeTypedList, and its Parcel constructor reads them back in that order using
 * Data.CREATOR.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiningMonthAvailResponse implements Parcelable {
        @SerializedName("status_code")
        public String statusCode;

        @SerializedName("success")
        public boolean success;

        @SerializedName("message")
        public String message;

        @SerializedName("version")
        public Version version;

        /**
         * Holds one entry per date from the JSON array; a null list is written and rebuilt as null
         * by writeTypedList and createTypedArrayList.
         */
        @SerializedName("data")
        public ArrayList<Data> data;


        public DiningMonthAvailResponse() {
        }

        protected DiningMonthAvailResponse(Parcel in) {
            statusCode = in.readString();
            success = in.readByte() != 0;
            message = in.readString();
            // createTypedArrayList calls Data.CREATOR for each element, and no class names are
            // stored, so the list must hold only Data instances.
            data = in.createTypedArrayList(Data.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(statusCode);
            dest.writeByte((byte) (success ? 1 : 0));
            dest.writeString(message);
            dest.writeTypedList(data);
        }

        @Override
        public String toString() {
            return "DiningMonthAvailResponse{" +
                    "statusCode='" + statusCode + '\'' +
                    ", success=" + success +
                    ", message='" + message + '\'' +
                    ", version=" + version +
                    ", data=" + data +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field to rebuild the reply, and createFromParcel delegates
         * to the protected Parcel constructor.
         */
        public static final Creator<DiningMonthAvailResponse> CREATOR = new Creator<DiningMonthAvailResponse>() {
            @Override
            public DiningMonthAvailResponse createFromParcel(Parcel in) {
                return new DiningMonthAvailResponse(in);
            }

            @Override
            public DiningMonthAvailResponse[] newArray(int size) {
                return new DiningMonthAvailResponse[size];
            }
        };


    /**
     * date stays the raw string from JSON. available is parcelled as one byte, 1 for true and 0
     * for false, and any non-zero byte reads back as true.
     */
    public static class Data implements Parcelable {

        @SerializedName("date")
        public String date;

        @SerializedName("available")
        public boolean available;

        protected Data(Parcel in) {
            date = in.readString();
            available = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(date);
            dest.writeByte((byte) (available ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "date='" + date + '\'' +
                    ", available=" + available +
                    '}';
        }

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
