/*
 * Gson fills these fields from the schedule reply by their SerializedName keys. station_from and
 * station_to arrive as objects with an id and a title. The two time lists are plain string arrays,
 * and either one is null when its key is missing.
 */
package com.calrolia.mobile.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to GET /api/hotels/maps/scheduletimes/{from}/{to}: the tram times (HH:mm) between two
 * stations, both directions.
 */
public class TramScheduleResponse {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("station_from")
        public Station stationFrom;
        @SerializedName("station_to")
        public Station stationTo;
        @SerializedName("boarding_times")
        public String[] boardingTimes;
        @SerializedName("departure_times")
        public String[] departureTimes;

        public static class Station {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
        }
    }
}
