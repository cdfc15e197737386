/*
 * Holds asset paths, zoom limits and map area constants, and copies the bundled map asset into the
 * cache directory as a File.
 */
package com.calrolia.mobile.utils;

import android.content.Context;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MapsUtils {

    private static String MAP_FILE = "maps/calrolia_map.map";
    public static String MAP_THEME = "style/calrolia_map_style.xml";
    public static String MAP_THEME_ACTIVE = "style/calrolia_map_style_active.xml";
    public static String ROUTING_FILE = "routing/routing_v1.zip";

    public static double maxZoom = 18;
    public static double minZoom = 16;

    public static LatLng CALROLIA_CENTER = new LatLng(-8.7873, 115.1377);

    /**
     * Built from the two included points, which form opposite corners of the area.
     */
    public static final LatLngBounds CALROLIA_BOUNDS = new LatLngBounds.Builder()
            .include(new LatLng(-8.780997606178202, 115.14936864276680))
            .include(new LatLng(-8.796401271956677, 115.12827231789629))
            .build();

    /**
     * Overwrites the cache copy on every call. The buffer size comes from available(), and reading
     * stops when the buffer is full or the stream ends; only the bytes read are written. Any
     * failure, such as a missing asset, is rethrown as a RuntimeException.
     */
    public static File getFileFromAsset(Context context) {
        File file = new File(context.getCacheDir() + "/calrolia_map.map");
        try {
            InputStream inputStream = context.getAssets().open(MAP_FILE);
            byte[] buffer = new byte[inputStream.available()];
            int offset = 0;
            int count;
            while (offset < buffer.length
                    && (count = inputStream.read(buffer, offset, buffer.length - offset)) != -1) {
                offset += count;
            }
            inputStream.close();

            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(buffer, 0, offset);
            outputStream.close();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return file;
    }


}
