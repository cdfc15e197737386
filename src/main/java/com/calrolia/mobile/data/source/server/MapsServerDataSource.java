/*
 * Forwards each maps request to one shared MapsServerHelper, adding a fixed endpoint URL from
 * Constants and the stored Context, so callers never handle URLs or a Context. The class is a
 * lazily created singleton: the first getINSTANCE call stores its Context and creates the helper,
 * and later calls return that same instance. Every method returns nothing; results come back only
 * through the callback passed in.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.datamanager.MapsDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.MapsRatingParams;
import com.calrolia.mobile.data.model.MapsVenueParams;
import com.calrolia.mobile.data.model.TramScheduleParams;
import com.calrolia.mobile.utils.Constants;

public class MapsServerDataSource implements MapsDataSource.ServerDataSource {
    /**
     * Single shared instance, created on the first getINSTANCE call.
     */
    private static MapsServerDataSource INSTANCE;
    /**
     * Static and assigned in the same step as INSTANCE, so any instance method runs with a
     * non-null helper.
     */
    private static MapsServerHelper helper;
    private Context context;

    private MapsServerDataSource(Context context) {
        this.context = context;
    }

    /**
     * The context argument is used only on the first call; later calls ignore it and return the
     * existing instance, so the first caller's Context serves every request.
     */
    public static MapsServerDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MapsServerDataSource(context);
            helper = new MapsServerHelper();
        }

        return INSTANCE;
    }

    @Override
    public void getMapsVenue(MapsVenueParams params, MapsDataSource.ServerDataCallback callback) {
        helper.getMapsVenue(context, Constants.GET_MAPS_VENUE_URL, params, callback);
    }

    @Override
    public void getTramStation(BaseParams params, MapsDataSource.TramStationsDataCallback callback) {
        helper.getTramStation(context, Constants.GET_TRAM_STATION_URL, params, callback);
    }

    @Override
    public void getTramSchedule(TramScheduleParams params, MapsDataSource.TramScheduleDataCallback callback) {
        helper.getTramSchedule(context, Constants.GET_TRAM_SCHEDULE_URL, params, callback);
    }

    @Override
    public void mapsRating(MapsRatingParams params, MapsDataSource.MapsRatingDataCallback callback) {
        helper.mapsRating(context, Constants.MAPS_RATING_URL, params, callback);
    }

    @Override
    public void getMapsOperatingHours(BaseParams params, String pointId, MapsDataSource.GetMapsOperatingHoursCallback callback) {
        // pointId travels separately from params and is handed to the helper unchanged.
        helper.getMapsOperatingHours(context, Constants.GET_MAPS_OPERATING_HOURS_URL, params, pointId, callback);
    }

    @Override
    public void getRoom(BaseParams params, RoomCallback.RoomDataCallback callback) {
        // Delegates to the helper's getRooms with GET_ROOM_URL.
        helper.getRooms(context, Constants.GET_ROOM_URL, params, callback);
    }

    @Override
    public void getReservationUrl(DiningResParams params, MapsDataSource.GetReservationUrlDataCallback callback) {
        helper.getReservationUrl(context, Constants.GET_RESERVATION_URL_URL, params, callback);
    }

    @Override
    public void getDestination(BaseParams params, MapsDataSource.DestinationDataCallback callback) {
        helper.getDestination(context, Constants.GET_DESTINATION_URL, params, callback);
    }

    @Override
    public void getMapsStyle(BaseParams params, MapsDataSource.ServerDataCallback callback) {
        helper.getMapsStyle(context, Constants.GET_MAPS_STYLE_URL, params, callback);
    }
}
