/*
 * Declares the maps contract: a local store for venues, map style, tram stations, destinations and
 * recent searches, and a server side for those plus ratings, tram schedules, operating hours,
 * reservation links and rooms. Each server callback declared here has a success method that
 * carries the parsed response and a failure method that carries an error code and message. Both
 * methods hand back the request params, so the caller can tell which request answered. Inserts
 * that take a LocalDataCallback signal completion through it.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DestinationResponse;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.MapsRatingParams;
import com.calrolia.mobile.data.model.MapsRatingResponse;
import com.calrolia.mobile.data.model.MapsStyleResponse;
import com.calrolia.mobile.data.model.MapsVenueParams;
import com.calrolia.mobile.data.model.MapsVenueResponse;
import com.calrolia.mobile.data.model.TramScheduleParams;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.model.TramStationsResponse;
import com.calrolia.mobile.data.source.local.generated.Destination;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.RecentVenueSearch;
import com.calrolia.mobile.data.source.local.generated.TramStation;

import java.util.ArrayList;

public interface MapsDataSource {

    /**
     * Has success methods for the venue, style and tram-station inserts. insertDestination is
     * handed the same callback type, and insertRecentSearch takes none.
     */
    interface LocalDataCallback{
        void onInsertMapsVenueSuccess();
        void onInsertMapsStyleSuccess();
        void onInsertTramStationSuccess();
    }

    /**
     * Extends BaseLocalDataSource, so implementations must also satisfy that interface. Venues can
     * be read as all points, by zoom, from recent searches, by a search string or by point id, and
     * getPointById returns a single venue.
     */
    interface LocalDataSource extends BaseLocalDataSource{
        void insertMapsVenue(MapsVenueResponse data, LocalDataCallback callback);
        void insertMapsStyle(MapsStyleResponse data, LocalDataCallback callback);
        void insertTramStation(TramStationsResponse data, LocalDataCallback callback);
        void insertRecentSearch(RecentVenueSearch data);
        void insertDestination(DestinationResponse data, LocalDataCallback callback);
        ArrayList<MapsVenue> getAllMapsVenuePoint();
        ArrayList<MapsVenue> getMapsVenuePointByZoom(String zoom);
        ArrayList<MapsVenue> getVenueRecentSearch();
        ArrayList<MapsVenue> getMapsVenueWithSearch(String search);
        ArrayList<MapsVenue> getMapsVenueByPointId(String pointId);
        MapsVenue getPointById(String pointId);
        ArrayList<TramStation> getTramStation();
        ArrayList<Destination> getAllDestination();
        Destination getAllDestinationById(String id);
    }

    /**
     * Shared by getMapsVenue and getMapsStyle, so one implementer handles both outcomes of both
     * requests. Venue results come back with MapsVenueParams, style results with plain BaseParams.
     */
    interface ServerDataCallback{
        void onGetMapsVenueSuccess(MapsVenueParams params, MapsVenueResponse response);
        void onGetMapsVenueFailed(MapsVenueParams params, String errorCode, String errorMessage);

        void onGetMapsStyleSuccess(BaseParams params, MapsStyleResponse response);
        void onGetMapsStyleFailed(BaseParams params, String errorCode, String errorMessage);
    }

    /**
     * The point id comes back with both outcomes, so answers for several points can each be
     * matched to their request.
     */
    interface GetMapsOperatingHoursCallback{
        void onGetMapsOperatingHoursSuccess(BaseParams params, String pointId, MapsOperatingHoursResponse response);
        void onGetMapsOperatingHoursFailed(BaseParams params, String pointId, String errorCode, String errorMessage);
    }

    interface DestinationDataCallback{
        void onGetDestinationSuccess(BaseParams params, DestinationResponse response);
        void onGetDestinationFailed(BaseParams params, String errorCode, String errorMessage);
    }

    interface MapsRatingDataCallback{
        void onMapsRatingSuccess(MapsRatingParams params, MapsRatingResponse response);
        void onMapsRatingFailed(MapsRatingParams params, String errorCode, String errorMessage);
    }

    interface TramStationsDataCallback{
        void onGetTramStationSuccess(BaseParams params, TramStationsResponse response);
        void onGetTramStationFailed(BaseParams params, String errorCode, String errorMessage);
    }

    interface TramScheduleDataCallback{
        void onGetTramScheduleSuccess(TramScheduleParams params, TramScheduleResponse response);
        void onGetTramScheduleFailed(TramScheduleParams params, String errorCode, String errorMessage);
    }

    /**
     * This is a nested type of this interface and is distinct from any callback with the same name
     * declared elsewhere. A class must implement this one to receive reservation links from a maps
     * server source.
     */
    interface GetReservationUrlDataCallback{
        void onGetReservationUrlSuccess(DiningResParams params, DiningResResponse response);
        void onGetReservationUrlFailed(DiningResParams params, String errorCode, String errorMessage);
    }

    interface ServerDataSource{
        void getMapsVenue(MapsVenueParams params, ServerDataCallback callback);
        void getMapsStyle(BaseParams params, ServerDataCallback callback);
        void getMapsOperatingHours(BaseParams params, String pointId, GetMapsOperatingHoursCallback callback);
        void getDestination(BaseParams params, DestinationDataCallback callback);
        void mapsRating(MapsRatingParams params, MapsRatingDataCallback callback);
        void getTramStation(BaseParams params, TramStationsDataCallback callback);
        void getTramSchedule(TramScheduleParams params, TramScheduleDataCallback callback);
        void getReservationUrl(DiningResParams params, GetReservationUrlDataCallback callback);
        /**
         * Room answers use RoomCallback.RoomDataCallback rather than a callback declared here.
         */
        void getRoom(BaseParams params, RoomCallback.RoomDataCallback callback);
    }
}
