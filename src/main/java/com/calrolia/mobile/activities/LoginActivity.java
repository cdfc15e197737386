package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.LoginRepository;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.data.source.local.LoginLocalDataSource;
import com.calrolia.mobile.data.source.server.LoginServerDataSource;
import com.calrolia.mobile.presenter.LoginPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaPrimaryButton;

/**
 * Sign-in with email and password. The credentials are first checked with CHECK_LOGIN_URL and,
 * when the check passes, sent to LOGIN_URL. The login result routes to the hotel picker (stays on
 * record), the add-reservation screen (none yet), the OTP activation or the existing-member
 * activation by email.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    private Toolbar toolbar;
    private CalroliaEditText txtEmail, txtPassword;
    private CalroliaPrimaryButton btnLogin;
    private TextView txtForgotPassword, txtRegister;
    private LoginPresenter loginPresenter;
    private ProgressDialog progress;
    /**
     * The credentials of the running check, sent on to login once the check passes.
     */
    private LoginParams loginParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.login_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        loginPresenter = new LoginPresenter(LoginRepository.getINSTANCE(LoginLocalDataSource.getINSTANCE(this), LoginServerDataSource.getINSTANCE(this)), this);
        getIDs();
    }

    private void getIDs() {
        MatomoHelper.init(this).authSignInPage();

        txtEmail = findViewById(R.id.txt_email);
        txtPassword = findViewById(R.id.txt_password);
        btnLogin = findViewById(R.id.btn_login);
        txtForgotPassword = findViewById(R.id.txt_forgot_password);
        txtRegister = findViewById(R.id.txt_create_account);

        String text = String.format(getString(R.string.create_account_text), getString(R.string.login_create_account_text), getString(R.string.login_create_account_button));
        txtRegister.setText(Html.fromHtml(text));

        // RegisterActivity hands over the address it found registered; after a logout the last
        // guest's address is kept under "email" until the next successful login.
        String email = getIntent().getStringExtra("email");
        if (email == null) {
            email = SharedPref.read("email", null);
        }
        if (email != null) {
            txtEmail.setText(email);
        }
        checkLoginButton();

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        txtEmail.addTextChangeListener(watcher);
        txtPassword.addTextChangeListener(watcher);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLogin();
            }
        });
        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ForgotPasswordActivity reads its extras without a null check, so the key is
                // always put, empty or not.
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                intent.putExtra(Constants.GUEST_EMAIL_KEY, txtEmail.getText());
                startActivity(intent);
            }
        });
        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoRegister();
            }
        });
    }

    /**
     * Enabled while both fields hold text; the email format is checked on submit.
     */
    private void checkLoginButton() {
        btnLogin.setEnabled(txtEmail.getText().length() > 0 && txtPassword.getText().length() > 0);
    }

    private void doLogin() {
        if (!txtEmail.isEmailValid(txtEmail.getText())) {
            txtEmail.showErrorInfo(getString(R.string.login_email_input_error));
            return;
        }
        loginParams = new LoginParams();
        loginParams.email = txtEmail.getText();
        loginParams.password = txtPassword.getText();
        loginPresenter.doCheckLogin(loginParams);
    }

    private void gotoRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * Shows the message with a single button that only closes the dialog.
     */
    private void showMessageDialog(String message) {
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, message);
        dialog.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void onCheckLoginSuccess(LoginCheckResponse response) {
        loginPresenter.doLogin(loginParams);
    }

    @Override
    public void showLoginErrorDialog(String message) {
        showMessageDialog(message);
    }

    /**
     * Both the wrong password and the lock-out after too many attempts show the server's message.
     */
    @Override
    public void showPasswordDoesntMatchDialog(boolean isLockedOut, String message) {
        showMessageDialog(message);
    }

    @Override
    public void showGuestNotRegistered(String message) {
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, message);
        dialog.setButtonPositive(getString(R.string.popup_not_registered_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                gotoRegister();
            }
        });
        dialog.setButtonNegative(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void showGuestDisable(String message) {
        showMessageDialog(message);
    }

    @Override
    public void onGeneralError(String code, String message) {
        if (code == null) {
            return;
        }
        switch (code) {
            case "900001":
                AppUtils.createNoConnectionErrorDialog(this);
                break;
            case "900000":
                AppUtils.createGeneralErrorDialog(this);
                break;
            default:
                AppUtils.createGeneralErrorDialog(this, message);
                break;
        }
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

    /**
     * An account that is not yet active (an existing member) is activated by email: the token
     * is kept as the temporary session that the verification screen logs out when abandoned.
     */
    @Override
    public void goToVerificationEmail(LoginResponse response) {
        LoginResponse.Data data = response.data != null ? response.data : new LoginResponse.Data();
        SharedPref.write("tmp_auth_token", data.token);
        Intent intent = new Intent(this, EmailVerificationActivity.class);
        intent.putExtra(Constants.ID_KEY, "is_ghs");
        intent.putExtra(Constants.TOKEN_KEY, data.token);
        intent.putExtra(Constants.GUEST_EMAIL_KEY, data.email != null ? data.email : txtEmail.getText());
        startActivity(intent);
    }

    /**
     * The presenter hands over the entered email and password, which the OTP screen needs to
     * complete the activation.
     */
    @Override
    public void goToVerificationEmailWithOTP(String email, String password) {
        Intent intent = new Intent(this, OtpVerificationActivity.class);
        intent.putExtra(Constants.GUEST_EMAIL_KEY, email);
        intent.putExtra(Constants.GUEST_PASSWORD_KEY, password);
        startActivity(intent);
    }

    /**
     * A guest with stays on record goes on to pick the hotel; one without is asked to add a
     * reservation first, as after registration. Either way the sign-in screens leave the stack.
     */
    @Override
    public void goToHome(boolean hasReservation) {
        Intent intent;
        if (hasReservation) {
            intent = new Intent(this, PickHotelLocationActivity.class);
        } else {
            intent = new Intent(this, InsertReservationActivity.class);
            intent.putExtra(Constants.IS_AFTER_LOGIN, true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void goToEmailSent() {
    }

    @Override
    public void onUnathorized() {
    }

    @Override
    public void showLocation(boolean isShown) {
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        loginPresenter = (LoginPresenter) presenter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
