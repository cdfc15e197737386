package com.mapbox.android.core.location;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): receives a result of a
 * {@link LocationEngine} or the reason it could not get one.
 */
public interface LocationEngineCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception exception);
}
