package com.mapbox.mapboxsdk.location.modes;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): how the user's location
 * would be drawn (the stand-in draws nothing).
 */
public final class RenderMode {

    public static final int COMPASS = 1;

    private RenderMode() {
    }
}
