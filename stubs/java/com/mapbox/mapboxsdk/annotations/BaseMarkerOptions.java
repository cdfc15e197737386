package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): what a marker shows and
 * where. Each options object stands for one marker, so the marker added to the map from it is
 * the one {@link #getMarker()} returns and can be removed again.
 */
public abstract class BaseMarkerOptions {

    LatLng position;
    String title;
    Icon icon;
    private Marker marker;

    /** The marker for these options, made from them on first use. */
    public Marker getMarker() {
        if (marker == null) {
            marker = new Marker(position, title, icon);
        }
        return marker;
    }
}
