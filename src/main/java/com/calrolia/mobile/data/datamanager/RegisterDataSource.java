/*
 * Defines the contract for registration and account flows, from sign-up through verification and
 * activation to login and logout, plus a local side that stores guest data. Unlike the offers
 * contract, the local side has no token read, so tokens and emails are passed as plain arguments.
 * Results come back through callbacks that repeat the request's inputs next to either the response
 * or a code and message.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.RegisterParams;
import com.calrolia.mobile.data.model.RegisterResponse;
import com.calrolia.mobile.data.model.RewardInfoResponse;
import com.calrolia.mobile.data.model.SettingsResponse;

public interface RegisterDataSource {
    interface LocalDataSource {
        /**
         * Takes the whole register response; what gets kept is left to the local store.
         */
        void insertGuestData(RegisterResponse response);
    }

    interface ServerDataSource {
        void register(RegisterParams payload, ServerDataCallback callback);
        void checkVerificationEmail(String email, String authToken, ServerCheckVerEmail callback);
        void resendEmail(String email, String authToken, ResendEmailDataCallback callback);
        void resendActivation(String token, ResendEmailDataCallback callback);
        void resendActivationOTP(String email, ResendEmailDataCallback callback);
        void logout(String authToken, LogoutDataCallback callback);
        void getRewardInfo(BaseParams payload, RewardInfoDataCallback callback);
        void checkActivation(String token, boolean isBackground, ServerCheckVerEmail callback);
        void completeRegister(RegisterParams payload, ServerDataCallback callback);
        void completeRegisterOTP(RegisterParams payload, ServerDataCallback callback);
        /**
         * Login is declared here but reports through LoginDataSource's callback type, not one from
         * this contract.
         */
        void login(LoginParams payload, LoginDataSource.ServerDataCallback callback);
    }

    /**
     * Holds two pairs. The onCheck methods serve email verification and carry email and authToken.
     * The onCheckActivation methods carry the token and an isBackground flag like the ones
     * checkActivation takes.
     */
    interface ServerCheckVerEmail {
        void onCheckSuccess(String email, String authToken, RegisterResponse response);
        void onCheckFailed(String email, String authToken,  String code, String message);

        void onCheckActivationSuccess(String token, boolean isBackground, RegisterResponse response);
        void onCheckActivationFailed(String token, boolean isBackground,  String code, String message);
    }

    /**
     * One callback type serves two kinds of resend: the email pair returns a LanguageResponse and
     * the activation pair a GeneralResponse, so a listener implements all four methods even when
     * it uses one pair.
     */
    interface ResendEmailDataCallback {
        void onResendEmailSuccess(LanguageResponse response);
        void onResendEmailFailed(String code, String message);

        void onResendActivationSuccess(GeneralResponse response);
        void onResendActivationFailed(String code, String message);
    }

    interface LogoutDataCallback {
        /**
         * The token is passed back so the listener knows which token the result belongs to.
         */
        void onLogoutSuccess(String authToken, SettingsResponse response);
        void onLogoutFailed(String authToken, String code, String message);
    }

    interface RewardInfoDataCallback {
        void onGetRewardInfoSuccess(BaseParams payload, RewardInfoResponse response);
        void onGetRewardInfoFailed(BaseParams payload, String code, String message);
    }

    /**
     * Register and complete-register share this callback type, with a separate success and failure
     * method for each step, both carrying RegisterParams and RegisterResponse.
     */
    interface ServerDataCallback {
        void onRegisterSuccess(RegisterParams payload, RegisterResponse response);
        void onRegisterFailed(RegisterParams payload, String code, String message);
        void onCompleteRegisterSuccess(RegisterParams payload, RegisterResponse response);
        void onCompleteRegisterFailed(RegisterParams payload, String code, String message);
    }
}
