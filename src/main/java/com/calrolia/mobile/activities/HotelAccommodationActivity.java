/*
 * Shows the hotel accommodation cards for one property, or for every stored accommodation when no
 * property id is passed, in a grid list. onCreate sets up the toolbar, then builds a
 * HotelPresenter over a HotelRepository that combines the local and server hotel data sources.
 * After that, getIDs logs an analytics page view, reads the property id from the intent,
 * configures the RecyclerView and fills it in one synchronous pass. The HotelContract.View
 * callbacks all have empty bodies, so presenter responses do not change the screen.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.hotelaccommodation.HotelAccommodationModel;
import com.calrolia.mobile.cards.hotelaccommodation.HotelAccommodationRenderer;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.HotelAccommodationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodation;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;

import java.util.ArrayList;

public class HotelAccommodationActivity extends BaseActivity implements HotelContract.View {


    /**
     * Held so the custom title TextView inside it can be found after it becomes the support action
     * bar.
     */
    private Toolbar toolbar;

    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;

    private HotelPresenter hotelPresenter;

    private GridLayoutManager mLayoutManager;

    /**
     * Every position gets this many spans in the lookup below, so each card fills a whole row of
     * the three-column grid.
     */
    public final static int MAX_SPAN_COUNT = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_accommodation);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        // The title is written into the toolbar's own TextView and the built-in action bar title
        // is hidden, so the text does not appear twice.
        if(getSupportActionBar() != null){
            TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
            tvTitle.setText(R.string.accomodation_title);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        // The presenter must exist before getIDs runs, because getItems calls it whenever a
        // property id is present.
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this),
                HotelServerDataSource.getINSTANCE(this)), this);
        getIDs();
    }

    private void setEvents() {

    }

    private void getIDs() {
        // Falls back to location id "1" when none is stored. The analytics event is sent only when
        // that id resolves to a stored Location.
        String locationId = SharedPref.read("location_id", "1");
        Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
        if (location != null) {
            MatomoHelper matomoHelper = MatomoHelper.init(this);
            matomoHelper.mainExploreAccommodationDetailPage(location.getName());
        }
        // Stays empty both when there are no extras and when the key is missing, and an empty id
        // makes getItems load every accommodation.
        String propertyId = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            propertyId = extras.getString(Constants.PROPERTY_ID_KEY, "");
        }
        // Setup Recycler View
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new HotelAccommodationRenderer(HotelAccommodationModel.TYPE_CARD, this));
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Returning MAX_SPAN_COUNT for every position means each card spans all three columns, so
        // the grid lays out as a single column.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready for reuse, so scrolling back does not rebind
        // them.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is attached before updateItems hands it data, so the list fills as soon as
        // items are set.
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        // Items are loaded once, on the thread running onCreate, and nothing on this screen
        // reloads them later.
        updateItems(getItems(propertyId));
    }

    /**
     * Hands the whole list to the adapter, replacing whatever it held before.
     */
    private void updateItems(ArrayList<BaseItemModel> arrayList) {
        mRecyclerViewAdapter.setItems(arrayList);
    }

    /**
     * With a non-empty propertyId the presenter filters by property, and otherwise the entity
     * manager returns all accommodations. Each result becomes one HotelAccommodationModel, and no
     * results give an empty list.
     */
    private ArrayList<BaseItemModel> getItems(String propertyId) {
        ArrayList<BaseItemModel> baseItemModels = new ArrayList<>();

        ArrayList<HotelAccommodation> hotelAccommodations;
        if (!propertyId.isEmpty()) {
            hotelAccommodations = hotelPresenter.getHotelAccommodationByPropertyId(propertyId);
        } else {
            hotelAccommodations = HotelAccommodationEntityManager.getInstance(this).getAllHotelAccommodation();
        }
        if (!hotelAccommodations.isEmpty()) {
            for (HotelAccommodation it: hotelAccommodations) {
                // The entity's fields are copied in constructor order, after a fixed first
                // argument of 16.
                baseItemModels.add(new HotelAccommodationModel(16, it.getId(), it.getImage_url(),
                        it.getTitle(), it.getCategory(), it.getSize(), it.getView(), it.getBed(), it.getPerson(), it.getPrice()));
            }
        }
        return baseItemModels;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, but the item is still passed to super so base handling
        // runs too.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a HotelPresenter.
        this.hotelPresenter = (HotelPresenter) presenter;
    }

    /**
     * From here on, each contract callback is left empty, so loading, errors and responses have no
     * visible effect on this screen.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void onDataNotChanged() {
    }

    @Override
    public void showRequestError(String errorMessage) {
    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse rsDetailResponse) {
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response) {
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {
    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse response) {
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {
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
    public void onGetRoomSuccess(SelectRoomResponse response) {
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {
    }
}
