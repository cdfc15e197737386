/*
 * Lists the guest's upcoming reservations in a one-column RecyclerView and lets the user narrow
 * them with four category chips. onCreate styles the status bar and toolbar, builds a
 * SettingsPresenter over the repository singletons, sets up the views in getIDs and then asks the
 * presenter for upcoming reservations. The loadUpcomingRes callback reads reservations with status
 * "upcoming" and hands them through getItems to updateItems. Chip taps edit the shared
 * selectedType list and query the local entity manager again with it. The toolbar's history item
 * opens MyReservationHistoryActivity.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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

public class MyReservationActivity extends BaseActivity implements SettingsContract.View {
    /**
     * Category flags of the chips now selected, in tap order; each chip toggle adds or removes one
     * entry, and the whole list is passed to the local query as the filter.
     */
    private ArrayList<String> selectedType = new ArrayList<>();
    /**
     * Grid column count; every position is given this many spans, so with 3 columns and a span of
     * 3 each row holds exactly one card.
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
        // Setting the status bar color only takes effect if the translucent flag is cleared and,
        // on API 21 and up, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_background));
        }

        toolbar = findViewById(R.id.toolbar);

        // The action bar title is hidden because the header view shows it; the up arrow uses a
        // custom back drawable, and onOptionsItemSelected handles it by calling finish.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        settingsPresenter = new SettingsPresenter(SettingsRepository.getINSTANCE(SettingsLocalDataSource.getINSTANCE(this), SettingsServerDataSource.getINSTANCE(this)), this);
        // Must run before the request below, because updateItems uses the adapter that getIDs
        // creates.
        getIDs();
        // Starts loading upcoming reservations; the adapter holds no items until loadUpcomingRes
        // is invoked.
        settingsPresenter.getUpcomingReservation(new GuestReservationParams());
    }

    /**
     * Sets up analytics, the header, the adapter, the grid and the chips; it must run after
     * setContentView, since every view here is looked up by id.
     */
    private void getIDs(){

        // Falls back to location id "1" when no location id is stored.
        String locationId = SharedPref.read("location_id", "1");



        Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
        // The page view is tracked only when the location exists locally, so an unknown id records
        // nothing.
        if (location != null){
            MatomoHelper.init(this).mainUpcomingReservationPage(location.getName());
        }

        toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        toolbarHeaderView.bindTo(getString(R.string.my_reservation_title));

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // One renderer draws reservation cards; the other draws the single empty-state card that
        // getItems emits when there is nothing to show.
        mRecyclerViewAdapter.registerRenderer(new MyReservationRenderer(MyReservationModel.TYPE_CARD, this, new Listener()));
        mRecyclerViewAdapter.registerRenderer(new EmptyStateRenderer(EmptyStateModel.TYPE_CARD, this));

        // Looked up before the createChip calls below, each of which adds its chip into this
        // layout.
        layoutChip = findViewById(R.id.layout_chip);

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);

        // so recyclerview would only show 1 col
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Both branches return MAX_SPAN_COUNT, so every item, whatever its view type,
                // fills the full row width.
                return mRecyclerViewAdapter.getItemViewType(position) == 0 ? MAX_SPAN_COUNT : MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        // With a fixed size, adapter changes do not trigger a relayout of the RecyclerView itself,
        // and up to 20 off-screen item views are kept for quick rebinding.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Four chips are added in this order, each tagged with its reservation-type constant as
        // its flag.
        createChip(getResources().getString(R.string.offers_landing_accommodation_tab), Constants.RESERVATION_TYPE_ACCOMMODATION);
        createChip(getResources().getString(R.string.offers_landing_dining_tab), Constants.RESERVATION_TYPE_DINING);
        createChip(getResources().getString(R.string.offers_landing_spa_tab), Constants.RESERVATION_TYPE_SPA);
        createChip(getResources().getString(R.string.hotel_label_lob_activities), Constants.RESERVATION_TYPE_ACTIVITIES);
    }

    /**
     * Posts to the UI thread because presenter callbacks may call it from elsewhere; runOnUiThread
     * runs the block at once when already on that thread, and notifyDataSetChanged redraws the
     * whole replaced list.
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
     * Maps reservations to cards: three reservations give three MyReservationModel items, while
     * null or an empty list gives exactly one EmptyStateModel whose text depends on
     * isUpcomingStatus.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<GuestReservation> items, boolean isUpcomingStatus){
        ArrayList<BaseItemModel> arr = new ArrayList<>();

        if (items != null && !items.isEmpty()){
            for (GuestReservation item: items
            ) {
                arr.add(new MyReservationModel(22, item, isUpcomingStatus));
            }
        }else {
            // True selects the upcoming empty-state text; false selects the completed one.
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
        // Each handled case breaks out to the super call, so the superclass still sees every
        // selected item.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
            }
            break;
            case R.id.menu_history: {
                gotoHistory();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Clears the menu before inflating so that repeated prepares do not add the history item
        // again.
        menu.clear();
        inflater.inflate(R.menu.item_rs_history, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_history);
        return super.onPrepareOptionsMenu(menu);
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
        // Reads reservations with status "upcoming" through the presenter; chip filters are not
        // applied on this path.
        ArrayList<GuestReservation> items = settingsPresenter.getGuestReservationByStatus("upcoming");
        updateItems(getItems(items, true));
    }

    @Override
    public void loadHistoryRes() {

    }

    @Override
    public void showSuccessDialog(String successMsg) {

    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        // Replaces the presenter built in onCreate; passing any presenter that is not a
        // SettingsPresenter throws ClassCastException.
        settingsPresenter = (SettingsPresenter) presenter;
    }

    private void gotoHistory(){
        Intent i = new Intent(this, MyReservationHistoryActivity.class);
        startActivity(i);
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
     * Builds one full-width chip with 6dp side margins and appends it to layoutChip; its listener
     * rebuilds the list from local storage on every toggle.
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
                // Selecting appends the slot and deselecting removes its first occurrence, so the
                // list tracks the chips now selected.
                if (isSelected) {
                    selectedType.add(slot);
                } else {
                    selectedType.remove(slot);
                }
                GuestReservationEntityManager entityManager = GuestReservationEntityManager.getInstance(MyReservationActivity.this);
                // Queries the local store directly rather than the presenter, then reuses
                // getItems, so a filter with no matches shows the upcoming empty state.
                ArrayList<GuestReservation> items = entityManager.getAllGuestReservationWithFlag("upcoming", selectedType);
                updateItems(getItems(items, true));
            }
        });
        layoutChip.addView(c_tv);
    }
}
