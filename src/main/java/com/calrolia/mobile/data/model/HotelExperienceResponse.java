/*
 * Models the experiences answer, which Gson fills from the keys in the @SerializedName
 * annotations, and makes its data part Parcelable. The envelope fields (status, message, version)
 * stay a plain object. Data, each DataArr and the small types under it write and read themselves
 * through Parcel in one fixed field order, so the list can be put in a Bundle or Intent and
 * rebuilt. DataArr nests: its items are Items, which extend DataArr and carry the same fields, so
 * a sub-venue can hold sub-venues of its own, to whatever depth the JSON has.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Experiences of the current location (GET /api/general/experience, or the experience section of
 * the combined hotel info).
 */
public class HotelExperienceResponse {
    /**
     * Gson sets each field from the key named in its annotation. A key missing from the JSON
     * leaves its field at the Java default: null here, false for success.
     */
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    /**
     * Only this part is Parcelable, so only it can be handed on through a Bundle; the envelope
     * fields above are not parcelled.
     */
    @SerializedName("data")
    public Data data;

    /**
     * Experience categories and the experiences.
     */
    public static class Data implements Parcelable {
        /**
         * Written with writeStringArray and read with createStringArray, so a null array comes
         * back as null and is not turned into an empty one.
         */
        @SerializedName("category")
        public String[] category;
        @SerializedName("data")
        public ArrayList<DataArr> data;

        /**
         * No-argument constructor for Gson and for building an instance by hand; both fields stay
         * null until set.
         */
        public Data() {
        }

        /**
         * Reads category first and data second, the order writeToParcel writes them. Changing the
         * order on one side only would make every later read take the wrong bytes. A null list
         * written by writeTypedList comes back as null, not as an empty list.
         */
        protected Data(Parcel in) {
            category = in.createStringArray();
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

        /**
         * Parcelable needs a public static field named CREATOR. The platform looks it up by that
         * name to rebuild Data from a Parcel, for example when a Bundle is unpacked.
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
         * One experience (activity, pool, recreation, ...). items lists its sub-venues, e.g. the
         * pools of a pool area; they have the same fields.
         */
        public static class DataArr implements Parcelable {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("description")
            public String description;
            @SerializedName("thumbnail")
            public String thumbnail;
            @SerializedName("image_360")
            public String image360;
            @SerializedName("images")
            public String[] images;
            @SerializedName("category")
            public String category;
            @SerializedName("type")
            public String type;
            /**
             * is_adult_and_child and open_reservation are kept as the strings the JSON holds;
             * nothing in this model turns them into booleans.
             */
            @SerializedName("is_adult_and_child")
            public String isAdultAndChild;
            @SerializedName("open_reservation")
            public String openReservation;
            @SerializedName("activity_categories")
            public ArrayList<ActivityCategory> activityCategories;
            @SerializedName("maps")
            public ArrayList<Maps> maps;
            @SerializedName("operating_hours")
            public ArrayList<OperatingHours> operatingHours;
            /**
             * Each element is an Items, which is a full DataArr, so this list can nest as deep as
             * the server sends it.
             */
            @SerializedName("items")
            public ArrayList<Items> items;

            /**
             * Needed by Gson and for manual construction; every field stays null until it is set.
             */
            public DataArr() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: the strings and the images array as
             * they are interleaved there, then the four typed lists. A new field must go at the
             * same position in both methods, or every read after it shifts.
             */
            protected DataArr(Parcel in) {
                id = in.readString();
                name = in.readString();
                description = in.readString();
                thumbnail = in.readString();
                image360 = in.readString();
                images = in.createStringArray();
                category = in.readString();
                type = in.readString();
                isAdultAndChild = in.readString();
                openReservation = in.readString();
                activityCategories = in.createTypedArrayList(ActivityCategory.CREATOR);
                maps = in.createTypedArrayList(Maps.CREATOR);
                operatingHours = in.createTypedArrayList(OperatingHours.CREATOR);
                // Uses Items.CREATOR, not DataArr.CREATOR, so the elements come back as Items,
                // matching the field's type. That CREATOR runs this same constructor again, which
                // rebuilds the nested sub-venues recursively until a list was written as null or
                // empty.
                items = in.createTypedArrayList(Items.CREATOR);
            }

            /**
             * writeTypedList calls each element's own writeToParcel. For items that is
             * Items.writeToParcel, which writes these same fields again one level down.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(description);
                dest.writeString(thumbnail);
                dest.writeString(image360);
                dest.writeStringArray(images);
                dest.writeString(category);
                dest.writeString(type);
                dest.writeString(isAdultAndChild);
                dest.writeString(openReservation);
                dest.writeTypedList(activityCategories);
                dest.writeTypedList(maps);
                dest.writeTypedList(operatingHours);
                dest.writeTypedList(items);
            }

            /**
             * Returns 0 because no field holds a file descriptor; Items inherits this method
             * unchanged.
             */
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

            /**
             * An id and a name taken from activity_categories, parcelled as two strings with id
             * first in both directions.
             */
            public static class ActivityCategory implements Parcelable {
                @SerializedName("id")
                public String id;
                @SerializedName("name")
                public String name;

                public ActivityCategory() {
                }

                protected ActivityCategory(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ActivityCategory> CREATOR = new Creator<ActivityCategory>() {
                    @Override
                    public ActivityCategory createFromParcel(Parcel in) {
                        return new ActivityCategory(in);
                    }

                    @Override
                    public ActivityCategory[] newArray(int size) {
                        return new ActivityCategory[size];
                    }
                };
            }

            /**
             * A map point of the experience.
             */
            public static class Maps implements Parcelable {
                @SerializedName("id")
                public String id;
                @SerializedName("title")
                public String title;

                public Maps() {
                }

                /**
                 * title is read after id, mirroring writeToParcel. This type holds only these two
                 * strings and no coordinates.
                 */
                protected Maps(Parcel in) {
                    id = in.readString();
                    title = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(title);
                }

                @Override
                public int describeContents() {
                    return 0;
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
            }

            /**
             * A name and a value, both kept as the strings sent; nothing here parses value into
             * times.
             */
            public static class OperatingHours implements Parcelable {
                @SerializedName("name")
                public String name;
                @SerializedName("value")
                public String value;

                public OperatingHours() {
                }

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
             * A sub-venue of an experience.
             */
            public static class Items extends DataArr implements Parcelable {
                /**
                 * Items adds no fields. This no-argument constructor lets Gson create list
                 * elements of type Items.
                 */
                public Items() {
                }

                /**
                 * Hands the whole read to DataArr, so an Items parcel has exactly the layout of a
                 * DataArr parcel.
                 */
                protected Items(Parcel in) {
                    super(in);
                }

                /**
                 * Writes only DataArr's fields, which keeps it symmetric with the constructor
                 * above.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                }

                /**
                 * Declared here so that Items.CREATOR hides the inherited DataArr.CREATOR.
                 * createFromParcel then returns Items objects, which the items list of DataArr
                 * needs.
                 */
                public static final Creator<Items> CREATOR = new Creator<Items>() {
                    @Override
                    public Items createFromParcel(Parcel in) {
                        return new Items(in);
                    }

                    @Override
                    public Items[] newArray(int size) {
                        return new Items[size];
                    }
                };
            }
        }
    }
}
