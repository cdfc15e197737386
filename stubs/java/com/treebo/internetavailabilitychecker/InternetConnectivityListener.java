package com.treebo.internetavailabilitychecker;

/**
 * Stand-in for the InternetAvailabilityChecker library (not served): receives connectivity changes
 * from {@link InternetAvailabilityChecker}.
 */
public interface InternetConnectivityListener {

    void onInternetConnectivityChanged(boolean isConnected);
}
