/*
 * Singleton facade that implements both LoginDataSource interfaces by forwarding each call to a
 * local or a server source fixed at creation. Only getLocation adds anything of its own: it copies
 * the stored auth token onto the params before the request, so it depends on a token already saved
 * locally. login, checkLogin and sendEmail go out exactly as passed.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LocationResponse;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.data.source.local.LoginLocalDataSource;
import com.calrolia.mobile.data.source.server.LoginServerDataSource;

public class LoginRepository implements LoginDataSource.LocalDataSource, LoginDataSource.ServerDataSource{

    /**
     * Null until the first getINSTANCE call creates the repository.
     */
    private static LoginRepository INSTANCE = null;
    private final LoginLocalDataSource localDataSource;
    private final LoginServerDataSource serverDataSource;

    private LoginRepository(LoginLocalDataSource localDataSource, LoginServerDataSource serverDataSource){
        this.localDataSource = localDataSource;
        this.serverDataSource = serverDataSource;
    }

    /**
     * Only the first call's sources are used; later calls return the existing repository and
     * ignore their arguments.
     */
    public static LoginRepository getINSTANCE(LoginLocalDataSource localDataSource, LoginServerDataSource serverDataSource){
        if(null == INSTANCE){
            INSTANCE = new LoginRepository(localDataSource, serverDataSource);
        }

        return INSTANCE;
    }

    @Override
    public void insertLocation(LocationResponse data, LoginDataSource.LocalDataCallback callback) {
        localDataSource.insertLocation(data, callback);
    }

    @Override
    public void insertGuestData(LoginResponse data) {
        localDataSource.insertGuestData(data);
    }

    @Override
    public boolean isGuestVerified() {
        return localDataSource.isGuestVerified();
    }

    @Override
    public boolean isGuestLogin() {
        return localDataSource.isGuestLogin();
    }

    @Override
    public String getAuthToken() {
        return localDataSource.getAuthToken();
    }

    /**
     * Clearing goes through the local source only; nothing is sent to the server.
     */
    @Override
    public void clearAllData() {
        localDataSource.clearAllData();
    }

    @Override
    public void login(LoginParams params, LoginDataSource.ServerDataCallback serverDataCallback) {
        serverDataSource.login(params, serverDataCallback);
    }

    @Override
    public void sendEmail(String email, LoginDataSource.ServerSendEmailDataCallback serverDataCallback) {
        serverDataSource.sendEmail(email, serverDataCallback);
    }

    @Override
    public void checkLogin(LoginParams params, LoginDataSource.ServerDataCallback serverDataCallback) {
        serverDataSource.checkLogin(params, serverDataCallback);
    }

    /**
     * Overwrites any authToken already on params with the locally stored one, changing the
     * caller's object in place.
     */
    @Override
    public void getLocation(BaseParams params, LoginDataSource.LocationServerDataCallback serverDataCallback) {
        params.authToken = getAuthToken();
        serverDataSource.getLocation(params, serverDataCallback);
    }
}
