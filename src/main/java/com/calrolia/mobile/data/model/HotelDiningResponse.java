/*
 * Models the dining venues as Gson reads them from JSON, and makes the venue data Parcelable so it
 * can be passed between Android components. The response wraps one Data object that holds the list
 * of category names and a list of DataArr venues; each venue in turn carries lists of
 * OperatingHours and Menus. Parcelling runs top down: Data writes its venues through
 * writeTypedList, and each venue writes its hours and menus the same way. Reading mirrors this
 * through each class's CREATOR. Every Parcel constructor must read its fields in the same order as
 * the matching writeToParcel writes them.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Dining venues of the current location (GET /api/general/dining-venue, or the dining section of
 * the combined hotel info).
 */
public class HotelDiningResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    /**
     * Unlike the life-on-board and boat-trip responses, this is a single object, not a list; the
     * venues sit one level down in data.data.
     */
    @SerializedName("data")
    public Data data;

    /**
     * Venue categories and the venues.
     */
    public static class Data implements Parcelable {
        /**
         * Category names for the whole set of venues; each venue also has its own category array.
         */
        @SerializedName("category")
        public String[] category;
        @SerializedName("data")
        public ArrayList<DataArr> data;

        public Data() {
        }

        /**
         * Reads the category array first, then the venues, mirroring writeToParcel.
         */
        protected Data(Parcel in) {
            category = in.createStringArray();
            // createTypedArrayList calls DataArr.CREATOR once per element; a null list written
            // below comes back as null.
            data = in.createTypedArrayList(DataArr.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(category);
            dest.writeTypedList(data);
        }

        @Override
        public int describeContents() {
            // Zero because no field holds a file descriptor.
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
         * One dining venue. referenceBy names the booking system ("resdiary", "tablesolution", ...)
         * and referenceKey the venue there.
         */
        public static class DataArr implements Parcelable {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;
            @SerializedName("category")
            public String[] category;
            @SerializedName("image_url")
            public String imageUrl;
            @SerializedName("images")
            public String[] images;
            @SerializedName("image_360")
            public String image360;
            @SerializedName("property")
            public String property;
            @SerializedName("tags")
            public String tags;
            @SerializedName("maps")
            public String maps;
            @SerializedName("operating_hours_short")
            public String operatingHoursShort;
            @SerializedName("operating_hours")
            public ArrayList<OperatingHours> operatingHours;
            @SerializedName("menus")
            public ArrayList<Menus> menus;
            /**
             * Used together with referenceKey; both are plain strings and stay null when the JSON
             * omits them.
             */
            @SerializedName("reference_by")
            public String referenceBy;
            @SerializedName("reference_key")
            public String referenceKey;
            /**
             * Held as a string, like every other scalar field of the venue, so it is parcelled
             * with writeString.
             */
            @SerializedName("open_reservation")
            public String openReservation;
            @SerializedName("cta_chat")
            public String ctaChat;

            /**
             * Gson creates venues through this no-arg constructor.
             */
            public DataArr() {
            }

            /**
             * Seventeen fields, read in the same order as writeToParcel writes them. String
             * arrays, typed lists and strings are interleaved, so moving a line here without
             * moving its partner there shifts every later value.
             */
            protected DataArr(Parcel in) {
                id = in.readString();
                title = in.readString();
                description = in.readString();
                category = in.createStringArray();
                imageUrl = in.readString();
                images = in.createStringArray();
                image360 = in.readString();
                property = in.readString();
                tags = in.readString();
                maps = in.readString();
                operatingHoursShort = in.readString();
                // The nested lists are rebuilt through their own CREATORs, which is why
                // OperatingHours and Menus must stay Parcelable.
                operatingHours = in.createTypedArrayList(OperatingHours.CREATOR);
                menus = in.createTypedArrayList(Menus.CREATOR);
                referenceBy = in.readString();
                referenceKey = in.readString();
                openReservation = in.readString();
                ctaChat = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(description);
                dest.writeStringArray(category);
                dest.writeString(imageUrl);
                dest.writeStringArray(images);
                dest.writeString(image360);
                dest.writeString(property);
                dest.writeString(tags);
                dest.writeString(maps);
                dest.writeString(operatingHoursShort);
                // Each element writes itself; a null list is marked so that the reader returns
                // null rather than an empty list.
                dest.writeTypedList(operatingHours);
                dest.writeTypedList(menus);
                dest.writeString(referenceBy);
                dest.writeString(referenceKey);
                dest.writeString(openReservation);
                dest.writeString(ctaChat);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by Data's constructor, through createTypedArrayList, to rebuild each venue;
             * newArray serves Parcel's array helpers.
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

            /**
             * A name/value pair such as "Dinner" / "18:00 - 22:00".
             */
            public static class OperatingHours implements Parcelable {
                @SerializedName("name")
                public String name;
                @SerializedName("value")
                public String value;

                public OperatingHours() {
                }

                /**
                 * Name, then value, the order writeToParcel uses.
                 */
                protected OperatingHours(Parcel in) {
                    name = in.readString();
                    value = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(name);
                    dest.writeString(value);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Called by DataArr's constructor through createTypedArrayList, once per
                 * operating-hours entry.
                 */
                public static final Creator<OperatingHours> CREATOR = new Creator<OperatingHours>() {
                    @Override
                    public OperatingHours createFromParcel(Parcel in) {
                        return new OperatingHours(in);
                    }

                    @Override
                    public OperatingHours[] newArray(int size) {
                        return new OperatingHours[size];
                    }
                };
            }

            /**
             * A menu of the venue, usually a PDF.
             */
            public static class Menus implements Parcelable {
                @SerializedName("id")
                public String id;
                @SerializedName("title")
                public String title;
                @SerializedName("type")
                public String type;
                @SerializedName("thumbnail_url")
                public String thumbnailUrl;
                @SerializedName("pdf")
                public String pdf;
                @SerializedName("pdf_url")
                public String pdfUrl;

                public Menus() {
                }

                /**
                 * Six strings, read in the order writeToParcel writes them; pdf and pdfUrl are
                 * separate fields and both are kept.
                 */
                protected Menus(Parcel in) {
                    id = in.readString();
                    title = in.readString();
                    type = in.readString();
                    thumbnailUrl = in.readString();
                    pdf = in.readString();
                    pdfUrl = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(title);
                    dest.writeString(type);
                    dest.writeString(thumbnailUrl);
                    dest.writeString(pdf);
                    dest.writeString(pdfUrl);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Called by DataArr's constructor through createTypedArrayList to rebuild each
                 * menu.
                 */
                public static final Creator<Menus> CREATOR = new Creator<Menus>() {
                    @Override
                    public Menus createFromParcel(Parcel in) {
                        return new Menus(in);
                    }

                    @Override
                    public Menus[] newArray(int size) {
                        return new Menus[size];
                    }
                };
            }
        }
    }
}
