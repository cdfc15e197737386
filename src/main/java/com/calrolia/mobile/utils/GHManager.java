/*
 * Lazily creates one shared GraphHopper, set up for mobile with turn instructions, and loads its
 * graph from the app's external files directory. getGraphHopper returns it, or null before a
 * successful init.
 */
package com.calrolia.mobile.utils;

import android.content.Context;

import com.graphhopper.GraphHopper;

import java.io.File;

public class GHManager {

    private static GraphHopper mHopper;

    private GHManager() {}

    public static GraphHopper init(Context context) {
        if (mHopper==null) {
            GraphHopper hopper = new GraphHopper().forMobile();
            File mapFileFolder = new File(context.getExternalFilesDir(null), "");
            String mapFolderLoc = mapFileFolder.getPath();
            hopper.setEnableInstructions(true);
            // A failed load is returned but not cached, so the next init call tries again.
            if (!hopper.load(mapFolderLoc)) {
                return hopper;
            }
            mHopper = hopper;
        }

        return mHopper;
    }

    public static GraphHopper getGraphHopper() {
        return mHopper;
    }
}
