/*
 * Declares the contracts for hotel content. There is a local store of cached records, a server
 * client that fetches them, and one callback interface per server request. Server methods return
 * nothing: a success method gets the original params object back with the parsed response, and a
 * failure method gets the params with an error code and a message. Many local insert methods take
 * the same response types that the success callbacks deliver. The getters read stored records back
 * by id, category, property, location or api. Only insertHotelInfo, insertProperty and
 * insertRoomServiceHistory take a LocalDataCallback.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BaseResponse;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenParams;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.HotelAccommodationParams;
import com.calrolia.mobile.data.model.HotelAccommodationResponse;
import com.calrolia.mobile.data.model.HotelBoatLifeResponse;
import com.calrolia.mobile.data.model.HotelBoatTripsResponse;
import com.calrolia.mobile.data.model.HotelDiningParams;
import com.calrolia.mobile.data.model.HotelDiningResponse;
import com.calrolia.mobile.data.model.HotelExperienceParams;
import com.calrolia.mobile.data.model.HotelExperienceResponse;
import com.calrolia.mobile.data.model.HotelFloraFaunaParams;
import com.calrolia.mobile.data.model.HotelFloraFaunaResponse;
import com.calrolia.mobile.data.model.HotelGalleryParams;
import com.calrolia.mobile.data.model.HotelGalleryResponse;
import com.calrolia.mobile.data.model.HotelGuruGuruResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelInfoResponse;
import com.calrolia.mobile.data.model.HotelSpaParams;
import com.calrolia.mobile.data.model.HotelSpaResponse;
import com.calrolia.mobile.data.model.HotelTheBoatResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.RoomServiceParams;
import com.calrolia.mobile.data.model.RoomServiceResponse;
import com.calrolia.mobile.data.model.RsDetailParams;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.RsHistoryParams;
import com.calrolia.mobile.data.model.RsHistoryResponse;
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

public interface HotelDataSource {

    /**
     * Reads here are synchronous and return values directly, whereas the server side reports only
     * through callbacks.
     */
    interface LocalDataSource {
        /**
         * In HomeRepository, the method of the same name supplies the token that is written into
         * each request's params.
         */
        String getAuthToken();

        /**
         * Takes an endpoint path as its key and returns the version stored for that path.
         */
        String getVersions(String endPoint);

        /**
         * Takes a LocalDataCallback, so a caller can be told when the write is done; most plain
         * inserts below have no such signal.
         */
        void insertHotelInfo(HotelInfoResponse hotelInfoResponse, LocalDataCallback callback);

        /**
         * Has no callback, so this interface gives a caller no way to learn when the write has
         * finished; the other callback-free inserts are the same.
         */
        void insertRoomService(RoomServiceResponse roomServiceResponse);

        void insertHotelSpa(HotelSpaResponse hotelSpaResponse);

        void insertHotelAccommodation(HotelAccommodationResponse hotelAccommodationResponse);

        /**
         * The boat inserts and insertHotelGuruGuru have no matching fetch method in
         * ServerDataSource below.
         */
        void insertHotelBoatTrips(HotelBoatTripsResponse hotelBoatTripsResponse);

        void insertHotelBoatLife(HotelBoatLifeResponse hotelBoatLifeResponse);

        void insertHotelTheBoat(HotelTheBoatResponse hotelTheBoatResponse);

        void insertHotelGuruGuru(HotelGuruGuruResponse hotelGuruGuruResponse);

        void insertHotelFloraFauna(HotelFloraFaunaResponse hotelFloraFaunaResponse);

        void insertHotelDining(HotelDiningResponse hotelDiningResponse);

        void insertHotelExperience(HotelExperienceResponse hotelExperienceResponse);

        void insertHotelGallery(HotelGalleryResponse hotelGalleryResponse);

        void insertProperty(PropertyResponse propertyResponse, LocalDataCallback callback);

        void insertRoomServiceHistory(RsHistoryResponse rsHistoryResponse, LocalDataCallback callback);

        /**
         * Returns every cached property; getPropertyByLocationId returns the same element type for
         * one location.
         */
        ArrayList<CalroliaProperty> getProperty();

        ArrayList<RoomService> getRoomService();

        /**
         * Spa prices are looked up by the spa's id, the same id that getSpaById takes, so the two
         * calls together give a spa and its prices.
         */
        ArrayList<SpaPrice> getSpaPriceBySpaId(String spaId);

        HotelSpa getSpaById(String id);

        ArrayList<HotelSpa> getHotelSpaByCategory(String category);

        /**
         * Callers pass the property's id.
         */
        ArrayList<HotelAccommodation> getHotelAccommodationByPropertyId(String propertyId);

        HotelAccommodation getAccommodationById(String id);

        ArrayList<HotelBoatTrips> getHotelBoatTrips();

        HotelBoatTrips getHotelBoatTripsById(String id);

        ArrayList<HotelBoatLife> getHotelBoatLife();

        HotelBoatLife getHotelBoatLifeById(String id);

        ArrayList<HotelTheBoat> getHotelTheBoat();

        HotelTheBoat getHotelTheBoatById(String id);

        /**
         * Returns one record rather than a list, unlike the boat getters above it.
         */
        HotelGuruGuru getGuruGuru();

        /**
         * Categories are keyed by an endpoint string rather than by a content name.
         */
        ArrayList<Categories> getCategoriesByHotel(String endpoint);

        /**
         * Takes the category as well as the id. A caller holding only the id cannot use this
         * lookup. getExperienceById follows the same rule.
         */
        HotelFloraFauna getFloraFaunaById(String id, String category);

        ArrayList<HotelFloraFauna> getHotelFloraFaunaByCategory(String category);

        /**
         * Pools have getters but no insert method here and no fetch in ServerDataSource.
         */
        ArrayList<HotelPools> getHotelPools();

        HotelPools getPoolsById(String id);

        ArrayList<HotelDining> getHotelDiningByCategory(String category);

        HotelDining getDiningById(String id);

        ArrayList<HotelExperience> getHotelExperienceByCategory(String category);

        HotelExperience getExperienceById(String id, String type);

        ArrayList<HotelGallery> getHotelGalleryByCategory(String category);

        /**
         * Menus are looked up by the id of their dining venue, the same id that getDiningById
         * takes.
         */
        ArrayList<DiningMenus> getDiningMenuesByDiningId(String id);

        /**
         * Operating hours are keyed by an api together with an id within that api, not by a
         * single id.
         */
        ArrayList<OperatingHours> getOperatingHoursByApi(String api, String id);

        ArrayList<CalroliaProperty> getPropertyByLocationId(String locationId);

        /**
         * Takes no filter, so it returns the whole stored room-service history.
         */
        ArrayList<RoomServiceHistory> getRsHistory();
    }

    /**
     * Every method returns void and reports only through its callback, so callers must not read
     * results right after the call returns.
     */
    interface ServerDataSource {
        void getHotelInfo(HotelInfoParams hotelInfoParams, HotelInfoDataCallback callback);

        /**
         * Uses RoomCallback.RoomDataCallback from another package rather than a callback declared
         * in this interface.
         */
        void getRoom(BaseParams baseParams, RoomCallback.RoomDataCallback callback);

        void getProperty(PropertyParams propertyParams, PropertyDataCallback callback);

        void getRoomService(RoomServiceParams roomServiceParams, RoomServiceDataCallback callback);

        void getHotelSpa(HotelSpaParams hotelSpaParams, HotelSpaDataCallback callback);

        void getHotelAccommodation(HotelAccommodationParams hotelAccommodationParams, HotelAccommodationDataCallback callback);

        void getHotelFloraFauna(HotelFloraFaunaParams hotelFloraFaunaParams, HotelFloraFaunaDataCallback callback);

        void getHotelDining(HotelDiningParams hotelDiningParams, HotelDiningDataCallback callback);

        /**
         * Two overloads: the one without a diningId is answered with a
         * DiningOperatingHoursResponse, and the one with a diningId with a
         * MapsOperatingHoursResponse, through the success overloads of
         * GetDiningOperatingHoursCallback.
         */
        void getDiningOperatingHours(BaseParams baseParams, GetDiningOperatingHoursCallback callback);

        void getDiningOperatingHours(BaseParams baseParams, String diningId, GetDiningOperatingHoursCallback callback);

        void getHotelGallery(HotelGalleryParams hotelGalleryParams, HotelGalleryDataCallback callback);

        void getHotelExperience(HotelExperienceParams hotelExperienceParams, HotelExperienceDataCallback callback);

        void getRsHistory(RsHistoryParams rsHistoryParams, RsHistoryDataCallback callback);

        void getRsDetail(RsDetailParams rsDetailParams, RsDetailDataCallback callback);

        /**
         * The room-service id comes first and the params second, unlike the other methods here,
         * which take params first.
         */
        void cancelRoomService(String roomServiceId, BaseParams baseParams, CancelRoomServiceDataCallback callback);

        /**
         * sendReservationToken and getReservationUrl take their own params types instead of
         * BaseParams.
         */
        void sendReservationToken(DiningResTokenParams diningResTokenParams, SendReservationTokenDataCallback callback);

        void getReservationUrl(DiningResParams diningResParams, GetReservationUrlDataCallback callback);
    }

    /**
     * Completion signal for the inserts that take a callback; an implementer must provide both
     * methods even if it needs only one.
     */
    interface LocalDataCallback {
        void onGetRsSuccess();

        void onGetPropertySuccess();
    }

    /**
     * Each callback pair below has the same shape: success gets the request params back with the
     * response, and failure gets the params, then errorCode, then message. Both of the last two
     * are Strings, so swapping them still compiles; keep this order.
     */
    interface HotelInfoDataCallback {
        void onHotelInfoSuccess(HotelInfoParams hotelInfoParams, HotelInfoResponse hotelInfoResponse);

        void onHotelInfoFailed(HotelInfoParams hotelInfoParams, String errorCode, String message);
    }

    interface RoomServiceDataCallback {
        void onRoomServiceSuccess(RoomServiceParams roomServiceParams, RoomServiceResponse roomServiceResponse);

        void onRoomServiceFailed(RoomServiceParams roomServiceParams, String errorCode, String message);
    }

    interface PropertyDataCallback {
        void onPropertySuccess(PropertyParams propertyParams, PropertyResponse propertyResponse);

        void onPropertyFailed(PropertyParams propertyParams, String errorCode, String message);
    }

    interface HotelSpaDataCallback {
        void onHotelSpaSuccess(HotelSpaParams hotelSpaParams, HotelSpaResponse hotelSpaResponse);

        void onHotelSpaFailed(HotelSpaParams hotelSpaParams, String errorCode, String message);
    }

    interface HotelAccommodationDataCallback {
        void onHotelAccommodationSuccess(HotelAccommodationParams hotelAccommodationParams, HotelAccommodationResponse hotelAccommodationResponse);

        void onHotelAccommodationFailed(HotelAccommodationParams hotelAccommodationParams, String errorCode, String message);
    }

    interface HotelFloraFaunaDataCallback {
        void onHotelFloraFaunaSuccess(HotelFloraFaunaParams hotelFloraFaunaParams, HotelFloraFaunaResponse hotelFloraFaunaResponse);

        void onHotelFloraFaunaFailed(HotelFloraFaunaParams hotelFloraFaunaParams, String errorCode, String message);
    }

    interface HotelDiningDataCallback {
        void onHotelDiningSuccess(HotelDiningParams hotelDiningParams, HotelDiningResponse hotelDiningResponse);

        void onHotelDiningFailed(HotelDiningParams hotelDiningParams, String errorCode, String message);
    }

    /**
     * Implementers must provide four methods: success and failure, each in a plain form and a form
     * that carries diningId, to match the two getDiningOperatingHours overloads.
     */
    interface GetDiningOperatingHoursCallback {
        void onDiningOperatingHoursSuccess(BaseParams baseParams, DiningOperatingHoursResponse diningOperatingHoursResponse);

        /**
         * Carries the diningId of the request, so a handler serving several venues can tell which
         * one answered; its response type differs from the plain overload.
         */
        void onDiningOperatingHoursSuccess(BaseParams baseParams, String diningId, MapsOperatingHoursResponse mapsOperatingHoursResponse);

        void onDiningOperatingHoursFailed(BaseParams baseParams, String errorCode, String message);

        void onDiningOperatingHoursFailed(BaseParams baseParams, String diningId, String errorCode, String message);
    }

    interface HotelGalleryDataCallback {
        void onHotelGallerySuccess(HotelGalleryParams hotelGalleryParams, HotelGalleryResponse hotelGalleryResponse);

        void onHotelGalleryFailed(HotelGalleryParams hotelGalleryParams, String errorCode, String message);
    }

    interface HotelExperienceDataCallback {
        void onHotelExperienceSuccess(HotelExperienceParams hotelExperienceParams, HotelExperienceResponse hotelExperienceResponse);

        void onHotelExperienceFailed(HotelExperienceParams hotelExperienceParams, String errorCode, String message);
    }

    interface RsHistoryDataCallback {
        void onRsHistorySuccess(RsHistoryParams rsHistoryParams, RsHistoryResponse rsHistoryResponse);

        void onRsHistoryFailed(RsHistoryParams rsHistoryParams, String errorCode, String message);
    }

    interface RsDetailDataCallback {
        void onRsDetailSuccess(RsDetailParams rsDetailParams, RsDetailResponse rsDetailResponse);

        void onRsDetailFailed(RsDetailParams rsDetailParams, String errorCode, String message);
    }

    /**
     * Success carries only a BaseResponse and the request's BaseParams; the roomServiceId passed
     * to cancelRoomService is not handed back.
     */
    interface CancelRoomServiceDataCallback {
        void onCancelRoomServiceSuccess(BaseParams baseParams, BaseResponse baseResponse);

        void onCancelRoomServiceFailed(BaseParams baseParams, String errorCode, String message);
    }

    interface SendReservationTokenDataCallback {
        void onSendReservationTokenSuccess(DiningResTokenParams diningResTokenParams, DiningResTokenResponse diningResTokenResponse);

        void onSendReservationTokenFailed(DiningResTokenParams diningResTokenParams, String errorCode, String message);
    }

    /**
     * Success returns a DiningResResponse alongside the DiningResParams of the request; failure
     * follows the errorCode-then-message order above.
     */
    interface GetReservationUrlDataCallback {
        void onGetReservationUrlSuccess(DiningResParams diningResParams, DiningResResponse diningResResponse);

        void onGetReservationUrlFailed(DiningResParams diningResParams, String errorCode, String message);
    }

}
