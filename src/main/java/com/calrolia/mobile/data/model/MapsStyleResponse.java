package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/hotels/maps/style: the map tiles and access token of the resort map.
 */
public class MapsStyleResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("map_raster")
        public String mapRaster;
        @SerializedName("map_token")
        public String mapToken;
        @SerializedName("map_url")
        public String mapUrl;
    }
}
