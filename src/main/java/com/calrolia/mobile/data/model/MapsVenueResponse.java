/*
 * Gson parses the map venue JSON into these nested classes by key. The envelope carries a version
 * and a list of map points, each point a Data with coordinates, zoom range and building level.
 * Each point's detail list holds the venues there, and each venue has its own operating-hours
 * list. The classes only hold parsed values.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer to GET /api/hotels/maps/: the map points and the venues at each point.
 */
public class MapsVenueResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    /**
     * Version of the venue data; MapsVenueParams sends the cached one in the query.
     */
    @SerializedName("version")
    public Version version;
    @SerializedName("data")
    public ArrayList<Data> data;

    /**
     * A map point; detail lists the venues found there.
     */
    public static class Data {
        @SerializedName("id")
        public String id;
        /**
         * Coordinates arrive as strings; a reader must parse them before using them as numbers.
         */
        @SerializedName("lat")
        public String lat;
        @SerializedName("lon")
        public String lon;
        /**
         * Zoom and building levels are also strings, left unparsed here.
         */
        @SerializedName("min_zoom_level")
        public String min_zoom_level;
        @SerializedName("max_zoom_level")
        public String max_zoom_level;
        @SerializedName("building_level")
        public String building_level;
        @SerializedName("detail")
        public ArrayList<Details> detail;

        public static class Details {
            @SerializedName("id")
            public String id;
            @SerializedName("related_id")
            public String relatedId;
            @SerializedName("type")
            public String type;
            @SerializedName("type_label")
            public String typeLabel;
            /**
             * Boxed Integer, so an absent type_order gives null, not 0.
             */
            @SerializedName("type_order")
            public Integer typeOrder;
            @SerializedName("slug")
            public String slug;
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;
            /**
             * A JSON array of strings; Gson leaves it null when the key is missing.
             */
            @SerializedName("category")
            public String[] category;
            @SerializedName("image_url")
            public String image_url;
            @SerializedName("thumbnail_url")
            public String thumbnail_url;
            @SerializedName("operating_hours")
            public ArrayList<OperatingHours> operatingHours;

            /**
             * One labelled entry of a venue's hours, as a name and value pair of text.
             */
            public static class OperatingHours {
                @SerializedName("name")
                public String name;
                @SerializedName("value")
                public String value;
            }
        }
    }
}
