package com.mapbox.mapboxsdk.style.sources;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): a tile set description
 * and its tile URL templates (no tiles are fetched).
 */
public class TileSet {

    private final String tileJson;
    private final String[] tiles;

    public TileSet(String tileJson, String... tiles) {
        this.tileJson = tileJson;
        this.tiles = tiles;
    }
}
