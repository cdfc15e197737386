/*
 * Lets a guest finish sign-up by entering the one-time code sent to their email. The email and
 * password come from the launching intent; the submit button stays disabled until InputCode
 * reports a code, then it sends email, password and code to RegisterPresenter, which can also
 * resend the code. The presenter answers through RegisterContract.View: a completed registration
 * or an already activated account moves on to the reservation screen in a fresh task, while
 * resend, already-activated and error results show dialogs. Pressing up asks for confirmation
 * before leaving.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.InputCode;
import com.calrolia.mobile.views.InputCodeListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class OtpVerificationActivity extends BaseActivity implements RegisterContract.View {
    private Toolbar toolbar;
    private TextView mTitle, txtEmail, txtResend;
    private ImageView imgGif;
    private InputCode inputCode;
    private RegisterResponse registerResponse;
    private RegisterPresenter registerPresenter;
    /**
     * Read from the intent in onCreate and reused for every resend and submit.
     */
    private String email, password;
    private CalroliaPrimaryButton btnSubmit;
    /**
     * Holds the latest loading dialog so hideLoadingDialog can dismiss it.
     */
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        toolbar = findViewById(R.id.tToolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            mTitle.setText(getResources().getString(R.string.mail_activation_title_reverify));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        registerPresenter = new RegisterPresenter(
                RegisterRepository.getINSTANCE(RegisterLocalDataSource.getINSTANCE(this),
                        RegisterServerDataSource.getINSTANCE(this)), this);

        // Records this screen with the analytics helper.
        MatomoHelper.init(this).authVerifyOtpPage();

        // Requires intent extras; both values are handed over by the screen that opened this one.
        email = getIntent().getExtras().getString(Constants.GUEST_EMAIL_KEY);
        password = getIntent().getExtras().getString(Constants.GUEST_PASSWORD_KEY);

        txtEmail = findViewById(R.id.txt_email);
        txtResend = findViewById(R.id.txt_resend);
        imgGif = findViewById(R.id.img_gif);
        inputCode = findViewById(R.id.inputCode);
        btnSubmit = findViewById(R.id.btn_submit);
        // Stays disabled until onCodeEntered fires, and nothing in this class disables it again.
        btnSubmit.setEnabled(false);

        // Plays the email illustration as an animated GIF, caching the source on disk.
        Glide.with(this)
                .load(R.drawable.ic_email_verification)
                .asGif()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imgGif);

        // The string resource takes the email as its argument and may carry HTML markup, which
        // fromHtml turns into styled text.
        String resultDesc = getResources().getString(R.string.verifyaccount_desc_pleaseinput, email);
        txtEmail.setText(Html.fromHtml(resultDesc));

        inputCode.setInputCodeListener(new InputCodeListener() {
            @Override
            public void onCodeEntered(String code) {
                btnSubmit.setEnabled(true);
            }
        });

        txtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resending the code needs only the email.
                registerPresenter.resendActivationOTP(email);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is read from InputCode at tap time, so any edits made after
                // onCodeEntered are included.
                RegisterParams params = new RegisterParams();
                params.email = email;
                params.password = password;
                params.otp = inputCode.getCodeText();

                registerPresenter.completeRegistrationOTP(params);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button asks for confirmation instead of leaving at once, and the call still falls
        // through to the superclass.
        if (id == android.R.id.home) {
            showBackConfirmation();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The positive button closes the dialog and this screen; the negative button only closes the
     * dialog.
     */
    public void showBackConfirmation() {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(
                this,
                getResources().getString(R.string.back_verification_confirmation_popup_title),
                getResources().getString(R.string.back_verification_confirmation_popup_desc)
        );
        builder.setButtonPositive(getString(R.string.dialog_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    public void setPresenter(RegisterContract.Presenter presenter) {
        registerPresenter = (RegisterPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog that the user cannot cancel is made on each call, and only the latest one
        // is tracked.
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

    /**
     * Callbacks this screen does not use are left empty.
     */
    @Override
    public void onGetRewardInfoSuccess(RewardInfoResponse data) {
    }

    @Override
    public void showRegisterErrorDialog(String message) {
    }

    @Override
    public void goToVerificationEmail(RegisterResponse data) {
    }


    @Override
    public void showEmailHasBeenRegistered(final String message, String email) {
    }

    @Override
    public void showEmailHasBeenVerified(final String email) {
    }

    @Override
    public void showResendEmailSuccess(String message) {
    }

    /**
     * An account that is already activated leaves through the same path as a completed
     * registration.
     */
    @Override
    public void isActivated() {
        goToHome();
    }

    @Override
    public void isVerified() {
    }

    @Override
    public void showResendActivationSuccess(String message) {
        // Confirms a resent code with the server's message, and the screen stays open.
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(
                this,
                getResources().getString(R.string.email_sent_title),
                message
        );

        builder.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    @Override
    public void showAlreadyActivated(String message) {
        // Takes the guest to login and closes this screen once they accept.
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(
                this,
                getResources().getString(R.string.popup_general_error_title),
                message
        );

        builder.setButtonPositive(getString(R.string.popup_email_has_been_registered_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                goToLogin();
            }
        });
    }

    @Override
    public void resetCounterCheck() {
    }

    /**
     * Guest data is stored through the presenter before leaving; a null response keeps the guest
     * on this screen.
     */
    @Override
    public void onCompleteRegisterSuccess(RegisterResponse data) {
        // Succes Complete Register
        if (data != null) {
            registerPresenter.insertGuestData(data);
            goToHome();
        }
    }

    @Override
    public void onGeneralError(String code, String message) {
        // Code 900001 shows the no-connection dialog, 900000 the generic dialog, and any other
        // code a generic dialog with the server's message; a null code shows nothing.
        if (code != null) {
            switch (code) {
                case "900001": {
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
                }
                case "900000": {
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                }
                default: {
                    AppUtils.createGeneralErrorDialog(this, message);
                    break;
                }
            }
        }
    }

    private void goToHome() {
        // Sets the reservation prompt flag to "0" in shared preferences before switching screens.
        SharedPref.write(SharedPref.SHOW_RESERVATION_PROMPT, "0");

        Intent i = new Intent(this, InsertReservationActivity.class);
        i.putExtra(Constants.IS_AFTER_LOGIN, true);
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the next screen
        // cannot return here or to any earlier screen of the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);

        finish();
    }

    /**
     * Opens login and finishes this screen, leaving any earlier screens on the stack.
     */
    private void goToLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }
}
