/*
 * Shows the detail screen for one boat-life record. It reads an id from the launching intent,
 * looks the record up in the local store, and fills the title, text sections, a preview of its
 * first related activity and an image banner. Any section whose text is null or empty is hidden.
 * When the record is missing, it shows a progress dialog, asks the presenter for hotel info and
 * waits for a local broadcast. That broadcast either reruns getIDs with isNeedCheck false or
 * finishes the screen. The app bar offset listener switches the toolbar between a white-icon look
 * and a black-icon look with a visible title, once per full collapse or expand.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.adapters.TmpHotelBannerAdapter;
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
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatLifeEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLife;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLifeActivities;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSecondaryButton;
import com.calrolia.mobile.views.ExpandableTextView;
import com.calrolia.mobile.views.RoundedTransformation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the presenter's view, but only the loading-dialog and presenter-setter callbacks do
 * anything. The content itself comes from the local entity managers, and refresh results arrive
 * through dialogReceiver.
 */
public class HotelBoatLifeDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, HotelContract.View {
    private ProgressDialog progress;
    /**
     * Set to true only when the record was missing and a server fetch was started. dialogReceiver
     * reads it to decide whether an unchanged-data broadcast should close this screen.
     */
    private boolean checkAvailability = false;
    private TmpHotelBannerAdapter bannerAdapter;
    private ViewPager bannerPager;
    /**
     * Holds the banner image URLs. It is cleared at the start of every getIDs call, so a rerun
     * replaces the list instead of appending to it.
     */
    private ArrayList<String> ImagesArray = new ArrayList<>();
    private CircleIndicator circleIndicator;
    private Toolbar toolbar;
    /**
     * The record id from the intent extras. It is reused for the activities screen, booking,
     * analytics and the record lookup.
     */
    private String id = null;
    private HotelBoatLife boatLifeDetail;

    private AppBarLayout appBarLayout;
    /**
     * Records which toolbar look is applied. It flips on each transition, so the fade and icon
     * swap in onOffsetChanged run once per crossing of the fully collapsed point and not on every
     * scroll event.
     */
    private boolean isHideToolbarView = false;
    private TextView toolbarTitle;
    private MenuItem itemChat, itemShare;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private HotelPresenter hotelPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_boat_life_detail);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        appBarLayout = findViewById(R.id.appbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }
        // Pushes the toolbar content down by the status bar height so the back icon and title sit
        // below the status bar.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);

        appBarLayout.addOnOffsetChangedListener(this);

        // The presenter gets a repository built from the local and server data sources, and this
        // activity as its view, so presenter callbacks land on the methods below.
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this), HotelServerDataSource.getINSTANCE(this)), this);
        AnalyticHelper.init(this);

        // Passing true means a missing record triggers a server fetch. Passing false is reserved
        // for the rerun from dialogReceiver, where a still-missing record sends the user to the
        // main screen.
        getIDs(true);

        // Listens for the refresh result that dialogReceiver handles. The matching unregister is
        // in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(dialogReceiver, new IntentFilter(Constants.HANDLE_BROADCAST));
    }

    /**
     * Looks up every view and binds the record into it. It can run twice, once from onCreate and
     * once after a broadcast, so every listener and the banner adapter are set again on each call.
     */
    private void getIDs(boolean isNeedCheck) {

        ImagesArray.clear();
        bannerPager = findViewById(R.id.viewpager);
        circleIndicator = findViewById(R.id.indicator);

        TextView txtTitle = findViewById(R.id.txt_title);
        TextView txtSubtitle = findViewById(R.id.txt_subtitle);
        View dotted = findViewById(R.id.dotted);

        TextView labelDesc = findViewById(R.id.label_desc);
        ExpandableTextView txtDesc = findViewById(R.id.txt_desc);
        TextView txtReadmoreDesc = findViewById(R.id.txt_readmore_desc);
        View dotted2 = findViewById(R.id.dotted2);

        TextView labelSchedule = findViewById(R.id.label_schedule);
        TextView txtSchedule = findViewById(R.id.txt_schedule);
        View dotted3 = findViewById(R.id.dotted3);

        TextView labelActivities = findViewById(R.id.label_activities);
        ImageView imgActivities = findViewById(R.id.img_activities);
        TextView txtActivitiesTitle = findViewById(R.id.txt_activities_title);
        TextView txtActivitiesDesc = findViewById(R.id.txt_activities_desc);
        CalroliaSecondaryButton btnSeeAll = findViewById(R.id.btn_seeall);
        View dotted4 = findViewById(R.id.dotted4);

        TextView labelInclusion = findViewById(R.id.label_inclusion);
        ExpandableTextView txtInclusion = findViewById(R.id.txt_inclusion);
        TextView txtReadmoreInclusion = findViewById(R.id.txt_readmore_inclusion);
        View dotted5 = findViewById(R.id.dotted5);

        TextView labelService = findViewById(R.id.label_service);
        ExpandableTextView txtService = findViewById(R.id.txt_service);
        TextView txtReadmoreService = findViewById(R.id.txt_readmore_service);
        View dotted6 = findViewById(R.id.dotted6);

        TextView labelInformation = findViewById(R.id.label_information);
        ExpandableTextView txtInformation = findViewById(R.id.txt_information);
        TextView txtReadmoreInformation = findViewById(R.id.txt_readmore_information);

        // Resets every read-more label to the show-more text. Whether a label becomes visible is
        // decided later by isEllipsis, which can only turn a label visible.
        txtReadmoreDesc.setText(getResources().getString(R.string.ird_landing_item_showmore));
        txtReadmoreInclusion.setText(getResources().getString(R.string.ird_landing_item_showmore));
        txtReadmoreService.setText(getResources().getString(R.string.ird_landing_item_showmore));
        txtReadmoreInformation.setText(getResources().getString(R.string.ird_landing_item_showmore));

        CalroliaPrimaryButton btnBook = findViewById(R.id.btn_book);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString(Constants.ID_KEY);

            boatLifeDetail = HotelBoatLifeEntityManager.getInstance(this).getHotelBoatLifeById(id);
            if (boatLifeDetail != null) {
                // The record exists locally, so any pending availability check is cancelled and a
                // later unchanged-data broadcast will not finish the screen.
                checkAvailability = false;
                // Reads the selected location id from shared preferences, falling back to a fixed
                // default. The page-view event is sent only when that location is found locally,
                // but the analytics screen log below always runs.
                String locationId = SharedPref.read("location_id", "1");
                Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
                if (location != null) {
                    MatomoHelper.init(this).mainExploreLifeOnBoardDetailPage(location.getName(), boatLifeDetail.getId(), boatLifeDetail.getTitle());
                }
                AnalyticHelper.logBoatScreenDetail("lifeOnBoardDetail", id);
                // Only the first related activity is previewed here. The see-all button opens the
                // full list on its own screen, keyed by the same id.
                ArrayList<HotelBoatLifeActivities> hotelBoatLifeActivities = HotelBoatLifeEntityManager.getInstance(this).getHotelBoatLifeActivities(id);

                txtSubtitle.setText(boatLifeDetail.getSubtitle());
                toolbarTitle.setText(boatLifeDetail.getTitle());
                txtTitle.setText(boatLifeDetail.getTitle());

                if (hotelBoatLifeActivities != null && !hotelBoatLifeActivities.isEmpty()){
                    HotelBoatLifeActivities activities = hotelBoatLifeActivities.get(0);

                    // Reads the screen width in pixels. Picasso's resize(width, 0) then scales the
                    // thumbnail to that width and keeps its aspect ratio.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;

                    // The thumbnail gets corners rounded by a radius of 10 dp converted to pixels,
                    // and shows the placeholder while it loads.
                    Picasso.get()
                            .load(activities.getThumbnail_url())
                            .transform(new RoundedTransformation(AppUtils.dpToPixels(10), 0, true, true))
                            .placeholder(R.drawable.ph_home_whatson_thumb)
                            .resize(width, 0)
                            .into(imgActivities, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(Exception e) {
                                    // When the thumbnail fails to load, the placeholder drawable
                                    // is loaded through the same rounding and width, so the
                                    // fallback has the same shape and size as a real image.
                                    Picasso.get()
                                            .load(R.drawable.ph_home_whatson_thumb)
                                            .transform(new RoundedTransformation(AppUtils.dpToPixels(10), 0, true, true))
                                            .resize(width, 0)
                                            .into(imgActivities);
                                }
                            });

                    txtActivitiesDesc.setText(activities.getIntroduction());
                    txtActivitiesTitle.setText(activities.getTitle());

                    btnSeeAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentActivities = new Intent(HotelBoatLifeDetailActivity.this, HotelBoatLifeActivitiesActivity.class);
                            intentActivities.putExtra(Constants.ID_KEY, id);
                            startActivity(intentActivities);
                            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
                        }
                    });
                } else {
                    // With a null or empty activities list, the whole activities block is hidden,
                    // including its separator.
                    labelActivities.setVisibility(View.GONE);
                    imgActivities.setVisibility(View.GONE);
                    txtActivitiesTitle.setVisibility(View.GONE);
                    txtActivitiesDesc.setVisibility(View.GONE);
                    btnSeeAll.setVisibility(View.GONE);
                    dotted4.setVisibility(View.GONE);
                }

                // Each text section follows the same pattern. Non-empty text is shown and checked
                // for truncation; otherwise the label, text and separator are hidden. Comparing
                // with an empty string ignoring case behaves the same as an emptiness check.
                if (boatLifeDetail.getDescription() != null && !"".equalsIgnoreCase(boatLifeDetail.getDescription())){
                    txtDesc.setText(boatLifeDetail.getDescription());
                    isEllipsis(txtDesc, txtReadmoreDesc);
                } else {
                    labelDesc.setVisibility(View.GONE);
                    txtDesc.setVisibility(View.GONE);
                    dotted2.setVisibility(View.GONE);
                }

                // The schedule is plain text with no read-more control, so no truncation check is
                // made.
                if (boatLifeDetail.getSchedule() != null && !"".equalsIgnoreCase(boatLifeDetail.getSchedule())){
                    txtSchedule.setText(boatLifeDetail.getSchedule());
                } else {
                    labelSchedule.setVisibility(View.GONE);
                    txtSchedule.setVisibility(View.GONE);
                    dotted3.setVisibility(View.GONE);
                }

                if (boatLifeDetail.getInclusion() != null && !"".equalsIgnoreCase(boatLifeDetail.getInclusion())){
                    txtInclusion.setText(boatLifeDetail.getInclusion());
                    isEllipsis(txtInclusion, txtReadmoreInclusion);
                } else {
                    labelInclusion.setVisibility(View.GONE);
                    txtInclusion.setVisibility(View.GONE);
                    dotted5.setVisibility(View.GONE);
                }

                if (boatLifeDetail.getOptional_service() != null && !"".equalsIgnoreCase(boatLifeDetail.getOptional_service())){
                    txtService.setText(boatLifeDetail.getOptional_service());
                    isEllipsis(txtService, txtReadmoreService);
                } else {
                    labelService.setVisibility(View.GONE);
                    txtService.setVisibility(View.GONE);
                    dotted6.setVisibility(View.GONE);
                }

                // The information section has no trailing separator, so only its label and text
                // are hidden.
                if (boatLifeDetail.getAdditional_information() != null && !"".equalsIgnoreCase(boatLifeDetail.getAdditional_information())){
                    txtInformation.setText(boatLifeDetail.getAdditional_information());
                    isEllipsis(txtInformation, txtReadmoreInformation);
                } else {
                    labelInformation.setVisibility(View.GONE);
                    txtInformation.setVisibility(View.GONE);
                }

                // The images arrive as one string. All square brackets are stripped and the rest
                // is split on '#'. For example, "[a.jpg#b.jpg]" becomes "a.jpg#b.jpg" and then the
                // two entries "a.jpg" and "b.jpg". A string with no '#' gives a single entry.
                if (boatLifeDetail.getImages() != null) {
                    String str = boatLifeDetail.getImages();
                    str = str.replace("[", "");
                    str = str.replace("]", "");
                    String[] imagesArray = str.split("#");

                    for (int i=0; i<imagesArray.length; i++){
                        ImagesArray.add(imagesArray[i]);
                    }
                }
            } else {
                // On the first pass, a missing record starts a fetch with a loading dialog. On the
                // rerun from the broadcast, the record is still missing after the refresh, so the
                // user is sent to the main screen.
                if (isNeedCheck) {
                    showLoadingDialog();
                    checkAvailability = true;
                    HotelInfoParams params = new HotelInfoParams();
                    // The dialog shown above is closed only by dialogReceiver, which then either
                    // reruns this method or finishes the screen.
                    hotelPresenter.getHotelInfo(params);
                } else {
                    gotoMain();
                }
            }
        }

        // The adapter is never given an empty list. With no images, the literal text "is empty"
        // becomes its single item. The page indicator is hidden for zero or one image and shown
        // only for two or more.
        if (ImagesArray.isEmpty()) {
            ImagesArray.add("is empty");
            circleIndicator.setVisibility(View.INVISIBLE);
        } else if (ImagesArray.size() <= 1) {
            circleIndicator.setVisibility(View.INVISIBLE);
        } else {
            circleIndicator.setVisibility(View.VISIBLE);
        }

        // A new adapter replaces any adapter from an earlier call, and the indicator is reattached
        // to the pager so the dot count matches the list.
        bannerAdapter = new TmpHotelBannerAdapter(this, ImagesArray);
        bannerPager.setAdapter(bannerAdapter);
        circleIndicator.setViewPager(bannerPager);

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking does nothing while the record is missing, which is the case until a
                // refresh has loaded it.
                if (boatLifeDetail == null) {
                    return;
                }
                MatomoHelper.init(HotelBoatLifeDetailActivity.this).mainExploreLifeOnBoardBookEvent(boatLifeDetail.getId(), boatLifeDetail.getTitle());
                // Opens the contact screen with the record id, title, thumbnail URL and a marker
                // that identifies this kind of booking.
                Intent intent = new Intent(HotelBoatLifeDetailActivity.this, ContactUsBajoActivity.class);
                intent.putExtra(Constants.ID_KEY, id);
                intent.putExtra(Constants.TITLE_KEY, boatLifeDetail.getTitle());
                intent.putExtra(Constants.IMAGE_KEY, boatLifeDetail.getThumbnail_url());
                intent.putExtra(Constants.HOTEL_BAJO, Constants.HOTEL_BAJO_LIFE);
                startActivity(intent);

                AnalyticHelper.logEventClickBook("lifeOnBoardDetail", HotelBoatLifeDetailActivity.this.id);
            }
        });

        // For each expandable section, the label text follows the expanded state and tapping the
        // label toggles the text. These listeners are added again on every getIDs call.
        txtDesc.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                txtReadmoreDesc.setText(getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                txtReadmoreDesc.setText(getResources().getString(R.string.ird_landing_item_showmore));
            }
        });
        txtReadmoreDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtDesc.toggle();
            }
        });

        txtInclusion.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                txtReadmoreInclusion.setText(getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                txtReadmoreInclusion.setText(getResources().getString(R.string.ird_landing_item_showmore));
            }
        });
        txtReadmoreInclusion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtInclusion.toggle();
            }
        });

        txtService.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                txtReadmoreService.setText(getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                txtReadmoreService.setText(getResources().getString(R.string.ird_landing_item_showmore));
            }
        });
        txtReadmoreService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtService.toggle();
            }
        });

        txtInformation.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                txtReadmoreInformation.setText(getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                txtReadmoreInformation.setText(getResources().getString(R.string.ird_landing_item_showmore));
            }
        });
        txtReadmoreInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtInformation.toggle();
            }
        });

        // Posted so the height is read after layout, once the banner container has been measured.
        // The collapsing layout then shows its scrim at that height.
        final ConstraintLayout layoutViewpager = findViewById(R.id.layout_viewpager);
        layoutViewpager.post(new Runnable() {
            @Override
            public void run() {
                collapsingToolbarLayout.setScrimVisibleHeightTrigger(layoutViewpager.getHeight());
            }
        });
    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {

    }

    @Override
    public void showLoadingDialog() {
        // Each call creates a new dialog and overwrites the reference, so hideLoadingDialog can
        // only close the most recent one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing when no dialog was ever created or the current one is already closed.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // Casts the given presenter, so a presenter of any other type throws ClassCastException.
        hotelPresenter = (HotelPresenter) presenter;
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing main screen in this task, including
        // this one, and SINGLE_TOP reuses that instance instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // This local variable shadows the field id but holds the menu item id.
        int id = menuItem.getItemId();
        switch(id){
            case android.R.id.home:
                // Home closes this screen. The call still falls through to the superclass, as chat
                // does.
                finish();
                break;
            case R.id.menu_chat:
                gotoChat();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared. The menu is cleared first so inflating again does
        // not duplicate items. Icons are reset to white, share is hidden, and both items are kept
        // in fields so onOffsetChanged can recolor them.
        MenuInflater menuInflater = getMenuInflater();
        menu.clear();
        menuInflater.inflate(R.menu.item_share, menu);
        itemShare = menu.findItem(R.id.menu_share);
        itemChat = menu.findItem(R.id.menu_chat);
        itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
        itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));
        itemShare.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows the read-more label when the text is cut on its last visible line, which means the
     * layout's ellipsis count on that line is above zero. The listener stays attached and checks
     * on every layout pass, but it only ever makes the label visible and never hides it.
     */
    private void isEllipsis(final TextView textView, final TextView txtReadmore) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = textView.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0)
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            txtReadmore.setVisibility(View.VISIBLE);
                        }
                }
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The percentage is the absolute offset over the total scroll range. With a range of 600,
        // an offset of -600 gives 1.0, which is fully collapsed, and -300 gives 0.5.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        // The flag starts false, so the first event below full collapse takes the second branch
        // and sets it to true. Only then can reaching exactly 1.0 fade the title in over 300 ms
        // and switch the icons to black.
        if (percentage == 1f && isHideToolbarView) {
            toolbarTitle.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);

            if (itemShare != null) {
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_black));
            }

            if (itemChat != null) {
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_black));
            }

            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {
            // Any position short of full collapse, after the collapsed look was applied, fades the
            // title out over 100 ms and restores the white icons.
            toolbarTitle.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
            if (itemShare != null) {
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
            }
            if (itemChat != null) {
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));
            }
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * The chat screen gets the record as a reference only when it is loaded; otherwise chat opens
     * with no extras.
     */
    private void gotoChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        if (boatLifeDetail != null) {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, boatLifeDetail.getId());
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, "life_on_board");
            intent.putExtra(Constants.TRANSACTION_NAME_KEY, boatLifeDetail.getTitle());
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
            intent.putExtra(Constants.ID_KEY, boatLifeDetail.getId());
        }
        startActivity(intent);
    }

    /**
     * Every broadcast on this action closes the loading dialog, but only broadcasts whose type
     * matches the boat notification type go further. An unchanged-data command finishes the screen
     * only while a check is pending. Any other command reruns getIDs without a fetch, which
     * rebinds a now-present record or goes to the main screen.
     */
    private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // close popup
            hideLoadingDialog();

            Bundle extras = intent.getExtras();
            if (extras != null) {
                String command = extras.getString(Constants.COMMAND);
                String type = extras.getString(Constants.TYPE_KEY);
                if (Constants.NOTIF_TYPE_THE_BOAT.equalsIgnoreCase(type)) {
                    if (Constants.HANDLE_DATA_NOT_CHANGED.equalsIgnoreCase(command)) {
                        if (checkAvailability) {
                            finish();
                        }
                    } else {
                        getIDs(false);
                    }
                }
            }
        }
    };

    /**
     * The receiver registered in onCreate is removed when the screen is destroyed.
     */
    @Override
    public void onPause() {
        // Only delegates to the superclass; the receiver stays registered while the screen is
        // paused.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreate before the superclass teardown, so a later
        // broadcast cannot call getIDs on a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialogReceiver);
        super.onDestroy();
    }

    /**
     * This and the remaining presenter callbacks are empty, so their results have no effect on
     * this screen.
     */
    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse response) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse diningResResponse) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse diningResResponse) {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    /**
     * This screen reacts to unchanged data only through the command check in dialogReceiver.
     */
    @Override
    public void onDataNotChanged() {

    }

    /**
     * Errors reported here neither close the loading dialog nor change the screen; only
     * dialogReceiver closes it.
     */
    @Override
    public void onGeneralError(String title, String message) {

    }

    @Override
    public void showRequestError(String message) {

    }

}
