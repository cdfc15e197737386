/*
 * Lists the properties a guest can book and sends a tapped one to the next booking step. onCreate
 * builds a BookingPresenter, and getIDs asks it for properties with a fresh PropertyParams and
 * sets up a one-column grid. The presenter answers through loadProperty, which turns each response
 * record into a CalroliaProperty. getItems then keeps the bookable ones as cards, and updateItems
 * hands them to the adapter on the UI thread. A tapped card opens BookPickRouteActivity when its
 * location id is "2" and WebViewHotelFlightActivity otherwise; both get the property id and name
 * as extras.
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
import com.calrolia.mobile.cards.bookproperty.BookPropertyModel;
import com.calrolia.mobile.cards.bookproperty.BookPropertyRenderer;
import com.calrolia.mobile.contract.BookingContract;
import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.BookingRepository;
import com.calrolia.mobile.data.model.ModifResReasonResponse;
import com.calrolia.mobile.data.model.ModifResResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ResChannelResponse;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.server.BookingServerDataSource;
import com.calrolia.mobile.presenter.BookingPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MyItemDecoration;

import java.util.ArrayList;

public class BookPickPropertyActivity extends BaseActivity implements BookingContract.View {

    /**
     * Column count of the grid. getSpanSize returns this same value, so every card fills a whole
     * row.
     */
    public static final int MAX_SPAN_COUNT = 3;

    private Toolbar toolbar;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Built in onCreate. setPresenter can replace it and casts its argument, so a presenter that
     * is not a BookingPresenter fails there with ClassCastException.
     */
    private BookingPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_pick_property);
        toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.book_a_stay_hotelflight_preferredhotel));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The presenter gets this activity as its view, so its results come back through the
        // BookingContract.View methods below.
        presenter = new BookingPresenter(BookingRepository.getINSTANCE(BookingServerDataSource.getINSTANCE(this)),
                this);

        getIDs();
    }

    private void getIDs(){
        // No fields are set on these params before the request; the property list comes back
        // through loadProperty or onGeneralError.
        PropertyParams params = new PropertyParams();
        presenter.getProperty(params);

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // Only BookPropertyModel.TYPE_CARD gets a renderer, and that is the only model type
        // getItems builds. The Listener given here receives the card taps.
        mRecyclerViewAdapter.registerRenderer(new BookPropertyRenderer(BookPropertyModel.TYPE_CARD,
                this, new BookPickPropertyActivity.Listener()));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Every position gets the full span count, so with three spans per row and three per card
        // the grid is laid out as a single column.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views that can be shown again without rebinding.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());
    }

    /**
     * runOnUiThread lets the presenter call back from any thread. The adapter's list is swapped
     * whole and then redrawn with notifyDataSetChanged, because no finer change is tracked.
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
     * Keeps only properties whose can_book is Boolean true; null and false are both skipped, and
     * an empty input gives an empty list. For example, three properties with can_book true, null
     * and false give one card. Each card keeps the id, name, location id and location name that
     * later reach the Listener.
     */
    private ArrayList<BaseItemModel> getItems( ArrayList<CalroliaProperty> data) {
        ArrayList<BaseItemModel> items = new ArrayList<>();

        if(!data.isEmpty()) {
            for (CalroliaProperty property : data) {
                if (property.getCan_book()!=null && property.getCan_book()) {
                    items.add(new BookPropertyModel(
                            58,
                            property.getId(),
                            property.getName(),
                            property.getLocation_id(),
                            property.getLocation_name()));
                }
            }
        }

        return items;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    /**
     * Maps each response record to a CalroliaProperty and shows the bookable ones. The yes/no
     * fields arrive as strings. "1", in any letter case, sets a flag true, and any other non-empty
     * value sets it false. Null or empty leaves the flag as the new object holds it. A null
     * response or a null data list leaves the screen unchanged.
     */
    @Override
    public void loadProperty(PropertyResponse propertyResponse) {
        ArrayList<CalroliaProperty> dataList = new ArrayList<>();
        if(propertyResponse!=null && propertyResponse.data!=null){
            for (PropertyResponse.Data data: propertyResponse.data){
                CalroliaProperty property = new CalroliaProperty();
                property.setId(data.id);
                property.setBooking_hotel(data.bookingHotel);
                property.setIs_villa(data.isVilla);
                property.setLocation_id(data.location.id);
                property.setLocation_name(data.location.name);
                property.setName(data.name);
                property.setOrder(data.order);
                // A non-empty room-service value clears can_book first. The canBook block below
                // runs afterwards and overrides that when canBook is non-empty. So room service
                // "0" with canBook "1" ends bookable, while room service "1" with canBook null
                // ends with can_book false and is dropped by getItems.
                if(data.isRoomServiceAvailable!=null && !"".equalsIgnoreCase(data.isRoomServiceAvailable)){
                    property.setCan_book(false);
                    if("1".equalsIgnoreCase(data.isRoomServiceAvailable)){
                        property.setIs_room_service_available(true);
                    }
                }
                if(data.canBook!=null && !"".equalsIgnoreCase(data.canBook)){
                    property.setCan_book(false);
                    if("1".equalsIgnoreCase(data.canBook)){
                        property.setCan_book(true);
                    }
                }
                if(data.canModifyReservation!=null && !"".equalsIgnoreCase(data.canModifyReservation)){
                    property.setCan_modify(false);
                    if("1".equalsIgnoreCase(data.canModifyReservation)){
                        property.setCan_modify(true);
                    }
                }
                dataList.add(property);
            }

            // The whole list is replaced, so a later response overwrites the cards of an earlier
            // one instead of adding to them.
            updateItems(getItems(dataList));
        }
    }

    /**
     * Code "900000" opens the general error dialog and "900001" the no-connection dialog. A null
     * code, or any other code, shows nothing.
     */
    @Override
    public void onGeneralError(String error_code, String message) {
        if (error_code != null) {
            switch (error_code) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(BookPickPropertyActivity.this, true);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(BookPickPropertyActivity.this, true);
                    break;
            }
        }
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

    /**
     * The toolbar back arrow closes this screen, and the event is still passed to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = (BookingPresenter) presenter;
    }

    /**
     * Receives taps from BookPropertyRenderer with the id, name and location id of the tapped
     * card.
     */
    private class Listener implements BookPropertyRenderer.Listener {

        @Override
        public void onItemClicked( String property_id, String property_name, String locationId ) {
            // Location id "2", in any letter case, opens the route picker. Anything else, including
            // null, opens the web view directly.
            if("2".equalsIgnoreCase(locationId)){
                gotoPickRoute(property_id, property_name);
            } else {
                gotoWebView(property_id, property_name);
            }
        }
    }

    /**
     * BookPickRouteActivity reads these two extras under the same keys, so renaming a key here
     * means renaming it there too.
     */
    private void gotoPickRoute(String propertyId, String propertyName) {
        Intent pickRouteIntent = new Intent(this, BookPickRouteActivity.class);
        pickRouteIntent.putExtra("property_id", propertyId);
        pickRouteIntent.putExtra("property_name", propertyName);
        startActivity(pickRouteIntent);
    }

    /**
     * Sends the name under "property_name", whereas BookPickRouteActivity opens the same activity
     * with an "origin" extra in its place.
     */
    private void gotoWebView(String propertyId, String propertyName) {
        Intent pickRouteIntent = new Intent(this, WebViewHotelFlightActivity.class);
        pickRouteIntent.putExtra("property_id", propertyId);
        pickRouteIntent.putExtra("property_name", propertyName);
        startActivity(pickRouteIntent);
    }
}
