package com.mapbox.mapboxsdk.maps;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): gesture and compass
 * settings. The stand-in map draws no compass and takes no gestures, so these have no effect.
 */
public class UiSettings {

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setCompassImage(Drawable compass) {
    }

    public void setCompassGravity(int gravity) {
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
    }
}
