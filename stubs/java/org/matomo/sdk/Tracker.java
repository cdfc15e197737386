package org.matomo.sdk;

import android.util.Log;

/**
 * Stand-in for the Matomo Android SDK (not served): a tracker that only logs what it would send
 * (tag "Matomo", debug level).
 */
public class Tracker {

    private final String apiUrl;
    private final int siteId;
    private String userId;

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void startNewSession() {
        log("new session");
    }

    /** Logs one tracking call, e.g. a screen view or an event. */
    public void log(String what) {
        Log.d("Matomo", apiUrl + " site " + siteId + " user " + userId + ": " + what);
    }
}
