package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenParams;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.utils.Constants;

/**
 * The TableSolution web booking page of a dining venue: the URL and reservation token come from
 * GET_RESERVATION_URL_URL (dining or offer detail). When the guest leaves the page, the token is
 * reported through HotelPresenter.sendReservationToken so the server can pick up a booking made
 * in the page; the screen closes once that request has answered, whatever the outcome.
 */
public class WebViewTableSolutionActivity extends WebViewActivity implements HotelContract.View {

    private HotelPresenter hotelPresenter;
    private ProgressDialog progress;
    private String token;
    private boolean isTableSolution;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this), HotelServerDataSource.getINSTANCE(this)), this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            token = bundle.getString(Constants.TOKEN_KEY);
            isTableSolution = bundle.getBoolean(Constants.IS_TABLE_SOLUTION_KEY, false);
        }
    }

    /**
     * Without a token there is nothing to report, so the screen just closes.
     */
    @Override
    protected void close() {
        if (isTableSolution && token != null) {
            DiningResTokenParams params = new DiningResTokenParams();
            params.token = token;
            hotelPresenter.sendReservationToken(params);
        } else {
            finish();
        }
    }

    /**
     * A failed request also arrives here, with null.
     */
    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse response) {
        finish();
    }

    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
    }

    @Override
    public void showRequestError(String message) {
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {
    }

    @Override
    public void onDataNotChanged() {
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response) {
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {
    }

    @Override
    public void onGetPropertySuccess() {
    }

    @Override
    public void onGetRsHistorySuccess() {
    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse response) {
    }

    @Override
    public void onCancelRoomServiceSuccess() {
    }
}
