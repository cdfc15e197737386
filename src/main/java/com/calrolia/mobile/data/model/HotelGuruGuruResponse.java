/*
 * Holds a response whose data is a single file item (id, file URL, title and thumbnail URL),
 * filled by Gson from the SerializedName keys and passed between Android components as a
 * Parcelable. The outer class writes the status code, the success flag, the message and the nested
 * Data in that order, and its Parcel constructor reads them back in the same order. Version is
 * left out of the parcel, so it is null after a round trip.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotelGuruGuruResponse implements Parcelable {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    @SerializedName("data")
    public Data data;

    /**
     * No-argument constructor that leaves every field at its default for Gson or the caller to
     * fill.
     */
    public HotelGuruGuruResponse() {

    }

    protected HotelGuruGuruResponse(Parcel in) {
        statusCode = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
        success = in.readByte() != 0;
        message = in.readString();
        // A null data written by writeParcelable comes back as null here.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeParcelable(data, flags);
    }

    @Override
    public String toString() {
        return "HotelGuruGuruResponse{" +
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

    public static final Creator<HotelGuruGuruResponse> CREATOR = new Creator<HotelGuruGuruResponse>() {
        @Override
        public HotelGuruGuruResponse createFromParcel(Parcel in) {
            return new HotelGuruGuruResponse(in);
        }

        @Override
        public HotelGuruGuruResponse[] newArray(int size) {
            return new HotelGuruGuruResponse[size];
        }
    };

    public static class Data implements Parcelable {
        @SerializedName("id")
        public String id;

        @SerializedName("file_url")
        public String file_url;

        @SerializedName("title")
        public String title;

        @SerializedName("thumbnail_url")
        public String thumbnail_url;

        /**
         * The four strings must be read in the order writeToParcel writes them. All of them are
         * strings, so a mismatch would not fail; it would put values into the wrong fields.
         */
        protected Data(Parcel in) {
            id = in.readString();
            file_url = in.readString();
            title = in.readString();
            thumbnail_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(file_url);
            dest.writeString(title);
            dest.writeString(thumbnail_url);
        }

        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", file_url='" + file_url + '\'' +
                    ", title='" + title + '\'' +
                    ", thumbnail_url='" + thumbnail_url + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android calls this when the outer class reads its data with readParcelable.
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
