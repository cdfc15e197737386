/*
 * Shows the hotel properties of the currently stored location as a one-column card list under a
 * collapsing toolbar. onCreate styles the toolbar and builds a HotelPresenter over a repository
 * singleton. getIDs then logs the page view for the location and loads the list synchronously from
 * the presenter. The location comes from the "location_id" value in SharedPref, which
 * PickHotelLocationActivity writes. The toolbar's up button closes the screen.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.property.PropertyModel;
import com.calrolia.mobile.cards.property.PropertyRenderer;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;

public class PropertyActivity extends BaseActivity implements HotelContract.View{
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private HotelPresenter hotelPresenter;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Every item spans all three columns, so the grid behaves as a single-column list.
     */
    public static final int MAX_SPAN_COUNT = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        // Both title states use Roboto-Bold, loaded from the app's assets through Calligraphy's
        // TypefaceUtils.
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Bold.ttf"));
        collapsingToolbarLayout.setExpandedTitleTypeface(TypefaceUtils.load(getAssets(),"fonts/Roboto-Bold.ttf"));

        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the title and back icon are set only when an
        // action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.accomodation_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        HotelRepository mHotelRepository = HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this),
                HotelServerDataSource.getINSTANCE(this));
        // Must be created before getIDs, since getItems asks this presenter for the property list.
        hotelPresenter = new HotelPresenter(mHotelRepository, this);
        getIDs();
    }

    private void getIDs() {
        // Falls back to "1" when no location has been stored; the analytics page event is sent
        // only when that id matches a cached Location.
        String locId = SharedPref.read("location_id", "1");
        Location mLocation = LocationEntityManager.getInstance(this).getLocationById(locId);
        if (mLocation != null){
            MatomoHelper.init(PropertyActivity.this).mainExploreAccommodationPage(mLocation.getName());
        }

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new PropertyRenderer(PropertyModel.TYPE_CARD, this));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every view type hits the default branch, so each card takes the full row.
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Loaded on the main thread during onCreate, straight from the presenter's
        // getPropertyByLocationId rather than through a callback.
        ArrayList<BaseItemModel> items = getItems();
        updateItems(items);
    }

    /**
     * Only hands the list to the adapter, with no notify call, while still inside onCreate.
     */
    private void updateItems(ArrayList<BaseItemModel> items) {
        mRecyclerViewAdapter.setItems(items);
    }

    private ArrayList<BaseItemModel> getItems() {
        ArrayList<BaseItemModel> items = new ArrayList<>();

        // Unlike getIDs, this read has no "1" fallback, so the presenter receives null when no
        // location is stored.
        String id = SharedPref.read("location_id", null);
        // The returned list must not be null, because isEmpty is called on it directly.
        ArrayList<CalroliaProperty> calroliaPropertyList = hotelPresenter.getPropertyByLocationId(id);

        if (!calroliaPropertyList.isEmpty()) {
            for (CalroliaProperty l : calroliaPropertyList) {
                // Each card carries the property's id, name and location name.
                items.add(new PropertyModel(38, l.getId(), l.getName(), l.getLocation_name()));
            }
        }

        return items;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; the event still goes on to super, whose return value
        // is passed back.
        if (item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Neither loading callback shows anything on this screen.
     */
    @Override
    public void showLoadingDialog() { }

    @Override
    public void hideLoadingDialog() { }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {

    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void onDataNotChanged() {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse rsDetailResponse) {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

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
    public void onSendReservationTokenuccess(DiningResTokenResponse diningResTokenResponse) {

    }

    /**
     * Throws ClassCastException if the given presenter is not a HotelPresenter.
     */
    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        this.hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String errorMessage) {

    }
}
