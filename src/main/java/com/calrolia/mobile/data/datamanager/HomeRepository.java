/*
 * Serves the home screen's data by putting a local store and a server client behind one object
 * that implements both the local and the server contracts of HomeDataSource. Local reads and
 * inserts pass straight through to the local source, unchanged. Server calls first write the
 * stored auth token into the caller's params object, and for cached resources the stored version
 * of each endpoint as well. They then hand that same object and the callback to the server source,
 * so results arrive later through the callback. One shared instance holds both sources for the
 * life of the process.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckFeedbackParams;
import com.calrolia.mobile.data.model.HomeInfoParams;
import com.calrolia.mobile.data.model.HomeInfoResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelInfoResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ShareReservationParams;
import com.calrolia.mobile.data.model.StayDetailsParams;
import com.calrolia.mobile.data.model.StayDetailsResponse;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.VoucherGiftResponse;
import com.calrolia.mobile.data.source.local.HomeLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.PromotionFeatured;
import com.calrolia.mobile.data.source.local.generated.PromotionOffers;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.StayDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsRooms;
import com.calrolia.mobile.data.source.local.generated.VoucherGift;
import com.calrolia.mobile.data.source.local.generated.Whatson;
import com.calrolia.mobile.data.source.server.HomeServerDataSource;

import java.util.ArrayList;

public class HomeRepository implements HomeDataSource.LocalDataSource, HomeDataSource.ServerDataSource {

    /**
     * Holds the one shared repository; it stays null until the first getINSTANCE call and nothing
     * in this class resets it.
     */
    private static HomeRepository INSTANCE = null;
    private final HomeLocalDataSource localDataSource;
    private final HomeServerDataSource serverDataSource;

    private HomeRepository(HomeLocalDataSource localDataSource, HomeServerDataSource serverDataSource) {
        this.localDataSource = localDataSource;
        this.serverDataSource = serverDataSource;
    }

    /**
     * Builds the repository on the first call only. Later calls ignore their arguments, so the
     * instance keeps the two sources it was first given, even if a caller passes different ones.
     */
    public static HomeRepository getINSTANCE(
            HomeLocalDataSource localDataSource,
            HomeServerDataSource serverDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new HomeRepository(localDataSource, serverDataSource);
        }

        return INSTANCE;
    }

    @Override
    public void clearAllData() {
        localDataSource.clearAllData();
    }

    @Override
    public String getAuthToken() {
        return localDataSource.getAuthToken();
    }

    /**
     * Keys are exact endpoint path strings such as "/api/general/spa"; the server methods below
     * use these paths to fill the version fields of their params.
     */
    @Override
    public String getVersions(String endPoint) {
        return localDataSource.getVersions(endPoint);
    }


    /**
     * The insert methods hand the response and the callback on unchanged; this class adds no logic
     * between the caller and the local store.
     */
    @Override
    public void insertHotelInfo(HotelInfoResponse response, HomeDataSource.LocalDataCallback callback) {
        localDataSource.insertHotelInfo(response, callback);
    }

    @Override
    public void insertHomeInfo(HomeInfoResponse homeInfoResponse, HomeDataSource.LocalDataCallback callback) {
        localDataSource.insertHomeInfo(homeInfoResponse, callback);
    }

    @Override
    public void insertStayDetails(StayDetailsResponse stayDetailsResponse, HomeDataSource.LocalDataCallback callback) {
        localDataSource.insertStayDetails(stayDetailsResponse, callback);
    }

    @Override
    public void insertStay(StayDetailsResponse stayDetailsResponse, HomeDataSource.LocalDataCallback callback) {
        localDataSource.insertStay(stayDetailsResponse, callback);
    }

    @Override
    public void insertVoucherGift(VoucherGiftResponse voucherGiftResponse, HomeDataSource.LocalDataCallback callback) {
        localDataSource.insertVoucherGift(voucherGiftResponse, callback);
    }

    @Override
    public void insertProperty(PropertyResponse response, HomeDataSource.LocalDataCallback callback) {
        localDataSource.insertProperty(response, callback);
    }

    /**
     * Cached reads return whatever the local source returns; there is no server call and no
     * fallback here when the cache is empty.
     */
    @Override
    public ArrayList<Whatson> getAllWhatson() {
        return localDataSource.getAllWhatson();
    }

    @Override
    public ArrayList<PromotionFeatured> getAllPromoFeatured() {
        return localDataSource.getAllPromoFeatured();
    }

    @Override
    public ArrayList<PromotionOffers> getAllPromoOffers() {
        return localDataSource.getAllPromoOffers();
    }

    @Override
    public ArrayList<GuestReservation> getAllGuestReservation() {
        return localDataSource.getAllGuestReservation();
    }

    @Override
    public ArrayList<RoomService> getRoomService() {
        return localDataSource.getRoomService();
    }

    @Override
    public StayDetails getStayDetails() {
        return localDataSource.getStayDetails();
    }

    @Override
    public ArrayList<StayDetailsDetails> getStayDetailsDetails(String stayId) {
        return localDataSource.getStayDetailsDetails(stayId);
    }

    @Override
    public ArrayList<StayDetailsRooms> getStayDetailsRooms(String stayId) {
        return localDataSource.getStayDetailsRooms(stayId);
    }

    @Override
    public ArrayList<VoucherGift> getVoucherGiftForHome() {
        return localDataSource.getVoucherGiftForHome();
    }

    /**
     * Sets the token and six version fields on the caller's params object in place, so the caller
     * sees these values afterwards too. Every field has to be set before
     * serverDataSource.getHotelInfo runs, because that call receives this same object.
     */
    @Override
    public void getHotelInfo(HotelInfoParams hotelInfoParams, HomeDataSource.HotelInfoDataCallback callback) {
        hotelInfoParams.authToken = getAuthToken();
        hotelInfoParams.diningVersion = getVersions("/api/general/dining-venue");
        hotelInfoParams.spaVersion = getVersions("/api/general/spa");
        hotelInfoParams.accommodationVersion = getVersions("/api/general/room");
        hotelInfoParams.experienceVersion = getVersions("/api/general/experience");
        hotelInfoParams.galleryVersion = getVersions("/api/general/gallery");
        // The room-service type version is keyed by a reservation path, not a general one; a typo
        // in any of these strings looks up a different entry.
        hotelInfoParams.roomServiceVersion = getVersions("/api/reservation/room-service-type");
        serverDataSource.getHotelInfo(hotelInfoParams, callback);
    }

    @Override
    public void getHomeInfo(HomeInfoParams homeInfoParams, HomeDataSource.HomeInfoDataCallback callback) {
        // Same pattern as getHotelInfo, with three version keys: promotion, whatson and guest
        // reservation.
        homeInfoParams.authToken = getAuthToken();
        homeInfoParams.promotionVersion = getVersions("/api/offers/promotion");
        homeInfoParams.whatsonVersion = getVersions("/api/offers/whatson");
        homeInfoParams.reservationVersion = getVersions("/api/reservation/guest");
        serverDataSource.getHomeInfo(homeInfoParams, callback);
    }

    /**
     * getStayDetails and getStay set only the token and send no version, unlike getHotelInfo and
     * getHomeInfo.
     */
    @Override
    public void getStayDetails(StayDetailsParams stayDetailsParams, HomeDataSource.StayDetailDataCallback callback) {
        stayDetailsParams.authToken = getAuthToken();
        serverDataSource.getStayDetails(stayDetailsParams, callback);
    }

    @Override
    public void getStay(StayDetailsParams stayDetailsParams, HomeDataSource.StayDataCallback callback) {
        stayDetailsParams.authToken = getAuthToken();
        serverDataSource.getStay(stayDetailsParams, callback);
    }

    @Override
    public void getRoom(BaseParams baseParams, RoomCallback.RoomDataCallback callback) {
        baseParams.authToken = getAuthToken();
        serverDataSource.getRoom(baseParams, callback);
    }

    @Override
    public void getWeather(BaseParams baseParams, HomeDataSource.GetWeatherServerDataCallback callback) {
        baseParams.authToken = getAuthToken();
        serverDataSource.getWeather(baseParams, callback);
    }

    /**
     * Unlike the other server calls, this one sets only a version and leaves authToken as the
     * caller provided it.
     */
    @Override
    public void getProperty(PropertyParams propertyParams, HomeDataSource.PropertyDataCallback callback) {
        propertyParams.version = getVersions("/api/general/property");
        serverDataSource.getProperty(propertyParams, callback);
    }

    /**
     * Sets both the token and a single version, using the generic BaseParams.version field keyed
     * by the gift-card voucher path.
     */
    @Override
    public void getVoucherGift(BaseParams baseParams, HomeDataSource.VoucherGiftDataCallback callback) {
        baseParams.authToken = getAuthToken();
        baseParams.version = getVersions("/api/reservation/gift-card-voucher");
        serverDataSource.getVoucherGift(baseParams, callback);
    }

    @Override
    public void shareReservation(ShareReservationParams shareReservationParams, HomeDataSource.ShareReservationDataCallback callback) {
        shareReservationParams.authToken = getAuthToken();
        serverDataSource.shareReservation(shareReservationParams, callback);
    }

    @Override
    public void checkFeedback(CheckFeedbackParams checkFeedbackParams, HomeDataSource.CheckFeedbackCallback callback) {
        checkFeedbackParams.authToken = getAuthToken();
        serverDataSource.checkFeedback(checkFeedbackParams, callback);
    }

    @Override
    public void submitFeedback(SubmitFeedbackParams submitFeedbackParams, HomeDataSource.SubmitFeedbackCallback callback) {
        submitFeedbackParams.authToken = getAuthToken();
        serverDataSource.submitFeedback(submitFeedbackParams, callback);
    }

    /**
     * Passes the version name straight through; no token or stored version is added.
     */
    @Override
    public void checkVersion(String versionName, HomeDataSource.CheckVersionCallback callback) {
        serverDataSource.checkVersion(versionName, callback);
    }

    /**
     * The notification id travels as its own argument beside the params, not inside them.
     */
    @Override
    public void readNotif(BaseParams baseParams, String id, HomeDataSource.ReadNotifCallback callback) {
        baseParams.authToken = getAuthToken();
        serverDataSource.readNotif(baseParams, id, callback);
    }

    @Override
    public void getNotifSummary(BaseParams baseParams, HomeDataSource.GetNotifSummaryServerDataCallback callback) {
        baseParams.authToken = getAuthToken();
        serverDataSource.getNotifSummary(baseParams, callback);
    }

    @Override
    public void getHomeRoom(BaseParams baseParams, HomeDataSource.GetHomeRoomServerDataCallback callback) {
        baseParams.authToken = getAuthToken();
        serverDataSource.getHomeRoom(baseParams, callback);
    }
}
