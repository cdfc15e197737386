/*
 * Holds a list reply decoded by Gson and makes it Parcelable. The outer object keeps the status
 * fields and a list of Data entries; each Data entry keeps string fields plus its own nested list
 * of Image entries, each holding one URL string. Parceling runs three levels deep, outer list to
 * Data to Image, and each level reads its values in the order it writes them.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HotelAccommodationResponse implements Parcelable {

    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    /**
     * May be null when the JSON omits the key; the null survives a parcel round trip through
     * writeTypedList and createTypedArrayList.
     */
    @SerializedName("data")
    public ArrayList<Data> data;

    public HotelAccommodationResponse() {
    }

    @Override
    public String toString() {
        return "HotelAccommodationResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", version=" + version +
                ", data=" + data +
                '}';
    }

    /**
     * Every value except images is a String, including size, bed, person and price, so numeric
     * text from the JSON is not parsed here.
     */
    public static class Data  implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("description_apps")
        public String description;
        @SerializedName("is_mobile_app_home")
        public String isMobileAppHome;
        @SerializedName("image_360")
        public String image360;
        @SerializedName("amenities_apps")
        public String amenities_mobile;
        @SerializedName("category")
        public String category;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("booking_code")
        public String booking_code;
        @SerializedName("size")
        public String size;
        @SerializedName("url")
        public String url;
        @SerializedName("view")
        public String view;
        @SerializedName("bed")
        public String bed;
        @SerializedName("person")
        public String person;
        @SerializedName("price_apps")
        public String price;
        /**
         * The one nested list, parceled between price and maps; it is null when the JSON omits the
         * key.
         */
        @SerializedName("images")
        public ArrayList<Image> images;
        @SerializedName("maps")
        public String maps;
        @SerializedName("property_location_id")
        public String propertyId;
        @SerializedName("property_location_name")
        public String propertyName;

        /**
         * Reads 19 values in writeToParcel's order; images is the only non-string value and sits
         * at position 16, so moving a field on one side only misaligns everything after it.
         */
        protected Data(Parcel in) {
            id = in.readString();
            title = in.readString();
            description = in.readString();
            isMobileAppHome = in.readString();
            image360 = in.readString();
            amenities_mobile = in.readString();
            category = in.readString();
            imageUrl = in.readString();
            booking_code = in.readString();
            size = in.readString();
            url = in.readString();
            view = in.readString();
            bed = in.readString();
            person = in.readString();
            price = in.readString();
            // Each element is rebuilt with Image.CREATOR; a null list written by writeTypedList
            // comes back null.
            images = in.createTypedArrayList(Image.CREATOR);
            maps = in.readString();
            propertyId = in.readString();
            propertyName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(isMobileAppHome);
            dest.writeString(image360);
            dest.writeString(amenities_mobile);
            dest.writeString(category);
            dest.writeString(imageUrl);
            dest.writeString(booking_code);
            dest.writeString(size);
            dest.writeString(url);
            dest.writeString(view);
            dest.writeString(bed);
            dest.writeString(person);
            dest.writeString(price);
            // Must stay between price and maps to match the read at the same position in the
            // constructor.
            dest.writeTypedList(images);
            dest.writeString(maps);
            dest.writeString(propertyId);
            dest.writeString(propertyName);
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

        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", isMobileAppHome='" + isMobileAppHome + '\'' +
                    ", image360='" + image360 + '\'' +
                    ", amenities_mobile='" + amenities_mobile + '\'' +
                    ", category='" + category + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", booking_code='" + booking_code + '\'' +
                    ", size='" + size + '\'' +
                    ", url='" + url + '\'' +
                    ", view='" + view + '\'' +
                    ", bed='" + bed + '\'' +
                    ", person='" + person + '\'' +
                    ", price='" + price + '\'' +
                    ", images=" + images +
                    ", maps='" + maps + '\'' +
                    ", propertyId='" + propertyId + '\'' +
                    ", propertyName='" + propertyName + '\'' +
                    '}';
        }

        /**
         * One entry per JSON array element, carrying a single string that is written and read as
         * the only value in its parcel.
         */
        public static class Image implements Parcelable {
            @SerializedName("images_mobile_url")
            public String images;

            protected Image(Parcel in) {
                images = in.readString();
            }

            @Override
            public String toString() {
                return "Image{" +
                        "images='" + images + '\'' +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(images);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Image> CREATOR = new Creator<Image>() {
                @Override
                public Image createFromParcel(Parcel in) {
                    return new Image(in);
                }

                @Override
                public Image[] newArray(int size) {
                    return new Image[size];
                }
            };
        }
    }

    /**
     * Reads statusCode, success, message and data in write order; success is one byte, with any
     * non-zero value meaning true.
     */
    protected HotelAccommodationResponse(Parcel in) {
        statusCode = in.readString();
        success = in.readByte() != 0;
        message = in.readString();
        data = in.createTypedArrayList(Data.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        // true becomes byte 1 and false becomes 0, matching the != 0 test on read.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilding the outer reply also rebuilds each Data through its CREATOR and, through Data,
     * each Image.
     */
    public static final Creator<HotelAccommodationResponse> CREATOR = new Creator<HotelAccommodationResponse>() {
        @Override
        public HotelAccommodationResponse createFromParcel(Parcel in) {
            return new HotelAccommodationResponse(in);
        }

        @Override
        public HotelAccommodationResponse[] newArray(int size) {
            return new HotelAccommodationResponse[size];
        }
    };
}
