/*
 * Connects the login screen to its repository. Each do* request method shows a loading dialog and
 * passes this presenter to the repository as the callback. The matching on*Success or on*Failed
 * method hides the dialog and picks a view action from the status code. A successful login stores
 * guest data and navigates. A successful location fetch is written to local storage, and the view
 * only moves on from onFinishInsert. The presenter holds no state besides the two references set
 * in the constructor.
 */
package com.calrolia.mobile.presenter;

import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.LoginDataSource;
import com.calrolia.mobile.data.datamanager.LoginRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LocationResponse;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.utils.SharedPref;

/**
 * Implements the presenter contract and four repository callback interfaces. That lets the same
 * instance be handed to the repository for login, login check, email sending, location fetch and
 * local inserts.
 */
public class LoginPresenter implements LoginContract.Presenter, LoginDataSource.ServerDataCallback, LoginDataSource.LocationServerDataCallback,
        LoginDataSource.LocalDataCallback, LoginDataSource.ServerSendEmailDataCallback {

    private final LoginRepository loginRepository;
    private final LoginContract.View loginView;

    public LoginPresenter(LoginRepository loginRepository, LoginContract.View loginView) {
        this.loginRepository = loginRepository;
        this.loginView = loginView;
    }

    @Override
    public void doLogin(LoginParams params) {
        // The dialog is hidden in onLoginSuccess or onLoginFailed. A failure code missing from the
        // switch there still hides it but shows nothing else.
        loginView.showLoadingDialog();
        loginRepository.login(params, this);
    }

    @Override
    public void doCheckLogin(LoginParams params) {
        loginView.showLoadingDialog();
        loginRepository.checkLogin(params, this);
    }

    @Override
    public void doSendEmail(String email) {
        loginView.showLoadingDialog();
        loginRepository.sendEmail(email, this);
    }

    @Override
    public void doGetLocation(BaseParams body) {
        loginView.showLoadingDialog();
        loginRepository.getLocation(body, this);
    }

    @Override
    public boolean checkIsGuestLogin() {
        return loginRepository.isGuestLogin();
    }

    @Override
    public boolean checkIsGuestVerified() {
        return loginRepository.isGuestVerified();
    }

    @Override
    public void onFinishInsert() {
        // Reached once insertLocation, started from onGetLocationSuccess, has stored the
        // locations. It passes the same true that onGetLocationFailed uses for unlisted codes,
        // while a 404 passes false.
        loginView.showLocation(true);
    }

    @Override
    public void onLoginSuccess(LoginParams params, LoginResponse response) {
        loginView.hideLoadingDialog();
        // A null response or null status code only hides the dialog, so the screen gets no
        // navigation or message.
        if (response != null && response.statusCode != null) {
            switch (response.statusCode) {
                // "200112" skips the language and email handling below. It sends the email and
                // password the user entered to the OTP verification screen.
                case "200112":
                    loginView.goToVerificationEmailWithOTP(params.email, params.password);
                    break;
                default:
                    // Without a data payload the status is null. A null status fails the "1"
                    // comparison, so such a response goes to email verification.
                    String status = response.data != null ? response.data.status : null;
                    // The language code (when a data payload is present) is saved and the stored
                    // email cleared before the status check. Both happen for every code except
                    // "200112", whether or not the account is verified.
                    if (response.data != null) {
                        SharedPref.write("language_code", response.data.language);
                    }
                    SharedPref.clearEmail();

                    // Only status "1" counts as verified. For example, "0" or a missing status
                    // passes the whole response to goToVerificationEmail instead.
                    if ("1".equalsIgnoreCase(status)) {
                        // Guest data is stored before the navigation call below.
                        loginRepository.insertGuestData(response);

                        // Home gets true only when data carries a non-empty reservation list. A
                        // null list or a list of size 0 gives false.
                        if (response != null && response.data != null && response.data.reservation != null && !response.data.reservation.isEmpty()) {
                            loginView.goToHome(true);
                        } else {
                            loginView.goToHome(false);
                        }
                    } else {
                        //Any status other than "1" goes to email verification
                        loginView.goToVerificationEmail(response);
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoginFailed(LoginParams params, String statusCode, String message) {
        loginView.hideLoadingDialog();
        // A null code, or a code not listed below such as "500000", only hides the dialog. Unlike
        // onLoginCheckFailed, this switch has no default branch.
        if (statusCode != null) {

            switch (statusCode) {
                // "400505" and "400502" open the same dialog and differ only in the flag: true for
                // the first, false for the second.
                case "400505":
                    loginView.showPasswordDoesntMatchDialog(true, message);
                    break;
                case "400502":
                    loginView.showPasswordDoesntMatchDialog(false, message);
                    break;

                case "404100":
                    loginView.showGuestNotRegistered(message);
                    break;

                case "400503":
                    loginView.showGuestDisable(message);
                    break;

                case "900000":
                case "900001":
                    loginView.onGeneralError(statusCode, message);
                    break;

            }
        }
    }

    @Override
    public void onLoginCheckSuccess(LoginParams params, LoginCheckResponse response) {
        loginView.hideLoadingDialog();
        loginView.onCheckLoginSuccess(response);
    }

    @Override
    public void onLoginCheckFailed(LoginParams params, String statusCode, String message) {
        loginView.hideLoadingDialog();
        if (statusCode != null) {

            switch (statusCode) {
                case "400505":
                    loginView.showPasswordDoesntMatchDialog(true, message);
                    break;
                case "400502":
                    loginView.showPasswordDoesntMatchDialog(false, message);
                    break;

                case "404100":
                    loginView.showGuestNotRegistered(message);
                    break;

                case "400503":
                    loginView.showGuestDisable(message);
                    break;

                case "900000":
                case "900001":
                // The default shares the general-error branch, so every non-null code not matched
                // above reaches onGeneralError. A null code still shows nothing.
                default:
                    loginView.onGeneralError(statusCode, message);
                    break;

            }
        }
    }

    @Override
    public void onSendEmailSuccess() {
        loginView.hideLoadingDialog();
        loginView.goToEmailSent();
    }

    @Override
    public void onSendEmailFailed(String statusCode, String message) {
        loginView.hideLoadingDialog();
        // Only "400102" produces a message here. Any other code, or null, just hides the dialog.
        if (statusCode != null) {
            switch (statusCode) {
                case "400102":
                    loginView.showGuestNotRegistered(message);
                    break;
            }
        }
    }

    @Override
    public void onGetLocationSuccess(BaseParams params, LocationResponse response) {
        loginView.hideLoadingDialog();
        // The dialog is hidden before the insert, and the flow continues in onFinishInsert.
        loginRepository.insertLocation(response, this);
    }

    @Override
    public void onGetLocationFailed(BaseParams params, String statusCode, String message) {
        loginView.hideLoadingDialog();
        if (statusCode != null) {
            switch (statusCode) {
                // A 401 wipes stored data through clearAllData before the view handles the
                // unauthorized state.
                case "401":
                    loginRepository.clearAllData();
                    loginView.onUnathorized();
                    break;

                case "404":
                    loginView.showLocation(false);
                    break;

                case "900000":
                case "900001":
                    loginView.onGeneralError(statusCode, message);
                    break;
                // Any other non-null code, for example "500", gets the same showLocation(true) as
                // a successful insert.
                default:
                    loginView.showLocation(true);
                    break;

            }
        }
    }

    /**
     * Left empty: local login success and local read failure cause no view change.
     */
    @Override
    public void onLocalLoginSuccess() {

    }

    @Override
    public void onLocalGetFailed() {

    }

    @Override
    public void start() {
    }
}
