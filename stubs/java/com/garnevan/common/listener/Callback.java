package com.garnevan.common.listener;

import com.garnevan.common.GarneVanException;

/**
 * Stand-in for the chat SDK (not served): the failure half every request callback shares. Called
 * on the main thread.
 */
public interface Callback {
    void onError(GarneVanException error);
}
