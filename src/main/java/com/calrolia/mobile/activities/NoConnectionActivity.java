/*
 * Activity whose only action is a retry button that asks the login presenter for the location
 * state. When the presenter answers through showLocation with true, it opens the hotel location
 * picker. The presenter is built in onCreate over the login repository's local and server
 * singletons. It calls back into this activity through the LoginContract view methods, which also
 * cover the loading dialog, error codes and the unauthorized redirect.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.LoginRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.data.source.local.LoginLocalDataSource;
import com.calrolia.mobile.data.source.server.LoginServerDataSource;
import com.calrolia.mobile.presenter.LoginPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.CalroliaPrimaryButton;

public class NoConnectionActivity extends BaseActivity implements LoginContract.View {

    private LoginPresenter presenter;
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
        // The presenter gets this activity as its view, so its callbacks below (loading,
        // showLocation, errors, unauthorized) land here. It must exist before the retry listener
        // can fire.
        presenter = new LoginPresenter(
                LoginRepository.getINSTANCE(
                        LoginLocalDataSource.getINSTANCE(this),
                        LoginServerDataSource.getINSTANCE(this)
                ), this
        );

        Toolbar mToolbar = (Toolbar) findViewById(R.id.tToolbar);
        CalroliaPrimaryButton btnRetry = (CalroliaPrimaryButton) findViewById(R.id.btn_retry);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            TextView mTitle = (TextView)mToolbar.findViewById(R.id.toolbar_title);
            mTitle.setText(getResources().getString(R.string.select_location_title_header_pick_hotel));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // An empty BaseParams is sent on every tap. A true result arrives in showLocation, which
        // starts the picker without finishing this screen, so back returns here.
        btnRetry.setOnClickListener(v -> presenter.doGetLocation(new BaseParams()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow takes the same path as system back, which here only finishes the
                // activity.
                onBackPressed();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showLoadingDialog() {
        // A new non-cancelable dialog is built on each call, so the user cannot dismiss it. Only
        // hideLoadingDialog, the 900001 branch of onGeneralError or onDestroy close it.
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
    public void goToEmailSent() {

    }

    @Override
    public void goToVerificationEmail(LoginResponse response) {

    }

    @Override
    public void goToVerificationEmailWithOTP(String email, String password) {

    }

    @Override
    public void goToHome(boolean hasReservation) {

    }

    @Override
    public void onCheckLoginSuccess(LoginCheckResponse response) {

    }

    @Override
    public void showLocation(boolean state) {
        if (state) {
            Intent intent = new Intent(this, PickHotelLocationActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showLoginErrorDialog(String message) {

    }

    @Override
    public void showPasswordDoesntMatchDialog(boolean isLockedOut, String message) {

    }

    @Override
    public void showGuestNotRegistered(String message) {

    }

    @Override
    public void showGuestDisable(String message) {

    }

    @Override
    public void onGeneralError(String code, String message) {
        if (code != null) {
            // Only the two listed codes act; any other code, or a null one, is ignored with no
            // feedback.
            switch (code) {
                case "900000": {
                    AppUtils.createGeneralErrorDialog(this, true);
                    break;
                }
                case "900001": {
                    if(progress != null && progress.isShowing())
                    {
                        progress.dismiss();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onUnathorized() {
        Intent intent = new Intent(this, LandingPageActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so the landing page becomes
        // the task root and back cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // Because of the cast, the presenter passed in must be a LoginPresenter or a
        // ClassCastException is thrown.
        this.presenter = (LoginPresenter)presenter;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super avoids a leaked-window error when the activity is destroyed
        // while the dialog is still showing.
        hideLoadingDialog();
        super.onDestroy();
    }
}
