package com.garnevan.core.callback;

import com.garnevan.common.listener.Callback;
import com.garnevan.core.model.Token;

/**
 * Stand-in for the chat SDK (not served): result of GarneVanClient.loginUsingToken.
 */
public interface LoginCallback extends Callback {
    void onLoginSuccess(Token token);
}
