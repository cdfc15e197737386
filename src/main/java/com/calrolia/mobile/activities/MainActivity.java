/*
 * Runs the app's five-tab main screen: a bottom navigation bar drives a view pager, and each tab
 * selection tells the matching fragment to reload its data and logs the screen to analytics. At
 * startup it reads the launching intent's extras to route notifications and deep links. A route
 * may open a detail activity, jump to a tab, or ask to switch property; a switch wipes local
 * caches in a background task and relaunches this activity. Two bottom sheets share the layout,
 * one with booking choices and one with filter checkboxes whose picks are collected in
 * filterActivities and saved to SharedPref when applied. A presenter fetches the notification
 * summary, and its result plus local broadcasts keep a badge on the last tab in step with stored
 * flags.
 */
package com.calrolia.mobile.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.HomeContract;
import com.calrolia.mobile.data.datamanager.HomeRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckFeedbackParams;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.data.source.local.HomeLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.CarItemEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.CategoriesEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.ChatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.FeedbackEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelAccommodationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatLifeEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatTripsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelFloraFaunaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelGalleryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelTheBoatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.InroomDiningMenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.IrdV2MenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LaundryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.NotifCenterEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OperatingHoursEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PromotionEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RsHistoryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.StayDetailsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VoucherGiftEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.WhatsonEntityManager;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.GuestFeedback;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.MapsVenueType;
import com.calrolia.mobile.data.source.server.HomeServerDataSource;
import com.calrolia.mobile.fragments.DestinationFragment;
import com.calrolia.mobile.fragments.HomeFragment;
import com.calrolia.mobile.fragments.HotelFragment;
import com.calrolia.mobile.fragments.MapFragment;
import com.calrolia.mobile.fragments.MenuFragment;
import com.calrolia.mobile.fragments.OffersFragment;
import com.calrolia.mobile.presenter.HomePresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BottomSheetBehaviorRecyclerManager;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.Decompress;
import com.calrolia.mobile.utils.GHAsyncTask;
import com.calrolia.mobile.utils.GHManager;
import com.calrolia.mobile.utils.MapsUtils;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.calrolia.mobile.views.TabViewPagerAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.graphhopper.GraphHopper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MainActivity extends BaseActivity implements HomeContract.View {

    /**
     * The bar and the pager are kept in step by hand: the tab listener moves the pager, and every
     * jump to a tab in this class sets the same index on both.
     */
    private AHBottomNavigation bottomNavigation;
    private AHBottomNavigationViewPager viewPager;
    /**
     * Supplies the five pager pages; getCurrentFragment is what the tab handler and the intent
     * routing cast to a concrete fragment type before calling its refresh methods.
     */
    private TabViewPagerAdapter adapter;

    // Loader
    private ProgressDialog progress;

    // Presenter
    private HomePresenter homePresenter;

    // current tab fragment
    private Fragment currentFragment;

    // CheckFeedback
    private CheckFeedbackParams feedbackParams;

    /**
     * Holds the generated filter rows, one checkbox plus one divider per option; it is emptied
     * whenever the filter sheet collapses, so each opening rebuilds it from scratch.
     */
    private LinearLayout cbGroup;
    private NestedScrollView nestedScrollView;

    // combine all pick
    private Set<String> filterActivities = new HashSet<>();

    /**
     * mBottomSheetBehavior drives the booking sheet and mBottomSheetBehaviorFilter the filter
     * sheet; both get a peek height of 0, so a collapsed sheet is fully out of view.
     */
    private BottomSheetBehaviorv2 mBottomSheetBehavior, mBottomSheetBehaviorFilter;
    /**
     * parentBottomSheet and parentBottomSheetFilter act as dimming backdrops behind their sheets:
     * their background alpha follows the slide offset, and they become tap targets only while
     * their sheet is expanded.
     */
    private CoordinatorLayout layoutParent, parentBottomSheet, parentBottomSheetFilter;

    // hopper map
    private GraphHopper hopper;

    // location
    private Location currentLocation;

    // permission
    private final int REQ_CODE_ALL_PERMISSION = 1001;
    private final int REQ_CODE_LOCATION_PERMISSION = 1002;
    private final int REQ_CODE_STORAGE_PERMISSION = 1003;

    /**
     * Builds the screen in a fixed order: the layout is inflated before any view lookup, the
     * presenter is created before the tabs, then both bottom sheets are wired, and finally the
     * notification summary is requested so the menu badge reflects the server state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Tab
        bottomNavigation = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.view_pager);

        /**
         * Create object presenter
         */
        homePresenter = new HomePresenter(HomeRepository.getINSTANCE(HomeLocalDataSource.getINSTANCE(this),
            HomeServerDataSource.getINSTANCE(this)), this);

        // Must run after the presenter exists, because the notification routing inside initTabs
        // can call homePresenter.readNotif straight away.
        initTabs();

        // BottomSheet Behavior
        layoutParent = findViewById(R.id.layout_parent);
        parentBottomSheet = findViewById(R.id.parent_bottomsheet);
        parentBottomSheetFilter = findViewById(R.id.parent_bottomsheet_filter);

        cbGroup = findViewById(R.id.checkbox_group);
        nestedScrollView = findViewById(R.id.nested_scrollview);
        // Apply button of the filter sheet; its listener near the end of this method saves the
        // picks and collapses the sheet.
        CalroliaPrimaryButton btApply = findViewById(R.id.btn_apply);

        // With peek height 0 the collapsed booking sheet shows nothing; it only becomes visible
        // when showBookDialog expands it.
        mBottomSheetBehavior = BottomSheetBehaviorv2.from(layoutParent.findViewById(R.id.layout_bottomsheet));
        mBottomSheetBehavior.setPeekHeight(0);
        // The backdrop starts fully transparent; onSlide below raises its alpha as the sheet opens
        // and lowers it as it closes.
        parentBottomSheet.getBackground().setAlpha(0);

        AnalyticHelper.init(this);
        // Read once here and captured by the click listeners below; when no guest is stored it is
        // null and those listeners skip their analytics events but still navigate.
        Guest guest = GuestEntityManager.getInstance(this).getGuest();

        if (guest != null) {
            // Identifies the analytics user by the guest's email and the stored language code,
            // falling back to "en" when no language was saved.
            MatomoHelper.init(this).setUserId(guest.getEmail(), SharedPref.read("language_code", "en"));
        }

        // Bottom Sheet Behavior
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // While expanded, a tap on the backdrop collapses the sheet; in every other state
                // the listener is removed and the backdrop stops being clickable, so it no longer
                // takes taps meant for the screen behind.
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
            public void onSlide(View bottomSheet, float slideOffset) {
                float hidden = 0f;
                float expanded = 1f;
                float minOffset = 0f;
                float maxOffset = expanded;
                float range = 255;

                // calculate offset alpha
                float offset = Math.min(maxOffset, Math.max(minOffset, slideOffset));
                // Clamps the offset to 0..1 and scales it to 0..255, which reduces to offset times
                // 255. For example, slideOffset 0.5 gives 127 after the int cast drops the .5, 1
                // gives 255, and a negative offset gives 0.
                int alpha = (int) (hidden + ((expanded - hidden) / (maxOffset - minOffset)) * (offset - minOffset) * range);

                parentBottomSheet.getBackground().setAlpha(alpha);

            }
        });

        RelativeLayout layoutHotel = layoutParent.findViewById(R.id.layout_hotel);


        // Booking option for a stay: logs the bookNow event with type "hotel" and value "1" when a
        // guest exists, then opens the booking screen, which also collapses the sheet.
        layoutHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guest != null) {
                    AnalyticHelper.init(MainActivity.this);
                    AnalyticHelper.logEventPopupMenuDetail("bookNow", "hotel", "1", guest.getGuest_id());
                }

                gotoBook();
            }
        });

        RelativeLayout layoutHotelFlight = layoutParent.findViewById(R.id.layout_hotel_flight);

        // Makes the two booking tiles equally tall by growing the shorter one to the taller one's
        // measured height. For example, 120 px against 96 px sets the second tile to 120 px. The
        // listener is never removed, so it runs again on every layout pass.
        ViewTreeObserver vto = layoutHotel.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int hotelHeight = layoutHotel.getMeasuredHeight();
                int hotelFlightHeight = layoutHotelFlight.getMeasuredHeight();

                // Zero heights mean the views have not been measured yet; those passes are
                // skipped, and a later pass does the work.
                if (hotelHeight > 0 && hotelFlightHeight > 0) {
                    if (hotelHeight > hotelFlightHeight) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutHotelFlight.getLayoutParams();
                        params.height = hotelHeight;
                        layoutHotelFlight.setLayoutParams(params);
                    } else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutHotel.getLayoutParams();
                        params.height = hotelFlightHeight;
                        layoutHotel.setLayoutParams(params);
                    }
                }
            }
        });

        // Flight-plus-hotel option: logs "flightHotel" with value "2" when a guest exists, then
        // opens the property picker, which also collapses the sheet.
        layoutHotelFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guest != null) {
                    AnalyticHelper.init(MainActivity.this);
                    AnalyticHelper.logEventPopupMenuDetail("bookNow", "flightHotel", "2", guest.getGuest_id());
                }

                gotoPickProperty();
            }
        });

        // BottomSheet Behavior Filter
        View bottomSheetFilter = layoutParent.findViewById(R.id.layout_bottomsheet_filter);
        // Same setup as the booking sheet: hidden when collapsed and with a transparent backdrop
        // until it slides open.
        mBottomSheetBehaviorFilter = BottomSheetBehaviorv2.from(bottomSheetFilter);
        mBottomSheetBehaviorFilter.setPeekHeight(0);

        parentBottomSheetFilter.getBackground().setAlpha(0);

        // The manager is given the backdrop, the behavior and the sheet view; the checkbox scroll
        // view is registered through addControl before create() is called.
        BottomSheetBehaviorRecyclerManager filterRecyclerManager = new BottomSheetBehaviorRecyclerManager(parentBottomSheetFilter, mBottomSheetBehaviorFilter, bottomSheetFilter);
        filterRecyclerManager.addControl(nestedScrollView);
        filterRecyclerManager.create();

        mBottomSheetBehaviorFilter.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Expanded: the backdrop becomes clickable and collapses the filter sheet on tap,
                // which then runs the collapsed branch below.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    parentBottomSheetFilter.setClickable(true);
                    parentBottomSheetFilter.setFocusable(true);

                    parentBottomSheetFilter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomSheetBehaviorFilter.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    });
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Collapsing ends a filter session: the generated rows are removed, then the
                    // current fragment is told to apply the filter. Both casts are attempted; the
                    // one that does not match the current page throws ClassCastException, which is
                    // ignored.
                    cbGroup.removeAllViews();

                    try {
                        DestinationFragment destinationFragment = (DestinationFragment) currentFragment;
                        destinationFragment.applyFilter();
                    } catch (ClassCastException ignored) {
                    }

                    try {
                        MapFragment mapFragment = (MapFragment) currentFragment;
                        mapFragment.createMarker(true);
                    } catch (ClassCastException ignored) {
                    }
                } else {
                    // Dragging, settling and hidden states only drop clickability; the click
                    // listener set while expanded is left in place.
                    parentBottomSheetFilter.setClickable(false);
                    parentBottomSheetFilter.setFocusable(false);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Same clamp-and-scale as the booking sheet: alpha is the clamped offset times
                // 255, e.g. 0.25 gives 63.
                float hidden = 0f;
                float expanded = 1f;
                float minOffset = 0f;
                float maxOffset = expanded;
                float range = 255;

                // calculate offset alpha
                float offset = Math.min(maxOffset, Math.max(minOffset, slideOffset));
                int alpha = (int) (hidden + ((expanded - hidden) / (maxOffset - minOffset)) * (offset - minOffset) * range);

                parentBottomSheetFilter.getBackground().setAlpha(alpha);

            }
        });

        // apply logic onclick
        btApply.setOnClickListener(new View.OnClickListener() {
            // Saves the picks under "filter_destination", the key that fillDataFilter and
            // fillDataFilterMap read back. Collapsing the sheet then triggers the fragment update
            // in the collapsed branch above.
            @Override
            public void onClick(View v) {
                // Save into SharePref
                SharedPref.write("filter_destination", filterActivities);

                // close bottomsheet
                mBottomSheetBehaviorFilter.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // get notif summary
        homePresenter.getNotifSummary(new BaseParams());
    }

    /**
     * Unregisters both local receivers; onResume registers them again, so they only react while
     * this screen is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialogReceiver);
    }

    /**
     * Registered in onResume for HANDLE_BROADCAST actions and unregistered in onPause.
     */
    private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Receives HANDLE_NOTIF local broadcasts, including the one updateBadgeCounter sends, and
     * rebuilds the menu badge from both stored flags. A pending chat badge therefore keeps the dot
     * shown even when the notification count is zero.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean showBadgeChat = SharedPref.read("show_badge_chat", false);
            boolean showBadgeNotif = SharedPref.read("show_badge_notif", false);
            AHNotification notification;

            if (bottomNavigation != null) {
                // Index 4 is the menu tab; a single-space text on the bg_badge background shows a
                // plain dot, and an empty AHNotification removes it.
                if (showBadgeChat || showBadgeNotif) {
                    bottomNavigation.setNotificationBackground(getResources().getDrawable(R.drawable.bg_badge));
                    bottomNavigation.setNotification(" ", 4);
                } else {
                    notification = new AHNotification.Builder().build();
                    bottomNavigation.setNotification(notification, 4);
                }
            }
        }
    };


    /**
     * Shows a one-time prompt asking the guest to add a reservation. It only fires when the stored
     * prompt flag is "1" and no upcoming reservation is stored locally.
     */
    public void showReservationSuggestion() {
        String show = SharedPref.read(SharedPref.SHOW_RESERVATION_PROMPT, "0");
        // The flag defaults to "0", so nothing is shown until some other code sets it to "1"; the
        // match ignores case.
        if ("1".equalsIgnoreCase(show)) {
            final Guest guest = GuestEntityManager.getInstance(this).getGuest();
            ArrayList<GuestReservation> guestReservationList = GuestReservationEntityManager.getInstance(this).getAllGuestReservationAccUpcoming();

            // A null list counts the same as an empty one: the guest has no upcoming stay.
            if (guestReservationList == null || guestReservationList.isEmpty()) {
                // The dialog work is posted to the main thread, so this method can be called from
                // any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String sName = "";
                        if (guest != null) {
                            sName = guest.getFirstname();
                        }

                        // The flag is reset before the dialog is built, so the prompt appears at
                        // most once per time the flag is set, however the dialog is closed.
                        SharedPref.write(SharedPref.SHOW_RESERVATION_PROMPT, "0");

                        // The title is formatted with the guest's first name, or with an empty
                        // string when no guest is stored.
                        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(MainActivity.this, getString(R.string.non_stay_popup_title, sName), getString(R.string.non_stay_popup_desc));
                        builder.setButtonPositive(getString(R.string.non_stay_popup_positive_button), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (guest != null) {
                                    AnalyticHelper.logEventClickPopup("yes", guest.getGuest_id());
                                }

                                builder.dismissDialog();
                                // Yes logs "yes" for the guest, closes the dialog, then opens the
                                // reservation entry screen; No only logs "no" and closes.
                                goToInsertReservation();
                            }
                        });
                        builder.setButtonNegative(getString(R.string.non_stay_popup_negative_button), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (guest != null) {
                                    AnalyticHelper.logEventClickPopup("no", guest.getGuest_id());
                                }

                                builder.dismissDialog();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Sets up the tab bar, its selection handling and the pager, then routes the launching
     * intent's extras. feedbackParams is filled first because the home-tab branch of the listener
     * reads feedbackParams.versionApp.
     */
    private void initTabs() {
        // Feedback params
        try {
            // If the package lookup throws NameNotFoundException, the params object still exists
            // with os set, but versionApp stays unset.
            feedbackParams = new CheckFeedbackParams();
            feedbackParams.os = "android";

            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            feedbackParams.versionApp = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Create items
        AHBottomNavigationItem homeItem = new AHBottomNavigationItem(getString(R.string.tab_navigation_home), R.drawable.ic_tabbar_home);
        AHBottomNavigationItem offersItem = new AHBottomNavigationItem(getString(R.string.tab_navigation_offers), R.drawable.ic_tabbar_offers);
        AHBottomNavigationItem mapItem = new AHBottomNavigationItem(getString(R.string.tab_navigation_map), R.drawable.ic_tabbar_map);
        AHBottomNavigationItem hotelItem = new AHBottomNavigationItem(getString(R.string.tab_navigation_hotel), R.drawable.ic_tabbar_hotel);
        AHBottomNavigationItem menuItem = new AHBottomNavigationItem(getString(R.string.tab_navigation_menu), R.drawable.ic_tabbar_menu);

        // Add items
        bottomNavigation.addItem(homeItem);
        // Insertion order fixes the tab indexes: home 0, offers 1, map 2, hotel 3 and menu 4. The
        // switch in the listener, every setCurrentItem jump and the badge on index 4 all rely on
        // this order.
        bottomNavigation.addItem(offersItem);
        bottomNavigation.addItem(mapItem);
        bottomNavigation.addItem(hotelItem);
        bottomNavigation.addItem(menuItem);

        // Titles stay visible on every tab, not only the selected one; the accent and inactive
        // colors below tint the selected and other items.
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // Change colors
        bottomNavigation.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.tabbar_active));
        bottomNavigation.setInactiveColor(ContextCompat.getColor(getApplicationContext(), R.color.tabbar_inactive));

        // Set listeners
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            // Called on each tab tap, including a repeat tap on the selected tab, whose
            // wasSelected flag is not consulted. It always returns true, so the selection is
            // always accepted.
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // On the first selection currentFragment may not be set yet, so it is taken from
                // the adapter before the pager moves.
                if (currentFragment == null) {
                    currentFragment = adapter.getCurrentFragment();
                }

                // false switches pages without the swipe animation.
                viewPager.setCurrentItem(position, false);

                // If no fragment is available even after the switch, the tab still changes but the
                // refresh and analytics below are skipped.
                if (currentFragment == null) {
                    return true;
                }

                // Re-read after moving the pager, so the casts below target the page that was just
                // selected.
                currentFragment = adapter.getCurrentFragment();
                AnalyticHelper.init(MainActivity.this);
                AnalyticHelper.logCurrentScreenForFragment(MainActivity.this, currentFragment);

                switch (position) {
                    case 0:// Home
                        try {
                            HomeFragment homeFragment = (HomeFragment) currentFragment;
                            // The installed version name is sent with any "-dev" suffix removed,
                            // so a development build reports the same number as its release build.
                            homeFragment.checkVersion(feedbackParams.versionApp.replace("-dev", ""));
                            homeFragment.getData(false);
                        } catch (ClassCastException ignored) {
                        }

                        // A temporarily stored feedback wins over a new check. With a date that
                        // the home fragment accepts, it is submitted; otherwise, including a
                        // missing date, the stored feedback is cleared. Only when none is stored
                        // is a fresh check made, and only right after a transaction on the same
                        // day.
                        GuestFeedback guestFeedback = FeedbackEntityManager.getInstance(MainActivity.this).getTmpFeedback();
                        if (guestFeedback != null) {
                            if (guestFeedback.getDate() != null && ((HomeFragment) currentFragment).shouldSubmitFeedback(guestFeedback.getDate())) {
                                try {
                                    HomeFragment homeFragment = (HomeFragment) currentFragment;
                                    homeFragment.submitFeedback(guestFeedback);
                                } catch (ClassCastException ignored) {
                                }
                            } else {
                                FeedbackEntityManager.getInstance(MainActivity.this).clear();
                            }
                        } else {
                            if (shouldCheckFeedback()) {
                                if (feedbackParams != null) {
                                    try {
                                        HomeFragment homeFragment = (HomeFragment) currentFragment;
                                        homeFragment.checkFeedback(feedbackParams);
                                    } catch (ClassCastException ignored) {
                                    }
                                }
                            }
                        }

                        // The notification summary is fetched again on every visit to the home
                        // tab, so the menu badge is refreshed from the server each time.
                        homePresenter.getNotifSummary(new BaseParams());

                        // currentLocation is only assigned in onResume, so the page-view events
                        // here and in the other tabs are skipped until a resume on the home tab
                        // has loaded it.
                        if (currentLocation != null) {
                            MatomoHelper.init(MainActivity.this).mainHomePage(currentLocation.getName());
                        }

                        break;
                    case 1:// Offers
                        try {
                            OffersFragment offersFragment = (OffersFragment) currentFragment;
                            offersFragment.getData();
                        } catch (ClassCastException ignored) {
                        }

                        if (currentLocation != null) {
                            MatomoHelper.init(MainActivity.this).mainOffersPage(currentLocation.getName());
                        }

                        break;
                    case 2: // Map & Destination

                        // The permission flow runs on every visit to tab 2; its callback also
                        // prepares routing data and enables location features on the map.
                        checkPermission();

                        // The stored location id picks the page type: "2" means a
                        // DestinationFragment and anything else, including the default "1", a
                        // MapFragment. A cast that does not match is ignored.
                        boolean isLocationBajo = "2".equalsIgnoreCase(SharedPref.read("location_id", "1"));

                        try {
                            if (isLocationBajo) {
                                DestinationFragment destinationFragment = (DestinationFragment) currentFragment;
                                destinationFragment.getDataDestination();
                            } else {
                                MapFragment mapFragment = (MapFragment) currentFragment;
                                mapFragment.getDataMaps();
                            }
                        } catch (ClassCastException ignored) {
                        }

                        if (currentLocation != null) {
                            MatomoHelper.init(MainActivity.this).mainMapPage(currentLocation.getName());
                        }

                        break;
                    case 3: // Hotel & Dining
                        // Hotel
                        try {
                            HotelFragment hotelFragment = (HotelFragment) currentFragment;
                            hotelFragment.getData();
                        } catch (ClassCastException ignored) {
                        }

                        if (currentLocation != null) {
                            MatomoHelper.init(MainActivity.this).mainExplorePage(currentLocation.getName());
                        }

                        break;
                    case 4: // Menu
                        try {
                            MenuFragment menuFragment = (MenuFragment) currentFragment;
                            menuFragment.getData();
                        } catch (ClassCastException ignored) {
                        }

                        if (currentLocation != null) {
                            MatomoHelper.init(MainActivity.this).mainAccountPage(currentLocation.getName());
                        }

                        break;
                }

                return true;
            }
        });

        // A limit of 5 keeps every other tab page alive, so switching back to a tab reuses its
        // fragment instead of recreating it.
        viewPager.setOffscreenPageLimit(5);
        adapter = new TabViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Initial value for the fragment casts; the tab listener keeps it up to date from then on.
        currentFragment = adapter.getCurrentFragment();

        String diningVersion = VersionsEntityManager.getInstance(this).getVersionsByApi("/api/general/dining-venue");
        String spaVersion = VersionsEntityManager.getInstance(this).getVersionsByApi("/api/general/spa");
        String experienceVersion = VersionsEntityManager.getInstance(this).getVersionsByApi("/api/general/experience");

        // Forces the home tab only when all three version entries are stored and are empty
        // strings; a null entry or any non-empty version leaves the pager where it is.
        if (diningVersion != null && "".equalsIgnoreCase(diningVersion) &&
            spaVersion != null && "".equalsIgnoreCase(spaVersion) &&
            experienceVersion != null && "".equalsIgnoreCase(experienceVersion)) {
            bottomNavigation.setCurrentItem(0);
            viewPager.setCurrentItem(0);
        }

        initChat();

        /*
         * Bundling from notification and handle deeplink
         * */
        Bundle bundle = getIntent().getExtras();
        // Routes by the RESPONSE_KEY extra: "menu" and "maps" jump to tabs 4 and 2, a notification
        // is handled or first offers a property switch, a location change or any other response
        // refreshes home once after layout, and a deep link can open chat. Without extras, home is
        // refreshed the same way.
        if (bundle != null) {
            String response = bundle.getString(Constants.RESPONSE_KEY);
            if (response != null && "menu".equalsIgnoreCase(response)) {
                bottomNavigation.setCurrentItem(4);
                viewPager.setCurrentItem(4);
            } else if (response != null && "maps".equalsIgnoreCase(response)) {
                bottomNavigation.setCurrentItem(2);
                viewPager.setCurrentItem(2);
            } else if (response != null && Constants.HANDLE_NOTIF.equalsIgnoreCase(response)) {
                // All nine values may be null when the notification did not carry them; each later
                // check guards the ones it uses.
                String idKey = bundle.getString(Constants.ID_KEY);
                String categoryKey = bundle.getString(Constants.CATEGORY_KEY);
                String typeKey = bundle.getString(Constants.TYPE_KEY);
                String notifIdKey = bundle.getString(Constants.NOTIFICATION_ID_KEY);
                String titleKey = bundle.getString(Constants.TITLE_KEY);
                String centerIdKey = bundle.getString(Constants.NOTIFICATION_CENTER_ID_KEY);
                String groupKey = bundle.getString(Constants.NOTIFICATION_GROUP_KEY);
                String locationKey = bundle.getString(Constants.NOTIFICATION_LOCATION_ID_KEY);
                String usernameKey = bundle.getString(Constants.NOTIFICATION_USERNAME_KEY);

                // With a non-empty notification center id, the presenter is asked to mark that
                // notification as read, whatever the later routing does.
                if ((!Constants.NOTIF_CATEGORY_CHAT.equalsIgnoreCase(categoryKey) || !Constants.NOTIF_CATEGORY_MESSAGE.equalsIgnoreCase(categoryKey))
                    && centerIdKey != null && !"".equalsIgnoreCase(centerIdKey)) {
                    homePresenter.readNotif(new BaseParams(), centerIdKey);
                }

                // The current property, "1" when none was saved; it is compared with the
                // notification's own location below.
                String locationSelected = SharedPref.read("location_id", "1");

                // IS CHANGE LOCATION?
                if (!Constants.NOTIF_CATEGORY_CHAT.equalsIgnoreCase(categoryKey) && !Constants.NOTIF_CATEGORY_MESSAGE.equalsIgnoreCase(categoryKey)) {
                    // The location is only looked up when the notification names one; for a null
                    // key it stays null.
                    Location location = locationKey == null ? null : LocationEntityManager.getInstance(this).getLocationById(locationKey);

                    // A switch is offered only when the notification's location is non-empty,
                    // differs from the current one and is known locally with a name; otherwise the
                    // notification target opens directly in the current property.
                    if (locationKey != null && !"".equalsIgnoreCase(locationKey) && !locationSelected.equalsIgnoreCase(locationKey)
                        && location != null && location.getName() != null) {
                        showChangeLocationDialog(location.getName(), locationKey, categoryKey, typeKey, idKey);
                    } else {
                        handleNotifActivity(categoryKey, typeKey, idKey);
                    }
                } else {
                    // a chat not sent by the current property's admin switches to the other property
                    switch (locationSelected) {
                        // For chat and message notifications the other property is the target:
                        // with "2" selected, a sender whose username is present and differs from
                        // that property's admin constant triggers an offer to switch to "1". A
                        // null username goes straight to chat.
                        case "2": {
                            Location location = LocationEntityManager.getInstance(this).getLocationById("1");

                            if (usernameKey != null && !usernameKey.equalsIgnoreCase(com.calrolia.mobile.dev.utils.Constants.GARNEVAN_ADMIN_CALROLIA_BAJO)) {
                                showChangeLocationDialog(location.getName(), location.getId(), categoryKey, typeKey, idKey);
                            } else {
                                handleNotifActivity(categoryKey, typeKey, idKey);
                            }
                            break;
                        }
                        // Every other selection, including "1", mirrors the case above with
                        // location "2" and the other admin constant.
                        default: {
                            Location location = LocationEntityManager.getInstance(this).getLocationById("2");

                            if (usernameKey != null && !usernameKey.equalsIgnoreCase(com.calrolia.mobile.dev.utils.Constants.GARNEVAN_ADMIN_CALROLIA)) {
                                showChangeLocationDialog(location.getName(), location.getId(), categoryKey, typeKey, idKey);
                            } else {
                                handleNotifActivity(categoryKey, typeKey, idKey);
                            }
                            break;
                        }
                    }
                }
            } else if (response != null && Constants.HANDLE_CHANGES_LOCATION.equalsIgnoreCase(response)) {
                // Reached after Cleartask relaunches this activity for a property switch. Only the
                // home refresh happens here; the category, type and id carried in the same extras
                // are acted on by checkAvailableBundle.
                bottomNavigation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the deferred home refresh runs
                        // only once, after the first layout pass instead of during onCreate.
                        bottomNavigation.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        try {
                            HomeFragment homeFragment = (HomeFragment) adapter.getCurrentFragment();
                            homeFragment.getData(false);
                        } catch (ClassCastException ignored) {
                        }
                    }
                });
            } else if (response != null && Constants.HANDLE_DEEP_LINK.equalsIgnoreCase(response)) {
                // Deep links only act on the chat category; any other category leaves the screen
                // on its current tab with no refresh.
                String categoryKey = bundle.getString(Constants.CATEGORY_KEY);
                handleDeepLinkActivity(categoryKey);
            } else {
                // Any other response value, including a missing one, refreshes home once after
                // layout and passes on the CHANGE_LANGUAGE_KEY flag, which is false when absent.
                bottomNavigation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bottomNavigation.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        try {
                            boolean changeLanguage = bundle.getBoolean(Constants.CHANGE_LANGUAGE_KEY, false);

                            HomeFragment homeFragment = (HomeFragment) adapter.getCurrentFragment();
                            homeFragment.getData(changeLanguage);
                        } catch (ClassCastException ignored) {
                        }
                    }
                });
            }
        } else {
            bottomNavigation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    bottomNavigation.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    try {
                        HomeFragment homeFragment = (HomeFragment) adapter.getCurrentFragment();
                        homeFragment.getData(false);
                    } catch (ClassCastException ignored) {
                    }
                }
            });
        }

    }

    /**
     * Completes a property switch: when the intent came from Cleartask's relaunch, it opens the
     * notification target that was pending when the switch was confirmed. Other intents are
     * ignored.
     */
    public void checkAvailableBundle() {
        // Bundle
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String response = bundle.getString(Constants.RESPONSE_KEY);
            if (response != null && Constants.HANDLE_CHANGES_LOCATION.equalsIgnoreCase(response)) {

                String idKey = bundle.getString(Constants.ID_KEY);
                String categoryKey = bundle.getString(Constants.CATEGORY_KEY);
                String typeKey = bundle.getString(Constants.TYPE_KEY);

                handleNotifActivity(categoryKey, typeKey, idKey);
            }
        }
    }

    private void goToInsertReservation() {
        Intent intent = new Intent(this, InsertReservationActivity.class);
        startActivity(intent);
    }

    /**
     * Asks for both location permissions and both storage permissions through Dexter. The single
     * report callback then handles denied and granted results one permission at a time.
     */
    public void checkPermission() {
        MultiplePermissionsListener multiplePermissionsListener = new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                /* check denied */
                for (PermissionDeniedResponse deniedPermissionResponse : report.getDeniedPermissionResponses()) {
                    // A denied fine-location permission only shows the no-GPS snackbar when the
                    // pager is on tab 2 and the current fragment is a MapFragment.
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(deniedPermissionResponse.getPermissionName())) {
                        if (viewPager.getCurrentItem() == 2) {
                            try {
                                MapFragment mapFragment = (MapFragment) currentFragment;
                                mapFragment.showSnackbarNoGps();
                            } catch (ClassCastException ignored) {
                            }
                        }
                    }
                }

                List<PermissionGrantedResponse> grantedPermissionResponses = report.getGrantedPermissionResponses();
                for (PermissionGrantedResponse grantedPermissionResponse : grantedPermissionResponses) {
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(grantedPermissionResponse.getPermissionName())) {

                        // The stored routing version is compared, ignoring case, with
                        // MapsUtils.ROUTING_FILE. A missing entry or any mismatch unpacks the
                        // routing file from the app assets before the router is loaded.
                        String routeVersion = SharedPref.read("route_ver", null);

                        if (routeVersion == null || !MapsUtils.ROUTING_FILE.equalsIgnoreCase(routeVersion)) {
                            Decompress.unzipFromAssets(MainActivity.this, MapsUtils.ROUTING_FILE);
                        }

                        // The router is loaded on every report in which storage is granted, which
                        // can happen on each visit to the map tab.
                        loadGraphhopper();
                    }

                    if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(grantedPermissionResponse.getPermissionName())) {
                        // instanceof is false for null, so the plugin is only enabled when a map
                        // page is actually current.
                        if (currentFragment != null && currentFragment instanceof MapFragment) {
                            ((MapFragment) currentFragment).enableLocationPlugin();
                        }
                    }
                }

                // When any requested permission is permanently denied, a dialog offers to open
                // this app's system settings; the negative button just closes it.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    final CalroliaAlertDialog builder = AppUtils.createAlertDialog(MainActivity.this, getString(R.string.req_permission_all), getString(R.string.req_permission_all_never_ask));
                    builder.setButtonPositive(getString(R.string.req_permission_positive_never_ask_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismissDialog();
                            openSettings();
                        }
                    });
                    builder.setButtonNegative(getString(R.string.req_permission_negative_never_ask_button), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismissDialog();
                        }
                    });
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(final List<PermissionRequest> permissions, final PermissionToken token) {
                // No custom rationale is shown; the request simply continues to the system prompt.
                token.continuePermissionRequest();
            }
        };

        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener(multiplePermissionsListener)
            .check();
    }

    // Go to app permission
    private void openSettings() {
        // Opens the system app-details screen for the package name given here, where the user can
        // grant the permissions again. FLAG_ACTIVITY_NEW_TASK starts it in a separate task.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.calrolia.mobile", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds the routing engine on a background thread through GHManager and stores it in hopper;
     * the task's result value is always null.
     */
    private void loadGraphhopper() {
        new GHAsyncTask<Void, Void, Path>() {
            protected Path saveDoInBackground(Void... v) throws Exception {
                hopper = GHManager.init(MainActivity.this);
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected void onPostExecute(Path o) {
            }
        }.execute();
    }


    /**
     * Only the chat deep-link category opens chat; a null or different category does nothing.
     */
    private void handleDeepLinkActivity(String categoryKey) {
        if (categoryKey != null && Constants.DEEP_LINK_CATEGORY_CHAT.equalsIgnoreCase(categoryKey)) {
            gotoChat();
        }
    }

    /**
     * Maps a notification's category and type to a screen. Chat and message open chat, map and
     * destination jump to tab 2, and offers go to a featured or a regular detail. Each hotel type
     * has its own detail screen, and the six experience types share one detail screen that
     * receives the type. A null category, or any pairing not matched here, relaunches the main
     * screen.
     */
    private void handleNotifActivity(String categoryKey, String typeKey, String idKey) {
        if (categoryKey != null) {
            if (Constants.NOTIF_CATEGORY_CHAT.equalsIgnoreCase(categoryKey)) {
                gotoChat();
            } else if (Constants.NOTIF_CATEGORY_MESSAGE.equalsIgnoreCase(categoryKey)) {
                gotoChat();
            } else if (Constants.NOTIF_CATEGORY_HOME.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_WHATSON.equalsIgnoreCase(typeKey)) {
                whatsonDetail(idKey);
            } else if (Constants.NOTIF_CATEGORY_MAP.equalsIgnoreCase(categoryKey)) {
                // Map and destination notifications both land on tab 2; the tab listener then
                // chooses the map or destination page from the stored location.
                bottomNavigation.setCurrentItem(2);
                viewPager.setCurrentItem(2);
            } else if (Constants.NOTIF_CATEGORY_DESTINATION.equalsIgnoreCase(categoryKey)) {
                bottomNavigation.setCurrentItem(2);
                viewPager.setCurrentItem(2);
            } else if (Constants.NOTIF_CATEGORY_OFFER.equalsIgnoreCase(categoryKey)) {
                // Only the featured type opens the featured screen; any other type, including
                // null, opens the regular offer detail.
                if (typeKey != null && Constants.NOTIF_TYPE_FEATURED.equalsIgnoreCase(typeKey)) {
                    offersFeaturedDetail(idKey);
                } else {
                    offersDetail(idKey);
                }
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_DINING.equalsIgnoreCase(typeKey)) {
                diningDetail(idKey);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_ACTIVITIES.equalsIgnoreCase(typeKey)) {
                experienceDetail(idKey, Constants.NOTIF_TYPE_ACTIVITIES);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_POOLS.equalsIgnoreCase(typeKey)) {
                experienceDetail(idKey, Constants.NOTIF_TYPE_POOLS);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_RECREATION.equalsIgnoreCase(typeKey)) {
                experienceDetail(idKey, Constants.NOTIF_TYPE_RECREATION);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_SHOPPINGARCADE.equalsIgnoreCase(typeKey)) {
                experienceDetail(idKey, Constants.NOTIF_TYPE_SHOPPINGARCADE);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_KUBUBEACH.equalsIgnoreCase(typeKey)) {
                experienceDetail(idKey, Constants.NOTIF_TYPE_KUBUBEACH);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_SERVICES.equalsIgnoreCase(typeKey)) {
                experienceDetail(idKey, Constants.NOTIF_TYPE_SERVICES);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_SPA.equalsIgnoreCase(typeKey)) {
                spaDetail(idKey);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_THE_BOAT.equalsIgnoreCase(typeKey)) {
                theBoatDetail(idKey);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_DAILY_BOAT_TRIP.equalsIgnoreCase(typeKey)) {
                boatTripsDetail(idKey);
            } else if (Constants.NOTIF_CATEGORY_HOTEl.equalsIgnoreCase(categoryKey) &&
                typeKey != null &&
                Constants.NOTIF_TYPE_LIFE_ON_BOARD.equalsIgnoreCase(typeKey)) {
                boatLifeDetail(idKey);
            } else {
                // A known category with an unmatched type also ends here, as does a home
                // notification whose type is not What's On.
                gotoMain();
            }
        } else {
            gotoMain();
        }
    }

    /**
     * Restarts this activity with CLEAR_TOP, so an existing instance and anything above it in the
     * task are replaced by a fresh screen without notification extras.
     */
    private void gotoMain() {
        Intent gotoNotification = new Intent(this, MainActivity.class);
        gotoNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(gotoNotification);
    }

    /**
     * Chat opens with NEW_TASK and CLEAR_TOP, the same flags the detail launchers below use.
     */
    private void gotoChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The detail launchers below share one pattern: the item id goes in ID_KEY, which may be null
     * when the notification lacked it, and NEW_TASK with CLEAR_TOP is set. experienceDetail also
     * passes the notification type in TYPE_KEY.
     */
    private void diningDetail(String idKey) {
        Intent intent = new Intent(this, HotelDiningDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, idKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void experienceDetail(String idKey, String typeKey) {
        Intent intent = new Intent(this, HotelExperienceDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, idKey);
        intent.putExtra(Constants.TYPE_KEY, typeKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void spaDetail(String idKey) {
        Intent intent = new Intent(this, HotelSpaDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, idKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void whatsonDetail(String idKey) {
        Intent intent = new Intent(this, WhatsOnDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, idKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void offersDetail(String idKey) {
        Intent intent = new Intent(this, OffersDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, idKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void theBoatDetail(String idKey) {
        Intent intent = new Intent(this, HotelTheBoatDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, idKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void boatLifeDetail(String idKey) {
        Intent intent = new Intent(this, HotelBoatLifeDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, idKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void boatTripsDetail(String idKey) {
        Intent intent = new Intent(this, HotelBoatTripsDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, idKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void offersFeaturedDetail(String idKey) {
        Intent intent = new Intent(this, OffersFeaturedActivity.class);
        intent.putExtra(Constants.ID_KEY, idKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Registers both local receivers, which pair with the unregistration in onPause. It also
     * reloads the current property when the home tab is showing and redraws the menu badge from
     * stored flags, which catches badge changes made while this screen was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(Constants.HANDLE_NOTIF));
        LocalBroadcastManager.getInstance(this).registerReceiver(dialogReceiver, new IntentFilter(Constants.HANDLE_BROADCAST));

        if (bottomNavigation != null) {
            // The home tab is logged here because re-entering the screen does not go through the
            // tab listener.
            if (bottomNavigation.getCurrentItem() == 0) {
                AnalyticHelper.init(this);
                AnalyticHelper.logCurrentScreen(this, "HomeFragment", "HomeFragment");

                String locationSelected = SharedPref.read("location_id", "1");

                // The only place currentLocation is set; the tab listener reads it for every
                // page-view event.
                currentLocation = LocationEntityManager.getInstance(this).getLocationById(locationSelected);
                if (currentLocation != null) {
                    MatomoHelper.init(MainActivity.this).mainHomePage(currentLocation.getName());
                }
            }
        }

        // Same badge rule as mMessageReceiver: either stored flag shows the dot on the menu tab,
        // and both false removes it.
        boolean showBadgeChat = SharedPref.read("show_badge_chat", false);
        boolean showBadgeNotif = SharedPref.read("show_badge_notif", false);
        AHNotification notification;

        if (bottomNavigation != null) {
            if (showBadgeChat || showBadgeNotif) {
                bottomNavigation.setNotificationBackground(getResources().getDrawable(R.drawable.bg_badge));
                bottomNavigation.setNotification(" ", 4);
            } else {
                notification = new AHNotification.Builder().build();
                bottomNavigation.setNotification(notification, 4);
            }
        }
    }

    /**
     * Feedback
     **/
    private boolean shouldCheckFeedback() {
        // Feedback is checked only when a transaction just happened and its stored date is today.
        return SharedPref.read("is_after_transaction", false) &&
            isTransactionValid();
    }

    private boolean isTransactionValid() {
        String strTransactionDate = SharedPref.read("last_transaction_date", null);
        if (strTransactionDate != null) {
            Date transactionDate = parseStringToDate(strTransactionDate);
            if (transactionDate != null) {
                // A parsed date from an earlier day clears the stored feedback state and returns
                // false, so the check is not repeated on later visits. A missing or unparseable
                // date returns false without clearing anything.
                boolean isToday = DateUtils.isToday(transactionDate.getTime());
                if (isToday) {
                    return true;
                } else {
                    // reset again
                    SharedPref.clearFeedback();
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Parses a year-month-day string in the US locale at midnight of the device time zone. On
     * ParseException the trace is printed and null is returned, so callers must handle null.
     */
    public static Date parseStringToDate(String dateString) {
        DateFormat converter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;

        try {
            date = converter.parse(dateString);

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return date;

    }

    /**
     * Opens the booking sheet; the state callback then makes the backdrop tappable to close it.
     */
    public void showBookDialog() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * One back step: an expanded booking sheet is collapsed, and in any other state the activity
     * finishes. The filter sheet's state is not consulted.
     */
    public void hideBookDialog() {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            finish();
        }
    }

    /**
     * Back never reaches the default handling; hideBookDialog decides between closing the sheet
     * and finishing.
     */
    @Override
    public void onBackPressed() {
        hideBookDialog();
    }

    /**
     * The sheet is collapsed after starting the next screen, so it is already closed when the user
     * comes back.
     */
    private void gotoBook() {
        Intent gotoResortIntent = new Intent(this, BookActivity.class);
        startActivity(gotoResortIntent);

        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void gotoPickProperty() {
        Intent gotoResortIntent = new Intent(this, BookPickPropertyActivity.class);
        startActivity(gotoResortIntent);

        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void showFetchingDataView(boolean isError) {

    }

    @Override
    public void hideFetchingDataView() {

    }

    /**
     * Each call creates and shows a new dialog and keeps only the latest in progress;
     * hideLoadingDialog dismisses that one when it is showing and ignores a null field.
     */
    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if ((progress) != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * A positive unread count stores the notification flag and shows the dot; zero clears the
     * stored flag and removes the dot. Both cases then broadcast HANDLE_NOTIF, so mMessageReceiver
     * redraws the badge from both flags and a pending chat badge stays visible.
     */
    @Override
    public void onGetNotifSummary(NotifSummaryResponse response) {
        if (response != null && response.data != null) {
            boolean showBadgeNotif = false;

            if (response.data.unread > 0) {
                showBadgeNotif = true;

                // SharedPref is initialised with the application context before the flag is
                // written.
                SharedPref.init(getApplicationContext());
                SharedPref.write("show_badge_notif", showBadgeNotif);
                bottomNavigation.setNotificationBackground(getResources().getDrawable(R.drawable.bg_badge));
                bottomNavigation.setNotification(" ", 4);

                updateBadgeCounter(this, showBadgeNotif);
            } else {
                SharedPref.clearBadgeNotif();

                AHNotification notification = new AHNotification.Builder().build();
                bottomNavigation.setNotification(notification, 4);

                updateBadgeCounter(this, showBadgeNotif);
            }
        }
    }

    /**
     * Sends a HANDLE_NOTIF broadcast with no extras; it is heard by mMessageReceiver while this
     * screen is resumed and by any other receiver registered for that action.
     */
    private static void updateBadgeCounter(Context context, boolean badge) {
        Intent intent = new Intent(Constants.HANDLE_NOTIF);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void loadReservationData() {

    }


    @Override
    public void loadPromotionData() {

    }

    @Override
    public void loadWhatsonData() {

    }

    @Override
    public void loadRoomServiceData() {

    }


    @Override
    public void onUnathorized() {

    }

    @Override
    public void onGeneralError(String message, String code) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {

    }

    @Override
    public void onGetStaySuccess() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onGetVoucherGiftSuccess() {

    }

    @Override
    public void onShareReservationSuccess() {

    }

    @Override
    public void onGetHomeRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetWeather(WeatherResponse response) {

    }

    @Override
    public void onCheckFeedbackSuccess(CheckFeedbackResponse response) {

    }

    @Override
    public void onSubmitFeedbackSuccess(SubmitFeedbackParams params, SubmitFeedbackResponse response) {

    }

    /**
     * Replaces the presenter built in onCreate; anything other than a HomePresenter throws
     * ClassCastException at the cast.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        homePresenter = (HomePresenter) presenter;
    }

    /*
     * Logic for filter destination & maps
     * */
    private void clearCheckBox() {
        // Unchecks every destination category box found in cbGroup by its tag; categories without
        // a box are skipped. Each uncheck fires that box's listener, which drops its id from
        // filterActivities.
        ArrayList<Categories> categories = CategoriesEntityManager.getInstance(this).getCategoriesByEndpoint("/api/general/destination");
        if (categories != null && !categories.isEmpty()) {
            for (Categories category : categories) {
                CheckBox checkBox = cbGroup.findViewWithTag(category.getCategories_value());
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
            }
        }
    }

    private void clearCheckBoxMap() {
        // Same as clearCheckBox but for map venue types, whose boxes are tagged with the venue
        // type string.
        ArrayList<MapsVenueType> mapsTypes = MapsVenueEntityManager.getInstance(this).getMapsVenueType();
        if (mapsTypes != null && !mapsTypes.isEmpty()) {
            for (MapsVenueType mapsVenueType : mapsTypes) {
                CheckBox checkBox = cbGroup.findViewWithTag(mapsVenueType.getType());
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
            }
        }
    }

    private void clearShowAllCheckBox() {
        // The show-all box is tagged with its own label text, so it is found by that string.
        CheckBox checkBoxShowAll = cbGroup.findViewWithTag(getResources().getString(R.string.map_label_choice_showall));
        if (checkBoxShowAll != null) {
            checkBoxShowAll.setChecked(false);
        }
    }

    /**
     * Adds one filter row: a checkbox whose tag is id, with the icon on the right (0 means no
     * icon), followed by a 1 dp divider. The id is what goes into filterActivities and, after
     * Apply, into SharedPref.
     */
    private void createCheckbox(final String id, String text, int drawable, boolean isChecked) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams layoutSeperate = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            AppUtils.dpToPixels(1));

        View line = new View(this);
        line.setBackgroundResource(R.drawable.line_divider);
        line.setLayoutParams(layoutSeperate);

        CheckBox checkBox = new CheckBox(this);
        // The show-all box is recognised by its visible text. Any change to it, checked or
        // unchecked, empties the picks and unchecks every category box. Any other box unchecks
        // show-all first, then adds or removes its own id.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (getResources().getString(R.string.map_label_choice_showall).equalsIgnoreCase(compoundButton.getText().toString())) {
                    filterActivities.clear();

                    // Clear destination filter
                    clearCheckBox();

                    // Clear maps filter
                    clearCheckBoxMap();
                } else {
                    clearShowAllCheckBox();
                    if (b) {
                        filterActivities.add(id);
                    } else {
                        filterActivities.remove(id);
                    }
                }

                compoundButton.setChecked(b);
            }
        });

        // The listener is attached before the text and tag are set, so an initial checked state
        // runs the non-show-all branch even for the show-all box itself, adding its id to
        // filterActivities. The fill methods rely on this ordering.
        checkBox.setChecked(isChecked);
        checkBox.setText(text);
        checkBox.setTag(id);
        checkBox.setTextSize(16);
        checkBox.setTextColor(getResources().getColor(R.color.calrolia_text_dark));
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        checkBox.setButtonDrawable(R.drawable.calrolia_checkbox);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
        checkBox.setCompoundDrawablePadding(32);
        checkBox.setPadding(AppUtils.dpToPixels(8), AppUtils.dpToPixels(12), 0, AppUtils.dpToPixels(14));
        checkBox.setLayoutParams(layoutParams);

        // Two children per option, the box and then its divider, so cbGroup's child count is twice
        // the number of rows.
        cbGroup.addView(checkBox);
        cbGroup.addView(line);
    }

    /**
     * Rebuilds the destination filter rows from the saved picks, then opens the filter sheet. Only
     * the dinner, diving, hotel, sightseeing and trekking categories get a row, with localised
     * labels; other category values are skipped.
     */
    public void fillDataFilter() {
        ArrayList<Categories> categories = CategoriesEntityManager.getInstance(this).getCategoriesByEndpoint("/api/general/destination");
        Set<String> splitFilter = SharedPref.readSet("filter_destination", new HashSet<String>());

        // Saved picks are restored into filterActivities first, and each row starts checked when
        // its value is in the saved set. Show-all is checked only if its label was saved as a
        // pick.
        if (splitFilter != null && !splitFilter.isEmpty()) {
            filterActivities.addAll(splitFilter);

            createCheckbox(getResources().getString(R.string.map_label_choice_showall), getResources().getString(R.string.map_label_choice_showall), 0, splitFilter.contains(getResources().getString(R.string.map_label_choice_showall)));

            if (categories != null && !categories.isEmpty()) {
                for (Categories category : categories) {
                    String filter = category.getCategories_value();

                    switch (filter) {
                        case "dinner":
                            String dining = getResources().getString(R.string.map_label_choice_dining);

                            createCheckbox(category.getCategories_value(), dining, R.drawable.ic_filter_destination_dining,
                                splitFilter.contains(category.getCategories_value()));
                            break;
                        case "diving":
                            String diving = getResources().getString(R.string.map_label_choice_diving);

                            createCheckbox(category.getCategories_value(), diving, R.drawable.ic_filter_destination_diving,
                                splitFilter.contains(category.getCategories_value()));
                            break;
                        case "hotel":
                            String hotel = getResources().getString(R.string.map_label_choice_hotel);

                            createCheckbox(category.getCategories_value(), hotel, R.drawable.ic_filter_destination_hotel,
                                splitFilter.contains(category.getCategories_value()));
                            break;
                        case "sightseeing":
                            String sightseeing = getResources().getString(R.string.map_label_choice_sight);

                            createCheckbox(category.getCategories_value(), sightseeing, R.drawable.ic_filter_destination_sight,
                                splitFilter.contains(category.getCategories_value()));
                            break;
                        case "trekking":
                            String torekking = getResources().getString(R.string.map_label_choice_trekking);

                            createCheckbox(category.getCategories_value(), torekking, R.drawable.ic_filter_destination_trekking,
                                splitFilter.contains(category.getCategories_value()));
                            break;
                    }
                }
            }
        } else {
            if (categories != null && !categories.isEmpty()) {
                // With nothing saved, show-all starts checked and every category unchecked. The
                // sheet is still opened when no categories exist, but without any rows.
                createCheckbox(getResources().getString(R.string.map_label_choice_showall), getResources().getString(R.string.map_label_choice_showall), 0, true);
                // Creating the checked show-all box ran its listener before its label was set,
                // which added the show-all id to the picks; clearing here leaves the set empty.
                filterActivities.clear();

                for (Categories category : categories) {
                    String filter = category.getCategories_value();

                    switch (filter) {
                        case "dinner":
                            String dining = getResources().getString(R.string.map_label_choice_dining);

                            createCheckbox(category.getCategories_value(), dining, R.drawable.ic_filter_destination_dining, false);
                            break;
                        case "diving":
                            String diving = getResources().getString(R.string.map_label_choice_diving);

                            createCheckbox(category.getCategories_value(), diving, R.drawable.ic_filter_destination_diving, false);
                            break;
                        case "hotel":
                            String hotel = getResources().getString(R.string.map_label_choice_hotel);

                            createCheckbox(category.getCategories_value(), hotel, R.drawable.ic_filter_destination_hotel, false);
                            break;
                        case "sightseeing":
                            String sightseeing = getResources().getString(R.string.map_label_choice_sight);

                            createCheckbox(category.getCategories_value(), sightseeing, R.drawable.ic_filter_destination_sight, false);
                            break;
                        case "trekking":
                            String torekking = getResources().getString(R.string.map_label_choice_trekking);

                            createCheckbox(category.getCategories_value(), torekking, R.drawable.ic_filter_destination_trekking, false);
                            break;
                    }
                }
            }
        }

        // The sheet is expanded 300 ms after the rows are added, through a Handler on the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBottomSheetBehaviorFilter.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }, 300);


    }

    /**
     * Map version of fillDataFilter: rows come from the locally stored venue types, labelled with
     * each type's own label. It shares the same saved key and restore rules.
     */
    public void fillDataFilterMap() {
        ArrayList<MapsVenueType> mapsVenueTypeList = MapsVenueEntityManager.getInstance(this).getMapsVenueType();
        Set<String> splitFilter = SharedPref.readSet("filter_destination", new HashSet<String>());

        if (splitFilter != null && !splitFilter.isEmpty()) {
            filterActivities.addAll(splitFilter);

            createCheckbox(getResources().getString(R.string.map_label_choice_showall),
                getResources().getString(R.string.map_label_choice_showall),
                0,
                splitFilter.contains(getResources().getString(R.string.map_label_choice_showall)));

            if (mapsVenueTypeList != null && !mapsVenueTypeList.isEmpty()) {
                for (MapsVenueType mapsVenueType : mapsVenueTypeList) {
                    // Venue types with a null type string get no row.
                    if (mapsVenueType.getType() != null) {
                        // Several types share an icon: hotel, room and villa; activity and sport;
                        // flora and fauna. Any type not listed still gets a row, just without an
                        // icon.
                        switch (mapsVenueType.getType()) {
                            case "restaurant":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_restaurant, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "parking":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_parking, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "hotel":
                            case "room":
                            case "villa":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_villas, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "spa":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_spa, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "dining_concierge":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_diningconcierge, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "activity":
                            case "sport":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_sport, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "kids_activity":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_kids, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "golf":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_golf, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "atm":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_atm, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "wedding":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_wedding, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "mice":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_meeting, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "gym":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_gym, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "jogging":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_jogging, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "pool":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_pool, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "flora":
                            case "fauna":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_flora, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            // tram-stop venues never get a filter row.
                            case "tram-stop":
                                break;
                            case "instagram":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_instagram, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "cooking_school":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_cooking, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "shopping":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_shopping, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            case "cabana":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_cabana, splitFilter.contains(mapsVenueType.getType()));
                                break;
                            default:
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), 0, splitFilter.contains(mapsVenueType.getType()));
                                break;
                        }
                    }
                }
            }
        } else {
            if (mapsVenueTypeList != null && !mapsVenueTypeList.isEmpty()) {
                // With nothing saved, show-all starts checked and the picks are emptied right
                // after, for the same reason as in fillDataFilter.
                createCheckbox(getResources().getString(R.string.map_label_choice_showall), getResources().getString(R.string.map_label_choice_showall), 0, true);
                filterActivities.clear();

                for (MapsVenueType mapsVenueType : mapsVenueTypeList) {
                    if (mapsVenueType.getType() != null) {
                        switch (mapsVenueType.getType()) {
                            case "restaurant":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_restaurant, false);
                                break;
                            case "parking":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_parking, false);
                                break;
                            case "hotel":
                            case "room":
                            case "villa":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_villas, false);
                                break;
                            case "spa":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_spa, false);
                                break;
                            case "dining_concierge":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_diningconcierge, false);
                                break;
                            case "activity":
                            case "sport":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_sport, false);
                                break;
                            case "kids_activity":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_kids, false);
                                break;
                            case "golf":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_golf, false);
                                break;
                            case "atm":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_atm, false);
                                break;
                            case "wedding":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_wedding, false);
                                break;
                            case "mice":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_meeting, false);
                                break;
                            case "gym":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_gym, false);
                                break;
                            case "jogging":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_jogging, false);
                                break;
                            case "pool":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_pool, false);
                                break;
                            case "flora":
                            case "fauna":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_flora, false);
                                break;
                            case "tram-stop":
                                break;
                            case "instagram":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_instagram, false);
                                break;
                            case "cooking_school":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_cooking, false);
                                break;
                            case "shopping":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_shopping, false);
                                break;
                            case "cabana":
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), R.drawable.ic_map_filter_cabana, false);
                                break;
                            default:
                                createCheckbox(mapsVenueType.getType(), mapsVenueType.getType_label(), 0, false);
                                break;
                        }
                    }
                }
            }
        }

        // Opens the filter sheet 300 ms after the rows are added, as fillDataFilter does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBottomSheetBehaviorFilter.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }, 300);
    }

    /**
     * Asks before changing property. On confirm, the new location id is stored first, so the
     * relaunched screen reads it, and then Cleartask wipes the local data and relaunches with the
     * pending notification target; cancel only closes the dialog.
     */
    private void showChangeLocationDialog(String location, final String locationId, final String categoryKey, final String typeKey, final String idKey) {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialogHtml(this, R.drawable.ic_valid_on_location, getResources().getString(R.string.popup_confirmation_switchinglocation), getResources().getString(R.string.popup_confirmation_youareswitchinglocation, location));
        builder.setButtonPositive(getString(R.string.confirmation_dialog_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPref.write("location_id", locationId);
                builder.dismissDialog();

                new Cleartask(MainActivity.this, categoryKey, typeKey, idKey).execute();
            }
        });
        builder.setButtonNegative(getString(R.string.confirmation_dialog_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    /**
     * Wipes the cached data of the previous property off the main thread and then relaunches this
     * activity. It is static and holds the activity only weakly, so a pending task does not keep a
     * destroyed activity in memory.
     */
    private static class Cleartask extends AsyncTask<Void, Void, String> {
        private WeakReference<MainActivity> activityReference;

        private String categoryKey;
        private String typeKey;
        private String idKey;

        // only retain a weak reference to the activity
        Cleartask(MainActivity context, String categoryKey, String typeKey, String idKey) {
            activityReference = new WeakReference<>(context);

            this.categoryKey = categoryKey;
            this.typeKey = typeKey;
            this.idKey = idKey;
        }

        @Override
        protected String doInBackground(Void... voids) {
            MainActivity activity = activityReference.get();
            // get a reference to the activity if it is still there
            if (activity == null || activity.isFinishing()) return null;

            // delete all data
            VersionsEntityManager.getInstance(activity).clear();
            // Each listed entity manager is emptied; guest, location and routing data are not in
            // this list, so they survive a property switch.
            CarItemEntityManager.getInstance(activity).clear();
            CategoriesEntityManager.getInstance(activity).clear();
            ChatEntityManager.getInstance(activity).clear();
            GuestReservationEntityManager.getInstance(activity).clear();
            HotelAccommodationEntityManager.getInstance(activity).clear();
            HotelDiningEntityManager.getInstance(activity).clear();
            HotelExperienceEntityManager.getInstance(activity).clear();
            HotelFloraFaunaEntityManager.getInstance(activity).clear();
            HotelGalleryEntityManager.getInstance(activity).clear();
            HotelSpaEntityManager.getInstance(activity).clear();
            InroomDiningMenuEntityManager.getInstance(activity).clear();
            LaundryEntityManager.getInstance(activity).clear();
            MapsVenueEntityManager.getInstance(activity).clear();
            OffersEntityManager.getInstance(activity).clear();
            OperatingHoursEntityManager.getInstance(activity).clear();
            PromotionEntityManager.getInstance(activity).clear();
            RoomServiceEntityManager.getInstance(activity).clear();
            RsHistoryEntityManager.getInstance(activity).clear();
            StayDetailsEntityManager.getInstance(activity).clear();
            WhatsonEntityManager.getInstance(activity).clear();
            FeedbackEntityManager.getInstance(activity).clear();
            NotifCenterEntityManager.getInstance(activity).clear();
            IrdV2MenuEntityManager.getInstance(activity).clear();
            VoucherGiftEntityManager.getInstance(activity).clear();
            HotelBoatTripsEntityManager.getInstance(activity).clear();
            HotelTheBoatEntityManager.getInstance(activity).clear();
            HotelBoatLifeEntityManager.getInstance(activity).clear();
            // Saved filter picks are dropped as well, since filter values from one property may
            // not apply to the other.
            SharedPref.clearFilter();

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            MainActivity activity = activityReference.get();

            if (activity == null || activity.isFinishing()) {
                return;
            }

            // The relaunch carries HANDLE_CHANGES_LOCATION plus the original category, type and
            // id, which initTabs and checkAvailableBundle read in the new instance.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra(Constants.RESPONSE_KEY, Constants.HANDLE_CHANGES_LOCATION);
            intent.putExtra(Constants.CATEGORY_KEY, categoryKey);
            intent.putExtra(Constants.TYPE_KEY, typeKey);
            intent.putExtra(Constants.ID_KEY, idKey);
            // CLEAR_TASK together with NEW_TASK discards the whole current task, so the relaunched
            // main screen is the only activity left.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
        }
    }

}
