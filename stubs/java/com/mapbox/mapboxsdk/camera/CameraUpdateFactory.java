package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): makes the camera moves
 * that MapboxMap.animateCamera takes; here a move is simply the position to go to.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraPosition newCameraPosition(CameraPosition position) {
        return position;
    }

    public static CameraPosition newLatLngZoom(LatLng target, double zoom) {
        return new CameraPosition.Builder().target(target).zoom(zoom).build();
    }
}
