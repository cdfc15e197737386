package com.mapbox.android.core.permissions;

import java.util.List;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): told about the outcome
 * of a location permission request.
 */
public interface PermissionsListener {

    void onExplanationNeeded(List<String> permissionsToExplain);

    void onPermissionResult(boolean granted);
}
