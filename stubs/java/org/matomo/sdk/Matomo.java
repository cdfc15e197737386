package org.matomo.sdk;

import android.content.Context;

/**
 * Stand-in for the Matomo Android SDK (not served): the app-wide SDK instance trackers are built
 * on. Analytics are not sent anywhere here.
 */
public class Matomo {

    private static Matomo instance;

    private Matomo() {
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo();
        }
        return instance;
    }
}
