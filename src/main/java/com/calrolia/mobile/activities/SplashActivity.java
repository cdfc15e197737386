/*
 * Splash screen that waits one second and then routes the user. The LoginPresenter answers whether
 * a guest is logged in. Logged-in guests go to MainActivity, with any deep-link data from the
 * launching intent copied into extras. Everyone else goes to LandingPageActivity. The
 * LoginContract.View callbacks have empty bodies: only the synchronous checkIsGuestLogin call is
 * used. onDestroy cancels the delayed routing if the screen goes away first.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.LoginRepository;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.data.source.local.LoginLocalDataSource;
import com.calrolia.mobile.data.source.server.LoginServerDataSource;
import com.calrolia.mobile.presenter.LoginPresenter;
import com.calrolia.mobile.utils.Constants;

public class SplashActivity extends BaseActivity implements LoginContract.View {
    private LoginPresenter loginPresenter;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity passes itself as the View. Through setPresenter the presenter can replace
        // the instance created here.
        loginPresenter = new LoginPresenter(LoginRepository.getINSTANCE(LoginLocalDataSource.getINSTANCE(this), LoginServerDataSource.getINSTANCE(this)), this);
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so the routing Runnable runs on the UI thread.
        handler = new Handler();
        // Routing runs 1000 ms after onCreate. Within that window onDestroy can still cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Logged-in guests go to the home page (with any deep link), others to the landing page
                if (loginPresenter.checkIsGuestLogin()) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // Deep-link extras are added only on the MainActivity path.
                    // LandingPageActivity never receives them.
                    if ((getIntent() != null) && (getIntent().getData() != null)) {
                        Intent intentData = SplashActivity.this.getIntent();
                        String intentAction = intentData.getAction();
                        Uri intentUri = intentData.getData();

                        if (Intent.ACTION_VIEW.equals(intentAction) && intentUri != null) {
                            // For a VIEW intent whose URI path ends in a segment such as "dining",
                            // that segment becomes the CATEGORY_KEY value. A URI with no path
                            // segments returns null here and falls through to the scheme.
                            String category = intentUri.getLastPathSegment();
                            if (category != null) {
                                intent.putExtra(Constants.RESPONSE_KEY, Constants.HANDLE_DEEP_LINK);
                                intent.putExtra(Constants.CATEGORY_KEY, category);
                            } else {
                                String segment = SplashActivity.this.getIntent().getData().getScheme();
                                if (segment != null) {
                                    intent.putExtra(Constants.RESPONSE_KEY, Constants.HANDLE_DEEP_LINK);
                                    intent.putExtra(Constants.CATEGORY_KEY, segment);
                                }
                            }
                        } else {
                            // If the intent carries data but its action is not VIEW, the URI
                            // scheme alone is sent as the category.
                            String segment = SplashActivity.this.getIntent().getData().getScheme();
                            if (segment != null) {
                                intent.putExtra(Constants.RESPONSE_KEY, Constants.HANDLE_DEEP_LINK);
                                intent.putExtra(Constants.CATEGORY_KEY, segment);
                            }
                        }
                    }
                    startActivity(intent);
                    // Finishing after a fade keeps the splash off the back stack, so Back from the
                    // next screen does not return here.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    SplashActivity.this.finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, LandingPageActivity.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    SplashActivity.this.finish();
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending post on this handler, including the delayed
            // routing. Without this, leaving during the first second would still launch the next
            // screen.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The cast means any Presenter other than a LoginPresenter would throw ClassCastException.
        this.loginPresenter = (LoginPresenter) presenter;
    }

    /**
     * None of these View callbacks is needed for routing, which relies only on checkIsGuestLogin,
     * so their bodies are empty.
     */
    @Override
    public void onCheckLoginSuccess(LoginCheckResponse response) {

    }

    @Override
    public void goToVerificationEmail(LoginResponse loginResponse) {

    }

    @Override
    public void goToVerificationEmailWithOTP(String email, String password) {

    }

    @Override
    public void goToHome(boolean hasReservation) {

    }

    @Override
    public void showLocation(boolean roomNumberEmpty) {

    }

    @Override
    public void onUnathorized() {

    }

    @Override
    public void showGuestNotRegistered(String message) {

    }

    @Override
    public void showGuestDisable(String message) {

    }

    @Override
    public void showPasswordDoesntMatchDialog(boolean isLockedOut, String message) {

    }

    @Override
    public void onGeneralError(String code, String description) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoginErrorDialog(String message) {

    }

    @Override
    public void goToEmailSent() {

    }
}
