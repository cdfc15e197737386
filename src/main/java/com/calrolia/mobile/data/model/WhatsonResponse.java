/*
 * Holds a list-style API reply: an envelope of status fields around a list of Data entries, bound
 * from JSON by Gson. Each entry carries text, image links, a start and end display date, formatted
 * validity strings and attached map references. Every class is also Parcelable. A class's
 * writeToParcel and Parcel constructor walk the same fields in the same order, with lists going
 * through writeTypedList and createTypedArrayList using the element class's CREATOR, and
 * DisplayDate going through writeParcelable and readParcelable. A new field has to go in at the
 * same position in both methods of its class, or every later field reads back shifted.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class WhatsonResponse implements Parcelable {

    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Data> data;

    public WhatsonResponse(){

    }

    /**
     * Read order mirrors writeToParcel: statusCode, the success byte, message, then the typed
     * list.
     */
    protected WhatsonResponse(Parcel in) {
        statusCode = in.readString();
        // A success of true is written as byte 1; any non-zero byte reads back as true.
        success = in.readByte() != 0;
        message = in.readString();
        // createTypedArrayList builds each entry with Data.CREATOR; a list written as null comes
        // back null, and an empty one comes back empty.
        data = in.createTypedArrayList(Data.CREATOR);
    }

    /**
     * Parcel looks this field up by the name CREATOR to rebuild instances and arrays.
     */
    public static final Creator<WhatsonResponse> CREATOR = new Creator<WhatsonResponse>() {
        @Override
        public WhatsonResponse createFromParcel(Parcel in) {
            return new WhatsonResponse(in);
        }

        @Override
        public WhatsonResponse[] newArray(int size) {
            return new WhatsonResponse[size];
        }
    };

    @Override
    public String toString() {
        return "WhatsonResponse{" +
                "statusCode='" + statusCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(statusCode);
        parcel.writeByte((byte) (success ? 1 : 0));
        parcel.writeString(message);
        // writeTypedList stores no class name per element, so the reader has to know the element
        // type, here Data.
        parcel.writeTypedList(data);
    }

    public static class Data implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("cta_url")
        public String ctaUrl;
        @SerializedName("property_location_name")
        public String propertyLocationName;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("display_date")
        public DisplayDate displayDate;
        /**
         * An array of strings under "valid_on_formatted", beside a single string under
         * "valid_on_short_formatted".
         */
        @SerializedName("valid_on_formatted")
        public String[] validOnFormatted;
        @SerializedName("valid_on_short_formatted")
        public String validOnShortFormatted;
        @SerializedName("thumbnail_url")
        public String thumbnailUrl;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("image_maps_url")
        public String imageMapsUrl;
        @SerializedName("images_url")
        public String[] imagesUrl;
        @SerializedName("maps")
        public ArrayList<Maps> maps;

        /**
         * Thirteen reads in the exact order of writeToParcel: strings, the DisplayDate parcelable,
         * two string arrays and the Maps list, each with its matching read call at the same
         * position.
         */
        protected Data(Parcel in) {
            id = in.readString();
            ctaUrl = in.readString();
            propertyLocationName = in.readString();
            title = in.readString();
            description = in.readString();
            // Passing DisplayDate's class loader lets readParcelable resolve the class name
            // written by writeParcelable; null reads back as null.
            displayDate = in.readParcelable(DisplayDate.class.getClassLoader());
            // createStringArray returns null when writeStringArray was given null, so a missing
            // array stays null after the round trip.
            validOnFormatted = in.createStringArray();
            validOnShortFormatted = in.readString();
            thumbnailUrl = in.readString();
            imageUrl = in.readString();
            imageMapsUrl = in.readString();
            imagesUrl = in.createStringArray();
            maps = in.createTypedArrayList(Maps.CREATOR);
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
         * Arrays.toString is used for the two arrays because plain concatenation would print only
         * the array type and hash.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", ctaUrl='" + ctaUrl + '\'' +
                    ", propertyLocationName='" + propertyLocationName + '\'' +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", displayDate=" + displayDate +
                    ", validOnFormatted=" + Arrays.toString(validOnFormatted) +
                    ", validOnShortFormatted='" + validOnShortFormatted + '\'' +
                    ", thumbnailUrl='" + thumbnailUrl + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", imageMapsUrl='" + imageMapsUrl + '\'' +
                    ", imagesUrl=" + Arrays.toString(imagesUrl) +
                    ", maps=" + maps +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(ctaUrl);
            parcel.writeString(propertyLocationName);
            parcel.writeString(title);
            parcel.writeString(description);
            // The write flags are passed on to the nested DisplayDate.
            parcel.writeParcelable(displayDate, i);
            parcel.writeStringArray(validOnFormatted);
            parcel.writeString(validOnShortFormatted);
            parcel.writeString(thumbnailUrl);
            parcel.writeString(imageUrl);
            parcel.writeString(imageMapsUrl);
            parcel.writeStringArray(imagesUrl);
            // maps is written last and read last; new fields must keep this pairing.
            parcel.writeTypedList(maps);
        }

        /**
         * Map reference attached to an entry: an id and a title, written and read as two strings
         * in that order.
         */
        public static class Maps implements Parcelable {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;

            /**
             * id first, then title, matching writeToParcel below.
             */
            protected Maps(Parcel in) {
                id = in.readString();
                title = in.readString();
            }

            public static final Creator<Maps> CREATOR = new Creator<Maps>() {
                @Override
                public Maps createFromParcel(Parcel in) {
                    return new Maps(in);
                }

                @Override
                public Maps[] newArray(int size) {
                    return new Maps[size];
                }
            };

            @Override
            public String toString() {
                return "Maps{" +
                        "id='" + id + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(id);
                parcel.writeString(title);
            }
        }

        public static class DisplayDate implements Parcelable {
            /**
             * start and end stay as the strings from JSON and are not parsed into dates.
             */
            @SerializedName("start")
            public String start;
            @SerializedName("end")
            public String end;

            protected DisplayDate(Parcel in) {
                start = in.readString();
                end = in.readString();
            }

            public static final Creator<DisplayDate> CREATOR = new Creator<DisplayDate>() {
                @Override
                public DisplayDate createFromParcel(Parcel in) {
                    return new DisplayDate(in);
                }

                @Override
                public DisplayDate[] newArray(int size) {
                    return new DisplayDate[size];
                }
            };

            @Override
            public String toString() {
                return "DisplayDate{" +
                        "start='" + start + '\'' +
                        ", end='" + end + '\'' +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // start before end, matching the constructor.
                parcel.writeString(start);
                parcel.writeString(end);
            }
        }
    }
}
