/*
 * Shows a walking route between two venues on a Mapbox map, with a banner giving the next
 * instruction and its distance, and a venue sheet on arrival. Routing uses a GraphHopper instance
 * from GHManager.init, loaded in a GHAsyncTask. onCreate binds views and requests the map, and
 * onMapReady sets up the camera and location and calls loadGraphhopper, which draws the route
 * through Listener. Each fix inside CALROLIA_BOUNDS runs startGiveInstruction, whose distance
 * tasks fill pathWrappers; createInstruction then updates the banner and getFinalDistance checks
 * for arrival. The back key and the end and arrived buttons all open a confirmation dialog, which
 * leads to MapActivity.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.MapsContract;
import com.calrolia.mobile.data.datamanager.MapsRepository;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.TramScheduleParams;
import com.calrolia.mobile.data.model.TramScheduleResponse;
import com.calrolia.mobile.data.source.local.MapsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OperatingHoursEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.MappingOffersMaps;
import com.calrolia.mobile.data.source.local.generated.MapsStyle;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.calrolia.mobile.data.source.server.MapsServerDataSource;
import com.calrolia.mobile.models.InstructionModel;
import com.calrolia.mobile.models.MapsVenueContentModel;
import com.calrolia.mobile.presenter.MapsPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AnimationUtils;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BottomSheetBehaviorRecyclerManager;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.GHAsyncTask;
import com.calrolia.mobile.utils.GHManager;
import com.calrolia.mobile.utils.MapRouting;
import com.calrolia.mobile.utils.MapsUtils;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.calrolia.mobile.views.RatingDialog;
import com.calrolia.mobile.views.RoundedTransformation;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.graphhopper.GraphHopper;
import com.graphhopper.PathWrapper;
import com.graphhopper.util.Instruction;
import com.graphhopper.util.PointList;
import com.hitomi.cslibrary.CrazyShadow;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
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
import com.squareup.picasso.Picasso;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the MapsContract view for MapsPresenter, receives the map through onMapReady and
 * permission results through PermissionsListener, and consumes marker taps. Its routing callbacks
 * come from MapRouting through the inner Listener and ListenerDistance classes.
 */
public class NavigationActivity extends BaseActivity implements MapsContract.View, OnMapReadyCallback, PermissionsListener, MapboxMap.OnMarkerClickListener {

    private String TAG = NavigationActivity.class.getSimpleName();

    private MapView mapView;
    private MapboxMap mapboxMap;
    private LocationComponent locationComponent;
    private LocationEngine locationEngine;
    /**
     * The same instance is passed to requestLocationUpdates and to removeLocationUpdates. That
     * lets initLocationEngine and onStop unregister exactly what was registered, and keeps one
     * engine from delivering each fix twice.
     */
    private NavigationActivityLocationCallback callback = new NavigationActivityLocationCallback(this);
    private Style style;
    private Marker markerGuest;
    /**
     * Created once in createBitmapMarker and reused by setTextMarker for every venue label.
     * setTextMarker rebinds canvas to a new bitmap and overwrites paint's colour on each call, so
     * labels must be drawn one at a time on the main thread.
     */
    private Canvas canvas;
    private Paint paint, paintStroke;
    /**
     * Options for the venue icon and label markers at the current zoom level. createMarker removes
     * the marker behind each option before it rebuilds the list, so options added here must also
     * go through mapboxMap.addMarkers to be removable later.
     */
    private List<BaseMarkerOptions> listMarker;
    /**
     * Tram start and end pins for the drawn route, kept apart from listMarker so a zoom change
     * does not remove them. drawPath clears and recreates this list before createTramMarker adds
     * to it.
     */
    private List<BaseMarkerOptions> listMarkerTram;
    /**
     * Integer part of the camera zoom. It starts at 0 and is compared in the camera-idle listener,
     * so markers are rebuilt only when the whole-number level changes.
     */
    private int currentZoomLevel;
    private RatingDialog ratingDialog;

    /**
     * Location updates are requested every 1000 ms. Batched updates may be held back for up to
     * five intervals, which is 5000 ms.
     */
    private static final long DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L;
    private static final long DEFAULT_MAX_WAIT_TIME = DEFAULT_INTERVAL_IN_MILLISECONDS * 5;

    /**
     * Reassigned in the background by every GHAsyncTask in this class: loadGraphhopper, both
     * getDistance overloads and getFinalDistance. Each onPostExecute reads whatever instance was
     * stored last.
     */
    private GraphHopper hopper;
    /**
     * mapRouting draws the route through Listener. mapDistance only measures paths and is built
     * with ListenerDistance, whose callbacks do nothing, so its use never draws on the map.
     */
    private MapRouting mapRouting, mapDistance;
    private ProgressDialog progress;
    /**
     * Results of the distance tasks started by startGiveInstruction, appended as each task
     * finishes. createInstruction pairs entry i with instructionModels.get(i), so the pairing
     * follows the order in which the tasks finish.
     */
    private ArrayList<PathWrapper> pathWrappers = new ArrayList<>();
    /**
     * Keeps showVenueSummary from refilling and re-animating the sheet on every arrival check.
     * hideVenueSummary resets it to false.
     */
    private boolean isVenueShown = false;

    private MapsPresenter mapsPresenter;
    private OnZoomListener zoomListener;
    private CoordinatorLayout mParent;
    private LinearLayout layoutButtonArrived;
    private LinearLayout layoutNav;
    private LinearLayout layoutOffers;
    private ImageView imgNav;
    private ImageView imgOffers;
    private TextView txtNav;
    private TextView txtDistance;
    private TextView txtTime;
    private TextView txtInfo;
    private TextView txtTramSchedule;
    private RelativeLayout layoutImage;
    private RelativeLayout bottomSheetLayout;
    private LinearLayout layoutOperatingHours;
    private LinearLayout layoutTram;
    private Button btnArrived;
    private Button btnGoLater;
    private Button btnSeeDetails;
    private Button btnEnd;
    private ImageView icGps;
    private TextView txtTitleVenue;
    private TextView txtCategoryVenue;
    private TextView txtDescVenue;
    private ImageView imgVenue;
    private ImageView icCloseVenue;
    private TextView txtOperatingHours;
    private View viewOperatingHours;
    private ScrollView mScroll;
    private BottomSheetBehaviorv2 mBottomSheetBehavior;

    /**
     * Read from the "INSTRUCTIONS" extra and stays null when the intent has no extras. In that
     * case startGiveInstruction does nothing and the banner keeps its layout defaults.
     */
    private ArrayList<InstructionModel> instructionModels;
    /**
     * Parcelable venues from the launching intent, either of which may be null.
     * getDistance(MapsVenueContentModel) can later replace startVenue with point "79".
     */
    private MapsVenueContentModel startVenue, endVenue;

    /**
     * Wires views and click handlers, reads the venues and instructions from the intent, and asks
     * for the map. Routing and location start later, in onMapReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        // The presenter gets the singleton repository backed by local and server sources, and this
        // activity as its view. Its callbacks arrive in the MapsContract.View methods further
        // down.
        mapsPresenter = new MapsPresenter(MapsRepository.getINSTANCE(MapsLocalDataSource.getINSTANCE(this), MapsServerDataSource.getINSTANCE(this)), this);

        mParent = findViewById(R.id.layout_parent);
        // Blocks focus for all descendants of the root layout, so no child view inside it takes
        // focus.
        mParent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        layoutNav = findViewById(R.id.layout_nav);
        layoutOffers = findViewById(R.id.layout_offers);
        layoutTram = findViewById(R.id.layout_tram);
        txtTramSchedule = findViewById(R.id.txt_tram_schedule);
        // The tram schedule row stays hidden until onGetTramScheduleSuccess finds a boarding time
        // later than now.
        layoutTram.setVisibility(View.GONE);
        layoutButtonArrived = findViewById(R.id.layout_button_arrived);
        btnGoLater = findViewById(R.id.btn_go_later);
        btnSeeDetails = findViewById(R.id.btn_see_details);
        btnEnd = findViewById(R.id.btn_end);
        btnArrived = findViewById(R.id.btn_arrived);
        icGps = findViewById(R.id.gps);
        imgNav = findViewById(R.id.ic_nav_big);
        txtNav = findViewById(R.id.txt_nav);
        txtDistance = findViewById(R.id.txt_nav_distance);
        txtTime = findViewById(R.id.txt_time);
        txtInfo = findViewById(R.id.txt_info);
        imgOffers = findViewById(R.id.img_offers);

        layoutImage = findViewById(R.id.layout_image_venue);
        layoutOperatingHours = findViewById(R.id.layout_operating_hours_venue);
        txtOperatingHours = findViewById(R.id.operation_venue);
        viewOperatingHours = findViewById(R.id.separator_operation_venue);
        imgVenue = findViewById(R.id.img_venue);
        txtTitleVenue = findViewById(R.id.txt_title_venue);
        txtCategoryVenue = findViewById(R.id.txt_category_venue);
        txtDescVenue = findViewById(R.id.txt_desc_venue);
        icCloseVenue = findViewById(R.id.ic_close_venue);
        mScroll = findViewById(R.id.scroll_venue);

        bottomSheetLayout = findViewById(R.id.layout_bottomsheet);
        // A peek height of 0 with the collapsed state keeps the venue sheet out of sight.
        // showVenueSummary later sets a real peek height and expands it.
        mBottomSheetBehavior
                = BottomSheetBehaviorv2.from(bottomSheetLayout);
        mBottomSheetBehavior
                .setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        Intent intent = getIntent();
        if(intent != null){
            if(intent.getExtras() != null) {
                instructionModels = intent.getExtras().getParcelableArrayList("INSTRUCTIONS");
            }
            startVenue = intent.getParcelableExtra(Constants.START_VENUE_KEY);
            endVenue = intent.getParcelableExtra(Constants.END_VENUE_KEY);
        }

        // Has to run before any setTextMarker call, because the label drawing uses canvas, paint
        // and paintStroke. Those calls only happen after the map reports a zoom change.
        createBitmapMarker();

        // The Mapbox access token comes from the locally stored map style. With no stored style,
        // no token is set here, and onStyleLoaded later skips the raster layer and the location
        // setup.
        MapsStyle mapsStyle = MapsVenueEntityManager.getInstance(this).getMapsStyle();
        if(mapsStyle != null) {
            Mapbox.getInstance(NavigationActivity.this, mapsStyle.getMap_token());
        }

        mapView = findViewById(R.id.mapview);
        // MapView needs each lifecycle event forwarded, starting with this onCreate; the overrides
        // at the end of the class forward the rest. getMapAsync later calls onMapReady on this
        // activity.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        new CrazyShadow.Builder()
                .setContext(this)
                .setDirection(8)
                .setShadowRadius(dpToPixels(6))
                .setCorner(dpToPixels(8))
                .setBaseShadowColor(getResources().getColor(R.color.bg_card_shadow))
                .setImpl("drawer")
                .action(layoutImage);

        // Loads the offers banner image from a drawable with corners rounded to 6 dp, fitted and
        // centre-cropped into imgOffers.
        Picasso.get()
                .load(R.drawable.bg_chat_inroomdining)
                .transform(new RoundedTransformation(
                        dpToPixels(6),
                        0))
                .fit().centerCrop()
                .into(imgOffers);

        // Ties the scroll view inside the sheet to the bottom sheet behaviour, so scrolling the
        // venue text and dragging the sheet work together.
        BottomSheetBehaviorRecyclerManager manager = new BottomSheetBehaviorRecyclerManager(mParent, mBottomSheetBehavior, bottomSheetLayout);
        manager.addControl(mScroll);
        manager.create();

        icCloseVenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses to the current peek height. Before showVenueSummary sets one, that
                // height is 0, so the sheet leaves the screen.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        btnGoLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNav();
            }
        });

        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmationDialog();
            }
        });

        btnSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Called by the camera-idle listener only when the whole-number zoom changes, so the venue
        // markers are redrawn for the new level.
        zoomListener = new OnZoomListener() {
            @Override
            public void onZoom() {
                createMarker();
            }
        };

        icGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres only on a fix inside CALROLIA_BOUNDS. With no fix, the engine is
                // restarted after the dialog in the hope of getting one; without a location
                // component, only the dialog shows.
                if(NavigationActivity.this.locationComponent != null) {
                    Location location = NavigationActivity.this.locationComponent.getLastKnownLocation();
                    if (location != null) {
                        LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        if(MapsUtils.CALROLIA_BOUNDS.contains(locationLatLng)) {
                            setCameraPosition(location);
                        }else{
                            showOutsideBoundDialog();
                        }
                    }else{
                        showGpsOffDialog();
                        initLocationEngine();
                    }
                }else{
                    showGpsOffDialog();
                }
            }
        });

        btnArrived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmationDialog();
            }
        });
    }

    /**
     * Each time the window regains focus, for example after a dialog closes, the instruction
     * banner slides back in and the offers banner slides out.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus){
            showNav();
        }
    }

    /**
     * Shared by the back key, the end button and the arrived button. Cancel only closes the
     * dialog. Proceed logs an analytics event if a guest is stored, then opens the map for the
     * venue.
     */
    private void showConfirmationDialog(){

        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this,
                NavigationActivity.this.getString(R.string.navigate_popup_title),
                NavigationActivity.this.getString(R.string.navigate_popup_desc));
        builder.setButtonNegative(NavigationActivity.this.getString(R.string.navigate_popup_negative_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
        builder.setButtonPositive(NavigationActivity.this.getString(R.string.navigate_popup_positive_proceed), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                Guest guest = GuestEntityManager.getInstance(NavigationActivity.this.getApplicationContext()).getGuest();
                if(guest != null){
                    AnalyticHelper.init(NavigationActivity.this);
                    AnalyticHelper.logEventMapNavigationComplete("uncomplete", guest.getGuest_id());
                }
                // Falls back to startVenue when the end venue has no point.
                // getDistance(MapsVenueContentModel) may already have replaced startVenue with
                // point "79".
                if(endVenue != null && endVenue.pointId != null){
                    gotoMapVenue(endVenue);
                }else{
                    gotoMapVenue(startVenue);
                }
            }
        });
    }

    /**
     * The back key never closes the screen directly. Leaving always goes through the confirmation
     * dialog and gotoMapVenue.
     */
    @Override
    public void onBackPressed() {
        showConfirmationDialog();
    }

    /**
     * Loads the routing graph off the main thread, then on the main thread resolves start and end
     * and draws the route. The start is the start venue's point. Without one, it is the last known
     * location, or point "79" when that location lies outside CALROLIA_BOUNDS. The end is resolved
     * the same way from endVenue.
     */
    private void loadGraphhopper(){

        new GHAsyncTask<Void, Void, Path>() {

            // Zero marks an end point that was not resolved, which is what the check before
            // calcPath tests. These live in the task, so every run starts from zero.
            double startingLat = 0.0, startingLong = 0.0, destinationLat = 0.0, destinationLong = 0.0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the background step. The dialog cannot be
                // cancelled and is dismissed in onPostExecute whether or not the graph loaded.
                NavigationActivity.this.showLoadingDialog();
            }

            @Override
            protected Path saveDoInBackground(Void... params) throws Exception {
                hopper = GHManager.init(NavigationActivity.this);

                return null;
            }

            protected void onPostExecute(Path path) {

                if (hasError()) {

                    Log.e("graphhopper error", "An error happened while creating graph:"
                            + getErrorMessage());

                } else {
                    Log.e("graphhopper success", "Finished loading graph.");
                    // Built only after the graph loaded. It is given Listener, whose drawPath and
                    // drawPathCar put the route on the map.
                    mapRouting = new MapRouting(NavigationActivity.this, hopper, new Listener());

                    if(startVenue != null && startVenue.pointId != null){
                        MapsVenue venue = mapsPresenter.getPointById(startVenue.pointId);
                        // Venue coordinates are stored as strings and parsed with Double.valueOf,
                        // so a value that is not a number throws here on the main thread.
                        startingLat = Double.valueOf(venue.getLat());
                        startingLong = Double.valueOf(venue.getLon());
                    }else{
                        if(locationComponent != null){
                            Location location = locationComponent.getLastKnownLocation();
                            if(location != null){
                                startingLat = location.getLatitude();
                                startingLong = location.getLongitude();

                                LatLng locationLatLng = new LatLng(startingLat, startingLong);
                                if(!MapsUtils.CALROLIA_BOUNDS.contains(locationLatLng)) {
                                    MapsVenue venue = mapsPresenter.getPointById("79");
                                    if (venue != null) {
                                        startingLat = Double.valueOf(venue.getLat());
                                        startingLong = Double.valueOf(venue.getLon());
                                    }
                                }
                            }
                        }
                    }

                    if(endVenue != null && endVenue.pointId != null){
                        MapsVenue venue = mapsPresenter.getPointById(endVenue.pointId);
                        destinationLat = Double.valueOf(venue.getLat());
                        destinationLong = Double.valueOf(venue.getLon());
                    }else{
                        if(locationComponent != null){
                            Location location = locationComponent.getLastKnownLocation();
                            if(location != null){
                                destinationLat = location.getLatitude();
                                destinationLong = location.getLongitude();
                                LatLng locationLatLng = new LatLng(destinationLat, destinationLong);
                                if(!MapsUtils.CALROLIA_BOUNDS.contains(locationLatLng)) {
                                    MapsVenue venue = mapsPresenter.getPointById("79");
                                    if (venue != null) {
                                        destinationLat = Double.valueOf(venue.getLat());
                                        destinationLong = Double.valueOf(venue.getLon());
                                    }
                                }
                            }
                        }
                    }

                    // All four coordinates must be non-zero, so a route is drawn only when both
                    // ends were resolved. For example, with a start venue but no end venue and no
                    // location fix, the destination stays 0 and no route is drawn, but the camera
                    // still moves to the start.
                    if(startingLat != 0 && startingLong != 0 && destinationLat != 0 && destinationLong != 0)
                        mapRouting.calcPath(startingLat, startingLong, destinationLat, destinationLong);
                }
                NavigationActivity.this.hideLoadingDialog();
                // This runs even after a graph error or an unresolved start. The target may then
                // be (0, 0); the camera-target bounds set in onMapReady keep it within
                // CALROLIA_BOUNDS.
                CameraPosition position = new CameraPosition.Builder()
                        .target(new LatLng(startingLat, startingLong)) // Sets the new camera position
                        .zoom(18)
                        .build();
                mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
            }
        }.execute();
    }

    /**
     * Receives the routes computed by mapRouting. drawPath turns walking and tram routes into
     * outlined polylines, tram pins and the time and ETA text. drawPathCar draws a single green
     * outlined line.
     */
    private class Listener implements MapRouting.Listener {

        @Override
        public void drawPath(PathWrapper nav, ArrayList<TramStation> tramStations) {

            // Removes the tram pins of any earlier route, so a redraw does not stack pins on the
            // map.
            if(listMarkerTram != null && !listMarkerTram.isEmpty()){
                for(BaseMarkerOptions baseMarkerOptions : listMarkerTram){
                    mapboxMap.removeMarker(baseMarkerOptions.getMarker());
                }
                listMarkerTram.clear();
            }

            listMarkerTram = new ArrayList<>();
            ArrayList<Integer> removeInstructions = new ArrayList<>();
            ArrayList<Instruction> newInstructions = new ArrayList<>();
            TramStation startStation = null, endStation = null;
            int size = nav.getInstructions().size();
            // Copies every instruction and records the index of each one with sign 5, the tram
            // sign used throughout this class.
            for (int i = 0; i < size; i++) {
                Instruction instruction = nav.getInstructions().get(i);
                if(5 == instruction.getSign()){
                    removeInstructions.add(i);
                }
                newInstructions.add(instruction);
            }

            // Replace the tram instructions with a single one from the first to the last station
            if (!removeInstructions.isEmpty()){
                // Clears everything from the first to the last sign-5 index, inclusive. For
                // example, signs [0, 5, 2, 5, 4] give indices 1 and 3, so positions 1 to 3 are
                // removed and [0, 4] remains. Any non-tram step between two tram steps goes as
                // well.
                newInstructions.subList(removeInstructions.get(0), removeInstructions.get(removeInstructions.size()-1)+1).clear();

                // The combined tram step is inserted only when at least two stations are known.
                // With [0, 4] from above, it goes at index 1 and the list becomes [0, 5, 4]. With
                // fewer stations, the tram part is left out and no tram pins are added.
                if(tramStations.size() > 1){
                    startStation = tramStations.get(0);
                    endStation = tramStations.get(tramStations.size()-1);
                    String text = getResources().getString(R.string.map_navigation_instruction_take_tram, startStation.getTitle(), endStation.getTitle());
                    // Built with null points, which is allowed because the drawing loop below
                    // never reads points for sign 5.
                    Instruction tramJunction = new Instruction(5, text, null, null);
                    newInstructions.add(removeInstructions.get(0), tramJunction);

                }
            }

            if(startStation != null && endStation != null) {

                // A walk-to-tram pin marks the first station and a tram-to-walk pin the last. Both
                // have an empty title.
                createTramMarker(Double.parseDouble(startStation.getLat()), Double.parseDouble(startStation.getLon()), R.drawable.ic_map_walk_tram, "");
                createTramMarker(Double.parseDouble(endStation.getLat()), Double.parseDouble(endStation.getLon()), R.drawable.ic_map_tram_walk, "");

                mapboxMap.addMarkers(listMarkerTram);
            }

            // Collects points across walking instructions and is reset at each tram step. Each
            // polyline added below therefore spans every point gathered since the route start or
            // since the last tram step.
            List<LatLng> pointList = new ArrayList<LatLng>();

            for (Instruction instruction : newInstructions) {

                switch (instruction.getSign()) {
                    case 5:
                        pointList = new ArrayList<>();
                        break;
                    default:
                        PointList points = instruction.getPoints();
                        for (int i=0;i<points.getSize();i++){
                            LatLng point = new LatLng(points.getLatitude(i), points.getLongitude(i));
                            pointList.add(point);
                        }
                        if(pointList.size() > 0){
                            // Draws a 10 px line in the border colour, then a 6 px line in the
                            // fill colour on top of it, which makes an outlined route. Swapping
                            // the order would hide the fill.
                            mapboxMap.addPolyline(new PolylineOptions()
                                    .addAll(pointList)
                                    .color(getResources().getColor(R.color.color_tram_blue_border))
                                    .width(10));
                            mapboxMap.addPolyline(new PolylineOptions()
                                    .addAll(pointList)
                                    .color(getResources().getColor(R.color.color_tram_blue))
                                    .width(6));
                        }
                        break;
                }
            }

            // getTime is in milliseconds, and integer division gives whole minutes. For example,
            // 450000 ms shows "7".
            txtTime.setText("" + nav.getTime() / 60000);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // The ETA is the current time plus the route duration, formatted as HH:mm in the
            // device time zone.
            String eta = sdf.format(System.currentTimeMillis() + nav.getTime());
            // The distance is truncated to whole metres. For example, 1234.7 is shown as "1234m -
            // " followed by the ETA.
            txtInfo.setText( (int) (nav.getDistance() / 1) + "m" + " - "+ eta);
        }

        /**
         * Draws all of the route's points as one line, in green, with the same two-pass outline as
         * drawPath. It does not change tram pins or the time text.
         */
        @Override
        public void drawPathCar(PathWrapper nav, ArrayList<TramStation> tramStations) {

            List<LatLng> pointList = new ArrayList<LatLng>();

            PointList points = nav.getPoints();
            for (int i=0;i<points.getSize();i++){
                LatLng point = new LatLng(points.getLatitude(i), points.getLongitude(i));
                pointList.add(point);
            }

            if(pointList.size() > 0){
                mapboxMap.addPolyline(new PolylineOptions()
                        .addAll(pointList)
                        .color(getResources().getColor(R.color.color_tram_green_border))
                        .width(10));

                mapboxMap.addPolyline(new PolylineOptions()
                        .addAll(pointList)
                        .color(getResources().getColor(R.color.color_tram_green))
                        .width(6));
            }
        }
    }

    /**
     * Recomputes progress from a location inside CALROLIA_BOUNDS (see enableLocationComponent). The
     * old results are cleared first, so the size check in createInstruction counts only this
     * round. Then one distance task is started per instruction.
     */
    private void startGiveInstruction(Location location){


        if(location != null) {

            pathWrappers.clear();

            if(instructionModels != null && !instructionModels.isEmpty()) {

                for (InstructionModel instructionModel : instructionModels) {

                    // A schedule is requested only for tram steps whose start and end station ids
                    // differ. The same request is repeated on every fix that reaches this method.
                    if (instructionModel.tramFromId != null && instructionModel.tramToId != null && !instructionModel.tramFromId.equalsIgnoreCase(instructionModel.tramToId) && instructionModel.sign == 5) {
                        getTramSchedule(instructionModel.tramFromId, instructionModel.tramToId);
                    }

                    // Starts one asynchronous route measurement from the fix to each instruction's
                    // point. The results arrive in pathWrappers in the order they finish.
                    getDistance(location.getLatitude(), location.getLongitude(), instructionModel.pointLat, instructionModel.pointLong);
                }

            }
        }
    }

    /**
     * Packs the station pair for MapsPresenter.getTramSchedule. This activity displays schedule
     * results in onGetTramScheduleSuccess.
     */
    private void getTramSchedule(String fromId, String toId){
        TramScheduleParams params = new TramScheduleParams();
        params.stationFromId = fromId;
        params.stationToId = toId;
        mapsPresenter.getTramSchedule(params);
    }

    /**
     * Shows the instruction whose point is the shortest route distance from the last fix, then
     * checks for arrival. It does nothing until there is one distance result for each instruction.
     */
    private void createInstruction(ArrayList<InstructionModel> args, ArrayList<PathWrapper> pathWrappers) {
        // With three instructions, the first two results return here and the third lets the method
        // run. An extra result from an overlapping round also makes the sizes differ.
        if (args.size() != pathWrappers.size()) {
            return;
        }

        // Pick the instruction point closest to the current location
        PathWrapper nearestPath = pathWrappers.get(0);
        int index = 0;
        // The strict comparison keeps the earliest of equal distances. For example, distances
        // [120, 45, 45] select index 1.
        for (int i = 0; i < pathWrappers.size(); i++) {
            if (nearestPath.getDistance() > pathWrappers.get(i).getDistance()) {
                nearestPath = pathWrappers.get(i);
                index = i;
            }
        }
        // Every entry is the Double.MAX_VALUE placeholder from getDistance, so no point was
        // measurable and the banner is left as it is.
        if (nearestPath.getDistance() == Double.MAX_VALUE) {
            return;
        }

        // Sets "keep straight" first, so any sign the switch below does not list still shows a
        // straight arrow with the distance.
        imgNav.setImageResource(R.drawable.ic_nav_straight_white);
        txtNav.setText(getResources().getString(R.string.map_navigation_instruction_keep_straight));
        txtDistance.setText((int) (nearestPath.getDistance() / 1.0) + " m");

        if(args.isEmpty())
            return;

        // Reads the field rather than args. Both callers pass instructionModels, so index refers
        // to the same list.
        InstructionModel instructionModel = instructionModels.get(index);
        switch(instructionModel.sign){
            case Instruction.TURN_SHARP_LEFT:
                imgNav.setImageResource(R.drawable.ic_nav_sharpleft_white);
                txtNav.setText(getResources().getString(R.string.map_navigation_instruction_sharp_left));
                txtDistance.setText((int) (nearestPath.getDistance() / 1.0) + " m");
                break;
            case Instruction.TURN_LEFT:
                imgNav.setImageResource(R.drawable.ic_nav_turnleft_white);
                txtNav.setText(getResources().getString(R.string.map_navigation_instruction_turn_left));
                txtDistance.setText((int) (nearestPath.getDistance() / 1.0) + " m");
                break;
            case Instruction.TURN_SLIGHT_LEFT:
                imgNav.setImageResource(R.drawable.ic_nav_slightleft_white);
                txtNav.setText(getResources().getString(R.string.map_navigation_instruction_slight_left));
                txtDistance.setText((int) (nearestPath.getDistance() / 1.0) + " m");
                break;
            case Instruction.CONTINUE_ON_STREET:
                imgNav.setImageResource(R.drawable.ic_nav_straight_white);
                txtNav.setText(getResources().getString(R.string.map_navigation_instruction_keep_straight));
                txtDistance.setText((int) (nearestPath.getDistance() / 1.0) + " m");
                break;
            case Instruction.TURN_SLIGHT_RIGHT:
                imgNav.setImageResource(R.drawable.ic_nav_slightright_white);
                txtNav.setText(getResources().getString(R.string.map_navigation_instruction_slight_right));
                txtDistance.setText((int) (nearestPath.getDistance() / 1.0) + " m");
                break;
            case Instruction.TURN_RIGHT:
                imgNav.setImageResource(R.drawable.ic_nav_turnright_white);
                txtNav.setText(getResources().getString(R.string.map_navigation_instruction_turn_right));
                txtDistance.setText((int) (nearestPath.getDistance() / 1.0) + " m");
                break;
            case Instruction.TURN_SHARP_RIGHT:
                imgNav.setImageResource(R.drawable.ic_nav_sharpright_white);
                txtNav.setText(getResources().getString(R.string.map_navigation_instruction_sharp_right));
                txtDistance.setText((int) (nearestPath.getDistance() / 1.0) + " m");
                break;
            // Sign 5 is the tram step. It shows the text stored on the model instead of a fixed
            // string.
            case 5:
                imgNav.setImageResource(R.drawable.ic_direction_tram_white);
                txtNav.setText(instructionModel.instructionTram);
                txtDistance.setText((int) (nearestPath.getDistance() / 1.0) + " m");
                break;
        }
        // Each banner update also starts an arrival check, which opens the venue summary within 10
        // m of the end.
        getFinalDistance();
    }

    /**
     * Passed to MapRouting only for distance measuring, so both callbacks do nothing and nothing
     * is drawn.
     */
    private class ListenerDistance implements MapRouting.Listener {

        @Override
        public void drawPath(PathWrapper nav, ArrayList<TramStation> tramStations) {

        }

        @Override
        public void drawPathCar(PathWrapper nav, ArrayList<TramStation> tramStations) {

        }
    }

    /**
     * Uses the system display density and truncates the result. For example, 6 dp at density 2.75
     * is 16.5, which gives 16 px.
     */
    private static int dpToPixels(float dp) {
        DisplayMetrics s = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * s.density);
    }

    /**
     * showNav and showOfferBanner swap the two banners in opposite directions, so only one of them
     * is meant to be visible at a time.
     */
    private void showNav(){
        AnimationUtils.slideUpHide(layoutOffers);
        AnimationUtils.slideUpShow(layoutNav);
    }

    private void showOfferBanner() {
        AnimationUtils.slideUpHide(layoutNav);
        AnimationUtils.slideUpShow(layoutOffers);
    }

    /**
     * Static, and holding the activity only through a WeakReference, so the location engine's
     * reference to this callback does not keep the activity reachable. Each callback does nothing
     * once the reference is cleared.
     */
    private static class NavigationActivityLocationCallback implements LocationEngineCallback<LocationEngineResult> {

        private final WeakReference<NavigationActivity> activityWeakReference;

        NavigationActivityLocationCallback(NavigationActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LocationEngineResult result) {
            NavigationActivity activity = activityWeakReference.get();

            if(activity != null){
                if(result.getLastLocation() == null){
                    return;
                }

                if (activity.mapboxMap != null && result.getLastLocation() != null) {
                    // The component was activated without its default engine, so it is handed each
                    // fix here to move the puck. This is done for every fix, inside the bounds or
                    // not.
                    activity.mapboxMap.getLocationComponent().forceLocationUpdate(result.getLastLocation());
                    Location location = result.getLastLocation();
                    // Instructions are recomputed only for fixes inside CALROLIA_BOUNDS. A fix
                    // outside still moves the puck but leaves the banner as it was.
                    if (MapsUtils.CALROLIA_BOUNDS.contains(new LatLng(location.getLatitude(), location.getLongitude()))) {
                        activity.startGiveInstruction(location);
                    }
                }
            }
        }

        @Override
        public void onFailure(@NonNull Exception exception) {
            NavigationActivity activity = activityWeakReference.get();
        }
    }

    @Override
    public void onMapReady(@NonNull final MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        // After the base style loads, a raster source and layer are added from the stored
        // MapsStyle. The location component is enabled here only when that style exists.
        this.mapboxMap.setStyle("mapbox://styles/mapbox/light-v10", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {

                MapsStyle mapsStyle = MapsVenueEntityManager.getInstance(NavigationActivity.this).getMapsStyle();
                if(mapsStyle != null) {

                    RasterSource rasterSource = new RasterSource(mapsStyle.getMap_raster(), new TileSet("tileset", mapsStyle.getMap_url()), 256);
                    RasterLayer rasterLayer = new RasterLayer("raster-layer", mapsStyle.getMap_raster());

                    style.addSource(rasterSource);
                    // Inserted at index size - 1, which places the raster layer just below the
                    // style's topmost layer.
                    style.addLayerAt(rasterLayer, style.getLayers().size() - 1);
                    enableLocationComponent(style);
                    NavigationActivity.this.style = style;
                }
            }
        });

        // With tilt gestures off, the camera stays top-down.
        this.mapboxMap.getUiSettings().setTiltGesturesEnabled(false);
        // The camera target cannot leave CALROLIA_BOUNDS. This also limits the out-of-bounds fallback
        // camera moves above.
        this.mapboxMap.setLatLngBoundsForCameraTarget(MapsUtils.CALROLIA_BOUNDS);

        mapboxMap.setMinZoomPreference(MapsUtils.minZoom);
        mapboxMap.setMaxZoomPreference(MapsUtils.maxZoom);
        mapboxMap.setOnMarkerClickListener(this);

        this.mapboxMap.getUiSettings().setCompassImage(getResources().getDrawable(R.drawable.ic_nav_compassbutton));
        this.mapboxMap.getUiSettings().setCompassGravity(Gravity.BOTTOM | Gravity.RIGHT);
        // Margins are left 16 dp, top 0, right 8 dp and bottom 136 dp, which keeps the compass in
        // the lower right corner.
        this.mapboxMap.getUiSettings().setCompassMargins(dpToPixels(16), 0, dpToPixels(8), dpToPixels(136));

        // The zoom is truncated to an integer. Idling at 17.2 and then at 17.8 causes no rebuild,
        // but moving from 17.8 to 18.1 rebuilds the markers for level 18.
        mapboxMap.addOnCameraIdleListener(new MapboxMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {

                int zoomLevel = (int) mapboxMap.getCameraPosition().zoom;

                if (currentZoomLevel != zoomLevel) {
                    currentZoomLevel = zoomLevel;
                    zoomListener.onZoom();
                }
            }
        });

        // Records the starting level without building markers. Markers first appear after a camera
        // idle at a different whole level, such as after the zoom-18 move in loadGraphhopper.
        int zoomLevel = (int) mapboxMap.getCameraPosition().zoom;
        if (currentZoomLevel != zoomLevel) {
            currentZoomLevel = zoomLevel;
        }

        // enableLocationComponent may run here as well as in onStyleLoaded above. Each run
        // reactivates the component and replaces the location engine, whose old updates are
        // removed first.
        enableLocationPlugin();
        loadGraphhopper();
        // Resets the arrival flag and slides the venue sheet and arrived button out of view before
        // any arrival check can run.
        hideVenueSummary();
    }

    @Override
    public void loadTramStation() {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void loadMapData() {

    }

    @Override
    public void loadMapStyle() {

    }

    @Override
    public void onGetMapsOperatingHoursSuccess(String venueName, String operatingHours) {

    }

    /**
     * getStyle runs the callback once the style is loaded, so the component is enabled only on a
     * finished style. onPermissionResult calls this again after a grant.
     */
    public void enableLocationPlugin() {
        mapboxMap.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                NavigationActivity.this.style = style;
                enableLocationComponent(style);
            }
        });
    }

    @SuppressWarnings({"MissingPermission"})
    private void enableLocationComponent(@NonNull Style loadedMapStyle) {
        // Check if permissions are enabled
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            // Get an instance of the component
            locationComponent = mapboxMap.getLocationComponent();

            // Turning off the default engine leaves this activity's locationEngine as the only
            // source of fixes. They reach the component through forceLocationUpdate in the
            // callback.
            LocationComponentActivationOptions locationComponentActivationOptions =
                    LocationComponentActivationOptions.builder(this, loadedMapStyle)
                            .useDefaultLocationEngine(false)
                            .build();

            // Activate with options
            locationComponent.activateLocationComponent(locationComponentActivationOptions);

            // Enable to make component visible
            locationComponent.setLocationComponentEnabled(true);

            // On a first start the last known location can be null. Then no camera mode is set,
            // and only the engine callback can start instructions.
            Location lastLocation = locationComponent.getLastKnownLocation();
            if(lastLocation != null){
                LatLng locationLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                // Tracking and instructions start only when the last known location is inside
                // CALROLIA_BOUNDS. Outside, the camera is left free and no instruction is computed.
                if(MapsUtils.CALROLIA_BOUNDS.contains(locationLatLng)) {
                    // Set the component's camera mode
                    locationComponent.setCameraMode(CameraMode.TRACKING);
                    locationComponent.setRenderMode(RenderMode.COMPASS);
                    startGiveInstruction(lastLocation);
                }else{
                    locationComponent.setCameraMode(CameraMode.NONE);
                }
            }

            // Initialize location engine
            initLocationEngine();
        }
    }

    /**
     * Unregisters the callback from the old engine before replacing it, so repeated calls from
     * onStart, the GPS button and enableLocationComponent do not leave several engines delivering
     * fixes.
     */
    private void initLocationEngine() {
        if(locationEngine != null){
            locationEngine.removeLocationUpdates(callback);
        }
        locationEngine = LocationEngineProvider.getBestLocationEngine(this);

        LocationEngineRequest request = new LocationEngineRequest.Builder(DEFAULT_INTERVAL_IN_MILLISECONDS)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(DEFAULT_MAX_WAIT_TIME).build();

        // Updates are delivered on the main looper, so the callback runs on the main thread, where
        // it updates views and starts tasks.
        locationEngine.requestLocationUpdates(request,callback, getMainLooper());
        // Also asks once for the engine's last fix, so the callback can act before the first
        // scheduled update arrives.
        locationEngine.getLastLocation(callback);

    }

    /**
     * Animates to the fix at zoom 18, the same zoom loadGraphhopper uses for the route start.
     */
    private void setCameraPosition(Location location) {
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(location.getLatitude(), location.getLongitude()), 18.0));
    }

    /**
     * Keeps the boarding times later than the current minute and shows the first one left in
     * response order. For example, at 10:05 the times ["10:00","10:05","10:20","10:40"] leave
     * ["10:20","10:40"], and "10:20" is shown. The row is not hidden again if a later response has
     * no times left.
     */
    @Override
    public void onGetTramScheduleSuccess(TramScheduleResponse response){
        if(response != null && response.data.boardingTimes != null && response.data.boardingTimes.length > 0){

            ArrayList<String> tramSchedules = new ArrayList<>();

            for(int i=0; i<response.data.boardingTimes.length; i++){
                if(compareTime(response.data.boardingTimes[i]))
                    tramSchedules.add(response.data.boardingTimes[i]);
            }

            if(!tramSchedules.isEmpty()) {
                layoutTram.setVisibility(View.VISIBLE);
                txtTramSchedule.setText(tramSchedules.get(0));
            }
        }
    }

    /**
     * Dismisses the rating dialog if one is held, then closes this screen.
     */
    @Override
    public void onRatingSuccess() {
        if(this.ratingDialog != null)
            this.ratingDialog.dismissDialog();

        finish();
    }

    /**
     * Shows the failure message in a dialog whose single button only closes it. The screen stays
     * open.
     */
    @Override
    public void onRatingFailed(String message) {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, message);
        builder.setButtonPositive(this.getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();

            }
        });
    }

    /**
     * Returning true consumes every marker tap, so Mapbox's default handling does not run and the
     * point ids stored as marker titles are never shown.
     */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        return true;
    }


    /**
     * Rebuilds the venue markers for currentZoomLevel. Each venue gets an icon marker and a text
     * label marker at the same position, both titled with its point id. Restaurants and spas
     * linked to an offer use the offers icon. "tram-stop" venues get no marker, and unknown types
     * get the generic icon and colour.
     */
    private void createMarker() {
        if(listMarker != null && !listMarker.isEmpty()){
            for(BaseMarkerOptions baseMarkerOptions : listMarker){
                mapboxMap.removeMarker(baseMarkerOptions.getMarker());
            }
            listMarker.clear();
        }

        listMarker = new ArrayList<>();
        // The zoom level is passed as a string, for example "17", to fetch the points meant for
        // that level.
        List<MapsVenue> venues = mapsPresenter.getMapsVenuePointByZoom("" + currentZoomLevel);
        for (MapsVenue venue : venues) {

            MappingOffersMaps mappingOffersMaps = OffersEntityManager.getInstance(this).getMappingOffersMapsById(venue.getPoint_id());

            // Coordinates are parsed from strings. A value that is not a number throws and stops
            // the rebuild for every venue after it.
            Double lat = Double.valueOf(venue.getLat());
            Double lon = Double.valueOf(venue.getLon());
            String venueId = venue.getPoint_id();

            switch (venue.getType()) {
                case "restaurant":
                    if (mappingOffersMaps != null && mappingOffersMaps.getOffers_id() != null) {
                        setMarker(lat, lon, R.drawable.ic_map_venue_restaurant_offers, venueId);
                    } else {
                        setMarker(lat, lon, R.drawable.ic_map_venue_dining, venueId);
                    }
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_restaurant);
                    break;
                case "spa":
                    if (mappingOffersMaps != null && mappingOffersMaps.getOffers_id() != null) {
                        setMarker(lat, lon, R.drawable.ic_map_venue_spa_offers, venueId);
                    } else {
                        setMarker(lat, lon, R.drawable.ic_map_venue_spa, venueId);
                    }
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_spa);
                    break;
                case "hotel":
                case "villa":
                case "room":
                    setMarker(lat, lon, R.drawable.ic_map_venue_villas, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_villa);
                    break;
                case "sport":
                case "activity":
                    setMarker(lat, lon, R.drawable.ic_map_venue_activity, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_sport);
                    break;
                case "pool":
                    setMarker(lat, lon, R.drawable.ic_map_venue_pool, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_pool);
                    break;
                case "parking":
                    setMarker(lat, lon, R.drawable.ic_map_venue_parking, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_parking);
                    break;
                case "shopping":
                    setMarker(lat, lon, R.drawable.ic_map_venue_shopping, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_shopping);
                    break;
                case "cooking_school":
                    setMarker(lat, lon, R.drawable.ic_map_venue_cooking_class, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_shopping);
                    break;
                case "atm":
                    setMarker(lat, lon, R.drawable.ic_map_venue_atm, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_atm);
                    break;
                case "mice":
                    setMarker(lat, lon, R.drawable.ic_map_venue_mice, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_mice);
                    break;
                case "wedding":
                    setMarker(lat, lon, R.drawable.ic_map_venue_wedding, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_wedding);
                    break;
                case "kids_activity":
                    setMarker(lat, lon, R.drawable.ic_map_venue_kids, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_kid);
                    break;
                case "flora":
                case "fauna":
                    setMarker(lat, lon, R.drawable.ic_map_venue_flora, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_flora_fauna);
                    break;
                case "golf":
                    setMarker(lat, lon, R.drawable.ic_map_venue_golf, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_golf);
                    break;
                case "gym":
                    setMarker(lat, lon, R.drawable.ic_map_venue_fitness, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_gym);
                    break;
                case "dining_concierge":
                    setMarker(lat, lon, R.drawable.ic_map_venue_dining_concierge, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_dining_concierge);
                    break;
                case "jogging":
                    setMarker(lat, lon, R.drawable.ic_map_venue_jogging, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_jogging);
                    break;
                case "cabana":
                    setMarker(lat, lon, R.drawable.ic_map_venue_private_beach, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_cabana);
                    break;
                case "instagram":
                    setMarker(lat, lon, R.drawable.ic_map_venue_instagram, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_insta);
                    break;
                case "tram-stop":
                    break;
                default:
                    setMarker(lat, lon, R.drawable.ic_map_venue_other, venueId);
                    setTextMarker(lat, lon, venue.getTitle(), venueId, R.color.color_pin_other);
                    break;
            }
        }

        // All options are added in one call. Removal in the next rebuild uses the marker that each
        // option holds after this call.
        mapboxMap.addMarkers(listMarker);
    }

    /**
     * Sets up two bold 12 dp paints: paint for the coloured fill and paintStroke for a 1 dp white
     * outline that keeps labels readable over the map.
     */
    private void createBitmapMarker() {
        canvas = new Canvas();
        paint = new Paint();
        paintStroke = new Paint();
        paint.setTextSize(dpToPixels(12));
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setStrokeWidth(dpToPixels(2));

        paintStroke.setTextSize(dpToPixels(12));
        paintStroke.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(dpToPixels(1));
        paintStroke.setColor(Color.WHITE);
    }

    /**
     * Turns a title into a label bitmap. The width is the measured text width and the height is 66
     * dp, with the baseline at 60 dp, so the text sits at the bottom and the rest of the bitmap is
     * transparent. A null or empty title gives a 1×1 bitmap.
     */
    public void setTextMarker(Double latitude, Double longitude, String text, String id, int colorPin) {

        paint.setColor(getResources().getColor(colorPin));

        Bitmap bitmap;
        if(text != null && text.length() > 0) {
            // The width is measured with paintStroke, which has the same size and typeface as
            // paint, so the fill pass fits the same width.
            bitmap = Bitmap.createBitmap((int) paintStroke.measureText(text), dpToPixels(66), Bitmap.Config.ARGB_8888);
        }else{
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        canvas.setBitmap(bitmap);
        if(text != null) {
            // Outline first, then the coloured text on top
            canvas.drawText(text, 0, dpToPixels(60), paintStroke);
            canvas.drawText(text, 0, dpToPixels(60), paint);
        }

        Icon icon = IconFactory.getInstance(this).fromBitmap(bitmap);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title(id)
                .icon(icon);

        listMarker.add(markerOptions);
    }

    /**
     * Draws the drawable into a 30×33 dp bitmap and queues it as a marker option titled with the
     * point id. It is added to the map later by createMarker.
     */
    public void setMarker(Double latitude, Double longitude, int icon, String id) {

        Drawable iconDrawable = ContextCompat.getDrawable(this, icon);
        iconDrawable.setBounds(0, 0, dpToPixels(30), dpToPixels(33));
        Bitmap bitmap = Bitmap.createBitmap(dpToPixels(30), dpToPixels(33), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        iconDrawable.draw(canvas);

        Icon mIcon = IconFactory.getInstance(this).fromBitmap(bitmap);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title(id)
                .icon(mIcon);

        listMarker.add(markerOptions);
    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {

    }

    /**
     * A grant restarts location setup through enableLocationPlugin. A denial only shows a short
     * toast, and the route still loads without a fix.
     */
    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            enableLocationPlugin();
        } else {
            Toast.makeText(this, "permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGeneralError(String errorTitle, String errorMessage) {

    }

    /**
     * Casts to MapsPresenter, so a presenter of any other class throws ClassCastException here.
     */
    @Override
    public void setPresenter(MapsContract.Presenter presenter) {
        this.mapsPresenter = (MapsPresenter) presenter;
    }

    /**
     * Re-registers updates only if an engine was already created by enableLocationComponent,
     * undoing the removal in onStop.
     */
    @Override
    @SuppressWarnings( {"MissingPermission"})
    public void onStart() {
        super.onStart();
        mapView.onStart();
        if(locationEngine != null){
            initLocationEngine();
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

    /**
     * Stops location updates while the screen is not visible. onStart registers them again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(locationEngine != null){
            locationEngine.removeLocationUpdates(callback);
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

    /**
     * Creates a new non-cancellable dialog on each call. The field keeps only the latest one, so
     * hideLoadingDialog dismisses only that dialog.
     */
    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Implemented in onCreate to rebuild markers when the camera-idle listener sees a new whole
     * zoom level.
     */
    public interface OnZoomListener {
        void onZoom();
    }

    /**
     * Uses the drawable's intrinsic size instead of the fixed 30×33 dp used by setMarker. It adds
     * to listMarkerTram, which drawPath creates before calling this.
     */
    public void createTramMarker(Double latitude, Double longitude, int icon, String id){

        Drawable iconDrawable = ContextCompat.getDrawable(this, icon);
        iconDrawable.setBounds(0, 0,
                iconDrawable.getIntrinsicWidth(),
                iconDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(
                iconDrawable.getIntrinsicWidth(),
                iconDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        iconDrawable.draw(canvas);

        Icon mIcon = IconFactory.getInstance(this).fromBitmap(bitmap);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title(id)
                .icon(mIcon);

        listMarkerTram.add(markerOptions);
    }

    /**
     * Measures one route from the fix to an instruction point and always appends exactly one entry
     * to pathWrappers when the graph loads: the path, or a Double.MAX_VALUE placeholder. That
     * keeps the count in step with instructionModels.
     */
    private void getDistance(double startLat, double startLong, double endLat, double endLong){

        new GHAsyncTask<Void, Void, Path>() {

            // The parameters are copied into task fields for onPostExecute. Zero still means an
            // unresolved coordinate.
            double startingLat = startLat, startingLong = startLong, destinationLat = endLat, destinationLong = endLong;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Path saveDoInBackground(Void... params) throws Exception {
                // Each measurement calls GHManager.init again on a background thread and stores
                // the result in the shared hopper field.
                hopper = GHManager.init(NavigationActivity.this);

                return null;
            }

            protected void onPostExecute(Path path) {

                if (hasError()) {

                    Log.e("graphhopper error", "ongetDistance, An error happened while creating graph:"
                            + getErrorMessage());

                } else {
                    Log.e("graphhopper success", "ongetDistance, Finished loading graph.");
                    mapDistance = new MapRouting(NavigationActivity.this, hopper, new ListenerDistance());

                    if(startingLat != 0 && startingLong != 0 && destinationLat != 0 && destinationLong != 0) {
                        PathWrapper distance = mapDistance.getDistance(startingLat, startingLong, destinationLat, destinationLong);
                        if(distance != null){
                            pathWrappers.add(distance);
                            // createInstruction returns early until
                            // pathWrappers holds exactly one entry per instruction. If the graph
                            // fails to load, nothing is appended, the sizes never match and the
                            // banner is never updated.
                            createInstruction(instructionModels, pathWrappers);
                            Log.e("MAP 3.1", " found path with distance:" + distance.getDistance() / 1000.0 + ", nodes:" + distance.getPoints().getSize() + " - " + distance.getDebugInfo());
                        }else{
                            // An unroutable pair gets a Double.MAX_VALUE placeholder, which never
                            // wins the nearest-point search in createInstruction.
                            PathWrapper wrapper = new PathWrapper();
                            wrapper.setDistance(Double.MAX_VALUE);
                            pathWrappers.add(wrapper);
                            createInstruction(instructionModels, pathWrappers);
                        }
                    }else {
                        // A zero coordinate also gets the placeholder, so the instruction still
                        // counts towards the size check.
                        PathWrapper wrapper = new PathWrapper();
                        wrapper.setDistance(Double.MAX_VALUE);
                        pathWrappers.add(wrapper);
                        createInstruction(instructionModels, pathWrappers);
                    }
                }
            }
        }.execute();
    }

    /**
     * Resolves start and end much as loadGraphhopper does, preferring the last known location as
     * the start, and routes between them. Its only
     * effect is showVenueSummary on arrival.
     */
    private void getFinalDistance(){

        new GHAsyncTask<Void, Void, Path>() {

            // Start and end reset to zero on every run, and the distance check below skips the
            // route if either end is still zero.
            double startingLat = 0.0, startingLong = 0.0, destinationLat = 0.0, destinationLong = 0.0;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Path saveDoInBackground(Void... params) throws Exception {
                hopper = GHManager.init(NavigationActivity.this);

                return null;
            }

            protected void onPostExecute(Path path) {

                if (hasError()) {

                    Log.e("graphhopper error", "ongetDistance, An error happened while creating graph:"
                            + getErrorMessage());

                } else {
                    Log.e("graphhopper success", "ongetDistance, Finished loading graph.");
                    mapDistance = new MapRouting(NavigationActivity.this, hopper, new ListenerDistance());

                    // This is reached only from createInstruction, which runs after
                    // enableLocationComponent has set locationComponent. The start venue is used
                    // only when there is no last known location.
                    if(startVenue != null && startVenue.pointId != null && locationComponent.getLastKnownLocation() == null){
                        MapsVenue venue = mapsPresenter.getPointById(startVenue.pointId);
                        startingLat = Double.valueOf(venue.getLat());
                        startingLong = Double.valueOf(venue.getLon());
                    }else{
                        Location location = locationComponent.getLastKnownLocation();
                        if(location != null){
                            startingLat = location.getLatitude();
                            startingLong = location.getLongitude();

                            LatLng locationLatLng = new LatLng(startingLat, startingLong);
                            if(!MapsUtils.CALROLIA_BOUNDS.contains(locationLatLng)) {
                                MapsVenue venue = mapsPresenter.getPointById("79");
                                if (venue != null) {
                                    startingLat = Double.valueOf(venue.getLat());
                                    startingLong = Double.valueOf(venue.getLon());
                                }
                            }
                        }
                    }

                    if(endVenue != null && endVenue.pointId != null){
                        MapsVenue venue = mapsPresenter.getPointById(endVenue.pointId);
                        destinationLat = Double.valueOf(venue.getLat());
                        destinationLong = Double.valueOf(venue.getLon());
                    }else{
                        Location location = locationComponent.getLastKnownLocation();
                        if(location != null){
                            destinationLat = location.getLatitude();
                            destinationLong = location.getLongitude();
                            LatLng locationLatLng = new LatLng(destinationLat, destinationLong);
                            if(!MapsUtils.CALROLIA_BOUNDS.contains(locationLatLng)) {
                                MapsVenue venue = mapsPresenter.getPointById("79");
                                if (venue != null) {
                                    destinationLat = Double.valueOf(venue.getLat());
                                    destinationLong = Double.valueOf(venue.getLon());
                                }
                            }
                        }
                    }

                    if(startingLat != 0 && startingLong != 0 && destinationLat != 0 && destinationLong != 0) {
                        PathWrapper distance = mapDistance.getDistance(startingLat, startingLong, destinationLat, destinationLong);
                        if(distance != null) {
                            // Treat the destination as reached when less than 10 m away
                            if (((int) distance.getDistance())/1000f < 0.01) {
                                showVenueSummary();
                            }
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Explains that no location fix is available. Its button only closes the dialog.
     */
    private void showGpsOffDialog(){
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, getResources().getString(R.string.map_gps_outside_bound_title), getResources().getString(R.string.map_no_gps_text));
        builder.setButtonPositive(NavigationActivity.this.getString(R.string.map_gps_outside_bound_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();

            }
        });
    }

    /**
     * Explains that the fix is outside CALROLIA_BOUNDS. Its button only closes the dialog.
     */
    private void showOutsideBoundDialog(){
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, getResources().getString(R.string.map_gps_outside_bound_title), getResources().getString(R.string.map_gps_outside_bound_text));
        builder.setButtonPositive(NavigationActivity.this.getString(R.string.map_gps_outside_bound_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();

            }
        });
    }

    /**
     * Fills and opens the venue sheet for endVenue once per arrival, loads operating hours and the
     * image, starts the distance lookup for the category line, and swaps the instruction banner
     * for the arrived button.
     */
    private void showVenueSummary(){
        if(!isVenueShown) {
            if (endVenue != null && endVenue.pointId != null) {
                MapsVenue venue = mapsPresenter.getPointById(endVenue.pointId);
                txtTitleVenue.setText(venue.getTitle());
                // Posted so the title has been laid out and getLineCount is valid. For example, at
                // density 2 a two-line title gives 368 + 48 × 2 = 464 px.
                txtTitleVenue.post(new Runnable() {
                    @Override
                    public void run() {
                        int lines = txtTitleVenue.getLineCount();
                        int baseItemSize = 184;
                        int baseLinesize = 24;
                        int peekHeight = dpToPixels(baseItemSize) + dpToPixels(baseLinesize) * lines;
                        mBottomSheetBehavior
                                .setPeekHeight(peekHeight);
                    }
                });
                txtDescVenue.setText(venue.getDescription());

                // Old rows are cleared so showing the sheet again after hideVenueSummary does not
                // repeat the operating hours.
                if (layoutOperatingHours != null)
                    layoutOperatingHours.removeAllViews();

                txtOperatingHours.setVisibility(View.GONE);
                viewOperatingHours.setVisibility(View.GONE);

                // Hours are looked up by the map API path built from the point id, together with
                // the venue id. With no rows, the heading and separator stay hidden.
                ArrayList<OperatingHours> operatingHours = OperatingHoursEntityManager.getInstance(NavigationActivity.this).getOperatingHoursByApi("/api/hotels/maps/" + venue.getPoint_id(), venue.getVenue_id());
                if (operatingHours != null && !operatingHours.isEmpty()) {
                    txtOperatingHours.setVisibility(View.VISIBLE);
                    viewOperatingHours.setVisibility(View.VISIBLE);
                    for (OperatingHours operatingHour : operatingHours) {
                        createOperatingHours(operatingHour.getName(), operatingHour.getValue());
                    }
                }
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (venue.getImage_url() != null && !"".equalsIgnoreCase(venue.getImage_url())) {
                    Picasso.get()
                            .load(venue.getImage_url())
                            .transform(new RoundedTransformation(
                                    dpToPixels(6),
                                    0))
                            .fit().centerCrop()
                            .into(imgVenue);
                }
                getDistance(endVenue);
                AnimationUtils.slideUp(bottomSheetLayout);
                AnimationUtils.slideUp(layoutButtonArrived);
                AnimationUtils.slideUpHide(layoutNav);
                // Set only after the sheet is filled. A later arrival check returns at once until
                // hideVenueSummary clears the flag.
                isVenueShown = true;
            }
        }
    }

    /**
     * Fills the category line with the routed distance from the current location to the venue.
     * When the location is outside CALROLIA_BOUNDS, point "79" is used as the start and also replaces
     * startVenue. That changes what the end-confirmation fallback and later route checks use.
     */
    private void getDistance(MapsVenueContentModel venue){

        new GHAsyncTask<Void, Void, Path>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Path saveDoInBackground(Void... params) throws Exception {
                hopper = GHManager.init(NavigationActivity.this);

                return null;
            }

            protected void onPostExecute(Path path) {

                if (hasError()) {

                    Log.e("graphhopper error", "ongetDistance, An error happened while creating graph:"
                            + getErrorMessage());

                } else {
                    Log.e("graphhopper success", "ongetDistance, Finished loading graph.");
                    mapDistance = new MapRouting(NavigationActivity.this, hopper, new ListenerDistance());

                    double startingLat = 0, startingLon = 0, destinationLat = 0, destinationLon = 0;
                    if(locationComponent != null) {
                        Location location = locationComponent.getLastKnownLocation();
                        if(location != null) {
                            startingLat = location.getLatitude();
                            startingLon = location.getLongitude();
                            LatLng locationLatLng = new LatLng(startingLat, startingLon);
                            if (!MapsUtils.CALROLIA_BOUNDS.contains(locationLatLng)) {
                                MapsVenue venueStart = MapsVenueEntityManager.getInstance(NavigationActivity.this).getPointById("79");
                                if (venueStart != null) {
                                    startingLat = Double.valueOf(venueStart.getLat());
                                    startingLon = Double.valueOf(venueStart.getLon());

                                    if(venueStart != null) {
                                        MapsVenueContentModel mapsVenueContentModel = new MapsVenueContentModel();
                                        mapsVenueContentModel.id = venueStart.getVenue_id();
                                        mapsVenueContentModel.type = venueStart.getType();
                                        mapsVenueContentModel.slug = venueStart.getSlug();
                                        mapsVenueContentModel.title = venueStart.getTitle();
                                        mapsVenueContentModel.category = venueStart.getCategory();
                                        mapsVenueContentModel.description = venueStart.getDescription();
                                        mapsVenueContentModel.imageUrl = venueStart.getImage_url();
                                        mapsVenueContentModel.thumbnailUrl = venueStart.getThumbnail_url();
                                        mapsVenueContentModel.pointId = venueStart.getPoint_id();
                                        mapsVenueContentModel.relatedId = venueStart.getRelated_id();
                                        startVenue = mapsVenueContentModel;
                                    }

                                }
                            }
                        }
                    }

                    // The destination always comes from the given venue's point. If that point is
                    // missing, the coordinates stay 0 and only the category is shown.
                    MapsVenue venueDestination = MapsVenueEntityManager.getInstance(NavigationActivity.this).getPointById(venue.pointId);
                    if(venueDestination != null) {
                        destinationLat = Double.valueOf(venueDestination.getLat());
                        destinationLon = Double.valueOf(venueDestination.getLon());
                    }

                    if(startingLat != 0 && startingLon != 0 && destinationLat != 0 && destinationLon != 0) {
                        PathWrapper distance = mapDistance.getDistance(startingLat, startingLon, destinationLat, destinationLon);

                        if(distance != null){
                            if(venue.category != null && !"".equalsIgnoreCase(venue.category)) {
                                // Square brackets are stripped from the category. For example,
                                // "[Dining]" becomes "Dining", which is then formatted with the
                                // distance truncated to whole metres.
                                String category = venue.category.replace("[", "").replace("]", "");
                                txtCategoryVenue.setText(getResources().getString(R.string.map_category_format, category, ((int) (distance.getDistance() / 1.0)) + "m"));
                            } else {
                                txtCategoryVenue.setText(((int) (distance.getDistance() / 1.0)) + "m");
                            }
                        }else{
                            if(venue.category != null && !"".equalsIgnoreCase(venue.category)) {
                                String category = venue.category.replace("[", "").replace("]", "");
                                txtCategoryVenue.setText(category);
                            }
                        }
                    }else{
                        // With no usable coordinates, only the category is shown. With no category
                        // either, the text is left as it was.
                        if(venue.category != null && !"".equalsIgnoreCase(venue.category)) {
                            String category = venue.category.replace("[", "").replace("]", "");
                            txtCategoryVenue.setText(category);
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Appends one "name value" row to layoutOperatingHours, using the Roboto Regular asset font, a
     * pixel text size taken from a dimension resource, and the dark text colour.
     */
    private void createOperatingHours(String name, String value) {
        TextView txtOperation = new TextView(this);
        Typeface font = TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf");
        txtOperation.setTypeface(font);
        txtOperation.setText(this.getString(R.string.venue_summary_operating_text, name, value));
        txtOperation.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.value_dining_operating_hours));
        txtOperation.setTextColor(getResources().getColor(R.color.calrolia_text_dark));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txtOperation.setLayoutParams(params);
        layoutOperatingHours.addView(txtOperation);
    }

    /**
     * Clearing the flag lets the next arrival check fill and show the venue sheet again.
     */
    private void hideVenueSummary(){
        isVenueShown = false;
        AnimationUtils.slideDown(bottomSheetLayout);
        AnimationUtils.slideDown(layoutButtonArrived);
    }

    /**
     * Takes an "HH:mm" string and returns true only if that time today is after the current
     * minute. Seconds and milliseconds are zeroed on both sides, so a boarding time equal to the current minute
     * returns false. A string without ":" or with non-numeric parts throws.
     */
    private boolean compareTime(String string){
        Calendar nowCalendar = Calendar.getInstance();
        // Hour and minute are set back to their current values, so only the zeroing of seconds and
        // milliseconds changes nowCalendar.
        nowCalendar.set(Calendar.HOUR_OF_DAY, nowCalendar.getTime().getHours());
        nowCalendar.set(Calendar.MINUTE, nowCalendar.getTime().getMinutes());
        nowCalendar.set(Calendar.SECOND, 0);
        nowCalendar.set(Calendar.MILLISECOND, 0);
        String[] strings = string.split(":");
        Calendar boardingCalendar = Calendar.getInstance();
        boardingCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strings[0]));
        boardingCalendar.set(Calendar.MINUTE, Integer.parseInt(strings[1]));
        boardingCalendar.set(Calendar.SECOND, 0);
        boardingCalendar.set(Calendar.MILLISECOND, 0);
        // For example, at 09:29:45 "now" becomes 09:29:00, and "09:30" gives 09:30:00, which is
        // after it, so the method returns true.
        if(nowCalendar.before(boardingCalendar)){
            return true;
        }
        return false;
    }

    /**
     * Runs a timing loop on the main thread: t = 1 minus the bounce interpolation of elapsed/1500,
     * clamped at 0. It reposts every 15 ms while t stays above 0, which lasts about the 1500 ms
     * duration.
     */
    private void dropPinEffect(final Marker marker) {
        // Handler allows us to repeat a code block after a specified delay
        final android.os.Handler handler = new android.os.Handler();
        final long start = SystemClock.uptimeMillis();
        final long duration = 1500;

        // Use the bounce interpolator
        final android.view.animation.Interpolator interpolator =
                new BounceInterpolator();

        // Repeat every 15ms until the bounce has finished
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Calculate t for bounce based on elapsed time
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = Math.max(
                        1 - interpolator.getInterpolation((float) elapsed / duration), 0);

                if (t > 0.0) {
                    // Post this event again 15ms from now.
                    handler.postDelayed(this, 15);
                }
            }
        });
    }

    /**
     * Opens MapActivity for the given venue with the rating flag set, then finishes this activity
     * so going back from the map does not return to the finished route.
     */
    private void gotoMapVenue(MapsVenueContentModel placeData){
        Intent intent = new Intent(NavigationActivity.this, MapActivity.class);
        intent.putExtra(Constants.END_VENUE_KEY, placeData);
        intent.putExtra(Constants.SHOW_RATING_KEY, true);
        NavigationActivity.this.startActivity(intent);
        finish();
    }
}
