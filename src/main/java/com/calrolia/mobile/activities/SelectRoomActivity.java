/*
 * Shows the guest's rooms as a one-column card list and, when a card is tapped, opens the
 * room-service screen chosen by the type passed in the launching Intent. onCreate sets this
 * activity as the view of an RsItemPresenter and asks it for rooms. The answer comes back through
 * onGetRoomSuccess, which keeps only rooms whose property offers room service and fills the
 * adapter. responseRoom and the adapter items are filled in the same step, so a tapped position
 * indexes straight into responseRoom. For laundry and in-room dining, a cart holding items from
 * another property location is cleared, after the user confirms in a dialog, before the next
 * screen opens.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.selectroom.SelectRoomModel;
import com.calrolia.mobile.cards.selectroom.SelectRoomRenderer;
import com.calrolia.mobile.contract.RsItemContract;
import com.calrolia.mobile.data.datamanager.RsItemRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.GetCompendiumResponse;
import com.calrolia.mobile.data.model.HouseKeepingItemResponse;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.RsItemLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.IrdV2MenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LaundryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItem;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.views.CalroliaAlertDialog;

import java.util.ArrayList;

public class SelectRoomActivity extends BaseActivity implements RsItemContract.View {

    /**
     * Column count of the grid; the span lookup returns this same value, so no card is ever placed
     * beside another.
     */
    public static final int MAX_SPAN_COUNT = 3;

    private RecyclerView mRecyclerView;
    private Toolbar toolbar;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Rooms that passed the room-service filter, in the same order as their labels in arrRoom;
     * Listener reads the tapped position from here, so this list and the adapter items must keep
     * the same length and order. It is created once and only ever appended to.
     */
    private ArrayList<SelectRoomResponse.Data> responseRoom = new ArrayList<>();
    /**
     * Card labels for the kept rooms, replaced by a new list on each onGetRoomSuccess call; each
     * label is roomNumber, a spaced dash, then propertyLocationName, so room 1204 at "East Wing"
     * becomes "1204 - East Wing".
     */
    private ArrayList<String> arrRoom;
    private TextView txtInfo;

    private RsItemPresenter rsItemPresenter;

    /**
     * Service key read from the launching Intent under Constants.TYPE_RS_KEY; Listener switches on
     * it to pick the target screen, and a null or unmatched value makes a tap do nothing.
     */
    private String rsType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_room);

        toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView mToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            mToolbarTitle.setText(getString(R.string.select_room_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_close_black);
        }

        // The repository combines the local and server data sources; the presenter is given this
        // activity as its view, so its results come back through the RsItemContract.View callbacks
        // below.
        RsItemRepository rsItemRepository = RsItemRepository.getINSTANCE(
                RsItemLocalDataSource.getINSTANCE(SelectRoomActivity.this),
                RsItemServerDataSource.getINSTANCE(SelectRoomActivity.this));
        rsItemPresenter = new RsItemPresenter(rsItemRepository, this);

        // Views and the adapter are set up before the room request is made, so onGetRoomSuccess
        // finds txtInfo and the adapter ready.
        getIDs();

        // getExtras() is used without a null check, so the launching Intent must carry extras.
        rsType = getIntent().getExtras().getString(Constants.TYPE_RS_KEY);

        // The room list is filled when the presenter calls onGetRoomSuccess, and error types are
        // handled in onGeneralError.
        rsItemPresenter.getRoom(new BaseParams());
    }

    private void getIDs() {
        txtInfo = findViewById(R.id.txt_info);
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // Only one renderer is registered, for SelectRoomModel.TYPE_CARD, and it reports taps to
        // the inner Listener by adapter position.
        mRecyclerViewAdapter.registerRenderer(new SelectRoomRenderer(SelectRoomModel.TYPE_CARD, this, new Listener()));
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);

        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            // every item spans the full row
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views so that scrolling back to them does not rebind
        // them.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());
    }

    /**
     * Replaces the whole item list and calls notifyDataSetChanged, so every visible card is
     * rebound.
     */
    private void updateItems(ArrayList<BaseItemModel> items) {
        mRecyclerViewAdapter.setItems(items);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps each label in a SelectRoomModel in order, so adapter position i shows arrRoom element
     * i; an empty label list gives an empty adapter.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<String> arrRoom) {
        ArrayList<BaseItemModel> selectRoomItem = new ArrayList<>();
        for (String roomLabel : arrRoom)
            selectRoomItem.add(new SelectRoomModel(31, roomLabel));
        return selectRoomItem;
    }

    /**
     * After the default back handling, closes the screen with the push_out_to_bottom exit
     * animation, the same one the toolbar close button uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        this.rsItemPresenter = (RsItemPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showFetchingDataView() {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onGeneralError(String type, String message) {
        if (type != null) {
            switch (type) {
                case "900000":
                case "900002":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                case "900001":
                case "900003":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
            }
        }
    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {
        arrRoom = new ArrayList<>();
        if (selectRoomResponse != null && !selectRoomResponse.data.isEmpty()) {
            for (SelectRoomResponse.Data room : selectRoomResponse.data) {
                // Each room's property is looked up locally by its location id. A missing
                // property, a null flag or a false flag drops the room, so the list can be shorter
                // than the response; rooms at location A (flag true) and location B (flag false)
                // yield a single card, for A.
                CalroliaProperty dataProp = PropertyEntityManager.getInstance(this).getPropertyById(room.propertyLocationId);
                if (dataProp != null && dataProp.getIs_room_service_available() != null && dataProp.getIs_room_service_available()) {
                    // Both lists get the room in the same step, so a card's position matches its
                    // entry in responseRoom.
                    responseRoom.add(room);
                    arrRoom.add(room.roomNumber + " - " + room.propertyLocationName);
                }

                // The info text is shown when any room in the response, kept or dropped, has
                // location id "6"; nothing here hides it again.
                if ("6".equalsIgnoreCase(room.propertyLocationId))
                    txtInfo.setVisibility(View.VISIBLE);
            }

            // The adapter is built only after the whole response has been scanned, so it receives
            // all kept rooms in one update.
            updateItems(getItems(arrRoom));
        }
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {
    }

    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {

    }

    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {

    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {

    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse response) {

    }

    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams irdUpsellMenuParam) {

    }

    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse response) {

    }

    @Override
    public void showRequestError(String errorCode, String message) {

    }

    private void goToTurnDown() {
        startActivity(new Intent(this, RsTurndowServiceActivity.class));
    }

    private void goToWakeupCall() {
        startActivity(new Intent(this, RsWakeupCallActivity.class));
    }

    private void goToCarRental() {
        startActivity(new Intent(this, RsCarRentalActivity.class));
    }

    private void goToHouseKeeping() {
        startActivity(new Intent(this, RsHouseKeepingActivity.class));
    }

    /**
     * A cart holds items from one property location, judged by its first item's location id
     * compared ignoring case. A matching or empty cart goes straight to the laundry screen; a cart
     * from a different location asks before clearing.
     */
    private void goToLaundry(final String locationId, final String room) {
        ArrayList<CartLaundryItem> cartLaundryItems = rsItemPresenter.getCartLaundry();
        if (cartLaundryItems != null && !cartLaundryItems.isEmpty()) {
            if (locationId.equalsIgnoreCase(cartLaundryItems.get(0).getProperty_location_id())) {
                toLaundry(locationId, room);
            } else {
                final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, "This will reset previous cart");
                dialog.setButtonNegative(getString(R.string.navigate_popup_negative_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                // Proceed empties the laundry cart through LaundryEntityManager before opening the
                // laundry screen, so the new location starts with an empty cart; Cancel only
                // dismisses the dialog, leaving the cart unchanged.
                dialog.setButtonPositive(getString(R.string.navigate_popup_positive_proceed), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        LaundryEntityManager.getInstance(SelectRoomActivity.this).clearCart();
                        toLaundry(locationId, room);
                    }
                });
            }
        } else {
            toLaundry(locationId, room);
        }
    }

    /**
     * Follows the same cart rule as goToLaundry, applied to the in-room dining cart and cleared
     * through IrdV2MenuEntityManager.
     */
    private void goToInroomDiningV2(final String locationId, final String room) {
        ArrayList<CartInRoomDiningMenuV2> irdCarts = rsItemPresenter.getCartIrdV2();
        if (irdCarts != null && !irdCarts.isEmpty()) {
            if (locationId.equalsIgnoreCase(irdCarts.get(0).getProperty_location_id())) {
                toInroomDining(locationId, room);
            } else {
                final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, "This will reset previous cart");
                dialog.setButtonNegative(getString(R.string.navigate_popup_negative_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.setButtonPositive(getString(R.string.navigate_popup_positive_proceed), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        IrdV2MenuEntityManager.getInstance(SelectRoomActivity.this).clearCart();
                        toInroomDining(locationId, room);
                    }
                });
            }
        } else {
            toInroomDining(locationId, room);
        }
    }

    /**
     * Passes the property location id and room number to the laundry screen as extras under the
     * Constants keys.
     */
    private void toLaundry(String locationId, String room) {
        Intent laundryIntent = new Intent(this, RsLaundryActivity.class);
        laundryIntent.putExtra(Constants.PROPERTY_ID_KEY, locationId);
        laundryIntent.putExtra(Constants.ROOM_NUMBER_KEY, room);
        startActivity(laundryIntent);
    }

    /**
     * Uses the same extra keys as toLaundry, so both screens read the location and room in the
     * same way.
     */
    private void toInroomDining(String locationId, String room) {
        Intent irdIntent = new Intent(this, RsInRoomDiningActivityV2.class);
        irdIntent.putExtra(Constants.PROPERTY_ID_KEY, locationId);
        irdIntent.putExtra(Constants.ROOM_NUMBER_KEY, room);
        startActivity(irdIntent);
    }

    /**
     * Only the location id is passed, so the compendium screen gets no room number.
     */
    private void goToCompendium(String locationId) {
        Intent compendiumIntent = new Intent(this, RsCompendiumActivity.class);
        compendiumIntent.putExtra(Constants.PROPERTY_ID_KEY, locationId);
        startActivity(compendiumIntent);
    }

    /**
     * Turns a tapped card position into the chosen room's location id and room number, then routes
     * on rsType.
     */
    private class Listener implements SelectRoomRenderer.Listener {

        @Override
        public void onItemClicked(int position) {
            String locationId = null;
            String room = null;
            // The position indexes responseRoom directly and relies on the matching order built in
            // onGetRoomSuccess.
            SelectRoomResponse.Data data = responseRoom.get(position);
            if (data != null) {
                locationId = data.propertyLocationId;
                room = data.roomNumber;
            }

            // Turndown, wake-up call, car rental and housekeeping open their screens with no room
            // details; in-room dining, laundry and compendium pass the tapped room's data.
            if (rsType != null) {
                switch (rsType) {
                    case "turndown-service":
                        goToTurnDown();
                        break;
                    case "wake-up-call":
                        goToWakeupCall();
                        break;
                    case "car-rental":
                        goToCarRental();
                        break;
                    case "housekeeping":
                        goToHouseKeeping();
                        break;
                    case "in-room-dining":
                        goToInroomDiningV2(locationId, room);
                        break;
                    case "laundry":
                        goToLaundry(locationId, room);
                        break;
                    case "compendium":
                        goToCompendium(locationId);
                        break;
                }
            }
        }
    }


}
