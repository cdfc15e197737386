package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

public interface LoginContract {

  public interface View extends BaseView<Presenter> {

    void showLoginErrorDialog(String message);

    /**
     * isRegister tells the view which flow hit the mismatch. The email lets it prefill or show the
     * address.
     */
    void showPasswordDoesntMatchDialog(boolean isRegister, String email);

    void showGuestNotRegistered(String email);

    void showGuestDisable(String email);

    void showLoadingDialog();

    void hideLoadingDialog();

    void goToVerificationEmail(LoginResponse response);

    /**
     * Hands over the email and a raw response string rather than a LoginResponse object.
     */
    void goToVerificationEmailWithOTP(String email, String response);

    void goToEmailSent();

    /**
     * loginAsGuest lets the home screen tell guest sessions from full logins.
     */
    void goToHome(boolean loginAsGuest);

    void onUnathorized();

    void showLocation(boolean isShown);

    void onCheckLoginSuccess(LoginCheckResponse response);
  }

  public interface Presenter extends BasePresenter {

    void doLogin(LoginParams loginParams);

    void doCheckLogin(LoginParams loginParams);

    void doSendEmail(String email);

    void doGetLocation(BaseParams baseParams);

    /**
     * Synchronous checks, answered without a View callback.
     */
    boolean checkIsGuestLogin();

    boolean checkIsGuestVerified();
  }
}
