/*
 * Declares the contracts for settings data: LocalDataSource for data kept on the device
 * (languages, guest, notifications and reservations) and ServerDataSource for the matching remote
 * requests. Every ServerDataSource method returns void and reports its outcome through a nested
 * callback interface passed in as the last argument. Most callbacks hand back the request's
 * params, token, version string or notification id beside the result, so a receiver can tell which
 * request finished. Every failure method carries an errorType and a message string rather than an
 * exception. SettingsRepository implements both LocalDataSource and ServerDataSource, so a server
 * response can be passed straight into the matching local insert.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BaseResponse;
import com.calrolia.mobile.data.model.ChangePasswordParams;
import com.calrolia.mobile.data.model.ChangePasswordResponse;
import com.calrolia.mobile.data.model.ChangesLanguageParams;
import com.calrolia.mobile.data.model.ChangesLanguageResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.GuestReservationResponse;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListParams;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.NotifConfigParams;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.SettingsParams;
import com.calrolia.mobile.data.model.SettingsResponse;
import com.calrolia.mobile.data.model.UpdateGuestInfoResponse;
import com.calrolia.mobile.data.model.UpdateGuestParams;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.Language;

import java.util.ArrayList;

public interface SettingsDataSource {

    /**
     * Has success methods only, one per kind of insert, so an insert that fails has no way to be
     * reported through this interface.
     */
    interface LocalDataCallback {

        void onInsertSuccess();

        void onInsertUpcomingResSuccess();

        void onInsertHistoryResSuccess();
    }

    interface LocalDataSource {

        void clearAllData();

        void insertLanguage(LanguageResponse response, LocalDataCallback callback);

        /**
         * Takes a code, while the lookups below accept either a name or a code;
         * SettingsRepository.changesLanguage turns a name into a code with getLanguageByName
         * before anything is sent.
         */
        void updateLanguage(String code);

        Language getLanguageByName(String name);

        Language getLanguageByCode(String code);

        /**
         * The repository reads this before each server request that takes a params object and
         * writes the value into params.authToken, so whatever this returns is the token those
         * requests carry.
         */
        String getAuthToken();

        ArrayList<Language> getLanguages();

        Guest getGuest();

        /**
         * Shares its name with ServerDataSource.updateGuestData; the two are told apart only by
         * argument type, a response object here and a params object with a callback there.
         */
        void updateGuestData(UpdateGuestResponse response);

        void insertNotifCenterList(NotifCenterListResponse response, LocalDataCallback callback);

        /**
         * Upcoming and history reservations share one response type, so the method chosen is the
         * only thing that separates them; on the server side they are fetched with params.status
         * set to "upcoming" or "history".
         */
        void insertUpcomingRes(GuestReservationResponse response, LocalDataCallback callback);

        void insertHistoryRes(GuestReservationResponse response, LocalDataCallback callback);

        /**
         * Status is a plain string, not an enum; the repository uses the literals "upcoming" and
         * "history" when it requests reservations from the server.
         */
        ArrayList<GuestReservation> getGuestReservationByStatus(String status);
    }

    /**
     * One of two logout callback shapes: this one hands back the raw token string, while
     * LogoutServerDataCallback hands back the whole SettingsParams.
     */
    interface LogoutDataCallback {

        void onLogoutSuccess(String token, SettingsResponse data);

        void onLogoutFailed(String token, String errorType, String message);
    }

    interface LogoutServerDataCallback {

        void onLogoutSuccess(SettingsParams params, SettingsResponse data);

        void onLogoutFailed(SettingsParams params, String errorType, String message);
    }

    interface UpdateGuestServerDataCallback {

        void onUpdateGuestSuccess(UpdateGuestParams params, UpdateGuestResponse data);

        void onUpdateGuestFailed(UpdateGuestParams params, String errorType, String message);
    }

    interface ChangePasswordDataCallback {

        void onChangePasswordSuccess(ChangePasswordParams params, ChangePasswordResponse data);

        void onChangePasswordFailed(ChangePasswordParams params, String errorType, String message);
    }


    interface UpdateNotifDataCallback {

        void onUpdateNotifSuccess(NotifConfigParams params, BaseResponse data);

        void onUpdateNotifFailed(NotifConfigParams params, String errorType, String message);
    }

    interface UpdateGuestInfoDataCallback {

        void onUpdateGuestInfoSuccess(BaseParams params, UpdateGuestInfoResponse data);

        void onUpdateGuestInfoFailed(BaseParams params, String errorType, String message);
    }

    /**
     * Keyed by the plain version string rather than a params object, and the repository attaches
     * no token to this request.
     */
    interface CheckVersionCallback {

        void onCheckVersionSuccess(String currentVersion, CheckVersionResponse data);

        void onCheckVersionFailed(String currentVersion, String errorType, String message);
    }

    interface GetNotifCenterServerDataCallback {

        void onGetNotifCenterSuccess(NotifCenterListParams params, NotifCenterListResponse data);

        void onGetNotifCenterFailed(NotifCenterListParams params, String errorType, String message);
    }

    interface ReadAllNotifServerDataCallback {

        /**
         * The notification id given to readAllNotif comes back here on both paths.
         */
        void onReadAllNotifSuccess(String notifId, ReadNotifResponse data);

        void onReadAllNotifFailed(String notifId, String errorType, String message);
    }

    interface HotelFlightServerDataCallback {

        void onHotelFlightSuccess(BaseParams params, HotelFlightResponse data);

        void onHotelFlightFailed(BaseParams params, String errorType, String message);
    }

    interface UpcomingResDataCallback {

        void onUpcomingResSuccess(GuestReservationParams params, GuestReservationResponse data);

        void onUpcomingResFailed(GuestReservationParams params, String errorType, String message);
    }

    interface HistoryResDataCallback {

        void onHistoryResSuccess(GuestReservationParams params, GuestReservationResponse data);

        void onHistoryResFailed(GuestReservationParams params, String errorType, String message);
    }

    interface DetailResDataCallback {

        void onDetailResSuccess(GuestReservationParams params, DetailReservationResponse data);

        void onDetailResFailed(GuestReservationParams params, String errorType, String message);
    }

    /**
     * Accepted by both getLanguage and getPreferredLanguage, so an implementer must supply both
     * method pairs even when it only makes one of the two requests. Neither pair hands back any
     * request data.
     */
    interface GetLanguageServerDataCallback {

        void onGetLanguageSuccess(LanguageResponse data);

        void onGetLanguageFailed(String errorType, String message);

        void onGetPreferredLanguageSuccess(LanguageResponse data);

        void onGetPreferredLanguageFailed(String errorType, String message);
    }

    interface ChangeslanguageServerDataCallback {

        void onChangesLanguageSuccess(ChangesLanguageParams params, ChangesLanguageResponse data);

        void onChangesLanguageFailed(ChangesLanguageParams params, String errorType, String message);
    }

    interface ServerDataSource {

        /**
         * The caller supplies the token directly; the repository passes it on without reading the
         * stored token.
         */
        void logout(String authToken, LogoutDataCallback callback);

        void logout(SettingsParams params, LogoutServerDataCallback callback);

        void getLanguage(GetLanguageServerDataCallback callback);

        void changesLanguage(ChangesLanguageParams params, ChangeslanguageServerDataCallback callback);

        void updateGuestData(UpdateGuestParams params, UpdateGuestServerDataCallback callback);

        void changePassword(ChangePasswordParams params, ChangePasswordDataCallback callback);

        void doUpdateNotif(NotifConfigParams params, UpdateNotifDataCallback callback);

        void doUpdateGuestInfo(BaseParams params, UpdateGuestInfoDataCallback callback);

        void checkVersion(String currentVersion, CheckVersionCallback callback);

        void getNotifCenterList(NotifCenterListParams params, GetNotifCenterServerDataCallback callback);

        /**
         * The token travels inside params, and the notification id goes as a separate argument.
         */
        void readAllNotif(BaseParams params, String notifId, ReadAllNotifServerDataCallback callback);

        /**
         * propertyId and origin travel as separate arguments beside params, the same way notifId
         * does in readAllNotif.
         */
        void getHotelFlight(BaseParams params, String propertyId, String origin, HotelFlightServerDataCallback callback);

        void getUpcomingRes(GuestReservationParams params, UpcomingResDataCallback callback);

        void getHistoryRes(GuestReservationParams params, HistoryResDataCallback callback);

        void getDetailRes(GuestReservationParams params, DetailResDataCallback callback);

        /**
         * Takes no params object, so no token is attached, the same as getLanguage.
         */
        void getPreferredLanguage(GetLanguageServerDataCallback callback);
    }
}
