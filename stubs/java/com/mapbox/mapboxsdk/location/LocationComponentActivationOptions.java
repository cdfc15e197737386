package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): how the location
 * component is switched on.
 */
public class LocationComponentActivationOptions {

    final boolean useDefaultLocationEngine;

    private LocationComponentActivationOptions(boolean useDefaultLocationEngine) {
        this.useDefaultLocationEngine = useDefaultLocationEngine;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder();
    }

    /** Collects the options; the default engine is used unless turned off. */
    public static class Builder {

        private boolean useDefaultLocationEngine = true;

        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            this.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(useDefaultLocationEngine);
        }
    }
}
