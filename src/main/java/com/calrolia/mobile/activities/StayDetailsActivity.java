/*
 * Shows the rooms of one reservation as a list of StayModel cards and offers a share button. The
 * reservation comes from the RESERVATION_ID_KEY extra, or else from the reservation the guest is
 * currently staying in, or else from the presenter's stay details. getIDs first draws whatever
 * StayDetails the local store already holds. It then asks the presenter for fresh data with
 * getStay, and onGetStaySuccess rebuilds the list from the local store. Each rebuild goes through
 * loadStayDetail, which also records the id used by the share button and slides the share panel in
 * while the stay has not ended.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.stay.StayModel;
import com.calrolia.mobile.cards.stay.StayRenderer;
import com.calrolia.mobile.contract.HomeContract;
import com.calrolia.mobile.data.datamanager.HomeRepository;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.StayDetailsParams;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.data.source.local.HomeLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.StayDetailsEntityManager;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.StayDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsRooms;
import com.calrolia.mobile.data.source.server.HomeServerDataSource;
import com.calrolia.mobile.presenter.HomePresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Display list of stay details
 */
public class StayDetailsActivity extends BaseActivity implements HomeContract.View {

    /**
     * The grid has three spans, but the span lookup always returns all three, so each card fills a
     * whole row.
     */
    public static final int MAX_SPAN_COUNT = 3;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;

    private HomePresenter homePresenter;
    /**
     * Set by loadStayDetail from the loaded stay. While it is null, tapping share does nothing.
     */
    private String accommodationId;
    private Toolbar toolbar;
    private RelativeLayout layoutShare;
    private Button btnShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before the findViewById calls in onCreate and getIDs.
        setContentView(R.layout.activity_stay_details);

        toolbar = this.findViewById(R.id.tToolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setText(getString(R.string.home_stay_upcoming_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // Created before getIDs, because getIDs calls homePresenter both to read room lists and to
        // request the stay.
        homePresenter = new HomePresenter(HomeRepository.getINSTANCE(HomeLocalDataSource.getINSTANCE(this), HomeServerDataSource.getINSTANCE(this)), this);

        getIDs();

    }

    private void getIDs() {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new StayRenderer(StayModel.TYPE_CARD, this));

        layoutShare = findViewById(R.id.layout_share);
        btnShare = findViewById(R.id.btn_share);

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);

        // The switch has only a default case, so every view type spans the full width. A case for
        // a specific view type would be needed to give any card a narrower cell.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that item changes do not alter its own size, so
        // notifyDataSetChanged does not trigger a new measure of the view itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String reservationId = extras.getString(Constants.RESERVATION_ID_KEY);
            // The cached copy is shown at once if present. The getStay request below is made
            // whether or not a cached copy exists.
            StayDetails stayDetails = StayDetailsEntityManager.getInstance(this).getStayDetailById(reservationId);
            if (stayDetails != null) {
                updateItems(getItems(stayDetails));
            }
            StayDetailsParams stayDetailsParams = new StayDetailsParams();
            stayDetailsParams.reservId = reservationId;
            homePresenter.getStay(stayDetailsParams);
        } else {
            // Without extras, the reservation the guest is currently staying in is used, and its
            // id serves as the StayDetails key.
            GuestReservation guestReservation = GuestReservationEntityManager.getInstance(this).getViewStayingDetails();
            if (guestReservation != null) {
                StayDetails stayDetails = StayDetailsEntityManager.getInstance(this).getStayDetailById(guestReservation.getId());
                if (stayDetails != null) {
                    updateItems(getItems(stayDetails));
                }
                StayDetailsParams stayDetailsParams = new StayDetailsParams();
                stayDetailsParams.reservId = guestReservation.getId();
                homePresenter.getStay(stayDetailsParams);
            } else {
                // With neither extras nor a current reservation, no network request is made. If
                // getStayDetails returns null, loadStayDetail yields an empty list and the adapter
                // is emptied.
                updateItems(getItems(homePresenter.getStayDetails()));
            }
        }

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoShareReservation();
            }
        });
    }

    /*
     * Add items to recycler view on the UI thread.
     * */
    private void updateItems(final ArrayList<BaseItemModel> itemList) {
        // Each call replaces the adapter's whole item list and redraws every row.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(itemList);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    private ArrayList<BaseItemModel> getItems(StayDetails stayDetails) {
        return loadStayDetail(stayDetails);
    }

    /**
     * Besides building the cards, this sets accommodationId and may start the share-panel
     * animation, so every rebuild repeats both effects. A null stay gives an empty list and leaves
     * accommodationId untouched.
     */
    private ArrayList<BaseItemModel> loadStayDetail(StayDetails stayDetails) {
        ArrayList<BaseItemModel> baseItems = new ArrayList<>();

        if (stayDetails != null) {
            accommodationId = stayDetails.getId();

            if ("1".equalsIgnoreCase(stayDetails.getIs_check_in())) {
                ArrayList<StayDetailsRooms> stayDetailsRooms = homePresenter.getStayDetailsRooms(stayDetails.getId());
                if ((stayDetailsRooms != null) && (!stayDetailsRooms.isEmpty())) {
                    for (StayDetailsRooms stayRooms : stayDetailsRooms) {
                        Date arrivalDate = AppUtils.parseStringToDate(stayRooms.getArrival());
                        Date departureDate = AppUtils.parseStringToDate(stayRooms.getDeparture());

                        // Both ends use createDateTo: a two-digit day, the full month name in the
                        // default locale and a four-digit year, joined by " - ".
                        String dates = createDateTo(arrivalDate) + " - " + createDateTo(departureDate);
                        // The comparison ignores case, so a status of "Cancelled" or "CANCELLED"
                        // also marks the card as cancelled.
                        boolean isCancelled = stayRooms.getStatus().equalsIgnoreCase("cancelled");
                        // Each room's own departure string is checked, so rooms in one reservation
                        // can differ in completion.
                        boolean isCompleted = isCompleted(stayRooms.getDeparture());
                        baseItems.add(new StayModel(26, stayRooms.getRoom_image_url(), stayRooms.getRoom_number(), dates, stayRooms.getRoom_type_name(),
                                stayDetails.getProperty_location_name(), isCancelled, stayRooms.getStatus_label(), isCompleted));
                    }
                }
            } else {
                ArrayList<StayDetailsRooms> stayDetailsRooms = homePresenter.getStayDetailsRooms(stayDetails.getId());
                if ((stayDetailsRooms != null) && (!stayDetailsRooms.isEmpty())) {
                    for (StayDetailsRooms stayRooms : stayDetailsRooms) {
                        Date arrivalDate = AppUtils.parseStringToDate(stayRooms.getArrival());
                        Date departureDate = AppUtils.parseStringToDate(stayRooms.getDeparture());

                        String dates = createDateTo(arrivalDate) + " - " + createDateTo(departureDate);
                        boolean isCancelled = stayRooms.getStatus().equalsIgnoreCase("cancelled");
                        boolean isCompleted = isCompleted(stayRooms.getDeparture());
                        baseItems.add(new StayModel(26, stayRooms.getRoom_image_url(), stayRooms.getRoom_number(), dates, stayRooms.getRoom_type_name(),
                                stayDetails.getProperty_location_name(), isCancelled, stayRooms.getStatus_label(), isCompleted));
                    }
                }
            }

            //not finish
            if (!isCompleted(stayDetails.getDeparture())) {
                // Runs when the stay's departure is today, later, or unparseable, because
                // isCompleted returns false in all those cases. It runs again on every rebuild.
                slideToTop(layoutShare);
            }
        }

        return baseItems;
    }

    /**
     * Posted to the UI thread because loadStayDetail may run from a presenter callback. The view
     * is made visible right after its slide-up animation starts.
     */
    public void slideToTop(RelativeLayout view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Animation slideUp = AnimationUtils.loadAnimation(StayDetailsActivity.this, R.anim.slide_up_animation);
                view.startAnimation(slideUp);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Finishing on the toolbar's up arrow acts the same as Back.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void gotoShareReservation() {
        // Guards against a tap before any stay has loaded. ShareReservationActivity receives the
        // stay's id under ID_KEY.
        if (accommodationId != null) {
            Intent intent = new Intent(this, ShareReservationActivity.class);
            intent.putExtra(Constants.ID_KEY, accommodationId);
            startActivity(intent);
        }
    }

    @Override
    public void onUnathorized() {

    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Replaces the presenter built in onCreate. The cast throws ClassCastException for any
        // implementation other than HomePresenter.
        this.homePresenter = (HomePresenter) presenter;
    }

    @Override
    public void onGetStaySuccess() {
        // Reloads from the extras' reservation id, or else from the currently staying reservation.
        // The presenter's stay details keep the list built in getIDs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String reservationId = extras.getString(Constants.RESERVATION_ID_KEY);
            StayDetails stayDetails = StayDetailsEntityManager.getInstance(this).getStayDetailById(reservationId);
            // The lookup result is passed without a null check. If the store has no entry,
            // loadStayDetail returns an empty list and the cards already on screen are cleared.
            updateItems(getItems(stayDetails));
        } else {
            GuestReservation guestReservation = GuestReservationEntityManager.getInstance(this).getViewStayingDetails();
            // With no extras and no current reservation, nothing is redrawn, unlike getIDs, which
            // falls back to the presenter's stay details.
            if (guestReservation != null) {
                updateItems(getItems(StayDetailsEntityManager.getInstance(this).getStayDetailById(guestReservation.getId())));
            }
        }
    }

    private String createDateFrom(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM");
        return simpleDateFormat.format(date);
    }

    private String createDateTo(Date date) {
        // The month name follows the device's default locale, because no Locale is given.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        return simpleDateFormat.format(date);
    }

    /**
     * Returns true only when the departure is not today and the current time is after it. A
     * departure earlier today at noon counts as not completed, so a stay stays open for its whole
     * departure day. A departure yesterday counts as completed. A string that fails to parse also
     * gives false.
     */
    private boolean isCompleted(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateStay = null;
        boolean isCompleted = false;
        try {
            dateStay = simpleDateFormat.parse(date);
            if (!DateFormatter.isToday(dateStay)) {
                Date today = new Date();
                if (today.after(dateStay)) {
                    isCompleted = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isCompleted;
    }

    /**
     * This screen acts only on onGetStaySuccess. The remaining HomeContract.View callbacks have
     * empty bodies.
     */
    @Override
    public void showFetchingDataView(boolean bookingOnly) {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void loadReservationData() {

    }

    @Override
    public void loadPromotionData() {

    }

    @Override
    public void loadRoomServiceData() {

    }

    @Override
    public void loadWhatsonData() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void onGetRoomFailed(String code, String description) {

    }

    @Override
    public void onGetHomeRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void onGetWeather(WeatherResponse weatherResponse) {

    }

    @Override
    public void onGetNotifSummary(NotifSummaryResponse notifSummaryResponse) {

    }

    @Override
    public void onGetVoucherGiftSuccess() {

    }

    @Override
    public void onCheckFeedbackSuccess(CheckFeedbackResponse checkFeedbackResponse) {

    }

    @Override
    public void onSubmitFeedbackSuccess(SubmitFeedbackParams submitFeedbackParams, SubmitFeedbackResponse submitFeedbackResponse) {

    }

    @Override
    public void onShareReservationSuccess() {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse checkVersionResponse) {

    }

    @Override
    public void onGeneralError(String code, String description) {

    }
}
