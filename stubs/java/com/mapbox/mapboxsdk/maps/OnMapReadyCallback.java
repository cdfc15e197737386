package com.mapbox.mapboxsdk.maps;

import androidx.annotation.NonNull;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): told when the map of a
 * {@link MapView} can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(@NonNull MapboxMap mapboxMap);
}
