/*
 * Implements SettingsDataSource.ServerDataSource by sending account, language, notification,
 * version and reservation requests to one SettingsServerHelper, each paired with its endpoint URL
 * from Constants. It is a lazily built singleton: its Context comes from the first getINSTANCE
 * call, and its helper is created at the same moment. Every method returns nothing and delivers
 * its result through the supplied callback.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.SettingsDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ChangePasswordParams;
import com.calrolia.mobile.data.model.ChangesLanguageParams;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.NotifCenterListParams;
import com.calrolia.mobile.data.model.NotifConfigParams;
import com.calrolia.mobile.data.model.SettingsParams;
import com.calrolia.mobile.data.model.UpdateGuestParams;
import com.calrolia.mobile.utils.Constants;

public class SettingsServerDataSource implements SettingsDataSource.ServerDataSource {

    /**
     * Set once from the first getINSTANCE call and passed to every helper call.
     */
    private Context context;
    private static SettingsServerDataSource INSTANCE;
    private static SettingsServerHelper serverHelper;

    private SettingsServerDataSource(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their Context argument.
     */
    public static SettingsServerDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SettingsServerDataSource(context);
            // Created only with the instance, so the helper is non-null whenever INSTANCE is set.
            serverHelper = new SettingsServerHelper();
        }
        return INSTANCE;
    }

    @Override
    public void logout(SettingsParams params, SettingsDataSource.LogoutServerDataCallback callback) {
        // Both logout overloads hit LOGOUT_URL. This one sends SettingsParams and reports through
        // LogoutServerDataCallback.
        serverHelper.LogoutFromServer(context, Constants.LOGOUT_URL, params, callback);
    }

    @Override
    public void logout(String authToken, SettingsDataSource.LogoutDataCallback callback) {
        // This overload takes only a raw auth token and reports through LogoutDataCallback.
        serverHelper.Logout(context, Constants.LOGOUT_URL, authToken, callback);
    }

    @Override
    public void getLanguage(SettingsDataSource.GetLanguageServerDataCallback callback) {
        // Takes no params, so the helper builds the request from the URL alone.
        serverHelper.getLanguage(context, Constants.GET_LANGUAGE_URL, callback);
    }

    @Override
    public void changesLanguage(ChangesLanguageParams params, SettingsDataSource.ChangeslanguageServerDataCallback callback) {
        serverHelper.changesLanguage(context, Constants.CHANGES_LANGUAGE_URL, params, callback);
    }

    @Override
    public void updateGuestData(UpdateGuestParams params, SettingsDataSource.UpdateGuestServerDataCallback callback) {
        serverHelper.updateGuest(context, Constants.UPDATE_GUEST_URL, params, callback);
    }

    @Override
    public void changePassword(ChangePasswordParams params, SettingsDataSource.ChangePasswordDataCallback callback) {
        serverHelper.changePassword(context, Constants.CHANGE_PASSWORD_URL, params, callback);
    }

    @Override
    public void doUpdateNotif(NotifConfigParams params, SettingsDataSource.UpdateNotifDataCallback callback) {
        serverHelper.updateNotif(context, Constants.NOTIF_CONFIG_URL, params, callback);
    }

    @Override
    public void doUpdateGuestInfo(BaseParams params, SettingsDataSource.UpdateGuestInfoDataCallback callback) {
        serverHelper.updateGuestInfo(context, Constants.UPDATE_GUEST_INFO_URL, params, callback);
    }

    @Override
    public void checkVersion(String version, SettingsDataSource.CheckVersionCallback callback) {
        // The version string is passed to the helper as is, with no params object.
        serverHelper.checkVersion(context, Constants.CHECK_VERSION_URL, version, callback);
    }

    @Override
    public void getNotifCenterList(NotifCenterListParams params, SettingsDataSource.GetNotifCenterServerDataCallback callback) {
        serverHelper.getNotifCenter(context, Constants.GET_NOTIF_CENTER_LIST_URL, params, callback);
    }

    @Override
    public void readAllNotif(BaseParams params, String id, SettingsDataSource.ReadAllNotifServerDataCallback callback) {
        // Calls the helper's readNotif with both the base params and the separate notification id.
        serverHelper.readNotif(context, Constants.READ_NOTIF_URL, params, id, callback);
    }

    @Override
    public void getHotelFlight(BaseParams params, String propertyId, String origin, SettingsDataSource.HotelFlightServerDataCallback callback) {
        // propertyId and origin are passed as separate strings next to the base params.
        serverHelper.getHotelFlight(context, Constants.GET_HOTEL_FLIGHT_URL, params, propertyId, origin, callback);
    }

    @Override
    public void getUpcomingRes( GuestReservationParams params, SettingsDataSource.UpcomingResDataCallback callback) {
        // Upcoming and history reservations share GET_GUEST_RESERVATION_URL and differ only in
        // helper method and callback type.
        serverHelper.getUpcomingRes(context, Constants.GET_GUEST_RESERVATION_URL, params, callback);
    }

    @Override
    public void getHistoryRes(GuestReservationParams params, SettingsDataSource.HistoryResDataCallback callback) {
        serverHelper.getHistoryRes(context, Constants.GET_GUEST_RESERVATION_URL, params, callback);
    }

    @Override
    public void getDetailRes(GuestReservationParams params, SettingsDataSource.DetailResDataCallback callback) {
        // Detail lookups use their own reservation URL.
        serverHelper.getDetailRes(context, Constants.GET_DETAIL_RESERVATION_URL, params, callback);
    }

    @Override
    public void getPreferredLanguage(SettingsDataSource.GetLanguageServerDataCallback callback) {
        // Reuses the callback type from getLanguage, but calls a different helper method and URL.
        serverHelper.getPreferredLanguage(context, Constants.GET_PREFERRED_LANGUAGE_URL, callback);
    }
}
