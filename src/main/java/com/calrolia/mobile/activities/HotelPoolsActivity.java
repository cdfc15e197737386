/*
 * Lists hotel pools as full-width cards in a RecyclerView. onCreate sets up the toolbar and a
 * presenter. getIDs then configures the grid and fills it once from
 * hotelPresenter.getHotelPools(), and getItems turns each pool into a card model. The contract
 * callbacks implemented here have empty bodies, so the list stays as first filled.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.hotelpools.HotelPoolsModel;
import com.calrolia.mobile.cards.hotelpools.HotelPoolsRenderer;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.HotelPools;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MyItemDecoration;

import java.util.ArrayList;

public class HotelPoolsActivity extends BaseActivity implements HotelContract.View {
    private Toolbar toolbar;
    private RecyclerView mRecyclerView;

    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Grid width in spans; the span lookup gives every item all three spans, so the grid shows one
     * card per row.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private HotelPresenter hotelPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_pools);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setText(getString(R.string.experience_pools_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        // Created before getIDs, which reads the pool list through it.
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this),
                HotelServerDataSource.getINSTANCE(this)),this);
        getIDs();
    }
    private void getIDs() {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new HotelPoolsRenderer(HotelPoolsModel.TYPE_CARD, this));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Every view type reaches the default branch and returns MAX_SPAN_COUNT, so each item
        // fills a whole row of 3 spans.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    default :
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        // setHasFixedSize declares that the RecyclerView's own size does not depend on adapter
        // content; up to 20 off-screen item views are kept before recycling.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        updateItems(getItems());
    }
    /**
     * Sets the adapter's items without a notify call; its only caller is getIDs during onCreate.
     */
    private void updateItems(ArrayList<BaseItemModel> items) {
        mRecyclerViewAdapter.setItems(items);
    }

    /**
     * Builds one card per pool, in the order the presenter returns them; an empty list yields an
     * empty grid.
     */
    private ArrayList<BaseItemModel> getItems(){
        ArrayList<BaseItemModel> itemList = new ArrayList<>();
        ArrayList<HotelPools> listPools = hotelPresenter.getHotelPools();

        if(!listPools.isEmpty()){
            for(HotelPools pools : listPools){
                // Each card carries the pool's id, type, thumbnail and name, with the pools screen
                // title as its last argument.
                HotelPoolsModel model = new HotelPoolsModel(37, pools.getId(), pools.getType(), pools.getThumbnail(),pools.getName(), getResources().getString(R.string.experience_pools_title));
                itemList.add(model);
            }
        }
        return itemList;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // Home closes the screen, and the call still passes on to super afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // Replaces the presenter built in onCreate; the cast throws ClassCastException for any
        // other Presenter implementation.
        this.hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse diningResTokenResponse) {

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
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGeneralError(String errorMessage, String code) {

    }

    @Override
    public void showRequestError(String errorMessage) {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse rsDetailResponse) {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onDataNotChanged() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }
}
