/*
 * Passes login, login checks, password-reset emails and location lookups to a LoginServerHelper,
 * adding the stored Context and a per-call endpoint constant. getINSTANCE lazily creates the
 * single instance and its helper together. Outcomes go through the callbacks given to the helper.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.LoginDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.utils.Constants;

public class LoginServerDataSource implements LoginDataSource.ServerDataSource {

    private static LoginServerDataSource INSTANCE;
    private Context context;
    /**
     * Static, and set only in the branch that first creates INSTANCE.
     */
    private static LoginServerHelper loginServerHelper;

    private LoginServerDataSource(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept, and any later context argument is ignored.
     */
    public static LoginServerDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LoginServerDataSource(context);
            loginServerHelper = new LoginServerHelper();
        }
        return INSTANCE;
    }

    @Override
    public void login(LoginParams params, LoginDataSource.ServerDataCallback dataCallback) {
        loginServerHelper.loginToServer(context, Constants.LOGIN_URL, params, dataCallback);
    }

    @Override
    public void checkLogin(LoginParams params, LoginDataSource.ServerDataCallback dataCallback) {
        // Shares LoginParams and ServerDataCallback with login but targets a different endpoint.
        loginServerHelper.checkLogin(context, Constants.CHECK_LOGIN_URL, params, dataCallback);
    }

    @Override
    public void sendEmail(String email, LoginDataSource.ServerSendEmailDataCallback dataCallback) {
        // The email is passed as a plain string, with no params object.
        loginServerHelper.sendEmail(context, Constants.FORGOT_PASSWORD_URL, email, dataCallback);
    }

    @Override
    public void getLocation(BaseParams params, LoginDataSource.LocationServerDataCallback dataCallback) {
        loginServerHelper.getLocation(context, Constants.GET_LOCATION_URL, params, dataCallback);
    }
}
