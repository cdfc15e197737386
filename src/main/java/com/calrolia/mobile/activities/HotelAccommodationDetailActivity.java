/*
 * Shows one hotel accommodation, looked up by the id in the launching intent, with its title,
 * description, amenities, image banner, optional 360 thumbnail and optional map button. onCreate
 * does all setup in order: it binds views, builds the presenter, fetches the record and fills the
 * views, then wires a bottom sheet with two booking paths, the banner pager and the read-more
 * toggles. The book button either opens ContactUsBajoActivity or expands that sheet, depending on
 * the property's can_book flag. Back and up close an expanded sheet before leaving. The collapsing
 * app bar drives a title fade and an icon colour switch through onOffsetChanged, and
 * isHideToolbarView remembers which of the two states was last applied.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.adapters.TmpHotelBannerAdapter;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodation;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.models.MapsVenueContentModel;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.calrolia.mobile.views.ExpandableTextView;
import com.calrolia.mobile.views.RoundedTransformation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class HotelAccommodationDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, HotelContract.View{

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    /**
     * Banner image URLs filled from the accommodation's images string in onCreate. Before the
     * adapter gets the list it always holds at least one entry.
     */
    private ArrayList<String> ImagesArray = new ArrayList<>();
    private TmpHotelBannerAdapter bannerAdapter;
    private ViewPager bannerPager;
    private CircleIndicator circleIndicator;
    private CalroliaPrimaryButton btnBook;
    private ImageButton btnViewMap;
    /**
     * True after the toolbar title has been faded out and the white icons applied. False after the
     * title has been faded in and the black icons applied. It flips on each change, so each fade
     * runs once per crossing of the fully collapsed point.
     */
    private boolean isHideToolbarView = false;
    private TextView toolbarTitle, txtTitle;
    private HotelPresenter hotelPresenter;
    private HotelAccommodation hotelAccommodation;
    private String currentLocationId;
    private MenuItem itemShare;
    /**
     * Read by onPrepareOptionsMenu. It is set true only when the accommodation has a non-empty
     * url, so the share action never appears without something to share.
     */
    private boolean showMenuShare;
    /**
     * Drives the booking options sheet. Its states are compared against BottomSheetBehavior
     * constants throughout this class.
     */
    private BottomSheetBehaviorv2 mBottomSheetBehavior;
    private CoordinatorLayout layoutParent;
    private CoordinatorLayout parentBottomSheet;
    private ExpandableTextView txtContent, txtAmenities;
    private TextView txtReadmoreContent, txtReadmoreAmenities, labelAmenities;
    private LinearLayout layoutButton;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView thumb360, icThumb360;
    private View thumb360Overlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_accommodation_detail);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        txtTitle = findViewById(R.id.txt_title);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }
        // Pads the toolbar by the status bar height so that its content sits below the status bar.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        // Registers this activity so that onOffsetChanged runs on every app bar scroll.
        appBarLayout.addOnOffsetChangedListener(this);
        hotelPresenter = new HotelPresenter(
                HotelRepository.getINSTANCE(
                HotelLocalDataSource.getINSTANCE(this),
                HotelServerDataSource.getINSTANCE(this)),
                this);
        // Read with an empty default, while the location lookup below reads the same key with a
        // default of "1".
        currentLocationId = SharedPref.read("location_id", "");
        showMenuShare = false;
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        thumb360 = findViewById(R.id.thumbnail_360);
        thumb360Overlay = findViewById(R.id.thumbnail_360_overlay);
        icThumb360 = findViewById(R.id.ic_thumbnail_360);
        layoutParent = findViewById(R.id.layout_parent);
        parentBottomSheet = findViewById(R.id.parent_bottomsheet);
        txtContent = findViewById(R.id.text_content);
        txtReadmoreContent = findViewById(R.id.txt_readmore_content);
        txtAmenities = findViewById(R.id.text_amenities);
        txtReadmoreAmenities = findViewById(R.id.txt_readmore_amenities);
        labelAmenities = findViewById(R.id.label_amenities);
        bannerPager = findViewById(R.id.viewpager);
        circleIndicator = findViewById(R.id.indicator);
        layoutButton = findViewById(R.id.layout_button);
        btnBook = findViewById(R.id.btn_book);
        btnViewMap = findViewById(R.id.btn_view_map);
        btnViewMap.setVisibility(View.GONE);

        txtReadmoreContent.setText(getResources().getString(R.string.ird_landing_item_showmore));
        txtReadmoreAmenities.setText(getResources().getString(R.string.ird_landing_item_showmore));

        String locId = SharedPref.read("location_id", "1");
        Location currentLocation = LocationEntityManager.getInstance(this)
                .getLocationById(locId);

        // The accommodation id must arrive as an intent extra under Constants.ID_KEY. Without it,
        // none of the content views are filled.
        String hotelAccommodationId = getIntent().getExtras().getString(Constants.ID_KEY);
        if (hotelAccommodationId != null) {
            hotelAccommodation = hotelPresenter.getAccommodationById(hotelAccommodationId);
            if (hotelAccommodation != null) {
                if (currentLocation != null) {
                    // The analytics page event is sent only when the stored location resolves to a
                    // Location, because the location name is one of its arguments.
                    MatomoHelper.init(this).mainExploreRoomDetailPage(currentLocation.getName(),
                            hotelAccommodation.getProperty_name(), hotelAccommodation.getId(),
                            hotelAccommodation.getTitle());
                }
                txtTitle.setText(hotelAccommodation.getTitle());
                toolbarTitle.setText(hotelAccommodation.getTitle());
                // A property id equal to "6" (compared case-insensitively) switches the button
                // text to the enquire string. Any other id, or no id, keeps the book text.
                if (hotelAccommodation.getProperty_id() != null &&
                        "6".equalsIgnoreCase(hotelAccommodation.getProperty_id())){
                    btnBook.setText(getResources().getString(R.string.boat_detail_button_enquire));
                } else {
                    btnBook.setText(getResources().getString(R.string.accommodation_book_button));
                }
                if (hotelAccommodation.getDescription() != null &&
                        !"".equalsIgnoreCase(hotelAccommodation.getDescription())) {
                    txtContent.setVisibility(View.VISIBLE);
                    txtContent.setText(hotelAccommodation.getDescription());
                    // The read-more link starts hidden and is shown by isEllipsis only once layout
                    // shows the description is cut off.
                    isEllipsis(txtContent, txtReadmoreContent);

                }
                if (hotelAccommodation.getUrl() != null &&
                        !"".equalsIgnoreCase(hotelAccommodation.getUrl())) {
                    showMenuShare = true;
                    // Rebuilds the options menu so that onPrepareOptionsMenu sees showMenuShare as
                    // true and shows the share item.
                    invalidateOptionsMenu();
                }
                if (hotelAccommodation.getAmenities_mobile() != null &&
                        !"".equalsIgnoreCase(hotelAccommodation.getAmenities_mobile())) {
                    txtAmenities.setVisibility(View.VISIBLE);
                    labelAmenities.setVisibility(View.VISIBLE);
                    txtAmenities.setText(hotelAccommodation.getAmenities_mobile());
                    isEllipsis(txtAmenities, txtReadmoreAmenities);
                }
                if (hotelAccommodation.getMaps() != null &&
                        !"".equalsIgnoreCase(hotelAccommodation.getMaps())) {
                    btnViewMap.setVisibility(View.VISIBLE);
                }
                // The images value is stored as one string. Brackets are removed and the rest is
                // split on '#'. For example, "[a.jpg#b.jpg]" gives two entries, "a.jpg" and
                // "b.jpg". An empty string gives one empty entry.
                String[] imgList = hotelAccommodation.getImages().replace("[", "")
                        .replace("]","").split("#");
                for (int i=0; i<imgList.length;i++) {
                    ImagesArray.add(imgList[i]);
                }
                if (hotelAccommodation.getImage_360() != null &&
                        !"".equalsIgnoreCase(hotelAccommodation.getImage_360())) {
                    thumb360.setVisibility(View.VISIBLE);
                    thumb360Overlay.setVisibility(View.VISIBLE);
                    icThumb360.setVisibility(View.VISIBLE);
                    // Loads the 360 thumbnail with 4dp rounded corners, cropped to fill the view.
                    // A tap opens Image360ViewerActivity with the 360 image value and the title.
                    Picasso.get().load(hotelAccommodation.getImage_360())
                            .transform(new RoundedTransformation(AppUtils.dpToPixels(4), 0))
                            .fit().centerCrop().into(thumb360);
                    thumb360.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HotelAccommodationDetailActivity.this,
                                    Image360ViewerActivity.class);
                            intent.putExtra(Constants.ID_KEY, hotelAccommodation.getImage_360());
                            intent.putExtra(Constants.TITLE_KEY, hotelAccommodation.getTitle());
                            startActivity(intent);
                        }
                    });
                }
            }

        }

        // Peek height 0 keeps the collapsed sheet fully off screen. The dim background starts
        // transparent, and onSlide fades it in while the sheet rises.
        mBottomSheetBehavior = BottomSheetBehaviorv2.from(layoutParent.findViewById(R.id.layout_bottomsheet));
        mBottomSheetBehavior.setPeekHeight(0);
        parentBottomSheet.getBackground().setAlpha(0);
        AnalyticHelper.init(this);
        // The guest is read once here. The click listeners below use this value, and they log
        // analytics only when a guest exists.
        Guest guest = GuestEntityManager.getInstance(this)
                .getGuest();
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 3 = expanded
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // While the sheet is expanded, the dimmed parent becomes a tap target that
                    // collapses the sheet. In any other state its listener is removed and it is
                    // made non-clickable, so it no longer consumes taps.
                    parentBottomSheet.setClickable(true);
                    parentBottomSheet.setFocusable(true);
                    parentBottomSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 4 = collapsed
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
            public void onSlide(View bottomSheet, float slideOffset) {
                // Clamps the slide offset to the range 0 to 1 and scales it to a 0 to 255 alpha.
                // For example, an offset of 0.5 gives 127.5, which the int cast truncates to 127.
                // With minAlpha at 0 there is no shift.
                float alpha = Math.min(1, Math.max(0, slideOffset));
                float minAlpha = 0;
                int resultingAlpha = (int) ((alpha - minAlpha) * 255);
                parentBottomSheet.getBackground().setAlpha(resultingAlpha);
            }
        });

        final RelativeLayout layoutHotel = layoutParent.findViewById(R.id.layout_hotel);
        // The first sheet option logs a "hotel" booking event, then opens BookActivity through the
        // no-argument gotoBook.
        layoutHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (guest != null) {
                    AnalyticHelper.init(HotelAccommodationDetailActivity.this);
                    AnalyticHelper.logEventPopupMenuDetail("bookNow", "hotel",
                            "1", guest.getGuest_id());
                }
                gotoBook();
            }
        });

        final RelativeLayout layoutHotelFlight = layoutParent.findViewById(R.id.layout_hotel_flight);
        // Once both option rows are measured, the shorter row is given the taller row's height so
        // that the two match. For example, with heights 120 and 90 the second row is set to 120.
        // When the heights are equal, the else branch writes the same height back. The listener is
        // never removed, so this check runs on every layout pass.
        layoutHotel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int hotelH = layoutHotel.getMeasuredHeight();
                int hotelFlightH = layoutHotelFlight.getMeasuredHeight();
                if (hotelH > 0 && hotelFlightH > 0) {
                    if (hotelH > hotelFlightH) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutHotelFlight.getLayoutParams();
                        layoutParams.height = hotelH;
                        layoutHotelFlight.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutHotel.getLayoutParams();
                        layoutParams.height = hotelFlightH;
                        layoutHotel.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        // The second sheet option logs a "flightHotel" booking event and opens
        // BookPickPropertyActivity.
        layoutHotelFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guest != null) {
                    AnalyticHelper.init(HotelAccommodationDetailActivity.this);
                    AnalyticHelper.logEventPopupMenuDetail("bookNow", "flightHotel",
                            "2", guest.getGuest_id());
                }
                gotoPickProperty();
            }
        });

        // An empty list gets one "is empty" entry so the adapter always has a page. With one image
        // or fewer, the page indicator is hidden.
        if (ImagesArray.isEmpty()) {
            ImagesArray.add("is empty");
            circleIndicator.setVisibility(View.INVISIBLE);
        } else if (ImagesArray.size() <=1 ) {
            circleIndicator.setVisibility(View.INVISIBLE);
        }

        bannerAdapter = new TmpHotelBannerAdapter(this, ImagesArray);
        bannerPager.setAdapter(bannerAdapter);
        circleIndicator.setViewPager(bannerPager);
        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The book analytics event is sent only when the current location resolves,
                // although the location itself is not passed to the event.
                if (currentLocation != null && hotelAccommodation != null) {
                    MatomoHelper.init(HotelAccommodationDetailActivity.this).
                            mainExploreRoomDetailBookEvent(hotelAccommodation.getProperty_name(),
                                    hotelAccommodation.getId(), hotelAccommodation.getTitle());
                }
                // Looks up the local property for this accommodation. When it exists and can_book
                // is explicitly false, it opens the contact screen with the first banner image,
                // which may be the empty-list entry. In every other case (property not found,
                // can_book null, or can_book true) it expands the booking sheet instead.
                if (hotelAccommodation != null && hotelAccommodation.getProperty_id() != null &&
                        !"".equalsIgnoreCase(hotelAccommodation.getProperty_id())) {
                    CalroliaProperty localProperty = PropertyEntityManager.getInstance(
                            HotelAccommodationDetailActivity.this).getPropertyById(
                                    hotelAccommodation.getProperty_id());
                    if (localProperty != null && localProperty.getCan_book() != null &&
                            !localProperty.getCan_book()) {
                        if (ImagesArray != null && !ImagesArray.isEmpty())
                            gotoBook(hotelAccommodation.getId(), hotelAccommodation.getTitle(),
                                    ImagesArray.get(0));
                        else
                            gotoBook(hotelAccommodation.getId(), hotelAccommodation.getTitle(), "");

                    } else {
                        // 3 = expanded
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

            }
        });
        btnViewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map button is shown only for a non-empty maps value. The click resolves that
                // value to a MapsVenue, copies its fields into a MapsVenueContentModel and opens
                // the map with it. If no venue matches, the tap does nothing.
                if (hotelAccommodation != null && hotelAccommodation.getMaps() != null &&
                        !"".equalsIgnoreCase(hotelAccommodation.getMaps())) {

                    if (currentLocation != null) {
                        MatomoHelper.init(HotelAccommodationDetailActivity.this).
                                mainExploreRoomDetailMapEvent(hotelAccommodation.getProperty_name(),
                                        hotelAccommodation.getId(), hotelAccommodation.getTitle());
                    }

                    MapsVenue mapsVenue = MapsVenueEntityManager.getInstance(
                            HotelAccommodationDetailActivity.this).getVenueById(
                                    hotelAccommodation.getMaps());
                    if (mapsVenue != null) {
                        MapsVenueContentModel mapsVenueContentModel = new MapsVenueContentModel();
                        mapsVenueContentModel.id = mapsVenue.getVenue_id();
                        mapsVenueContentModel.type = mapsVenue.getType();
                        mapsVenueContentModel.slug = mapsVenue.getSlug();
                        mapsVenueContentModel.title = mapsVenue.getTitle();
                        mapsVenueContentModel.category = mapsVenue.getCategory();
                        mapsVenueContentModel.description = mapsVenue.getDescription();
                        mapsVenueContentModel.imageUrl = mapsVenue.getImage_url();
                        mapsVenueContentModel.thumbnailUrl = mapsVenue.getThumbnail_url();
                        mapsVenueContentModel.pointId = mapsVenue.getPoint_id();
                        mapsVenueContentModel.relatedId = mapsVenue.getRelated_id();

                        gotoMapVenue(mapsVenueContentModel);
                    }
                }
            }
        });
        // Keeps the link text in step with the description's state: "show less" while it is
        // expanded and "show more" while it is collapsed. Tapping the link toggles the text.
        txtContent.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                txtReadmoreContent.setText(getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                txtReadmoreContent.setText(getResources().getString(R.string.ird_landing_item_showmore));
            }
        });
        txtReadmoreContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtContent.toggle();
            }
        });
        // Applies the same expand and collapse wiring to the amenities text and its read-more
        // link.
        txtAmenities.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                txtReadmoreAmenities.setText(getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                txtReadmoreAmenities.setText(getResources().getString(R.string.ird_landing_item_showmore));
            }
        });
        txtReadmoreAmenities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAmenities.toggle();
            }
        });

        ConstraintLayout layoutViewpager = findViewById(R.id.layout_viewpager);
        // Posted so that the height is read after the view has been laid out. This makes the
        // toolbar scrim appear once the collapsing bar has scrolled past the banner's height.
        layoutViewpager.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbarLayout.setScrimVisibleHeightTrigger(
                        layoutViewpager.getHeight());
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and re-inflated on every invalidateOptionsMenu call, so itemShare
        // always refers to the current item. Its icon is set to white on each rebuild, whatever
        // the app bar's position.
        menu.clear();
        getMenuInflater().inflate(R.menu.item_share, menu);
        itemShare = menu.findItem(R.id.menu_share);
        menu.findItem(R.id.menu_chat).setVisible(false);
        itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
        if (showMenuShare)
            itemShare.setVisible(true);
        else
            itemShare.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up mirrors onBackPressed: an expanded sheet is collapsed first, and only otherwise does
        // the activity finish.
        if (id == android.R.id.home) {
            // 3 = expanded, 4 = collapsed
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                finish();
            }
        } else if (id == R.id.menu_share) {
            shareIntent();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the title and url joined by a space as plain text through the system chooser. This is
     * reachable only from the share item, which is visible only when the url is non-empty.
     */
    private void shareIntent() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, hotelAccommodation.getTitle() + " " +
                hotelAccommodation.getUrl());
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * The presenter passed in must be a HotelPresenter, or the cast throws.
     */
    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        hotelPresenter = (HotelPresenter) presenter;
    }

    /**
     * The HotelContract.View callbacks from here on have empty bodies. The only data this screen
     * takes from the presenter is the value returned by getAccommodationById.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onGeneralError(String title, String message) {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse response) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {

    }

    @Override
    public void onDataNotChanged() {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse response) {

    }

    /**
     * Opens MapActivity with the venue model under END_VENUE_KEY, so the map can show it as the
     * destination venue.
     */
    private void gotoMapVenue(MapsVenueContentModel mapsVenueContentModel) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra(Constants.END_VENUE_KEY, mapsVenueContentModel);
        startActivity(intent);
    }

    /**
     * Starts the property picker, then collapses the sheet so that it is closed when the user
     * returns.
     */
    private void gotoPickProperty(){
        Intent intent = new Intent(this, BookPickPropertyActivity.class);
        startActivity(intent);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Opens ContactUsBajoActivity with the accommodation id, title and image, plus HOTEL_BAJO set
     * to "else". The image is an empty string when no banner entry exists.
     */
    private void gotoBook(String id, String name, String image){
        Intent intent = new Intent(this, ContactUsBajoActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        intent.putExtra(Constants.TITLE_KEY, name);
        intent.putExtra(Constants.IMAGE_KEY, image);
        intent.putExtra(Constants.HOTEL_BAJO, "else");
        startActivity(intent);
    }

    /**
     * Opens BookActivity, passing the property id only when the accommodation was found. It then
     * collapses the sheet so that it is closed on return.
     */
    private void gotoBook(){
        Intent intent = new Intent(this, BookActivity.class);
        if (hotelAccommodation != null)
            intent.putExtra(Constants.PROPERTY_ID_KEY, hotelAccommodation.getProperty_id());
        startActivity(intent);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an expanded sheet instead of leaving the screen.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            finish();
        }
    }

    /**
     * Shows the read-more link once layout reports ellipsized characters on the last visible line.
     * The listener is never removed and never hides the link, so once the link is shown it stays
     * visible.
     */
    private void isEllipsis(TextView txt, TextView txtRead) {
        final TextView text = txt;
        final TextView txtRd = txtRead;
        text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = text.getLayout();
                if(layout!=null){
                    int lines = layout.getLineCount();
                    if(lines > 0)
                        if(layout.getEllipsisCount(lines-1) > 0)
                            txtRd.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Converts the app bar offset into a collapse fraction. For example, an offset of -300
        // with a scroll range of 300 gives 1.0 (fully collapsed), and -150 gives 0.5.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        // At full collapse with the title faded out, the title fades in over 300 ms and the back
        // and share icons switch to black. Below full collapse with the title shown, the title
        // fades out over 100 ms and the icons return to white. The share icon changes only once
        // the menu has been built.
        if (percentage == 1f && isHideToolbarView) {
            toolbarTitle.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
            if (itemShare != null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_black));

            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {
            toolbarTitle.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
            if (itemShare != null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
            isHideToolbarView = !isHideToolbarView;
        }
    }
}
