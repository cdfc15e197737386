/*
 * Gives callers one access point for settings data by forwarding every call to one of two
 * delegates. Local queries and inserts go to SettingsLocalDataSource unchanged, and their results
 * are returned as is. Server requests go to SettingsServerDataSource. Before most of them the
 * stored token is written into params.authToken, and some requests also have other fields
 * rewritten, so callers never supply the token themselves. These writes change the caller's params
 * object in place, and server results arrive only through the callbacks passed in, since nothing
 * is cached here.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.datamanager.SettingsDataSource.ChangePasswordDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.ChangeslanguageServerDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.CheckVersionCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.DetailResDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.GetLanguageServerDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.GetNotifCenterServerDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.HistoryResDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.HotelFlightServerDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.LocalDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.LocalDataSource;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.LogoutDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.LogoutServerDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.ReadAllNotifServerDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.ServerDataSource;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.UpcomingResDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.UpdateGuestInfoDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.UpdateGuestServerDataCallback;
import com.calrolia.mobile.data.datamanager.SettingsDataSource.UpdateNotifDataCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ChangePasswordParams;
import com.calrolia.mobile.data.model.ChangesLanguageParams;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.GuestReservationResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListParams;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.NotifConfigParams;
import com.calrolia.mobile.data.model.SettingsParams;
import com.calrolia.mobile.data.model.UpdateGuestParams;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.Language;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;

import java.util.ArrayList;

public class SettingsRepository implements LocalDataSource, ServerDataSource {

    /**
     * Created lazily in getINSTANCE and then kept for as long as the class stays loaded.
     */
    private static SettingsRepository INSTANCE = null;
    /**
     * Both delegates are set once in the constructor; no method replaces them afterwards.
     */
    private final SettingsLocalDataSource localDataSource;
    private final SettingsServerDataSource serverDataSource;

    private SettingsRepository(SettingsLocalDataSource localDataSource,
                               SettingsServerDataSource serverDataSource) {
        this.localDataSource = localDataSource;
        this.serverDataSource = serverDataSource;
    }

    /**
     * Only the first call's arguments are used. Once INSTANCE exists, later calls return it and
     * ignore the sources they pass, so a caller that wants different sources still receives the
     * original ones.
     */
    public static SettingsRepository getINSTANCE(SettingsLocalDataSource localDataSource,
                                                 SettingsServerDataSource serverDataSource) {

        if (INSTANCE == null) {
            INSTANCE = new SettingsRepository(localDataSource, serverDataSource);
        }

        return INSTANCE;
    }

    /**
     * The local methods from here through getGuestReservationByStatus pass their arguments
     * straight to localDataSource and return its result unchanged.
     */
    @Override
    public void clearAllData() {
        localDataSource.clearAllData();
    }

    @Override
    public void insertLanguage(LanguageResponse response, LocalDataCallback callback) {

        localDataSource.insertLanguage(response, callback);
    }

    @Override
    public void updateLanguage(String code) {

        localDataSource.updateLanguage(code);
    }

    @Override
    public Language getLanguageByName(String name) {


        return localDataSource.getLanguageByName(name);
    }

    @Override
    public Language getLanguageByCode(String code) {
        return localDataSource.getLanguageByCode(code);
    }

    @Override
    public String getAuthToken() {

        return localDataSource.getAuthToken();
    }

    @Override
    public ArrayList<Language> getLanguages() {

        return localDataSource.getLanguages();
    }

    @Override
    public Guest getGuest() {
        return localDataSource.getGuest();
    }

    @Override
    public void updateGuestData(UpdateGuestResponse response) {

        localDataSource.updateGuestData(response);
    }

    @Override
    public void insertNotifCenterList(NotifCenterListResponse response, LocalDataCallback callback) {

        localDataSource.insertNotifCenterList(response, callback);
    }

    @Override
    public void insertUpcomingRes(GuestReservationResponse data, LocalDataCallback callback) {

        localDataSource.insertUpcomingRes(data, callback);
    }

    @Override
    public void insertHistoryRes(GuestReservationResponse data, LocalDataCallback callback) {

        localDataSource.insertHistoryRes(data, callback);
    }

    @Override
    public ArrayList<GuestReservation> getGuestReservationByStatus(String status) {

        return localDataSource.getGuestReservationByStatus(status);
    }

    /**
     * Any token the caller put in params is replaced by the stored one before the request goes
     * out.
     */
    @Override
    public void logout(SettingsParams params, LogoutServerDataCallback callback) {

        params.authToken = getAuthToken();
        serverDataSource.logout(params, callback);
    }

    /**
     * Unlike the params overload, the caller's token is forwarded as given, and the stored token
     * is never read.
     */
    @Override
    public void logout(String authToken, LogoutDataCallback callback) {

        serverDataSource.logout(authToken, callback);
    }

    /**
     * No token is attached here, because this request takes no params object.
     */
    @Override
    public void getLanguage(GetLanguageServerDataCallback callback) {

        serverDataSource.getLanguage(callback);
    }

    /**
     * params.language arrives holding a language name and leaves holding its code, for example a
     * name whose stored Language has code "fr" is sent as "fr". The lookup must run before
     * params.language is overwritten, because it reads the name from that same field. getCode is
     * called on the lookup result with no check, so the name is expected to match a stored
     * language.
     */
    @Override
    public void changesLanguage(ChangesLanguageParams params, ChangeslanguageServerDataCallback callback) {

        String code = getLanguageByName(params.language).getCode();
        params.authToken = getAuthToken();
        params.language = code;
        serverDataSource.changesLanguage(params, callback);
    }

    @Override
    public void updateGuestData(UpdateGuestParams params, UpdateGuestServerDataCallback callback) {

        // Same pattern as the params logout: the token is overwritten and every other field is
        // forwarded as the caller set it.
        params.authToken = getAuthToken();
        serverDataSource.updateGuestData(params, callback);
    }

    @Override
    public void changePassword(ChangePasswordParams params, ChangePasswordDataCallback callback) {

        params.authToken = getAuthToken();
        serverDataSource.changePassword(params, callback);
    }

    @Override
    public void doUpdateNotif(NotifConfigParams params, UpdateNotifDataCallback callback) {

        params.authToken = getAuthToken();
        serverDataSource.doUpdateNotif(params, callback);
    }

    @Override
    public void doUpdateGuestInfo(BaseParams params, UpdateGuestInfoDataCallback callback) {

        params.authToken = getAuthToken();
        serverDataSource.doUpdateGuestInfo(params, callback);
    }

    /**
     * No token is attached; only the version string and callback reach the server source.
     */
    @Override
    public void checkVersion(String currentVersion, CheckVersionCallback callback) {

        serverDataSource.checkVersion(currentVersion, callback);
    }

    @Override
    public void getNotifCenterList(NotifCenterListParams params, GetNotifCenterServerDataCallback callback) {

        // The caller's paging or filter fields in params are left untouched; only the token is
        // set.
        params.authToken = getAuthToken();
        serverDataSource.getNotifCenterList(params, callback);
    }

    @Override
    public void readAllNotif(BaseParams params, String notifId, ReadAllNotifServerDataCallback callback) {

        // Only params.authToken is replaced. The separate notifId argument goes to the server
        // source unchanged.
        params.authToken = getAuthToken();
        serverDataSource.readAllNotif(params, notifId, callback);
    }

    @Override
    public void getHotelFlight(BaseParams params, String propertyId, String origin, HotelFlightServerDataCallback callback) {

        // As with readAllNotif, the propertyId and origin arguments are forwarded exactly as the
        // caller gave them.
        params.authToken = getAuthToken();
        serverDataSource.getHotelFlight(params, propertyId, origin, callback);
    }

    @Override
    public void getUpcomingRes(GuestReservationParams params, UpcomingResDataCallback callback) {

        params.authToken = getAuthToken();
        // Any status the caller set is overwritten, so the caller never chooses which list this
        // request returns.
        params.status = "upcoming";
        serverDataSource.getUpcomingRes(params, callback);
    }

    @Override
    public void getHistoryRes(GuestReservationParams params, HistoryResDataCallback callback) {

        params.authToken = getAuthToken();
        // Same as getUpcomingRes but with "history"; a params object reused after getUpcomingRes
        // is switched from "upcoming" to "history" here.
        params.status = "history";
        serverDataSource.getHistoryRes(params, callback);
    }

    @Override
    public void getDetailRes(GuestReservationParams params, DetailResDataCallback callback) {

        // Unlike the two list requests, status is left as the caller set it and only the token is
        // replaced. A params object last passed to getHistoryRes therefore still carries "history"
        // here.
        params.authToken = getAuthToken();
        serverDataSource.getDetailRes(params, callback);
    }

    @Override
    public void getPreferredLanguage(GetLanguageServerDataCallback callback) {

        // Like getLanguage, this is forwarded with no params and no token.
        serverDataSource.getPreferredLanguage(callback);
    }
}
