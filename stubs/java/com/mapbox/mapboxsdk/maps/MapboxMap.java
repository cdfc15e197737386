package com.mapbox.mapboxsdk.maps;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): the map's state without
 * drawing it. It records the markers and polylines added, keeps the camera within the zoom range
 * and target bounds set on it, and tells camera-idle listeners after each move, on the main
 * thread as a finished animation would. A style set on it is loaded (nothing to download) on the
 * main thread, then handed to every waiting getStyle callback.
 */
public final class MapboxMap {

    private final Handler handler;
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> styleWaiters = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(0).build();
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private LatLngBounds targetBounds;
    private Style style;
    private boolean styleLoaded;
    private OnMarkerClickListener onMarkerClickListener;

    MapboxMap(Handler handler) {
        this.handler = handler;
    }

    /** Loads the style at {@code uri}; the callback and earlier getStyle callbacks get it. */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        final Style loading = new Style(uri);
        style = loading;
        styleLoaded = false;
        styleWaiters.add(callback);
        handler.post(() -> {
            if (style != loading) {
                return;
            }
            styleLoaded = true;
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(styleWaiters);
            styleWaiters.clear();
            for (Style.OnStyleLoaded waiter : waiting) {
                waiter.onStyleLoaded(loading);
            }
        });
    }

    /** Hands over the style now if it is loaded, otherwise once it is. */
    public void getStyle(Style.OnStyleLoaded callback) {
        if (styleLoaded) {
            callback.onStyleLoaded(style);
        } else {
            styleWaiters.add(callback);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
        animateCamera(cameraPosition);
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        animateCamera(cameraPosition);
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        animateCamera(cameraPosition);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Moves the camera to the position (a missing target or zoom keeps the current one), kept
     * within the target bounds and zoom range; idle listeners are told afterwards.
     */
    public void animateCamera(CameraPosition update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        double zoom = Double.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom;
        if (targetBounds != null) {
            target = targetBounds.clamp(target);
        }
        cameraPosition = new CameraPosition.Builder().target(target)
                .zoom(Math.max(minZoom, Math.min(maxZoom, zoom))).build();
        handler.post(() -> {
            for (OnCameraIdleListener listener : new ArrayList<>(cameraIdleListeners)) {
                listener.onCameraIdle();
            }
        });
    }

    /** Places a marker for each options object and returns them in order. */
    public List<Marker> addMarkers(List<? extends BaseMarkerOptions> options) {
        List<Marker> added = new ArrayList<>();
        for (BaseMarkerOptions option : options) {
            added.add(option.getMarker());
        }
        markers.addAll(added);
        return added;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public void addPolyline(PolylineOptions polyline) {
        polylines.add(polyline);
    }

    /** The markers now on the map. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The polylines drawn so far. */
    public List<PolylineOptions> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Told when a marker is tapped; returning true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(@NonNull Marker marker);
    }

    /** Told when the camera has stopped moving. */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
