package com.mapbox.mapboxsdk.maps;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.RasterSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Mapbox SDK (its native renderer can't load on a JVM): a map style, holding the
 * sources and layers added to it. The style at its URI is not downloaded, so it starts with no
 * layers of its own.
 */
public class Style {

    private final String uri;
    private final List<RasterSource> sources = new ArrayList<>();
    private final List<RasterLayer> layers = new ArrayList<>();

    Style(String uri) {
        this.uri = uri;
    }

    public void addSource(RasterSource source) {
        sources.add(source);
    }

    /** Inserts the layer at {@code index}, kept within the list (an empty style takes it at 0). */
    public void addLayerAt(RasterLayer layer, int index) {
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    public List<RasterLayer> getLayers() {
        return layers;
    }

    /** Told once the style is loaded. */
    public interface OnStyleLoaded {
        void onStyleLoaded(@NonNull Style style);
    }
}
