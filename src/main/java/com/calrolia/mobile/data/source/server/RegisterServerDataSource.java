/*
 * Serves as the server-side data source for registration and login by mapping each interface call
 * to a call on one of two helpers, adding the stored Context and the URL constant for that call.
 * One instance is made lazily; its two helpers are created alongside it and kept in static fields.
 * Results reach the caller only through the callbacks passed in, which are forwarded unchanged.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.LoginDataSource;
import com.calrolia.mobile.data.datamanager.RegisterDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.RegisterParams;
import com.calrolia.mobile.utils.Constants;

public class RegisterServerDataSource implements RegisterDataSource.ServerDataSource{
    /**
     * Set once by getINSTANCE and never cleared, so the first Context passed in is the one used
     * for every later request.
     */
    private static RegisterServerDataSource INSTANCE = null;
    /**
     * Static and assigned only inside the first getINSTANCE call, so a method called on the
     * instance always finds it set.
     */
    private static RegisterServerHelper serverHelper;
    /**
     * A second helper, used only by login, kept beside the registration helper.
     */
    private static LoginServerHelper loginServerHelper;

    private Context context;

    /**
     * Private so that getINSTANCE is the only way to create an instance.
     */
    private RegisterServerDataSource(Context context){
        this.context = context;
    }

    /**
     * Lazy creation with no locking. After the first call the context argument is ignored: a
     * second call with a different Context still returns the instance holding the first one.
     */
    public static RegisterServerDataSource getINSTANCE(Context context){
        if(INSTANCE == null){
            INSTANCE = new RegisterServerDataSource(context);
            serverHelper = new RegisterServerHelper();
            loginServerHelper = new LoginServerHelper();
        }

        return INSTANCE;
    }


    @Override
    public void register(RegisterParams params, RegisterDataSource.ServerDataCallback callback) {
        // Each method below passes the stored context and a fixed URL constant to a helper. Which
        // endpoint a call reaches depends only on the method called, not on the params.
        serverHelper.RegisterToServer(context, Constants.REGISTER_URL, params, callback);
    }

    @Override
    public void checkVerificationEmail(String email, String authToken, RegisterDataSource.ServerCheckVerEmail callback) {
        serverHelper.CheckVerificationEmail(context, Constants.CHECK_VERIFICATION_EMAIL_URL, email, authToken, callback);
    }

    @Override
    public void resendEmail(String email, String authToken, RegisterDataSource.ResendEmailDataCallback callback) {
        serverHelper.resendEmail(context, Constants.RESEND_EMAIL_URL, email, authToken, callback);
    }

    @Override
    public void resendActivation(String token, RegisterDataSource.ResendEmailDataCallback callback) {
        serverHelper.resendActivation(context, Constants.RESEND_ACTIVATION_URL, token, callback);
    }

    @Override
    public void resendActivationOTP(String email, RegisterDataSource.ResendEmailDataCallback callback) {
        serverHelper.resendActivationOTP(context, Constants.RESEND_ACTIVATION_OTP_URL, email, callback);
    }

    @Override
    public void logout(String authToken, RegisterDataSource.LogoutDataCallback callback) {
        serverHelper.logout(context, Constants.LOGOUT_URL, authToken, callback);
    }

    @Override
    public void getRewardInfo(BaseParams params, RegisterDataSource.RewardInfoDataCallback callback) {
        serverHelper.getRewardInfo(context, Constants.REWARD_INFO_URL, params, callback);
    }

    @Override
    public void checkActivation(String token, boolean isBackground, RegisterDataSource.ServerCheckVerEmail callback) {
        // isBackground is passed to the helper unchanged; this class does not branch on it.
        serverHelper.checkActivation(context, Constants.CHECK_ACTIVATION_URL, token, isBackground, callback);
    }

    @Override
    public void completeRegister(RegisterParams params, RegisterDataSource.ServerDataCallback callback) {
        serverHelper.completeRegister(context, Constants.COMPLETE_REGISTER_URL, params, callback);
    }

    @Override
    public void completeRegisterOTP(RegisterParams params, RegisterDataSource.ServerDataCallback callback) {
        serverHelper.completeRegisterOTP(context, Constants.COMPLETE_REGISTER_OTP_URL, params, callback);
    }

    /**
     * Login goes through loginServerHelper and reports to a LoginDataSource callback, unlike the
     * other methods here, which all use serverHelper.
     */
    @Override
    public void login(LoginParams params, LoginDataSource.ServerDataCallback callback) {
        loginServerHelper.loginToServer(context, Constants.LOGIN_URL, params, callback);
    }
}
