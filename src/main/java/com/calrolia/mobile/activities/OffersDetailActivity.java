/*
 * Shows the detail screen for one offer whose id arrives in the launching intent's extras.
 * onCreate looks the offer up locally through the presenter and the offers entity manager, then
 * fills the banner pager and the period, location, valid-on and price sections, building most rows
 * as TextViews at runtime. When the offer is not stored yet, a blocking progress dialog is shown
 * and all offers are fetched. loadData then runs the same population steps again, or returns to
 * the main screen if the offer is still missing. Reservation, map, share and chat actions start
 * other activities, and accommodation venues open a bottom sheet with hotel and hotel-plus-flight
 * cards.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.adapters.TmpHotelBannerAdapter;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.venuechooser.VenueChooserModel;
import com.calrolia.mobile.contract.OffersContract;
import com.calrolia.mobile.data.datamanager.OffersRepository;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.OffersDetailResponse;
import com.calrolia.mobile.data.model.OffersParams;
import com.calrolia.mobile.data.source.local.OffersLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.MappingOffersMaps;
import com.calrolia.mobile.data.source.local.generated.MappingOffersPricing;
import com.calrolia.mobile.data.source.local.generated.MappingOffersVenue;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;
import com.calrolia.mobile.data.source.server.OffersServerDataSource;
import com.calrolia.mobile.models.MapsVenueContentModel;
import com.calrolia.mobile.presenter.OffersPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.calrolia.mobile.views.DialogVenueChooser;
import com.calrolia.mobile.views.ExpandableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class OffersDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, OffersContract.View{

    /**
     * Banner image URLs. This same list instance is handed to TmpHotelBannerAdapter, so loadData
     * clears and refills it and then notifies the adapter instead of replacing the list.
     */
    private ArrayList<String> ImagesArray = new ArrayList<>();
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * True while the app bar is fully collapsed and the toolbar shows its title with dark icons.
     * onOffsetChanged flips it only when the state crosses, so each fade animation starts once per
     * crossing.
     */
    private boolean isHideToolbarView = false;
    /**
     * Set each time onPrepareOptionsMenu reinflates the menu and null before the first time, which
     * is why onOffsetChanged null-checks both items.
     */
    private MenuItem itemShare;
    private MenuItem itemChat;
    private OffersPresenter offersPresenter;
    private AppBarLayout appBarLayout;
    private TextView txtName, txtLocationName, txtPeriod, txtReadmore, lblLocation, txtLocation,txtViewMap, lblValidOn, lblPrice;
    private ExpandableTextView txtContent;
    private ViewPager bannerPager;
    private TmpHotelBannerAdapter bannerAdapter;
    private CircleIndicator circleIndicator;
    /**
     * Offer shown on this screen, or null when the local store has no row for the id. shareIntent
     * and gotoChat read it after population.
     */
    private OffersOffers offersDetail;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Read by onPrepareOptionsMenu. It becomes true only when the offer has a non-empty share URL,
     * followed by invalidateOptionsMenu so the menu is rebuilt with the share item visible.
     */
    private boolean showMenuShare;
    private LinearLayout layoutPeriod, layoutButton, layoutPrice, layoutValidOn;
    private CalroliaPrimaryButton btnReservation;
    private CoordinatorLayout layoutParent, parentBottomSheet;
    private BottomSheetBehaviorv2 mBottomSheetBehavior;
    private RelativeLayout layoutHotel, layoutHotelFlight;
    /**
     * Every venue mapped to the offer, including venues without open reservation. The reservation
     * click branches on this list's size, and gotoReservation filters it down to open venues.
     */
    private ArrayList<MappingOffersVenue> mappingOffersVenues;
    /**
     * Map links for the offer. Position i in itemsMaps matches mappingOffersMaps.get(i), which
     * lets ListenerMaps pass the chooser index straight to gotoMaps.
     */
    private ArrayList<MappingOffersMaps> mappingOffersMaps;
    private ArrayList<BaseItemModel> itemsMaps;
    /**
     * Chooser entries for open-reservation venues only, in mapping order. The index a user picks
     * therefore matches the filtered list that gotoReservation rebuilds.
     */
    private ArrayList<BaseItemModel> items;
    private ProgressDialog progress;
    /**
     * Current guest from local storage. When it is null, every analytics call in this class is
     * skipped, but navigation still happens.
     */
    private Guest guest;
    /**
     * Dotted separators that are shown or hidden together with their section's label and content.
     */
    private View dotLocation, dotValidOn, dotPeriod, dotPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offers_detail);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);


        // The custom toolbar becomes the action bar. The built-in title is disabled because
        // toolbarTitle is faded in and out by onOffsetChanged instead.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }
        // The toolbar sits under the status bar, so its top padding equals the status bar height
        // and keeps its icons below it.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        // Registers this activity's onOffsetChanged so toolbar colours follow how far the app bar
        // is collapsed.
        appBarLayout.addOnOffsetChangedListener(this);

        // The presenter gets the shared repository built from the local and server data sources
        // and reports back to this activity as its view.
        offersPresenter = new OffersPresenter(OffersRepository.getINSTANCE(OffersLocalDataSource.getINSTANCE(this), OffersServerDataSource.getINSTANCE(this)), this);
        showMenuShare = false;
        collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsingToolbarLayout);
        layoutParent = (CoordinatorLayout)findViewById(R.id.layout_parent);
        // Children of the parent coordinator are blocked from taking focus.
        layoutParent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parentBottomSheet = (CoordinatorLayout) findViewById(R.id.parent_bottomsheet);

        txtName = (TextView)findViewById(R.id.txt_name);
        lblLocation = (TextView)findViewById(R.id.location);
        txtLocation = (TextView)findViewById(R.id.txt_location);
        dotLocation = (View)findViewById(R.id.dotted3);
        // The location row stays hidden until a non-empty venue mapping calls showLocation. The
        // price section likewise waits for showPrice.
        hideLocation();

        lblValidOn = (TextView)findViewById(R.id.validon);
        txtLocationName = (TextView)findViewById(R.id.txt_location_name);
        layoutValidOn = (LinearLayout)findViewById(R.id.layout_validon);
        dotValidOn = (View)findViewById(R.id.dotted2);

        txtPeriod = (TextView)findViewById(R.id.stay_period);

        lblPrice = (TextView)findViewById(R.id.lbl_price);
        layoutPrice = (LinearLayout)findViewById(R.id.layout_price);
        dotPrice = (View)findViewById(R.id.dotted5);
        hidePrice();

        txtContent = (ExpandableTextView)findViewById(R.id.text_content);
        txtReadmore = (TextView)findViewById(R.id.txt_readmore);

        layoutPeriod = (LinearLayout)findViewById(R.id.layout_period);

        dotPeriod = (View)findViewById(R.id.dotted4);
        // The period separator, map link and reservation button start hidden. Population makes
        // them visible only when the offer has dates, map links or open-reservation venues.
        dotPeriod.setVisibility(View.GONE);
        layoutButton = (LinearLayout)findViewById(R.id.layout_button);
        btnReservation = (CalroliaPrimaryButton)findViewById(R.id.btn_reservation);
        txtViewMap = (TextView)findViewById(R.id.txt_view_map);

        txtViewMap.setVisibility(View.GONE);
        layoutButton.setVisibility(View.GONE);
        btnReservation.setVisibility(View.GONE);

        txtReadmore.setText(getResources().getString(R.string.ird_landing_item_showmore));

        // A peek height of 0 makes the collapsed sheet fully hidden. It only appears when an
        // accommodation reservation sets it to expanded.
        mBottomSheetBehavior = BottomSheetBehaviorv2.from(layoutParent.findViewById(R.id.layout_bottomsheet));
        mBottomSheetBehavior.setPeekHeight(0);

        // The dimmed backdrop behind the sheet starts fully transparent. onSlide raises its alpha
        // as the sheet rises.
        parentBottomSheet.getBackground().setAlpha(0);

        AnalyticHelper.init(this);

        guest = GuestEntityManager.getInstance(this).getGuest();

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // While the sheet is expanded, the backdrop takes clicks and a tap collapses the
                // sheet. In any other state the listener is removed and the backdrop is made
                // non-clickable, so touches reach the content underneath.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    parentBottomSheet.setClickable(true);
                    parentBottomSheet.setFocusable(true);
                    parentBottomSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    });

                } else {
                    parentBottomSheet.setOnClickListener(null);
                    parentBottomSheet.setClickable(false);
                    parentBottomSheet.setFocusable(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                float maxAlpha = 1;
                float minAlpha = 0;
                // The slide offset is clamped to 0..1 and scaled to 0..255 with min 0 and max 1.
                // For example, an offset of 0.5 gives 127.5, cast to 127. A negative offset while
                // hiding clamps to 0.
                final float alpha = (int)(minAlpha + (maxAlpha - minAlpha) * Math.max(0, Math.min(1, slideOffset)) * 255);
                parentBottomSheet.getBackground().setAlpha((int) alpha);
            }
        });

        layoutHotel = (RelativeLayout)layoutParent.findViewById(R.id.layout_hotel);
        layoutHotelFlight = (RelativeLayout)layoutParent.findViewById(R.id.layout_hotel_flight);

        // Keeps the hotel and hotel-plus-flight cards the same height on every layout pass by
        // giving the shorter card the taller one's measured height. For example, with hotel at
        // 120px and hotel-flight at 100px, hotel-flight is set to 120. When the heights are equal,
        // the else branch sets hotel to its own height.
        ViewTreeObserver vto = layoutHotel.getViewTreeObserver();
        vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                    int heightHotel = layoutHotel.getMeasuredHeight();
                    int heightHotelFlight = layoutHotelFlight.getMeasuredHeight();

                    // Nothing is resized until both cards have a positive measured height, which
                    // they lack before the first layout.
                    if(heightHotel > 0 && heightHotelFlight > 0)
                    {
                        if(heightHotel > heightHotelFlight)
                        {
                            RelativeLayout.LayoutParams relParms = (RelativeLayout.LayoutParams) layoutHotelFlight.getLayoutParams();
                            relParms.height = heightHotel;
                            layoutHotelFlight.setLayoutParams(relParms);
                        }
                        else
                        {
                            RelativeLayout.LayoutParams relParms = (RelativeLayout.LayoutParams) layoutHotel.getLayoutParams();
                            relParms.height = heightHotelFlight;
                            layoutHotel.setLayoutParams(relParms);
                        }
                    }
            }
        });


        // getExtras() is dereferenced directly, so this screen expects to be started with an
        // extras bundle. The id itself may be absent, in which case population is skipped.
        String offersId = getIntent().getExtras().getString(Constants.ID_KEY);

        if(guest != null)
        {
            AnalyticHelper.logEventPageDetail("OffersDetail", offersId, null, guest.getGuest_id());
        }

        // Reset before population, so the chooser list only holds venues added by the loops below.
        items = new ArrayList<>();

        if(offersId != null)
        {
            // Only the local copy is read here. A null result sends control to the fetch branch
            // further down.
            offersDetail = offersPresenter.getOffersById(offersId);
            mappingOffersVenues = OffersEntityManager.getInstance(this).getMappingByOffersId(offersId);

            if(offersDetail != null)
            {

                // The stored location id, defaulting to "1", is only used to name the location in
                // the Matomo page event. No location row means no event.
                String locationId = SharedPref.read("location_id", "1");
                Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);

                if (location != null)
                    MatomoHelper.init(this).mainOffersDetailPage(location.getName(), offersDetail.getId(), offersDetail.getTitle());

                // The category slug is compared case-insensitively. "accommodation" selects the
                // stay-period label and the room reservation button text. Every other slug gets
                // the visit-period label and the dining button text ("spa": the treatment one).
                if("accommodation".equalsIgnoreCase(offersDetail.getCategory_slug()))
                {
                    // The period row appears only when both start and end dates are non-null and
                    // non-empty. They are joined as "start - end", so a start of X and an end of Y
                    // show "X - Y".
                    if(offersDetail.getHappening_date_start() != null
                            && !"".equalsIgnoreCase(offersDetail.getHappening_date_start())
                            && offersDetail.getHappening_date_end() != null
                            && !"".equalsIgnoreCase(offersDetail.getHappening_date_end()))
                    {
                        txtPeriod.setText(getResources().getString(R.string.offer_detail_title_stayperiod));
                        String stringPeriod = offersDetail.getHappening_date_start() + " - " + offersDetail.getHappening_date_end();
                        createTextPeriod(stringPeriod);
                    }

                    // Venue titles are joined with ", ". With titles A, B and C, the counter
                    // reaches the list size on C, giving "A, B, C" with no trailing separator.
                    if(mappingOffersVenues != null && !mappingOffersVenues.isEmpty())
                    {
                        StringBuilder builder = new StringBuilder();
                        int no = 0;
                        for(MappingOffersVenue venues : mappingOffersVenues)
                        {
                            builder.append(venues.getTitle());
                            no++;
                            if(no == mappingOffersVenues.size()) {
                                builder.append("");
                            } else {
                                builder.append(", ");
                            }

                            // Any venue with open reservation makes the reservation button visible
                            // and adds a chooser entry. The text is rewritten on each match with
                            // the same value.
                            if(venues.getOpen_reservation())
                            {
                                layoutButton.setVisibility(View.VISIBLE);
                                btnReservation.setVisibility(View.VISIBLE);

                                btnReservation.setText(getResources().getString(R.string.menu_reservation_button));
                                items.add(new VenueChooserModel(40, venues.getTitle()));
                            }

                        }
                        // In the accommodation branch lblLocation keeps whatever text the layout
                        // gave it. Only the other branch rewrites the label.
                        showLocation();
                        txtLocation.setText(builder.toString());
                    }


                }
                else
                {

                    if(offersDetail.getHappening_date_start() != null
                            && !"".equalsIgnoreCase(offersDetail.getHappening_date_start())
                            && offersDetail.getHappening_date_end() != null
                            && !"".equalsIgnoreCase(offersDetail.getHappening_date_end()))
                    {
                        txtPeriod.setText(getResources().getString(R.string.offer_detail_title_visitperiod));
                        String stringPeriod = offersDetail.getHappening_date_start() + " - " + offersDetail.getHappening_date_end();
                        createTextPeriod(stringPeriod);
                    }


                    // The location label says spa treatment for the spa slug and reservation place
                    // for every other non-accommodation slug. This mirrors the button text chosen
                    // below.
                    if("spa".equalsIgnoreCase(offersDetail.getCategory_slug()))
                        lblLocation.setText(getResources().getString(R.string.offers_spa_landing_spa_treatment_text));
                    else
                        lblLocation.setText(getResources().getString(R.string.reservation_place_text));
                    if(mappingOffersVenues != null && !mappingOffersVenues.isEmpty())
                    {
                        StringBuilder builder = new StringBuilder();
                        int no = 0;
                        for(MappingOffersVenue venues : mappingOffersVenues)
                        {
                            builder.append(venues.getTitle());
                            no++;
                            if(no == mappingOffersVenues.size()) {
                                builder.append("");
                            } else {
                                builder.append(", ");
                            }

                            if(venues.getOpen_reservation())
                            {
                                layoutButton.setVisibility(View.VISIBLE);
                                btnReservation.setVisibility(View.VISIBLE);

                                btnReservation.setText(getResources().getString("spa".equalsIgnoreCase(offersDetail.getCategory_slug()) ? R.string.spa_detail_reservation_button : R.string.offers_dining_detail_reservation_button));
                                items.add(new VenueChooserModel(40, venues.getTitle()));
                            }

                        }
                        showLocation();
                        txtLocation.setText(builder.toString());
                    }

                }

                // Rebuilding the menu is what makes the share item visible, because
                // onPrepareOptionsMenu reads showMenuShare.
                if(offersDetail.getShare_url() != null
                        && !"".equalsIgnoreCase(offersDetail.getShare_url()))
                {
                    showMenuShare = true;
                    invalidateOptionsMenu();
                }

            }

            if(offersDetail != null){

                String[] imgs;

                if(offersDetail.getImages_url() != null)
                {
                    // Brackets are stripped and the remainder is split on '#', one entry per
                    // image. For example, "[a.jpg#b.jpg]" yields a.jpg and b.jpg.
                    imgs = offersDetail.getImages_url().replace("[" , "").replace("]" , "").split("#");

                    for(int i=0; i<imgs.length; i++) {
                        ImagesArray.add(imgs[i]);
                    }
                }

                // The valid-on section is shown whenever the offer exists, even if no rows are
                // added below.
                showValidOn();

                if(offersDetail.getProperty_location_name() != null
                        && !"".equalsIgnoreCase(offersDetail.getProperty_location_name()))
                {
                    txtLocationName.setText(offersDetail.getProperty_location_name());
                }

                if(offersDetail.getValid_on_formatted() != null)
                {
                    // Each '#' entry is a row split on '|' into title and value. The pipe is
                    // escaped because split takes a regular expression. For example,
                    // "[Mon|10:00#Tue]" gives rows Mon/10:00 and Tue with an empty value.
                    String[] valids = offersDetail.getValid_on_formatted().replace("[" , "").replace("]" , "").split("#");

                    for(int i=0; i<valids.length; i++){
                        String[] val = valids[i].split("\\|");

                        if(val.length >= 2)
                            createTextValidOn(val[0], val[1]);
                        else if(val.length >= 1)
                            createTextValidOn(val[0], "");

                    }
                }

                toolbarTitle.setText(offersDetail.getTitle());
                txtName.setText(offersDetail.getTitle());
                txtContent.setText(offersDetail.getDescription());

                // Attaches a layout listener that reveals the read-more link once the description
                // is found to be truncated.
                isEllipsis(txtContent, txtReadmore);

                itemsMaps = new ArrayList<>();
                mappingOffersMaps = OffersEntityManager.getInstance(this).getOffersMapsByOffersId(offersId);

                if(mappingOffersMaps != null && !mappingOffersMaps.isEmpty()){
                    for (MappingOffersMaps maps : mappingOffersMaps){
                        // The view-on-map link appears as soon as one map mapping exists. Each
                        // mapping adds a chooser entry at the same index.
                        txtViewMap.setVisibility(View.VISIBLE);
                        itemsMaps.add(new VenueChooserModel(40, maps.getMaps_name()));
                    }
                }

                // Every pricing row shows the price section and appends its label and description
                // when they are non-empty, followed by a 10dp spacer, in query order.
                ArrayList<MappingOffersPricing> mappingOffersPricings = OffersEntityManager.getInstance(this).getMappingOffersPricingById(offersId);

                for(MappingOffersPricing pricings : mappingOffersPricings){
                    showPrice();
                    if(pricings.getData_price_label() != null && !"".equalsIgnoreCase(pricings.getData_price_label()))
                    {
                        createTextPrice(pricings.getData_price_label());
                    }

                    if(pricings.getDescription() != null && !"".equalsIgnoreCase(pricings.getDescription()))
                    {
                        createTextDesc(pricings.getDescription());
                    }
                    createSpace();
                }

                // A non-empty price URL adds a tappable "see details" line after all pricing rows,
                // plus one more spacer.
                if(offersDetail.getPrice_url() != null && !"".equalsIgnoreCase(offersDetail.getPrice_url()))
                {
                    createTextSeeDetail(offersDetail.getPrice_url());
                    createSpace();
                }
            } else {
                // The offer is not stored locally, so a non-cancelable dialog blocks the screen
                // while all offers are requested with default parameters. loadData later hides it
                // and repopulates.
                showLoadingDialog();
                offersPresenter.getOffers(new OffersParams());
            }

        }

        final ConstraintLayout layoutViewpager = (ConstraintLayout) findViewById(R.id.layout_viewpager);

        // This is posted so it runs after layout, when the pager container has a measured height.
        // The pixel height is used directly as the scrim trigger.
        layoutViewpager.post(new Runnable() {
            public void run() {
                collapsingToolbarLayout.setScrimVisibleHeightTrigger(layoutViewpager.getHeight());
            }
        });
        bannerPager = (ViewPager) findViewById(R.id.viewpager);
        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);

        // The pager is always given at least one entry. With no images, a placeholder entry is
        // added and the indicator hidden. With exactly one image, the indicator is hidden as well.
        if (ImagesArray.isEmpty())
        {
            circleIndicator.setVisibility(View.INVISIBLE);
            ImagesArray.add("is empty");
        } else if(ImagesArray.size() <= 1) circleIndicator.setVisibility(View.INVISIBLE);

        // The adapter holds ImagesArray itself, which is why loadData can refill that list and
        // call notifyDataSetChanged.
        bannerAdapter = new TmpHotelBannerAdapter(OffersDetailActivity.this, ImagesArray);

        bannerPager.setAdapter(bannerAdapter);

        circleIndicator.setViewPager(bannerPager);

        // With more than one mapped venue, a chooser is built from the open-reservation entries.
        // With exactly one, that venue is reserved directly. No mapping means the click only logs
        // analytics.
        btnReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(guest != null)
                {
                    AnalyticHelper.logEventButtonClickDetail("OffersDetail", offersId, null, "reservation", guest.getGuest_id());
                }

                if(mappingOffersVenues != null && !mappingOffersVenues.isEmpty())
                {
                    // This compares the count of all mapped venues, not open ones. Two mappings
                    // with one open venue still open a chooser with a single entry.
                    if(mappingOffersVenues.size() > 1)
                    {
                        if(items != null && !items.isEmpty())
                        {
                            DialogVenueChooser dialogVenueChooser = new DialogVenueChooser(OffersDetailActivity.this, items, new Listener());
                        }
                    }
                    else
                    {
                        gotoReservation(0);
                    }

                }
            }
        });

        txtViewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(guest != null)
                {
                    AnalyticHelper.logEventButtonClickDetail("OffersDetail", offersId, null, "view_on_map", guest.getGuest_id());
                }

                // More than one map link opens a chooser. Otherwise gotoMaps(0) runs, which itself
                // does nothing when the list is null or empty.
                if(mappingOffersMaps != null && mappingOffersMaps.size() > 1)
                {
                    if(itemsMaps != null && !itemsMaps.isEmpty())
                    {
                        DialogVenueChooser dialogVenueChooser = new DialogVenueChooser(OffersDetailActivity.this, itemsMaps, new ListenerMaps());
                    }
                }
                else
                {
                    gotoMaps(0);
                }
            }
        });

        // Keeps the read-more text in step with the description's state: "show less" while
        // expanded, "show more" while collapsed.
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
                txtContent.toggle();
            }
        });
    }

    /**
     * Resolves the chosen map mapping to a stored MapsVenue by its maps id. The venue's fields are
     * copied into a MapsVenueContentModel for the map screen. An unknown venue id leads to no
     * navigation.
     */
    private void gotoMaps(int no)
    {
        if(mappingOffersMaps != null && !mappingOffersMaps.isEmpty())
        {
            MappingOffersMaps mapsVenue = mappingOffersMaps.get(no);

            MapsVenue venue = MapsVenueEntityManager.getInstance(this).getVenueById(mapsVenue.getMaps_id());

            if(venue != null)
            {
                MapsVenueContentModel contentModel = new MapsVenueContentModel();
                contentModel.id = venue.getVenue_id();
                contentModel.type = venue.getType();
                contentModel.slug = venue.getSlug();
                contentModel.title = venue.getTitle();
                contentModel.category = venue.getCategory();
                contentModel.description = venue.getDescription();
                contentModel.imageUrl = venue.getImage_url();
                contentModel.thumbnailUrl = venue.getThumbnail_url();
                contentModel.pointId = venue.getPoint_id();
                contentModel.relatedId = venue.getRelated_id();

                gotoMapVenue(contentModel);
            }
        }
    }

    /**
     * The map screen receives the venue model under END_VENUE_KEY.
     */
    private void gotoMapVenue(MapsVenueContentModel venue)
    {
        Intent intent = new Intent(OffersDetailActivity.this, MapActivity.class);
        intent.putExtra(Constants.END_VENUE_KEY, venue);
        startActivity(intent);
    }

    /**
     * Appends one price label line to layoutPrice in Roboto Medium with the price colour, full
     * width. Rows appear in the order the calls are made.
     */
    private void createTextPrice(String text){

        TextView textView = new TextView(this);

        Typeface custom_font = TypefaceUtils.load(getAssets(), "fonts/Roboto-Medium.ttf");
        textView.setTypeface(custom_font);
        textView.setText(text);
        textView.setGravity(Gravity.AXIS_PULL_AFTER);
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_offers_detail_price));
        textView.setTextColor(getResources().getColor(R.color.text_price_bajo_detail));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layoutPrice.addView(textView);
    }

    /**
     * Same style as the price label but in Roboto Regular with the light text colour, for the
     * pricing description beneath its label.
     */
    private void createTextDesc(String text) {
        TextView textView = new TextView(this);

        Typeface custom_font = TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf");
        textView.setTypeface(custom_font);
        textView.setText(text);
        textView.setGravity(Gravity.AXIS_PULL_AFTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_offers_detail_price));
        textView.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layoutPrice.addView(textView);
    }
    /**
     * Adds the tappable "see details" line. The price URL is captured so a tap opens it in
     * WebViewPdfActivity.
     */
    private void createTextSeeDetail(final String priceUrl) {
        TextView textView = new TextView(this);

        Typeface custom_font = TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf");
        textView.setTypeface(custom_font);
        textView.setText(getString(R.string.offers_landing_see_details_text));
        textView.setGravity(Gravity.AXIS_PULL_AFTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_hotel_detail_desc));
        textView.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoWebView(priceUrl);

            }
        });

        layoutPrice.addView(textView);
    }
    /**
     * A blank 10dp-high view that separates consecutive pricing groups inside layoutPrice.
     */
    private void createSpace() {
        View space = new View(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPixels(10.0f)));
        layoutPrice.addView(space);
    }

    /**
     * Appends the period line with a 4dp bottom margin, then shows the period container, its label
     * and its separator. Until this runs, the separator stays hidden from onCreate.
     */
    private void createTextPeriod(String text){

        TextView textView = new TextView(this);

        Typeface custom_font = TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf");
        textView.setTypeface(custom_font);
        textView.setText(text);
        textView.setGravity(Gravity.AXIS_PULL_AFTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_offers_detail_price));
        textView.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, AppUtils.dpToPixels(4.0f));
        textView.setLayoutParams(params);

        layoutPeriod.addView(textView);
        layoutPeriod.setVisibility(View.VISIBLE);
        txtPeriod.setVisibility(View.VISIBLE);
        dotPeriod.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one valid-on row with the title pinned to the left and the value pinned to the right.
     * Each row is appended to layoutValidOn.
     */
    private void createTextValidOn(String title, String text){

        RelativeLayout rowLayout = new RelativeLayout(this);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, AppUtils.dpToPixels(4.0f));
        rowLayout.setLayoutParams(layoutParams);

        TextView txtService = new TextView(this);

        // The value view gets the id R.id.text_content so the title's LEFT_OF rule can point at
        // it. RelativeLayout resolves that rule among this row's own children.
        txtService.setId(R.id.text_content);

        Typeface custom_font = TypefaceUtils.load(getAssets(), "fonts/Roboto-Medium.ttf");
        txtService.setTypeface(custom_font);
        txtService.setText(text);
        txtService.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_offers_detail_price));
        txtService.setTextColor(getResources().getColor(R.color.text_price_bajo_detail));
        RelativeLayout.LayoutParams layoutParamsRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        txtService.setLayoutParams(layoutParamsRight);

        TextView txtType = new TextView(this);
        custom_font = TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf");
        txtType.setTypeface(custom_font);
        txtType.setText(title);
        txtType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_offers_detail_price));
        txtType.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        RelativeLayout.LayoutParams layoutParamsLeft = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsLeft.addRule(RelativeLayout.LEFT_OF, R.id.text_content);
        txtType.setLayoutParams(layoutParamsLeft);

        rowLayout.addView(txtType);
        rowLayout.addView(txtService);

        layoutValidOn.addView(rowLayout);
    }

    /**
     * The menu is cleared and reinflated on every call, so each invalidateOptionsMenu picks up the
     * current showMenuShare value. Icons are reset to the white variants here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.item_share,menu);

        itemShare  = menu.findItem(R.id.menu_share);
        itemChat  = menu.findItem(R.id.menu_chat);

        itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
        itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));

        if(showMenuShare)
            itemShare.setVisible(true);
        else
            itemShare.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Home collapses an expanded bottom sheet first and only finishes the activity when the sheet
     * is not expanded. This matches onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home)
            if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            else
                finish();
        else if(id == R.id.menu_share)
            shareIntent();
        else if(id == R.id.menu_chat)
            gotoChat();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares plain text made of the offer title, a space and the share URL through the system
     * chooser. The item is only visible when the URL is non-empty.
     */
    private void shareIntent(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, offersDetail.getTitle() + " " + offersDetail.getShare_url());
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    @Override
    public void setPresenter(OffersContract.Presenter presenter) {
        offersPresenter = (OffersPresenter) presenter;
    }

    /**
     * The dialog is non-cancelable, so the screen stays blocked until hideLoadingDialog dismisses
     * it.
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

        // The dialog is dismissed only if it was created and is still showing, so calling this
        // without a prior showLoadingDialog does nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onGetDetailSuccess(OffersDetailResponse content) {

    }

    /**
     * Repeats the onCreate population for the offer id after a fetch. It clears and refills the
     * banner images and notifies the adapter, and leaves for the main screen if the offer is still
     * missing. Period, valid-on and price rows are appended to their layouts on each call, not
     * replaced.
     */
    @Override
    public void loadData() {
        hideLoadingDialog();

        String offersId = getIntent().getExtras().getString(Constants.ID_KEY);

        // The chooser list is rebuilt from scratch so its indices line up with the freshly read
        // venue mappings.
        items = new ArrayList<>();

        offersDetail = offersPresenter.getOffersById(offersId);
        mappingOffersVenues = OffersEntityManager.getInstance(this).getMappingByOffersId(offersId);

        if(offersDetail != null)
        {

            String locationId = SharedPref.read("location_id", "1");
            Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);

            if (location != null)
                MatomoHelper.init(this).mainOffersDetailPage(location.getName(), offersDetail.getId(), offersDetail.getTitle());

            if("accommodation".equalsIgnoreCase(offersDetail.getCategory_slug()))
            {
                if(offersDetail.getHappening_date_start() != null
                        && !"".equalsIgnoreCase(offersDetail.getHappening_date_start())
                        && offersDetail.getHappening_date_end() != null
                        && !"".equalsIgnoreCase(offersDetail.getHappening_date_end()))
                {
                    txtPeriod.setText(getResources().getString(R.string.offer_detail_title_stayperiod));
                    String stringPeriod = offersDetail.getHappening_date_start() + " - " + offersDetail.getHappening_date_end();
                    createTextPeriod(stringPeriod);
                }

                if(mappingOffersVenues != null && !mappingOffersVenues.isEmpty())
                {
                    StringBuilder builder = new StringBuilder();
                    int no = 0;
                    for(MappingOffersVenue venues : mappingOffersVenues)
                    {
                        builder.append(venues.getTitle());
                        no++;
                        if(no == mappingOffersVenues.size()) {
                            builder.append("");
                        } else {
                            builder.append(", ");
                        }

                        if(venues.getOpen_reservation())
                        {
                            layoutButton.setVisibility(View.VISIBLE);
                            btnReservation.setVisibility(View.VISIBLE);

                            btnReservation.setText(getResources().getString(R.string.menu_reservation_button));
                            items.add(new VenueChooserModel(40, venues.getTitle()));
                        }

                    }
                    showLocation();
                    txtLocation.setText(builder.toString());
                }


            }
            else
            {

                if(offersDetail.getHappening_date_start() != null
                        && !"".equalsIgnoreCase(offersDetail.getHappening_date_start())
                        && offersDetail.getHappening_date_end() != null
                        && !"".equalsIgnoreCase(offersDetail.getHappening_date_end()))
                {
                    txtPeriod.setText(getResources().getString(R.string.offer_detail_title_visitperiod));
                    String stringPeriod = offersDetail.getHappening_date_start() + " - " + offersDetail.getHappening_date_end();
                    createTextPeriod(stringPeriod);
                }

                if("spa".equalsIgnoreCase(offersDetail.getCategory_slug()))
                    lblLocation.setText(getResources().getString(R.string.offers_spa_landing_spa_treatment_text));
                else
                    lblLocation.setText(getResources().getString(R.string.reservation_place_text));

                if(mappingOffersVenues != null && !mappingOffersVenues.isEmpty())
                {
                    StringBuilder builder = new StringBuilder();
                    int no = 0;
                    for(MappingOffersVenue venues : mappingOffersVenues)
                    {
                        builder.append(venues.getTitle());
                        no++;
                        if(no == mappingOffersVenues.size()) {
                            builder.append("");
                        } else {
                            builder.append(", ");
                        }

                        if(venues.getOpen_reservation())
                        {
                            layoutButton.setVisibility(View.VISIBLE);
                            btnReservation.setVisibility(View.VISIBLE);

                            btnReservation.setText(getResources().getString("spa".equalsIgnoreCase(offersDetail.getCategory_slug()) ? R.string.spa_detail_reservation_button : R.string.offers_dining_detail_reservation_button));
                            items.add(new VenueChooserModel(40, venues.getTitle()));
                        }

                    }
                    showLocation();
                    txtLocation.setText(builder.toString());
                }

            }

            if(offersDetail.getShare_url() != null
                    && !"".equalsIgnoreCase(offersDetail.getShare_url()))
            {
                showMenuShare = true;
                invalidateOptionsMenu();
            }

        }

        if(offersDetail != null){

            String[] imgs;

            if(offersDetail.getImages_url() != null)
            {
                imgs = offersDetail.getImages_url().replace("[" , "").replace("]" , "").split("#");

                // Clearing drops the placeholder entry that onCreate added when no images were
                // known.
                ImagesArray.clear();
                for(int i=0; i<imgs.length; i++) {
                    ImagesArray.add(imgs[i]);
                }
            }

            if (bannerAdapter != null)
            {
                bannerAdapter.notifyDataSetChanged();
                // After refilling, the indicator is visible only when more than one image exists.
                // For example, three images show the dots and one image hides them.
                circleIndicator.setVisibility(ImagesArray.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            }

            showValidOn();

            if(offersDetail.getProperty_location_name() != null
                    && !"".equalsIgnoreCase(offersDetail.getProperty_location_name()))
            {
                txtLocationName.setText(offersDetail.getProperty_location_name());
            }

            if(offersDetail.getValid_on_formatted() != null)
            {
                String[] valids = offersDetail.getValid_on_formatted().replace("[" , "").replace("]" , "").split("#");

                for(int i=0; i<valids.length; i++){
                    String[] val = valids[i].split("\\|");

                    if(val.length >= 2)
                        createTextValidOn(val[0], val[1]);
                    else if(val.length >= 1)
                        createTextValidOn(val[0], "");

                }
            }

            toolbarTitle.setText(offersDetail.getTitle());
            txtName.setText(offersDetail.getTitle());
            txtContent.setText(offersDetail.getDescription());

            // A second layout listener may be added here besides the one from onCreate. Both only
            // ever set the link visible.
            isEllipsis(txtContent, txtReadmore);

            itemsMaps = new ArrayList<>();
            mappingOffersMaps = OffersEntityManager.getInstance(this).getOffersMapsByOffersId(offersId);

            if(mappingOffersMaps != null && !mappingOffersMaps.isEmpty()){
                for (MappingOffersMaps maps : mappingOffersMaps){
                    txtViewMap.setVisibility(View.VISIBLE);
                    itemsMaps.add(new VenueChooserModel(40, maps.getMaps_name()));
                }
            }

            ArrayList<MappingOffersPricing> mappingOffersPricings = OffersEntityManager.getInstance(this).getMappingOffersPricingById(offersId);

            for(MappingOffersPricing pricings : mappingOffersPricings){
                showPrice();
                if(pricings.getData_price_label() != null && !"".equalsIgnoreCase(pricings.getData_price_label()))
                {
                    createTextPrice(pricings.getData_price_label());
                }

                if(pricings.getDescription() != null && !"".equalsIgnoreCase(pricings.getDescription()))
                {
                    createTextDesc(pricings.getDescription());
                }
                createSpace();
            }

            if(offersDetail.getPrice_url() != null && !"".equalsIgnoreCase(offersDetail.getPrice_url()))
            {
                createTextSeeDetail(offersDetail.getPrice_url());
                createSpace();
            }


        } else {
            // With the offer still absent after fetching, the main screen is started. This
            // activity is not finished here.
            gotoMain();
        }
    }

    /**
     * CLEAR_TOP removes activities above an existing main screen in the task. NEW_TASK lets the
     * start work from any context state.
     */
    private void gotoMain()
    {
        Intent intent = new Intent(OffersDetailActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onGeneralError(String title, String message) {

    }

    @Override
    public void onGetIsChina(boolean isChina) {

    }


    /**
     * Result of the TableSolution reservation URL request made in gotoReservation. The web
     * reservation opens only when the response, params, data and URL are all present.
     */
    @Override
    public void onGetReservationUrluccess(DiningResResponse response, DiningResParams params) {

        if (response != null && params != null)
        {
            if(response.data != null && response.data.url != null)
                gotoWebReservation(response.data.url , response.data.token);


        }
    }

    /**
     * The web reservation screen receives the URL, the token, and a flag marking it as a
     * table-solution flow.
     */
    private void gotoWebReservation(String url, String token) {
        Intent intent = new Intent(OffersDetailActivity.this, WebViewTableSolutionActivity.class);
        intent.putExtra(Constants.RESPONSE_KEY, url);
        intent.putExtra(Constants.IS_TABLE_SOLUTION_KEY, true);
        intent.putExtra(Constants.TOKEN_KEY, token);
        startActivity(intent);
    }

    /**
     * Rebuilds the list of open-reservation venues and picks entry no, then routes by venue type.
     * Spa opens the spa reservation screen. Dining resolves the stored restaurant and chooses
     * Resdiary, TableSolution or the default preferences flow. Accommodation expands the booking
     * bottom sheet. For example, with venues [A closed, B open, C open], no = 1 selects C.
     */
    public void gotoReservation(int no)
    {
        ArrayList<MappingOffersVenue> mappingOffesVenuesFilters = new ArrayList<>();

        for(MappingOffersVenue mappingOffersVenue : mappingOffersVenues)
            if(mappingOffersVenue.getOpen_reservation())
                mappingOffesVenuesFilters.add(mappingOffersVenue);

        // The filter keeps mapping order, so no matches the position in items and in the chooser
        // built in onCreate or loadData.
        final MappingOffersVenue mappingOffersVenue = mappingOffesVenuesFilters.get(no);

        // Venues without a type, or with a type other than spa, dining or accommodation, lead to
        // no action.
        if(mappingOffersVenue != null && mappingOffersVenue.getType() != null)
        {
            if("spa".equalsIgnoreCase(mappingOffersVenue.getType()))
            {
                Intent intent = new Intent(OffersDetailActivity.this, ReservationSpaActivity.class);
                intent.putExtra(Constants.VENUE_ID_KEY, mappingOffersVenue.getVenue_id());
                intent.putExtra(Constants.OFFERS_ID_KEY, mappingOffersVenue.getOffers_id());
                intent.putExtra(Constants.VENUE_NAME_KEY, mappingOffersVenue.getTitle());
                intent.putExtra(Constants.TYPE_KEY, Constants.TYPE_SPA_OPENING);
                startActivity(intent);
            }
            else if("dining".equalsIgnoreCase(mappingOffersVenue.getType()))
            {
                // A dining venue with no stored HotelDining row leads to no navigation.
                HotelDining hotelDining = HotelDiningEntityManager.getInstance(OffersDetailActivity.this).getDiningById(mappingOffersVenue.getVenue_id());
                if(hotelDining != null)
                {
                    if((hotelDining.getReference_by() != null)
                        && ("resdiary".equalsIgnoreCase(hotelDining.getReference_by())))
                    {
                        gotoReservationResdiary(hotelDining, mappingOffersVenue.getOffers_id(), true);
                    }
                    else if((hotelDining.getReference_by() != null)
                            && ("TableSolution".equalsIgnoreCase(hotelDining.getReference_by())))
                    {
                        DiningResParams params = new DiningResParams();
                        // The request is asynchronous, and its answer arrives in
                        // onGetReservationUrluccess.
                        params.venueId = hotelDining.getId();

                        offersPresenter.getReservationUrl(params);
                    }
                    else
                    {
                        gotoReservationResdiary(hotelDining, mappingOffersVenue.getOffers_id(), false);
                    }

                }
            }
            else if("accommodation".equalsIgnoreCase(mappingOffersVenue.getType()))
            {
                // The card listeners are rebound on every call so they capture the venue just
                // chosen. A later selection replaces the earlier ones.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                layoutHotel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(guest != null)
                        {
                            AnalyticHelper.init(OffersDetailActivity.this);
                            AnalyticHelper.logEventPopupMenuDetail("bookNow", "hotel", "1", guest.getGuest_id());
                        }
                        // Books with the offer's promotion code and the chosen venue id used as
                        // the property id. goToBooking adds each extra only when it is non-empty.
                        goToBooking(offersDetail.getPromotion_code(), mappingOffersVenue.getVenue_id());

                    }
                });

                layoutHotelFlight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(guest != null)
                        {
                            AnalyticHelper.init(OffersDetailActivity.this);
                            AnalyticHelper.logEventPopupMenuDetail("bookNow", "flightHotel", "2", guest.getGuest_id());
                        }
                        gotoPickProperty();
                    }
                });

            }
        }

    }

    /**
     * Opens dining preferences for the restaurant and this offer. isResdiary tells the next screen
     * whether the venue is Resdiary-backed.
     */
    private void gotoReservationResdiary(HotelDining hotelDining, String offersId, boolean isResdiary)
    {

        if(hotelDining != null)
        {
            Intent intent = new Intent(OffersDetailActivity.this, ReservationDiningPreferencesActivity.class);
            intent.putExtra(Constants.VENUE_ID_KEY, hotelDining.getId());
            intent.putExtra(Constants.VENUE_NAME_KEY, hotelDining.getTitle());
            intent.putExtra(Constants.OFFERS_ID_KEY, offersId);
            intent.putExtra(Constants.IS_RESDIARY_KEY, isResdiary);
            intent.putExtra(Constants.TYPE_KEY, Constants.TYPE_DINING_OPENING);
            startActivity(intent);
        }

    }

    /**
     * Besides opening the PDF viewer, this collapses the bottom sheet so it is closed when the
     * user returns.
     */
    private void gotoWebView(String priceUrl) {
        Intent intent = new Intent(OffersDetailActivity.this, WebViewPdfActivity.class);
        intent.putExtra(Constants.RESPONSE_KEY, priceUrl);
        startActivity(intent);

        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Starts property selection for the hotel-plus-flight path and collapses the sheet behind it.
     */
    private void gotoPickProperty()
    {
        Intent intent = new Intent(OffersDetailActivity.this, BookPickPropertyActivity.class);
        startActivity(intent);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Extras are added only for non-empty values, so BookActivity sees no key at all rather than
     * an empty string.
     */
    private void goToBooking(String promoCodeData, String propertyId)
    {
        Intent intent = new Intent(OffersDetailActivity.this, BookActivity.class);
        if(promoCodeData != null && !"".equalsIgnoreCase(promoCodeData))
        {
            intent.putExtra(Constants.PROMO_CODE_KEY, promoCodeData);
        }

        if(propertyId != null && !"".equalsIgnoreCase(propertyId))
        {
            intent.putExtra(Constants.PROPERTY_ID_KEY, propertyId);
        }

        startActivity(intent);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Chat is opened with the offer as a message reference. The transaction type is set only for
     * the accommodation, spa and dining slugs. With no offer loaded, chat starts without extras.
     */
    private void gotoChat(){
        Intent intent = new Intent(OffersDetailActivity.this, ChatActivity.class);
        if(offersDetail != null)
        {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, offersDetail.getId());
            if("accommodation".equalsIgnoreCase(offersDetail.getCategory_slug()))
                intent.putExtra(Constants.TRANSACTION_TYPE_KEY, "accommodation-offer");
            else if("spa".equalsIgnoreCase(offersDetail.getCategory_slug()))
                intent.putExtra(Constants.TRANSACTION_TYPE_KEY, "spa-offer");
            else if("dining".equalsIgnoreCase(offersDetail.getCategory_slug()))
                intent.putExtra(Constants.TRANSACTION_TYPE_KEY, "dining-offer");

            intent.putExtra(Constants.TRANSACTION_NAME_KEY, offersDetail.getTitle());
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
            intent.putExtra(Constants.ID_KEY, offersDetail.getId());
        }
        startActivity(intent);
    }

    /**
     * Shows the location label, value and separator together. It is called only after a non-empty
     * venue list has been joined.
     */
    private void showLocation()
    {
        dotLocation.setVisibility(View.VISIBLE);
        txtLocation.setVisibility(View.VISIBLE);
        lblLocation.setVisibility(View.VISIBLE);
    }

    private void hideLocation()
    {
        dotLocation.setVisibility(View.GONE);
        txtLocation.setVisibility(View.GONE);
        lblLocation.setVisibility(View.GONE);
    }

    /**
     * There is no matching hide method. The valid-on section stays as the layout defines it until
     * an offer is populated.
     */
    private void showValidOn()
    {
        dotValidOn.setVisibility(View.VISIBLE);
        layoutValidOn.setVisibility(View.VISIBLE);
        lblValidOn.setVisibility(View.VISIBLE);
    }

    private void showPrice()
    {
        layoutPrice.setVisibility(View.VISIBLE);
        lblPrice.setVisibility(View.VISIBLE);
        dotPrice.setVisibility(View.VISIBLE);
    }

    /**
     * Runs once in onCreate, so the price section stays hidden for offers without pricing rows.
     */
    private void hidePrice()
    {
        layoutPrice.setVisibility(View.GONE);
        lblPrice.setVisibility(View.GONE);
        dotPrice.setVisibility(View.GONE);
    }

    /**
     * Passes the chooser index to gotoMaps. The index is valid because itemsMaps was built in
     * mappingOffersMaps order.
     */
    private class ListenerMaps implements DialogVenueChooser.DialogListener {
        @Override
        public void onItemClicked(int no) {
            gotoMaps(no);
        }
    }

    /**
     * Passes the chooser index to gotoReservation, whose filtered list is built in the same order
     * as items.
     */
    private class Listener implements DialogVenueChooser.DialogListener {
        @Override
        public void onItemClicked(int no) {
            gotoReservation(no);
        }
    }

    /**
     * Back closes an expanded booking sheet before it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        else
            finish();
    }

    /**
     * The collapse fraction is |offset| divided by the scroll range. For example, with a range of
     * 500, an offset of -500 gives 1.0, so the title fades in over 300ms and the icons turn black.
     * An offset of -250 gives 0.5, so the title fades out over 100ms and the icons turn white. A
     * zero range gives NaN, which fails both tests and changes nothing.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        float totalscroll = appBarLayout.getTotalScrollRange();
        float currentscroll = Math.abs(i);

        float percentage = currentscroll / totalscroll;

        if (percentage == 1f && isHideToolbarView) {
            toolbarTitle.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);

            if(itemShare != null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_black));
            if(itemChat != null)
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_black));

            // Flipping the flag stops this branch from running again until the bar starts to
            // expand.
            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {

            toolbarTitle.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);

            if(itemShare != null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
            if(itemChat != null)
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));

            isHideToolbarView = !isHideToolbarView;
        }
    }
    /**
     * On every layout pass, checks whether the text's last line is ellipsized and, if so, shows
     * the read-more link. The listener is never removed and never hides the link again.
     */
    private void isEllipsis(final TextView textView, final TextView txtReadmore)
    {
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                    Layout layout = textView.getLayout();

                    if(layout != null){
                        int lines = layout.getLineCount();
                        if(lines > 0){
                            // The ellipsis count of the last laid-out line is the check used. A
                            // positive count means the text was cut at the line limit.
                            int ellipsisCount = layout.getEllipsisCount(lines-1);
                            if(ellipsisCount > 0){
                                txtReadmore.setVisibility(View.VISIBLE);
                            }
                        }
                    }

            }
        });
    }

}
