package com.calrolia.mobile.utils;

/**
 * Interface for base Presenter at MVP.
 */
public interface BasePresenter {

    /**
     * Hook for the presenter to begin its work. It takes no arguments and returns nothing.
     */
    void start();
}
