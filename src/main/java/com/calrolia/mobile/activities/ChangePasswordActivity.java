/*
 * Lets the user change a password by typing the old and the new one. getIDs wires both fields so
 * that each edit re-runs checkButtonSave, which keeps Save disabled until both fields hold text.
 * On Save, doChangePassword marks any field shorter than six characters. It calls
 * SettingsPresenter.doChangePassword only when both fields pass. The presenter answers through the
 * SettingsContract.View callbacks: a loading dialog, a success dialog that closes the screen, or
 * onGeneralError, which shows the server message for any code other than "900000" and "900001".
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.ChangePasswordParams;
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
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaPrimaryButton;

public class ChangePasswordActivity extends BaseActivity implements SettingsContract.View{
    private Toolbar toolbar;
    private CalroliaEditText txtOldPassword, txtNewPassword;
    private CalroliaPrimaryButton btnSave;
    private SettingsPresenter settingsPresenter;
    /**
     * Holds only the newest dialog made by showLoadingDialog, which is the one hideLoadingDialog
     * dismisses.
     */
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.change_password_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        // Built with both the local and the server data source. This activity is its view, so
        // results return through the SettingsContract.View methods below.
        settingsPresenter = new SettingsPresenter(SettingsRepository.getINSTANCE(
                SettingsLocalDataSource.getINSTANCE(this),
                SettingsServerDataSource.getINSTANCE(this)), this);

        getIDs();
    }


    private void getIDs(){
        txtOldPassword = (CalroliaEditText) this.findViewById(R.id.txt_old_password);
        txtNewPassword = (CalroliaEditText) this.findViewById(R.id.txt_new_password);
        btnSave = (CalroliaPrimaryButton) this.findViewById(R.id.btn_save);
        // Starts disabled because both fields begin empty; checkButtonSave enables it once both
        // hold text.
        btnSave.setEnabled(false);

        // Only onTextChanged acts. Every edit re-checks both fields, so clearing either one
        // disables Save again.
        txtOldPassword.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkButtonSave();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        txtNewPassword.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkButtonSave();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doChangePassword();
            }
        });
    }

    /**
     * The second length check is a separate if rather than an else, so both fields can show an
     * error at once. For example, old "abc" (3 characters) and new "abcd" (4) flag both fields and
     * send nothing.
     */
    private void doChangePassword() {
        ChangePasswordParams params = new ChangePasswordParams();

        if (txtOldPassword.getText().length() < 6) {
            txtOldPassword.showErrorInfo(getString(R.string.password_error_info_label));
        } if (txtNewPassword.getText().length() < 6) {
            txtNewPassword.showErrorInfo(getString(R.string.password_error_info_label));
        }

        // The params are filled whether or not the request goes out; they are used only when both
        // lengths reach six.
        params.oldPassword = txtOldPassword.getText();
        params.newPassword = txtNewPassword.getText();
        // Six characters is the minimum for both fields. A 6-character old and a 12-character new
        // password are sent, while a 5-character entry in either field blocks the request.
        if (txtNewPassword.getText().length() >= 6 &&
            txtOldPassword.getText().length() >= 6){
            settingsPresenter.doChangePassword( params );
        }
    }

    /**
     * Enables Save only when both fields exist and are non-empty. Length is not checked here, so a
     * single character enables Save and doChangePassword applies the six-character rule.
     */
    private void checkButtonSave() {
        if (txtOldPassword != null && !"".equalsIgnoreCase(txtOldPassword.getText())
                && txtNewPassword != null && !"".equalsIgnoreCase(txtNewPassword.getText())){
            btnSave.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be cancelled, so the user cannot dismiss it while the request runs. Each
     * call builds a new dialog.
     */
    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing when no dialog was built or when it is already closed.
        if (progress!=null && progress.isShowing())
            progress.dismiss();
    }

    /**
     * Confirming this dialog both closes it and finishes the activity, which returns to the
     * previous screen.
     */
    @Override
    public void showSuccessDialog(String message) {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(ChangePasswordActivity.this, message);
        builder.setButtonPositive(getString(R.string.dialog_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                ChangePasswordActivity.this.finish();
            }
        });
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        this.settingsPresenter = (SettingsPresenter) presenter;
    }

    /**
     * A null code shows nothing. "900000" opens the general dialog and "900001" the no-connection
     * dialog. Any other code passes the server's message to showPasswordIncorrect.
     */
    @Override
    public void onGeneralError(String error_code, String message) {
        if (error_code != null) {
            switch (error_code) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(ChangePasswordActivity.this);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(ChangePasswordActivity.this);
                    break;
                default:
                    showPasswordIncorrect(message);
                    break;
            }
        }
    }

    /**
     * Shows the message in an alert whose title and button text come from string resources. The
     * button only dismisses the alert and leaves both fields as typed, so the user can correct
     * them and save again.
     */
    private void showPasswordIncorrect(String message){
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(ChangePasswordActivity.this,
                this.getResources().getString(R.string.map_gps_outside_bound_title),
                message);

        builder.setButtonPositive(getString(R.string.popup_no_internet_connection_positive_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                    }
                });
    }

    /**
     * This callback and all that follow have empty bodies; this screen acts only on the loading,
     * success and error results above.
     */
    @Override
    public void updateGuestInfo(UpdateGuestResponse upGuestResponse) {

    }

    @Override
    public void loadUpcomingRes() {

    }

    @Override
    public void loadHistoryRes() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadDetailRes(DetailReservationResponse response) {

    }

    @Override
    public void onChangesLanguageSuccess(String current_lang) {

    }

    @Override
    public void onGetNotifSuccess(NotifCenterListResponse notifResponse) {

    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {

    }

    @Override
    public void onGetPreferredLangSuccess(LanguageResponse languageResponse) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse checkVersionResponse) {

    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse readNotifResponse) {

    }

    @Override
    public void onLogoutFailed(String errorcode, String message) {

    }

    @Override
    public void onGetHotelFlightSuccess(HotelFlightResponse hotelFlightResponse) {

    }

}
