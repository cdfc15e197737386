/*
 * Defines the contract between a settings and account screen and its presenter. It covers
 * upcoming, history and detail reservations, the guest profile, password, language, notifications,
 * the version check and logout. The presenter offers void actions whose results come back through
 * View methods, and it also offers direct getters for the guest, reservations and languages.
 */
package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ChangePasswordParams;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListParams;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.NotifConfigParams;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestParams;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.Language;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

import java.util.ArrayList;

public interface SettingsContract {
    interface View extends BaseView<Presenter> {
        /**
         * loadHistoryRes and loadUpcomingRes receive no data, unlike loadDetailRes, which is
         * handed its response directly.
         */
        void loadHistoryRes();

        void loadUpcomingRes();

        void loadDetailRes(DetailReservationResponse data);

        void onGetHotelFlightSuccess(HotelFlightResponse data);

        void showLoadingDialog();

        void hideLoadingDialog();

        void updateGuestInfo(UpdateGuestResponse data);

        void showSuccessDialog(String msg);

        /**
         * The view declares logout with no arguments alongside logoutSuccess and onLogoutFailed,
         * which report the outcome of a logout request.
         */
        void logout();

        void logoutSuccess();

        void onLogoutFailed(String code, String msg);

        void onGetPreferredLangSuccess(LanguageResponse data);

        void onCheckVersionSuccess(CheckVersionResponse data);

        void loadData();

        void onGetNotifSuccess(NotifCenterListResponse data);

        void onReadAllNotifSuccess(ReadNotifResponse data);

        /**
         * Receives only the language code, not a response object.
         */
        void onChangesLanguageSuccess(String languageCode);

        /**
         * A single method reports both outcomes of a notification update through its boolean, with
         * none of the error code and message that the other failure methods carry.
         */
        void onUpdateNotif(boolean isSuccess);
    }

    interface Presenter extends BasePresenter {
        void getUpcomingReservation(GuestReservationParams params);

        void doUpdateNotif(NotifConfigParams params);

        /**
         * Takes the version as a plain string rather than a params object.
         */
        void checkVersion(String version);

        void getHistoryReservation(GuestReservationParams params);

        void getLanguage();

        void doUpdateGuest(UpdateGuestParams params);

        void getDetailReservation(GuestReservationParams params);

        /**
         * The property id and origin go as separate strings beside the base params. Their format
         * is left to the implementation.
         */
        void getHotelFLight(BaseParams params, String propertyId, String origin);

        void doChangePassword(ChangePasswordParams params);

        void getPreferredLanguage();

        void logout();

        /**
         * Overload taking an extra authToken argument. Implementations must provide both logout
         * variants.
         */
        void logout(String authToken);

        void getNotifCenterList(NotifCenterListParams params);

        void doUpdateGuestInfo(BaseParams params);

        /**
         * A notification id goes along with the params; the contract does not restrict its values.
         */
        void readAllNotif(BaseParams params, String notifId);

        /**
         * Returns the reservations that match the given stay status string directly, not through a
         * View callback.
         */
        ArrayList<GuestReservation> getGuestReservationByStatus(String stayStatus);

        ArrayList<Language> getLanguages();

        void changesLanguage(String local);

        Guest getGuest();

        /**
         * Looks up one Language by its code, whereas getLanguages returns them all.
         */
        Language getLanguageByCode(String code);
    }
}
