/*
 * Holds a gallery API response that Gson fills from JSON through the SerializedName keys, and that
 * can be passed between Android components as a Parcelable. The top level carries the status
 * fields and a Data object. Data holds the category names and a list of DataArr items, each an
 * image with its thumbnail, category and reference. Each class writes its own fields to a Parcel
 * and reads them back in the same order through its CREATOR, so writeToParcel and the Parcel
 * constructor of a class must be changed together.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class HotelGalleryResponse implements Parcelable {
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
    public HotelGalleryResponse() {

    }

    /**
     * Reads fields in the order writeToParcel writes them. Version is neither written nor read, so
     * a copy rebuilt from a parcel has version null.
     */
    protected HotelGalleryResponse(Parcel in) {
        statusCode = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 written for success.
        success = in.readByte() != 0;
        message = in.readString();
        // Data's class loader lets the nested type be resolved. A null data written by
        // writeParcelable reads back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "HotelGalleryResponse{" +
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
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a parcel and to allocate arrays of them.
     */
    public static final Creator<HotelGalleryResponse> CREATOR = new Creator<HotelGalleryResponse>() {
        @Override
        public HotelGalleryResponse createFromParcel(Parcel in) {
            return new HotelGalleryResponse(in);
        }

        @Override
        public HotelGalleryResponse[] newArray(int size) {
            return new HotelGalleryResponse[size];
        }
    };

    public static class Data implements Parcelable{
        @SerializedName("category")
        public String[] categories;

        @SerializedName("data")
        public ArrayList<DataArr> data;

        /**
         * Reads categories first, then the items, matching the write order. Each item is rebuilt
         * by DataArr.CREATOR, and a null array or list that was written comes back null.
         */
        protected Data(Parcel in) {
            categories = in.createStringArray();
            data = in.createTypedArrayList(DataArr.CREATOR);
        }

        @Override
        public String toString() {
            return "Data{" +
                    "categories=" + Arrays.toString(categories) +
                    ", data=" + data +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(categories);
            // Writes each DataArr through its own writeToParcel, which createTypedArrayList undoes
            // with DataArr.CREATOR.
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

        public static class DataArr implements Parcelable {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("thumbnail_url")
            public String thumbnail;
            @SerializedName("image_url")
            public String image;
            @SerializedName("category")
            public String category;
            @SerializedName("ref_type")
            public String ref_type;
            @SerializedName("ref_id")
            public String ref_id;

            /**
             * Reads the seven strings in the order writeToParcel writes them. All the fields are
             * strings, so reordering only one of the two methods would not fail; it would move
             * values into the wrong fields.
             */
            protected DataArr(Parcel in) {
                id = in.readString();
                title = in.readString();
                thumbnail = in.readString();
                image = in.readString();
                category = in.readString();
                ref_type = in.readString();
                ref_id = in.readString();
            }

            @Override
            public String toString() {
                return "DataArr{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        ", thumbnail='" + thumbnail + '\'' +
                        ", image='" + image + '\'' +
                        ", category='" + category + '\'' +
                        ", ref_type='" + ref_type + '\'' +
                        ", ref_id='" + ref_id + '\'' +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(thumbnail);
                dest.writeString(image);
                dest.writeString(category);
                dest.writeString(ref_type);
                dest.writeString(ref_id);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by createTypedArrayList in Data to rebuild each gallery item.
             */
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
