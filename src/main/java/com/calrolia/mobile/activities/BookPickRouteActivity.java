/*
 * Lets the guest pick one of two fixed routes for the property chosen on the previous screen, then
 * opens the hotel-and-flight web view for it. getIDs sets up a one-column grid and reads the
 * "property_id" and "property_name" extras. It then records a page view through MatomoHelper and
 * fills the list with two cards built from string resources. A tap on card 0 or 1 sends the stored
 * property id and an origin code to WebViewHotelFlightActivity. Nothing is fetched from the server
 * on this screen, and its BookingContract.View callbacks are empty.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.selectroom.SelectRoomModel;
import com.calrolia.mobile.cards.selectroom.SelectRoomRenderer;
import com.calrolia.mobile.contract.BookingContract;
import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.BookingRepository;
import com.calrolia.mobile.data.model.ModifResReasonResponse;
import com.calrolia.mobile.data.model.ModifResResponse;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ResChannelResponse;
import com.calrolia.mobile.data.source.server.BookingServerDataSource;
import com.calrolia.mobile.presenter.BookingPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.MyItemDecoration;

import java.util.ArrayList;

public class BookPickRouteActivity extends BaseActivity implements BookingContract.View {

    public static final int MAX_SPAN_COUNT = 3;

    private Toolbar toolbar;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private BookingPresenter presenter;
    /**
     * Set from the "property_id" extra in getIDs and read on each tap. It stays null when the
     * intent carries no extras.
     */
    private String propertyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_pick_route);
        toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.book_a_stay_hotelflight_preferredroute));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        presenter = new BookingPresenter(BookingRepository.getINSTANCE(BookingServerDataSource.getINSTANCE(this)),
                this);

        getIDs();
    }

    private void getIDs(){
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new SelectRoomRenderer(SelectRoomModel.TYPE_CARD, this,
                new BookPickRouteActivity.Listener()));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Returns the full span count for every position, so each card takes a whole row.
            @Override public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // When there are no extras, no page view is recorded and no cards are added, which leaves
        // the list empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            propertyId = extras.getString("property_id");
            String propName = extras.getString("property_name");
            MatomoHelper.init(BookPickRouteActivity.this).bookStayRoutePage(propertyId, propName);
            // The cards do not depend on the property, so they are built here in one step rather
            // than waiting on a presenter result.
            updateItems(getItems());
        }
    }

    /**
     * Posts the swap to the UI thread. When called from onCreate it runs at once, because that
     * already is the UI thread.
     */
    private void updateItems( ArrayList<BaseItemModel> data ) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //update UI stuff here
                mRecyclerViewAdapter.setItems( data );
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Card order sets the index that Listener.onItemClicked receives: the first card is index 0
     * and the second index 1. Reordering these adds means swapping the origin codes in Listener
     * too.
     */
    private ArrayList<BaseItemModel> getItems() {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        items.add(new SelectRoomModel(
                31,
                getResources().getString(R.string.book_a_stay_hotelflight_frombali)));
        items.add(new SelectRoomModel(
                31,
                getResources().getString(R.string.book_a_stay_hotelflight_fromjakarta)));

        return items;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    /**
     * Left empty because this screen never requests properties; its list comes from getItems.
     */
    @Override
    public void loadProperty(PropertyResponse propertyResponse) {

    }

    @Override
    public void onGeneralError(String error_code, String message) {

    }

    @Override
    public void showInfoDialogSuccess(String message) {

    }

    @Override
    public void showInfoDialogError(String message) {

    }

    @Override
    public void onModifSuccess(ModifResResponse modifResResponse) {

    }

    @Override
    public void onGetModifReasonSuccess(ModifResReasonResponse resonResponse) {

    }

    @Override
    public void onGetChannelSuccess(ResChannelResponse response) {

    }

    @Override
    public void doBookingOpenBrowser(String data) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Casts its argument, so a presenter that is not a BookingPresenter fails with
     * ClassCastException.
     */
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = (BookingPresenter) presenter;
    }

    /**
     * Turns a card index into the origin code that is sent along with the property id.
     */
    private class Listener implements SelectRoomRenderer.Listener {

        @Override
        public void onItemClicked( int index ) {
            // Index 0 sends "dps" and index 1 sends "cgk". Any other index does nothing, which
            // would matter only if getItems added a third card.
            if(index == 0) {
                gotoWebView(propertyId, "dps");
            } else if(index == 1) {
                gotoWebView(propertyId, "cgk");
            }
        }
    }

    /**
     * Sends "property_id" and "origin" extras, not the "property_name" extra that
     * BookPickPropertyActivity sends to the same activity.
     */
    private void gotoWebView(String propertyId, String origin) {
        Intent webViewHotelFlightIntent = new Intent(this, WebViewHotelFlightActivity.class);
        webViewHotelFlightIntent.putExtra("property_id", propertyId);
        webViewHotelFlightIntent.putExtra("origin", origin);
        startActivity(webViewHotelFlightIntent);
    }
}
