/*
 * Gson maps the room-service JSON onto these classes by their @SerializedName keys: an envelope
 * with a version and a list of service types. Each type (Data) is also Parcelable, so it can be
 * put in an Intent or Bundle. Its Parcel constructor reads the nine strings in the same order
 * writeToParcel writes them.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The room-service types (GET /api/reservation/room-service-type, or its section of the combined
 * hotel info). key is the type used in requests, e.g. "in-room-dining".
 */
public class RoomServiceResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    /**
     * The envelope itself is not Parcelable; to pass the list on, pass the Data items.
     */
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("key")
        public String key;
        @SerializedName("name")
        public String name;
        @SerializedName("description")
        public String description;
        @SerializedName("thumbnail")
        public String thumbnail;
        @SerializedName("background_image")
        public String backgroundImage;
        /**
         * order and isActive arrive as Strings, not numbers or booleans, so sorting or filtering
         * on them compares text.
         */
        @SerializedName("order")
        public String order;
        @SerializedName("is_active")
        public String isActive;
        @SerializedName("updated_by")
        public String updatedBy;

        public Data() {
        }

        /**
         * The read order must match writeToParcel field for field. All nine fields are strings, so
         * a mismatch swaps values without any error.
         */
        protected Data(Parcel in) {
            id = in.readString();
            key = in.readString();
            name = in.readString();
            description = in.readString();
            thumbnail = in.readString();
            backgroundImage = in.readString();
            order = in.readString();
            isActive = in.readString();
            updatedBy = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(description);
            dest.writeString(thumbnail);
            dest.writeString(backgroundImage);
            dest.writeString(order);
            dest.writeString(isActive);
            dest.writeString(updatedBy);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android's Parcel finds CREATOR by this exact name to rebuild Data, and newArray supplies
         * typed arrays.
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
