/*
 * Holds the Gson-parsed in-room dining menu as plain objects: a list of Data, each a menu type
 * whose arrData lists categories with their dishes. No type here implements Parcelable, so these
 * objects cannot be written to a Parcel as they stand.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/reservation/inroom-dining-menu (the first in-room dining menu): per menu type,
 * the categories and their dishes.
 */
public class InroomDiningMenuResponse {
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

    public static class Data {
        @SerializedName("type")
        public String type;
        @SerializedName("arr_data")
        public ArrayList<ArrData> arrData;

        /**
         * One category and its dishes.
         */
        public static class ArrData {
            @SerializedName("category")
            public String category;
            /**
             * Integer, not int, so a missing or null category_order stays null instead of 0;
             * unboxing it without a null check throws.
             */
            @SerializedName("category_order")
            public Integer category_order;
            @SerializedName("data_menu")
            public ArrayList<DataMenu> dataMenu;

            public static class DataMenu {
                @SerializedName("id")
                public String id;
                @SerializedName("property_location_id")
                public String propertyLocationId;
                @SerializedName("name")
                public String name;
                @SerializedName("description")
                public String description;
                /**
                 * Price arrives as a string here, while the v2 menu model reads it as an Integer;
                 * flag is a plain string array.
                 */
                @SerializedName("price")
                public String price;
                @SerializedName("order")
                public Integer order;
                @SerializedName("flag")
                public String[] flag;
                @SerializedName("category_description")
                public String categoryDescription;
                @SerializedName("category_short_description")
                public String categoryShortDescription;
            }
        }
    }
}
