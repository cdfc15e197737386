/*
 * Models a destination-list reply. Gson fills the public fields from the JSON keys named in
 * @SerializedName, and the Parcelable code passes the parsed result between Android components.
 * The reply nests three levels: DestinationResponse holds a Data, which holds a category array and
 * a list of DataArr entries. Each level writes its own fields and hands nested objects to Parcel,
 * using writeParcelable for Data and writeTypedList for the DataArr list, and each Parcel
 * constructor must read them back in the same order.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class DestinationResponse implements Parcelable {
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

        public DestinationResponse() {
        }

        /**
         * Reads back in the order writeToParcel writes: success comes from a single byte where any
         * non-zero value means true. Data is rebuilt through Data's class loader so that its
         * CREATOR can be found.
         */
        protected DestinationResponse(Parcel in) {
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
            // writeParcelable writes Data's class name ahead of its fields, and that name is what
            // lets readParcelable find Data.CREATOR later; a null data is written as null and read
            // back as null.
            dest.writeParcelable(data, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "DestinationResponse{" +
                    "statusCode='" + statusCode + '\'' +
                    ", success=" + success +
                    ", message='" + message + '\'' +
                    ", version=" + version +
                    ", data=" + data +
                    '}';
        }

        public static final Creator<DestinationResponse> CREATOR = new Creator<DestinationResponse>() {
            @Override
            public DestinationResponse createFromParcel(Parcel in) {
                return new DestinationResponse(in);
            }

            @Override
            public DestinationResponse[] newArray(int size) {
                return new DestinationResponse[size];
            }
        };


    public static class Data implements Parcelable {
        @SerializedName("category")
        public String[] category;

        @SerializedName("data")
        public ArrayList<DataArr> data;


        protected Data(Parcel in) {
            category = in.createStringArray();
            // createTypedArrayList runs DataArr.CREATOR once per element and writeTypedList stores
            // no class names, so every list element must be a DataArr; a null list or a null
            // category array comes back as null.
            data = in.createTypedArrayList(DataArr.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(category);
            dest.writeTypedList(data);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "category=" + Arrays.toString(category) +
                    ", data=" + data +
                    '}';
        }

        /**
         * DestinationResponse's Parcel constructor reaches this CREATOR through readParcelable and
         * Data's class loader.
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
     * Coordinates arrive as the strings data_x and data_y and are kept unparsed, so any numeric
     * use has to convert them first.
     */
    public static class DataArr implements Parcelable {
        @SerializedName("id")
        public String id;

        @SerializedName("category")
        public String category;

        @SerializedName("title")
        public String title;

        @SerializedName("data_x")
        public String dataX;

        @SerializedName("data_y")
        public String dataY;


        @SerializedName("marker_type")
        public String markerType;

        @SerializedName("introduction")
        public String introduction;

        @SerializedName("thumbnail_url")
        public String thumbnailUrl;

        @SerializedName("thumbnail_url_360")
        public String thumbnailUrl360;

        /**
         * Reads the nine strings in the same order writeToParcel writes them; when adding a field,
         * keep both lists in step.
         */
        protected DataArr(Parcel in) {
            id = in.readString();
            category = in.readString();
            title = in.readString();
            dataX = in.readString();
            dataY = in.readString();
            markerType = in.readString();
            introduction = in.readString();
            thumbnailUrl = in.readString();
            thumbnailUrl360 = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(category);
            dest.writeString(title);
            dest.writeString(dataX);
            dest.writeString(dataY);
            dest.writeString(markerType);
            dest.writeString(introduction);
            dest.writeString(thumbnailUrl);
            dest.writeString(thumbnailUrl360);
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


        @Override
        public String toString() {
            return "DataArr{" +
                    "id='" + id + '\'' +
                    ", category='" + category + '\'' +
                    ", title='" + title + '\'' +
                    ", dataX='" + dataX + '\'' +
                    ", dataY='" + dataY + '\'' +
                    ", markerType='" + markerType + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", thumbnailUrl='" + thumbnailUrl + '\'' +
                    ", thumbnailUrl360='" + thumbnailUrl360 + '\'' +
                    '}';
        }
    }
    }
}
