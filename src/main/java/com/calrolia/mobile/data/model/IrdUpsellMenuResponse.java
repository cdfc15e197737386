/*
 * Holds the Gson-parsed upsell answer as plain objects: a list of offers, each split into
 * categories that list their menus. No type here is Parcelable.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET .../inroom-dining-menu-v2/upsell-menu: the upsell offers (e.g. drinks, desserts)
 * for the dishes in the cart, each with categories of menus.
 */
public class IrdUpsellMenuResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("thumbnail_url")
        public String thumbnailUrl;
        /**
         * Primitive int, so a missing start_from reads as 0, not null.
         */
        @SerializedName("start_from")
        public int startFrom;
        @SerializedName("categories")
        public ArrayList<Categories> categories;

        public static class Categories {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("menus")
            public ArrayList<Menus> menus;

            /**
             * One upsell item; a discountedPrice above 0 replaces price.
             */
            public static class Menus {
                @SerializedName("id")
                public String id;
                @SerializedName("title")
                public String title;
                @SerializedName("description")
                public String description;
                /**
                 * Both prices are ints, so a missing key gives 0. With price 30000 and
                 * discountedPrice 25000, the shown price is 25000. With discountedPrice 0, whether
                 * sent or absent, price 30000 stands.
                 */
                @SerializedName("price")
                public int price;
                @SerializedName("discounted_price")
                public int discountedPrice;
            }
        }
    }
}
