/*
 * Shows the detail screen for one flora or fauna record, found by the id and category passed in
 * the launching intent. onCreate binds the views, loads the record through HotelPresenter's direct
 * return value and fills in the names, the description and an image banner. A map button appears
 * only when the record has a maps value; tapping it resolves that value to a locally stored venue
 * and opens MapActivity. As the app bar scrolls, onOffsetChanged fades the toolbar title in or out
 * and swaps the back icon between black and white, using a flag so that each change happens once
 * per transition.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.HotelFloraFauna;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.MappingSpaMaps;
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
import com.calrolia.mobile.views.ExpandableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class HotelFloraFaunaDetailActivity extends BaseActivity
        implements AppBarLayout.OnOffsetChangedListener, HotelContract.View {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView mTitle;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private HotelPresenter hotelPresenter;
    private ExpandableTextView txtContent;
    private TextView txtReadmore;
    private TextView txtLatinName, txtName;
    private TmpHotelBannerAdapter bannerAdapter;
    /**
     * Banner image URLs parsed from the record's images string, in stored order; onCreate adds one
     * fixed entry when nothing was parsed, so the banner always has at least one page.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    private ViewPager bannerPager;
    private CircleIndicator circleIndicator;
    /**
     * True while the toolbar title is faded out. It starts false, so the first offset callback
     * with the bar not fully collapsed fades the title out and sets it.
     */
    private boolean isHideToolbarView = false;
    /**
     * The record loaded in onCreate. It stays null when the id or category extra is missing or the
     * lookup finds nothing; then the names, banner and map button are never filled or shown.
     */
    private HotelFloraFauna hotelFloraFauna;
    private LinearLayout layoutButton;
    private CalroliaPrimaryButton btnViewMap;
    private ArrayList<MappingSpaMaps> mappingSpaMaps;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_flora_fauna_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }

        // Pads the toolbar by the status bar height so its back icon and title sit below the
        // status bar rather than under it.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        // From here on, onOffsetChanged runs on every vertical offset change of the app bar.
        appBarLayout.addOnOffsetChangedListener(this);
        // The presenter wraps the repository singleton built from the local and server sources,
        // and takes this activity as its view.
        hotelPresenter = new HotelPresenter(
                HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this),
                HotelServerDataSource.getINSTANCE(this)), this);
        txtContent = (ExpandableTextView) findViewById(R.id.text_content);
        txtReadmore = (TextView) findViewById(R.id.txt_readmore);
        txtLatinName = (TextView) findViewById(R.id.txt_latin_name);
        txtName = (TextView) findViewById(R.id.txt_name);
        layoutButton = (LinearLayout) findViewById(R.id.layout_button);
        btnViewMap = (CalroliaPrimaryButton) findViewById(R.id.btn_view_map);
        // The map button and its container start hidden and are shown only once a record with a
        // non-empty maps value is loaded.
        layoutButton.setVisibility(View.GONE);
        btnViewMap.setVisibility(View.GONE);
        // The label starts as "show more" to match the collapsed text; the expand listener below
        // switches it on each toggle.
        txtReadmore.setText(getResources().getString(R.string.ird_landing_item_showmore));

        Bundle bundle = getIntent().getExtras();
        // The intent must carry an extras bundle. The id or the category may be absent, and then
        // no record is loaded.
        String id = bundle.getString(Constants.ID_KEY);
        String category = bundle.getString(Constants.CATEGORY_KEY);

        // Page-view analytics are logged only when a guest is stored locally.
        Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();
        AnalyticHelper.init(getApplicationContext());
        if (guest != null) {
            AnalyticHelper.logEventPageDetail("FloraFaunaDetail",
                    id, category, guest.getGuest_id());
        }

        if (id != null && category != null) {
            hotelFloraFauna = hotelPresenter.getFloraFaunaById(id, category);
            if (hotelFloraFauna != null) {
                // Falls back to location "1" when no location id has been saved. The location is
                // used only to name the Matomo page event, which is skipped if that location is
                // not found.
                String location_id = SharedPref.read("location_id", "1");
                Location location = LocationEntityManager.getInstance(HotelFloraFaunaDetailActivity.this).getLocationById(location_id);
                if (location != null) {
                    MatomoHelper.init(this).mainExploreFloraFaunaDetailPage(location.getName(), hotelFloraFauna.getId(), hotelFloraFauna.getName());
                }

                // Image URLs are stored as a bracketed, '#'-separated list
                if (hotelFloraFauna.getImages_url() != null) {
                    // For example, "[a.jpg#b.jpg]" loses its brackets, becomes "a.jpg#b.jpg" and
                    // splits into two URLs.
                    String[] arr = hotelFloraFauna.getImages_url()
                            .replace("[", "")
                            .replace("]", "")
                            .split("#");
                    for (int i = 0; i < arr.length; i++) {
                        ImagesArray.add(arr[i]);
                    }
                }

                txtLatinName.setText(hotelFloraFauna.getLatin_name());
                txtName.setText(hotelFloraFauna.getName());
                toolbarTitle.setText(hotelFloraFauna.getName());
                txtContent.setText(hotelFloraFauna.getDescription());
                // Must follow setText. It registers a layout listener that reveals the read-more
                // label once the laid-out description turns out to be truncated.
                isEllipsis(txtContent, txtReadmore);

                bannerPager = (ViewPager) findViewById(R.id.viewpager);
                circleIndicator = (CircleIndicator) findViewById(R.id.indicator);

                // With no parsed images, one fixed entry is added so the adapter still has a page.
                // The dot indicator is hidden whenever there is at most one page.
                if (ImagesArray.isEmpty()) {
                    ImagesArray.add("is empty");
                    circleIndicator.setVisibility(View.INVISIBLE);
                } else if (ImagesArray.size() <= 1) {
                    circleIndicator.setVisibility(View.INVISIBLE);
                }

                bannerAdapter = new TmpHotelBannerAdapter(this, ImagesArray);

                bannerPager.setAdapter(bannerAdapter);

                // Bound after the adapter is set, so the indicator can take its dot count from the
                // pager's pages.
                circleIndicator.setViewPager(bannerPager);

                // The button is shown only for a maps value that is neither null nor empty; with a
                // null value it stays hidden.
                if (hotelFloraFauna.getMaps() != null) {
                    if (!"".equalsIgnoreCase(hotelFloraFauna.getMaps())) {
                        layoutButton.setVisibility(View.VISIBLE);
                        btnViewMap.setVisibility(View.VISIBLE);
                    }
                }

                // A tap always logs the Matomo map event, logs the analytics click only when a
                // guest exists, and then asks gotoMaps to resolve the record's maps value.
                btnViewMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MatomoHelper.init(HotelFloraFaunaDetailActivity.this).mainExploreFloraFaunaDetailMapEvent(hotelFloraFauna.getId(), hotelFloraFauna.getName());

                        if (guest != null) {
                            AnalyticHelper.logEventButtonClickDetail("FloraFaunaDetail",
                                    id, category, "view_on_map",
                                    guest.getGuest_id());
                        }

                        gotoMaps(hotelFloraFauna.getMaps());
                    }
                });
            }
        }

        // Keeps the read-more label in step with the text's state; tapping the label toggles that
        // state.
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

        // post delays the call until after layout, so getHeight returns the measured banner
        // height. The scrim then fades in once the collapsing layout's visible height drops below
        // that height.
        ConstraintLayout layoutViewpager = (ConstraintLayout) findViewById(R.id.layout_viewpager);
        layoutViewpager.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbarLayout.setScrimVisibleHeightTrigger(
                        layoutViewpager.getHeight());
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // The cast throws ClassCastException if given any Presenter that is not a HotelPresenter.
        hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onGeneralError(String message, String notificationType) {

    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse response) {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse GetRoomResponse) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onDataNotChanged() {

    }

    /**
     * Opens MapActivity with the venue model as the END_VENUE_KEY extra, marking it as the target
     * venue.
     */
    private void gotoMapVenue(MapsVenueContentModel mapsVenueContentModel) {
        Intent intent = new Intent(HotelFloraFaunaDetailActivity.this, MapActivity.class);
        intent.putExtra(Constants.END_VENUE_KEY, mapsVenueContentModel);
        startActivity(intent);
    }

    /**
     * Treats the maps value as a venue id in the local venue store and copies that venue's fields
     * into a content model. It does nothing if the id is null or no venue matches.
     */
    private void gotoMaps(String maps_venue_id) {
        if (maps_venue_id != null) {
            MapsVenue mapsVenue = MapsVenueEntityManager.getInstance(this).getVenueById(maps_venue_id);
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

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse diningOperatingHoursResponse) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse mapsOperatingHoursResponse) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse diningResResponse) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse tokenResResponse) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The fraction of the bar that is collapsed. With a scroll range of 400, an offset of -400
        // gives 1.0 (fully collapsed) and -200 gives 0.5. A range of 0 with offset 0 gives NaN,
        // which matches neither branch, so nothing changes.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        // When the bar reaches full collapse while the title is hidden, the title fades in over
        // 300 ms and the back icon turns black. Flipping the flag means later offsets at 1.0 do
        // nothing.
        if (percentage == 1f && isHideToolbarView) {
            toolbarTitle.animate().alpha(1.0f).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {
            // Any offset short of full collapse fades the title out quickly (100 ms) and restores
            // the white icon, but only on the first such offset after the title was shown.
            toolbarTitle.animate().alpha(0.0f).setDuration(100).setInterpolator(new AccelerateInterpolator()).start();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * The listener stays registered, so the check repeats on every layout pass of the tree. It can
     * only make the label visible and never hides it again.
     */
    private void isEllipsis(final TextView textView, final TextView txtReadmore) {
        textView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Layout layout = textView.getLayout();
                        if (layout != null) {
                            // The lines > 0 test keeps lines - 1 a valid index. An ellipsis count
                            // above zero on the last line means the text was cut short, for
                            // example a collapsed description that runs past its line limit.
                            int lines = layout.getLineCount();
                            if (lines > 0)
                                if (layout.getEllipsisCount(lines - 1) > 0) {
                                    txtReadmore.setVisibility(View.VISIBLE);
                                }
                        }
                    }
                });
    }
}
