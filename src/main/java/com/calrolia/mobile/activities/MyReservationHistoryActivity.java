/*
 * Lists the guest's completed reservations, those stored with status "history", in a one-column
 * RecyclerView with four category chips that filter them. onCreate styles the status bar and
 * toolbar, builds a SettingsPresenter over the repository singletons, sets up the views in getIDs
 * and then requests history reservations. The loadHistoryRes callback reads status "history" and
 * passes the result through getItems to updateItems. Chip taps edit the shared selectedType list
 * and query the local entity manager again. It reuses the upcoming screen's layout, and here only
 * the up arrow is handled in the toolbar.
 */
package com.calrolia.mobile.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateRenderer;
import com.calrolia.mobile.cards.myreservation.MyReservationModel;
import com.calrolia.mobile.cards.myreservation.MyReservationRenderer;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;
import com.calrolia.mobile.presenter.SettingsPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.calrolia.mobile.views.widget.Chip;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class MyReservationHistoryActivity extends BaseActivity implements SettingsContract.View {
    /**
     * Flags of the chips now selected; each chip toggle adds or removes an entry, and the list is
     * the filter for every chip-driven query.
     */
    private ArrayList<String> selectedType = new ArrayList<>();
    /**
     * Every position takes all 3 spans, so the grid shows one card per row.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private Toolbar toolbar;
    private CalroliaHeaderView toolbarHeaderView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private SettingsPresenter settingsPresenter;
    private AppBarLayout appBarLayout;
    private LinearLayout layoutChip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reservation);

        Window window = getWindow();
        // Clearing the translucent flag and, on API 21 and up, adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS let the status bar color set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_background));
        }

        toolbar = findViewById(R.id.toolbar);

        // The title is hidden because the header view shows it; the up arrow closes the screen
        // through onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        settingsPresenter = new SettingsPresenter(SettingsRepository.getINSTANCE(SettingsLocalDataSource.getINSTANCE(this), SettingsServerDataSource.getINSTANCE(this)), this);
        // Runs before the history request so that the adapter exists when updateItems is reached.
        getIDs();
        // Requests history reservations; the list stays unfilled until loadHistoryRes is invoked.
        settingsPresenter.getHistoryReservation(new GuestReservationParams());
    }

    /**
     * Looks up every view by id, so it must follow setContentView; it also records the page view
     * and builds the chips.
     */
    private void getIDs(){

        // Uses location id "1" when none is stored.
        String locationId = SharedPref.read("location_id", "1");



        Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
        // Tracks the completed-reservations page only when the location is found locally.
        if (location != null){
            MatomoHelper.init(this).mainCompletedReservationPage(location.getName());
        }

        toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        toolbarHeaderView.bindTo(getString(R.string.reservation_history_title));

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // Registers the card renderer and the empty-state renderer, matching the two model types
        // getItems can produce.
        mRecyclerViewAdapter.registerRenderer(new MyReservationRenderer(MyReservationModel.TYPE_CARD, this, new MyReservationHistoryActivity.Listener()));
        mRecyclerViewAdapter.registerRenderer(new EmptyStateRenderer(EmptyStateModel.TYPE_CARD, this));

        // Must be assigned before the createChip calls, which add views into it.
        layoutChip = findViewById(R.id.layout_chip);

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);

        // so recyclerview would only show 1 col
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returns MAX_SPAN_COUNT for every view type, so each item spans the full width.
                return mRecyclerViewAdapter.getItemViewType(position) == 0 ? MAX_SPAN_COUNT : MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        // The fixed size avoids relayout of the RecyclerView itself on content changes; 20
        // off-screen item views are cached.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Adds four chips in a fixed order, each carrying a reservation-type constant as its flag.
        createChip(getResources().getString(R.string.offers_landing_accommodation_tab), Constants.RESERVATION_TYPE_ACCOMMODATION);
        createChip(getResources().getString(R.string.offers_landing_dining_tab), Constants.RESERVATION_TYPE_DINING);
        createChip(getResources().getString(R.string.offers_landing_spa_tab), Constants.RESERVATION_TYPE_SPA);
        createChip(getResources().getString(R.string.hotel_label_lob_activities), Constants.RESERVATION_TYPE_ACTIVITIES);
    }

    /**
     * Runs on the UI thread, where adapter changes are allowed, because callers may be presenter
     * callbacks; the whole list is replaced and redrawn.
     */
    private void updateItems(final ArrayList<BaseItemModel> data){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(data);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A non-empty list becomes one MyReservationModel per reservation; null or empty becomes a
     * single EmptyStateModel, here always with the completed text, since both callers pass false.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<GuestReservation> items, boolean isUpcomingStatus){
        ArrayList<BaseItemModel> arr = new ArrayList<>();

        if (items != null && !items.isEmpty()){
            for (GuestReservation item: items
            ) {
                arr.add(new MyReservationModel(22, item, isUpcomingStatus));
            }
        }else {
            if (isUpcomingStatus)
                arr.add(new EmptyStateModel(5, getString(R.string.my_reservation_upcoming_empty_state_text), R.drawable.ic_empty_state));
            else
                arr.add(new EmptyStateModel(5, getString(R.string.my_reservation_completed_empty_state_text), R.drawable.ic_empty_state));
        }

        return arr;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the up arrow is handled; every item, handled or not, still reaches the super
            // call.
            case android.R.id.home: {
                finish();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGeneralError(String errorTitle, String errorMessage) {

    }

    @Override
    public void onLogoutFailed(String errorTitle, String errorMessage) {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {

    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {

    }

    @Override
    public void onGetNotifSuccess(NotifCenterListResponse notifListResponse) {

    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse readNotifResponse) {

    }

    @Override
    public void onGetPreferredLangSuccess(LanguageResponse response) {

    }

    @Override
    public void onChangesLanguageSuccess(String newLang) {

    }

    @Override
    public void onGetHotelFlightSuccess(HotelFlightResponse response) {

    }

    @Override
    public void updateGuestInfo(UpdateGuestResponse response) {

    }

    @Override
    public void loadDetailRes(DetailReservationResponse response) {

    }

    @Override
    public void loadUpcomingRes() {

    }

    @Override
    public void loadHistoryRes() {
        // Reads status "history" through the presenter and ignores the chip filter; false selects
        // completed-style cards and empty text.
        ArrayList<GuestReservation> items = settingsPresenter.getGuestReservationByStatus("history");
        updateItems(getItems(items, false));
    }

    @Override
    public void showSuccessDialog(String successMsg) {

    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        // Overrides the presenter created in onCreate; anything other than a SettingsPresenter
        // causes a ClassCastException.
        settingsPresenter = (SettingsPresenter) presenter;
    }

    private class Listener implements MyReservationRenderer.Listener{

        @Override
        public void onItemDetail(GuestReservation model) {
        }

        @Override
        public void onItemMenu(GuestReservation model) {

        }
    }

    /**
     * Creates a full-width chip with 6dp side margins, adds it to layoutChip and wires its toggle
     * to a fresh local query.
     */
    private void createChip(String title, String flag) {
        Chip c_tv = new Chip(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(AppUtils.dpToPixels(6), 0, AppUtils.dpToPixels(6), 0);
        c_tv.setChipTitle(title);
        c_tv.setChipFlag(flag);
        c_tv.setLayoutParams(lp);
        c_tv.setOnSelectClickListener(new Chip.OnSelectClickListener() {
            @Override
            public void onSelectClick(View view, String slot, boolean isSelected) {
                // Appending on select and removing the first match on deselect keeps selectedType
                // in step with the chips.
                if (isSelected) {
                    selectedType.add(slot);
                } else {
                    selectedType.remove(slot);
                }
                GuestReservationEntityManager entityManager = GuestReservationEntityManager.getInstance(MyReservationHistoryActivity.this);
                // Bypasses the presenter and reads history reservations with the selected flags
                // straight from local storage; no match yields the completed empty state.
                ArrayList<GuestReservation> items = entityManager.getAllGuestReservationWithFlag("history", selectedType);
                updateItems(getItems(items, false));
            }
        });
        layoutChip.addView(c_tv);
    }
}
