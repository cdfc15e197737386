/*
 * Connects a registration screen to the register repository. Each request method forwards its call
 * to the repository with this presenter as the callback, and most of them first show the view's
 * loading dialog. The matching success or failure callback hides that dialog and routes the
 * outcome to a single view method. Failure handlers switch on the server error code, so only the
 * listed codes reach the view and any other code is dropped without a message. Verification and
 * activation checks always end in either isVerified or resetCounterCheck, so the view hears one of
 * the two every time.
 */
package com.calrolia.mobile.presenter;

import com.calrolia.mobile.contract.RegisterContract;
import com.calrolia.mobile.data.datamanager.LoginDataSource;
import com.calrolia.mobile.data.datamanager.RegisterDataSource;
import com.calrolia.mobile.data.datamanager.RegisterRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.data.model.RegisterParams;
import com.calrolia.mobile.data.model.RegisterResponse;
import com.calrolia.mobile.data.model.RewardInfoResponse;
import com.calrolia.mobile.data.model.SettingsResponse;
import com.calrolia.mobile.utils.SharedPref;

/**
 * Presenter class for register
 */
public class RegisterPresenter implements RegisterContract.Presenter, RegisterDataSource.ServerDataCallback
        , RegisterDataSource.ServerCheckVerEmail, RegisterDataSource.LogoutDataCallback, RegisterDataSource.ResendEmailDataCallback
            , LoginDataSource.ServerDataCallback, RegisterDataSource.RewardInfoDataCallback{
    /**
     * Receives every outcome; fixed at construction for the presenter's lifetime.
     */
    private final RegisterContract.View registerView;
    /**
     * Performs the requests and calls back into this presenter through the data-source callback
     * interfaces it implements.
     */
    private final RegisterRepository registerRepository;

    public RegisterPresenter(RegisterRepository registerRepository, RegisterContract.View registerView) {
        this.registerRepository = registerRepository;
        this.registerView = registerView;
    }

    @Override
    public void start() {
    }

    @Override
    public void onRegisterSuccess(RegisterParams params, RegisterResponse response) {
        // Closes the dialog opened by doRegister before the response is handed to the verification
        // step.
        registerView.hideLoadingDialog();
        registerView.goToVerificationEmail(response);
    }

    @Override
    public void onRegisterFailed(RegisterParams params, String errorCode, String errorMessage) {
        // The dialog is hidden even for a null or unlisted code, so such failures end with the
        // screen unblocked but silent.
        registerView.hideLoadingDialog();

        if (errorCode != null) {
            switch (errorCode) {
                case "400316":
                    // Passes the submitted email from params along with the message, so the view
                    // receives the address that was rejected.
                    registerView.showEmailHasBeenRegistered(errorMessage, params.email);
                    break;
                case "400102":
                case "900000":
                case "900001":
                    registerView.onGeneralError(errorCode, errorMessage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCompleteRegisterSuccess(RegisterParams params, RegisterResponse response) {
        registerView.hideLoadingDialog();
        if(response != null) {
            // A success response can still carry status 200118 (compared case-insensitively),
            // which is routed to showAlreadyActivated instead of the normal completion; a null
            // response only closes the dialog.
            if ("200118".equalsIgnoreCase(response.statusCode)) {
                registerView.showAlreadyActivated(response.message);
            } else {
                registerView.onCompleteRegisterSuccess(response);
            }
        }
    }

    @Override
    public void onCompleteRegisterFailed(RegisterParams params, String errorCode, String errorMessage) {
        registerView.hideLoadingDialog();

        if (errorCode != null) {
            switch (errorCode) {
                // 200118 can arrive here as well as in onCompleteRegisterSuccess, so both paths
                // end in showAlreadyActivated.
                case "200118":
                    registerView.showAlreadyActivated(errorMessage);
                    break;
                case "400102":
                case "400152":
                case "400153":
                case "900000":
                case "900001":
                    registerView.onGeneralError(errorCode, errorMessage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void insertGuestData(RegisterResponse response) {
        // Direct pass-through with no loading dialog and no callback to this presenter.
        registerRepository.insertGuestData(response);
    }

    @Override
    public void doRegister(RegisterParams params) {
        // Shown before the request because onRegisterSuccess and onRegisterFailed each hide it;
        // the two must stay paired.
        registerView.showLoadingDialog();
        registerRepository.register(params, this);
    }

    @Override
    public void doLogin(LoginParams params) {
        // The result arrives in onLoginSuccess or onLoginFailed, which hide this dialog.
        registerView.showLoadingDialog();
        registerRepository.login(params, this);
    }

    @Override
    public void checkVerification(String email, String authToken) {
        // No dialog is shown here, and onCheckSuccess and onCheckFailed hide none, so the check
        // runs without blocking the screen.
        registerRepository.checkVerificationEmail(email, authToken, this);
    }

    @Override
    public void resendEmail(String email, String authToken) {
        registerView.showLoadingDialog();
        registerRepository.resendEmail(email, authToken, this);
    }

    @Override
    public void resendActivation(String token) {
        registerView.showLoadingDialog();
        registerRepository.resendActivation(token, this);
    }

    @Override
    public void resendActivationOTP(String email) {
        registerView.showLoadingDialog();
        registerRepository.resendActivationOTP(email, this);
    }

    @Override
    public void logout(String authToken) {
        // No dialog; on success onLogoutSuccess clears the temporary token, and the failure
        // callback does nothing.
        registerRepository.logout(authToken, this);
    }

    @Override
    public void getRewardInfo(BaseParams params) {
        registerView.showLoadingDialog();
        registerRepository.getRewardInfo(params, this);
    }

    @Override
    public void checkActivation(String verificationCode,boolean isBackground) {
        // Background checks skip the dialog; the same flag is passed to the repository and comes
        // back in the callbacks, which use it to decide whether there is a dialog to hide.
        if (!isBackground)
            registerView.showLoadingDialog();
        registerRepository.checkActivation(verificationCode,isBackground,this);
    }

    @Override
    public void completeRegistration(RegisterParams params) {
        registerView.showLoadingDialog();
        registerRepository.completeRegister(params, this);
    }

    @Override
    public void completeRegistrationOTP(RegisterParams params) {
        registerView.showLoadingDialog();
        registerRepository.completeRegisterOTP(params, this);
    }

    @Override
    public void onCheckSuccess(String email, String authToken, RegisterResponse response) {
        // Only a data.status of "1" (case-insensitive) counts as verified; any other value resets
        // the counter.
        if("1".equalsIgnoreCase(response.data.status)){
            registerView.isVerified();
        }else{
            registerView.resetCounterCheck();
        }
    }

    @Override
    public void onCheckFailed(String email, String authToken, String errorCode, String errorMessage) {
        registerView.resetCounterCheck();
    }

    @Override
    public void onCheckActivationSuccess(String verificationCode, boolean isBackground, RegisterResponse response) {
        if (!isBackground)
            registerView.hideLoadingDialog();
        // Passes if either data.status is "1" or the success flag is set, so a response with
        // success true and status "0" still counts as verified.
        if("1".equalsIgnoreCase(response.data.status) || response.success){
            registerView.isVerified();
        }else {
            registerView.resetCounterCheck();
        }
    }

    @Override
    public void onCheckActivationFailed(String verificationCode, boolean isBackground, String errorCode, String errorMessage) {
        // Both branches reset the counter; only a foreground check also hides its dialog and
        // reports a non-null error code, so background failures stay silent.
        if(isBackground){
            registerView.resetCounterCheck();
        }else{
            registerView.resetCounterCheck();
            registerView.hideLoadingDialog();
            if (errorCode != null) {
                registerView.onGeneralError(errorCode, errorMessage);
            }
        }
    }

    @Override
    public void onResendEmailSuccess(LanguageResponse response) {
        registerView.hideLoadingDialog();

        // The dialog is hidden whatever the response; the message is shown only when the response
        // exists and its success flag is true.
        if (response != null && response.success) {
            registerView.showResendEmailSuccess(response.message);
        }
    }

    @Override
    public void onResendEmailFailed(String errorCode, String errorMessage) {
        registerView.hideLoadingDialog();

        if (errorCode != null) {
            // Same routing as onResendActivationFailed: 200118 and 400112 get their own view
            // calls, three codes go to onGeneralError, and the rest are dropped.
            switch (errorCode) {
                case "200118":
                    registerView.showAlreadyActivated(errorMessage);
                    break;
                case "400112":
                    registerView.showEmailHasBeenVerified(errorMessage);
                    break;
                case "400102":
                case "900000":
                case "900001":
                    registerView.onGeneralError(errorCode, errorMessage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResendActivationSuccess(GeneralResponse response) {
        registerView.hideLoadingDialog();

        if (response != null) {
            // The status code picks the view call: 200114 and 200117 both show the resend success
            // message, and 200118 shows already activated. For a plain "200", the fixed key
            // "check_activation" is passed instead of the server message; any other status only
            // hides the dialog.
            if ("200114".equalsIgnoreCase(response.statusCode)) {
                registerView.showResendActivationSuccess(response.message);
            } else if ("200118".equalsIgnoreCase(response.statusCode)) {
                registerView.showAlreadyActivated(response.message);
            } else if ("200117".equalsIgnoreCase(response.statusCode)) {
                registerView.showResendActivationSuccess(response.message);
            }else if ("200".equalsIgnoreCase(response.statusCode)){
                registerView.showEmailHasBeenVerified("check_activation");
            }
        }
    }

    @Override
    public void onResendActivationFailed(String errorCode, String errorMessage) {
        registerView.hideLoadingDialog();

        if (errorCode != null) {
            switch (errorCode) {
                case "200118":
                    registerView.showAlreadyActivated(errorMessage);
                    break;
                case "400112":
                    registerView.showEmailHasBeenVerified(errorMessage);

                    break;
                case "400102":
                case "900000":
                case "900001":
                    registerView.onGeneralError(errorCode, errorMessage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLogoutSuccess(String authToken, SettingsResponse response) {
        // Runs only once the server confirms the logout.
        SharedPref.clearTmpToken();
    }

    @Override
    public void onLogoutFailed(String authToken, String errorCode, String errorMessage) {

    }

    @Override
    public void onGetRewardInfoSuccess(BaseParams params, RewardInfoResponse response) {
        registerView.hideLoadingDialog();
        registerView.onGetRewardInfoSuccess(response);
    }

    @Override
    public void onGetRewardInfoFailed(BaseParams params, String errorCode, String errorMessage) {
        // Failure only closes the dialog; no error reaches the view.
        registerView.hideLoadingDialog();
    }

    @Override
    public void onLoginCheckFailed(LoginParams params, String errorCode, String errorMessage) {

    }

    @Override
    public void onLoginCheckSuccess(LoginParams params, LoginCheckResponse response) {

    }

    @Override
    public void onLoginSuccess(LoginParams params, LoginResponse response) {
        registerView.hideLoadingDialog();
        if (response != null && response.success) {
            // Wraps the login data in a RegisterResponse so that insertGuestData, which takes the
            // registration response type, can store it. The view is told the account is activated
            // only after that insert.
            RegisterResponse loginData = new RegisterResponse();
            loginData.data = response.data;
            registerRepository.insertGuestData(loginData);

            registerView.isActivated();
        }
    }

    @Override
    public void onLoginFailed(LoginParams params, String errorCode, String errorMessage) {
        registerView.hideLoadingDialog();
        if (errorCode != null) {
            // Unlike the register handlers, any non-null code goes to onGeneralError without
            // filtering.
            registerView.onGeneralError(errorCode, errorMessage);
        }
    }
}
