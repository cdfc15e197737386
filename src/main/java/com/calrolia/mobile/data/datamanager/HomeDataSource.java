/*
 * Declares the home screen's data operations, split into server calls and local storage.
 * ServerDataSource methods return void and report through a per-call callback. Its success and
 * failure methods echo back whatever identified the request, such as the params, the notification
 * id or the current version string. LocalDataSource stores server responses through insert methods
 * that signal completion on a shared LocalDataCallback. It reads stored data back through getters
 * that return lists or objects directly.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckFeedbackParams;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.HomeInfoParams;
import com.calrolia.mobile.data.model.HomeInfoResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelInfoResponse;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.ShareReservationParams;
import com.calrolia.mobile.data.model.ShareReservationResponse;
import com.calrolia.mobile.data.model.StayDetailsParams;
import com.calrolia.mobile.data.model.StayDetailsResponse;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.VoucherGiftResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.PromotionFeatured;
import com.calrolia.mobile.data.source.local.generated.PromotionOffers;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.StayDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsRooms;
import com.calrolia.mobile.data.source.local.generated.VoucherGift;
import com.calrolia.mobile.data.source.local.generated.Whatson;

import java.util.ArrayList;

public interface HomeDataSource {
    /**
     * Only success methods are declared, and they take no arguments, so this callback has no way
     * to report a failed insert.
     */
    interface LocalDataCallback {
        void onInsertWhatsonSuccess();

        void onInsertVoucherGiftSuccess();

        void onInsertStaySuccess();

        void onInsertPromotionSuccess();

        void onInsertRoomServiceSuccess();

        void onInsertGuestReservationSuccess();
    }

    interface GetWeatherServerDataCallback {
        void onGetWeatherSuccess(BaseParams params, WeatherResponse data);

        void onGetWeatherFailed(BaseParams params, String code, String msg);
    }

    interface GetNotifSummaryServerDataCallback {
        void onGetNotifSummarySuccess(BaseParams params, NotifSummaryResponse data);

        void onGetNotifSummaryFailed(BaseParams params, String code, String msg);
    }

    /**
     * Keyed by the notification id rather than params, matching readNotif, which passes the id
     * separately.
     */
    interface ReadNotifCallback {
        void onReadNotifSuccess(String notifId, ReadNotifResponse data);

        void onReadNotifFailed(String notifId, String code, String msg);
    }

    interface CheckFeedbackCallback {
        void onCheckFeedbackSuccess(CheckFeedbackParams params, CheckFeedbackResponse data);

        void onCheckFeedbackFailed(CheckFeedbackParams params, String code, String msg);
    }

    /**
     * Echoes the version string the check was made with, so the handler can compare it with the
     * response.
     */
    interface CheckVersionCallback {
        void onCheckVersionSuccess(String currentVersion, CheckVersionResponse data);

        void onCheckVersionFailed(String currentVersion, String code, String msg);
    }

    interface SubmitFeedbackCallback {
        void onSubmitFeedbackSuccess(SubmitFeedbackParams params, SubmitFeedbackResponse data);

        void onSubmitFeedbackFailed(SubmitFeedbackParams params, String code, String msg);
    }

    /**
     * Has the same signatures as StayDetailDataCallback, but because the two are separate types,
     * one object can implement both and tell getStay results from getStayDetails results.
     */
    interface StayDataCallback {
        void onStaySuccess(StayDetailsParams params, StayDetailsResponse data);

        void onStayFailed(StayDetailsParams params, String code, String msg);
    }

    interface StayDetailDataCallback {
        void onStayDetailSuccess(StayDetailsParams params, StayDetailsResponse data);

        void onStayDetailFailed(StayDetailsParams params, String code, String msg);
    }

    interface HomeInfoDataCallback {
        void onHomeInfoSuccess(HomeInfoParams params, HomeInfoResponse data);

        void onHomeInfoFailed(HomeInfoParams params, String code, String msg);
    }

    interface HotelInfoDataCallback {
        void onHotelInfoSuccess(HotelInfoParams params, HotelInfoResponse data);

        void onHotelInfoFailed(HotelInfoParams params, String code, String msg);
    }

    interface VoucherGiftDataCallback {
        void onVoucherGiftSuccess(BaseParams params, VoucherGiftResponse data);

        void onVoucherGiftFailed(BaseParams params, String code, String msg);
    }

    interface ShareReservationDataCallback {
        void onShareReservationSuccess(ShareReservationParams params, ShareReservationResponse data);

        void onShareReservationFailed(ShareReservationParams params, String code, String msg);
    }


    interface PropertyDataCallback {
        void onPropertySuccess(PropertyParams params, PropertyResponse data);

        void onPropertyFailed(PropertyParams params, String code, String msg);
    }

    /**
     * getHomeRoom reports here with a SelectRoomResponse, while getRoom below uses
     * RoomCallback.RoomDataCallback from another package.
     */
    interface GetHomeRoomServerDataCallback {
        void onGetHomeRoomSuccess(BaseParams params, SelectRoomResponse data);

        void onGetHomeRoomFailed(BaseParams params, String code, String msg);
    }

    interface ServerDataSource {
        void getVoucherGift(BaseParams params, VoucherGiftDataCallback callback);

        void getWeather(BaseParams params, GetWeatherServerDataCallback callback);

        void getNotifSummary(BaseParams params, GetNotifSummaryServerDataCallback callback);

        void readNotif(BaseParams params, String notifId, ReadNotifCallback callback);

        /**
         * The only server call without a params object; it sends just the current version string.
         */
        void checkVersion(String currentVersion, CheckVersionCallback callback);

        void checkFeedback(CheckFeedbackParams params, CheckFeedbackCallback callback);

        void submitFeedback(SubmitFeedbackParams params, SubmitFeedbackCallback callback);

        /**
         * getStayDetails reports to StayDetailDataCallback and getStay to StayDataCallback, though
         * both take StayDetailsParams.
         */
        void getStayDetails(StayDetailsParams params, StayDetailDataCallback callback);

        void getStay(StayDetailsParams params, StayDataCallback callback);

        void getHotelInfo(HotelInfoParams params, HotelInfoDataCallback callback);

        void getHomeInfo(HomeInfoParams params, HomeInfoDataCallback callback);

        void shareReservation(ShareReservationParams params, ShareReservationDataCallback callback);

        void getProperty(PropertyParams params, PropertyDataCallback callback);

        void getHomeRoom(BaseParams params, GetHomeRoomServerDataCallback callback);

        /**
         * Uses a callback defined outside this interface, unlike every other method here.
         */
        void getRoom(BaseParams params, RoomCallback.RoomDataCallback callback);
    }

    /**
     * Its getVersions and getAuthToken have the same signatures as those in BaseLocalDataSource,
     * but this interface does not extend it, so a class must declare both types to serve as both.
     */
    interface LocalDataSource {
        String getVersions(String endpoint);

        /**
         * insertHotelInfo, insertHomeInfo and insertProperty take a LocalDataCallback even though
         * it has no hotel, home or property success method; which method they call is left to the
         * implementation.
         */
        void insertHotelInfo(HotelInfoResponse data, LocalDataCallback callback);

        void insertHomeInfo(HomeInfoResponse data, LocalDataCallback callback);

        /**
         * Returns a single StayDetails, while the rows tied to a stay come from
         * getStayDetailsDetails and getStayDetailsRooms, looked up by stay id.
         */
        StayDetails getStayDetails();

        ArrayList<PromotionFeatured> getAllPromoFeatured();

        ArrayList<PromotionOffers> getAllPromoOffers();

        /**
         * insertStayDetails and insertStay both take a StayDetailsResponse, and the contract does
         * not say how their stored results differ.
         */
        void insertStayDetails(StayDetailsResponse data, LocalDataCallback callback);

        ArrayList<StayDetailsDetails> getStayDetailsDetails(String stayId);

        ArrayList<VoucherGift> getVoucherGiftForHome();

        void insertStay(StayDetailsResponse data, LocalDataCallback callback);

        void insertVoucherGift(VoucherGiftResponse data, LocalDataCallback callback);

        ArrayList<GuestReservation> getAllGuestReservation();

        /**
         * Takes no callback, unlike the inserts, so it gives no completion signal through this
         * contract.
         */
        void clearAllData();

        ArrayList<Whatson> getAllWhatson();

        void insertProperty(PropertyResponse data, LocalDataCallback callback);

        ArrayList<StayDetailsRooms> getStayDetailsRooms(String stayId);

        ArrayList<RoomService> getRoomService();

        String getAuthToken();
    }
}
