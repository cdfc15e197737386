/*
 * Connects the hotel screens to HotelRepository. Each request method forwards to the repository
 * and passes this presenter as the callback, so every asynchronous result comes back through one
 * of the on…Success or on…Failed methods below. The synchronous getters return the repository's
 * locally stored data directly and make no request. Most catalog success handlers store the
 * response through an insert method unless the status code is "200999". User-triggered actions
 * (cancel, reservation URL, reservation token, room) show a loading dialog before the request, and
 * both their success and failure handlers hide it.
 */
package com.calrolia.mobile.presenter;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelDataSource;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BaseResponse;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenParams;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.HotelAccommodationParams;
import com.calrolia.mobile.data.model.HotelAccommodationResponse;
import com.calrolia.mobile.data.model.HotelDiningParams;
import com.calrolia.mobile.data.model.HotelDiningResponse;
import com.calrolia.mobile.data.model.HotelExperienceParams;
import com.calrolia.mobile.data.model.HotelExperienceResponse;
import com.calrolia.mobile.data.model.HotelFloraFaunaParams;
import com.calrolia.mobile.data.model.HotelFloraFaunaResponse;
import com.calrolia.mobile.data.model.HotelGalleryParams;
import com.calrolia.mobile.data.model.HotelGalleryResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelInfoResponse;
import com.calrolia.mobile.data.model.HotelSpaParams;
import com.calrolia.mobile.data.model.HotelSpaResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.RoomServiceParams;
import com.calrolia.mobile.data.model.RoomServiceResponse;
import com.calrolia.mobile.data.model.RsDetailParams;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.RsHistoryParams;
import com.calrolia.mobile.data.model.RsHistoryResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.DiningMenus;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodation;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLife;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTrips;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.HotelExperience;
import com.calrolia.mobile.data.source.local.generated.HotelFloraFauna;
import com.calrolia.mobile.data.source.local.generated.HotelGallery;
import com.calrolia.mobile.data.source.local.generated.HotelGuruGuru;
import com.calrolia.mobile.data.source.local.generated.HotelPools;
import com.calrolia.mobile.data.source.local.generated.HotelSpa;
import com.calrolia.mobile.data.source.local.generated.HotelTheBoat;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistory;
import com.calrolia.mobile.data.source.local.generated.SpaPrice;

import java.util.ArrayList;

/**
 * One instance implements every callback interface it hands to the repository, so all results
 * arrive at this single object. It keeps no per-request state, so a result is identified only by
 * which callback method is called and by the params passed back into it.
 */
public class HotelPresenter implements HotelContract.Presenter, HotelDataSource.HotelDiningDataCallback,
        HotelDataSource.HotelAccommodationDataCallback, HotelDataSource.HotelGalleryDataCallback,
        HotelDataSource.HotelFloraFaunaDataCallback, HotelDataSource.HotelExperienceDataCallback,
        HotelDataSource.HotelSpaDataCallback, HotelDataSource.RoomServiceDataCallback, HotelDataSource.RsHistoryDataCallback,
        HotelDataSource.PropertyDataCallback, HotelDataSource.LocalDataCallback, HotelDataSource.CancelRoomServiceDataCallback,
        HotelDataSource.RsDetailDataCallback, HotelDataSource.GetReservationUrlDataCallback,
        HotelDataSource.HotelInfoDataCallback, HotelDataSource.GetDiningOperatingHoursCallback,
        HotelDataSource.SendReservationTokenDataCallback, RoomCallback.RoomDataCallback
 {

    /**
     * Serves both roles: it starts remote requests and it answers local lookups such as the
     * ByCategory and ById getters.
     */
    private final HotelRepository hotelRepository;

    /**
     * Receives results and loading-dialog toggles. The catalog fetches never report to it
     * directly; the view reads their stored data through the getters instead.
     */
    private final HotelContract.View hotelView;

    /**
     * Neither argument is checked for null; a null view would fail only when a dialog toggle or
     * view-bound callback runs.
     */
    public HotelPresenter(HotelRepository hotelRepository, HotelContract.View hotelView) {
        this.hotelRepository = hotelRepository;
        this.hotelView = hotelView;
    }

    /**
     * The result goes to onHotelDiningSuccess, which stores it and does not notify the view, so
     * the view must read it back with getHotelDiningByCategory.
     */
    @Override
    public void getHotelDining(HotelDiningParams params) {
        hotelRepository.getHotelDining(params, this);
    }

    @Override
    public void getHotelSpa(HotelSpaParams params) {
        hotelRepository.getHotelSpa(params, this);
    }

    @Override
    public void getHotelAccommodation(HotelAccommodationParams params) {
        hotelRepository.getHotelAccommodation(params, this);
    }

    @Override
    public void getHotelExperience(HotelExperienceParams params) {
        hotelRepository.getHotelExperience(params, this);
    }

    @Override
    public void getHotelGallery(HotelGalleryParams params) {
        hotelRepository.getHotelGallery(params, this);
    }

    @Override
    public void getProperty(PropertyParams params) {
        hotelRepository.getProperty(params, this);
    }

    @Override
    public void getHotelInfo(HotelInfoParams params) {
        hotelRepository.getHotelInfo(params, this);
    }

    /**
     * The parameterised overload refreshes from the network into storage; the no-argument overload
     * below only reads what storage already holds.
     */
    @Override
    public void getRoomService(RoomServiceParams params) {
        hotelRepository.getRoomService(params, this);
    }

    @Override
    public ArrayList<RoomService> getRoomService() {
        return hotelRepository.getRoomService();
    }

    /**
     * The repository method is named getRsHistory. A successful result is inserted with this
     * presenter as callback, and onGetRsSuccess then tells the view.
     */
    @Override
    public void getRoomServiceHistory(RsHistoryParams params) {
        hotelRepository.getRsHistory(params, this);
    }

    @Override
    public ArrayList<RoomServiceHistory> getRoomServiceHistory() {
        return hotelRepository.getRsHistory();
    }

    /**
     * Local lookups like this one start no request, so they return only what an earlier successful
     * fetch has inserted.
     */
    @Override
    public ArrayList<HotelSpa> getHotelSpaByCategory(String category) {
        return hotelRepository.getHotelSpaByCategory(category);
    }

    @Override
    public ArrayList<HotelGallery> getHotelGalleryByCategory(String category) {
        return hotelRepository.getHotelGalleryByCategory(category);
    }

    @Override
    public ArrayList<HotelFloraFauna> getHotelFloraFaunaByCategory(String category) {
        return hotelRepository.getHotelFloraFaunaByCategory(category);
    }

    @Override
    public ArrayList<Categories> getCategoriesByHotel(String endpoint) {
        return hotelRepository.getCategoriesByHotel(endpoint);
    }

    @Override
    public ArrayList<HotelExperience> getHotelExperienceByCategories(String category) {
        return hotelRepository.getHotelExperienceByCategory(category);
    }

    @Override
    public ArrayList<HotelTheBoat> getHotelTheBoat() {
        return hotelRepository.getHotelTheBoat();
    }

    @Override
    public ArrayList<HotelBoatLife> getHotelBoatLife() {
        return hotelRepository.getHotelBoatLife();
    }

    @Override
    public ArrayList<HotelBoatTrips> getHotelBoatTrips() {
        return hotelRepository.getHotelBoatTrips();
    }

    @Override
    public ArrayList<HotelPools> getHotelPools() {
        return hotelRepository.getHotelPools();
    }

    @Override
    public ArrayList<HotelDining> getHotelDiningByCategory(String category) {
        return hotelRepository.getHotelDiningByCategory(category);
    }

    @Override
    public ArrayList<HotelAccommodation> getHotelAccommodationByPropertyId(String propertyId) {
        return hotelRepository.getHotelAccommodationByPropertyId(propertyId);
    }

    /**
     * Operating hours are looked up by both an api key and an id, so the same id can carry
     * different hours under different api values.
     */
    @Override
    public ArrayList<OperatingHours> getOperatingHoursByApi(String api, String id) {
        return hotelRepository.getOperatingHoursByApi(api, id);
    }

    @Override
    public ArrayList<CalroliaProperty> getProperty() {
        return hotelRepository.getProperty();
    }

    @Override
    public ArrayList<CalroliaProperty> getPropertyByLocationId(String locationId) {
        return hotelRepository.getPropertyByLocationId(locationId);
    }

    @Override
    public ArrayList<SpaPrice> getSpaPriceBySpaId(String id) {
        return hotelRepository.getSpaPriceBySpaId(id);
    }

    @Override
    public HotelAccommodation getAccommodationById(String id) {
        return hotelRepository.getAccommodationById(id);
    }

    @Override
    public HotelDining getDiningById(String id) {
        return hotelRepository.getDiningById(id);
    }

    @Override
    public HotelSpa getSpaById(String id) {
        return hotelRepository.getSpaById(id);
    }

    @Override
    public HotelPools getPoolsById(String id) {
        return hotelRepository.getPoolsById(id);
    }

    @Override
    public HotelExperience getExperienceById(String id, String type) {
        return hotelRepository.getExperienceById(id, type);
    }

    @Override
    public HotelFloraFauna getFloraFaunaById(String id, String category) {
        return hotelRepository.getFloraFaunaById(id, category);
    }

    @Override
    public HotelTheBoat getHotelTheBoatById(String id) {
        return hotelRepository.getHotelTheBoatById(id);
    }

    @Override
    public HotelBoatLife getHotelBoatLifeById(String id) {
        return hotelRepository.getHotelBoatLifeById(id);
    }

    @Override
    public HotelBoatTrips getHotelBoatTripsById(String id) {
        return hotelRepository.getHotelBoatTripsById(id);
    }

    @Override
    public HotelGuruGuru getGuruGuru() {
        return hotelRepository.getGuruGuru();
    }

    @Override
    public ArrayList<DiningMenus> getDiningMenuesByDiningId(String diningId) {
        return hotelRepository.getDiningMenuesByDiningId(diningId);
    }

    /**
     * Unlike the catalog fetches, the detail result is passed straight to the view in
     * onRsDetailSuccess and is not stored.
     */
    @Override
    public void getRsDetail(RsDetailParams params) {
        hotelRepository.getRsDetail(params, this);
    }

    /**
     * The dialog is shown before the request so that a fast callback's hideLoadingDialog cannot
     * run before the show. The repository takes the id first, so the argument order differs from
     * this method's.
     */
    @Override
    public void cancelRoomService(BaseParams params, String id) {
        hotelView.showLoadingDialog();
        hotelRepository.cancelRoomService(id, params, this);
    }

    @Override
    public void getReservationUrl(DiningResParams params) {
        hotelView.showLoadingDialog();
        hotelRepository.getReservationUrl(params, this);
    }

    @Override
    public void sendReservationToken(DiningResTokenParams params) {
        hotelView.showLoadingDialog();
        hotelRepository.sendReservationToken(params, this);
    }

    /**
     * The overload with diningId completes in the onDiningOperatingHoursSuccess that receives a
     * MapsOperatingHoursResponse. The overload without it completes in the one that receives a
     * DiningOperatingHoursResponse.
     */
    @Override
    public void getDiningOperatingHours(BaseParams params, String diningId) {
        hotelRepository.getDiningOperatingHours(params, diningId, this);
    }

    @Override
    public void getDiningOperatingHours(BaseParams params) {
        hotelRepository.getDiningOperatingHours(params, this);
    }


    /**
     * Follows the same show-then-request order as cancelRoomService; onGetRoomSuccess and
     * onGetRoomFailed both hide the dialog.
     */
    @Override
    public void getRoom(BaseParams params) {
        hotelView.showLoadingDialog();
        hotelRepository.getRoom(params, this);
    }


    /**
     * Nothing is loaded on start; the view must call the fetch methods itself.
     */
    @Override
    public void start() {

    }

    /**
     * A "200999" status skips the insert and leaves stored data as it was. The check is
     * case-insensitive and compares the literal to the field, so a null statusCode is not equal
     * and the response is still inserted.
     */
    @Override
    public void onHotelDiningSuccess(HotelDiningParams params, HotelDiningResponse response) {
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            hotelRepository.insertHotelDining(response);
        }
    }

    /**
     * Failures of the catalog fetches are dropped: storage is unchanged and the view is not told.
     */
    @Override
    public void onHotelDiningFailed(HotelDiningParams params, String errorCode, String errorMessage) {

    }

    @Override
    public void onHotelAccommodationSuccess(HotelAccommodationParams params, HotelAccommodationResponse response) {
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            hotelRepository.insertHotelAccommodation(response);
        }
    }

    @Override
    public void onHotelAccommodationFailed(HotelAccommodationParams params, String errorCode, String errorMessage) {

    }

    @Override
    public void onHotelSpaSuccess(HotelSpaParams params, HotelSpaResponse response) {
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            hotelRepository.insertHotelSpa(response);
        }
    }

    @Override
    public void onHotelSpaFailed(HotelSpaParams params, String errorCode, String errorMessage) {

    }

    @Override
    public void onHotelExperienceSuccess(HotelExperienceParams params, HotelExperienceResponse response) {
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            hotelRepository.insertHotelExperience(response);
        }
    }

    @Override
    public void onHotelExperienceFailed(HotelExperienceParams params, String errorCode, String errorMessage) {

    }

    /**
     * Same rule as the dining handler: any status code other than "200999", null included,
     * replaces the stored gallery data.
     */
    @Override
    public void onHotelGallerySuccess(HotelGalleryParams params, HotelGalleryResponse response) {
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            hotelRepository.insertHotelGallery(response);
        }

    }

    @Override
    public void onHotelGalleryFailed(HotelGalleryParams params, String errorCode, String errorMessage) {

    }

    @Override
    public void onRoomServiceSuccess(RoomServiceParams params, RoomServiceResponse response) {
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            hotelRepository.insertRoomService(response);
        }
    }

    @Override
    public void onRoomServiceFailed(RoomServiceParams params, String errorCode, String errorMessage) {

    }

    /**
     * This insert, unlike the catalog inserts, receives this presenter as callback so completion
     * can reach the view. On "200999" nothing is inserted and nothing is reported, so the view is
     * not prompted to reload.
     */
    @Override
    public void onRsHistorySuccess(RsHistoryParams params, RsHistoryResponse response) {
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            hotelRepository.insertRoomServiceHistory(response, this);
        }
    }

    /**
     * The view receives the same notification as after a successful insert, so it goes on to read
     * whatever getRoomServiceHistory() already holds.
     */
    @Override
    public void onRsHistoryFailed(RsHistoryParams params, String errorCode, String errorMessage) {
        hotelView.onGetRsHistorySuccess();
    }

    /**
     * The insert gets this presenter as callback, but onGetPropertySuccess does nothing, so the
     * view is not informed when property data changes.
     */
    @Override
    public void onPropertySuccess(PropertyParams params, PropertyResponse response) {
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            hotelRepository.insertProperty(response, this);
        }
    }

    @Override
    public void onPropertyFailed(PropertyParams params, String errorCode, String errorMessage) {

    }

    /**
     * Failure of the detail request (below) neither notifies the view nor touches a dialog,
     * because getRsDetail never showed one.
     */
    @Override
    public void onRsDetailSuccess(RsDetailParams params, RsDetailResponse response) {
        hotelView.onGetDetailSuccess(response);
    }

    @Override
    public void onRsDetailFailed(RsDetailParams params, String errorCode, String errorMessage) {

    }

    /**
     * Completion of the property insert; deliberately reports nothing.
     */
    @Override
    public void onGetPropertySuccess() {

    }

    /**
     * Completion of the room-service-history insert; this is the path by which fresh history
     * reaches the view.
     */
    @Override
    public void onGetRsSuccess() {
        hotelView.onGetRsHistorySuccess();
    }

    /**
     * The dialog is hidden before the view is told, so the view's follow-up runs with the dialog
     * already dismissed.
     */
    @Override
    public void onCancelRoomServiceSuccess(BaseParams params, BaseResponse response) {
        hotelView.hideLoadingDialog();
        hotelView.onCancelRoomServiceSuccess();
    }

    /**
     * Only the dialog is hidden; the error code and message are not passed on.
     */
    @Override
    public void onCancelRoomServiceFailed(BaseParams params, String errorCode, String errorMessage) {
        hotelView.hideLoadingDialog();
    }

    /**
     * The presenter offers no request method for flora and fauna, yet this handler stores any
     * result delivered to it under the usual "200999" rule.
     */
    @Override
    public void onHotelFloraFaunaSuccess(HotelFloraFaunaParams params, HotelFloraFaunaResponse response) {
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            hotelRepository.insertHotelFloraFauna(response);
        }
    }

    @Override
    public void onHotelFloraFaunaFailed(HotelFloraFaunaParams params, String errorCode, String errorMessage) {

    }

    @Override
    public void onGetReservationUrlSuccess(DiningResParams params, DiningResResponse response) {
        hotelView.hideLoadingDialog();
        hotelView.onGetReservationUrluccess(response);
    }

    /**
     * Example: "900001" reaches the view unchanged, while "500" is reported as "900000" with the
     * original message. A null errorCode only hides the dialog and shows no error.
     */
    @Override
    public void onGetReservationUrlFailed(DiningResParams params, String errorCode, String errorMessage) {
        hotelView.hideLoadingDialog();
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                case "900001":
                    hotelView.onGeneralError(errorCode, errorMessage);
                    break;
                default:
                    hotelView.onGeneralError("900000", errorMessage);
            }
        }
    }

    /**
     * The response is passed on without checking its status code.
     */
    @Override
    public void onSendReservationTokenSuccess(DiningResTokenParams params, DiningResTokenResponse response) {
        hotelView.hideLoadingDialog();
        hotelView.onSendReservationTokenuccess(response);
    }

    /**
     * Failure reuses the success method with a null response, so the view must treat null as the
     * failure case.
     */
    @Override
    public void onSendReservationTokenFailed(DiningResTokenParams params, String errorCode, String errorMessage) {
        hotelView.hideLoadingDialog();
        hotelView.onSendReservationTokenuccess(null);
    }

    /**
     * Unlike the other catalog handlers, a null statusCode does nothing here. "200999" tells the
     * view that nothing changed; any other code stores the data with this presenter as callback.
     */
    @Override
    public void onHotelInfoSuccess(HotelInfoParams params, HotelInfoResponse response) {
        if (response.statusCode != null) {
            switch (response.statusCode) {
                case "200999":
                    hotelView.onDataNotChanged();
                    break;
                default:
                    hotelRepository.insertHotelInfo(response, this);
                    break;
            }
        }
    }

    @Override
    public void onHotelInfoFailed(HotelInfoParams params, String errorCode, String errorMessage) {

    }

    /**
     * Result of the overload that took a diningId. A null response or null data is dropped
     * silently, and the view gets no signal.
     */
    @Override
    public void onDiningOperatingHoursSuccess(BaseParams params, String diningId, MapsOperatingHoursResponse response) {
        if (response != null && response.data != null) {
            hotelView.onGetDiningOperatingHoursSuccess(response);
        }
    }

    /**
     * The failure signatures are crossed relative to the success ones: this one lacks diningId and
     * the one below carries it. Both ignore the failure.
     */
    @Override
    public void onDiningOperatingHoursFailed(BaseParams params, String errorCode, String errorMessage) {

    }

    /**
     * Result of the overload without diningId; it uses the same null guards and the same view
     * method, selected by response type.
     */
    @Override
    public void onDiningOperatingHoursSuccess(BaseParams params, DiningOperatingHoursResponse response) {
        if (response != null && response.data != null) {
            hotelView.onGetDiningOperatingHoursSuccess(response);
        }
    }

    @Override
    public void onDiningOperatingHoursFailed(BaseParams params, String diningId, String errorCode, String errorMessage) {

    }

    /**
     * Hides the dialog shown in getRoom, then hands the response to the view unchecked.
     */
    @Override
    public void onGetRoomSuccess(BaseParams params, SelectRoomResponse response) {
        hotelView.hideLoadingDialog();
        hotelView.onGetRoomSuccess(response);
    }

    /**
     * Example: "900000" becomes "900002" and "900001" becomes "900003", both through
     * onGeneralError. Any other code goes to onGetRoomFailed unchanged. A null errorCode only
     * hides the dialog.
     */
    @Override
    public void onGetRoomFailed(BaseParams params, String errorCode, String errorMessage) {
        hotelView.hideLoadingDialog();
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    hotelView.onGeneralError("900002", errorMessage);
                    break;
                case "900001":
                    hotelView.onGeneralError("900003", errorMessage);
                    break;
                default:
                    hotelView.onGetRoomFailed(errorCode, errorMessage);
            }
        }
    }
}
