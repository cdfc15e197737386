/*
 * Declares the registration screen's View and Presenter: registration, activation and verification
 * checks, resending activation and verification emails, completing registration, storing guest
 * data, logout, reward info and login. Every Presenter method returns void, and several take raw
 * strings such as a token, an email or an authToken instead of a params object. The View offers a
 * dialog for each error or state and callbacks carrying RegisterResponse or RewardInfoResponse.
 */
package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.RegisterParams;
import com.calrolia.mobile.data.model.RegisterResponse;
import com.calrolia.mobile.data.model.RewardInfoResponse;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

public interface RegisterContract {

    public interface View extends BaseView<Presenter> {

        void showLoadingDialog();

        void hideLoadingDialog();

        void showRegisterErrorDialog(String message);

        void showAlreadyActivated(String message);

        /**
         * Besides the message, also hands over the email that was found to be registered.
         */
        void showEmailHasBeenRegistered(String message, String email);

        void showEmailHasBeenVerified(String message);

        void goToVerificationEmail(RegisterResponse response);

        void isActivated();

        void showResendActivationSuccess(String message);

        void showResendEmailSuccess(String message);

        void resetCounterCheck();

        void isVerified();

        void onCompleteRegisterSuccess(RegisterResponse response);

        void onGetRewardInfoSuccess(RewardInfoResponse response);
    }

    public interface Presenter extends BasePresenter {

        void doRegister(RegisterParams registerParams);

        /**
         * isBackground marks a background check, which shows no loading dialog.
         */
        void checkActivation(String token, boolean isBackground);

        void checkVerification(String email, String authToken);

        /**
         * There are two resend paths: this one is keyed by token, and the OTP one below is keyed
         * by email.
         */
        void resendActivation(String token);

        void resendActivationOTP(String email);

        void resendEmail(String email, String authToken);

        void completeRegistration(RegisterParams registerParams);

        /**
         * Takes the same RegisterParams as completeRegistration but is a separate entry point for
         * the OTP flow.
         */
        void completeRegistrationOTP(RegisterParams registerParams);

        /**
         * Takes a RegisterResponse, the same type that goToVerificationEmail and
         * onCompleteRegisterSuccess receive.
         */
        void insertGuestData(RegisterResponse response);

        void logout(String authToken);

        void getRewardInfo(BaseParams baseParams);

        /**
         * Takes LoginParams, as LoginContract's doLogin does.
         */
        void doLogin(LoginParams loginParams);
    }
}
