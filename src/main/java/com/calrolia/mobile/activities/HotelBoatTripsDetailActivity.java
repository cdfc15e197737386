/*
 * Shows the detail page of one daily boat trip, read from a local store by the ID passed in the
 * launching intent. getIDs binds the views: it fills the title, description, itinerary, inclusion,
 * notes and additional note sections, hides any that are empty, builds price rows from a JSON
 * price list, and splits the image string into banner pages. If the record is not stored locally,
 * it shows a progress dialog and asks the presenter for hotel info. dialogReceiver then hides the
 * dialog and, for broadcasts of the boat type, either closes the screen or runs getIDs again
 * without a second request. onOffsetChanged fades the toolbar title and swaps white and black
 * icons as the app bar collapses and expands.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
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
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.HotelBoatTripsResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatTripsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTrips;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * Serves as the presenter's view and as the app bar's offset listener; most HotelContract.View
 * callbacks are left empty because this screen reacts to loading through dialogReceiver.
 */
public class HotelBoatTripsDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, HotelContract.View {
    private TmpHotelBannerAdapter bannerAdapter;
    private ViewPager bannerPager;
    private CircleIndicator circleIndicator;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    /**
     * True while the toolbar title is faded out (app bar not fully collapsed); onOffsetChanged
     * flips it so each fade and icon swap runs once per transition, not on every offset callback.
     */
    private boolean isHideToolbarView = false;
    /**
     * Banner image URLs shared with bannerAdapter; getIDs fills it, and adds one placeholder entry
     * when no image was found.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    private String id = null;
    private TextView toolbarTitle;
    private TextView lblPrice;
    private LinearLayout layoutPrice;
    private View dotPrice;
    /**
     * Locally stored record for id, or null when none exists; the book and chat handlers both read
     * it.
     */
    private HotelBoatTrips boatTripsDetail;
    /**
     * Set once the menu is inflated in onPrepareOptionsMenu and null before that, which is why
     * onOffsetChanged null-checks them.
     */
    private MenuItem itemShare, itemChat;
    private HotelPresenter hotelPresenter;
    private ProgressDialog progress;
    /**
     * Set to true only when getIDs found no local record and started a fetch, so dialogReceiver
     * closes the screen on a no-change result only in that case.
     */
    private boolean checkAvailability = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_boat_trips_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }

        // Top padding equal to the status bar height keeps the toolbar's icons and title below the
        // status bar.
        toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);

        // Registers this activity so onOffsetChanged runs on every scroll of the app bar.
        appBarLayout.addOnOffsetChangedListener(this);

        // The presenter must exist before getIDs runs, because getIDs calls
        // hotelPresenter.getHotelInfo when the record is missing locally.
        hotelPresenter = new HotelPresenter(
                HotelRepository.getINSTANCE
                        (HotelLocalDataSource.getINSTANCE(this),
                                HotelServerDataSource.getINSTANCE(this)), this);
        AnalyticHelper.init(this);
        getIDs(true);

        // Registered here and removed in onDestroy, so broadcasts are handled for the whole life
        // of the screen, including while it is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(dialogReceiver, new IntentFilter(Constants.HANDLE_BROADCAST));
    }

    /**
     * Binds the views and listeners for the trip in the intent extras. isCallApi is true only on
     * the first call from onCreate; on a later call from dialogReceiver a still-missing record
     * sends the user to MainActivity instead of fetching again.
     */
    private void getIDs(boolean isCallApi) {
        bannerPager = (ViewPager) findViewById(R.id.viewpager);
        circleIndicator = (CircleIndicator) findViewById(R.id.indicator);
        lblPrice = (TextView) findViewById(R.id.label_price);
        layoutPrice = (LinearLayout) findViewById(R.id.layout_price);
        dotPrice = (View) findViewById(R.id.dotted3);
        TextView title = (TextView) findViewById(R.id.txt_name);
        View dotted = (View) findViewById(R.id.dotted);
        TextView lblDesc = (TextView) findViewById(R.id.label_desc);
        ExpandableTextView txtDesc = (ExpandableTextView) findViewById(R.id.txt_desc);
        TextView txtReadmoreDesc = (TextView) findViewById(R.id.txt_readmore_desc);
        View dotted2 = (View) findViewById(R.id.dotted2);
        TextView lblItinerary = (TextView) findViewById(R.id.label_itinerary);
        TextView txtItinerary = (TextView) findViewById(R.id.txt_itinerary);
        View dotted4 = (View) findViewById(R.id.dotted4);
        TextView lblInclusion = (TextView) findViewById(R.id.label_inclusion);
        ExpandableTextView txtInclusion = (ExpandableTextView) findViewById(R.id.txt_inclusion);
        TextView txtReadmoreInclusion = (TextView) findViewById(R.id.txt_readmore_inclusion);
        View dotted5 = (View) findViewById(R.id.dotted5);
        TextView lblNotes = (TextView) findViewById(R.id.label_notes);
        ExpandableTextView txtNotes = (ExpandableTextView) findViewById(R.id.txt_notes);
        TextView txtReadmoreNotes = (TextView) findViewById(R.id.txt_readmore_notes);
        View dotted6 = (View) findViewById(R.id.dotted6);
        TextView lblAdditionalNote = (TextView) findViewById(R.id.label_additional_note);
        ExpandableTextView txtAdditionalNote = (ExpandableTextView) findViewById(R.id.txt_additional_note);
        TextView txtReadmoreAdditionalNote = (TextView) findViewById(R.id.txt_readmore_additional_note);
        // Every read-more link starts with the show-more label; the expand listeners set below
        // switch it to show-less and back.
        txtReadmoreDesc.setText(getResources().getString(R.string.ird_landing_item_showmore));
        txtReadmoreInclusion.setText(getResources().getString(R.string.ird_landing_item_showmore));
        txtReadmoreNotes.setText(getResources().getString(R.string.ird_landing_item_showmore));
        txtReadmoreAdditionalNote.setText(getResources().getString(R.string.ird_landing_item_showmore));
        CalroliaPrimaryButton btnBook = (CalroliaPrimaryButton) findViewById(R.id.btn_book);
        Bundle extras = getIntent().getExtras();
        // With no extras nothing is loaded, boatTripsDetail keeps its value, and the banner falls
        // back to the placeholder further down.
        if (extras != null) {
            id = extras.getString(Constants.ID_KEY);
            boatTripsDetail = HotelBoatTripsEntityManager.getInstance(this).getHotelBoatTripsById(id);
            if (boatTripsDetail != null) {
                checkAvailability = false;
                // Falls back to location "1" when no location is stored; the Matomo page event is
                // skipped if that location has no local record.
                String locationId = SharedPref.read("location_id", "1");
                Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
                if (location != null) {
                    MatomoHelper.init(this).mainExploreDailyBoatDetailPage(location.getName(), boatTripsDetail.getId(), boatTripsDetail.getTitle());
                }
                String screenType = "dailyBoatDetail";
                AnalyticHelper.logBoatScreenDetail(screenType, id);
                toolbarTitle.setText(boatTripsDetail.getTitle());
                title.setText(boatTripsDetail.getTitle());
                // A null or empty description hides its label, text and the divider below it; the
                // other sections follow the same rule.
                if (boatTripsDetail.getDescription() != null && !"".equalsIgnoreCase(boatTripsDetail.getDescription())) {
                    txtDesc.setText(boatTripsDetail.getDescription());
                    // Only a non-empty section gets the ellipsis check that can reveal its
                    // read-more link.
                    isEllipsis(txtDesc, txtReadmoreDesc);
                } else {
                    lblDesc.setVisibility(View.GONE);
                    txtDesc.setVisibility(View.GONE);
                    dotted2.setVisibility(View.GONE);
                }
                if (boatTripsDetail.getItinerary() != null && !"".equalsIgnoreCase(boatTripsDetail.getItinerary())) {
                    txtItinerary.setText(boatTripsDetail.getItinerary());
                } else {
                    lblItinerary.setVisibility(View.GONE);
                    txtItinerary.setVisibility(View.GONE);
                    dotted4.setVisibility(View.GONE);
                }

                if (boatTripsDetail.getInclusion() != null && !"".equalsIgnoreCase(boatTripsDetail.getInclusion())) {
                    txtInclusion.setText(boatTripsDetail.getInclusion());
                    isEllipsis(txtInclusion, txtReadmoreInclusion);
                } else {
                    lblInclusion.setVisibility(View.GONE);
                    txtInclusion.setVisibility(View.GONE);
                    dotted5.setVisibility(View.GONE);
                }

                if (boatTripsDetail.getNotes() != null && !"".equalsIgnoreCase(boatTripsDetail.getNotes())) {
                    txtNotes.setText(boatTripsDetail.getNotes());
                    isEllipsis(txtNotes, txtReadmoreNotes);
                } else {
                    lblNotes.setVisibility(View.GONE);
                    txtNotes.setVisibility(View.GONE);
                    dotted6.setVisibility(View.GONE);
                }

                // Unlike the sections above, an empty additional note hides only its label and
                // text, because no divider is tied to it.
                if (boatTripsDetail.getAdditional_note() != null && !"".equalsIgnoreCase(boatTripsDetail.getAdditional_note())) {
                    txtAdditionalNote.setText(boatTripsDetail.getAdditional_note());
                    isEllipsis(txtAdditionalNote, txtReadmoreAdditionalNote);
                } else {
                    lblAdditionalNote.setVisibility(View.GONE);
                    txtAdditionalNote.setVisibility(View.GONE);
                }

                // The price block starts hidden and emptied, so a reload does not stack rows from
                // an earlier call; showPrice reveals it only when a price item has entries.
                hidePrice();
                layoutPrice.removeAllViews();
                String prices = boatTripsDetail.getPrice();
                // The price field holds a JSON array; Gson returns null for a null or empty
                // string, which the check below guards.
                ArrayList<HotelBoatTripsResponse.Data.Price> priceList = new Gson().fromJson(prices, new TypeToken<ArrayList<HotelBoatTripsResponse.Data.Price>>() {
                }.getType());
                if (priceList != null && !priceList.isEmpty()) {
                    for (HotelBoatTripsResponse.Data.Price item : priceList) {
                        // An item with a null or empty type list adds nothing, and its duration is
                        // skipped too.
                        if (item.type != null && !item.type.isEmpty()) {
                            showPrice();
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            // Joins entries as "price type" with " | " between them; for entries
                            // (100, adult) and (50, child) the row reads "100 adult | 50 child".
                            for (int i = 0; i < item.type.size(); i++) {
                                if (i > 0) {
                                    ssb.append(" | " + item.type.get(i).price + " " + item.type.get(i).type);
                                } else {
                                    ssb.append(item.type.get(i).price + " " + item.type.get(i).type);
                                }
                            }
                            if (ssb.toString() != null && !"".equalsIgnoreCase(ssb.toString())) {
                                // Each price item adds up to three views in order: the price row,
                                // an optional duration line, and a fixed spacer.
                                createTextPrice(ssb.toString());
                            }
                            if (item.duration != null && !"".equalsIgnoreCase(item.duration)) {
                                createTextDesc(item.duration);
                            }
                            createSpace();
                        }
                    }
                }

                // Images are stored as a bracketed, '#'-separated list
                ImagesArray.clear();
                if (boatTripsDetail.getImages() != null) {
                    String stringImages = boatTripsDetail.getImages();
                    // Brackets are removed before splitting, e.g. "[a#b]" becomes "a#b" and then
                    // the two entries a and b; "[]" becomes one empty entry, which hides the
                    // indicator below.
                    stringImages = stringImages.replace("[", "").replace("]", "");
                    String[] datas = stringImages.split("#");
                    for (int i = 0; i < datas.length; i++) {
                        ImagesArray.add(datas[i]);
                    }
                }
            } else if (isCallApi) {
                showLoadingDialog();
                checkAvailability = true;
                HotelInfoParams params = new HotelInfoParams();
                hotelPresenter.getHotelInfo(params);
            } else {
                gotoMain();
            }
        }

        // With no images the placeholder entry keeps the adapter non-empty, and the indicator is
        // hidden because one page needs no dots.
        if (ImagesArray.isEmpty()) {
            ImagesArray.add("is empty");
            circleIndicator.setVisibility(View.INVISIBLE);
        } else if (ImagesArray.size() <= 1) {
            circleIndicator.setVisibility(View.INVISIBLE);
        } else {
            circleIndicator.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on each call, so a reload from dialogReceiver shows the current
        // contents of ImagesArray.
        bannerAdapter = new TmpHotelBannerAdapter(this, ImagesArray);
        bannerPager.setAdapter(bannerAdapter);
        circleIndicator.setViewPager(bannerPager);

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while the record has not been loaded, because the extras below are
                // read from it.
                if (boatTripsDetail == null) {
                    return;
                }
                MatomoHelper.init(HotelBoatTripsDetailActivity.this).mainExploreDailyBoatBookEvent(boatTripsDetail.getId(), boatTripsDetail.getTitle());
                Intent intent = new Intent(HotelBoatTripsDetailActivity.this, ContactUsBajoActivity.class);
                intent.putExtra(Constants.ID_KEY, id);
                intent.putExtra(Constants.TITLE_KEY, boatTripsDetail.getTitle());
                intent.putExtra(Constants.IMAGE_KEY, boatTripsDetail.getThumbnail_url());
                // HOTEL_BAJO tells ContactUsBajoActivity that the request comes from a boat trip
                // rather than another item kind.
                intent.putExtra(Constants.HOTEL_BAJO, Constants.HOTEL_BAJO_TRIPS);
                startActivity(intent);

                String screenType = "dailyBoatDetail";
                AnalyticHelper.logEventClickBook(screenType, id);
            }
        });


        ConstraintLayout layoutViewpager = (ConstraintLayout) findViewById(R.id.layout_viewpager);
        // Posted so it runs after layout, when the banner container has a real height.
        layoutViewpager.post(new Runnable() {
            @Override
            public void run() {
                // The collapsing layout shows its scrim once the visible app bar height drops
                // below the banner height.
                collapsingToolbarLayout.setScrimVisibleHeightTrigger(layoutViewpager.getHeight());
            }
        });

        // Keeps the read-more label in step with the text's state, whether it was toggled by the
        // link or otherwise.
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

        // The link toggles the expandable text; the listener above then updates its label.
        txtReadmoreDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                txtInclusion.toggle();
            }
        });

        txtNotes.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                txtReadmoreNotes.setText(getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                txtReadmoreNotes.setText(getResources().getString(R.string.ird_landing_item_showmore));
            }
        });

        txtReadmoreNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtNotes.toggle();
            }
        });

        txtAdditionalNote.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                txtReadmoreAdditionalNote.setText(getResources().getString(R.string.ird_landing_item_showless));
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                txtReadmoreAdditionalNote.setText(getResources().getString(R.string.ird_landing_item_showmore));
            }
        });

        txtReadmoreAdditionalNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtAdditionalNote.toggle();
            }
        });
    }


    /**
     * Left empty, like the other unused callbacks: errors and results reach this screen only
     * through dialogReceiver.
     */
    @Override
    public void showRequestError(String msg) {

    }

    @Override
    public void onGeneralError(String title, String msg) {

    }

    @Override
    public void onGetPropertySuccess() {
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is created on each call and replaces the old reference, so
        // hideLoadingDialog dismisses only the latest one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Safe to call when no dialog was ever shown or it is already closed.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse response) {
    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onDataNotChanged() {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // The cast throws ClassCastException if any presenter other than a HotelPresenter is
        // passed in.
        hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse response) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id shadows the field holding the trip ID.
        int id = item.getItemId();
        // Home closes the screen and chat opens ChatActivity; in both cases the super call still
        // runs and its result is returned.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_chat) {
            gotoChat();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflates the share menu only the first time, since this method runs each time the menu
        // is prepared; the share item is then hidden on every pass.
        if (menu.findItem(R.id.menu_share) == null) {
            getMenuInflater().inflate(R.menu.item_share, menu);
            itemShare = menu.findItem(R.id.menu_share);
            itemChat = menu.findItem(R.id.menu_chat);
            // Icons start white to match the expanded app bar; onOffsetChanged switches them
            // later.
            itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));
            itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));
        }
        itemShare.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    private void gotoChat() {
        Intent chatIntent = new Intent(this, ChatActivity.class);
        // The trip reference extras are added only when the record is loaded; otherwise the chat
        // still opens with no reference.
        if(boatTripsDetail != null) {
            chatIntent.putExtra(Constants.TRANSACTION_ID_KEY, boatTripsDetail.getId());
            chatIntent.putExtra(Constants.TRANSACTION_TYPE_KEY, "daily_boat_trip");
            chatIntent.putExtra(Constants.TRANSACTION_NAME_KEY, boatTripsDetail.getTitle());
            chatIntent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
            chatIntent.putExtra(Constants.ID_KEY, boatTripsDetail.getId());
        }
        startActivity(chatIntent);
    }

    /**
     * Adds one price row to layoutPrice in medium weight and the price colour; createTextDesc
     * differs only in font and colour.
     */
    private void createTextPrice(String data) {
        TextView desc = new TextView(this);
        desc.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Medium.ttf"));
        desc.setText(data);
        desc.setGravity(Gravity.AXIS_PULL_AFTER);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        desc.setTextColor(getResources().getColor(R.color.text_price_bajo_detail));
        desc.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layoutPrice.addView(desc);
    }

    private void createTextDesc(String data) {
        TextView desc = new TextView(this);
        desc.setTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf"));
        desc.setText(data);
        desc.setGravity(Gravity.AXIS_PULL_AFTER);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_hotel_bajo_detail_price));
        desc.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        desc.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layoutPrice.addView(desc);
    }

    /**
     * A fixed gap of AppUtils.dpToPixels(10) in height that separates one price item from the
     * next.
     */
    private void createSpace() {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPixels(10)
        ));
        layoutPrice.addView(view);
    }

    /**
     * Shows the price label, its row container and the divider together; hidePrice hides the same
     * three views.
     */
    private void showPrice() {
        lblPrice.setVisibility(View.VISIBLE);
        layoutPrice.setVisibility(View.VISIBLE);
        dotPrice.setVisibility(View.VISIBLE);
    }

    private void hidePrice() {
        lblPrice.setVisibility(View.GONE);
        layoutPrice.setVisibility(View.GONE);
        dotPrice.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Receiver registration happens in onCreate, so it stays registered until the screen is
        // destroyed.
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialogReceiver);
        super.onDestroy();
    }

    /**
     * Opens MainActivity with NEW_TASK and CLEAR_TOP; this activity does not call finish here.
     */
    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Reveals the read-more link when the last visible line of textView is ellipsized. The check
     * runs after layout, because line and ellipsis counts are unknown before the text is laid out.
     */
    private void isEllipsis(final TextView textView, final TextView txtReadmore) {
        // The listener is never removed, so the check runs again on every global layout.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = textView.getLayout();
                // getLayout returns null until the view has been measured, and then nothing is
                // checked.
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // A positive ellipsis count on the last line means text was cut off; the
                        // link is only ever made visible here, never hidden again.
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            txtReadmore.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles HANDLE_BROADCAST messages: every one closes the loading dialog, but only those whose
     * type matches NOTIF_TYPE_THE_BOAT change the screen.
     */
    private BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoadingDialog();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String cmd = bundle.getString(Constants.COMMAND);
                String type = bundle.getString(Constants.TYPE_KEY);

                if (Constants.NOTIF_TYPE_THE_BOAT.equalsIgnoreCase(type)) {
                    // A no-change result closes the screen only when this screen started a fetch
                    // because the record was missing; otherwise it is ignored.
                    if (Constants.HANDLE_DATA_NOT_CHANGED.equalsIgnoreCase(cmd)) {
                        if (checkAvailability) {
                            finish();
                        }
                    } else {
                        // Any other command for this type rebinds the page without a new request;
                        // if the record is still missing, getIDs sends the user to MainActivity.
                        getIDs(false);
                    }
                }

            }
        }
    };

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percentage is the collapsed share of the app bar: with a scroll range of 400, an offset
        // of -400 gives 1.0 (fully collapsed) and -200 gives 0.5.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        // On full collapse the title fades in over 300 ms and the icons turn black to suit the
        // collapsed bar; the flag check keeps this from repeating at every offset of 1.0.
        if (percentage == 1.0f && isHideToolbarView) {
            toolbarTitle.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
            if (itemShare != null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_black));

            if (itemChat != null)
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_black));


            isHideToolbarView = !isHideToolbarView;


        } else if (percentage < 1.0f && !isHideToolbarView) {
            toolbarTitle.animate().alpha(0).setDuration(100).setInterpolator(new AccelerateInterpolator()).start();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
            if (itemShare != null)
                itemShare.setIcon(getResources().getDrawable(R.drawable.ic_header_share_white));

            if (itemChat != null)
                itemChat.setIcon(getResources().getDrawable(R.drawable.ic_header_chat_white));


            isHideToolbarView = !isHideToolbarView;
        }
    }
}
