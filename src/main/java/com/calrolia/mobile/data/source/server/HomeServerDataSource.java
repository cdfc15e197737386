/*
 * Sends each home-screen request to a server helper, pairing it with a fixed endpoint constant and
 * the stored Context. getINSTANCE lazily creates one shared instance and, in the same step, the
 * two helpers it delegates to. HomeServerHelper serves almost every call, and RoomServerHelper
 * serves getRoom. No method returns a value or changes the callback. What happens with the
 * response is left to the helper and the callback it is handed.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckFeedbackParams;
import com.calrolia.mobile.data.model.HomeInfoParams;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.ShareReservationParams;
import com.calrolia.mobile.data.model.StayDetailsParams;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.utils.Constants;

public class HomeServerDataSource implements HomeDataSource.ServerDataSource {

    /**
     * Stays null until the first getINSTANCE call, then is reused for every later call.
     */
    private static HomeServerDataSource INSTANCE;
    /**
     * Holds the Context from the first getINSTANCE call only, and is forwarded unchanged to every
     * helper call.
     */
    private Context context;
    /**
     * Both helpers are static but are assigned only in the branch that creates INSTANCE, so they
     * are non-null whenever an instance exists.
     */
    private static HomeServerHelper serverHelper;
    private static RoomServerHelper roomServerHelper;

    /**
     * Private so that getINSTANCE is the only way to obtain an instance.
     */
    private HomeServerDataSource(Context context) {
        this.context = context;
    }

    /**
     * The context argument counts only on the first call. For example, if this is called with
     * context A and then with context B, both calls return the instance built with A, and B is
     * ignored.
     */
    public static HomeServerDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new HomeServerDataSource(context);
            serverHelper = new HomeServerHelper();
            roomServerHelper = new RoomServerHelper();
        }
        return INSTANCE;
    }

    @Override
    public void getHotelInfo(HotelInfoParams params, HomeDataSource.HotelInfoDataCallback dataCallback) {
        serverHelper.getHotelInfo(context, Constants.GET_HOTEL_INFO_URL, params, dataCallback);
    }

    @Override
    public void getHomeInfo(HomeInfoParams params, HomeDataSource.HomeInfoDataCallback dataCallback) {
        serverHelper.getHomeInfo(context, Constants.GET_HOME_INFO_URL, params, dataCallback);
    }

    @Override
    public void getStayDetails(StayDetailsParams params, HomeDataSource.StayDetailDataCallback dataCallback) {
        serverHelper.getStayDetails(context, Constants.GET_STAY_DETAILS_URL, params, dataCallback);
    }

    @Override
    public void getStay(StayDetailsParams params, HomeDataSource.StayDataCallback dataCallback) {
        // Uses the same endpoint constant as getStayDetails but a different helper method and
        // callback type, so the two differ only in how the helper handles the call.
        serverHelper.getStay(context, Constants.GET_STAY_DETAILS_URL, params ,dataCallback);
    }

    @Override
    public void getRoom(BaseParams params, RoomCallback.RoomDataCallback dataCallback) {
        // Goes through RoomServerHelper with the shared RoomCallback type, whereas getHomeRoom
        // hits the same endpoint through HomeServerHelper.
        roomServerHelper.getRooms(context, Constants.GET_ROOM_URL, params, dataCallback);
    }

    @Override
    public void getWeather(BaseParams params, HomeDataSource.GetWeatherServerDataCallback dataCallback) {
        serverHelper.getWeather(context, Constants.GET_WEATHER_URL, params, dataCallback);
    }

    @Override
    public void getProperty(PropertyParams params, HomeDataSource.PropertyDataCallback dataCallback) {
        serverHelper.getProperty(context, Constants.GET_PROPERTY_URL, params, dataCallback);
    }

    @Override
    public void getVoucherGift(BaseParams params, HomeDataSource.VoucherGiftDataCallback dataCallback) {
        serverHelper.getVoucherGift(context, Constants.GET_VOUCHER_GIFT, params, dataCallback);
    }

    @Override
    public void shareReservation(ShareReservationParams params, HomeDataSource.ShareReservationDataCallback dataCallback) {
        serverHelper.shareReservation(context, Constants.SHARE_RESERVATION_URL, params, dataCallback);
    }

    @Override
    public void checkFeedback(CheckFeedbackParams params, HomeDataSource.CheckFeedbackCallback dataCallback) {
        // checkFeedback and submitFeedback share FEEDBACK_URL, so the helper method chosen is what
        // separates the two requests.
        serverHelper.checkFeeback(context, Constants.FEEDBACK_URL, params, dataCallback);
    }

    @Override
    public void submitFeedback(SubmitFeedbackParams params, HomeDataSource.SubmitFeedbackCallback dataCallback) {
        serverHelper.submitFeedback(context, Constants.FEEDBACK_URL, params, dataCallback);
    }

    @Override
    public void checkVersion(String version, HomeDataSource.CheckVersionCallback callback) {
        // Takes a bare version string instead of a params object.
        serverHelper.checkVersion(context, Constants.CHECK_VERSION_URL, version, callback);
    }

    @Override
    public void readNotif(BaseParams params, String notifId, HomeDataSource.ReadNotifCallback callback) {
        // Sends the notification id alongside the base params to the notification-center list
        // endpoint.
        serverHelper.readNotif(context, Constants.GET_NOTIF_CENTER_LIST_URL, params, notifId, callback);
    }

    @Override
    public void getNotifSummary(BaseParams params, HomeDataSource.GetNotifSummaryServerDataCallback dataCallback) {
        serverHelper.getNotifSummary(context, Constants.GET_NOTIF_SUMMARY_URL, params, dataCallback);
    }

    @Override
    public void getHomeRoom(BaseParams params, HomeDataSource.GetHomeRoomServerDataCallback dataCallback) {
        // Same GET_ROOM_URL as getRoom, but answered through HomeServerHelper.getRooms with a
        // home-specific callback type.
        serverHelper.getRooms(context, Constants.GET_ROOM_URL, params, dataCallback);
    }
}
