package com.mapbox.mapboxsdk.style.sources;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): a raster tile source
 * added to a style under its id.
 */
public class RasterSource {

    private final String id;
    private final TileSet tileSet;
    private final int tileSize;

    public RasterSource(String id, TileSet tileSet, int tileSize) {
        this.id = id;
        this.tileSet = tileSet;
        this.tileSize = tileSize;
    }
}
