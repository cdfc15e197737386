package com.mapbox.android.core.location;

import android.location.Location;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): one delivery of a
 * {@link LocationEngine}; the location is null when the device knows none yet.
 */
public class LocationEngineResult {

    private final Location lastLocation;

    LocationEngineResult(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
