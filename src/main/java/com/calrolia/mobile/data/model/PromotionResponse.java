/*
 * Gson maps the promotions JSON onto these classes by their @SerializedName keys. Each promotion
 * (Data) and its grouped offers (Detail) can also go through an Android Parcel, so they can be put
 * in an Intent or Bundle. Data writes its strings and then its detail list, which Parcel writes
 * element by element through Detail's writeToParcel and rebuilds through Detail.CREATOR. Each
 * Parcel constructor must read fields in exactly the order writeToParcel wrote them.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Home promotions (section of the combined home info). A "featured" promotion groups offers in
 * detail.
 */
public class PromotionResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Data> data;

    /**
     * Only the inner classes are Parcelable; the envelope with status and message is not, so only
     * a promotion or its detail can be parcelled.
     */
    public static class Data implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("property_location_name")
        public String propertyLocationName;
        @SerializedName("detail")
        public ArrayList<Detail> detail;

        /**
         * A no-argument constructor for Gson and for callers; the Parcel constructor below is used
         * only through CREATOR.
         */
        public Data() {
        }

        protected Data(Parcel in) {
            id = in.readString();
            type = in.readString();
            title = in.readString();
            description = in.readString();
            imageUrl = in.readString();
            propertyLocationName = in.readString();
            // Reads the list that writeTypedList wrote; a null detail list was written as -1 and
            // comes back null, not empty.
            detail = in.createTypedArrayList(Detail.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The strings go out in the order the Parcel constructor reads them: id, type, title,
            // description, imageUrl, propertyLocationName. A new field must be added at the same
            // place in both.
            dest.writeString(id);
            dest.writeString(type);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(imageUrl);
            dest.writeString(propertyLocationName);
            dest.writeTypedList(detail);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CREATOR is the static field Android's Parcel looks up by name to rebuild Data; newArray
         * gives it typed arrays.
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

        /**
         * An offer inside a featured promotion.
         */
        public static class Detail implements Parcelable {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;
            @SerializedName("property_location_name")
            public String propertyLocationName;
            @SerializedName("category")
            public String[] category;
            @SerializedName("valid_on_formatted")
            public String[] validOnFormatted;
            @SerializedName("images_url")
            public String[] imagesUrl;
            @SerializedName("thumbnail_url")
            public String thumbnailUrl;

            public Detail() {
            }

            protected Detail(Parcel in) {
                id = in.readString();
                title = in.readString();
                description = in.readString();
                propertyLocationName = in.readString();
                // createStringArray pairs with writeStringArray below, so a null array round-trips
                // as null.
                category = in.createStringArray();
                validOnFormatted = in.createStringArray();
                imagesUrl = in.createStringArray();
                thumbnailUrl = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(description);
                dest.writeString(propertyLocationName);
                dest.writeStringArray(category);
                dest.writeStringArray(validOnFormatted);
                dest.writeStringArray(imagesUrl);
                // thumbnailUrl is written last, after the three arrays, which matches its place in
                // the read order above.
                dest.writeString(thumbnailUrl);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Detail> CREATOR = new Creator<Detail>() {
                @Override
                public Detail createFromParcel(Parcel in) {
                    return new Detail(in);
                }

                @Override
                public Detail[] newArray(int size) {
                    return new Detail[size];
                }
            };
        }
    }
}
