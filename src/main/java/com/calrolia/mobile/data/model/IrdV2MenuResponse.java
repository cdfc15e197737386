/*
 * Holds the Gson-parsed v2 in-room dining menu: a list of Data, each with categories (ArrData) and
 * their dishes (DataMenu). Each dish field maps one JSON key, except details, which Gson keeps as
 * an untyped JsonArray tree. Details, Items and ItemsQuestions give the shape that tree is read
 * into, three levels deep: question, answer and follow-up choice. No type here is Parcelable.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/reservation/inroom-dining-menu-v2: the in-room dining menu of a property,
 * grouped by category. A dish's details (its questions, e.g. "how cooked?") are kept as raw JSON:
 * they are stored as text and parsed into Details lists when the dish is opened.
 */
public class IrdV2MenuResponse {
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
        /**
         * Data holds only arrData. Unlike the first menu model, a group here has no type key.
         */
        @SerializedName("arr_data")
        public ArrayList<ArrData> arrData;

        /**
         * One category and its dishes.
         */
        public static class ArrData {
            @SerializedName("category")
            public String category;
            /**
             * Integer, so an absent category_order stays null; sorting or comparing it with
             * unboxing throws on that null.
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
                @SerializedName("description")
                public String description;
                @SerializedName("type")
                public String type;
                @SerializedName("image_url")
                public String imageUrl;
                @SerializedName("thumbnail_url")
                public String thumbnailUrl;
                @SerializedName("property_location_id")
                public String propertyLocationId;
                @SerializedName("property_location_name")
                public String propertyLocationName;
                /**
                 * Boxed Integer, so a missing price or discounted_price is null, not 0, unlike the
                 * int prices of the upsell model.
                 */
                @SerializedName("price")
                public Integer price;
                @SerializedName("discounted_price")
                public Integer discounted_price;
                /**
                 * is_active and is_special_offers come through as strings, not booleans; the model
                 * keeps them as sent.
                 */
                @SerializedName("is_active")
                public String isActive;
                @SerializedName("is_special_offers")
                public String isSpeciaOffers;
                @SerializedName("order")
                public Integer order;
                @SerializedName("updated_by")
                public String updatedBy;
                @SerializedName("flag")
                public String[] flag;
                @SerializedName("category_id")
                public String categoryId;
                @SerializedName("category_name")
                public String categoryName;
                @SerializedName("category_order")
                public Integer categoryOrder;
                @SerializedName("category_updated_by")
                public String categoryUpdatedBy;
                @SerializedName("category_description")
                public String categoryDescription;
                @SerializedName("category_short_description")
                public String categoryShortDescription;
                /**
                 * JSON array of Details; its toString() is the stored text.
                 */
                @SerializedName("details")
                public JsonArray details;

                /**
                 * One question of a dish. is_multiple, is_required and max_chosen are 0/1 flags and
                 * a count, as the JSON sends them.
                 */
                public static class Details {
                    /**
                     * Primitive ints, so any missing key reads as 0. A question without
                     * is_required therefore looks the same as one sent with 0.
                     */
                    @SerializedName("id")
                    public int id;
                    @SerializedName("question")
                    public String question;
                    @SerializedName("is_multiple")
                    public int is_multiple;
                    @SerializedName("is_required")
                    public int is_required;
                    @SerializedName("max_chosen")
                    public int max_chosen;
                    /**
                     * Null when the JSON has no items key; for a JSON array, Gson fills an
                     * ArrayList.
                     */
                    @SerializedName("items")
                    public ArrayList<Items> items;

                    /**
                     * An answer; it may carry follow-up questions of its own (items).
                     */
                    public static class Items {
                        @SerializedName("id")
                        public int id;
                        @SerializedName("title")
                        public String title;
                        @SerializedName("question")
                        public String question;
                        @SerializedName("is_multiple")
                        public int is_multiple;
                        @SerializedName("is_required")
                        public int is_required;
                        @SerializedName("max_chosen")
                        public int max_chosen;
                        /**
                         * Also a primitive int, so an answer without an order key reads as order
                         * 0.
                         */
                        @SerializedName("order")
                        public int order;
                        /**
                         * Typed as ItemsQuestions, which has no items field, so nesting stops at
                         * this level.
                         */
                        @SerializedName("items")
                        public ArrayList<ItemsQuestions> items;

                        /**
                         * A follow-up choice. is_filled is the screen's own checked state.
                         */
                        public static class ItemsQuestions {
                            @SerializedName("id")
                            public int id;
                            @SerializedName("title")
                            public String title;
                            @SerializedName("description")
                            public String description;
                            /**
                             * Gson sets is_filled only when the key is present; otherwise it stays
                             * false, so a freshly parsed choice starts unchecked.
                             */
                            @SerializedName("is_filled")
                            public boolean is_filled;
                        }
                    }
                }
            }
        }
    }
}
