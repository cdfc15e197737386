/*
 * Loading of map venues, where getAllDataVenue hands the loaded list to the given
 * MapVenueCallback.
 */
package com.calrolia.mobile.callback;

import com.calrolia.mobile.data.source.local.generated.MapsVenue;

import java.util.ArrayList;

public interface MapsCallback {

    void getAllDataVenue(MapVenueCallback callback);

    interface MapVenueCallback {
        void onDataMapVenueLoaded(ArrayList<MapsVenue> mapsVenues);
    }
}
