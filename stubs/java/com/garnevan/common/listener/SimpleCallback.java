package com.garnevan.common.listener;

/**
 * Stand-in for the chat SDK (not served): result of a request that returns nothing.
 */
public interface SimpleCallback extends Callback {
    void onSuccess();
}
