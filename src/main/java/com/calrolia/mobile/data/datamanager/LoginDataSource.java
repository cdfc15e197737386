/*
 * Declares the login contract: a local store for guest login state, the auth token and location
 * data, and a server side for login, login check, email sending and location fetch, each reporting
 * through its own callback type.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LocationResponse;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.LoginResponse;

public interface LoginDataSource {

    /**
     * Passed to insertLocation; its three methods cover a successful local login, a failed read
     * and a finished insert.
     */
    interface LocalDataCallback{
        void onLocalLoginSuccess();
        void onLocalGetFailed();
        void onFinishInsert();
    }

    interface LocalDataSource{
        void insertLocation(LocationResponse response, LocalDataCallback callback);
        void insertGuestData(LoginResponse data);
        boolean isGuestVerified();
        boolean isGuestLogin();
        String getAuthToken();
        void clearAllData();
    }

    /**
     * Shared by login and checkLogin. Each outcome hands back the request params, and failures
     * carry an error code and message in place of a response.
     */
    interface ServerDataCallback{
        void onLoginSuccess(LoginParams params, LoginResponse response);
        void onLoginFailed(LoginParams params, String errorCode, String errorMessage);

        void onLoginCheckSuccess(LoginParams params, LoginCheckResponse response);
        void onLoginCheckFailed(LoginParams params, String errorCode, String errorMessage);

    }

    interface LocationServerDataCallback{
        void onGetLocationSuccess(BaseParams params, LocationResponse response);
        void onGetLocationFailed(BaseParams params, String errorCode, String errorMessage);
    }

    interface ServerSendEmailDataCallback{
        void onSendEmailSuccess();
        void onSendEmailFailed(String errorCode, String errorMessage);
    }

    interface ServerDataSource{
        void login(LoginParams params, ServerDataCallback callback);
        void sendEmail(String email, ServerSendEmailDataCallback callback);
        void checkLogin(LoginParams params, ServerDataCallback callback);
        void getLocation(BaseParams params, LocationServerDataCallback callback);
    }
}
