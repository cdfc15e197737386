/*
 * Drives the screen that waits for an email link to be confirmed, and chooses its behaviour from
 * the ID_KEY extra. With "is_ghs" it follows an account activation path keyed by the TOKEN_KEY
 * extra; with any other value it follows an email verification path that uses the email and token
 * in the parcelled RegisterResponse. The activity is the RegisterContract view: it asks
 * RegisterPresenter to resend, check, log out and store guest data, and receives the results
 * through isVerified, showEmailHasBeenVerified, resetCounterCheck and the dialog methods. A
 * Handler schedules a status check one minute out while the screen is visible; onResume arms it,
 * and onStop or leaving the screen clears it. A confirmed check leads either to
 * CreateNewPasswordActivity or to InsertReservationActivity in a fresh task.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.RegisterContract;
import com.calrolia.mobile.data.datamanager.RegisterRepository;
import com.calrolia.mobile.data.model.RegisterResponse;
import com.calrolia.mobile.data.model.RewardInfoResponse;
import com.calrolia.mobile.data.source.local.RegisterLocalDataSource;
import com.calrolia.mobile.data.source.server.RegisterServerDataSource;
import com.calrolia.mobile.presenter.RegisterPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class EmailVerificationActivity extends BaseActivity implements RegisterContract.View {
    private TextView txtEmail, txtResend;
    private TextView mTitle;
    private CalroliaPrimaryButton btnVerified;
    private Toolbar toolbar;

    private ImageView imgGif;
    /**
     * Shared by createCounter, onStop, onBackPressed, the up arrow and the back confirmation;
     * removeCallbacksAndMessages(null) on it cancels every pending status check.
     */
    private Handler handler;
    /**
     * Taken from the launching intent; it supplies the email in the description, the email and
     * token for resend and polling on the non-"is_ghs" path, and the data passed to
     * insertGuestData on success.
     */
    private RegisterResponse registerResponse;

    private RegisterPresenter registerPresenter;
    private ProgressDialog progress;

    /**
     * Always compared case-insensitively, so "IS_GHS" behaves like "is_ghs"; it decides the title,
     * the button visibility and which presenter calls are made.
     */
    private String typeKey;
    /**
     * Used only on the "is_ghs" path, for resendActivation and checkActivation, and forwarded to
     * CreateNewPasswordActivity.
     */
    private String tokenKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);
        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            mTitle = toolbar.findViewById(R.id.toolbar_title);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // Passing this activity makes it the view that receives the presenter's callbacks; the
        // repository combines the local and server sources.
        registerPresenter = new RegisterPresenter(RegisterRepository.getINSTANCE(
                RegisterLocalDataSource.getINSTANCE(this),
                RegisterServerDataSource.getINSTANCE(this)),
                this);

        //tracking / analytics matomo
        MatomoHelper.init(EmailVerificationActivity.this).authVerifyPage();

        handler = new Handler();

        registerResponse = getIntent().getParcelableExtra(Constants.RESPONSE_KEY);
        typeKey = getIntent().getExtras().getString(Constants.ID_KEY);
        tokenKey = getIntent().getExtras().getString(Constants.TOKEN_KEY);
        String guestEmail = getIntent().getExtras().getString(Constants.GUEST_EMAIL_KEY);

        // Falls back to an empty string, so the description's format argument is never null when
        // the response, its data or its email is missing.
        String email = "";
        if (registerResponse != null && registerResponse.data != null && registerResponse.data.email != null) {
            email = registerResponse.data.email;
        }

        txtEmail = findViewById(R.id.txt_email);
        txtResend = findViewById(R.id.txt_resend);

        imgGif = findViewById(R.id.img_gif);
        btnVerified = findViewById(R.id.btn_verified);

        String desc = "";
        // "is_register" shows the verify text and hides the button, so only polling moves it on;
        // "is_ghs" shows the reverify text with the guest email and offers a manual check button;
        // any other value also hides the button and sends a verification email as soon as the
        // screen opens.
        if ("is_register".equalsIgnoreCase(typeKey)) {
            desc = getResources().getString(R.string.mail_verification_desc_verify, email);
            mTitle.setText(getResources().getString(R.string.mail_verification_title_verify));
            btnVerified.setVisibility(View.GONE);
        } else if ("is_ghs".equalsIgnoreCase(typeKey)) {
            desc = getResources().getString(R.string.mail_activation_desc_reverifyyouraccount, guestEmail);
            mTitle.setText(getResources().getString(R.string.mail_activation_title_reverify));
            btnVerified.setVisibility(View.VISIBLE);
        } else {
            btnVerified.setVisibility(View.GONE);
            desc = getResources().getString(R.string.mail_verification_desc_verify, email);
            mTitle.setText(getResources().getString(R.string.mail_verification_title_verify));
            sendVerification();
        }

        Glide.with(this).load(R.drawable.ic_email_verification)
                .asGif()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imgGif);

        // The description is parsed as HTML so that markup in the string resources renders as
        // styled text.
        txtEmail.setText(Html.fromHtml(desc));

        txtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerification();
            }
        });

        btnVerified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is shown only on the "is_ghs" branch; a manual check passes false to
                // checkActivation, while the timer passes true.
                if ("is_ghs".equalsIgnoreCase(typeKey)) {
                    registerPresenter.checkActivation(tokenKey, false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Arms the check on every resume because onStop cancels it; returning from the mail app
        // after 30 seconds schedules a fresh 60-second wait.
        createCounter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // On "is_ghs" the user must confirm first; otherwise pending checks are cancelled so
            // none fires after leaving, then the temporary auth token from SharedPref (null if
            // absent) is logged out before closing.
            if ("is_ghs".equalsIgnoreCase(typeKey)) {
                showBackConfirmation();
            } else {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                String tmpAuthToken = SharedPref.read("tmp_auth_token", null);

                registerPresenter.logout(tmpAuthToken);
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while a request runs; each call creates a
        // new dialog, and hide dismisses only the one stored last.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // The checks let hide run before any show or after the dialog is already gone without a
        // NullPointerException.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void resetCounterCheck() {
        // Each call replaces any pending check with a new one 60 seconds out, so polling continues
        // for as long as this keeps being called.
        createCounter();
    }

    @Override
    public void showRegisterErrorDialog(String error) {

    }

    @Override
    public void onCompleteRegisterSuccess(RegisterResponse registerResponse) {

    }

    @Override
    public void isVerified() {
        // The "is_ghs" path goes on to set a new password; other paths store the guest data from
        // the registration response before entering the home flow.
        if ("is_ghs".equalsIgnoreCase(typeKey)) {
            goToNewPassword();
        } else {
            registerPresenter.insertGuestData(registerResponse);
            goToHome();
        }
    }

    @Override
    public void isActivated() {

    }

    @Override
    public void goToVerificationEmail(RegisterResponse registerResponse) {

    }

    @Override
    public void showResendEmailSuccess(final String mess) {
        // Shows the presenter's message under the sent title; the positive button only closes the
        // dialog.
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this,
                getResources().getString(R.string.email_sent_title),
                mess);

        builder.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    @Override
    public void showResendActivationSuccess(String mess) {
        // Same dialog as for a resent email, used for the activation path's resend result.
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this,
                getResources().getString(R.string.email_sent_title),
                mess);

        builder.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    @Override
    public void showAlreadyActivated(String mess) {

    }

    @Override
    public void onGetRewardInfoSuccess(RewardInfoResponse rewardInfoResponse) {

    }

    public void showBackConfirmation() {
        // Confirming does the same cancel, logout and finish as the non-"is_ghs" back path,
        // closing the dialog first; cancelling leaves the screen and its pending check untouched.
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this,
                getResources().getString(R.string.back_verification_confirmation_popup_title),
                getResources().getString(R.string.back_verification_confirmation_popup_desc));

        builder.setButtonPositive(getString(R.string.dialog_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                String tmpAuthToken = SharedPref.read("tmp_auth_token", null);

                //logout
                registerPresenter.logout(tmpAuthToken);
                builder.dismissDialog();
                finish();

            }
        });

        builder.setButtonNegative(getString(R.string.dialog_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    @Override
    public void showEmailHasBeenRegistered(String message, String email) {
    }

    @Override
    public void showEmailHasBeenVerified(String pageSource) {
        // On "is_ghs", a pageSource of "check_activation" triggers another checkActivation with
        // true instead of moving on, so the next screen is reached through that check's callback;
        // any other pageSource goes straight to the new password screen.
        if ("is_ghs".equalsIgnoreCase(typeKey)) {
            if("check_activation".equalsIgnoreCase(pageSource)){
                registerPresenter.checkActivation(tokenKey, true);
            }else{
                goToNewPassword();
            }
        } else {
            registerPresenter.insertGuestData(registerResponse);
            goToHome();
        }
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        // The cast requires a RegisterPresenter; any other implementation throws
        // ClassCastException.
        registerPresenter = (RegisterPresenter) presenter;
    }

    @Override
    public void onGeneralError(String errorCode, String message) {
        // A null code shows nothing; "900000" gets the general dialog without a message, "900001"
        // the no-connection dialog, and any other code the general dialog with the given message.
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
                default:
                    AppUtils.createGeneralErrorDialog(this, message);
                    break;
            }
        }
    }

    private void goToHome() {
        // The prompt flag is stored as "0" before launch; CLEAR_TASK together with NEW_TASK drops
        // the whole back stack, so back from InsertReservationActivity cannot return here.
        SharedPref.write(SharedPref.SHOW_RESERVATION_PROMPT, "0");
        Intent intent = new Intent(EmailVerificationActivity.this, InsertReservationActivity.class);
        intent.putExtra(Constants.IS_AFTER_LOGIN, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void goToNewPassword() {
        // Only this activity is finished; earlier activities stay on the back stack beneath the
        // new password screen.
        Intent intent = new Intent(EmailVerificationActivity.this, CreateNewPasswordActivity.class);
        intent.putExtra(Constants.TOKEN_KEY, tokenKey);
        startActivity(intent);
        finish();
    }

    private void sendVerification() {
        // "is_ghs" resends the activation by token; other types resend the verification email with
        // the email and token from registerResponse.
        if ("is_ghs".equalsIgnoreCase(typeKey)) {
            String token = tokenKey;
            registerPresenter.resendActivation(token);
        } else {
            String email = registerResponse.data.email;
            String token = registerResponse.data.token;
            registerPresenter.resendEmail(email, token);
        }
    }

    // Checks the verification/activation status again after one minute
    private void createCounter() {
        // Clearing before posting keeps repeated calls from onResume and resetCounterCheck from
        // stacking several pending checks.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // The runnable runs once after 60000 ms; a further check needs another createCounter call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("is_ghs".equalsIgnoreCase(typeKey)) {
                    registerPresenter.checkActivation(tokenKey, true);
                } else {
                    String email = registerResponse.data.email;
                    String token = registerResponse.data.token;
                    registerPresenter.checkVerification(email, token);
                }

            }
        }, 60000);
    }

    @Override
    protected void onStop() {
        // Cancels the pending check so no presenter call runs while the screen is in the
        // background; onResume arms it again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the up arrow. super is never called, so the screen closes only through finish
        // here or through the confirmation dialog.
        if ("is_ghs".equalsIgnoreCase(typeKey)) {
            showBackConfirmation();
        } else {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            String tmpAuthToken = SharedPref.read("tmp_auth_token", null);

            registerPresenter.logout(tmpAuthToken);
            finish();
        }
    }
}
