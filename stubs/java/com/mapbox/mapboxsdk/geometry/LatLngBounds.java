package com.mapbox.mapboxsdk.geometry;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): the smallest
 * latitude/longitude box around the points given to its {@link Builder}.
 */
public class LatLngBounds {

    private final double latNorth;
    private final double latSouth;
    private final double lonEast;
    private final double lonWest;

    private LatLngBounds(double latNorth, double latSouth, double lonEast, double lonWest) {
        this.latNorth = latNorth;
        this.latSouth = latSouth;
        this.lonEast = lonEast;
        this.lonWest = lonWest;
    }

    /** True when the point lies inside the box or on its edge. */
    public boolean contains(LatLng point) {
        return point.getLatitude() <= latNorth && point.getLatitude() >= latSouth
                && point.getLongitude() <= lonEast && point.getLongitude() >= lonWest;
    }

    /** The point of the box nearest to {@code point}; the map keeps its camera target there. */
    public LatLng clamp(LatLng point) {
        return new LatLng(Math.max(latSouth, Math.min(latNorth, point.getLatitude())),
                Math.max(lonWest, Math.min(lonEast, point.getLongitude())));
    }

    /** Collects points; build gives the box around all of them. */
    public static final class Builder {

        private double latNorth = -90;
        private double latSouth = 90;
        private double lonEast = -180;
        private double lonWest = 180;

        public Builder include(LatLng point) {
            latNorth = Math.max(latNorth, point.getLatitude());
            latSouth = Math.min(latSouth, point.getLatitude());
            lonEast = Math.max(lonEast, point.getLongitude());
            lonWest = Math.min(lonWest, point.getLongitude());
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(latNorth, latSouth, lonEast, lonWest);
        }
    }
}
