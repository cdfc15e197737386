/*
 * Models the flora and fauna answer that Gson fills from the annotated keys. The envelope fields
 * stay a plain object, while Data and each DataArr are Parcelable. Each writes and reads its
 * fields in one shared order, so the guide can travel in a Bundle and be rebuilt. Unlike the
 * experience model, the list key here is categories, DataArr has no nested lists, and maps is a
 * single string.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The flora and fauna guide (GET /api/general/flora-fauna, or its section of the combined hotel
 * info).
 */
public class HotelFloraFaunaResponse {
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

    public static class Data implements Parcelable {
        @SerializedName("categories")
        public String[] categories;
        @SerializedName("data")
        public ArrayList<DataArr> data;

        public Data() {
        }

        /**
         * Reads categories before data, matching writeToParcel. A null array or list written on
         * one side comes back as null, not as an empty one.
         */
        protected Data(Parcel in) {
            categories = in.createStringArray();
            data = in.createTypedArrayList(DataArr.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(categories);
            dest.writeTypedList(data);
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
         * One plant or animal.
         */
        public static class DataArr implements Parcelable {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            /**
             * The Java names keep the JSON's snake_case (latin_name, thumbnail_url, images_url),
             * so code that reads these fields must use those exact names.
             */
            @SerializedName("latin_name")
            public String latin_name;
            @SerializedName("category")
            public String category;
            @SerializedName("description")
            public String description;
            @SerializedName("thumbnail_url")
            public String thumbnail_url;
            @SerializedName("images_url")
            public String[] images_url;
            /**
             * A single string, unlike the list of Maps objects in the experience model; the parcel
             * carries it as one string.
             */
            @SerializedName("maps")
            public String maps;

            public DataArr() {
            }

            /**
             * The sequence is id, name, latin_name, category, description, thumbnail_url, the
             * images_url array, then maps. writeToParcel must list them in the same order, or the
             * strings land in the wrong fields.
             */
            protected DataArr(Parcel in) {
                id = in.readString();
                name = in.readString();
                latin_name = in.readString();
                category = in.readString();
                description = in.readString();
                thumbnail_url = in.readString();
                images_url = in.createStringArray();
                maps = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(latin_name);
                dest.writeString(category);
                dest.writeString(description);
                dest.writeString(thumbnail_url);
                dest.writeStringArray(images_url);
                dest.writeString(maps);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DataArr> CREATOR = new Creator<DataArr>() {
                @Override
                public DataArr createFromParcel(Parcel in) {
                    return new DataArr(in);
                }

                @Override
                public DataArr[] newArray(int size) {
                    return new DataArr[size];
                }
            };
        }
    }
}
