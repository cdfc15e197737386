package com.mapbox.android.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): hands out a location
 * engine backed by Android's own LocationManager (the application's: fixes are device-wide).
 */
public final class LocationEngineProvider {

    private LocationEngineProvider() {
    }

    /**
     * Always builds an engine on LocationManager, whereas Mapbox picks the Google Play Services
     * fused engine when it is available.
     */
    public static LocationEngine getBestLocationEngine(Context context) {
        return new ManagerLocationEngine((LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Delivers the newest last-known fix of the enabled providers (or null when there is none),
     * and forwards the providers' updates; without location permission the callback gets
     * onFailure.
     */
    private static final class ManagerLocationEngine implements LocationEngine {

        private final LocationManager manager;
        private final Map<LocationEngineCallback<LocationEngineResult>, LocationListener> listeners = new HashMap<>();

        ManagerLocationEngine(LocationManager manager) {
            this.manager = manager;
        }

        @Override
        public void getLastLocation(LocationEngineCallback<LocationEngineResult> callback) {
            Location newest = null;
            try {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                }
            } catch (SecurityException e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(new LocationEngineResult(newest));
        }

        @Override
        public void requestLocationUpdates(LocationEngineRequest request,
                                           final LocationEngineCallback<LocationEngineResult> callback, Looper looper) {
            removeLocationUpdates(callback);
            LocationListener listener = location -> callback.onSuccess(new LocationEngineResult(location));
            try {
                // Registers one listener with every enabled provider at the request interval and
                // zero minimum distance; Mapbox's Android engine instead uses the one provider the
                // request's priority selects.
                for (String provider : manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
                }
                listeners.put(callback, listener);
            } catch (SecurityException e) {
                manager.removeUpdates(listener);
                callback.onFailure(e);
            }
        }

        @Override
        public void removeLocationUpdates(LocationEngineCallback<LocationEngineResult> callback) {
            LocationListener listener = listeners.remove(callback);
            if (listener != null) {
                manager.removeUpdates(listener);
            }
        }
    }
}
