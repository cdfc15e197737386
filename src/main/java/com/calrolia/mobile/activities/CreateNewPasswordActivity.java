/*
 * Runs the last registration step, where the user sets a password for a token received in the
 * starting intent's extras. Typing into the password field toggles the finish button. Tapping it
 * builds a RegisterParams with the password, newsletter flag, token and device info, and passes it
 * to RegisterPresenter.completeRegistration once the password has at least six characters. The
 * presenter answers through the RegisterContract.View callbacks. Success stores the guest data and
 * opens InsertReservationActivity as a fresh task, while loading and error callbacks show dialogs.
 * The other callbacks are empty here.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.RegisterContract;
import com.calrolia.mobile.data.datamanager.RegisterRepository;
import com.calrolia.mobile.data.model.RegisterParams;
import com.calrolia.mobile.data.model.RegisterResponse;
import com.calrolia.mobile.data.model.RewardInfoResponse;
import com.calrolia.mobile.data.source.local.RegisterLocalDataSource;
import com.calrolia.mobile.data.source.server.RegisterServerDataSource;
import com.calrolia.mobile.presenter.RegisterPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaPrimaryButton;

public class CreateNewPasswordActivity extends BaseActivity implements RegisterContract.View {

    /**
     * private attribute
     */
    private Toolbar toolbar;
    private RegisterPresenter registerPresenter;
    private ProgressDialog progress;
    private CalroliaEditText txtPassword;
    private AppCompatCheckBox cbNewsletter;
    private CalroliaPrimaryButton btnFinish;
    /**
     * Registration token read from the intent extras in onCreate and copied into every
     * RegisterParams built by doRegister.
     */
    private String tokenKey;
    /**
     * Mirrors whether the password field holds any text; checkRegisterButton reads only this flag.
     */
    private boolean isPasswordFilled = false;

    /**
     * override method
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_new_password);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getResources().getString(R.string.create_new_password_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The presenter gets a repository built from the local and server data sources, with this
        // activity as its view, so its results come back through the callbacks below.
        registerPresenter = new RegisterPresenter(
                RegisterRepository.getINSTANCE(
                        RegisterLocalDataSource.getINSTANCE(this),
                        RegisterServerDataSource.getINSTANCE(this)),
                this);

        // Precondition: the starting intent must carry extras; if Constants.TOKEN_KEY is absent,
        // getString yields null and that null becomes the token sent to the presenter.
        Bundle bundle = getIntent().getExtras();
        tokenKey = bundle.getString(Constants.TOKEN_KEY);

        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();
        // The toolbar's up arrow closes this screen; the event still goes on to the superclass.
        if (i == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * private method
     */
    private void initView() {
        txtPassword = findViewById(R.id.txt_password);
        btnFinish = findViewById(R.id.btn_finish);
        cbNewsletter = findViewById(R.id.cb_newsletter);

        // Runs before the listener is attached, so the button starts disabled because
        // isPasswordFilled begins as false.
        checkRegisterButton();

        txtPassword.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is tracked here, so one character enables the button; the
                // six-character rule is enforced in doRegister. For example, typing "abc" enables
                // the button, but tapping it only shows the error.
                if (s.length() > 0) {
                    isPasswordFilled = true;
                } else {
                    isPasswordFilled = false;
                }

                // Active mode is switched on at six or more characters, and nothing in this
                // listener switches it back if the text shrinks.
                if (txtPassword.getText().length() >= 6) {
                    txtPassword.showActiveMode();
                }
                checkRegisterButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });

    }

    private void doRegister() {
        RegisterParams registerParams = new RegisterParams();
        // The password is copied into the params before the field is cleared below, so clearing
        // does not empty the value that is sent.
        registerParams.password = txtPassword.getText();

        // The server receives the newsletter choice as the string "1" or "0".
        if (cbNewsletter.isChecked()) {
            registerParams.subscribe = "1";
        } else {
            registerParams.subscribe = "0";
        }

        registerParams.token = tokenKey;
        // Device info is built from the fixed language "en" and the stored "token" preference,
        // which is null when it was never written.
        registerParams.device = registerParams.generateDevice("en", SharedPref.read("token", null));

        // The two checks are exclusive. Under six characters, only the error is shown and no
        // request is made. At six or more, the field is emptied and the request is sent.
        if (txtPassword.getText().length() < 6) {
            txtPassword.showErrorInfo(getString(R.string.password_error_info_label));
        }

        if (txtPassword.getText().length() >= 6) {
            txtPassword.setText("");

            registerPresenter.completeRegistration(registerParams);
        }
    }

    private void checkRegisterButton() {
        if (isPasswordFilled) {
            btnFinish.setEnabled(true);
        } else {
            btnFinish.setEnabled(false);
        }
    }

    /**
     * implement method of view interface
     */

    @Override
    public void onCompleteRegisterSuccess(RegisterResponse response) {
        // A null response is ignored, and the user stays on this screen.
        if (response != null) {
            // Guest data is handed to the presenter for storage before navigating away, so the
            // next screen can rely on it.
            registerPresenter.insertGuestData(response);

            goToHome();
        }
    }

    @Override
    public void resetCounterCheck() {

    }

    @Override
    public void goToVerificationEmail(RegisterResponse response) {

    }

    @Override
    public void showRegisterErrorDialog(String errorMessage) {
        // The dialog's only button just dismisses it, leaving the user on this screen to retry.
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, errorMessage);
        builder.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    @Override
    public void isVerified() {

    }

    @Override
    public void showResendEmailSuccess(String email) {

    }

    @Override
    public void isActivated() {

    }

    @Override
    public void showEmailHasBeenVerified(String errorMessage) {

    }

    @Override
    public void showAlreadyActivated(String errorMessage) {

    }

    @Override
    public void showEmailHasBeenRegistered(String message, String email) {

    }

    @Override
    public void onGetRewardInfoSuccess(RewardInfoResponse response) {

    }

    @Override
    public void showResendActivationSuccess(String response) {

    }

    @Override
    public void showLoadingDialog() {
        // A new non-cancelable dialog is created on each call, so back cannot dismiss it while the
        // request runs; hideLoadingDialog dismisses only the most recent one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        // The cast requires the presenter to be a RegisterPresenter, otherwise ClassCastException
        // is thrown.
        registerPresenter = (RegisterPresenter) presenter;
    }

    @Override
    public void onGeneralError(String code, String message) {
        // Only the two known codes open a dialog; a null or any other code is ignored, and the
        // message argument is unused.
        if (code != null) {
            switch (code) {
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
                case "900000":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                default:
                    break;
            }

        }
    }

    private void goToHome() {
        SharedPref.write(SharedPref.SHOW_RESERVATION_PROMPT, "0");

        Intent intent = new Intent(this, InsertReservationActivity.class);
        intent.putExtra(Constants.IS_AFTER_LOGIN, true);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so back from the reservation
        // screen cannot return to registration.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

}
