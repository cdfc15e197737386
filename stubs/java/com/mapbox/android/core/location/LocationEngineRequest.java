package com.mapbox.android.core.location;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): how often updates are
 * wanted. Priority and maximum wait are accepted but the stand-in engine listens to every enabled
 * provider at the given interval.
 */
public class LocationEngineRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 0;

    private final long interval;

    private LocationEngineRequest(long interval) {
        this.interval = interval;
    }

    long getInterval() {
        return interval;
    }

    /** Builds a request for updates every {@code interval} milliseconds. */
    public static class Builder {

        private final long interval;

        public Builder(long interval) {
            this.interval = interval;
        }

        public Builder setPriority(int priority) {
            return this;
        }

        public Builder setMaxWaitTime(long maxWaitTime) {
            return this;
        }

        public LocationEngineRequest build() {
            return new LocationEngineRequest(interval);
        }
    }
}
