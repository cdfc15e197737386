/*
 * Shows the promotions available for an already chosen dining date, guest count and time, and
 * moves the chosen offer on to the guest details screen. The ReservationDiningModel from the
 * intent supplies the header labels, and its time is matched against the first timeslot list to
 * find the slot whose promotion data filters the promotion cards. Tapping a card copies the
 * promotion onto the model. The flow then either opens a time chooser dialog when the offer lists
 * preferred times, or stores the selection in SharedPref and goes on directly. The stored
 * promotion id decides which card is drawn as selected, and onCreate clears it first.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.timechooser.TimeChooserModel;
import com.calrolia.mobile.cards.timeoffers.TimeOffersModel;
import com.calrolia.mobile.cards.timeoffers.TimeOffersRenderer;
import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;
import com.calrolia.mobile.models.ReservationDiningModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.DialogTimeChooser;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReservationDiningTimeOffersActivity extends BaseActivity {

    /**
     * Used both as the grid's span count and as every item's span size, so each card fills a whole
     * row.
     */
    public static final int MAX_SPAN_COUNT = 3;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private TextView txtDate, txtGuest, txtTime;
    private ReservationDiningModel reservationDiningModel;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Set by fillData only when the model has a reservation time and timeslot data; while null,
     * getItems builds no cards, so the click listener that reads it cannot fire.
     */
    private DiningVenueTimeslotResponse.Data.DataTime.TimeSlot timeSlot;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_dining_time_offers);

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Bold.ttf"));
        collapsingToolbarLayout.setExpandedTitleTypeface(TypefaceUtils.load(getAssets(), "fonts/Roboto-Bold.ttf"));
        // Clear any previously stored time offer selection
        SharedPref.clearTimeOffers();

        // The model may stay null here; fillData and onResume check for that before using it.
        Intent intent = getIntent();
        if(intent != null){
            reservationDiningModel = intent.getParcelableExtra(Constants.RESERVATION_DINING_KEY);
        }

        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            if(reservationDiningModel != null){
                getSupportActionBar().setTitle(reservationDiningModel.venueName);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // Runs after the model is read from the intent, because getIDs ends by calling fillData,
        // which reads it.
        getIDs();
    }

    private void getIDs() {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new TimeOffersRenderer(TimeOffersModel.TYPE_CARD, this, new Listener()));
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Whatever view type the adapter reports, the lookup returns the full span, so the grid
        // lays out one card per row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        // Keeps up to 20 off-screen item views cached before they go back to the shared pool.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        txtDate = findViewById(R.id.txt_date);
        txtGuest = findViewById(R.id.txt_guest);
        txtTime = findViewById(R.id.txt_time);

        // Called last so the adapter and the three labels exist before data is written into them.
        fillData();
    }

    private void fillData() {
        if(reservationDiningModel != null){
            if(reservationDiningModel.reservationDate != null){
                // The stored date is expected in "dd MMMM yyyy" form and is shown with a short
                // weekday and month name.
                String date = createDateFormat(reservationDiningModel.reservationDate);
                txtDate.setText(date);
            }

            // Concatenating with an empty string turns the guest count into text for the label.
            txtGuest.setText(reservationDiningModel.reservationPax+"");

            if(reservationDiningModel.reservationTime != null) {
                txtTime.setText(reservationDiningModel.reservationTime);
                if(reservationDiningModel.diningTimeslotData != null && reservationDiningModel.diningTimeslotData.data != null &&
                        !reservationDiningModel.diningTimeslotData.data.isEmpty()) {
                    // Only the first entry of the timeslot data is searched for a slot whose time
                    // equals the chosen reservation time.
                    timeSlot = getTimeslotByTime(reservationDiningModel.diningTimeslotData.data.get(0).timeSlot, reservationDiningModel.reservationTime);
                }
            }
            if (reservationDiningModel.diningTimeslotData != null && reservationDiningModel.diningTimeslotData.promotion != null) {
                // Promotions are listed only when the response carries a promotion list; the slot
                // may still be null here, which yields an empty list.
                updateItems(getItems(reservationDiningModel.diningTimeslotData.promotion, timeSlot));
            }
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        // Rebuilds the cards on every resume so the selected flag follows the id stored in
        // SharedPref; on first launch this runs right after the list built in onCreate.
        if(reservationDiningModel != null && reservationDiningModel.diningTimeslotData != null && reservationDiningModel.diningTimeslotData.promotion != null){
            updateItems(getItems(reservationDiningModel.diningTimeslotData.promotion, timeSlot));
        }
    }

    private void updateItems(final ArrayList<BaseItemModel> items) {
        // Posting to the UI thread keeps setItems and the full refresh on the main thread
        // whichever thread calls updateItems.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(items);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Outer loop follows the promotion list order, inner loop the slot's promotion data, and a
     * card is added for each pair whose ids match ignoring case, priced from the slot rather than
     * the promotion. A promotion the slot does not offer is skipped, a repeated id in the slot's
     * data adds a repeated card, and a null slot returns an empty list.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<DiningVenueTimeslotResponse.Data.Promotion> promotions, DiningVenueTimeslotResponse.Data.DataTime.TimeSlot timeSlot) {
        ArrayList<BaseItemModel> items = new ArrayList<BaseItemModel>();
        if(!promotions.isEmpty()) {
            for (DiningVenueTimeslotResponse.Data.Promotion promotion : promotions) {
                if((timeSlot != null) && (timeSlot.promotionData != null) && (!timeSlot.promotionData.isEmpty())) {
                    for (DiningVenueTimeslotResponse.Data.DataTime.TimeSlot.PromotionData promotionData : timeSlot.promotionData) {
                        if (promotionData.id.equalsIgnoreCase(promotion.id)) {
                            // With nothing stored the read gives null, equalsIgnoreCase returns
                            // false, and every card is built unselected.
                            String stored_id = SharedPref.read("time_offers_id", null);
                            if (promotion.id.equalsIgnoreCase(stored_id)) {
                                items.add(new TimeOffersModel(41, promotion.id, promotion.booking_offer_id, promotion.title, promotion.description, promotionData.price, true));
                            } else {
                                items.add(new TimeOffersModel(41, promotion.id, promotion.booking_offer_id, promotion.title, promotion.description, promotionData.price, false));
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Handles taps on promotion cards produced by getItems.
     */
    private class Listener implements TimeOffersRenderer.Listener {

        @Override
        public void onItemClicked(String promotionId, String promotionOfferId, String promotionName, String promotionPrice, RelativeLayout body) {

            // The model takes the promotion fields before branching, so both the dialog path and
            // the direct path pass them on.
            reservationDiningModel.promotionId = promotionId;
            reservationDiningModel.promotionOfferId = promotionOfferId;
            reservationDiningModel.promotionName = promotionName;
            reservationDiningModel.promotionPrice = promotionPrice;

            // Every matching promotion data entry is handled, so a duplicated id would act twice.
            for (DiningVenueTimeslotResponse.Data.DataTime.TimeSlot.PromotionData promotionData : timeSlot.promotionData) {
                if (promotionData.id.equalsIgnoreCase(promotionId)) {
                    ArrayList<BaseItemModel> items = new ArrayList<BaseItemModel>();
                    if (promotionData.preferredTimesData != null && !promotionData.preferredTimesData.isEmpty()) {
                        for (DiningVenueTimeslotResponse.Data.DataTime.TimeSlot.PromotionData.PreferredTimeData preferredTimeData : promotionData.preferredTimesData) {
                            String time = preferredTimeData.time;
                            String price = preferredTimeData.price;
                            // One chooser row per preferred time, each with its own price; 42 is
                            // passed as the first argument.
                            items.add(new TimeChooserModel(42, promotionId, time, price));
                        }

                        DialogTimeChooser.DialogListener dialogListener = new ListenerTime();
                        // Building the dialog is the only step here; the chosen time comes back
                        // through ListenerTime.
                        new DialogTimeChooser(ReservationDiningTimeOffersActivity.this, promotionName, items, dialogListener);
                    } else {
                        // Without preferred times the original reservation time is kept and
                        // written to SharedPref with the promotion id before navigating.
                        txtTime.setText(reservationDiningModel.reservationTime);
                        SharedPref.write("time_offers_id", promotionId);
                        SharedPref.write("time_offers_time", reservationDiningModel.reservationTime);
                        gotoReservationGuestDetails();
                    }
                }
            }

        }
    }

    /**
     * Overwrites the model's time and price with the row picked in the chooser, updates the label,
     * and continues to guest details.
     */
    private class ListenerTime implements DialogTimeChooser.DialogListener{
        @Override
        public void onItemClicked(String time, String price) {
            reservationDiningModel.reservationTime = time;
            reservationDiningModel.promotionPrice = price;
            txtTime.setText(time);

            gotoReservationGuestDetails();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads a date written as "dd MMMM yyyy" and reformats it as "EEE, dd MMM yyyy", both in the
     * device's default locale.
     */
    private String createDateFormat(String reservationDateString){
        Date reservationDate = parseStringtoDate(reservationDateString);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy");
        return sdf.format(reservationDate);
    }

    private String parseDatetoString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        return dateFormat.format(date);
    }

    /**
     * A string that does not match "dd MMMM yyyy" is logged and null is returned.
     */
    private Date parseStringtoDate(String stringDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        Date date = null;
        try {
            date = dateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the first slot whose time equals the chosen one exactly, case included, or null when
     * none matches.
     */
    private DiningVenueTimeslotResponse.Data.DataTime.TimeSlot getTimeslotByTime(ArrayList<DiningVenueTimeslotResponse.Data.DataTime.TimeSlot> timeSlots, String timeChoosen){
        for(DiningVenueTimeslotResponse.Data.DataTime.TimeSlot timeSlot : timeSlots){
            if(timeSlot.time.equals(timeChoosen)){
                return timeSlot;
            }
        }
        return null;
    }

    /**
     * Passes the updated model, promotion and time included, to the guest details screen under the
     * same key it arrived with.
     */
    private void gotoReservationGuestDetails(){
        Intent intent = new Intent(ReservationDiningTimeOffersActivity.this, ReservationDiningGuestActivity.class);
        intent.putExtra(Constants.RESERVATION_DINING_KEY, reservationDiningModel);
        startActivity(intent);
    }
}
