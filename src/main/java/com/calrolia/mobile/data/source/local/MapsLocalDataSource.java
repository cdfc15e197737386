/*
 * Saves map-related API replies into local entities and reads them back through the entity
 * managers. When there is data, each insert method turns a reply model into entities: map venues
 * with their types and operating hours, tram stations, destinations with categories, or a map
 * style. It then passes the result with the caller's callback to an entity manager insert. The
 * venue and destination inserts also record the reply's version under a fixed API key that
 * getVersions can read. Tram stations take their coordinates from venues already stored, so venues
 * have to be in the store first for those stations to be kept. One shared instance keeps the
 * Context given on first access.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.MapsDataSource;
import com.calrolia.mobile.data.model.DestinationResponse;
import com.calrolia.mobile.data.model.MapsStyleResponse;
import com.calrolia.mobile.data.model.MapsVenueResponse;
import com.calrolia.mobile.data.model.TramStationsResponse;
import com.calrolia.mobile.data.source.local.entitymanager.CategoriesEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.DestinationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OperatingHoursEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.Destination;
import com.calrolia.mobile.data.source.local.generated.MapsStyle;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.MapsVenueType;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.data.source.local.generated.RecentVenueSearch;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.calrolia.mobile.data.source.local.generated.Versions;

import java.util.ArrayList;
import java.util.List;

public class MapsLocalDataSource implements MapsDataSource.LocalDataSource {
    private static MapsLocalDataSource INSTANCE;
    private Context context;

    private MapsLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Lazy single instance: the first Context passed is kept, and later arguments are ignored.
     */
    public static MapsLocalDataSource getINSTANCE(Context appContext) {
        if (INSTANCE == null) {
            INSTANCE = new MapsLocalDataSource(appContext);
        }
        return INSTANCE;
    }

    @Override
    public MapsVenue getPointById(String pointId) {
        return MapsVenueEntityManager.getInstance(context).getPointById(pointId);
    }

    /**
     * Expects a non-null response whose data and version are non-null; neither is checked. One
     * MapsVenue is built per detail, carrying its map point's fields. A point with no detail carrying a
     * non-empty id is not stored.
     */
    @Override
    public void insertMapsVenue(MapsVenueResponse mapsVenueResponse, MapsDataSource.LocalDataCallback callback) {
        ArrayList<MapsVenue> mapsVenueList = new ArrayList<>();

        // One OperatingHours object is reused for every hours row in this call; its fields are
        // overwritten before each insertOrReplace.
        OperatingHours hours = new OperatingHours();

        // The outer loop goes over map points and the inner loop over each point's details; each
        // detail that passes the id check yields one MapsVenue.
        for (int i = 0; i < mapsVenueResponse.data.size(); i++) {
            if (mapsVenueResponse.data.get(i).detail != null && !mapsVenueResponse.data.get(i).detail.isEmpty()) {
                for (int j = 0; j < mapsVenueResponse.data.get(i).detail.size(); j++) {

                    if (mapsVenueResponse.data.get(i).detail.get(j) != null &&
                            mapsVenueResponse.data.get(i).detail.get(j).id != null &&
                            !"".equalsIgnoreCase(mapsVenueResponse.data.get(i).detail.get(j).id)) {
                        MapsVenue mapsVenue = new MapsVenue();
                        // Point-level fields (id, coordinates, zoom range, building level) are
                        // copied into every venue of the point, so a point with three valid
                        // details gives three rows sharing the same lat and lon.
                        mapsVenue.setPoint_id(mapsVenueResponse.data.get(i).id);
                        mapsVenue.setLat(mapsVenueResponse.data.get(i).lat);
                        mapsVenue.setLon(mapsVenueResponse.data.get(i).lon);
                        mapsVenue.setMin_zoom_level(mapsVenueResponse.data.get(i).min_zoom_level);
                        mapsVenue.setMax_zoom_level(mapsVenueResponse.data.get(i).max_zoom_level);
                        mapsVenue.setBuilding_level(mapsVenueResponse.data.get(i).building_level);
                        mapsVenue.setVenue_id(mapsVenueResponse.data.get(i).detail.get(j).id);
                        mapsVenue.setRelated_id(mapsVenueResponse.data.get(i).detail.get(j).relatedId);
                        mapsVenue.setType(mapsVenueResponse.data.get(i).detail.get(j).type);
                        mapsVenue.setSlug(mapsVenueResponse.data.get(i).detail.get(j).slug);
                        mapsVenue.setTitle(mapsVenueResponse.data.get(i).detail.get(j).title);
                        mapsVenue.setDescription(mapsVenueResponse.data.get(i).detail.get(j).description);

                        // Only the first category is stored; a null or empty category array leaves
                        // it unset.
                        if (mapsVenueResponse.data.get(i).detail.get(j).category != null && mapsVenueResponse.data.get(i).detail.get(j).category.length >0) {
                            mapsVenue.setCategory(mapsVenueResponse.data.get(i).detail.get(j).category[0]);
                        }
                        mapsVenue.setImage_url(mapsVenueResponse.data.get(i).detail.get(j).image_url);
                        mapsVenue.setThumbnail_url(mapsVenueResponse.data.get(i).detail.get(j).thumbnail_url);
                        mapsVenueList.add(mapsVenue);

                        // The venue type is written right away, once per detail and outside the
                        // venue transaction, so details sharing a type write it again.
                        MapsVenueType type = new MapsVenueType();
                        type.setType(mapsVenueResponse.data.get(i).detail.get(j).type);
                        type.setType_label(mapsVenueResponse.data.get(i).detail.get(j).typeLabel);
                        type.setType_order(mapsVenueResponse.data.get(i).detail.get(j).typeOrder);
                        MapsVenueEntityManager.getInstance(context).insertOrReplaceMapsVenueType(type);

                        // With a null hours list, neither the delete nor any insert happens for
                        // this detail's hours.
                        if (mapsVenueResponse.data.get(i).detail.get(j).operatingHours != null) {
                            // Hours rows are keyed by the detail id and an api string built from
                            // the point id, for example point "12" gives "/api/hotels/maps/12".
                            // deletedOperatingHours is called with that same pair before the new
                            // rows go in.
                            OperatingHoursEntityManager.getInstance(context).deletedOperatingHours(mapsVenueResponse.data.get(i).detail.get(j).id, "/api/hotels/maps/" + mapsVenueResponse.data.get(i).id);
                            List<MapsVenueResponse.Data.Details.OperatingHours> operatingHoursList = mapsVenueResponse.data.get(i).detail.get(j).operatingHours;
                            // One row per name and value entry; an empty list leads to the delete
                            // call with no inserts.
                            for (int k = 0; k < operatingHoursList.size(); k++) {
                                hours.setId(mapsVenueResponse.data.get(i).detail.get(j).id);
                                hours.setApi("/api/hotels/maps/" + mapsVenueResponse.data.get(i).id);
                                hours.setName(operatingHoursList.get(k).name);
                                hours.setValue(operatingHoursList.get(k).value);
                                OperatingHoursEntityManager.getInstance(context).insertOrReplace(hours);
                            }
                        }
                    }
                }
            }
        }
        // Called even when no venue was built, so the callback is still handed over.
        MapsVenueEntityManager.getInstance(context).insertOrReplaceInTx(mapsVenueList, callback);

        // The version is saved under "/api/hotels/maps/" with no point id, whatever the number of
        // venues built.
        Versions versions = new Versions();
        versions.setVersions_api("/api/hotels/maps/");
        versions.setVersions_value(mapsVenueResponse.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    @Override
    public ArrayList<MapsVenue> getAllMapsVenuePoint() {
        return MapsVenueEntityManager.getInstance(context).getAllMapsVenuePoint();
    }

    @Override
    public ArrayList<MapsVenue> getMapsVenuePointByZoom(String zoom) {
        return MapsVenueEntityManager.getInstance(context).getMapsVenuePointByZoom(zoom);
    }

    @Override
    public ArrayList<MapsVenue> getMapsVenueByPointId(String pointId) {
        return MapsVenueEntityManager.getInstance(context).getMapsVenueByPointId(pointId);
    }

    @Override
    public ArrayList<MapsVenue> getMapsVenueWithSearch(String search) {
        return MapsVenueEntityManager.getInstance(context).getMapsVenueWithSearch(search);
    }

    @Override
    public void insertTramStation(TramStationsResponse tramStationsResponse, MapsDataSource.LocalDataCallback callback) {
        // A null response or null data writes nothing, and the callback is not passed on.
        if (tramStationsResponse != null && tramStationsResponse.data != null) {
            ArrayList<TramStation> tramStationsList = new ArrayList<>();

            for (int i = 0; i < tramStationsResponse.data.size(); i++) {
                // Stations with no tramStopId, or whose stop id matches no stored venue through
                // getVenueById, are dropped.
                if (tramStationsResponse.data.get(i).tramStopId != null) {
                    MapsVenue venue = MapsVenueEntityManager.getInstance(context).getVenueById(tramStationsResponse.data.get(i).tramStopId);
                    if (venue != null) {
                        TramStation station = new TramStation();
                        station.setId(tramStationsResponse.data.get(i).id);
                        station.setTitle(tramStationsResponse.data.get(i).title);
                        station.setTram_stop_id(tramStationsResponse.data.get(i).tramStopId);
                        // lat and lon come from the stored venue, not from the station reply.
                        station.setLat(venue.getLat());
                        station.setLon(venue.getLon());
                        tramStationsList.add(station);
                    }
                }
            }

            // Once data is present, even an empty list is handed over with the callback.
            MapsVenueEntityManager.getInstance(context).insertOrReplaceTramInTx(tramStationsList, callback);
        }
    }

    @Override
    public ArrayList<TramStation> getTramStation() {
        return MapsVenueEntityManager.getInstance(context).getAllTramStation();
    }

    @Override
    public void insertRecentSearch(RecentVenueSearch search) {
        MapsVenueEntityManager.getInstance(context).insertOrReplaceRecentSearch(search);
    }

    @Override
    public ArrayList<MapsVenue> getVenueRecentSearch() {
        return MapsVenueEntityManager.getInstance(context).getVenueRecentSearch();
    }

    @Override
    public void insertDestination(DestinationResponse destinationResponse, MapsDataSource.LocalDataCallback callback) {
        if (destinationResponse != null && destinationResponse.data != null) {
            // Each category string becomes its own Categories row under the name
            // "/api/general/destination"; a null array skips this step.
            if (destinationResponse.data.category != null) {
                for (int i = 0; i < destinationResponse.data.category.length; i++) {
                    Categories categories = new Categories();
                    categories.setCategories_name("/api/general/destination");
                    categories.setCategories_value(destinationResponse.data.category[i]);
                    CategoriesEntityManager.getInstance(context).insertOrReplace(categories);
                }
            }

            ArrayList<Destination> destinationList = new ArrayList<>();

            // Unlike destinationResponse.data, data.data and version are dereferenced without a
            // null check.
            for (int i = 0; i < destinationResponse.data.data.size(); i++) {
                Destination destination = new Destination();
                destination.setId(destinationResponse.data.data.get(i).id);
                destination.setTitle(destinationResponse.data.data.get(i).title);
                destination.setCategory(destinationResponse.data.data.get(i).category);
                destination.setMarker_type(destinationResponse.data.data.get(i).markerType);

                // dataX and dataY are strings in the reply and longs in the entity. "120" becomes
                // 120L, null or "" leaves the field unset, and a non-numeric string throws
                // NumberFormatException out of this method before any destination is saved.
                if (destinationResponse.data.data.get(i).dataX != null && !"".equalsIgnoreCase(destinationResponse.data.data.get(i).dataX)) {
                    destination.setData_x(Long.parseLong(destinationResponse.data.data.get(i).dataX));
                }

                if (destinationResponse.data.data.get(i).dataY != null && !"".equalsIgnoreCase(destinationResponse.data.data.get(i).dataY)) {
                    destination.setData_y(Long.parseLong(destinationResponse.data.data.get(i).dataY));
                }

                destination.setIntroduction(destinationResponse.data.data.get(i).introduction);
                destination.setThumbnail_url(destinationResponse.data.data.get(i).thumbnailUrl);
                destination.setThumbnail_url_360(destinationResponse.data.data.get(i).thumbnailUrl360);
                destinationList.add(destination);
            }

            // The whole list and the callback go to DestinationEntityManager in one
            // insertOrReplaceTx call.
            DestinationEntityManager.getInstance(context).insertOrReplaceTx(destinationList, callback);

            Versions versions = new Versions();
            // The same key under which the categories above are stored.
            versions.setVersions_api("/api/general/destination");
            versions.setVersions_value(destinationResponse.version.data);
            VersionsEntityManager.getInstance(context).insertOrReplace(versions);
        }
    }

    @Override
    public ArrayList<Destination> getAllDestination() {
        return DestinationEntityManager.getInstance(context).getAllDestination();
    }

    @Override
    public Destination getAllDestinationById(String id) {
        return DestinationEntityManager.getInstance(context).getDestinationById(id);
    }

    @Override
    public void insertMapsStyle(MapsStyleResponse mapsStyleResponse, MapsDataSource.LocalDataCallback callback) {
        if (mapsStyleResponse != null && mapsStyleResponse.data != null) {
            MapsStyle style = new MapsStyle();
            // A null style field is stored as "", so these three values never hold null.
            style.setMap_raster(mapsStyleResponse.data.mapRaster != null ? mapsStyleResponse.data.mapRaster : "");
            style.setMap_token(mapsStyleResponse.data.mapToken != null ? mapsStyleResponse.data.mapToken : "");
            style.setMap_url(mapsStyleResponse.data.mapUrl != null ? mapsStyleResponse.data.mapUrl : "");
            // A single style row is written, together with the callback.
            MapsVenueEntityManager.getInstance(context).insertOrReplaceMapsStyle(style, callback);
        }
    }

    @Override
    public String getAuthToken() {
        return GuestEntityManager.getInstance(context).getAuthToken();
    }

    @Override
    public String getVersions(String api) {
        // Returns what the versions store holds for the api key, such as "/api/hotels/maps/" or
        // "/api/general/destination" as written by the insert methods.
        return VersionsEntityManager.getInstance(context).getVersionsByApi(api);
    }
}
