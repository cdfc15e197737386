package com.mapbox.mapboxsdk.location;

import android.location.Location;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): the user's location on
 * the map. It keeps the last location it was given (activated without the default engine, as the
 * app does, that is only through forceLocationUpdate) and, in tracking mode, moves the map camera
 * there. Nothing is drawn.
 */
public class LocationComponent {

    private final MapboxMap map;
    private boolean activated;
    private int cameraMode = CameraMode.NONE;
    private Location lastKnownLocation;

    public LocationComponent(MapboxMap map) {
        this.map = map;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        activated = true;
    }

    public void setLocationComponentEnabled(boolean enabled) {
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        follow();
    }

    public void setRenderMode(int renderMode) {
    }

    /** Null until the component is activated and given a location. */
    public Location getLastKnownLocation() {
        return activated ? lastKnownLocation : null;
    }

    public void forceLocationUpdate(Location location) {
        lastKnownLocation = location;
        follow();
    }

    private void follow() {
        if (cameraMode == CameraMode.TRACKING && activated && lastKnownLocation != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()),
                    map.getCameraPosition().zoom));
        }
    }
}
