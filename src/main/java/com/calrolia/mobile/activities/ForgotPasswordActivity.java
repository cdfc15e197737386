/*
 * Asks LoginPresenter to send a password-reset email for the address typed in, or passed in
 * through the launching intent. The submit button is enabled only while the field is non-empty,
 * and the address format is checked only when submitting. The presenter's results come back
 * through the LoginContract.View callbacks: success opens EmailSentActivity, an unregistered guest
 * gets a dialog offering registration, and other errors get a single-button dialog. The presenter
 * is built in onCreate before the views are wired.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.LoginRepository;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.data.source.local.LoginLocalDataSource;
import com.calrolia.mobile.data.source.server.LoginServerDataSource;
import com.calrolia.mobile.presenter.LoginPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaEditText;

public class ForgotPasswordActivity extends BaseActivity implements LoginContract.View {

    private Toolbar toolbar;
    private Button btnSubmit;
    private TextView txtForgotPassword, txtRegister;
    private CalroliaEditText txtEmail;
    //presenter
    private LoginPresenter loginPresenter;
    private ProgressDialog progress;
    /**
     * Tracks only whether the field has text. It is kept in step by the prefill and the text
     * watcher, and checkSubmitButton reads it.
     */
    private boolean isEmailFilled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_forgot_password);
        toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getResources().getString(R.string.forgot_password_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        loginPresenter = new LoginPresenter
                (LoginRepository.getINSTANCE(LoginLocalDataSource.getINSTANCE(this), LoginServerDataSource.getINSTANCE(this)), this);
        getIDs();
    }

    private void getIDs(){

        // Calls MatomoHelper for this page before any views are set up.
        MatomoHelper.init(this).authForgotPasswordPage();

        txtRegister = (TextView) findViewById(R.id.txt_create_account);
        // Fills two string resources into the create_account_text template. The result is parsed
        // as HTML so markup in those strings is rendered.
        String text = String.format(getString(R.string.create_account_text), getString(R.string.forgot_password_create_account_text), getString(R.string.login_create_account_button));
        txtRegister.setText(Html.fromHtml(text));

        txtEmail = (CalroliaEditText) findViewById(R.id.txt_email);
        txtForgotPassword = (TextView) findViewById(R.id.txt_forgot_password);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setEnabled(false);

        // Requires the launching intent to carry extras. The email itself may be missing or empty,
        // in which case the field stays blank and submit stays disabled.
        String email = getIntent().getExtras().getString(Constants.GUEST_EMAIL_KEY);
        if (email != null && email.length() > 0) {
            isEmailFilled = true;
            txtEmail.setText(email);
        } else {
            isEmailFilled = false;
        }
        // Applies the prefill result, so a passed-in email enables submit right away.
        checkSubmitButton();

        txtEmail.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked per keystroke. An address that is not valid still
                // enables the button and is rejected in doSendEmail.
                if (s.length() > 0 ) {
                    isEmailFilled = true;
                } else {
                    isEmailFilled = false;
                }
                checkSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSendEmail();
            }
        });
        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoRegister();
            }
        });
    }

    private void checkSubmitButton() {
        if (isEmailFilled) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    private void doSendEmail()
    {
        // Format validation is delegated to the field. An invalid address shows an inline error,
        // and the presenter is not called.
        if (txtEmail.isEmailValid(txtEmail.getText())) {
            loginPresenter.doSendEmail(txtEmail.getText());
        } else {
            txtEmail.showErrorInfo(getString(R.string.login_email_input_error));
        }
    }

    @Override
    public void onCheckLoginSuccess(LoginCheckResponse response) {

    }

    @Override
    public void onUnathorized() {

    }

    @Override
    public void onGeneralError(String title, String message) {

    }

    @Override
    public void showLoginErrorDialog(String message) {
        // Shows the message with one positive button that only dismisses the dialog.
        CalroliaAlertDialog alertDialog = AppUtils.createAlertDialog(this, message);
        alertDialog.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismissDialog();
            }
        });
    }

    @Override
    public void showPasswordDoesntMatchDialog(boolean isLockedOut, String message) {

    }

    @Override
    public void goToHome(boolean hasReservation) {

    }

    @Override
    public void goToVerificationEmail(LoginResponse loginResponse) {

    }

    @Override
    public void goToVerificationEmailWithOTP(String email, String password) {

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
    public void showLocation(boolean isError) {

    }

    @Override
    public void showGuestDisable(String message) {

    }

    @Override
    public void goToEmailSent() {
        // Finishes this screen so that going back from the confirmation does not return to the
        // form.
        startActivity(new Intent(this, EmailSentActivity.class));
        this.finish();
    }

    @Override
    public void showGuestNotRegistered(String message) {
        // The positive button opens registration and dismisses the dialog. The negative button
        // only dismisses it.
        CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, message);
        dialog.setButtonPositive(getString(R.string.popup_not_registered_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoRegister();
                dialog.dismissDialog();
            }
        });
        dialog.setButtonNegative(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
    }

    private void gotoRegister() {
        // Started without finishing this screen, so back from registration returns to the form.
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a LoginPresenter.
        loginPresenter = (LoginPresenter) presenter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button shows the back arrow set in onCreate and closes the screen. The
            // superclass result is still returned.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
