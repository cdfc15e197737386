/*
 * Models the daily boat trips as Gson reads them from JSON, with each trip Parcelable so it can be
 * passed between screens. Trip prices arrive as a JSON array that Gson keeps as a JsonArray.
 * JsonArray is not Parcelable, so Data turns it into text when parcelled and back into a JsonArray
 * when read. Price and PriceType are plain Gson targets for that array and are not parcelled
 * themselves.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The daily boat trips (section of the combined hotel info).
 */
public class HotelBoatTripsResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    @SerializedName("data")
    public ArrayList<Data> data;

    /**
     * One trip. price is kept as raw JSON (a list of Price): it is stored as text and parsed again
     * when the trip is shown.
     */
    public static class Data implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("itinerary")
        public String itinerary;
        @SerializedName("inclusion")
        public String inclusion;
        @SerializedName("additional_note")
        public String additionalNote;
        @SerializedName("notes")
        public String notes;
        @SerializedName("thumbnail_url")
        public String thumbnailUrl;
        @SerializedName("images")
        public String[] images;
        @SerializedName("price")
        public JsonArray price;

        public Data() {
        }

        protected Data(Parcel in) {
            id = in.readString();
            title = in.readString();
            description = in.readString();
            itinerary = in.readString();
            inclusion = in.readString();
            additionalNote = in.readString();
            notes = in.readString();
            thumbnailUrl = in.readString();
            images = in.createStringArray();
            // The price text is the last value written, so it is read last; a null string marks a
            // trip that had no price.
            String priceJson = in.readString();
            // Parses the text back into a JsonArray. For example, [{"duration":"2
            // hours","type":[{"price":"40","type":"adult"}]}] as written by toString below parses
            // to an array with one element. The text here only comes from a JsonArray written
            // below, so getAsJsonArray finds an array.
            price = priceJson == null ? null : JsonParser.parseString(priceJson).getAsJsonArray();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(itinerary);
            dest.writeString(inclusion);
            dest.writeString(additionalNote);
            dest.writeString(notes);
            dest.writeString(thumbnailUrl);
            dest.writeStringArray(images);
            // Serialises the array to its JSON text; null is written as a null string, so the
            // reader can tell a missing price apart from an empty array "[]".
            dest.writeString(price == null ? null : price.toString());
        }

        @Override
        public int describeContents() {
            return 0;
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

        /**
         * The prices of one trip duration, one per guest type.
         */
        public static class Price {
            @SerializedName("duration")
            public String duration;
            /**
             * Here "type" holds a list, while PriceType.type holds a single label string.
             */
            @SerializedName("type")
            public ArrayList<PriceType> type;

            public static class PriceType {
                @SerializedName("price")
                public String price;
                @SerializedName("type")
                public String type;
            }
        }
    }
}
