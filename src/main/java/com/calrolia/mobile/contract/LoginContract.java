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
     * isLockedOut is true only for the error given after repeated wrong passwords. The message is
     * the server's error message.
     */
    void showPasswordDoesntMatchDialog(boolean isLockedOut, String message);

    void showGuestNotRegistered(String message);

    void showGuestDisable(String message);

    void showLoadingDialog();

    void hideLoadingDialog();

    void goToVerificationEmail(LoginResponse response);

    /**
     * Hands over the entered email and password rather than a LoginResponse object.
     */
    void goToVerificationEmailWithOTP(String email, String password);

    void goToEmailSent();

    /**
     * hasReservation is true when the login response lists at least one reservation.
     */
    void goToHome(boolean hasReservation);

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
