/*
 * Immutable item for one map search result. It carries the venue record used for the click
 * callback and for routing, and display strings for the name and the info line. It also holds the
 * user's typed query for highlighting, the user's current coordinates as the start of a route, and
 * a flag that keeps the tap from being saved as a recent search.
 */
package com.calrolia.mobile.cards.mapsearch;

import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.models.MapsVenueContentModel;

import java.io.Serializable;

public class MapSearchModel implements BaseItemModel, Serializable {

    public static final int TYPE_CARD = 34;
    private final int id;
    private final int icon;
    private final String info;
    private final String venue;
    /**
     * Null means no highlighting; the renderer then shows the venue name as plain text.
     */
    private final String queryChar;
    private final MapsVenueContentModel mapsVenue;
    private final boolean isStayInfo;
    /**
     * If either current coordinate is exactly 0, the renderer skips the distance lookup and the
     * label stays hidden.
     */
    private final double currentLat;
    private final double currentLon;

    public MapSearchModel(int id, MapsVenueContentModel mapsVenue, int icon, String venue, String info, String queryChar, double currentLat, double currentLon, boolean isStayInfo) {
        this.id = id;
        this.mapsVenue = mapsVenue;
        this.icon = icon;
        this.venue = venue;
        this.info = info;
        this.queryChar = queryChar;
        this.currentLat = currentLat;
        this.currentLon = currentLon;
        this.isStayInfo = isStayInfo;

    }

    @Override
    public int getID() {
        return id;
    }

    public MapsVenueContentModel getMapsVenue() {
        return mapsVenue;
    }

    public int getIcon() {
        return icon;
    }

    public String getInfo() {
        return info;
    }

    public String getVenue() {
        return venue;
    }

    public String getQueryChar() {
        return queryChar;
    }

    public double getCurrentLat() {
        return currentLat;
    }

    public double getCurrentLon() {
        return currentLon;
    }

    public boolean isStayInfo() {
        return isStayInfo;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

}
