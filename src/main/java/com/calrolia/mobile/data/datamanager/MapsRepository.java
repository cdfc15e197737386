/*
 * Combines a server source and a local store for map data behind one object that implements both
 * sides of the maps data contract. Server calls first write the auth token read from the local
 * store into the caller's payload, then hand payload and callback to the server source, which
 * reports back through the callback. Venue and destination requests also get a version looked up
 * by endpoint path. Local calls pass straight through to the local store and return its result
 * unchanged. One shared instance is kept, so both sources are fixed by the first caller of
 * getINSTANCE.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DestinationResponse;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.MapsRatingParams;
import com.calrolia.mobile.data.model.MapsStyleResponse;
import com.calrolia.mobile.data.model.MapsVenueParams;
import com.calrolia.mobile.data.model.MapsVenueResponse;
import com.calrolia.mobile.data.model.TramScheduleParams;
import com.calrolia.mobile.data.model.TramStationsResponse;
import com.calrolia.mobile.data.source.local.MapsLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.Destination;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.RecentVenueSearch;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.calrolia.mobile.data.source.server.MapsServerDataSource;

import java.util.ArrayList;

/**
 * Each server method depends on getAuthToken and getVersions at the bottom of the class, which
 * read from the local store, so the local source must be usable before any request is sent.
 */
public class MapsRepository implements MapsDataSource.LocalDataSource, MapsDataSource.ServerDataSource {

    private final MapsLocalDataSource localDataSource;
    private final MapsServerDataSource serverDataSource;
    /**
     * Set on the first getINSTANCE call and never cleared here, so it lives as long as the class
     * stays loaded.
     */
    private static MapsRepository INSTANCE;

    private MapsRepository(MapsLocalDataSource localDataSource,
                           MapsServerDataSource serverDataSource) {
        this.localDataSource = localDataSource;
        this.serverDataSource = serverDataSource;
    }

    /**
     * Arguments only matter on the first call; once INSTANCE exists, later calls return it and
     * drop the sources they pass, even if those differ.
     */
    public static MapsRepository getINSTANCE(MapsLocalDataSource localDataSource, MapsServerDataSource serverDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new MapsRepository(localDataSource, serverDataSource);
        }
        return INSTANCE;
    }

    // Server Repository
    @Override
    public void getMapsVenue(MapsVenueParams payload, MapsDataSource.ServerDataCallback callback) {
        // Writes into the caller's object, so the payload still carries the current token after
        // this call returns, and any token the caller set beforehand is replaced.
        payload.authToken = getAuthToken();
        // The version is keyed by this exact path string; of the server methods here, only this
        // one and getDestination set a version.
        payload.version = getVersions("/api/hotels/maps/");

        serverDataSource.getMapsVenue(payload, callback);
    }

    @Override
    public void getTramStation(BaseParams payload, MapsDataSource.TramStationsDataCallback callback) {
        payload.authToken = getAuthToken();

        serverDataSource.getTramStation(payload, callback);
    }

    @Override
    public void getTramSchedule(TramScheduleParams payload, MapsDataSource.TramScheduleDataCallback callback) {
        payload.authToken = getAuthToken();

        serverDataSource.getTramSchedule(payload, callback);
    }

    @Override
    public void mapsRating(MapsRatingParams payload, MapsDataSource.MapsRatingDataCallback callback) {
        payload.authToken = getAuthToken();

        serverDataSource.mapsRating(payload, callback);
    }

    @Override
    public void getMapsOperatingHours(BaseParams payload, String pointId, MapsDataSource.GetMapsOperatingHoursCallback callback) {
        payload.authToken = getAuthToken();

        serverDataSource.getMapsOperatingHours(payload, pointId, callback);
    }

    @Override
    public void getRoom(BaseParams payload, RoomCallback.RoomDataCallback callback) {
        payload.authToken = getAuthToken();

        serverDataSource.getRoom(payload, callback);
    }

    @Override
    public void getReservationUrl(DiningResParams payload, MapsDataSource.GetReservationUrlDataCallback callback) {
        payload.authToken = getAuthToken();

        serverDataSource.getReservationUrl(payload, callback);
    }

    @Override
    public void getDestination(BaseParams payload, MapsDataSource.DestinationDataCallback callback) {
        payload.authToken = getAuthToken();
        // The destination key has no trailing slash while the maps key above has one, so each
        // string must match exactly how the local store saved it.
        payload.version = getVersions("/api/general/destination");

        serverDataSource.getDestination(payload, callback);
    }

    @Override
    public void getMapsStyle(BaseParams payload, MapsDataSource.ServerDataCallback callback) {
        payload.authToken = getAuthToken();

        serverDataSource.getMapsStyle(payload, callback);
    }

    // Local Repository
    @Override
    public MapsVenue getPointById(String mapsVenuePointId) {
        return localDataSource.getPointById(mapsVenuePointId);
    }

    @Override
    public void insertMapsVenue(MapsVenueResponse response, MapsDataSource.LocalDataCallback callback) {
        localDataSource.insertMapsVenue(response, callback);
    }

    @Override
    public ArrayList<MapsVenue> getAllMapsVenuePoint() {
        return localDataSource.getAllMapsVenuePoint();
    }

    @Override
    public ArrayList<MapsVenue> getMapsVenuePointByZoom(String zoom) {
        return localDataSource.getMapsVenuePointByZoom(zoom);
    }

    @Override
    public ArrayList<MapsVenue> getMapsVenueByPointId(String pointId) {
        return localDataSource.getMapsVenueByPointId(pointId);
    }

    @Override
    public ArrayList<MapsVenue> getMapsVenueWithSearch(String query) {
        return localDataSource.getMapsVenueWithSearch(query);
    }

    @Override
    public void insertTramStation(TramStationsResponse tramStationsResponse, MapsDataSource.LocalDataCallback callback) {
        localDataSource.insertTramStation(tramStationsResponse, callback);
    }

    @Override
    public ArrayList<TramStation> getTramStation() {
        return localDataSource.getTramStation();
    }

    @Override
    public void insertRecentSearch(RecentVenueSearch recentVenueSearch) {
        localDataSource.insertRecentSearch(recentVenueSearch);
    }

    @Override
    public ArrayList<MapsVenue> getVenueRecentSearch() {
        return localDataSource.getVenueRecentSearch();
    }

    @Override
    public void insertDestination(DestinationResponse response, MapsDataSource.LocalDataCallback callback) {
        localDataSource.insertDestination(response, callback);
    }

    @Override
    public ArrayList<Destination> getAllDestination() {
        return localDataSource.getAllDestination();
    }

    @Override
    public Destination getAllDestinationById(String id) {
        return localDataSource.getAllDestinationById(id);
    }

    @Override
    public void insertMapsStyle(MapsStyleResponse response, MapsDataSource.LocalDataCallback callback) {
        localDataSource.insertMapsStyle(response, callback);
    }

    @Override
    public String getAuthToken() {
        return localDataSource.getAuthToken();
    }

    @Override
    public String getVersions(String endpoint) {
        return localDataSource.getVersions(endpoint);
    }
}
