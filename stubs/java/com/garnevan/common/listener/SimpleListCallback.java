package com.garnevan.common.listener;

import java.util.List;

/**
 * Stand-in for the chat SDK (not served): result of a request that returns a list.
 */
public interface SimpleListCallback<T> extends Callback {
    void onSuccess(List<T> result);
}
