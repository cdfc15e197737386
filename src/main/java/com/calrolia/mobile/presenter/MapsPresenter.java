/*
 * Connects the maps screen to its repository. Venue, map style and tram station results from the
 * server are written to local storage, and the view reloads from the matching insert callback.
 * Destination results are stored the same way, with this presenter as the callback. Synchronous
 * getters read stored venues, destinations and stations straight from the repository. Rating and
 * reservation URL requests show a loading dialog that their callbacks hide. Tram schedule, room
 * and reservation URL failures reach the view through its success methods with null.
 */
package com.calrolia.mobile.presenter;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.contract.MapsContract;
import com.calrolia.mobile.data.datamanager.MapsDataSource;
import com.calrolia.mobile.data.datamanager.MapsRepository;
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
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.TramScheduleParams;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.model.TramStationsResponse;
import com.calrolia.mobile.data.source.local.generated.Destination;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.RecentVenueSearch;
import com.calrolia.mobile.data.source.local.generated.TramStation;

import java.util.ArrayList;

/**
 * Every asynchronous repository call in this class passes this instance, so it implements each
 * matching callback interface.
 */
public class MapsPresenter implements MapsContract.Presenter, MapsDataSource.LocalDataCallback, MapsDataSource.ServerDataCallback, MapsDataSource.TramStationsDataCallback, MapsDataSource.TramScheduleDataCallback, MapsDataSource.MapsRatingDataCallback, MapsDataSource.GetMapsOperatingHoursCallback, MapsDataSource.DestinationDataCallback, RoomCallback.RoomDataCallback, MapsDataSource.GetReservationUrlDataCallback {

    private final MapsRepository mapsRepository;
    private final MapsContract.View mapsView;

    public MapsPresenter(MapsRepository mapsRepository, MapsContract.View mapsView) {
        this.mapsRepository = mapsRepository;
        this.mapsView = mapsView;
    }

    @Override
    public MapsVenue getPointById(String id) {
        // These getters return the repository's result directly, with no callback and no loading
        // dialog.
        return mapsRepository.getPointById(id);
    }

    @Override
    public void getMapsVenue(MapsVenueParams body) {
        mapsRepository.getMapsVenue(body, this);
    }

    @Override
    public void onGetMapsVenueSuccess(MapsVenueParams params, MapsVenueResponse response) {
        // The response must be non-null. "200999" skips the insert and reloads the map straight
        // away. Any other code, or a null code, inserts first. For example, "200" leads to
        // insertMapsVenue, then onInsertMapsVenueSuccess, then loadMapData.
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            mapsRepository.insertMapsVenue(response, this);
        } else {
            mapsView.loadMapData();
        }
    }

    /**
     * Empty: a failed venue fetch triggers no reload and no message.
     */
    @Override
    public void onGetMapsVenueFailed(MapsVenueParams params, String statusCode, String message) {

    }

    @Override
    public void onInsertMapsVenueSuccess() {
        mapsView.loadMapData();
    }

    @Override
    public void getDestination(BaseParams body) {
        mapsRepository.getDestination(body, this);
    }

    @Override
    public void mapsRating(MapsRatingParams body) {
        // The dialog is hidden in both onMapsRatingSuccess and onMapsRatingFailed.
        mapsView.showLoadingDialog();
        mapsRepository.mapsRating(body, this);
    }

    @Override
    public void getMapsOperatingHours(BaseParams body, String pointId) {
        // The pointId is passed through and comes back in the operating-hours callbacks with the
        // response.
        mapsRepository.getMapsOperatingHours(body, pointId, this);
    }

    @Override
    public ArrayList<MapsVenue> getAllMapsVenuePoint() {
        return mapsRepository.getAllMapsVenuePoint();
    }

    @Override
    public ArrayList<MapsVenue> getMapsVenuePointByZoom(String zoom) {
        return mapsRepository.getMapsVenuePointByZoom(zoom);
    }

    @Override
    public ArrayList<MapsVenue> getMapsVenueByPointId(String pointId) {
        return mapsRepository.getMapsVenueByPointId(pointId);
    }

    @Override
    public ArrayList<MapsVenue> getMapsVenueWithSearch(String keyword) {
        return mapsRepository.getMapsVenueWithSearch(keyword);
    }

    @Override
    public ArrayList<Destination> getAllDestination() {
        return mapsRepository.getAllDestination();
    }

    @Override
    public Destination getAllDestinationById(String destinationId) {
        return mapsRepository.getAllDestinationById(destinationId);
    }

    @Override
    public void insertRecentSearch(RecentVenueSearch recentVenueSearch) {
        mapsRepository.insertRecentSearch(recentVenueSearch);
    }

    @Override
    public ArrayList<MapsVenue> getVenueRecentSearch() {
        return mapsRepository.getVenueRecentSearch();
    }

    @Override
    public void getTramStations(BaseParams baseParams) {
        // Only starts the fetch; the stations are stored in onGetTramStationSuccess, and
        // loadTramStation follows from onInsertTramStationSuccess.
        mapsRepository.getTramStation(baseParams, this);
    }

    @Override
    public void getTramSchedule(TramScheduleParams tramScheduleParams) {
        mapsRepository.getTramSchedule(tramScheduleParams, this);
    }

    @Override
    public ArrayList<TramStation> getAllTramStation() {
        return mapsRepository.getTramStation();
    }

    @Override
    public void getRoom(BaseParams baseParams) {
        mapsRepository.getRoom(baseParams, this);
    }

    @Override
    public void getVenueById(String venueId) {

    }

    @Override
    public void getReservationUrl(DiningResParams diningResParams) {
        mapsView.showLoadingDialog();
        mapsRepository.getReservationUrl(diningResParams, this);
    }

    @Override
    public void getMapsStyle(BaseParams baseParams) {
        mapsRepository.getMapsStyle(baseParams, this);
    }

    @Override
    public void onGetMapsStyleSuccess(BaseParams params, MapsStyleResponse response) {
        // The view is not told here; loadMapStyle follows once onInsertMapsStyleSuccess fires.
        mapsRepository.insertMapsStyle(response, this);
    }

    @Override
    public void onGetMapsStyleFailed(BaseParams params, String statusCode, String message) {
        // A failed style fetch calls loadMapStyle just as a successful insert does, so the view
        // goes on either way.
        mapsView.loadMapStyle();
    }

    @Override
    public void onInsertMapsStyleSuccess() {
        mapsView.loadMapStyle();
    }

    @Override
    public void onInsertTramStationSuccess() {
        mapsView.loadTramStation();
    }

    @Override
    public void onGetTramStationSuccess(BaseParams params, TramStationsResponse response) {
        mapsRepository.insertTramStation(response, this);
    }

    /**
     * Empty: a failed station fetch leaves loadTramStation uncalled.
     */
    @Override
    public void onGetTramStationFailed(BaseParams params, String statusCode, String message) {

    }

    @Override
    public void onGetTramScheduleSuccess(TramScheduleParams params, TramScheduleResponse response) {
        mapsView.onGetTramScheduleSuccess(response);
    }

    @Override
    public void onGetTramScheduleFailed(TramScheduleParams params, String statusCode, String message) {
        // A failed schedule reaches the view through its success method with null, so that method
        // must accept a null response.
        mapsView.onGetTramScheduleSuccess(null);
    }

    @Override
    public void onMapsRatingSuccess(MapsRatingParams params, MapsRatingResponse response) {
        mapsView.hideLoadingDialog();
        mapsView.onRatingSuccess();
    }

    @Override
    public void onMapsRatingFailed(MapsRatingParams params, String statusCode, String message) {
        mapsView.hideLoadingDialog();
        mapsView.onRatingFailed(message);
    }

    @Override
    public void onGetMapsOperatingHoursSuccess(BaseParams params, String pointId, MapsOperatingHoursResponse response) {
        // The view gets the closing key and label only when response, data and closingStatus are
        // all non-null. Otherwise nothing is sent, the same as on failure.
        if (response != null && response.data != null && response.data.closingStatus != null) {
            mapsView.onGetMapsOperatingHoursSuccess(response.data.closingStatus.key, response.data.closingStatus.label);
        }
    }

    @Override
    public void onGetMapsOperatingHoursFailed(BaseParams params, String pointId, String statusCode, String message) {

    }

    @Override
    public void onGetRoomSuccess(BaseParams params, SelectRoomResponse response) {
        mapsView.onGetRoomSuccess(response);
    }

    @Override
    public void onGetRoomFailed(BaseParams params, String statusCode, String message) {
        // A failed room fetch is reported as a null success, in the same way as the tram schedule.
        mapsView.onGetRoomSuccess(null);
    }

    @Override
    public void onGetReservationUrlSuccess(DiningResParams params,DiningResResponse response) {
        mapsView.hideLoadingDialog();
        mapsView.onGetReservationUrluccess(response);
    }

    @Override
    public void onGetReservationUrlFailed(DiningResParams params, String statusCode, String message) {
        mapsView.hideLoadingDialog();
        // The dialog is hidden first, then the view receives null in place of the reservation URL
        // response.
        mapsView.onGetReservationUrluccess(null);
    }

    @Override
    public void onGetDestinationSuccess(BaseParams params, DestinationResponse response) {
        // Uses the same "200999" rule as venues. The insert is given this presenter as its
        // callback, while "200999" reloads the map directly.
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            mapsRepository.insertDestination(response, this);
        } else {
            mapsView.loadMapData();
        }
    }

    @Override
    public void onGetDestinationFailed(BaseParams params, String statusCode, String message) {
    }

    @Override
    public void start() {

    }
}
