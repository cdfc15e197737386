package com.mapbox.android.core.location;

import android.os.Looper;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): a source of device
 * locations, delivered to callbacks.
 */
public interface LocationEngine {

    void requestLocationUpdates(LocationEngineRequest request, LocationEngineCallback<LocationEngineResult> callback,
                                Looper looper);

    void getLastLocation(LocationEngineCallback<LocationEngineResult> callback);

    void removeLocationUpdates(LocationEngineCallback<LocationEngineResult> callback);
}
