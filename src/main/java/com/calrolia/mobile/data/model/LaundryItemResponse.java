/*
 * Gson fills these public fields from the laundry-item JSON by their @SerializedName keys. The
 * status_code, success and message envelope wraps a version and a list of Data. Each Data holds
 * arrData categories, and each category holds its dataMenu items. Nothing here computes or
 * validates; readers use the fields as parsed.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/reservation/laundry-item: the laundry price list of a property, grouped by
 * category.
 */
public class LaundryItemResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    /**
     * Returned alongside the list; LaundryItemParams sends the cached version for the same
     * property.
     */
    @SerializedName("version")
    public Version version;
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {
        @SerializedName("arr_data")
        public ArrayList<ArrData> arrData;

        /**
         * One category and its items.
         */
        public static class ArrData {
            @SerializedName("category")
            public String category;
            /**
             * Boxed Integer, so a missing key stays null rather than 0; nothing here sorts by it.
             */
            @SerializedName("category_order")
            public Integer category_order;
            @SerializedName("data_menu")
            public ArrayList<DataMenu> dataMenu;

            public static class DataMenu {
                @SerializedName("id")
                public String id;
                @SerializedName("name")
                public String name;
                @SerializedName("type")
                public String type;
                /**
                 * Kept as text exactly as sent; no number parsing happens here.
                 */
                @SerializedName("price")
                public String price;
                @SerializedName("order")
                public Integer order;
                @SerializedName("category_description")
                public String categoryDescription;
                @SerializedName("category_short_description")
                public String categoryShortDescription;
            }
        }
    }
}
