package com.garnevan.common.listener;

/**
 * Stand-in for the chat SDK (not served): connection events, delivered on the main thread to the
 * listeners registered with the client's ConnectivityManager.
 */
public interface ConnectListener {
    void onConnect(String sessionId);

    void onDisconnect(boolean closedByServer);

    void onConnectError(Throwable websocketException);
}
