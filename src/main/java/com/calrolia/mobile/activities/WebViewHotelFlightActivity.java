/*
 * Opens the hotel-plus-flight package page. The parent class builds the web view and toolbar, and
 * this class then reads the property and origin extras, sets the title and asks SettingsPresenter
 * for the package URL. onGetHotelFlightSuccess loads that URL into the inherited web view. Besides
 * setPresenter, only onGetHotelFlightSuccess and the two loading-dialog hooks have bodies here.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;
import com.calrolia.mobile.presenter.SettingsPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MatomoHelper;

/**
 * The hotel + flight package page. BookPickPropertyActivity passes "property_id" and
 * "property_name", BookPickRouteActivity "property_id" and "origin"; the package URL for them is
 * asked from GET_HOTEL_FLIGHT_URL through SettingsPresenter.getHotelFLight and then loaded.
 */
public class WebViewHotelFlightActivity extends WebViewActivity implements SettingsContract.View {

    private SettingsPresenter settingsPresenter;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run first: it inflates the layout and creates the web view and title view that
        // setToolbarTitle and loadUrl rely on. It also loads any URL passed under
        // Constants.RESPONSE_KEY.
        super.onCreate(savedInstanceState);
        MatomoHelper.init(this).bookStayHotelFlightPage();

        // The presenter exists before the request at the end of onCreate is sent.
        settingsPresenter = new SettingsPresenter(SettingsRepository.getINSTANCE(SettingsLocalDataSource.getINSTANCE(this), SettingsServerDataSource.getINSTANCE(this)), this);

        // Each value stays null when the intent has no extras or lacks that key.
        String propertyId = null;
        String origin = null;
        String propertyName = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            propertyId = bundle.getString("property_id");
            origin = bundle.getString("origin");
            propertyName = bundle.getString("property_name");
        }
        // This replaces the title the parent took from Constants.TITLE_KEY. For example, a launch
        // from the route picker carries no property_name, so it shows book_title.
        setToolbarTitle(propertyName != null ? propertyName : getString(R.string.book_title));

        // Without an origin the server picks the package for the property alone.
        settingsPresenter.getHotelFLight(new BaseParams(), propertyId, origin);
    }

    /**
     * A failed request arrives as null and closes the screen behind the error dialog.
     */
    @Override
    public void onGetHotelFlightSuccess(HotelFlightResponse response) {
        // Every step of the chain is checked, so a response with no data object or no url opens
        // the error dialog instead of throwing NullPointerException.
        if (response != null && response.data != null && response.data.url != null) {
            loadUrl(response.data.url);
        } else {
            AppUtils.createGeneralErrorDialog(this, true);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Each call makes a new dialog and keeps only the latest in the field, so
        // hideLoadingDialog can dismiss only that one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        // Not cancelable, so the guest cannot dismiss it with back while the URL is being fetched.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // A hide with no earlier show, or a second hide, does nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        // Any presenter that is not a SettingsPresenter makes this cast throw ClassCastException.
        settingsPresenter = (SettingsPresenter) presenter;
    }

    /**
     * This and every callback below are required by SettingsContract.View and do nothing on this
     * screen.
     */
    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
    }

    @Override
    public void loadHistoryRes() {
    }

    @Override
    public void loadUpcomingRes() {
    }

    @Override
    public void loadDetailRes(DetailReservationResponse response) {
    }

    @Override
    public void updateGuestInfo(UpdateGuestResponse response) {
    }

    @Override
    public void showSuccessDialog(String message) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void logoutSuccess() {
    }

    @Override
    public void onLogoutFailed(String code, String message) {
    }

    @Override
    public void onGetPreferredLangSuccess(LanguageResponse response) {
    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onGetNotifSuccess(NotifCenterListResponse response) {
    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse response) {
    }

    @Override
    public void onChangesLanguageSuccess(String languageCode) {
    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {
    }
}
