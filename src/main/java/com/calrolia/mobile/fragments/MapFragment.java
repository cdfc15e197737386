/*
 * Drives the resort map through a MapsPresenter and the Mapbox SDK. onCreateView sets the Mapbox
 * token from the stored style before inflating, and onViewCreated starts the MapView and requests
 * the map asynchronously. onMapReady sets bounds, zoom limits and a camera-idle listener; once the
 * base style loads it adds the raster overlay and the location component. createMarker rebuilds
 * the venue markers from local records of the current whole-number zoom level, keeping listMarker
 * and markerPoints in step so a tapped marker leads back to a point id. Tram markers live apart in
 * tramMarkers and move with Echo events, listened to from onResume until onPause.
 */
package com.calrolia.mobile.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.MapActivity;
import com.calrolia.mobile.activities.MapSearchActivity;
import com.calrolia.mobile.activities.TramScheduleActivity;
import com.calrolia.mobile.contract.MapsContract;
import com.calrolia.mobile.data.datamanager.MapsRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.MapsVenueParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.source.local.MapsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.generated.MappingOffersMaps;
import com.calrolia.mobile.data.source.local.generated.MapsStyle;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.server.MapsServerDataSource;
import com.calrolia.mobile.presenter.MapsPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MapsUtils;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.utils.TramsTracking;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;

import net.draviria.laravelechoandroid.EchoCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Map tab for the resort: the Mapbox map with the raster style from MAPS_STYLE, a pin and a
 * label for each venue shown at the current zoom (or of the venue types chosen in MainActivity's
 * filter sheet), the guest's position, and the live trams from TramsTracking. The search bar opens
 * MapSearchActivity, the tram button the schedule, and a pin its venue in MapActivity.
 */
public class MapFragment extends BaseFragment implements MapsContract.View, OnMapReadyCallback, MapboxMap.OnMarkerClickListener {

    private static final String TAG = "MAP";
    /**
     * Location updates are requested at this 1000 ms interval, with a maximum wait of five
     * intervals (5000 ms).
     */
    private static final long DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L;

    private CoordinatorLayout layoutParent;
    private MapView mapView;
    private MapboxMap mapboxMap;
    private LocationComponent locationComponent;
    private LocationEngine locationEngine;
    private MapsPresenter mapsPresenter;
    /**
     * Makes sure the raster source and layer are added only once per fragment instance;
     * loadMapStyle checks it both before and inside its style callback.
     */
    private boolean isRasterAdded = false;
    /**
     * The whole-number part of the camera zoom, which createMarker passes as a string to the venue
     * queries. For example, a zoom of 16.7 is stored as 16 and queried as "16".
     */
    private int currentZoomLevel;
    /**
     * paint fills the label in the venue's colour, and paintStroke draws its white outline. Both
     * are made in createPaints from onViewCreated, before any label is drawn.
     */
    private Paint paint, paintStroke;
    /**
     * Options of the venue markers now on the map: two per venue, the icon first and then the
     * label, in the same order as the pointIds list built in createMarker. Tram markers are kept
     * out of it, so rebuilding venues leaves the trams in place.
     */
    private List<BaseMarkerOptions> listMarker = new ArrayList<>();
    /**
     * Point id of each venue marker (icon and label), so a tapped marker leads to its venue.
     */
    private Map<Marker, String> markerPoints = new HashMap<>();
    /**
     * Venue types picked in the filter sheet; empty shows every venue of the zoom level.
     */
    private ArrayList<String> selectedTypes = new ArrayList<>();
    /**
     * One entry per tram id, replaced on each position event.
     */
    private Map<String, BaseMarkerOptions> tramMarkers = new HashMap<>();

    /**
     * Forwards each fix to the location component. The component is activated with
     * useDefaultLocationEngine(false), so forceLocationUpdate is the only way positions reach it.
     * Failures are only logged.
     */
    private final LocationEngineCallback<LocationEngineResult> locationCallback = new LocationEngineCallback<LocationEngineResult>() {
        @Override
        public void onSuccess(LocationEngineResult result) {
            if (mapboxMap != null && result.getLastLocation() != null) {
                mapboxMap.getLocationComponent().forceLocationUpdate(result.getLastLocation());
            }
        }

        @Override
        public void onFailure(@NonNull Exception exception) {
            Qlogger.e(TAG, "Location failed: " + exception.getMessage());
        }
    };

    /**
     * Moves the marker of the tram named in the event's data ({"id", "lat", "lon"}).
     */
    private final EchoCallback tramCallback = new EchoCallback() {
        @Override
        public void call(Object... args) {
            // Echo hands over (channel, data).
            if (mapboxMap == null || getActivity() == null || args.length < 2 || !(args[1] instanceof JSONObject)) {
                return;
            }
            JSONObject tram = (JSONObject) args[1];
            String id = tram.optString("id");
            // The tram's previous marker is removed before the new one is added, so each id shows
            // once on the map.
            BaseMarkerOptions old = tramMarkers.remove(id);
            if (old != null) {
                mapboxMap.removeMarker(old.getMarker());
            }
            List<BaseMarkerOptions> markers = new ArrayList<>();
            markers.add(new MarkerOptions()
                    .position(new LatLng(tram.optDouble("lat"), tram.optDouble("lon")))
                    .title(id)
                    .icon(IconFactory.getInstance(getActivity()).fromBitmap(drawableBitmap(R.drawable.ic_direction_tram_white))));
            // addMarkers creates the Marker behind the options. Keeping the options lets the next
            // event remove that marker through getMarker.
            mapboxMap.addMarkers(markers);
            tramMarkers.put(id, markers.get(0));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v == null) {
            // The access token has to be set before the map view is created.
            MapsStyle mapsStyle = MapsVenueEntityManager.getInstance(getActivity()).getMapsStyle();
            // When no style has been stored yet, this code does not set the token.
            if (mapsStyle != null) {
                Mapbox.getInstance(getActivity(), mapsStyle.getMap_token());
            }
            v = inflater.inflate(R.layout.fragment_map, container, false);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter and the paints are ready before getMapAsync below can lead to onMapReady
        // and createMarker, which draws labels with the paints.
        mapsPresenter = new MapsPresenter(MapsRepository.getINSTANCE(MapsLocalDataSource.getINSTANCE(getActivity()), MapsServerDataSource.getINSTANCE(getActivity())), this);
        createPaints();

        layoutParent = view.findViewById(R.id.layout_parent);
        mapView = view.findViewById(R.id.mapview);
        // MapView needs the host's lifecycle forwarded; onCreate must come before getMapAsync, and
        // the other lifecycle methods below forward the rest.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        view.findViewById(R.id.layout_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MapSearchActivity.class);
                // Only an in-bounds position is passed, so a guest outside the resort opens the
                // search without current coordinates.
                Location location = getGuestLocation();
                if (location != null) {
                    intent.putExtra(Constants.CURRENT_LAT_KEY, location.getLatitude());
                    intent.putExtra(Constants.CURRENT_LON_KEY, location.getLongitude());
                }
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TramScheduleActivity.class));
            }
        });
        view.findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity's Apply calls createMarker(true) back.
                ((MainActivity) getActivity()).fillDataFilterMap();
            }
        });
        view.findViewById(R.id.gps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases: no component or no fix shows the no-GPS snackbar; a fix
                // outside the resort shows the out-of-bounds dialog; otherwise the camera zooms to
                // 18 on the guest.
                if (locationComponent == null || locationComponent.getLastKnownLocation() == null) {
                    showSnackbarNoGps();
                } else if (getGuestLocation() == null) {
                    showOutsideBoundDialog();
                } else {
                    Location location = getGuestLocation();
                    mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18.0));
                }
            }
        });
    }

    /**
     * Called by MainActivity when the tab is selected: asks for the map style and for newer
     * venues; loadMapStyle and loadMapData follow.
     */
    public void getDataMaps() {
        // Before onViewCreated the presenter is null, so a call that early is ignored.
        if (mapsPresenter != null) {
            mapsPresenter.getMapsStyle(new BaseParams());
            mapsPresenter.getMapsVenue(new MapsVenueParams());
        }
    }

    @Override
    public void onMapReady(@NonNull final MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        // The Mapbox light style is the base. The raster overlay and the location component both
        // need a loaded style, so they wait for this callback.
        mapboxMap.setStyle("mapbox://styles/mapbox/light-v10", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                loadMapStyle();
                enableLocationPlugin();
            }
        });
        mapboxMap.getUiSettings().setTiltGesturesEnabled(false);
        // The camera target is kept inside the resort bounds, and zoom is held between the
        // MapsUtils limits.
        mapboxMap.setLatLngBoundsForCameraTarget(MapsUtils.CALROLIA_BOUNDS);
        mapboxMap.setMinZoomPreference(MapsUtils.minZoom);
        mapboxMap.setMaxZoomPreference(MapsUtils.maxZoom);
        mapboxMap.setOnMarkerClickListener(this);
        mapboxMap.getUiSettings().setCompassImage(getResources().getDrawable(R.drawable.ic_nav_compassbutton));
        mapboxMap.getUiSettings().setCompassGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // Venue pins depend on the whole zoom level; they are rebuilt when it changes.
        mapboxMap.addOnCameraIdleListener(new MapboxMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Only a change of the whole-number level rebuilds the pins. For example, zooming
                // from 16.2 to 16.9 keeps the markers, while 16.9 to 17.1 rebuilds them.
                int zoomLevel = (int) mapboxMap.getCameraPosition().zoom;
                if (currentZoomLevel != zoomLevel) {
                    currentZoomLevel = zoomLevel;
                    createMarker(false);
                }
            }
        });
        // The animation only starts here, so the next line reads the zoom from before it. If the
        // animation ends on another whole-number level, the idle listener rebuilds the markers.
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapsUtils.CALROLIA_CENTER, MapsUtils.minZoom + 1));
        currentZoomLevel = (int) mapboxMap.getCameraPosition().zoom;
        // true makes this first build read the saved filter choice.
        createMarker(true);
    }

    /**
     * Lays the stored raster map over the base style, once; nothing happens before the map or a
     * stored style exists.
     */
    @Override
    public void loadMapStyle() {
        // A style answer can arrive from getDataMaps before onMapReady; the call returns here and
        // runs again from the base style's load callback.
        if (mapboxMap == null || isRasterAdded) {
            return;
        }
        final MapsStyle mapsStyle = MapsVenueEntityManager.getInstance(getActivity()).getMapsStyle();
        if (mapsStyle == null) {
            return;
        }
        mapboxMap.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                // Checked again because two calls can both pass the outer check before either
                // callback runs.
                if (!isRasterAdded) {
                    // The stored raster name serves as the source id, and the tiles are 256 px.
                    style.addSource(new RasterSource(mapsStyle.getMap_raster(), new TileSet("tileset", mapsStyle.getMap_url()), 256));
                    // The layer goes in at size - 1, beneath the topmost base-style layer. For
                    // example, with 40 layers it is placed at index 39 and the last layer stays
                    // above it.
                    style.addLayerAt(new RasterLayer("raster-layer", mapsStyle.getMap_raster()), style.getLayers().size() - 1);
                    isRasterAdded = true;
                }
            }
        });
    }

    /**
     * Venues are stored: pins follow, and the tram stations (placed at their stop venues) that
     * routes pass through are fetched.
     */
    @Override
    public void loadMapData() {
        mapsPresenter.getTramStations(new BaseParams());
        if (getActivity() != null) {
            // Posting the rebuild makes the marker work run on the UI thread, whichever thread
            // calls loadMapData.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createMarker(false);
                }
            });
        }
    }

    /**
     * Rebuilds the venue pins of the current zoom level. With isFilterChanged the venue types are
     * read again from the filter sheet's saved choice ("filter_destination") first; a non-empty
     * choice shows every venue of those types.
     */
    public void createMarker(boolean isFilterChanged) {
        if (mapboxMap == null) {
            return;
        }
        if (isFilterChanged) {
            // A set has no order, so the chosen types are copied into a list for the filtered
            // query.
            Set<String> filter = SharedPref.readSet("filter_destination", new HashSet<String>());
            selectedTypes = filter != null ? new ArrayList<>(filter) : new ArrayList<String>();
        }
        // Only venue markers are removed; tram markers are not in listMarker and stay put.
        for (BaseMarkerOptions options : listMarker) {
            mapboxMap.removeMarker(options.getMarker());
        }
        listMarker = new ArrayList<>();
        markerPoints.clear();
        ArrayList<String> pointIds = new ArrayList<>();

        MapsVenueEntityManager manager = MapsVenueEntityManager.getInstance(getActivity());
        // The zoom goes to the queries as text, for example "16".
        List<MapsVenue> venues = selectedTypes.isEmpty()
                ? manager.getMapsVenuePointByZoom("" + currentZoomLevel)
                : manager.getMapsVenuePointByZoomWithFilter("" + currentZoomLevel, selectedTypes);
        for (MapsVenue venue : venues) {
            // A null type becomes an empty string, because a switch on a null String throws
            // NullPointerException in getVenueIcon and getVenueColor.
            String type = venue.getType() != null ? venue.getType() : "";
            // Tram stops are not venues to visit; the trams themselves are shown live.
            if ("tram-stop".equalsIgnoreCase(type)) {
                continue;
            }
            // The venue gets an offer pin only when a mapping with an offers id exists for its
            // point id.
            MappingOffersMaps offer = OffersEntityManager.getInstance(getActivity()).getMappingOffersMapsById(venue.getPoint_id());
            // Coordinates are stored as strings and parsed here; a null or non-numeric value
            // throws out of createMarker before any marker is added.
            LatLng position = new LatLng(Double.valueOf(venue.getLat()), Double.valueOf(venue.getLon()));
            // The pin and the label share one position and one title (the point id); the label
            // bitmap puts its text low so it sits under the pin.
            listMarker.add(new MarkerOptions().position(position).title(venue.getPoint_id())
                    .icon(IconFactory.getInstance(getActivity()).fromBitmap(venueBitmap(getVenueIcon(type, offer != null && offer.getOffers_id() != null)))));
            listMarker.add(new MarkerOptions().position(position).title(venue.getPoint_id())
                    .icon(IconFactory.getInstance(getActivity()).fromBitmap(textBitmap(venue.getTitle(), getVenueColor(type)))));
            // The id is added twice so pointIds stays index-aligned with listMarker. For venues A
            // and B, listMarker is [A pin, A label, B pin, B label] and pointIds is [A, A, B, B].
            pointIds.add(venue.getPoint_id());
            pointIds.add(venue.getPoint_id());
        }
        mapboxMap.addMarkers(listMarker);
        // The markers exist only once added.
        for (int i = 0; i < listMarker.size(); i++) {
            // getMarker only returns a marker after addMarkers, so the map from marker to point id
            // is filled here. Tapping either the pin or the label then opens the venue.
            markerPoints.put(listMarker.get(i).getMarker(), pointIds.get(i));
        }
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // Tram markers are not in markerPoints, so tapping one finds no point id and opens
        // nothing.
        String pointId = markerPoints.get(marker);
        MapsVenue venue = pointId != null ? mapsPresenter.getPointById(pointId) : null;
        if (venue != null) {
            Intent intent = new Intent(getActivity(), MapActivity.class);
            intent.putExtra(Constants.END_VENUE_KEY, MapActivity.toContentModel(venue));
            startActivity(intent);
        }
        // Returning true marks every click as handled, so Mapbox shows no info window for any
        // marker.
        return true;
    }

    /**
     * Called by MainActivity once fine location is granted (and from the style load); turns on the
     * guest's position on the map.
     */
    @SuppressWarnings({"MissingPermission"})
    public void enableLocationPlugin() {
        // Without the map, an activity or a location permission nothing happens; MainActivity
        // calls again once fine location is granted.
        if (mapboxMap == null || getActivity() == null || !PermissionsManager.areLocationPermissionsGranted(getActivity())) {
            return;
        }
        // getStyle defers the work until the style is loaded, which the location component needs.
        mapboxMap.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                locationComponent = mapboxMap.getLocationComponent();
                locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(getActivity(), style)
                        .useDefaultLocationEngine(false)
                        .build());
                locationComponent.setLocationComponentEnabled(true);
                // The camera does not follow the guest, and the puck shows the heading.
                locationComponent.setCameraMode(CameraMode.NONE);
                locationComponent.setRenderMode(RenderMode.COMPASS);

                locationEngine = LocationEngineProvider.getBestLocationEngine(getActivity());
                LocationEngineRequest request = new LocationEngineRequest.Builder(DEFAULT_INTERVAL_IN_MILLISECONDS)
                        .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                        .setMaxWaitTime(DEFAULT_INTERVAL_IN_MILLISECONDS * 5).build();
                // Updates arrive on the main looper, where locationCallback touches the map.
                locationEngine.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
                // Asks once for the last known fix, so the puck can show before the first periodic
                // update.
                locationEngine.getLastLocation(locationCallback);
            }
        });
    }

    /**
     * Called by MainActivity when fine location is denied, and by the GPS button without a fix.
     */
    public void showSnackbarNoGps() {
        // Does nothing before the view exists or once the fragment has lost its activity.
        if (getActivity() != null && layoutParent != null) {
            AppUtils.createSnackBarNoGps(getActivity(), layoutParent, AppUtils.getStatusBarHeight(getActivity()));
        }
    }

    private void showOutsideBoundDialog() {
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(getActivity(), getString(R.string.map_gps_outside_bound_title), getString(R.string.map_gps_outside_bound_text));
        dialog.setButtonPositive(getString(R.string.map_gps_outside_bound_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * The guest's last fix when it lies inside the resort, else null.
     */
    private Location getGuestLocation() {
        // The component is null until enableLocationPlugin has run with permission granted.
        if (locationComponent == null) {
            return null;
        }
        Location location = locationComponent.getLastKnownLocation();
        // A fix outside MapsUtils.CALROLIA_BOUNDS counts as no location for the search extras and
        // the GPS button.
        if (location != null && MapsUtils.CALROLIA_BOUNDS.contains(new LatLng(location.getLatitude(), location.getLongitude()))) {
            return location;
        }
        return null;
    }

    /**
     * Pin of a venue type, as on the navigation map; restaurants and spas with a mapped offer get
     * the offer pin. Also used by MapActivity.
     */
    public static int getVenueIcon(String type, boolean hasOffer) {
        // A null type throws NullPointerException in this switch, so callers must pass a non-null
        // type. hasOffer matters only for restaurant and spa; any unlisted type gets the generic
        // pin.
        switch (type) {
            case "restaurant":
                return hasOffer ? R.drawable.ic_map_venue_restaurant_offers : R.drawable.ic_map_venue_dining;
            case "spa":
                return hasOffer ? R.drawable.ic_map_venue_spa_offers : R.drawable.ic_map_venue_spa;
            case "hotel":
            case "villa":
            case "room":
                return R.drawable.ic_map_venue_villas;
            case "sport":
            case "activity":
                return R.drawable.ic_map_venue_activity;
            case "pool":
                return R.drawable.ic_map_venue_pool;
            case "parking":
                return R.drawable.ic_map_venue_parking;
            case "shopping":
                return R.drawable.ic_map_venue_shopping;
            case "cooking_school":
                return R.drawable.ic_map_venue_cooking_class;
            case "atm":
                return R.drawable.ic_map_venue_atm;
            case "mice":
                return R.drawable.ic_map_venue_mice;
            case "wedding":
                return R.drawable.ic_map_venue_wedding;
            case "kids_activity":
                return R.drawable.ic_map_venue_kids;
            case "flora":
            case "fauna":
                return R.drawable.ic_map_venue_flora;
            case "golf":
                return R.drawable.ic_map_venue_golf;
            case "gym":
                return R.drawable.ic_map_venue_fitness;
            case "dining_concierge":
                return R.drawable.ic_map_venue_dining_concierge;
            case "jogging":
                return R.drawable.ic_map_venue_jogging;
            case "cabana":
                return R.drawable.ic_map_venue_private_beach;
            case "instagram":
                return R.drawable.ic_map_venue_instagram;
            default:
                return R.drawable.ic_map_venue_other;
        }
    }

    /**
     * Label colour of a venue type, as on the navigation map.
     */
    private static int getVenueColor(String type) {
        // Covers the same types as getVenueIcon, but shopping and cooking_school share one colour
        // although their pins differ.
        switch (type) {
            case "restaurant":
                return R.color.color_pin_restaurant;
            case "spa":
                return R.color.color_pin_spa;
            case "hotel":
            case "villa":
            case "room":
                return R.color.color_pin_villa;
            case "sport":
            case "activity":
                return R.color.color_pin_sport;
            case "pool":
                return R.color.color_pin_pool;
            case "parking":
                return R.color.color_pin_parking;
            case "shopping":
            case "cooking_school":
                return R.color.color_pin_shopping;
            case "atm":
                return R.color.color_pin_atm;
            case "mice":
                return R.color.color_pin_mice;
            case "wedding":
                return R.color.color_pin_wedding;
            case "kids_activity":
                return R.color.color_pin_kid;
            case "flora":
            case "fauna":
                return R.color.color_pin_flora_fauna;
            case "golf":
                return R.color.color_pin_golf;
            case "gym":
                return R.color.color_pin_gym;
            case "dining_concierge":
                return R.color.color_pin_dining_concierge;
            case "jogging":
                return R.color.color_pin_jogging;
            case "cabana":
                return R.color.color_pin_cabana;
            case "instagram":
                return R.color.color_pin_insta;
            default:
                return R.color.color_pin_other;
        }
    }

    /**
     * Both paints use 12 dp bold text. The stroke paint adds a 1 dp white outline, and textBitmap
     * draws it under the coloured fill.
     */
    private void createPaints() {
        paint = new Paint();
        paint.setTextSize(AppUtils.dpToPixels(12));
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintStroke = new Paint();
        paintStroke.setTextSize(AppUtils.dpToPixels(12));
        paintStroke.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(AppUtils.dpToPixels(1));
        paintStroke.setColor(Color.WHITE);
    }

    /**
     * The venue title drawn outlined in the bottom strip of a 66 dp high bitmap, so the label sits
     * below the pin that shares its position.
     */
    private Bitmap textBitmap(String text, int colorPin) {
        // A missing title still gets a 1 x 1 bitmap, so the label marker exists and stays paired
        // with its pin.
        if (text == null || text.isEmpty()) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        paint.setColor(getResources().getColor(colorPin));
        // The width is the outlined text width, at least 1 px, and the height is 66 dp with the
        // baseline at 60 dp. For example, a title measuring 40 px gives a bitmap 40 px wide and 66
        // dp high with the text in its lowest 6 dp and descent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) paintStroke.measureText(text)), AppUtils.dpToPixels(66), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The outline is drawn first and the fill on top, so the white edge frames the coloured
        // letters.
        canvas.drawText(text, 0, AppUtils.dpToPixels(60), paintStroke);
        canvas.drawText(text, 0, AppUtils.dpToPixels(60), paint);
        return bitmap;
    }

    /**
     * Venue pins are always drawn at 30 x 33 dp.
     */
    private Bitmap venueBitmap(int icon) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), icon);
        // The pin is stretched to this fixed size whatever the drawable's own size.
        Bitmap bitmap = Bitmap.createBitmap(AppUtils.dpToPixels(30), AppUtils.dpToPixels(33), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap drawableBitmap(int icon) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), icon);
        // Drawables without an intrinsic size report -1, so each side is clamped to at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        // onStop removed the location updates; when an engine already exists, the plugin is run
        // again to restart them.
        if (locationEngine != null) {
            enableLocationPlugin();
        }
    }

    /**
     * The live tram positions are followed only while the tab is on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // The connection is opened before the callback is registered; onPause reverses this by
        // unregistering first and then disconnecting.
        TramsTracking.getInstance().echoConnect();
        TramsTracking.getInstance().echoListen(tramCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the tab is paused no tram events arrive, so tram markers keep their last
        // positions.
        TramsTracking.getInstance().echoOff();
        TramsTracking.getInstance().echoDisconnect();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationEngine != null) {
            // Location updates stop here and start again from onStart.
            locationEngine.removeLocationUpdates(locationCallback);
        }
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView ends with the fragment's view.
        mapView.onDestroy();
    }

    @Override
    public void setPresenter(MapsContract.Presenter presenter) {
        // This replaces the presenter built in onViewCreated, and the cast requires a
        // MapsPresenter.
        mapsPresenter = (MapsPresenter) presenter;
    }

    /**
     * This and every later callback have empty bodies, so those results and errors leave the map
     * as it is.
     */
    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void loadTramStation() {
    }

    @Override
    public void onGetTramScheduleSuccess(TramScheduleResponse response) {
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
    }

    @Override
    public void onGetMapsOperatingHoursSuccess(String title, String time) {
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {
    }

    @Override
    public void onRatingSuccess() {
    }

    @Override
    public void onRatingFailed(String message) {
    }
}
