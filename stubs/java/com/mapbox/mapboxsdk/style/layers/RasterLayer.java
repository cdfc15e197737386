package com.mapbox.mapboxsdk.style.layers;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): a style layer that
 * would draw the raster source with id {@code sourceId}.
 */
public class RasterLayer {

    private final String layerId;
    private final String sourceId;

    public RasterLayer(String layerId, String sourceId) {
        this.layerId = layerId;
        this.sourceId = sourceId;
    }
}
