/*
 * Hands registration, verification, activation, login and logout requests to a server source and
 * guest data to a local store, implementing both sides of the register contract. Every method
 * passes its arguments through unchanged; no auth token or version is added here, so callers
 * supply any token themselves. One instance is kept, built from the sources given on the first
 * getINSTANCE call.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LoginParams;
import com.calrolia.mobile.data.model.RegisterParams;
import com.calrolia.mobile.data.model.RegisterResponse;
import com.calrolia.mobile.data.source.local.RegisterLocalDataSource;
import com.calrolia.mobile.data.source.server.RegisterServerDataSource;

/**
 * Holds no state beyond the two sources and the shared instance.
 */
public class RegisterRepository implements RegisterDataSource.LocalDataSource, RegisterDataSource.ServerDataSource {
    private final RegisterLocalDataSource localDataSource;
    private final RegisterServerDataSource serverDataSource;
    private static RegisterRepository INSTANCE;

    private RegisterRepository(RegisterLocalDataSource localDataSource,
                               RegisterServerDataSource serverDataSource) {
        this.localDataSource = localDataSource;
        this.serverDataSource = serverDataSource;
    }

    /**
     * Later calls return the stored instance and drop their arguments.
     */
    public static RegisterRepository getINSTANCE(RegisterLocalDataSource localDataSource, RegisterServerDataSource serverDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new RegisterRepository(localDataSource, serverDataSource);
        }
        return INSTANCE;
    }

    // Server Repository
    @Override
    public void register(RegisterParams payload, RegisterDataSource.ServerDataCallback callback) {
        // The payload is forwarded as given, unlike the maps and offers repositories, which write
        // the stored token into it first.
        serverDataSource.register(payload, callback);
    }

    @Override
    public void checkVerificationEmail(String email, String authToken, RegisterDataSource.ServerCheckVerEmail callback) {
        serverDataSource.checkVerificationEmail(email, authToken, callback);
    }

    @Override
    public void resendEmail(String email, String authToken, RegisterDataSource.ResendEmailDataCallback callback) {
        serverDataSource.resendEmail(email, authToken, callback);
    }

    @Override
    public void resendActivation(String token, RegisterDataSource.ResendEmailDataCallback callback) {
        serverDataSource.resendActivation(token, callback);
    }

    @Override
    public void resendActivationOTP(String email, RegisterDataSource.ResendEmailDataCallback callback) {
        serverDataSource.resendActivationOTP(email, callback);
    }

    @Override
    public void logout(String authToken, RegisterDataSource.LogoutDataCallback callback) {
        // Forwards the given token as is.
        serverDataSource.logout(authToken, callback);
    }

    @Override
    public void getRewardInfo(BaseParams payload, RegisterDataSource.RewardInfoDataCallback callback) {
        serverDataSource.getRewardInfo(payload, callback);
    }

    @Override
    public void checkActivation(String token, boolean isBackground, RegisterDataSource.ServerCheckVerEmail callback) {
        // isBackground is only passed through; the callback's onCheckActivation methods receive it
        // back with the token.
        serverDataSource.checkActivation(token, isBackground, callback);
    }

    @Override
    public void completeRegister(RegisterParams payload, RegisterDataSource.ServerDataCallback callback) {
        serverDataSource.completeRegister(payload, callback);
    }

    @Override
    public void completeRegisterOTP(RegisterParams payload, RegisterDataSource.ServerDataCallback callback) {
        // Takes the same callback type as completeRegister, so results come through the same
        // ServerDataCallback methods.
        serverDataSource.completeRegisterOTP(payload, callback);
    }

    @Override
    public void login(LoginParams payload, LoginDataSource.ServerDataCallback callback) {
        // Login goes through this repository but reports via LoginDataSource's callback type.
        serverDataSource.login(payload, callback);
    }

    // Local Repository
    @Override
    public void insertGuestData(RegisterResponse response) {
        // No completion callback is taken, unlike the insert methods of the maps and offers
        // contracts.
        localDataSource.insertGuestData(response);
    }
}
