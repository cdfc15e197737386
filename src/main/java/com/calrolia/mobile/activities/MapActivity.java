/*
 * Shows one venue on a Mapbox map over the resort's own raster tiles and plans walking routes to
 * it with GraphHopper. The venue from the intent becomes endVenue, which fills the summary and
 * asks the presenter for opening hours; once onMapReady runs, it also places the pin. Route
 * planning turns startVenue and endVenue into coordinates, loads the routing graph in a background
 * task and lets MapRouting call back into Listener. Listener fills both the on-screen step list
 * and instructionModels, which Start then hands to NavigationActivity with both ends. The guest's
 * position exists only after the style has loaded and location permission is granted, so routing
 * from it waits for that.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.route.RouteArriveModel;
import com.calrolia.mobile.cards.route.RouteArriveRenderer;
import com.calrolia.mobile.cards.route.RouteModel;
import com.calrolia.mobile.cards.route.RouteRenderer;
import com.calrolia.mobile.contract.MapsContract;
import com.calrolia.mobile.data.datamanager.MapsRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.MapsRatingParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.source.local.MapsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.MapsStyle;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.calrolia.mobile.data.source.server.MapsServerDataSource;
import com.calrolia.mobile.fragments.MapFragment;
import com.calrolia.mobile.models.InstructionModel;
import com.calrolia.mobile.models.MapsVenueContentModel;
import com.calrolia.mobile.presenter.MapsPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.GHAsyncTask;
import com.calrolia.mobile.utils.GHManager;
import com.calrolia.mobile.utils.MapRouting;
import com.calrolia.mobile.utils.MapsUtils;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.Qlogger;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.RatingDialog;
import com.graphhopper.GraphHopper;
import com.graphhopper.PathWrapper;
import com.graphhopper.util.Instruction;
import com.graphhopper.util.InstructionList;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.RasterLayer;
import com.mapbox.mapboxsdk.style.sources.RasterSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One venue on the resort map (END_VENUE_KEY, from detail screens, map search, the Map tab and the
 * end of a navigation): its pin, summary and current opening status. "Direction" plans a walk
 * from the guest's position or a venue picked in NavigationSearchActivity, lists the steps and
 * starts NavigationActivity with them. Coming back from a navigation (SHOW_RATING_KEY) the guest is
 * asked to rate the route.
 */
public class MapActivity extends BaseActivity implements MapsContract.View, OnMapReadyCallback {

    private static final String TAG = "MAP VENUE";
    /**
     * Request codes for NavigationSearchActivity; onActivityResult does not read them and picks
     * start or end from the IS_START_KEY extra that comes back.
     */
    private static final int REQUEST_START = 1;
    private static final int REQUEST_END = 2;

    private MapView mapView;
    private MapboxMap mapboxMap;
    /**
     * Set only by enableLocationComponent, after the style has loaded and permission is granted;
     * until then getGuestLocation returns null.
     */
    private LocationComponent locationComponent;
    /**
     * Stays null without location permission, so onStart and onStop check it before registering or
     * removing locationCallback.
     */
    private LocationEngine locationEngine;
    private MapsPresenter mapsPresenter;
    /**
     * Replaced by each showLoadingDialog call; hideLoadingDialog works on whichever dialog was
     * created last.
     */
    private ProgressDialog progress;
    /**
     * Kept so onRatingSuccess can close the dialog once the presenter confirms the rating.
     */
    private RatingDialog ratingDialog;

    /**
     * The Direction button hides layoutVenue and shows layoutRoute; onBackPressed swaps them back.
     */
    private View layoutVenue, layoutRoute;
    private TextView txtTitleVenue, txtCategoryVenue, txtStatusVenue, txtDescVenue;
    private TextView txtStart, txtEnd, txtRouteInfo;
    private CalroliaPrimaryButton btnStart;
    /**
     * Holds one RouteModel per shown step plus a closing RouteArriveModel; each calcRoute empties
     * it first.
     */
    private RendererRecyclerViewAdapter routeAdapter;

    /**
     * A null start means the guest's own position.
     */
    private MapsVenueContentModel startVenue, endVenue;
    /**
     * Rebuilt by each drawPath and passed to NavigationActivity; unlike the on-screen list it
     * keeps the FINISH step.
     */
    private ArrayList<InstructionModel> instructionModels = new ArrayList<>();
    /**
     * Reassigned from GHManager.init on every route calculation and handed to MapRouting.
     */
    private GraphHopper hopper;

    /**
     * Shared by the periodic updates and the one-off getLastLocation call; the component was
     * activated without its own engine, so every fix must be pushed into it here.
     */
    private final LocationEngineCallback<LocationEngineResult> locationCallback = new LocationEngineCallback<LocationEngineResult>() {
        @Override
        public void onSuccess(LocationEngineResult result) {
            // Fixes that arrive before onMapReady has set mapboxMap are dropped.
            if (mapboxMap != null && result.getLastLocation() != null) {
                mapboxMap.getLocationComponent().forceLocationUpdate(result.getLastLocation());
            }
        }

        @Override
        public void onFailure(@NonNull Exception exception) {
            Qlogger.e(TAG, "Location failed: " + exception.getMessage());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The presenter answers asynchronous requests through the MapsContract.View callbacks
        // below, and getPointById returns its lookup directly.
        mapsPresenter = new MapsPresenter(MapsRepository.getINSTANCE(MapsLocalDataSource.getINSTANCE(this), MapsServerDataSource.getINSTANCE(this)), this);
        // May be null; showVenue then fills nothing and the map opens on the resort centre instead
        // of a pin.
        endVenue = getIntent().getParcelableExtra(Constants.END_VENUE_KEY);

        MapsStyle mapsStyle = MapsVenueEntityManager.getInstance(this).getMapsStyle();
        // Without a stored style no token is set here, and onMapReady also skips the raster
        // overlay.
        if (mapsStyle != null) {
            Mapbox.getInstance(this, mapsStyle.getMap_token());
        }
        mapView = findViewById(R.id.mapview);
        // A MapView needs every activity lifecycle call forwarded; the overrides near the end do
        // that.
        mapView.onCreate(savedInstanceState);
        // onMapReady runs later, so the pin and the location setup come after showVenue has filled
        // the summary.
        mapView.getMapAsync(this);

        getIDs();
        showVenue();

        // This flag is set when a navigation comes back here at its end.
        if (getIntent().getBooleanExtra(Constants.SHOW_RATING_KEY, false)) {
            showRatingDialog();
        }
    }

    private void getIDs() {
        layoutVenue = findViewById(R.id.layout_venue);
        layoutRoute = findViewById(R.id.layout_route);
        txtTitleVenue = findViewById(R.id.txt_title_venue);
        txtCategoryVenue = findViewById(R.id.txt_category_venue);
        txtStatusVenue = findViewById(R.id.txt_status_venue);
        txtDescVenue = findViewById(R.id.txt_desc_venue);
        txtStart = findViewById(R.id.txt_start);
        txtEnd = findViewById(R.id.txt_end);
        txtRouteInfo = findViewById(R.id.txt_route_info);
        btnStart = findViewById(R.id.btn_start);

        routeAdapter = new RendererRecyclerViewAdapter();
        // Steps and the arrival line use two different card types, so each needs its own renderer.
        routeAdapter.registerRenderer(new RouteRenderer(RouteModel.TYPE_CARD, this));
        routeAdapter.registerRenderer(new RouteArriveRenderer(RouteArriveModel.TYPE_CARD, this));
        RecyclerView recyclerRoute = findViewById(R.id.recycler_view);
        recyclerRoute.setLayoutManager(new LinearLayoutManager(this));
        recyclerRoute.setAdapter(routeAdapter);

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Routing starts at once with the current ends; with no start picked and no in-resort fix,
        // calcRoute leaves the list empty.
        findViewById(R.id.btn_direction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutVenue.setVisibility(View.GONE);
                layoutRoute.setVisibility(View.VISIBLE);
                showRouteEnds();
                calcRoute();
            }
        });
        txtStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string flag goes to NavigationSearchActivity and comes back in its result,
                // where onActivityResult reads it to choose which end to replace.
                gotoNavigationSearch("1", REQUEST_START);
            }
        });
        txtEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNavigationSearch("0", REQUEST_END);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNavigation();
            }
        });
        // Enabled only once drawPath has produced a route, and disabled again at the start of each
        // calcRoute.
        btnStart.setEnabled(false);
    }

    /**
     * Fills the summary from the venue passed in and asks for its opening status.
     */
    private void showVenue() {
        // Without a venue the summary stays as the layout defines it and no opening hours are
        // requested.
        if (endVenue == null) {
            return;
        }
        txtTitleVenue.setText(endVenue.title);
        if (endVenue.category != null) {
            // Stored categories come as "[Dining, Bar]".
            txtCategoryVenue.setText(endVenue.category.replace("[", "").replace("]", ""));
        }
        txtDescVenue.setText(endVenue.description);
        AppUtils.loadImage(endVenue.imageUrl, (ImageView) findViewById(R.id.img_venue), R.drawable.ph_whatson_thumb, 6, true, true);

        // The location id comes from preferences with "1" as default, and is used only to tag the
        // analytics page view.
        com.calrolia.mobile.data.source.local.generated.Location location = LocationEntityManager.getInstance(this).getLocationById(SharedPref.read("location_id", "1"));
        if (location != null) {
            MatomoHelper.init(this).mainMapDetailPage(location.getName(), endVenue.type, endVenue.id);
        }
        if (endVenue.pointId != null) {
            // The answer arrives in onGetMapsOperatingHoursSuccess; a venue without a map point
            // never gets a status.
            mapsPresenter.getMapsOperatingHours(new BaseParams(), endVenue.pointId);
        }
    }

    @Override
    public void onMapReady(@NonNull final MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/light-v10", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                MapsStyle mapsStyle = MapsVenueEntityManager.getInstance(MapActivity.this).getMapsStyle();
                if (mapsStyle != null) {
                    // The resort tiles come from the stored URL as a raster source with 256-pixel
                    // tiles, named by the stored raster id.
                    style.addSource(new RasterSource(mapsStyle.getMap_raster(), new TileSet("tileset", mapsStyle.getMap_url()), 256));
                    // addLayerAt at index size - 1 puts the overlay just below the base style's
                    // topmost layer; with 40 layers it lands at index 39 and the former top moves
                    // to 40.
                    style.addLayerAt(new RasterLayer("raster-layer", mapsStyle.getMap_raster()), style.getLayers().size() - 1);
                }
                // LocationComponent activation needs a loaded style, so location setup waits for
                // this callback.
                enableLocationComponent(style);
            }
        });
        mapboxMap.getUiSettings().setTiltGesturesEnabled(false);
        // The camera target is held inside the resort bounds and zoom within MapsUtils' range.
        mapboxMap.setLatLngBoundsForCameraTarget(MapsUtils.CALROLIA_BOUNDS);
        mapboxMap.setMinZoomPreference(MapsUtils.minZoom);
        mapboxMap.setMaxZoomPreference(MapsUtils.maxZoom);

        // The stored point supplies the pin's coordinates and type; without it the map shows only
        // the resort.
        MapsVenue venue = endVenue != null && endVenue.pointId != null ? mapsPresenter.getPointById(endVenue.pointId) : null;
        if (venue != null) {
            // Coordinates are stored as strings; Double.valueOf throws NumberFormatException on
            // text that is not a number.
            LatLng position = new LatLng(Double.valueOf(venue.getLat()), Double.valueOf(venue.getLon()));
            // A null type is passed as "" so getVenueIcon always gets a string.
            Drawable drawable = ContextCompat.getDrawable(this, MapFragment.getVenueIcon(venue.getType() != null ? venue.getType() : "", false));
            // IconFactory takes bitmaps, so the vector icon is drawn into a 30 x 33 dp ARGB bitmap
            // first.
            Bitmap bitmap = Bitmap.createBitmap(AppUtils.dpToPixels(30), AppUtils.dpToPixels(33), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            List<BaseMarkerOptions> markers = new ArrayList<>();
            markers.add(new MarkerOptions().position(position).title(venue.getPoint_id()).icon(IconFactory.getInstance(this).fromBitmap(bitmap)));
            mapboxMap.addMarkers(markers);
            // The venue is shown at maximum zoom; with no venue the resort centre is shown one
            // step above minimum zoom.
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, MapsUtils.maxZoom));
        } else {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapsUtils.CALROLIA_CENTER, MapsUtils.minZoom + 1));
        }
    }

    /**
     * Shows the guest's position when location is granted; the camera stays on the venue.
     */
    @SuppressWarnings({"MissingPermission"})
    private void enableLocationComponent(@NonNull Style style) {
        // Without permission neither the component nor the engine is created, so routes from the
        // guest's own position never resolve.
        if (!PermissionsManager.areLocationPermissionsGranted(this)) {
            return;
        }
        locationComponent = mapboxMap.getLocationComponent();
        // With the default engine off, the component gets positions only through
        // forceLocationUpdate in locationCallback.
        locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(this, style)
                .useDefaultLocationEngine(false)
                .build());
        locationComponent.setLocationComponentEnabled(true);
        locationComponent.setCameraMode(CameraMode.NONE);

        locationEngine = LocationEngineProvider.getBestLocationEngine(this);
        // Updates are asked for every 1000 ms at high accuracy and may be batched for up to 5000
        // ms.
        LocationEngineRequest request = new LocationEngineRequest.Builder(1000L)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(5000L).build();
        locationEngine.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        // The last known fix shows the dot at once instead of waiting for the first periodic
        // update.
        locationEngine.getLastLocation(locationCallback);
    }

    /**
     * The guest's last fix when it lies inside the resort, else null.
     */
    private Location getGuestLocation() {
        if (locationComponent == null) {
            return null;
        }
        Location location = locationComponent.getLastKnownLocation();
        // A fix outside CALROLIA_BOUNDS counts as none, so an off-site guest cannot route from
        // their own position and NavigationSearchActivity gets no current coordinates.
        if (location != null && MapsUtils.CALROLIA_BOUNDS.contains(new LatLng(location.getLatitude(), location.getLongitude()))) {
            return location;
        }
        return null;
    }

    /**
     * Coordinates of a route end: the venue's point, or for a null venue the guest's position.
     * Null when neither is known.
     */
    private double[] resolve(MapsVenueContentModel venue) {
        // Returns {lat, lon}; for example a point stored as "1.25" and "103.8" gives {1.25,
        // 103.8}, and a venue without a stored point gives null.
        if (venue == null) {
            Location location = getGuestLocation();
            return location != null ? new double[]{location.getLatitude(), location.getLongitude()} : null;
        }
        MapsVenue point = venue.pointId != null ? mapsPresenter.getPointById(venue.pointId) : null;
        return point != null ? new double[]{Double.valueOf(point.getLat()), Double.valueOf(point.getLon())} : null;
    }

    /**
     * A start left empty shows the layout's hint, the guest's own position.
     */
    private void showRouteEnds() {
        txtStart.setText(startVenue != null ? startVenue.title : null);
        txtEnd.setText(endVenue != null ? endVenue.title : null);
    }

    /**
     * Loads the routing graph off the main thread and routes between the two ends; the result
     * arrives in Listener.drawPath. Nothing is routed while an end is unknown.
     */
    private void calcRoute() {
        final double[] from = resolve(startVenue);
        final double[] to = resolve(endVenue);
        // The old route is cleared before the ends are checked, so an end that cannot be resolved
        // leaves an empty list and a disabled Start button, not a stale route.
        routeAdapter.setItems(new ArrayList<BaseItemModel>());
        routeAdapter.notifyDataSetChanged();
        btnStart.setEnabled(false);
        txtRouteInfo.setText("");
        if (from == null || to == null) {
            return;
        }
        new GHAsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                showLoadingDialog();
            }

            @Override
            protected Void saveDoInBackground(Void... params) throws Exception {
                // The graph is loaded again on every calculation and kept in hopper for
                // MapRouting.
                hopper = GHManager.init(MapActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                hideLoadingDialog();
                // When GHAsyncTask reports an error, no route is computed and only a general alert
                // is shown.
                if (hasError()) {
                    Qlogger.e(TAG, "Routing graph failed: " + getErrorMessage());
                    final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(MapActivity.this, getString(R.string.popup_general_error_text));
                    dialog.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                        }
                    });
                    return;
                }
                // from and to were resolved before the task started; picking a new end meanwhile
                // starts a separate calcRoute.
                new MapRouting(MapActivity.this, hopper, new Listener()).calcPath(from[0], from[1], to[0], to[1]);
            }
        }.execute();
    }

    /**
     * Turns the walking route into the steps NavigationActivity follows and the list shown here.
     * As on the navigation screen, everything from the first to the last tram stop (sign 5) is one
     * tram ride between the first and last station found.
     */
    private class Listener implements MapRouting.Listener {

        @Override
        public void drawPath(PathWrapper nav, ArrayList<TramStation> tramStations) {
            InstructionList instructions = nav.getInstructions();
            // The first pass finds the first and last REACHED_VIA index; both stay -1 on a route
            // without a tram.
            int firstTram = -1, lastTram = -1;
            for (int i = 0; i < instructions.size(); i++) {
                if (instructions.get(i).getSign() == Instruction.REACHED_VIA) {
                    if (firstTram < 0) {
                        firstTram = i;
                    }
                    lastTram = i;
                }
            }

            instructionModels = new ArrayList<>();
            ArrayList<BaseItemModel> items = new ArrayList<>();
            for (int i = 0; i < instructions.size(); i++) {
                Instruction instruction = instructions.get(i);
                // Steps after the first tram stop up to the last are dropped. With stops at 3 and
                // 6, steps 4 to 6 go and step 3 becomes the whole ride; with both at -1, i > -1 &&
                // i <= -1 never holds.
                if (i > firstTram && i <= lastTram) {
                    continue;
                }
                InstructionModel model = new InstructionModel();
                model.sign = instruction.getSign();
                model.distance = instruction.getDistance();
                model.time = instruction.getTime();
                if (i == firstTram) {
                    // Fewer than two stations cannot describe a ride, so the tram step is dropped
                    // and only walking steps remain.
                    if (tramStations == null || tramStations.size() < 2) {
                        continue;
                    }
                    // The ride runs from the first to the last station MapRouting passed.
                    TramStation from = tramStations.get(0);
                    TramStation to = tramStations.get(tramStations.size() - 1);
                    model.instructionTram = getString(R.string.map_navigation_instruction_take_tram, from.getTitle(), to.getTitle());
                    model.tramFromId = from.getId();
                    model.tramToId = to.getId();
                    // Station coordinates are stored as strings; parseDouble throws on text that
                    // is not a number.
                    model.pointLat = Double.parseDouble(from.getLat());
                    model.pointLong = Double.parseDouble(from.getLon());
                } else if (instruction.getPoints().getSize() > 0) {
                    model.pointLat = instruction.getPoints().getLatitude(0);
                    model.pointLong = instruction.getPoints().getLongitude(0);
                }
                instructionModels.add(model);
                // The finish is shown by the arrival card below.
                if (model.sign != Instruction.FINISH) {
                    // The card id is the step's index in the full route, so ids skip numbers
                    // across a merged tram stretch.
                    items.add(new RouteModel(i, getInstructionIcon(model.sign), getInstructionText(model), model.distance, model.time));
                }
            }

            // The ETA is now plus the route time in ms, formatted with the default locale and time
            // zone; 10:05 plus 720000 ms reads "10:17".
            String eta = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis() + nav.getTime());
            // Minutes are rounded down with a floor of 1, so 90000 ms gives 1 and 720000 ms gives
            // 12; the distance is cut to whole meters.
            String info = getString(R.string.map_category_format, Math.max(1, nav.getTime() / 60000) + " Mins", (int) nav.getDistance() + " Meters") + " - " + eta;
            // Its id, instructions.size(), lies past every step index, so it never matches a step
            // card.
            items.add(new RouteArriveModel(instructions.size(), endVenue != null ? endVenue.title : "", info));
            txtRouteInfo.setText(info);
            routeAdapter.setItems(items);
            routeAdapter.notifyDataSetChanged();
            btnStart.setEnabled(true);
        }

        /**
         * The tram stretch is not drawn here; NavigationActivity draws the whole route.
         */
        @Override
        public void drawPathCar(PathWrapper nav, ArrayList<TramStation> tramStations) {
        }
    }

    /**
     * Any sign not listed, FINISH included, gets the straight arrow; FINISH rows are never added
     * to the list anyway.
     */
    private int getInstructionIcon(int sign) {
        switch (sign) {
            case Instruction.TURN_SHARP_LEFT:
                return R.drawable.ic_nav_sharpleft_white;
            case Instruction.TURN_LEFT:
                return R.drawable.ic_nav_turnleft_white;
            case Instruction.TURN_SLIGHT_LEFT:
                return R.drawable.ic_nav_slightleft_white;
            case Instruction.TURN_SLIGHT_RIGHT:
                return R.drawable.ic_nav_slightright_white;
            case Instruction.TURN_RIGHT:
                return R.drawable.ic_nav_turnright_white;
            case Instruction.TURN_SHARP_RIGHT:
                return R.drawable.ic_nav_sharpright_white;
            case Instruction.REACHED_VIA:
                return R.drawable.ic_direction_tram_white;
            default:
                return R.drawable.ic_nav_straight_white;
        }
    }

    /**
     * The same wording as the navigation banner; any other sign reads "keep straight".
     */
    private String getInstructionText(InstructionModel model) {
        switch (model.sign) {
            case Instruction.TURN_SHARP_LEFT:
                return getString(R.string.map_navigation_instruction_sharp_left);
            case Instruction.TURN_LEFT:
                return getString(R.string.map_navigation_instruction_turn_left);
            case Instruction.TURN_SLIGHT_LEFT:
                return getString(R.string.map_navigation_instruction_slight_left);
            case Instruction.TURN_SLIGHT_RIGHT:
                return getString(R.string.map_navigation_instruction_slight_right);
            case Instruction.TURN_RIGHT:
                return getString(R.string.map_navigation_instruction_turn_right);
            case Instruction.TURN_SHARP_RIGHT:
                return getString(R.string.map_navigation_instruction_sharp_right);
            case Instruction.REACHED_VIA:
                // Every REACHED_VIA step that reaches the list is the merged first tram stop, so
                // instructionTram is always set here.
                return model.instructionTram;
            default:
                return getString(R.string.map_navigation_instruction_keep_straight);
        }
    }

    private void gotoNavigationSearch(String isStart, int requestCode) {
        Intent intent = new Intent(this, NavigationSearchActivity.class);
        intent.putExtra(Constants.IS_START_KEY, isStart);
        Location location = getGuestLocation();
        // Coordinates are added only when getGuestLocation has a fix inside the resort.
        if (location != null) {
            intent.putExtra(Constants.CURRENT_LAT_KEY, location.getLatitude());
            intent.putExtra(Constants.CURRENT_LON_KEY, location.getLongitude());
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * NavigationSearchActivity answers with the picked venue as the start or the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves both ends and the current route as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The echoed flag decides the end, not requestCode; any value other than "1" replaces the
        // end venue.
        if ("1".equalsIgnoreCase(data.getStringExtra(Constants.IS_START_KEY))) {
            startVenue = data.getParcelableExtra(Constants.START_DIRECTION_KEY);
        } else {
            // A new end changes what gotoNavigation and the arrival card use, but the summary
            // panel keeps the venue the screen opened with.
            endVenue = data.getParcelableExtra(Constants.END_DIRECTION_KEY);
        }
        showRouteEnds();
        calcRoute();
    }

    /**
     * Navigation takes over; it comes back to this screen (on the end venue) when it ends.
     */
    private void gotoNavigation() {
        // The analytics event needs both a stored guest and an end venue; navigation starts either
        // way.
        Guest guest = GuestEntityManager.getInstance(this).getGuest();
        if (guest != null && endVenue != null) {
            AnalyticHelper.init(this);
            AnalyticHelper.logEventMapNavigationRoute(endVenue.id, endVenue.type, endVenue.title, endVenue.category, guest.getGuest_id());
        }
        Intent intent = new Intent(this, NavigationActivity.class);
        // The full step list, FINISH included, goes under the literal key "INSTRUCTIONS".
        intent.putParcelableArrayListExtra("INSTRUCTIONS", instructionModels);
        intent.putExtra(Constants.START_VENUE_KEY, startVenue);
        intent.putExtra(Constants.END_VENUE_KEY, endVenue);
        startActivity(intent);
        // Finishing takes this screen off the back stack while navigation runs.
        finish();
    }

    /**
     * Asks for a rating of the route just walked and posts it to MAPS_RATING_URL.
     */
    private void showRatingDialog() {
        ratingDialog = new RatingDialog(this, new RatingDialog.OnRatingListener() {
            @Override
            public void onRatingSubmit(String rate) {
                // The analytics event is skipped without a stored guest, but the rating is still
                // sent.
                Guest guest = GuestEntityManager.getInstance(MapActivity.this).getGuest();
                if (guest != null) {
                    AnalyticHelper.init(MapActivity.this);
                    AnalyticHelper.logEventMapNavigationComplete(rate, guest.getGuest_id());
                }
                MapsRatingParams params = new MapsRatingParams();
                params.rate = rate;
                // The dialog stays open until onRatingSuccess, or the alert in onRatingFailed,
                // answers.
                mapsPresenter.mapsRating(params);
            }
        });
        ratingDialog.showDialog();
    }

    @Override
    public void onRatingSuccess() {
        if (ratingDialog != null) {
            ratingDialog.dismissDialog();
        }
    }

    @Override
    public void onRatingFailed(String message) {
        // The rating dialog is left open, so the guest can submit again after closing the alert.
        hideLoadingDialog();
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, message);
        dialog.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * The presenter passes the status key ("open", "closing_soon", "closed") and its label.
     */
    @Override
    public void onGetMapsOperatingHoursSuccess(String key, String label) {
        txtStatusVenue.setVisibility(View.VISIBLE);
        txtStatusVenue.setText(label);
        // Any other key shows the label in the view's existing text colour.
        if ("open".equalsIgnoreCase(key)) {
            txtStatusVenue.setTextColor(getResources().getColor(R.color.bg_maps_operating_hours_open));
        } else if ("closing_soon".equalsIgnoreCase(key)) {
            txtStatusVenue.setTextColor(getResources().getColor(R.color.bg_maps_operating_hours_closing_soon));
        } else if ("closed".equalsIgnoreCase(key)) {
            txtStatusVenue.setTextColor(getResources().getColor(R.color.bg_maps_operating_hours_closed));
        }
    }

    /**
     * Back leaves the route planning first.
     */
    @Override
    public void onBackPressed() {
        if (layoutRoute.getVisibility() == View.VISIBLE) {
            layoutRoute.setVisibility(View.GONE);
            layoutVenue.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * The summary of a stored venue as the map screens pass it around.
     */
    public static MapsVenueContentModel toContentModel(MapsVenue venue) {
        // Copies the fields one to one; a null venue throws NullPointerException.
        MapsVenueContentModel model = new MapsVenueContentModel();
        model.id = venue.getVenue_id();
        model.type = venue.getType();
        model.slug = venue.getSlug();
        model.title = venue.getTitle();
        model.category = venue.getCategory();
        model.description = venue.getDescription();
        model.imageUrl = venue.getImage_url();
        model.thumbnailUrl = venue.getThumbnail_url();
        model.pointId = venue.getPoint_id();
        model.relatedId = venue.getRelated_id();
        return model;
    }

    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        // Not cancelable, so the guest waits until hideLoadingDialog closes it.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    @SuppressWarnings({"MissingPermission"})
    public void onStart() {
        super.onStart();
        mapView.onStart();
        // On the first start the engine is still null; the first registration happens in
        // enableLocationComponent, and this one restores updates that onStop removed.
        if (locationEngine != null) {
            LocationEngineRequest request = new LocationEngineRequest.Builder(1000L)
                    .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                    .setMaxWaitTime(5000L).build();
            locationEngine.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationEngine != null) {
            // Updates stop while the screen is not visible and resume in onStart.
            locationEngine.removeLocationUpdates(locationCallback);
        }
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void setPresenter(MapsContract.Presenter presenter) {
        // The cast throws ClassCastException for any other MapsContract.Presenter implementation.
        mapsPresenter = (MapsPresenter) presenter;
    }

    /**
     * This and the following contract callbacks are not used by this screen and stay empty, so
     * presenter errors are ignored here.
     */
    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
    }

    @Override
    public void loadMapStyle() {
    }

    @Override
    public void loadMapData() {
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
    public void onGetReservationUrluccess(DiningResResponse response) {
    }
}
