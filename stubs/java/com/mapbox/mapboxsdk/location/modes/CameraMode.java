package com.mapbox.mapboxsdk.location.modes;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): whether the camera
 * follows the user's location.
 */
public final class CameraMode {

    public static final int NONE = 0;
    public static final int TRACKING = 1;

    private CameraMode() {
    }
}
