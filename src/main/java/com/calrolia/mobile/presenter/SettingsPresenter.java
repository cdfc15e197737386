/*
 * Mediates between a settings screen and a repository. Request methods may show a loading dialog,
 * then pass this presenter to the repository as the callback for the result. The matching success
 * and failure callbacks hide that dialog, sort errors by their string code, and either store the
 * result locally or forward it to the view. Some results move in chains: fetched languages,
 * notification pages and reservation lists are inserted locally first, and an insert callback then
 * tells the view to reload. The only state held is the final repository and view references.
 */
package com.calrolia.mobile.presenter;

import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsDataSource;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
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
import com.calrolia.mobile.utils.SharedPref;

import java.util.ArrayList;

/**
 * Implements every repository callback interface, so one instance serves as the callback for all
 * calls. The two logout flows share the onLogoutSuccess and onLogoutFailed names and are told
 * apart by their first parameter type: SettingsParams for the dialog flow, String for the token
 * flow.
 */
public class SettingsPresenter implements SettingsContract.Presenter,
        SettingsDataSource.LocalDataCallback,
        SettingsDataSource.LogoutServerDataCallback,
        SettingsDataSource.LogoutDataCallback,
        SettingsDataSource.GetLanguageServerDataCallback,
        SettingsDataSource.ChangeslanguageServerDataCallback,
        SettingsDataSource.UpdateGuestServerDataCallback,
        SettingsDataSource.UpdateGuestInfoDataCallback,
        SettingsDataSource.UpdateNotifDataCallback,
        SettingsDataSource.CheckVersionCallback,
        SettingsDataSource.GetNotifCenterServerDataCallback,
        SettingsDataSource.ReadAllNotifServerDataCallback,
        SettingsDataSource.HotelFlightServerDataCallback,
        SettingsDataSource.ChangePasswordDataCallback,
        SettingsDataSource.UpcomingResDataCallback,
        SettingsDataSource.HistoryResDataCallback,
        SettingsDataSource.DetailResDataCallback {

    /**
     * Handles both asynchronous server calls, which report back through the callbacks below, and
     * synchronous local reads that return directly.
     */
    private final SettingsRepository settingsRepository;
    private final SettingsContract.View settingsView;

    public SettingsPresenter(SettingsRepository settingsRepository,
                             SettingsContract.View settingsView) {
        this.settingsRepository = settingsRepository;
        this.settingsView = settingsView;
    }

    /**
     * Loads nothing on start; the view has to call the request methods itself.
     */
    @Override
    public void start() {

    }

    /**
     * Uses an empty SettingsParams. Both of its outcomes, onLogoutSuccess and onLogoutFailed with
     * SettingsParams, hide the dialog shown here.
     */
    @Override
    public void logout() {
        settingsView.showLoadingDialog();
        SettingsParams params = new SettingsParams();
        settingsRepository.logout(params, this);
    }

    /**
     * Token-based logout shows no dialog. On success it only clears the temporary token, and its
     * failure callback has no body.
     */
    @Override
    public void logout(String authToken) {
        settingsRepository.logout(authToken, this);
    }

    /**
     * On success the list is inserted locally, and onInsertSuccess then asks the view to loadData.
     * A failure leaves the view untouched.
     */
    @Override
    public void getLanguage() {
        settingsRepository.getLanguage(this);
    }

    @Override
    public void getPreferredLanguage() {
        // Whatever the outcome, the view receives onGetPreferredLangSuccess; a failure arrives as
        // a null response.
        settingsRepository.getPreferredLanguage(this);
    }

    /**
     * The dialog is hidden by either callback. On failure, only codes 900000 and 900001 produce a
     * visible error.
     */
    @Override
    public void changesLanguage(String lang) {
        settingsView.showLoadingDialog();
        ChangesLanguageParams params = new ChangesLanguageParams();
        params.language = lang;
        settingsRepository.changesLanguage(params, this);
    }

    /**
     * Synchronous lookup that returns the repository's result on the calling thread.
     */
    @Override
    public Language getLanguageByCode(String code) {
        return settingsRepository.getLanguageByCode(code);
    }

    @Override
    public ArrayList<Language> getLanguages() {
        return settingsRepository.getLanguages();
    }

    @Override
    public Guest getGuest() {
        return settingsRepository.getGuest();
    }

    /**
     * As with preferred language, a failed check reaches the view as onCheckVersionSuccess(null).
     */
    @Override
    public void checkVersion(String versionName) {
        settingsRepository.checkVersion(versionName, this);
    }

    /**
     * Both outcomes hide the dialog. On success the stored guest is updated from the response.
     */
    @Override
    public void doUpdateGuest(UpdateGuestParams params) {
        settingsView.showLoadingDialog();
        settingsRepository.updateGuestData(params, this);
    }

    /**
     * On failure, any non-null code is shown as a general error, unlike the update flows, which
     * filter by code.
     */
    @Override
    public void doChangePassword(ChangePasswordParams params) {
        settingsView.showLoadingDialog();
        settingsRepository.changePassword(params, this);
    }

    /**
     * The view always learns the outcome through onUpdateNotif(true or false) before any error is
     * shown.
     */
    @Override
    public void doUpdateNotif(NotifConfigParams params) {
        settingsView.showLoadingDialog();
        settingsRepository.doUpdateNotif(params, this);
    }

    /**
     * On success the first returned entry is stored as guest data, the same way a guest update is
     * stored.
     */
    @Override
    public void doUpdateGuestInfo(BaseParams params) {
        settingsView.showLoadingDialog();
        settingsRepository.doUpdateGuestInfo(params, this);
    }

    /**
     * Shows no dialog. What happens to the result depends on params.isLoadMore, see
     * onGetNotifCenterSuccess.
     */
    @Override
    public void getNotifCenterList(NotifCenterListParams params) {
        settingsRepository.getNotifCenterList(params, this);
    }

    @Override
    public void readAllNotif(BaseParams params, String notifId) {
        settingsRepository.readAllNotif(params, notifId, this);
    }

    /**
     * Both outcomes hide the dialog and call onGetHotelFlightSuccess, with null on failure.
     */
    @Override
    public void getHotelFLight(BaseParams params, String propertyId, String origin) {
        settingsView.showLoadingDialog();
        settingsRepository.getHotelFlight(params, propertyId, origin, this);
    }

    /**
     * A successful response is inserted locally and the view then reloads upcoming reservations. A
     * failure starts a history fetch instead.
     */
    @Override
    public void getUpcomingReservation(GuestReservationParams params) {
        settingsRepository.getUpcomingRes(params, this);
    }

    @Override
    public void getHistoryReservation(GuestReservationParams params) {
        settingsRepository.getHistoryRes(params, this);
    }

    /**
     * Only a non-null response reaches the view; failures have no effect.
     */
    @Override
    public void getDetailReservation(GuestReservationParams params) {
        settingsRepository.getDetailRes(params, this);
    }

    /**
     * Synchronous read of stored reservations filtered by the given status.
     */
    @Override
    public ArrayList<GuestReservation> getGuestReservationByStatus(String status) {
        return settingsRepository.getGuestReservationByStatus(status);
    }

    /**
     * Local data is cleared before the view is told, so whatever the view does next no longer sees
     * the old session.
     */
    @Override
    public void onLogoutSuccess(SettingsParams settingsParams, SettingsResponse settingsResponse) {
        settingsRepository.clearAllData();
        settingsView.hideLoadingDialog();
        settingsView.logoutSuccess();
    }

    /**
     * The token flow touches only the temporary token in shared preferences, not the repository's
     * stored data.
     */
    @Override
    public void onLogoutSuccess(String authToken, SettingsResponse settingsResponse) {
        SharedPref.clearTmpToken();
    }

    @Override
    public void onLogoutFailed(String authToken, String code, String message) {

    }

    /**
     * The dialog is hidden for every failure. A null code leads to nothing else being shown.
     */
    @Override
    public void onLogoutFailed(SettingsParams settingsParams, String code, String message) {
        settingsView.hideLoadingDialog();
        if (code != null) {
            switch (code) {
                case "401":
                    // An unauthorized session is treated as already logged out
                    settingsRepository.clearAllData();
                    settingsView.hideLoadingDialog();
                    settingsView.logoutSuccess();
                    break;
                // These two codes go to the view's general error handler in several callbacks of
                // this class.
                case "900000":
                case "900001":
                    settingsView.onGeneralError(code, message);
                    break;
                // Any other non-null code, for example 500, goes to the logout-specific failure
                // handler.
                default:
                    settingsView.onLogoutFailed(code, message);
            }
        }
    }

    @Override
    public void onGetLanguageSuccess(LanguageResponse languageResponse) {
        settingsRepository.insertLanguage(languageResponse, this);
    }

    @Override
    public void onGetLanguageFailed(String code, String message) {

    }

    @Override
    public void onGetPreferredLanguageSuccess(LanguageResponse languageResponse) {
        settingsView.onGetPreferredLangSuccess(languageResponse);
    }

    @Override
    public void onGetPreferredLanguageFailed(String code, String message) {
        settingsView.onGetPreferredLangSuccess(null);
    }

    @Override
    public void onChangesLanguageSuccess(ChangesLanguageParams changesLanguageParams, ChangesLanguageResponse changesLanguageResponse) {
        settingsView.hideLoadingDialog();
        // Both the view and the local store get the language returned by the server, not the one
        // that was requested.
        settingsView.onChangesLanguageSuccess(changesLanguageResponse.data.language);
        settingsRepository.updateLanguage(changesLanguageResponse.data.language);
    }

    @Override
    public void onChangesLanguageFailed(ChangesLanguageParams changesLanguageParams, String code, String message) {
        settingsView.hideLoadingDialog();
        if (code != null) {
            switch (code) {
                case "900000":
                case "900001":
                    settingsView.onGeneralError(code, message);
                    break;
            }
        }
    }

    @Override
    public void onUpdateGuestSuccess(UpdateGuestParams updateGuestParams, UpdateGuestResponse updateGuestResponse) {
        settingsView.hideLoadingDialog();
        // A null message only suppresses the dialog; the response is still stored.
        if (updateGuestResponse.message != null) {
            settingsView.showSuccessDialog(updateGuestResponse.message);
        }
        // The local guest record is updated from the response after the view has been notified.
        settingsRepository.updateGuestData(updateGuestResponse);
    }

    @Override
    public void onUpdateGuestFailed(UpdateGuestParams updateGuestParams, String code, String message) {
        settingsView.hideLoadingDialog();
        // Codes other than 900000 and 900001 only hide the dialog, with no message.
        if (code != null) {
            switch (code) {
                case "900000":
                case "900001":
                    settingsView.onGeneralError(code, message);
                    break;
            }
        }
    }

    @Override
    public void onChangePasswordSuccess(ChangePasswordParams changePasswordParams, ChangePasswordResponse changePasswordResponse) {
        settingsView.hideLoadingDialog();
        if (changePasswordResponse.message != null) {
            settingsView.showSuccessDialog(changePasswordResponse.message);
        }
    }

    @Override
    public void onChangePasswordFailed(ChangePasswordParams changePasswordParams, String code, String message) {
        settingsView.hideLoadingDialog();
        if (code != null) {
            settingsView.onGeneralError(code, message);
        }
    }

    /**
     * Shared by the language and notification-page inserts, so both lead to the same full loadData
     * on the view.
     */
    @Override
    public void onInsertSuccess() {
        settingsView.loadData();
    }

    @Override
    public void onInsertUpcomingResSuccess() {
        settingsView.loadUpcomingRes();
    }

    @Override
    public void onInsertHistoryResSuccess() {
        settingsView.loadHistoryRes();
    }

    @Override
    public void onUpdateNotifSuccess(NotifConfigParams params, BaseResponse response) {
        settingsView.hideLoadingDialog();
        settingsView.onUpdateNotif(true);
    }

    @Override
    public void onUpdateNotifFailed(NotifConfigParams params, String code, String message) {
        settingsView.hideLoadingDialog();
        settingsView.onUpdateNotif(false);

        if (code != null) {
            switch (code) {
                case "900000":
                case "900001":
                    settingsView.onGeneralError(code, message);
                    break;
            }
        }
    }

    @Override
    public void onUpdateGuestInfoSuccess(BaseParams params, UpdateGuestInfoResponse response) {
        settingsView.hideLoadingDialog();
        // Wraps the first element of the returned list so it follows the same view and store path
        // as onUpdateGuestSuccess. For a list of two guests only index 0 is used. A null or empty
        // list does nothing beyond hiding the dialog.
        UpdateGuestResponse updateGuestResponse = new UpdateGuestResponse();
        if (response.data != null && !response.data.isEmpty()) {
            updateGuestResponse.data = response.data.get(0);
            settingsView.updateGuestInfo(updateGuestResponse);
            settingsRepository.updateGuestData(updateGuestResponse);
        }
    }

    @Override
    public void onUpdateGuestInfoFailed(BaseParams params, String code, String message) {
        settingsView.hideLoadingDialog();
    }

    @Override
    public void onCheckVersionSuccess(String versionName, CheckVersionResponse response) {
        settingsView.onCheckVersionSuccess(response);
    }

    @Override
    public void onCheckVersionFailed(String versionName, String code, String message) {
        settingsView.onCheckVersionSuccess(null);
    }

    @Override
    public void onGetNotifCenterSuccess(NotifCenterListParams params, NotifCenterListResponse response) {
        // A first page with items, for example ten, is inserted locally and then shown through
        // onInsertSuccess and loadData. A load-more page with items goes straight to the view. Any
        // page with zero items is passed straight to the view as well.
        if (response.data.size() > 0) {
            if (params.isLoadMore) {
                settingsView.onGetNotifSuccess(response);
            } else {
                settingsRepository.insertNotifCenterList(response, this);
            }
        } else {
            settingsView.onGetNotifSuccess(response);
        }
    }

    @Override
    public void onGetNotifCenterFailed(NotifCenterListParams params, String code, String message) {
        // A load-more failure reaches the view as a null result. A first-page failure shows an
        // error only for codes 400502, 900000 and 900001.
        if (params.isLoadMore) {
            settingsView.onGetNotifSuccess(null);
        } else {
            if (code != null) {
                switch (code) {
                    case "400502":
                    case "900000":
                    case "900001":
                        settingsView.onGeneralError(code, message);
                        break;
                }
            }
        }
    }

    @Override
    public void onReadAllNotifSuccess(String notifId, ReadNotifResponse response) {
        // Failures are reported through the same method with a null response.
        settingsView.onReadAllNotifSuccess(response);
    }

    @Override
    public void onReadAllNotifFailed(String notifId, String code, String message) {
        settingsView.onReadAllNotifSuccess(null);
    }

    @Override
    public void onHotelFlightSuccess(BaseParams params, HotelFlightResponse response) {
        settingsView.hideLoadingDialog();
        settingsView.onGetHotelFlightSuccess(response);
    }

    @Override
    public void onHotelFlightFailed(BaseParams params, String code, String message) {
        settingsView.hideLoadingDialog();
        settingsView.onGetHotelFlightSuccess(null);
    }

    @Override
    public void onUpcomingResSuccess(GuestReservationParams params, GuestReservationResponse response) {
        // Only a response whose statusCode equals 200, ignoring case, is stored. Any other status
        // ends the flow without informing the view.
        if (response != null && "200".equalsIgnoreCase(response.statusCode)){
            settingsRepository.insertUpcomingRes(response, this);
        }
    }

    @Override
    public void onUpcomingResFailed(GuestReservationParams params, String code, String message) {
        // Falls back to fetching history with new empty params, ignoring the params of the failed
        // call. A successful upcoming fetch does not trigger this.
        this.getHistoryReservation(new GuestReservationParams());
    }

    @Override
    public void onHistoryResSuccess(GuestReservationParams params, GuestReservationResponse response) {
        // Same status check as upcoming. After a successful insert, onInsertHistoryResSuccess has
        // the view reload history.
        if (response != null && "200".equalsIgnoreCase(response.statusCode)){
            settingsRepository.insertHistoryRes(response, this);
        }
    }

    /**
     * A history failure, including one reached through the upcoming fallback, has no effect on the
     * view.
     */
    @Override
    public void onHistoryResFailed(GuestReservationParams params, String code, String message) {

    }

    @Override
    public void onDetailResSuccess(GuestReservationParams params, DetailReservationResponse response) {
        // A null response is dropped, so the view gets no detail update in that case.
        if (response != null) {
            settingsView.loadDetailRes(response);
        }
    }

    @Override
    public void onDetailResFailed(GuestReservationParams params, String code, String message) {

    }
}
