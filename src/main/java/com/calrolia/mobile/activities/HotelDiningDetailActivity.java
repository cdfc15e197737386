/*
 * Shows the detail page for one dining venue: its title, tags, banner images, menu cards,
 * description, operating-hours status and action buttons. onCreate reads the venue id from the
 * launching intent and looks the venue up through HotelPresenter. If the venue is found, the page
 * is filled at once. If not, a loading dialog is shown and a hotel-info refresh is requested, and
 * the page is filled later when dialogReceiver gets the matching local broadcast. Both paths write
 * the same fields, and the banner adapter and the menu-card listeners read those fields when they
 * run. The receiver is registered at the end of onCreate and unregistered in onDestroy.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Layout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.adapters.TmpHotelBannerAdapter;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.generated.DiningMenus;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.Location;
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
import com.calrolia.mobile.views.CalroliaOperatingHoursDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.ExpandableTextView;
import com.calrolia.mobile.views.RoundedImageView;
import com.calrolia.mobile.views.RoundedTransformation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopeer.shadow.ShadowView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Serves as the listener for app-bar scroll offsets, which drive the toolbar title fade and icon
 * colours, and as the contract view that HotelPresenter calls back with results.
 */
public class HotelDiningDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        HotelContract.View {
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ViewPager bannerPager;
    private TmpHotelBannerAdapter bannerAdapter;
    private TextView toolbarTitle;
    private TextView txtTitle;
    private TextView txtSubtitle;
    private CircleIndicator circleIndicator;

    /**
     * Only the most recently created dialog is kept here, so hideLoadingDialog can only dismiss
     * that one.
     */
    private ProgressDialog progress;

    /**
     * This same list instance is handed to TmpHotelBannerAdapter, which is why the broadcast path
     * clears and refills it instead of replacing it before calling notifyDataSetChanged.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();

    /**
     * Built in onCreate from the repository singletons. setPresenter can later replace it, and it
     * is used again by dialogReceiver when the refresh answer arrives.
     */
    private HotelPresenter hotelPresenter;

    private RoundedImageView bgLeft;
    private RoundedImageView bgRight;
    private TextView txtLeft;
    private TextView txtRight;

    private ShadowView layoutLeft;
    private ShadowView layoutRight;

    private ImageView thumb360;
    private View thumb360Overlay;
    private ImageView icThumb360;

    private ExpandableTextView txtContent;
    private TextView txtReadmore;
    private LinearLayout layoutOperatingHours;
    private TextView txtOperatingHours;
    private TextView txtStatus;
    private LinearLayout layoutButton;
    private CalroliaPrimaryButton btnReservation;
    private ImageButton btnViewMap;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Stays null until the venue is found locally, either in onCreate or in dialogReceiver. The
     * click handlers read it when they run, not when they are set up.
     */
    private HotelDining hotelDining;

    /**
     * Set only when onCreate could not find the venue and asked for a refresh. While it is true, a
     * data-not-changed broadcast closes the page, because there is nothing to show.
     */
    private boolean checkAvailability = false;
    /**
     * Starts false, so the first offset callback with the bar expanded fades the title out and
     * switches to white icons. It flips each time the toolbar crosses between fully collapsed and
     * not collapsed, so each state change runs its animation only once.
     */
    private boolean isHideToolbarView = false;
    /**
     * These are reassigned every time onPrepareOptionsMenu inflates the menu. onOffsetChanged
     * null-checks them because scrolling can happen before the menu is prepared.
     */
    private MenuItem itemShare;
    private MenuItem itemChat;

    /**
     * Created only when the local operating-hours list for this venue is non-empty. Tapping the
     * status or hours text does nothing while this is null.
     */
    private CalroliaOperatingHoursDialog operatingHoursDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Setup order matters. Views are bound and hidden first, then the venue data decides what
        // becomes visible, then the banner is built from whatever images were collected, and only
        // then are the click listeners attached and the receiver registered.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_dining_detail);

        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        txtTitle = findViewById(R.id.txt_title);
        txtSubtitle = findViewById(R.id.txt_subtitle);

        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }
        // Adds top padding equal to the status-bar height so the toolbar content sits below the
        // status bar.
        toolbar.setPadding(0,  AppUtils.getStatusBarHeight(this),0,0);

        // Registers this activity, so onOffsetChanged starts receiving collapse progress for the
        // header.
        appBarLayout.addOnOffsetChangedListener(this);

        // The presenter gets both the local and the server data sources. Lookups such as
        // getDiningById answer synchronously from local data, while requests such as
        // getDiningOperatingHours answer through the view callbacks.
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this),
                HotelServerDataSource.getINSTANCE(this)), this);

        layoutLeft = findViewById(R.id.layout_shadow_left);
        layoutRight = findViewById(R.id.layout_shadow_right);
        thumb360 = findViewById(R.id.thumbnail_360);
        thumb360Overlay = findViewById(R.id.thumbnail_360_overlay);
        icThumb360 = findViewById(R.id.ic_thumbnail_360);

        // The menu cards and action buttons stay hidden until the venue data shows that there is
        // something to put in them.
        layoutLeft.setVisibility(View.GONE);
        layoutRight.setVisibility(View.GONE);

        bgLeft = findViewById(R.id.bg_food);
        bgRight = findViewById(R.id.bg_beverage);
        txtLeft = findViewById(R.id.txt_food);
        txtRight = findViewById(R.id.txt_beverage);

        txtContent = findViewById(R.id.text_content);
        txtReadmore = findViewById(R.id.txt_readmore);
        layoutOperatingHours = findViewById(R.id.layout_operating_hours);
        txtOperatingHours = findViewById(R.id.txt_operating_hours);
        txtStatus = findViewById(R.id.txt_status);
        layoutButton = findViewById(R.id.layout_button);
        btnReservation = findViewById(R.id.btn_reservation);
        btnViewMap = findViewById(R.id.btn_view_map);

        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);

        layoutButton.setVisibility(View.GONE);
        btnReservation.setVisibility(View.GONE);
        btnViewMap.setVisibility(View.GONE);
        // The read-more label starts with the "show more" text. It becomes visible only once
        // isEllipsis finds the description cut off.
        txtReadmore.setText(getResources().getString(R.string.ird_landing_item_showmore));

        // The venue id is the only input this screen needs from the intent. The receiver reads it
        // again from the same extras later.
        String id = getIntent().getExtras().getString(Constants.ID_KEY);

        // A page-view analytics event is logged only when a guest record exists locally, because
        // the event carries the guest id.
        Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();
        AnalyticHelper.init(getApplicationContext());
        if (guest != null) {
            AnalyticHelper.logEventPageDetail("DiningDetail", id, null, guest.getGuest_id());
        }

        // With a null id nothing is loaded, and the page still builds the banner from a single
        // placeholder entry below.
        if (id != null) {
            hotelDining = hotelPresenter.getDiningById(id);

            if (hotelDining != null) {
                // The current location id falls back to "1" when nothing is stored. The
                // MatomoHelper page event is sent only when that location exists locally, because
                // it needs the location name.
                String locationId = SharedPref.read("location_id", "1");
                Location loc = LocationEntityManager.getInstance(this).getLocationById(locationId);
                if (loc != null)
                    MatomoHelper.init(this)
                            .mainExploreDiningDetailPage(loc.getName(), hotelDining.getId(), hotelDining.getTitle());

                // Starts an asynchronous status request. The answer is handled in the
                // onGetDiningOperatingHoursSuccess overload that takes a
                // MapsOperatingHoursResponse, which fills and shows the status row.
                hotelPresenter.getDiningOperatingHours(new BaseParams(), id);

                txtSubtitle.setText(hotelDining.getTags());
                txtTitle.setText(hotelDining.getTitle());
                toolbarTitle.setText(hotelDining.getTitle());

                // This is the locally stored weekly schedule for the venue, keyed by the venue API
                // path and the venue id. It feeds only the dialog opened from the status row.
                final ArrayList<OperatingHours> operatingHoursArrayList = hotelPresenter.getOperatingHoursByApi("/api/general/dining-venue",
                        hotelDining.getId());
                if (!operatingHoursArrayList.isEmpty()) {
                    operatingHoursDialog = new CalroliaOperatingHoursDialog(this, operatingHoursArrayList);
                }

                // The 360 thumbnail, its overlay and its icon are shown only for a non-empty 360
                // image URL. The image is loaded with 4dp rounded corners and centre-cropped to
                // fit.
                if(hotelDining.getImage_360()!=null && !"".equalsIgnoreCase(hotelDining.getImage_360())){
                    thumb360.setVisibility(View.VISIBLE);
                    thumb360Overlay.setVisibility(View.VISIBLE);
                    icThumb360.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(hotelDining.getImage_360())
                            .transform(new RoundedTransformation(AppUtils.dpToPixels(4.0F), 0))
                            .fit()
                            .centerCrop()
                            .into(thumb360);
                    // Passes the 360 image URL under the generic id key, together with the venue
                    // title, to the 360 viewer.
                    thumb360.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HotelDiningDetailActivity.this, Image360ViewerActivity.class);
                            intent.putExtra(Constants.ID_KEY, hotelDining.getImage_360());
                            intent.putExtra(Constants.TITLE_KEY,hotelDining.getTitle());
                            startActivity(intent);
                        }
                    });
                }

                if (hotelDining.getImages() != null) {
                    // Images are stored as one bracketed string separated by "#". For example,
                    // "[a.jpg#b.jpg]" loses its brackets and splits into two entries. An empty
                    // string after stripping still gives one empty entry, so the list becomes
                    // non-empty.
                    String[] arrImage = hotelDining.getImages().replace("[", "").replace("]", "").split("#");
                    for (int i = 0; i < arrImage.length; i++) {
                        ImagesArray.add(arrImage[i]);
                    }
                }

                // Only the first two menus are used, whatever the list size. The first fills the
                // left card and the second fills the right card.
                final ArrayList<DiningMenus> diningMenusArrayList = hotelPresenter.getDiningMenuesByDiningId(id);
                if (diningMenusArrayList != null && !diningMenusArrayList.isEmpty()) {
                    if (diningMenusArrayList.size() >= 2) {
                        layoutLeft.setVisibility(View.VISIBLE);
                        layoutRight.setVisibility(View.VISIBLE);
                        txtLeft.setText("" + diningMenusArrayList.get(0).getTitle());
                        txtRight.setText("" + diningMenusArrayList.get(1).getTitle());

                        // The placeholder shown while the thumbnail loads depends on the menu
                        // type. A type of "Food", in any case, gets the food placeholder, and
                        // every other type, including null, gets the drinks placeholder.
                        if ("Food".equalsIgnoreCase(diningMenusArrayList.get(0).getType()))
                            AppUtils.loadImage(this, "" + diningMenusArrayList.get(0).getThumbnail_url(), bgLeft, R.drawable.ph_menu_food);
                        else
                            AppUtils.loadImage(this, "" + diningMenusArrayList.get(0).getThumbnail_url(), bgLeft, R.drawable.ph_menu_drinks);

                        if ("Food".equalsIgnoreCase(diningMenusArrayList.get(1).getType()))
                            AppUtils.loadImage(this, "" + diningMenusArrayList.get(1).getThumbnail_url(), bgRight, R.drawable.ph_menu_food);
                        else
                            AppUtils.loadImage(this, "" + diningMenusArrayList.get(1).getThumbnail_url(), bgRight, R.drawable.ph_menu_drinks);

                    } else {
                        layoutLeft.setVisibility(View.VISIBLE);
                        // With a single menu the right card is made INVISIBLE rather than GONE, so
                        // it still takes up its space and the left card keeps its size and
                        // position.
                        layoutRight.setVisibility(View.INVISIBLE);
                        txtLeft.setText("" + diningMenusArrayList.get(0).getTitle());

                        if ("Food".equalsIgnoreCase(diningMenusArrayList.get(0).getType()))
                            AppUtils.loadImage(this, "" + diningMenusArrayList.get(0).getThumbnail_url(), bgLeft, R.drawable.ph_menu_food);
                        else
                            AppUtils.loadImage(this, "" + diningMenusArrayList.get(0).getThumbnail_url(), bgLeft, R.drawable.ph_menu_drinks);

                    }

                    // Opens the menu PDF in the web view. Appending "" turns a null URL into the
                    // text "null" rather than passing null.
                    layoutLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoWebView(diningMenusArrayList.get(0).getPdf_url()+"");
                        }
                    });

                    // This listener is attached even when only one menu exists. In that case it
                    // refers to index 1, which exists only when the list has two or more entries.
                    layoutRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gotoWebView(diningMenusArrayList.get(1).getPdf_url()+"");
                        }
                    });
                }

                // The first matching rule wins. A venue with a maps id and open_reservation "1"
                // gets the reservation button plus the separate map button. A maps id alone turns
                // the main button into a map button. Without a maps id, cta_chat "1" turns it into
                // a chat button. Otherwise both buttons stay hidden.
                if (hotelDining.getMaps() != null && !"".equalsIgnoreCase(hotelDining.getMaps())
                        && hotelDining.getOpen_reservation() != null
                        && "1".equalsIgnoreCase(hotelDining.getOpen_reservation())) {
                    layoutButton.setVisibility(View.VISIBLE);
                    btnViewMap.setVisibility(View.VISIBLE);
                    btnReservation.setVisibility(View.VISIBLE);
                    btnReservation.setText(getResources().getString(R.string.dining_detail_reservation_button));
                } else if (hotelDining.getMaps() != null && !"".equalsIgnoreCase(hotelDining.getMaps())) {
                    layoutButton.setVisibility(View.VISIBLE);
                    btnReservation.setVisibility(View.VISIBLE);
                    btnReservation.setText(getResources().getString(R.string.dining_detail_map_button));
                } else if (hotelDining.getCta_chat() != null && "1".equalsIgnoreCase(hotelDining.getCta_chat())) {
                    layoutButton.setVisibility(View.VISIBLE);
                    btnReservation.setVisibility(View.VISIBLE);
                    btnReservation.setText(getResources().getString(R.string.menu_chat_text));
                }

                txtContent.setText(hotelDining.getDescription());
                // Must run after setText so the check sees the laid-out description.
                isEllipsis(txtContent, txtReadmore);

            } else {
                // The venue is not stored locally yet, so a hotel-info refresh is requested. Its
                // result arrives through dialogReceiver, which hides this dialog and either fills
                // the page, closes it, or goes to the main screen.
                showLoadingDialog();
                checkAvailability = true;
                hotelPresenter.getHotelInfo(new HotelInfoParams());
            }
        }

        bannerPager = findViewById(R.id.viewpager);
        circleIndicator = findViewById(R.id.indicator);
        // With no images a single placeholder entry is added so the adapter still has one page to
        // show. The indicator is hidden whenever there are fewer than two pages.
        if (ImagesArray.isEmpty()) {
            ImagesArray.add("is empty");
            circleIndicator.setVisibility(View.INVISIBLE);
        } else if (ImagesArray.size() <= 1) {
            circleIndicator.setVisibility(View.INVISIBLE);
        }

        // The adapter keeps the ImagesArray reference, so later changes to the list show up after
        // notifyDataSetChanged.
        bannerAdapter = new TmpHotelBannerAdapter(HotelDiningDetailActivity.this,
                ImagesArray);

        bannerPager.setAdapter(bannerAdapter);
        // Must follow setAdapter, because the indicator takes its page count from the pager's
        // adapter.
        circleIndicator.setViewPager(bannerPager);

        btnReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label decides which action it performs
                if (btnReservation.getText().toString().equalsIgnoreCase(getResources()
                        .getString(R.string.dining_detail_reservation_button))) {
                    // Each branch logs a MatomoHelper event with the venue id and title. The
                    // analytics button event is added only when a guest exists.
                    MatomoHelper.init(HotelDiningDetailActivity.this)
                            .mainExploreDiningDetailReservationEvent(hotelDining.getId(), hotelDining.getTitle());
                    if (guest != null) {
                        AnalyticHelper.logEventButtonClickDetail("DiningDetail", id, null, "reservation", guest.getGuest_id());
                    }
                    // The venue's reference_by value picks the booking flow, compared
                    // case-insensitively. The first string opens the preferences screen in its
                    // resdiary mode. The second requests a booking URL, and
                    // onGetReservationUrluccess answers with it. Any other value opens the
                    // preferences screen in its other mode.
                    if ("resdiary".equalsIgnoreCase(hotelDining.getReference_by())) {
                        gotoReservationResdiary(true);
                    } else if ("TableSolution".equalsIgnoreCase(hotelDining.getReference_by())) {
                        DiningResParams params = new DiningResParams();
                        params.venueId = hotelDining.getId();
                        hotelPresenter.getReservationUrl(params);
                    } else {
                        gotoReservationResdiary(false);
                    }
                } else if (btnReservation.getText().toString().equalsIgnoreCase(getResources()
                        .getString(R.string.dining_detail_map_button))) {
                    MatomoHelper.init(HotelDiningDetailActivity.this)
                            .mainExploreDiningDetailMapEvent(hotelDining.getId(), hotelDining.getTitle());
                    if (guest != null) {
                        AnalyticHelper.logEventButtonClickDetail("DiningDetail", id, null, "view_on_map", guest.getGuest_id());
                    }
                    // The maps field holds a venue id for the local maps venue table. If no venue
                    // row exists for it, the tap logs its events and then does nothing else.
                    if (hotelDining != null && hotelDining.getMaps() != null
                            && !"".equalsIgnoreCase(hotelDining.getMaps())) {
                        MapsVenue venue = MapsVenueEntityManager.getInstance(HotelDiningDetailActivity.this)
                                .getVenueById(hotelDining.getMaps());
                        if (venue != null) {
                            // Copies the stored venue into the model that MapActivity receives as
                            // its end venue.
                            MapsVenueContentModel mapsVenueContentModel = new MapsVenueContentModel();
                            mapsVenueContentModel.id = venue.getVenue_id();
                            mapsVenueContentModel.type = venue.getType();
                            mapsVenueContentModel.slug = venue.getSlug();
                            mapsVenueContentModel.title = venue.getTitle();
                            mapsVenueContentModel.category = venue.getCategory();
                            mapsVenueContentModel.description = venue.getDescription();
                            mapsVenueContentModel.imageUrl = venue.getImage_url();
                            mapsVenueContentModel.thumbnailUrl = venue.getThumbnail_url();
                            mapsVenueContentModel.pointId = venue.getPoint_id();
                            mapsVenueContentModel.relatedId = venue.getRelated_id();

                            gotoMapVenue(mapsVenueContentModel);
                        }
                    }
                } else if (btnReservation.getText().toString().equalsIgnoreCase(getResources()
                        .getString(R.string.menu_chat_text))) {
                    if (guest != null) {
                        AnalyticHelper.logEventButtonClickDetail("DiningDetail", id, null, "chat", guest.getGuest_id());
                    }
                    gotoChat();
                }
            }
        });

        btnViewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same map flow as the main button's map branch. It is used when the
                // main button carries the reservation label and the map needs its own button.
                MatomoHelper.init(HotelDiningDetailActivity.this)
                        .mainExploreDiningDetailMapEvent(hotelDining.getId(), hotelDining.getTitle());
                if (guest != null) {
                    AnalyticHelper.logEventButtonClickDetail("DiningDetail", id, null, "view_on_map", guest.getGuest_id());
                }
                if (hotelDining != null && hotelDining.getMaps() != null
                        && !"".equalsIgnoreCase(hotelDining.getMaps())) {
                    MapsVenue venue = MapsVenueEntityManager.getInstance(HotelDiningDetailActivity.this)
                            .getVenueById(hotelDining.getMaps());
                    if (venue != null) {
                        MapsVenueContentModel mapsVenueContentModel = new MapsVenueContentModel();
                        mapsVenueContentModel.id = venue.getVenue_id();
                        mapsVenueContentModel.type = venue.getType();
                        mapsVenueContentModel.slug = venue.getSlug();
                        mapsVenueContentModel.title = venue.getTitle();
                        mapsVenueContentModel.category = venue.getCategory();
                        mapsVenueContentModel.description = venue.getDescription();
                        mapsVenueContentModel.imageUrl = venue.getImage_url();
                        mapsVenueContentModel.thumbnailUrl = venue.getThumbnail_url();
                        mapsVenueContentModel.pointId = venue.getPoint_id();
                        mapsVenueContentModel.relatedId = venue.getRelated_id();

                        gotoMapVenue(mapsVenueContentModel);
                    }
                }
            }
        });

        // The status text and the short-hours text both open the same weekly-hours dialog, if one
        // was created.
        txtStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatingHoursDialog != null)
                    operatingHoursDialog.showDialog();
            }
        });
        txtOperatingHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatingHoursDialog != null)
                    operatingHoursDialog.showDialog();
            }
        });

        // Keeps the read-more label in step with the expandable text, whether the toggle comes
        // from the label or from anywhere else.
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

        final ConstraintLayout layoutViewpager = findViewById(R.id.layout_viewpager);
        // The pager container has no height until it has been laid out. Posting defers the read
        // until after layout, so the scrim appears once the visible header height drops below the
        // pager's height.
        layoutViewpager.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbarLayout.setScrimVisibleHeightTrigger
                        (layoutViewpager.getHeight());
            }
        });

        // This is the channel the getHotelInfo refresh answers on. The receiver is removed again
        // in onDestroy.
        LocalBroadcastManager.getInstance(this).
                registerReceiver((dialogReceiver),
                        new IntentFilter(Constants.HANDLE_BROADCAST)
                );
    }

    @Override
    public void onPause() {
        // No extra work. The receiver stays registered while paused so a refresh answer is not
        // missed.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialogReceiver);
        super.onDestroy();
    }

    /**
     * Opens the reservation preferences screen for this venue. The flag selects the booking mode
     * on that screen, and the type key marks it as a dining opening. Does nothing while the venue
     * is not loaded.
     */
    private void gotoReservationResdiary(boolean resdiary) {
        if (hotelDining != null) {
            Intent intent = new Intent(this, ReservationDiningPreferencesActivity.class);
            intent.putExtra(Constants.VENUE_ID_KEY, hotelDining.getId());
            intent.putExtra(Constants.VENUE_NAME_KEY, hotelDining.getTitle());
            intent.putExtra(Constants.IS_RESDIARY_KEY, resdiary);
            intent.putExtra(Constants.TYPE_KEY, Constants.TYPE_DINING_OPENING);
            startActivity(intent);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        menu.clear();
        inflater.inflate(R.menu.item_share, menu);
        itemShare = menu.findItem(R.id.menu_share);
        itemChat = menu.findItem(R.id.menu_chat);

        itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
        itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));

        itemShare.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity and the chat item opens the chat for this venue. The call still
        // falls through to super for every item.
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
    public void showRequestError(String message) {

    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // The cast assumes the contract presenter is a HotelPresenter and fails with
        // ClassCastException otherwise.
        this.hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
        // Only the two listed codes show a dialog, one for a general error and one for no
        // connection. A null or any other code is ignored.
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(this, true);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse rsDetailResponse) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response) {

    }

    private void gotoWebView(String link) {
        // Hands the menu link to the PDF web view under the response key.
        Intent intent = new Intent(this, WebViewPdfActivity.class);
        intent.putExtra(Constants.RESPONSE_KEY, link);
        startActivity(intent);
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is created on every call and replaces the reference to any earlier one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Safe to call when no dialog was ever shown. The receiver calls it on every broadcast for
        // that reason.
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse diningResResponse) {
        // A response without data or without a URL shows the connection-error dialog instead of
        // opening the booking page. The token may be null and is passed on as it is.
        if (diningResResponse != null && diningResResponse.data != null && diningResResponse.data.url != null) {
            gotoWebReservation(diningResResponse.data.url, diningResResponse.data.token);
        } else {
            showConnectionErrorDialog();
        }
    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse diningResTokenResponse) {

    }

    @Override
    public void onDataNotChanged() {
        finish();
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {
        // The status row stays hidden unless the response carries a closing status. The key
        // chooses the text colour: "open", "closing_soon" or "closed" each get their own colour,
        // and any other key keeps the current colour. The short hours are prefixed with a bullet,
        // so "10:00 - 22:00" becomes "• 10:00 - 22:00".
        if (response != null && response.data != null && response.data.closingStatus != null) {
            layoutOperatingHours.setVisibility(View.VISIBLE);
            switch (response.data.closingStatus.key) {
                case "open":
                    txtStatus.setTextColor(getResources().getColor(R.color.bg_maps_operating_hours_open));
                    break;
                case "closing_soon":
                    txtStatus.setTextColor(getResources().getColor(R.color.bg_maps_operating_hours_closing_soon));
                    break;
                case "closed":
                    txtStatus.setTextColor(getResources().getColor(R.color.bg_maps_operating_hours_closed));
                    break;
                default:
                    break;
            }
            txtStatus.setText(response.data.closingStatus.label);
            txtOperatingHours.setText(String.format("• %s", response.data.closingStatus.shortOperatingHour));
        }

    }

    private void gotoWebReservation(String link, String token) {
        // Opens the booking URL from the reservation-URL response in the table web view, together
        // with the venue title, the token and a flag marking that booking flow.
        Intent intent = new Intent(this, WebViewTableSolutionActivity.class);
        intent.putExtra(Constants.RESPONSE_KEY, link);
        intent.putExtra(Constants.TITLE_KEY, hotelDining.getTitle());
        intent.putExtra(Constants.TOKEN_KEY, token);
        intent.putExtra(Constants.IS_TABLE_SOLUTION_KEY, true);
        startActivity(intent);
    }

    private void gotoMapVenue(MapsVenueContentModel mapsVenueContentModel) {
        // Sends the venue model as the destination, under the end-venue key, to the map screen.
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra(Constants.END_VENUE_KEY, mapsVenueContentModel);
        startActivity(intent);
    }

    private void gotoChat() {
        // The chat screen always opens. The venue reference extras, with type "dining" and message
        // type "MESSAGE_REFERENCE", are added only when the venue is loaded.
        Intent intent = new Intent(HotelDiningDetailActivity.this, ChatActivity.class);
        if (hotelDining != null) {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, hotelDining.getId());
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, "dining");
            intent.putExtra(Constants.TRANSACTION_NAME_KEY, hotelDining.getTitle());
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
            intent.putExtra(Constants.ID_KEY, hotelDining.getId());
        }
        startActivity(intent);
    }

    private void gotoMain() {
        // Clears any activities above MainActivity in the task and starts it. The receiver uses
        // this when the refresh still cannot find the venue.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // Shows the "read more" label once the last line of the text is ellipsized
    private void isEllipsis(final TextView textView, final TextView txtReadmore) {
        // The listener is never removed, so it checks again on every later layout pass. It only
        // ever shows the label and never hides it again.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Layout l = textView.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    // Only the last line matters. A positive ellipsis count there means the text
                    // is cut off at its collapsed line limit.
                    if (lines > 0)
                        if (l.getEllipsisCount(lines - 1) > 0)
                            txtReadmore.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Turns the offset into collapse progress. With a scroll range of 600, an offset of -300
        // gives 0.5 and -600 gives 1.0, meaning fully collapsed.
        final int maxScroll = appBarLayout.getTotalScrollRange();
        final float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        // The bar has just reached full collapse. The title fades in over 300ms and the up, share
        // and chat icons switch to black.
        if (percentage == 1f && isHideToolbarView) {
            toolbarTitle.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);

            if(itemShare!=null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_black));
            if(itemChat!=null)
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_black));

            // Flipping the flag stops this branch from running again until the bar has been
            // expanded.
            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {

            // Any position short of full collapse fades the title out over 100ms and restores the
            // white icons. The flag stops this from repeating on every scroll step.
            toolbarTitle.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);

            if(itemShare!=null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
            if(itemChat!=null)
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));

            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * Answers the refresh requested in onCreate, and any other broadcast on the same action. Only
     * broadcasts whose type is the dining notification type, compared case-insensitively, are
     * acted on.
     */
    private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog is hidden for every broadcast, even one with no extras or another type.
            hideLoadingDialog();
            Bundle arguments = intent.getExtras();
            if (arguments != null) {
                String command = arguments.getString(Constants.COMMAND);
                String type = arguments.getString(Constants.TYPE_KEY);

                if (Constants.NOTIF_TYPE_DINING.equalsIgnoreCase(type)) {
                    // A data-not-changed command closes the page only if the venue was missing at
                    // start. If the page is already showing a venue, it stays open unchanged.
                    if (Constants.HANDLE_DATA_NOT_CHANGED.equalsIgnoreCase(command)) {
                        if (checkAvailability) {
                            finish();
                        }
                    } else {
                        // Any other dining command reloads the venue by the id from the original
                        // intent and, if found, repeats the onCreate fill, except for the 360
                        // thumbnail, which this path does not set.
                        String id = getIntent().getExtras().getString(Constants.ID_KEY);
                        if (id != null) {
                            hotelDining = hotelPresenter.getDiningById(id);

                            if (hotelDining != null) {
                                // Clearing the flag means a later data-not-changed broadcast no
                                // longer closes the page.
                                checkAvailability = false;
                                String locationId = SharedPref.read("location_id", "1");
                                Location loc = LocationEntityManager.getInstance(HotelDiningDetailActivity.this).getLocationById(locationId);
                                if (loc != null)
                                    MatomoHelper.init(HotelDiningDetailActivity.this)
                                            .mainExploreDiningDetailPage(loc.getName(), hotelDining.getId(), hotelDining.getTitle());

                                // Requests a fresh status again. The answer arrives in the same
                                // callback as in onCreate.
                                hotelPresenter.getDiningOperatingHours(new BaseParams(), id);

                                txtSubtitle.setText(hotelDining.getTags());
                                txtTitle.setText(hotelDining.getTitle());
                                toolbarTitle.setText(hotelDining.getTitle());

                                // The dialog is replaced only when the new list is non-empty.
                                // Otherwise any earlier dialog is kept.
                                final ArrayList<OperatingHours> operatingHoursArrayList = hotelPresenter.getOperatingHoursByApi("/api/general/dining-venue",
                                        hotelDining.getId());
                                if (!operatingHoursArrayList.isEmpty()) {
                                    operatingHoursDialog = new CalroliaOperatingHoursDialog
                                            (HotelDiningDetailActivity.this, operatingHoursArrayList);
                                }

                                // Refills the same list the banner adapter was built with in
                                // onCreate.
                                if (hotelDining.getImages() != null) {
                                    String[] arrImage = hotelDining.getImages().replace("[", "").replace("]", "").split("#");
                                    ImagesArray.clear();
                                    for (int i = 0; i < arrImage.length; i++) {
                                        ImagesArray.add(arrImage[i]);
                                    }
                                    bannerAdapter.notifyDataSetChanged();
                                    // Unlike onCreate, this path shows the indicator when there
                                    // are at least two pages.
                                    circleIndicator.setVisibility(ImagesArray.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                                }

                                // The same two-card rule as in onCreate applies. The listeners are
                                // replaced so they point at the newly loaded list.
                                final ArrayList<DiningMenus> diningMenusArrayList = hotelPresenter.getDiningMenuesByDiningId(id);
                                if (diningMenusArrayList != null && !diningMenusArrayList.isEmpty()) {
                                    if (diningMenusArrayList.size() >= 2) {
                                        layoutLeft.setVisibility(View.VISIBLE);
                                        layoutRight.setVisibility(View.VISIBLE);
                                        txtLeft.setText("" + diningMenusArrayList.get(0).getTitle());
                                        txtRight.setText("" + diningMenusArrayList.get(1).getTitle());

                                        if ("Food".equalsIgnoreCase(diningMenusArrayList.get(0).getType()))
                                            AppUtils.loadImage(HotelDiningDetailActivity.this, "" + diningMenusArrayList.get(0).getThumbnail_url(), bgLeft, R.drawable.ph_menu_food);
                                        else
                                            AppUtils.loadImage(HotelDiningDetailActivity.this, "" + diningMenusArrayList.get(0).getThumbnail_url(), bgLeft, R.drawable.ph_menu_drinks);

                                        if ("Food".equalsIgnoreCase(diningMenusArrayList.get(1).getType()))
                                            AppUtils.loadImage(HotelDiningDetailActivity.this, "" + diningMenusArrayList.get(1).getThumbnail_url(), bgRight, R.drawable.ph_menu_food);
                                        else
                                            AppUtils.loadImage(HotelDiningDetailActivity.this, "" + diningMenusArrayList.get(1).getThumbnail_url(), bgRight, R.drawable.ph_menu_drinks);

                                    } else {
                                        layoutLeft.setVisibility(View.VISIBLE);
                                        layoutRight.setVisibility(View.INVISIBLE);
                                        txtLeft.setText("" + diningMenusArrayList.get(0).getTitle());

                                        if ("Food".equalsIgnoreCase(diningMenusArrayList.get(0).getType()))
                                            AppUtils.loadImage(HotelDiningDetailActivity.this, "" + diningMenusArrayList.get(0).getThumbnail_url(), bgLeft, R.drawable.ph_menu_food);
                                        else
                                            AppUtils.loadImage(HotelDiningDetailActivity.this, "" + diningMenusArrayList.get(0).getThumbnail_url(), bgLeft, R.drawable.ph_menu_drinks);
                                    }

                                    layoutLeft.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            gotoWebView(diningMenusArrayList.get(0).getPdf_url() + "");
                                        }
                                    });

                                    layoutRight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            gotoWebView(diningMenusArrayList.get(1).getPdf_url() + "");
                                        }
                                    });
                                }

                                // The same button priority as in onCreate applies. A button that
                                // is already visible is never hidden here when no rule matches.
                                if (hotelDining.getMaps() != null && !"".equalsIgnoreCase(hotelDining.getMaps())
                                        && hotelDining.getOpen_reservation() != null
                                        && "1".equalsIgnoreCase(hotelDining.getOpen_reservation())) {
                                    layoutButton.setVisibility(View.VISIBLE);
                                    btnViewMap.setVisibility(View.VISIBLE);
                                    btnReservation.setVisibility(View.VISIBLE);
                                    btnReservation.setText(getResources().getString(R.string.dining_detail_reservation_button));
                                } else if (hotelDining.getMaps() != null && !"".equalsIgnoreCase(hotelDining.getMaps())) {
                                    layoutButton.setVisibility(View.VISIBLE);
                                    btnReservation.setVisibility(View.VISIBLE);
                                    btnReservation.setText(getResources().getString(R.string.dining_detail_map_button));
                                } else if (hotelDining.getCta_chat() != null && "1".equalsIgnoreCase(hotelDining.getCta_chat())) {
                                    layoutButton.setVisibility(View.VISIBLE);
                                    btnReservation.setVisibility(View.VISIBLE);
                                    btnReservation.setText(getResources().getString(R.string.menu_chat_text));
                                }

                                txtContent.setText(hotelDining.getDescription());
                                isEllipsis(txtContent, txtReadmore);

                            } else {
                                // The refresh still did not produce this venue, so the page cannot
                                // be shown and the user is sent back to the main screen.
                                gotoMain();
                            }
                        }
                    }
                }
            }
        }
    };
}
