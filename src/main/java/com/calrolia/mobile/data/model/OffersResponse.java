/*
 * Gson maps the offer-list JSON onto these nested classes by their @SerializedName keys. The
 * envelope holds a version and a Data block: its category array lists category names, and its data
 * list holds the offers. Each offer (DataArr) carries its text, images, date ranges, prices,
 * venues, map points and videos. A featured offer's detail list holds further offers, which reuse
 * every DataArr field through Detail. OffersDetailResponse reuses DataArr for a single offer, so a
 * change here changes both answers.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/offers/offer: the offer categories and the offers, featured ones with the
 * offers they group.
 */
public class OffersResponse {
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

    public static class Data {
        @SerializedName("category")
        public String[] category;
        /**
         * The offers themselves; the key "data" appears at both levels, so the JSON nests data
         * inside data.
         */
        @SerializedName("data")
        public ArrayList<DataArr> data;

        /**
         * One offer. A "featured" offer groups other offers in detail.
         */
        public static class DataArr {
            @SerializedName("id")
            public String id;
            @SerializedName("type")
            public String type;
            @SerializedName("title")
            public String title;
            @SerializedName("subtitle")
            public String subtitle;
            @SerializedName("description")
            public String description;
            @SerializedName("location_name")
            public String locationName;
            @SerializedName("thumbnail_url")
            public String thumbnailUrl;
            @SerializedName("image_url")
            public String imageUrl;
            @SerializedName("images_url")
            public String[] imagesUrl;
            @SerializedName("category")
            public String[] category;
            @SerializedName("category_slug")
            public String[] categorySlug;
            @SerializedName("promotion_code")
            public String promotionCode;
            /**
             * A boxed Integer, so an absent key stays null; comparing it as an int must guard for
             * null first.
             */
            @SerializedName("is_show_ribbon_mobile_app")
            public Integer isShowRibbonMobileApp;
            /**
             * Two separate ranges of the same shape, parsed independently; either may be null when
             * its key is absent.
             */
            @SerializedName("display_date")
            public DateRange displayDate;
            @SerializedName("happening_date")
            public DateRange happeningDate;
            @SerializedName("valid_on_short_date")
            public String validOnShortDate;
            @SerializedName("valid_on_formatted")
            public String[] validOnFormatted;
            @SerializedName("valid_on_dates")
            public String[] validOnDates;
            @SerializedName("share_url")
            public String shareUrl;
            @SerializedName("price_url")
            public String price_url;
            @SerializedName("videos")
            public ArrayList<Video> videos;
            @SerializedName("pricing")
            public ArrayList<Pricing> pricing;
            @SerializedName("items")
            public ArrayList<Items> items;
            @SerializedName("maps")
            public ArrayList<Maps> maps;
            /**
             * The offers a featured offer groups. Each Detail is itself a DataArr, so Gson can
             * fill a further detail list inside it from nested JSON.
             */
            @SerializedName("detail")
            public ArrayList<Detail> detail;

            /**
             * A start and end date (yyyy-MM-dd).
             */
            public static class DateRange {
                /**
                 * The dates stay strings and nothing here parses them, so a caller must parse
                 * yyyy-MM-dd itself.
                 */
                @SerializedName("start")
                public String start;
                @SerializedName("end")
                public String end;
            }

            public static class Video {
                @SerializedName("url")
                public String url;
                @SerializedName("url_local")
                public String url_local;
                @SerializedName("thumbnail")
                public String thumbnail;
                @SerializedName("title")
                public String title;
            }

            /**
             * A price line; only its first price is shown.
             */
            public static class Pricing {
                @SerializedName("description")
                public String description;
                /**
                 * Gson leaves this null when the key is absent, so reading its first element needs
                 * a null check and a size check.
                 */
                @SerializedName("data_price")
                public ArrayList<DataPrice> dataPrice;

                public static class DataPrice {
                    @SerializedName("price")
                    public String price;
                    @SerializedName("price_label")
                    public String priceLabel;
                }
            }

            /**
             * A venue the offer applies to; openReservation "1" allows booking it.
             */
            public static class Items {
                @SerializedName("id")
                public String id;
                @SerializedName("title")
                public String title;
                @SerializedName("type")
                public String type;
                /**
                 * Kept as a String, so callers compare text such as "1" rather than test a
                 * boolean.
                 */
                @SerializedName("open_reservation")
                public String openReservation;
            }

            /**
             * A map point of the offer.
             */
            public static class Maps {
                @SerializedName("id")
                public String id;
                @SerializedName("title")
                public String title;
            }

            /**
             * An offer inside a featured offer: the same fields as an offer, plus its property
             * name.
             */
            public static class Detail extends DataArr {
                /**
                 * Gson also fills the DataArr fields a Detail inherits and rejects a class whose
                 * hierarchy maps one JSON name twice, so new keys here must not reuse a DataArr
                 * name; property_location_name is distinct from location_name.
                 */
                @SerializedName("property_location_name")
                public String propertyLocationName;
            }
        }
    }
}
