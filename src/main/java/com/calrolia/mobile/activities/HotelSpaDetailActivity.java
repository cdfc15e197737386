/*
 * Shows the detail screen for one spa entry, whose id comes from the launching intent. In onCreate
 * the spa is read from local storage. It fills the banner pager, the title, tags and expandable
 * description, and rows built in code for operating hours and prices. It then decides which
 * reservation and map buttons to show. When the spa is not found locally, it shows a progress
 * dialog, sets checkAvailability and asks the presenter for hotel info. A local broadcast handled
 * by dialogReceiver then either finishes the screen or repeats the same population steps.
 * Scrolling the collapsing app bar fades the toolbar title in or out and swaps the icon colours.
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
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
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
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.HotelSpa;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.MappingSpaMaps;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.data.source.local.generated.SpaPrice;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the app bar offset listener that restyles the toolbar during collapse, and as the
 * HotelContract.View. Of the view callbacks, only setPresenter, showLoadingDialog,
 * hideLoadingDialog and onDataNotChanged have bodies here.
 */
public class HotelSpaDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, HotelContract.View {

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ViewPager bannerPager;
    private TmpHotelBannerAdapter bannerAdapter;
    /**
     * Image URLs parsed from the spa record. bannerAdapter is constructed with this list, and the
     * receiver clears and refills it before calling notifyDataSetChanged.
     */
    private ArrayList<String> ImagesArray = new ArrayList<>();
    /**
     * Remembers whether the toolbar title is currently shown, so the fade and icon swap run only
     * when the bar crosses the fully collapsed boundary and not on every offset event. It starts
     * false, so the first event below full collapse fades the title out and flips this to true.
     */
    private boolean isHideToolbarView = false;
    private TextView toolbarTitle, txtTitle, txtReadmore, txtTreatment;
    private ExpandableTextView txtContent;
    private CalroliaPrimaryButton btnReservation;
    private ImageButton btnViewMap;
    private CircleIndicator circleIndicator;
    /**
     * Built in onCreate; setPresenter replaces it if the presenter calls back.
     */
    private HotelPresenter hotelPresenter;
    private HotelSpa hotelSpa;
    /**
     * Map mappings for the current spa. They are set during population and read by both click
     * handlers and gotoMaps.
     */
    private ArrayList<MappingSpaMaps> mappingSpaMaps;
    /**
     * Chooser entries built one per mapping in mappingSpaMaps order, so an index into items
     * matches the same index in mappingSpaMaps.
     */
    private ArrayList<BaseItemModel> items;
    private LinearLayout layoutOperatingHours, layoutPrice, layoutButton;
    /**
     * Holds the most recently created loading dialog; hideLoadingDialog only ever dismisses this
     * one.
     */
    private ProgressDialog progress;
    private MenuItem itemShare, itemChat;
    /**
     * Set to true only when the spa was missing locally and a hotel info request was sent. The
     * receiver finishes the screen on a data-not-changed broadcast only while this is true, and
     * clears it once the spa is found.
     */
    private boolean checkAvailability = false;
    /**
     * Ensures isEllipsis attaches its layout listener only once, even though both onCreate and the
     * receiver call it.
     */
    private boolean ellipsisListenerAdded = false;

    /**
     * Registered for Constants.HANDLE_BROADCAST at the end of onCreate and unregistered in
     * onDestroy. It reacts only to broadcasts whose type is the spa notification type.
     */
    private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismisses the loading dialog on every broadcast, before looking at the type or
            // command, so a non-spa broadcast also closes a pending dialog.
            hideLoadingDialog();
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                String command = bundle.getString(Constants.COMMAND);
                String type = bundle.getString(Constants.TYPE_KEY);
                if (Constants.NOTIF_TYPE_SPA.equalsIgnoreCase(type)) {
                    // A data-not-changed answer ends this screen only if it was waiting for a spa
                    // that was missing. A screen that already shows a spa ignores it.
                    if (Constants.HANDLE_DATA_NOT_CHANGED.equalsIgnoreCase(command)) {
                        if (checkAvailability) {
                            HotelSpaDetailActivity.this.finish();
                        }
                    } else {
                        // Any other command repeats the onCreate population for the same intent
                        // id. This time it clears the images and the dynamic rows first, because
                        // the views may already hold content.
                        String spaId = getIntent().getExtras().getString(Constants.ID_KEY);
                        if (spaId != null) {
                            hotelSpa = hotelPresenter.getSpaById(spaId);

                            if (hotelSpa != null){
                                // The spa is now present, so later data-not-changed broadcasts no
                                // longer close the screen.
                                checkAvailability = false;

                                // Uses location "1" when no location id has been stored.
                                String locationId = SharedPref.read("location_id", "1");
                                Location location = LocationEntityManager.getInstance(HotelSpaDetailActivity.this).getLocationById(locationId);
                                if (location != null) {
                                    MatomoHelper.init(HotelSpaDetailActivity.this)
                                            .mainExploreSpaDetailPage(location.getName(), hotelSpa.getId(), hotelSpa.getTitle());
                                }

                                if (hotelSpa.getImages() != null) {
                                    // The images field is bracketed and separated by "#". For
                                    // example, "[a.jpg#b.jpg]" becomes two entries, "a.jpg" and
                                    // "b.jpg". "[]" becomes one empty-string entry, because split
                                    // on an empty string returns a single element.
                                    String[] images = hotelSpa.getImages()
                                            .replace("[", "")
                                            .replace("]", "")
                                            .split("#");
                                    ImagesArray.clear();
                                    for (int i = 0; i < images.length; i++) {
                                        ImagesArray.add(images[i]);
                                    }
                                    bannerAdapter.notifyDataSetChanged();
                                    // Paging dots appear only when there are two or more images.
                                    circleIndicator.setVisibility(ImagesArray.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                                    circleIndicator.setViewPager(bannerPager);
                                }

                                toolbarTitle.setText(hotelSpa.getTitle());
                                txtTitle.setText(hotelSpa.getTitle());
                                txtTreatment.setText(hotelSpa.getTags());
                                txtContent.setText(hotelSpa.getDescription());

                                // Because ellipsisListenerAdded is already true after onCreate,
                                // this call returns at once. The listener attached earlier keeps
                                // firing on later layout passes.
                                isEllipsis(txtContent, txtReadmore);

                                // Removes the rows added by an earlier population so that this
                                // pass does not append duplicates.
                                layoutOperatingHours.removeAllViews();
                                layoutPrice.removeAllViews();
                                // Adds one name/value row per operating-hours entry; when the list
                                // is empty, no rows are added.
                                ArrayList<OperatingHours> operatingHours = hotelPresenter.getOperatingHoursByApi("/api/general/spa", spaId);
                                if(!operatingHours.isEmpty()) {
                                    for (OperatingHours operatingHour : operatingHours) {
                                        createOperatingHours(operatingHour.getName(), operatingHour.getValue());
                                    }
                                }

                                // Adds one right-aligned row per price packet name; a null or
                                // empty list adds nothing.
                                ArrayList<SpaPrice> spaPrices = hotelPresenter.getSpaPriceBySpaId(hotelSpa.getId());
                                if (spaPrices != null && !spaPrices.isEmpty()) {
                                    for (SpaPrice spaPrice : spaPrices) {
                                        createTextPrice(spaPrice.getPacket_name());
                                    }
                                }

                                items = new ArrayList<BaseItemModel>();
                                mappingSpaMaps = HotelSpaEntityManager
                                        .getInstance(HotelSpaDetailActivity.this)
                                        .getMapsSpaById(hotelSpa.getId());
                                // Three cases, checked in order. If there are mappings and
                                // open_reservation is "1", both buttons appear and the text button
                                // reads as reservation. If only open_reservation is "1", only the
                                // reservation button appears. If there are only mappings, the same
                                // button is relabelled with the map text. For example,
                                // open_reservation "1" with two mappings shows both buttons, and
                                // items ends with two VenueChooserModel entries.
                                if (mappingSpaMaps != null && !mappingSpaMaps.isEmpty() && hotelSpa.getOpen_reservation() != null
                                        && "1".equalsIgnoreCase(hotelSpa.getOpen_reservation())) {
                                    for (MappingSpaMaps mappingSpaMap : mappingSpaMaps) {
                                        layoutButton.setVisibility(View.VISIBLE);
                                        btnViewMap.setVisibility(View.VISIBLE);
                                        btnReservation.setVisibility(View.VISIBLE);
                                        btnReservation.setText(getResources().getString(R.string.spa_detail_reservation_button));
                                        items.add(new VenueChooserModel(40, mappingSpaMap.getMaps_name()));
                                    }
                                } else if (hotelSpa.getOpen_reservation() != null
                                        && "1".equalsIgnoreCase(hotelSpa.getOpen_reservation())) {
                                    layoutButton.setVisibility(View.VISIBLE);
                                    btnReservation.setVisibility(View.VISIBLE);
                                    btnReservation.setText(getResources().getString(R.string.spa_detail_reservation_button));
                                } else if (mappingSpaMaps != null && !mappingSpaMaps.isEmpty()) {
                                    for (MappingSpaMaps mappingSpaMap : mappingSpaMaps) {
                                        layoutButton.setVisibility(View.VISIBLE);
                                        btnReservation.setVisibility(View.VISIBLE);
                                        btnReservation.setText(getResources().getString(R.string.spa_detail_map_button));
                                        items.add(new VenueChooserModel(40, mappingSpaMap.getMaps_name()));
                                    }
                                }

                            } else {
                                // If the spa is still missing after the refresh, the app returns
                                // to the main screen.
                                gotoMain();
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_spa_detail);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        txtTitle = findViewById(R.id.txt_title);
        appBarLayout = findViewById(R.id.appbar);

        // The toolbar must become the action bar before getSupportActionBar returns something to
        // configure. The title is hidden because toolbarTitle shows it instead.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }

        // Top padding equal to the status bar height places the toolbar content below the status
        // bar area.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);

        // Registering here drives onOffsetChanged for every scroll of the app bar.
        appBarLayout.addOnOffsetChangedListener(this);

        // Creates the presenter from the repository built on the local and server data sources,
        // with this activity as its view.
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this), HotelServerDataSource.getINSTANCE(this)), this);

        layoutOperatingHours = findViewById(R.id.layout_operating_hours);
        txtContent = findViewById(R.id.text_content);
        txtReadmore = findViewById(R.id.txt_readmore);
        txtTreatment = findViewById(R.id.txt_treatment);
        layoutPrice = findViewById(R.id.layout_price);
        layoutButton = findViewById(R.id.layout_button);
        btnReservation = findViewById(R.id.btn_reservation);
        btnViewMap = findViewById(R.id.btn_view_map);

        // All buttons start hidden. Only the mapping and reservation branches reveal them, so a
        // spa with neither keeps no buttons.
        layoutButton.setVisibility(View.GONE);
        btnReservation.setVisibility(View.GONE);
        btnViewMap.setVisibility(View.GONE);

        // The read-more label starts as show-more. Only the listener in isEllipsis sets it to
        // VISIBLE.
        txtReadmore.setText(getResources().getString(R.string.ird_landing_item_showmore));

        // Final, so the click handlers below can log the same id.
        final String spaId = getIntent().getExtras().getString(Constants.ID_KEY);
        // Analytics events in this screen are logged only when a guest record exists.
        final Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();

        AnalyticHelper.init(getApplicationContext());
        if (guest != null) {
            AnalyticHelper.logEventPageDetail("SpaDetail", spaId, null, guest.getGuest_id());
        }

        // With no id in the extras, nothing is populated and no request is sent, so the banner
        // gets only the placeholder below.
        if (spaId != null) {
            hotelSpa = hotelPresenter.getSpaById(spaId);

            if (hotelSpa != null){

                String locationId = SharedPref.read("location_id", "1");
                Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
                if (location != null) {
                    MatomoHelper.init(this)
                            .mainExploreSpaDetailPage(location.getName(), hotelSpa.getId(), hotelSpa.getTitle());
                }

                // Same parsing as in the receiver. No clear is needed because ImagesArray is still
                // empty at this point.
                if (hotelSpa.getImages() != null) {
                    String[] images = hotelSpa.getImages()
                            .replace("[", "")
                            .replace("]", "")
                            .split("#");
                    for (int i = 0; i < images.length; i++) {
                        ImagesArray.add(images[i]);
                    }
                }

                toolbarTitle.setText(hotelSpa.getTitle());
                txtTitle.setText(hotelSpa.getTitle());
                txtTreatment.setText(hotelSpa.getTags());
                txtContent.setText(hotelSpa.getDescription());

                isEllipsis(txtContent, txtReadmore);

                ArrayList<OperatingHours> operatingHours = hotelPresenter.getOperatingHoursByApi("/api/general/spa", spaId);
                if(!operatingHours.isEmpty()) {
                    for (OperatingHours operatingHour : operatingHours) {
                        createOperatingHours(operatingHour.getName(), operatingHour.getValue());
                    }
                }

                ArrayList<SpaPrice> spaPrices = hotelPresenter.getSpaPriceBySpaId(hotelSpa.getId());
                if (spaPrices != null && !spaPrices.isEmpty()) {
                    for (SpaPrice spaPrice : spaPrices) {
                        createTextPrice(spaPrice.getPacket_name());
                    }
                }

                items = new ArrayList<BaseItemModel>();
                mappingSpaMaps = HotelSpaEntityManager.getInstance(HotelSpaDetailActivity.this).getMapsSpaById(hotelSpa.getId());
                if (mappingSpaMaps != null && !mappingSpaMaps.isEmpty() && hotelSpa.getOpen_reservation() != null
                        && "1".equalsIgnoreCase(hotelSpa.getOpen_reservation())) {
                    for (MappingSpaMaps mappingSpaMap : mappingSpaMaps) {
                        layoutButton.setVisibility(View.VISIBLE);
                        btnViewMap.setVisibility(View.VISIBLE);
                        btnReservation.setVisibility(View.VISIBLE);
                        btnReservation.setText(getResources().getString(R.string.spa_detail_reservation_button));
                        items.add(new VenueChooserModel(40, mappingSpaMap.getMaps_name()));
                    }
                } else if (hotelSpa.getOpen_reservation() != null
                        && "1".equalsIgnoreCase(hotelSpa.getOpen_reservation())) {
                    layoutButton.setVisibility(View.VISIBLE);
                    btnReservation.setVisibility(View.VISIBLE);
                    btnReservation.setText(getResources().getString(R.string.spa_detail_reservation_button));
                } else if (mappingSpaMaps != null && !mappingSpaMaps.isEmpty()) {
                    for (MappingSpaMaps mappingSpaMap : mappingSpaMaps) {
                        layoutButton.setVisibility(View.VISIBLE);
                        btnReservation.setVisibility(View.VISIBLE);
                        btnReservation.setText(getResources().getString(R.string.spa_detail_map_button));
                        items.add(new VenueChooserModel(40, mappingSpaMap.getMaps_name()));
                    }
                }

            } else {
                // When the spa is missing, the dialog is shown and the flag is set before
                // requesting hotel info with empty params. dialogReceiver hides the dialog and
                // either repopulates the screen or finishes it.
                showLoadingDialog();
                checkAvailability = true;
                hotelPresenter.getHotelInfo(new HotelInfoParams());
            }

        }


        // The pager is set up only after population, so ImagesArray already holds any parsed
        // images when the adapter is created.
        bannerPager = findViewById(R.id.viewpager);
        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);

        // placeholder entry so the banner adapter always has an item
        if(ImagesArray.isEmpty()) {
            ImagesArray.add("is empty");

            // Only the placeholder is present, so there is nothing to page through.
            circleIndicator.setVisibility(View.INVISIBLE);

        } else if(ImagesArray.size() <= 1){
            // A single image needs no paging dots.
            circleIndicator.setVisibility(View.INVISIBLE);
        }

        bannerAdapter = new TmpHotelBannerAdapter(this,ImagesArray);

        bannerPager.setAdapter(bannerAdapter);

        // Binds the indicator after the adapter is set so that it can read the page count.
        circleIndicator.setViewPager(bannerPager);

        // The button's role is chosen by comparing its current text with the two string resources
        // set by the population branches. If the text matches neither, the click does nothing.
        btnReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reservation path: logs the reservation event, and the guest event when a guest
                // exists, then opens the spa reservation screen.
                if(btnReservation.getText().toString().equalsIgnoreCase(getResources().getString(R.string.spa_detail_reservation_button))) {
                    MatomoHelper.init(HotelSpaDetailActivity.this)
                            .mainExploreSpaDetailReservationEvent(hotelSpa.getId(), hotelSpa.getTitle());
                    if (guest != null) {
                        AnalyticHelper.logEventButtonClickDetail("SpaDetail", spaId, null, "reservation", guest.getGuest_id());
                    }
                    gotoReservation();
                } else if(btnReservation.getText().toString().equalsIgnoreCase(getResources().getString(R.string.spa_detail_map_button))) {
                    MatomoHelper.init(HotelSpaDetailActivity.this)
                            .mainExploreSpaDetailMapEvent(hotelSpa.getId(), hotelSpa.getTitle());
                    if (guest != null) {
                        AnalyticHelper.logEventButtonClickDetail("SpaDetail", spaId, null, "view_on_map", guest.getGuest_id());
                    }
                    // With more than one mapping, the venue chooser opens over items. Otherwise
                    // the single mapping at index 0 opens directly in the map.
                    if (mappingSpaMaps != null && mappingSpaMaps.size() > 1) {
                        if (items != null && !items.isEmpty()) {
                            new DialogVenueChooser(HotelSpaDetailActivity.this, items, new Listener());
                        }
                    } else {
                        gotoMaps(0);
                    }
                }
            }
        });

        // This button is shown only when the spa has mappings and open reservation. It uses the
        // same chooser-or-direct map logic as the map label above.
        btnViewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MatomoHelper.init(HotelSpaDetailActivity.this)
                        .mainExploreSpaDetailMapEvent(hotelSpa.getId(), hotelSpa.getTitle());
                if (guest != null) {
                    AnalyticHelper.logEventButtonClickDetail("SpaDetail", spaId, null, "view_on_map", guest.getGuest_id());
                }

                if(mappingSpaMaps != null && mappingSpaMaps.size() > 1){
                    if(items != null && !items.isEmpty()){
                        new DialogVenueChooser(HotelSpaDetailActivity.this, items, new Listener());
                    }
                } else {
                    gotoMaps(0);
                }

            }
        });

        // Keeps the read-more label in step with the description state: show-less while expanded
        // and show-more while collapsed.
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

        txtReadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the description between expanded and collapsed; the listener above updates
                // the label.
                txtContent.toggle();
            }
        });

        final ConstraintLayout layoutViewpager = findViewById(R.id.layout_viewpager);
        // Posting defers the read until after layout, when getHeight returns the measured banner
        // height instead of zero. The scrim then appears as soon as the visible height drops below
        // the full banner height.
        layoutViewpager.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbarLayout.setScrimVisibleHeightTrigger(layoutViewpager.getHeight());
            }
        });

        // Registered last, after the views and presenter that onReceive uses have been set.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(dialogReceiver, new IntentFilter(Constants.HANDLE_BROADCAST));
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset i is zero or negative, so percentage is the collapsed fraction. For example, a
        // range of 600 with i = -300 gives 0.5, and i = -600 gives 1. With a range of 0, the
        // result is NaN, and neither branch runs.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        // On reaching full collapse while the title is hidden, the title fades in over 300 ms and
        // the back, share and chat icons switch to their black versions.
        if (percentage == 1f && isHideToolbarView) {

            toolbarTitle.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
            // The menu items stay null until onPrepareOptionsMenu has run, so these updates are
            // skipped before then.
            if(itemShare != null)itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_black));
            if(itemChat != null)itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_black));

            // Flipping the flag makes the opposite branch the only one that can run next, so each
            // boundary crossing animates once.
            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {

            // Any partial collapse while the title is shown fades it out over 100 ms and restores
            // the white icons.
            toolbarTitle.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
            if(itemShare != null)itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
            if(itemChat != null)itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));

            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * Passes the spa id, title and spa-opening type to ReservationSpaActivity. Without a spa, the
     * screen is opened with no extras.
     */
    private void gotoReservation() {
        Intent intent = new Intent(HotelSpaDetailActivity.this, ReservationSpaActivity.class);
        if(hotelSpa != null) {
            intent.putExtra(Constants.VENUE_ID_KEY, hotelSpa.getId());
            intent.putExtra(Constants.VENUE_NAME_KEY, hotelSpa.getTitle());
            intent.putExtra(Constants.TYPE_KEY, Constants.TYPE_SPA_OPENING);
        }
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that was registered in onCreate, so it no longer fires for this
        // activity after destruction.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(dialogReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again each time it is prepared, so itemShare and
        // itemChat always point at the current items. The icons start white and the share item is
        // hidden.
        menu.clear();
        getMenuInflater().inflate(R.menu.item_share, menu);
        itemShare = menu.findItem(R.id.menu_share);
        itemChat = menu.findItem(R.id.menu_chat);
        itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
        itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));
        itemShare.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes this screen and chat opens the chat screen. Both cases still
        // return the result from super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_chat:
                gotoChat();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // The cast requires the presenter to be a HotelPresenter.
        hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse data) {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse diningResResponse) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse diningResTokenResponse) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse roomsData) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String errorMessage) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse diningOperatingHoursResponse) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse mapsOperatingHoursResponse) {

    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is created on every call and replaces the reference in progress.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Dismisses only while the dialog is showing, so calls with no dialog, or with an already
        // closed one, do nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onGeneralError(String result,String errorCode) {

    }

    @Override
    public void onDataNotChanged(){
        // Finishes unconditionally, unlike the receiver, which finishes only while
        // checkAvailability is set.
        finish();
    }

    /**
     * Appends a centred, wrap-content heading row with the price label text to layoutPrice.
     */
    private void createPrice(){
        TextView textView = new TextView(this);
        textView.setTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Regular.ttf"));
        textView.setText(R.string.spa_detail_price_text);
        textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        textView.setTextColor(getResources().getColor(R.color.calrolia_text_dark));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        layoutPrice.addView(textView);
    }

    /**
     * Appends one full-width price row with its text aligned to the end and 4 dp of bottom
     * padding, so consecutive prices stack with a small gap.
     */
    private void createTextPrice(String text){
        TextView textView = new TextView(this);
        textView.setTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Medium.ttf"));
        textView.setText(text);
        textView.setGravity(Gravity.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        textView.setTextColor(getResources().getColor(R.color.text_price_bajo_detail));
        textView.setPadding(0, 0, 0, AppUtils.dpToPixels(4));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        layoutPrice.addView(textView);
    }

    /**
     * Builds one operating-hours row as a RelativeLayout, with the name pinned to the left and the
     * value pinned to the right. A 4 dp bottom margin separates consecutive rows.
     */
    private void createOperatingHours(String name, String value){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, AppUtils.dpToPixels(4));
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(layoutParams);

        TextView textViewName = new TextView(this);
        textViewName.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf"));
        textViewName.setText(name);
        textViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        textViewName.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        RelativeLayout.LayoutParams layoutParamsName = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textViewName.setLayoutParams(layoutParamsName);

        TextView textViewValue = new TextView(this);
        textViewValue.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Medium.ttf"));
        textViewValue.setText(value);
        textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        textViewValue.setTextColor(getResources().getColor(R.color.text_price_bajo_detail));
        RelativeLayout.LayoutParams layoutParamsValue = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParamsValue.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textViewValue.setLayoutParams(layoutParamsValue);

        relativeLayout.addView(textViewName);
        relativeLayout.addView(textViewValue);
        layoutOperatingHours.addView(relativeLayout);
    }

    /**
     * Position indexes mappingSpaMaps; both click handlers pass 0, and the chooser passes the
     * selected position. A null or empty list does nothing.
     */
    private void gotoMaps(int position){
        if(mappingSpaMaps != null && !mappingSpaMaps.isEmpty()) {
            MappingSpaMaps mappingSpaMap = mappingSpaMaps.get(position);
            // The mapping's maps id is resolved to a stored venue. If no venue is found, nothing
            // happens.
            MapsVenue mapsVenue = MapsVenueEntityManager.getInstance(HotelSpaDetailActivity.this).getVenueById(mappingSpaMap.getMaps_id());
            if(mapsVenue != null){
                // Copies the venue fields into the model that MapActivity receives as its
                // end-venue extra.
                MapsVenueContentModel contentModel = new MapsVenueContentModel();
                contentModel.id = mapsVenue.getVenue_id();
                contentModel.type = mapsVenue.getType();
                contentModel.slug = mapsVenue.getSlug();
                contentModel.title = mapsVenue.getTitle();
                contentModel.category = mapsVenue.getCategory();
                contentModel.description = mapsVenue.getDescription();
                contentModel.imageUrl = mapsVenue.getImage_url();
                contentModel.thumbnailUrl = mapsVenue.getThumbnail_url();
                contentModel.pointId = mapsVenue.getPoint_id();
                contentModel.relatedId = mapsVenue.getRelated_id();
                gotoMapVenue(contentModel);
            }
        }
    }

    private void gotoMapVenue(MapsVenueContentModel contentModel) {
        Intent intent = new Intent(HotelSpaDetailActivity.this, MapActivity.class);
        // The map screen receives the venue under END_VENUE_KEY.
        intent.putExtra(Constants.END_VENUE_KEY, contentModel);
        startActivity(intent);
    }

    private void gotoChat() {
        // The chat is opened as a message reference to this spa, with type "spa", its id and its
        // title. Without a spa, the chat screen opens with no extras.
        Intent intent = new Intent(HotelSpaDetailActivity.this, ChatActivity.class);
        if(hotelSpa != null) {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, hotelSpa.getId());
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, "spa");
            intent.putExtra(Constants.TRANSACTION_NAME_KEY, hotelSpa.getTitle());
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
            intent.putExtra(Constants.ID_KEY, hotelSpa.getId());
        }
        startActivity(intent);
    }

    private void gotoMain(){
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with NEW_TASK brings an existing main screen to the front and closes the
        // activities above it, including this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Forwards the chooser's selected position to gotoMaps.
     */
    private class Listener implements DialogVenueChooser.DialogListener{

        @Override
        public void onItemClicked(int position) {
            gotoMaps(position);
        }
    }

    // Shows the read-more toggle once the last visible line of the text is ellipsized
    private void isEllipsis(final TextView textView, final TextView txtReadmore){
        // Later calls return here, so the layout listener is attached only once.
        if (ellipsisListenerAdded) {
            return;
        }
        ellipsisListenerAdded = true;
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getLayout is null until the text has been laid out. The check runs on every
                // global layout pass because the listener is never removed.
                Layout l = textView.getLayout();
                if (l != null){
                    int lines = l.getLineCount();
                    // Shows the toggle when the last visible line reports ellipsized characters.
                    // For example, long text cut at three lines has a count above zero on line
                    // index 2. This code never hides the toggle again.
                    if ( lines > 0) if (l.getEllipsisCount(lines-1) > 0) {
                        txtReadmore.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
