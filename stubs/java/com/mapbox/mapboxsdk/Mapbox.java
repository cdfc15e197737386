package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): the process-wide entry
 * point that keeps the access token. The stand-in loads no tiles, so the token is not sent
 * anywhere.
 */
public final class Mapbox {

    private static Mapbox instance;

    private String accessToken;

    private Mapbox() {
    }

    /** Returns the single instance, taking the latest access token. */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox();
        }
        instance.accessToken = accessToken;
        return instance;
    }
}
