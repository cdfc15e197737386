/*
 * Models the life-on-board section as Gson reads it from JSON, and lets each page be passed
 * between Android components as a Parcelable. The outer response holds the status fields, a
 * Version and the list of Data pages. Only Data and its nested Activity implement Parcelable, so
 * single pages are parcelled, not the whole response. Each page parcels its activities through
 * Activity.CREATOR, so both classes must keep their write and read orders matched field by field.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Life on board (section of the combined hotel info).
 */
public class HotelBoatLifeResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("version")
    public Version version;
    /**
     * Null when the JSON has no "data" key, because Gson leaves missing fields at their default.
     */
    @SerializedName("data")
    public ArrayList<Data> data;

    /**
     * One life-on-board page and its activities.
     */
    public static class Data implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("order")
        public String order;
        @SerializedName("title")
        public String title;
        @SerializedName("subtitle")
        public String subtitle;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("description")
        public String description;
        @SerializedName("images")
        public String[] images;
        @SerializedName("thumbnail_url")
        public String thumbnailUrl;
        @SerializedName("inclusion")
        public String inclusion;
        @SerializedName("optional_service")
        public String optionalService;
        @SerializedName("additional_information")
        public String additionalInformation;
        @SerializedName("schedule")
        public String schedule;
        @SerializedName("activities")
        public ArrayList<Activity> activities;

        /**
         * Gson and callers use this no-arg constructor; the Parcel constructor below is only
         * reached through CREATOR.
         */
        public Data() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. A Parcel stores values
         * by position, without names, so a new field must go at the same place in both methods, or
         * every later field is read shifted.
         */
        protected Data(Parcel in) {
            id = in.readString();
            order = in.readString();
            title = in.readString();
            subtitle = in.readString();
            introduction = in.readString();
            description = in.readString();
            // createStringArray returns null when a null array was written, so a page without
            // images stays null after the round trip.
            images = in.createStringArray();
            thumbnailUrl = in.readString();
            inclusion = in.readString();
            optionalService = in.readString();
            additionalInformation = in.readString();
            schedule = in.readString();
            // Rebuilds each activity through Activity.CREATOR; a null list written by
            // writeTypedList comes back as null, and an empty one as an empty list.
            activities = in.createTypedArrayList(Activity.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(order);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(introduction);
            dest.writeString(description);
            dest.writeStringArray(images);
            dest.writeString(thumbnailUrl);
            dest.writeString(inclusion);
            dest.writeString(optionalService);
            dest.writeString(additionalInformation);
            dest.writeString(schedule);
            // Written last to match the final read in the constructor; each element writes itself
            // through Activity.writeToParcel.
            dest.writeTypedList(activities);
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

        public static class Activity implements Parcelable {
            @SerializedName("title")
            public String title;
            @SerializedName("thumbnail_url")
            public String thumbnailUrl;
            @SerializedName("introduction")
            public String introduction;

            public Activity() {
            }

            /**
             * Three strings, read in the same order as writeToParcel below writes them.
             */
            protected Activity(Parcel in) {
                title = in.readString();
                thumbnailUrl = in.readString();
                introduction = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(thumbnailUrl);
                dest.writeString(introduction);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<Activity> CREATOR = new Creator<Activity>() {
                @Override
                public Activity createFromParcel(Parcel in) {
                    return new Activity(in);
                }

                @Override
                public Activity[] newArray(int size) {
                    return new Activity[size];
                }
            };
        }
    }
}
