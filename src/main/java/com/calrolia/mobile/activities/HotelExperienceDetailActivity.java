/*
 * Shows the detail screen for one hotel pool or experience record, picked by the type and id
 * extras of the launching intent. onCreate loads the record from the local store through
 * HotelPresenter and fills the title, description, banner images, 360 thumbnail and operating-hour
 * rows, then decides which of the reservation and map buttons appear. If the record is missing, it
 * shows a progress dialog, sets checkAvailability and asks the presenter for hotel info.
 * dialogReceiver then reloads the same record when a matching local broadcast arrives, and closes
 * the screen or returns to MainActivity when the record still cannot be shown. Clicks log
 * analytics and open the reservation, map or chat screens, while the app bar offset callback
 * switches the toolbar title and icon colours as the header collapses.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.adapters.TmpHotelBannerAdapter;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.venuechooser.VenueChooserModel;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.HotelExperience;
import com.calrolia.mobile.data.source.local.generated.HotelPools;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.MappingExperienceMaps;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.models.MapsVenueContentModel;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.DialogVenueChooser;
import com.calrolia.mobile.views.ExpandableTextView;
import com.calrolia.mobile.views.RoundedTransformation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Listens to app bar offsets to drive the collapsing header, and acts as the presenter's view so
 * HotelPresenter can call back into it; many of those callbacks have empty bodies here.
 */
public class HotelExperienceDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, HotelContract.View {

    private Toolbar toolbar;
    private ProgressDialog progress;
    private TextView toolbarTitle, txtTitle, txtOperatingHours, txtReadmore;
    private HotelPresenter hotelPresenter;
    private AppBarLayout appBarLayout;
    private ExpandableTextView txtContent;
    private View dottedOperatingHours, thumb360Overlay;
    /**
     * True while the toolbar title is faded out and the white icons are shown. It starts false, so
     * the first offset callback short of full collapse hides the title and flips the flag to true.
     */
    private boolean isHideToolbarView = false;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView thumb360, icThumb360;
    private LinearLayout layoutOperatingHours, layoutButton;
    private ViewPager bannerPager;
    private CircleIndicator circleIndicator;
    private CalroliaPrimaryButton btnReservation;
    private ImageButton btnViewMap;
    private TmpHotelBannerAdapter bannerAdapter;
    /**
     * At most one of these two is loaded per screen, chosen by the type extra. The click handlers
     * and gotoChat test which one is non-null.
     */
    private HotelExperience hotelExperience;
    private HotelPools hotelPools;
    /**
     * Banner image URLs for the pager, filled from the record's images string in onCreate and
     * refilled by dialogReceiver. The banner adapter is built from this list.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    /**
     * Kept so onOffsetChanged can swap their icons. They stay null until onPrepareOptionsMenu has
     * run, which is why each use there checks for null.
     */
    private MenuItem itemShare, itemChat;
    /**
     * Set when the record was missing at creation and hotel info was requested. dialogReceiver
     * reads it to decide whether a not-changed reply closes the screen and whether to attach the
     * read-more check, and clears it after the first successful reload.
     */
    private boolean checkAvailability = false;
    /**
     * Map venues linked to the current record, looked up by the record's id and type or category.
     */
    private ArrayList<MappingExperienceMaps> mappingExperienceMaps;
    /**
     * One venue chooser entry per mapping, added in the same loop order, so a position picked in
     * DialogVenueChooser indexes straight into mappingExperienceMaps in gotoMaps.
     */
    private ArrayList<BaseItemModel> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_experience_detail);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        txtTitle = findViewById(R.id.txt_title);
        appBarLayout = findViewById(R.id.appbar);
        // The custom toolbarTitle view shows the name, so the built-in action bar title is turned
        // off. The up arrow starts white to suit the expanded, image-backed header.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }
        // Top padding equal to the status bar height pushes the toolbar contents down below the
        // status bar area.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        // The presenter is built on the shared local and server data sources and is given this
        // activity as its view, so its results arrive in the HotelContract.View methods below.
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(
                HotelLocalDataSource.getINSTANCE(this),
                HotelServerDataSource.getINSTANCE(this)), this);
        // Registered before any getHotelInfo request further down, so a HANDLE_BROADCAST sent
        // afterwards can reach dialogReceiver. It stays registered until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(dialogReceiver,
                new IntentFilter(Constants.HANDLE_BROADCAST));

        thumb360 = findViewById(R.id.thumbnail_360);
        thumb360Overlay = findViewById(R.id.thumbnail_360_overlay);
        icThumb360 = findViewById(R.id.ic_thumbnail_360);
        txtOperatingHours = findViewById(R.id.operating_hours);
        layoutOperatingHours = findViewById(R.id.layout_operating_hours);
        dottedOperatingHours = findViewById(R.id.dotted1);
        txtContent = findViewById(R.id.text_content);
        txtReadmore = findViewById(R.id.txt_readmore);
        bannerPager = findViewById(R.id.viewpager);
        circleIndicator = findViewById(R.id.indicator);
        layoutButton = findViewById(R.id.layout_button);
        btnReservation = findViewById(R.id.btn_reservation);
        btnViewMap = findViewById(R.id.btn_view_map);
        // All action buttons and the operating-hours section start hidden. The branches below and
        // createOperatingHours reveal only the parts the loaded record supports.
        layoutButton.setVisibility(View.GONE);
        btnViewMap.setVisibility(View.GONE);
        btnReservation.setVisibility(View.GONE);
        txtOperatingHours.setVisibility(View.GONE);
        layoutOperatingHours.setVisibility(View.GONE);
        dottedOperatingHours.setVisibility(View.GONE);
        // Read-more starts with the show-more label. Its visibility is only ever switched on by
        // isEllipsis, once the description is found to be cut short.
        txtReadmore.setText(getResources().getString(R.string.ird_landing_item_showmore));
        // The launching intent is expected to carry extras with a type and an id. The type decides
        // between the pool and the experience lookups.
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString(Constants.TYPE_KEY);
        String keyId = bundle.getString(Constants.ID_KEY);
        // The guest may be null. Every analytics call that needs a guest id is skipped in that
        // case, but navigation still happens.
        Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();
        AnalyticHelper.init(getApplicationContext());
        // A case-insensitive match on "pools" reads from the pools store. Any other type is passed
        // on to getExperienceById together with the id.
        if ("pools".equalsIgnoreCase(type)) {
            hotelPools = hotelPresenter.getPoolsById(keyId);
            if (hotelPools != null) {
                // The location id falls back to "1" when none is stored. It only feeds the
                // page-view analytics event below.
                String locationId = SharedPref.read("location_id", "1");
                //get location
                Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
                if (location != null) {
                    MatomoHelper.init(this).mainExploreExperienceDetailPage(location.getName(), hotelPools.getId(), hotelPools.getName());
                }
                if (guest != null) {
                    AnalyticHelper.logEventPageDetail("ExperienceDetail", keyId, hotelPools.getType(), guest.getGuest_id());
                }
                // The images field is a bracketed, '#'-separated list. For "[a.jpg#b.jpg]" the
                // brackets are stripped to give "a.jpg#b.jpg", which splits into two entries.
                if (hotelPools.getImages() != null) {
                    String images = hotelPools.getImages();
                    images = images.replace("[", "");
                    images = images.replace("]", "");
                    String[] split = images.split("#");
                    for (int i = 0; i < split.length; i++) {
                        ImagesArray.add(split[i]);
                    }
                }
                txtTitle.setText(hotelPools.getName());
                toolbarTitle.setText(hotelPools.getName());
                txtContent.setText(hotelPools.getDescription());
                // Runs after setText so the layout check sees the new description rather than the
                // old one.
                isEllipsis(txtContent, txtReadmore);
                // Each returned name/value pair becomes one row through createOperatingHours,
                // which also reveals the section. An empty list keeps the section hidden.
                ArrayList<OperatingHours> operatingHours = hotelPresenter.getOperatingHoursByApi("/api/general/experience/pools", keyId);
                if (!operatingHours.isEmpty()) {
                    for (OperatingHours data : operatingHours) {
                        createOperatingHours(data.getName(), data.getValue());
                    }
                }

                // Pools never offer a reservation. Any linked map venue switches the main button
                // to the map label and adds one chooser entry per venue. The visibility and text
                // calls repeat on each pass, but only the list add differs between iterations.
                items = new ArrayList<BaseItemModel>();
                mappingExperienceMaps = HotelExperienceEntityManager.getInstance(this)
                        .getMapsExperienceById(hotelPools.getId(), hotelPools.getType());
                if (mappingExperienceMaps != null && !mappingExperienceMaps.isEmpty()) {
                    for (MappingExperienceMaps content : mappingExperienceMaps) {
                        btnReservation.setVisibility(View.VISIBLE);
                        btnReservation.setText(getResources().getString(R.string.experience_detail_map_button));
                        items.add(new VenueChooserModel(40, content.getMaps_name()));
                    }
                }

                // A non-empty 360 image URL shows the thumbnail with its overlay and icon, and
                // loads it with Picasso using 4dp rounded corners, fitted and centre-cropped.
                if (hotelPools.getImage_360() != null && !"".equalsIgnoreCase(hotelPools.getImage_360())) {
                    thumb360.setVisibility(View.VISIBLE);
                    thumb360Overlay.setVisibility(View.VISIBLE);
                    icThumb360.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(hotelPools.getImage_360())
                            .transform(new RoundedTransformation(AppUtils.dpToPixels(4), 0))
                            .fit().centerCrop()
                            .into(thumb360);
                    // Tapping the thumbnail opens Image360ViewerActivity, passing the 360 URL
                    // under ID_KEY and the pool name as the title.
                    thumb360.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HotelExperienceDetailActivity.this, Image360ViewerActivity.class);
                            intent.putExtra(Constants.ID_KEY, hotelPools.getImage_360());
                            intent.putExtra(Constants.TITLE_KEY, hotelPools.getName());
                            startActivity(intent);
                        }
                    });
                }
            } else {
                // The record is not in the local store yet, so the screen shows a progress dialog,
                // sets checkAvailability and requests hotel info with default params.
                // dialogReceiver finishes the set-up when the reply broadcast arrives.
                showLoadingDialog();
                checkAvailability = true;
                HotelInfoParams params = new HotelInfoParams();
                hotelPresenter.getHotelInfo(params);
            }
        } else {
            // The experience lookup uses both the id and the raw type from the intent.
            hotelExperience = hotelPresenter.getExperienceById(keyId, type);
            if (hotelExperience != null) {
                String locationId = SharedPref.read("location_id", "1");
                //get location
                Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
                if (location != null) {
                    MatomoHelper.init(this).mainExploreExperienceDetailPage(location.getName(), hotelExperience.getId(), hotelExperience.getName());
                }
                if (guest != null) {
                    AnalyticHelper.logEventPageDetail("ExperienceDetail", keyId, hotelExperience.getCategory(), guest.getGuest_id());
                }
                txtTitle.setText(hotelExperience.getName());
                toolbarTitle.setText(hotelExperience.getName());
                txtContent.setText(hotelExperience.getDescription());
                isEllipsis(txtContent, txtReadmore);
                if (hotelExperience.getImages() != null) {
                    String images = hotelExperience.getImages();
                    images = images.replace("[", "");
                    images = images.replace("]", "");
                    String[] split = images.split("#");
                    for (int i = 0; i < split.length; i++) {
                        ImagesArray.add(split[i]);
                    }
                }
                // Reservations count as open only when open_reservation is exactly the string "1".
                if (hotelExperience.getOpen_reservation() != null && "1".equals(hotelExperience.getOpen_reservation())) {
                    btnReservation.setVisibility(View.VISIBLE);
                }
                // Operating hours are queried under a path built from the fixed prefix, the key id
                // and the record's type.
                ArrayList<OperatingHours> operatingHours = hotelPresenter.getOperatingHoursByApi("/api/general/experience" + keyId + hotelExperience.getType(), keyId);
                if (!operatingHours.isEmpty()) {
                    for (OperatingHours data : operatingHours) {
                        createOperatingHours(data.getName(), data.getValue());
                    }
                }

                // A three-way choice sets up the buttons. With reservations open and venues
                // linked, the main button gets the reservation label, btnViewMap is shown and
                // chooser entries are added. With reservations open only, just the reservation
                // button appears. With venues only, the main button gets the map label. With
                // neither, the buttons stay hidden.
                items = new ArrayList<BaseItemModel>();
                mappingExperienceMaps = HotelExperienceEntityManager.getInstance(this)
                        .getMapsExperienceById(hotelExperience.getId(), hotelExperience.getCategory());
                if (mappingExperienceMaps != null && !mappingExperienceMaps.isEmpty() &&
                        hotelExperience.getOpen_reservation() != null &&
                        "1".equals(hotelExperience.getOpen_reservation())) {
                    for (MappingExperienceMaps content : mappingExperienceMaps) {
                        layoutButton.setVisibility(View.VISIBLE);
                        btnReservation.setVisibility(View.VISIBLE);
                        btnReservation.setText(R.string.experience_detail_reservation_button);
                        btnViewMap.setVisibility(View.VISIBLE);
                        items.add(new VenueChooserModel(40, content.getMaps_name()));
                    }
                } else if (hotelExperience.getOpen_reservation() != null &&
                        "1".equals(hotelExperience.getOpen_reservation())) {
                    layoutButton.setVisibility(View.VISIBLE);
                    btnReservation.setVisibility(View.VISIBLE);
                    btnReservation.setText(R.string.experience_detail_reservation_button);
                } else if (mappingExperienceMaps != null && !mappingExperienceMaps.isEmpty()) {
                    for (MappingExperienceMaps content : mappingExperienceMaps) {
                        layoutButton.setVisibility(View.VISIBLE);
                        btnReservation.setVisibility(View.VISIBLE);
                        btnReservation.setText(R.string.experience_detail_map_button);
                        items.add(new VenueChooserModel(40, content.getMaps_name()));
                    }
                }
                // Unlike the pool branch, only the thumbnail itself is made visible here; the
                // overlay and icon keep their layout visibility.
                if (hotelExperience.getImage_360() != null && !"".equalsIgnoreCase(hotelExperience.getImage_360())) {
                    thumb360.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(hotelExperience.getImage_360())
                            .transform(new RoundedTransformation(AppUtils.dpToPixels(4), 0))
                            .fit().centerCrop()
                            .into(thumb360);
                    thumb360.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HotelExperienceDetailActivity.this, Image360ViewerActivity.class);
                            intent.putExtra(Constants.ID_KEY, hotelExperience.getImage_360());
                            intent.putExtra(Constants.TITLE_KEY, hotelExperience.getName());
                            startActivity(intent);
                        }
                    });
                }
            } else {
                showLoadingDialog();
                checkAvailability = true;
                HotelInfoParams params = new HotelInfoParams();
                hotelPresenter.getHotelInfo(params);
            }
        }
        // With no images, the list gets one fixed entry so the pager has a page to bind, and the
        // indicator is hidden. A single image also hides the indicator, since there is nothing to
        // page between.
        if (ImagesArray.isEmpty()) {
            ImagesArray.add("is empty");
            circleIndicator.setVisibility(View.INVISIBLE);
        } else if (ImagesArray.size() <= 1) {
            circleIndicator.setVisibility(View.INVISIBLE);
        }
        // The adapter and indicator are bound even while the screen waits for hotel info, so
        // dialogReceiver can later refresh them with notifyDataSetChanged.
        bannerAdapter = new TmpHotelBannerAdapter(HotelExperienceDetailActivity.this, ImagesArray);
        bannerPager.setAdapter(bannerAdapter);
        circleIndicator.setViewPager(bannerPager);

        // The button's action is chosen by comparing its current text, case-insensitively, with
        // the two label strings. The text set in the branches above therefore decides whether it
        // reserves or opens the map, and any other text does nothing.
        btnReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnReservation.getText().toString().equalsIgnoreCase(getResources().getString(R.string.experience_detail_reservation_button))) {
                    // Analytics for the reservation tap run only with a known guest and a loaded
                    // record. gotoReservation is called either way.
                    if (guest != null) {
                        if ("pools".equalsIgnoreCase(type)) {
                            if (hotelPools != null) {
                                MatomoHelper.init(HotelExperienceDetailActivity.this).mainExploreExperienceDetailReservationEvent(hotelPools.getId(), hotelPools.getName());
                                AnalyticHelper.logEventButtonClickDetail("ExperienceDetail", keyId, hotelPools.getType(), "reservation", guest.getGuest_id());
                            }
                        } else {
                            if (hotelExperience != null) {
                                MatomoHelper.init(HotelExperienceDetailActivity.this).mainExploreExperienceDetailReservationEvent(hotelExperience.getId(), hotelExperience.getName());
                                AnalyticHelper.logEventButtonClickDetail("ExperienceDetail", keyId, hotelExperience.getCategory(), "reservation", guest.getGuest_id());
                            }
                        }
                    }
                    // gotoReservation builds its extras from hotelExperience.
                    gotoReservation(type);
                } else if (btnReservation.getText().toString().equalsIgnoreCase(getResources().getString(R.string.experience_detail_map_button))) {
                    // The map tap logs a MatomoHelper map event and a view_on_map analytics event,
                    // again only when a guest is known.
                    if (guest != null) {
                        if ("pools".equalsIgnoreCase(type)) {
                            if (hotelPools != null) {
                                MatomoHelper.init(HotelExperienceDetailActivity.this).mainExploreExperienceDetailMapEvent(hotelPools.getId(), hotelPools.getName());
                                AnalyticHelper.logEventButtonClickDetail("ExperienceDetail", keyId, hotelPools.getType(), "view_on_map", guest.getGuest_id());
                            }
                        } else {
                            if (hotelExperience != null) {
                                MatomoHelper.init(HotelExperienceDetailActivity.this).mainExploreExperienceDetailMapEvent(hotelExperience.getId(), hotelExperience.getName());
                                AnalyticHelper.logEventButtonClickDetail("ExperienceDetail", keyId, hotelExperience.getCategory(), "view_on_map", guest.getGuest_id());
                            }
                        }
                    }
                    // With more than one linked venue, DialogVenueChooser opens with the matching
                    // entries and its Listener forwards the chosen index. With zero or one
                    // mapping, gotoMaps(0) runs, and it does nothing when the list is empty.
                    if (mappingExperienceMaps != null && mappingExperienceMaps.size() > 1) {
                        if (items != null && !items.isEmpty()) {
                            new DialogVenueChooser(HotelExperienceDetailActivity.this, items
                                    , new Listener());
                        }
                    } else gotoMaps(0);
                }
            }
        });

        // btnViewMap is shown only in the reservations-plus-venues case, giving a map route while
        // the main button reserves. It logs the view_on_map analytics event but no MatomoHelper
        // event, then follows the same chooser-or-first-venue rule.
        btnViewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guest != null) {
                    if ("pools".equalsIgnoreCase(type)) {
                        if (hotelPools != null) {
                            AnalyticHelper.logEventButtonClickDetail("ExperienceDetail", keyId, hotelPools.getType(), "view_on_map", guest.getGuest_id());
                        }
                    } else {
                        if (hotelExperience != null) {
                            AnalyticHelper.logEventButtonClickDetail("ExperienceDetail", keyId, hotelExperience.getCategory(), "view_on_map", guest.getGuest_id());
                        }
                    }
                }
                if (mappingExperienceMaps != null && mappingExperienceMaps.size() > 1) {
                    if (items != null && !items.isEmpty()) {
                        new DialogVenueChooser(HotelExperienceDetailActivity.this, items
                                , new Listener());
                    }
                } else gotoMaps(0);
            }
        });

        // The read-more label tracks the expand state of the description: show less while
        // expanded, show more while collapsed.
        txtContent.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                txtReadmore.setText(getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                txtReadmore.setText(getResources().getString(R.string.ird_landing_item_showmore));
            }
        });
        // Tapping the label toggles the description, which in turn fires the expand listener
        // above.
        txtReadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtContent.toggle();
            }
        });
        // Posted so it runs after layout, when the pager container has a measured height; before
        // that getHeight returns 0. The scrim then appears once the collapsing layout's visible
        // height drops below the banner container's height.
        final ConstraintLayout layoutViewpager = findViewById(R.id.layout_viewpager);
        layoutViewpager.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbarLayout.setScrimVisibleHeightTrigger(layoutViewpager.getHeight());
            }
        });
    }

    /**
     * Bridges the venue chooser to gotoMaps. The index matches mappingExperienceMaps because items
     * was filled in the same loop order.
     */
    private class Listener implements DialogVenueChooser.DialogListener {
        @Override
        public void onItemClicked(final int position) {
            gotoMaps(position);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // For example, a total range of 600 px with an offset of -600 gives a ratio of 1.0 (fully
        // collapsed), and an offset of -300 gives 0.5. With a range of 0 at offset 0 the float
        // division yields NaN, which fails both tests below, so nothing changes.
        int scrollRange = appBarLayout.getTotalScrollRange();
        float ratio = (float) Math.abs(verticalOffset) / scrollRange;
        // Fully collapsed while the title is hidden: the title fades in over 300 ms and the back,
        // share and chat icons switch to black. Flipping the flag stops this branch from
        // re-running on each later callback at the same offset.
        if (ratio == 1.0f && isHideToolbarView) {
            toolbarTitle.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            // getSupportActionBar is non-null here because setSupportActionBar ran in onCreate
            // before this listener was added.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
            if (itemShare != null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_black));
            if (itemChat != null)
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_black));
            isHideToolbarView = !isHideToolbarView;
        } else if (ratio < 1.0f && !isHideToolbarView) {
            toolbarTitle.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
            if (itemShare != null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
            if (itemChat != null)
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * The position indexes mappingExperienceMaps, so an index past its end throws
     * IndexOutOfBoundsException. The mapping's maps id is looked up in the local venue store.
     */
    private void gotoMaps(int position) {
        if (mappingExperienceMaps != null && !mappingExperienceMaps.isEmpty()) {
            MappingExperienceMaps mappingExperience = mappingExperienceMaps.get(position);
            MapsVenue venue = MapsVenueEntityManager.getInstance(this).getVenueById(mappingExperience.getMaps_id());
            // When the venue is found, it is copied field by field into a MapsVenueContentModel
            // for MapActivity. A missing venue leaves the user on this screen.
            if (venue != null) {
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
                gotoMapVenue(model);
            }
        }
    }

    /**
     * Performs the same copy as gotoMaps, but looks the venue up directly by its map id rather
     * than through a mapping position.
     */
    private void gotoMapsDetail(String mapId) {
        MapsVenue venue = MapsVenueEntityManager.getInstance(this).getVenueById(mapId);
        if (venue != null) {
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
            gotoMapVenue(model);
        }
    }

    /**
     * Opens the reservation screen with the experience's id, name and type, plus
     * TYPE_EXPERIENCE_OPENING as the type marker.
     */
    private void gotoReservation(String type) {
        Intent intent = new Intent(this, ReservationDiningExperienceActivity.class);
        intent.putExtra(Constants.VENUE_ID_KEY, hotelExperience.getId());
        intent.putExtra(Constants.VENUE_NAME_KEY, hotelExperience.getName());
        intent.putExtra(Constants.VENUE_TYPE_KEY, hotelExperience.getType());
        intent.putExtra(Constants.TYPE_KEY, Constants.TYPE_EXPERIENCE_OPENING);
        startActivity(intent);
    }

    /**
     * Runs each time the menu is prepared. The menu is cleared and re-inflated, the item fields
     * are replaced, both icons are reset to white and share is hidden, so only chat is offered.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.item_share, menu);
        itemShare = menu.findItem(R.id.menu_share);
        itemChat = menu.findItem(R.id.menu_chat);
        itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
        itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));
        itemShare.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Up finishes this activity and chat opens ChatActivity. Every item still passes through to
     * the superclass handler, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_chat:
                gotoChat();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The cast assumes the presenter is a HotelPresenter; any other implementation throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        hotelPresenter = (HotelPresenter) presenter;
    }

    /**
     * Each call builds a new dialog and overwrites progress, so hideLoadingDialog can only reach
     * the most recent one.
     */
    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.show();
    }

    /**
     * Does nothing when no dialog was ever created or the current one is already dismissed.
     * dialogReceiver calls it on every broadcast.
     */
    @Override
    public void hideLoadingDialog() {
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    /**
     * The presenter reports no new data, so the screen closes.
     */
    @Override
    public void onDataNotChanged() {
        finish();
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse body) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse body) {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse body) {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse body) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse body) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse body) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGeneralError(String message, String code) {

    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    /**
     * Handles HANDLE_BROADCAST events for the whole life of the activity. It replays onCreate's
     * loading steps against fresh local data, or leaves the screen when the record cannot be
     * found.
     */
    private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on this action ends the loading dialog first, even one the screen then
            // ignores.
            hideLoadingDialog();
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String command = bundle.getString(Constants.COMMAND);
                String type = bundle.getString(Constants.TYPE_KEY);
                // Only broadcasts typed as activities notifications go further; a missing bundle
                // or any other type stops after the dialog is hidden.
                if (Constants.NOTIF_TYPE_ACTIVITIES.equalsIgnoreCase(type)) {
                    // Data unchanged closes the screen only if it was waiting for the record. A
                    // screen that already showed its record stays open.
                    if (Constants.HANDLE_DATA_NOT_CHANGED.equalsIgnoreCase(command)) {
                        if (checkAvailability) {
                            finish();
                        }
                    } else {
                        // Otherwise the original intent's type and id are read again and the
                        // record is reloaded, so the views reflect whatever the refresh stored
                        // locally.
                        Bundle extras = getIntent().getExtras();
                        String experienceType = extras.getString(Constants.TYPE_KEY);
                        String keyId = extras.getString(Constants.ID_KEY);
                        Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();
                        AnalyticHelper.init(getApplicationContext());
                        if ("pools".equalsIgnoreCase(experienceType)) {
                            hotelPools = hotelPresenter.getPoolsById(keyId);
                            if (hotelPools != null) {
                                String locationId = SharedPref.read("location_id", "1");
                                //get location
                                Location location = LocationEntityManager.getInstance(HotelExperienceDetailActivity.this).getLocationById(locationId);
                                if (location != null) {
                                    MatomoHelper.init(HotelExperienceDetailActivity.this).mainExploreExperienceDetailPage(location.getName(), hotelPools.getId(), hotelPools.getName());
                                }
                                if (guest != null) {
                                    AnalyticHelper.logEventPageDetail("ExperienceDetail", keyId, hotelPools.getType(), guest.getGuest_id());
                                }
                                // The image list is rebuilt, and the adapter and indicator
                                // refreshed, only when the record has images; otherwise the
                                // earlier pages stay. The indicator shows only with more than one
                                // image.
                                if (hotelPools.getImages() != null) {
                                    ImagesArray.clear();
                                    String images = hotelPools.getImages();
                                    images = images.replace("[", "");
                                    images = images.replace("]", "");
                                    String[] split = images.split("#");
                                    for (int i = 0; i < split.length; i++) {
                                        ImagesArray.add(split[i]);
                                    }
                                    bannerAdapter.notifyDataSetChanged();
                                    circleIndicator.setVisibility(ImagesArray.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                                }
                                txtTitle.setText(hotelPools.getName());
                                toolbarTitle.setText(hotelPools.getName());
                                txtContent.setText(hotelPools.getDescription());
                                // onCreate attached the ellipsis check only when the record was
                                // found. Here it is attached on the first reload after a missing
                                // record, and clearing the flag keeps later reloads from adding
                                // more listeners.
                                if (checkAvailability) {
                                    isEllipsis(txtContent, txtReadmore);
                                }
                                checkAvailability = false;

                                // Old rows are removed first so repeated reloads do not stack
                                // duplicate operating-hour rows.
                                layoutOperatingHours.removeAllViews();
                                ArrayList<OperatingHours> operatingHours = hotelPresenter.getOperatingHoursByApi("/api/general/experience/pools", keyId);
                                if (!operatingHours.isEmpty()) {
                                    for (OperatingHours data : operatingHours) {
                                        createOperatingHours(data.getName(), data.getValue());
                                    }
                                }

                                // items is rebuilt from scratch to stay aligned with the new
                                // mapping list that gotoMaps will index.
                                items = new ArrayList<BaseItemModel>();
                                mappingExperienceMaps = HotelExperienceEntityManager.getInstance(HotelExperienceDetailActivity.this).
                                        getMapsExperienceById(hotelPools.getId(), hotelPools.getType());
                                if (mappingExperienceMaps != null && !mappingExperienceMaps.isEmpty()) {
                                    for (MappingExperienceMaps content : mappingExperienceMaps) {
                                        btnReservation.setVisibility(View.VISIBLE);
                                        btnReservation.setText(getResources().getString(R.string.experience_detail_map_button));
                                        items.add(new VenueChooserModel(40, content.getMaps_name()));
                                    }
                                }
                            } else {
                                // Still no pool record after the refresh, so the user is sent back
                                // to MainActivity.
                                gotoMain();
                            }
                        } else {
                            // The experience path mirrors onCreate, using the type and id re-read
                            // from the intent.
                            hotelExperience = hotelPresenter.getExperienceById(keyId, experienceType);
                            if (hotelExperience != null) {
                                String locationId = SharedPref.read("location_id", "1");
                                //get location
                                Location location = LocationEntityManager.getInstance(HotelExperienceDetailActivity.this).getLocationById(locationId);
                                if (location != null) {
                                    MatomoHelper.init(HotelExperienceDetailActivity.this).mainExploreExperienceDetailPage(location.getName(), hotelExperience.getId(), hotelExperience.getName());
                                }
                                if (guest != null) {
                                    AnalyticHelper.logEventPageDetail("ExperienceDetail", keyId, hotelExperience.getCategory(), guest.getGuest_id());
                                }
                                txtTitle.setText(hotelExperience.getName());
                                toolbarTitle.setText(hotelExperience.getName());
                                txtContent.setText(hotelExperience.getDescription());
                                if (checkAvailability) {
                                    isEllipsis(txtContent, txtReadmore);
                                }
                                checkAvailability = false;
                                if (hotelExperience.getImages() != null) {
                                    ImagesArray.clear();
                                    String images = hotelExperience.getImages();
                                    images = images.replace("[", "");
                                    images = images.replace("]", "");
                                    String[] split = images.split("#");
                                    for (int i = 0; i < split.length; i++) {
                                        ImagesArray.add(split[i]);
                                    }
                                    bannerAdapter.notifyDataSetChanged();
                                    circleIndicator.setVisibility(ImagesArray.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                                }
                                // No view is hidden anywhere on this path, so a reload can make
                                // buttons visible but never removes ones shown earlier.
                                if (hotelExperience.getOpen_reservation() != null && "1".equals(hotelExperience.getOpen_reservation())) {
                                    btnReservation.setVisibility(View.VISIBLE);
                                }

                                // Clears previous rows so the refreshed operating hours replace
                                // rather than extend the list.
                                layoutOperatingHours.removeAllViews();
                                ArrayList<OperatingHours> operatingHours = hotelPresenter.getOperatingHoursByApi("/api/general/experience" + keyId + hotelExperience.getType(), keyId);
                                if (!operatingHours.isEmpty()) {
                                    for (OperatingHours data : operatingHours) {
                                        createOperatingHours(data.getName(), data.getValue());
                                    }
                                }

                                // Applies the same three-way button choice as onCreate:
                                // reservation plus map, reservation only, or map only.
                                items = new ArrayList<BaseItemModel>();
                                mappingExperienceMaps = HotelExperienceEntityManager.getInstance(HotelExperienceDetailActivity.this)
                                        .getMapsExperienceById(hotelExperience.getId(), hotelExperience.getCategory());
                                if (mappingExperienceMaps != null && !mappingExperienceMaps.isEmpty() &&
                                        hotelExperience.getOpen_reservation() != null &&
                                        "1".equals(hotelExperience.getOpen_reservation())) {
                                    for (MappingExperienceMaps content : mappingExperienceMaps) {
                                        layoutButton.setVisibility(View.VISIBLE);
                                        btnReservation.setVisibility(View.VISIBLE);
                                        btnReservation.setText(R.string.experience_detail_reservation_button);
                                        btnViewMap.setVisibility(View.VISIBLE);
                                        items.add(new VenueChooserModel(40, content.getMaps_name()));
                                    }
                                } else if (hotelExperience.getOpen_reservation() != null &&
                                        "1".equals(hotelExperience.getOpen_reservation())) {
                                    layoutButton.setVisibility(View.VISIBLE);
                                    btnReservation.setVisibility(View.VISIBLE);
                                    btnReservation.setText(R.string.experience_detail_reservation_button);
                                } else if (mappingExperienceMaps != null && !mappingExperienceMaps.isEmpty()) {
                                    for (MappingExperienceMaps content : mappingExperienceMaps) {
                                        layoutButton.setVisibility(View.VISIBLE);
                                        btnReservation.setVisibility(View.VISIBLE);
                                        btnReservation.setText(R.string.experience_detail_map_button);
                                        items.add(new VenueChooserModel(40, content.getMaps_name()));
                                    }
                                }
                            } else {
                                // Still no experience record after the refresh, so the user is
                                // sent back to MainActivity.
                                gotoMain();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Builds one row as a RelativeLayout, with the name in regular weight aligned left, the value
     * in medium weight aligned right, and a 4dp bottom margin between rows. Adding a row also
     * shows the section heading, container and dotted divider that onCreate hid, so the section
     * appears only when at least one row exists.
     */
    private void createOperatingHours(String name, String value) {
        int padding = AppUtils.dpToPixels(4);
        RelativeLayout layout = new RelativeLayout(HotelExperienceDetailActivity.this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, padding);
        layout.setLayoutParams(layoutParams);
        TextView textOperatingName = new TextView(HotelExperienceDetailActivity.this);
        textOperatingName.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf"));
        textOperatingName.setText(name);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        textOperatingName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        textOperatingName.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        RelativeLayout.LayoutParams textOperatingNameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        textOperatingNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textOperatingName.setLayoutParams(textOperatingNameParams);

        TextView textOperatingValue = new TextView(HotelExperienceDetailActivity.this);
        textOperatingValue.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Medium.ttf"));
        textOperatingValue.setText(value);
        textOperatingValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        textOperatingValue.setTextColor(getResources().getColor(R.color.text_price_bajo_detail));
        RelativeLayout.LayoutParams textOperatingValueParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        textOperatingValueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textOperatingValue.setLayoutParams(textOperatingValueParams);

        // The row is appended to layoutOperatingHours, so rows appear in the order the presenter
        // returned them.
        layout.addView(textOperatingName);
        layout.addView(textOperatingValue);
        layoutOperatingHours.addView(layout);
        txtOperatingHours.setVisibility(View.VISIBLE);
        layoutOperatingHours.setVisibility(View.VISIBLE);
        dottedOperatingHours.setVisibility(View.VISIBLE);
    }

    /**
     * The venue model travels to MapActivity as the END_VENUE_KEY extra.
     */
    private void gotoMapVenue(MapsVenueContentModel model) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra(Constants.END_VENUE_KEY, model);
        startActivity(intent);
    }

    /**
     * With CLEAR_TOP, if MainActivity is already in the task, the activities above it are closed
     * instead of another copy being stacked on top.
     */
    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Pool data wins when set, otherwise the experience is used. The chat opens as a
     * MESSAGE_REFERENCE carrying the record's id, type and name; with neither loaded, it opens
     * with no extras.
     */
    private void gotoChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        if (hotelPools != null) {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, hotelPools.getId());
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, hotelPools.getType());
            intent.putExtra(Constants.TRANSACTION_NAME_KEY, hotelPools.getName());
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
            intent.putExtra(Constants.ID_KEY, hotelPools.getId());
        } else if (hotelExperience != null) {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, hotelExperience.getId());
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, hotelExperience.getType());
            intent.putExtra(Constants.TRANSACTION_NAME_KEY, hotelExperience.getName());
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
            intent.putExtra(Constants.ID_KEY, hotelExperience.getId());
        }
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, broadcasts are not received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialogReceiver);
    }

    /**
     * Adds a global layout listener that checks the last line of the text after each layout pass.
     * A positive ellipsis count there means the description is cut short, so the read-more label
     * is shown. The listener stays attached and only ever shows the label, never hides it.
     */
    private void isEllipsis(final TextView textView, final TextView txtReadmore) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getLayout is null before the first layout pass, so the check simply waits for a
                // later one.
                Layout layout = textView.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // Only the last visible line can carry the ellipsis when the text is
                        // truncated to a line limit, so that line alone is tested.
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        if (ellipsisCount > 0) {
                            txtReadmore.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
