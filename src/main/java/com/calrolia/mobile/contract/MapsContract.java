/*
 * Declares the map screen's View and Presenter. Void requests fetch venues, map style, operating
 * hours, the tram schedule and stations, destinations, a reservation URL and ratings. Getters
 * return MapsVenue, TramStation and Destination entities directly, filtered by zoom, point id,
 * keyword or id. The View's loadMapStyle, loadMapData and loadTramStation take no arguments.
 */
package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.MapsRatingParams;
import com.calrolia.mobile.data.model.MapsVenueParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.TramScheduleParams;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.source.local.generated.Destination;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.RecentVenueSearch;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

import java.util.ArrayList;

public interface MapsContract {

  public interface View extends BaseView<Presenter> {

    void showLoadingDialog();

    void hideLoadingDialog();

    void loadMapStyle();

    void loadMapData();

    void loadTramStation();

    void onGetTramScheduleSuccess(TramScheduleResponse response);

    void onGetRoomSuccess(SelectRoomResponse response);

    /**
     * Receives the title and time as two strings, not as a response object like HotelContract's
     * operating-hours callbacks.
     */
    void onGetMapsOperatingHoursSuccess(String title, String time);

    void onGetReservationUrluccess(DiningResResponse response);

    /**
     * Rating has two outcomes: success carries no data, and failure carries a message.
     */
    void onRatingSuccess();

    void onRatingFailed(String message);

  }

  public interface Presenter extends BasePresenter {

    void getMapsVenue(MapsVenueParams mapsVenueParams);

    void getMapsOperatingHours(BaseParams baseParams, String pointId);

    void getMapsStyle(BaseParams baseParams);

    void getTramSchedule(TramScheduleParams tramScheduleParams);

    /**
     * The zoom level is passed as a String, not a number.
     */
    ArrayList<MapsVenue> getMapsVenuePointByZoom(String zoom);

    MapsVenue getPointById(String id);

    ArrayList<MapsVenue> getMapsVenueByPointId(String id);

    ArrayList<MapsVenue> getMapsVenueWithSearch(String keyword);

    /**
     * Recent searches are written as RecentVenueSearch through insertRecentSearch but read back
     * here as MapsVenue items.
     */
    ArrayList<MapsVenue> getVenueRecentSearch();

    /**
     * Void despite its getter name, so it returns no MapsVenue, unlike getPointById.
     */
    void getVenueById(String id);

    void insertRecentSearch(RecentVenueSearch recentVenueSearch);

    void getRoom(BaseParams baseParams);

    ArrayList<TramStation> getAllTramStation();

    void getTramStations(BaseParams baseParams);

    ArrayList<MapsVenue> getAllMapsVenuePoint();

    ArrayList<Destination> getAllDestination();

    /**
     * Takes an id and returns a single Destination, not a list.
     */
    Destination getAllDestinationById(String id);

    void getDestination(BaseParams baseParams);

    void getReservationUrl(DiningResParams diningResParams);

    void mapsRating(MapsRatingParams mapsRatingParams);
  }


}
