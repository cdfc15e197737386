package com.garnevan.common.network;

/**
 * Stand-in for the chat SDK (not served): after a failed connect or a lost connection the client
 * tries again every reconnectInterval ms, at most maxAttempts times in a row.
 */
public class ReconnectionStrategy {

    private final int maxAttempts;
    private final int reconnectInterval;

    public ReconnectionStrategy(int maxAttempts, int reconnectInterval) {
        this.maxAttempts = maxAttempts;
        this.reconnectInterval = reconnectInterval;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public int getReconnectInterval() {
        return reconnectInterval;
    }
}
