/*
 * Shows the active room-service categories as a two-column grid and routes a tapped category to
 * its request screen. Each tap stores the category in rsType and asks checkRoom whether the guest
 * has an upcoming reservation stored locally. If there is one, the presenter fetches the guest's
 * rooms, and onGetRoomSuccess decides whether room service is offered and which screen to open.
 * Loading and error callbacks from the presenter show or close dialogs, and the options menu links
 * to the request history screen.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.roomservicelist.ItemRoomServiceListModel;
import com.calrolia.mobile.cards.roomservicelist.ItemRoomServiceListRenderer;
import com.calrolia.mobile.cards.roomservicelist.RoomServiceListModel;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistory;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.models.RsHistoryContentModel;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.google.android.material.appbar.AppBarLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Acts as the View side of HotelContract, so the presenter reports room lookups, errors and
 * loading state back through the overridden callbacks; the callbacks left empty here take no
 * action on this screen.
 */
public class RoomServiceActivity extends BaseActivity implements HotelContract.View {
    private RecyclerView mRecyclerView;
    /**
     * Column count for the grid; each category card takes one span, so cards fill rows of two.
     */
    public static final int MAX_SPAN_COUNT = 2;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    private HotelPresenter hotelPresenter;
    private ProgressDialog progress;
    /**
     * Category key set by Listener from the tapped card id; onGetRoomSuccess reads it to pick the
     * target screen and goToSelectRoom passes it on.
     */
    private String rsType;
    /**
     * Three-state flag: null means not yet decided for the current response, and it is reset to
     * null at the start of each location "2" check.
     */
    private Boolean isRsAvailable = null;
    private Toolbar toolbar;
    private CalroliaHeaderView toolbarHeaderView;
    private AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below and in getIDs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_service);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Coloring the status bar needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which exists only from
        // Lollipop on, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_background));
        }

        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        // getSupportActionBar can be null, so the title and back arrow are set only after the
        // check.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        HotelRepository hotelRepository = HotelRepository.getINSTANCE(
                HotelLocalDataSource.getINSTANCE(this),
                HotelServerDataSource.getINSTANCE(this)
        );
        // The presenter is built before getIDs because getItems reads the category list through
        // it.
        this.hotelPresenter = new HotelPresenter(hotelRepository, this);

        getIDs();
    }

    /**
     * Tracks the page view for the saved location, then builds the grid and fills it once from
     * getItems; the list is not reloaded later in this file.
     */
    private void getIDs() {
        // Falls back to location "1" when no location id has been saved.
        final String locationId = SharedPref.read("location_id", "1");
        Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
        // The tracking event needs the location name, so it is skipped when the id matches no
        // stored location.
        if (location != null) {
            MatomoHelper.init(this).mainExploreRsPage(location.getName());
        }
        this.toolbarHeaderView = this.findViewById(R.id.toolbar_header_view);
        this.toolbarHeaderView.bindTo(this.getString(R.string.room_service_title));
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // Only the card renderer for ItemRoomServiceListModel.TYPE_CARD is registered, so the
        // adapter is meant to hold only those card models; the Listener gets the taps.
        mRecyclerViewAdapter.registerRenderer(new ItemRoomServiceListRenderer(ItemRoomServiceListModel.TYPE_CARD, this, new Listener()));
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mRecyclerView = this.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new BetweenSpacesItemDecoration(12, 12));
        updateItems(getItems());
    }

    /**
     * Replaces the whole adapter list and redraws every row, not just the rows that changed.
     */
    private void updateItems(ArrayList<BaseItemModel> baseItemModels) {
        mRecyclerViewAdapter.setItems(baseItemModels);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the presenter's room-service records into grid cards, keeping only those whose
     * is_active value equals "1", ignoring case. For example, three records with is_active "1",
     * "0" and "1" give two cards in their original order.
     */
    private ArrayList<BaseItemModel> getItems() {
        ArrayList models = new ArrayList();
        ArrayList<RoomService> roomServiceArrayList = this.hotelPresenter.getRoomService();
        ArrayList<BaseItemModel> itemRoomServiceListModels = new ArrayList();
        Iterator iterator = roomServiceArrayList.iterator();

        while (iterator.hasNext()) {
            RoomService roomService = (RoomService)iterator.next();
            if (roomService.getIs_active().equalsIgnoreCase("1")) {
                // The card keeps the record id as an Integer; Listener later switches on this id
                // to choose a category.
                itemRoomServiceListModels.add(new ItemRoomServiceListModel(Integer.valueOf(roomService.getId()), roomService.getThumbnail(), roomService.getName()));
            }
        }

        models.add(new RoomServiceListModel(RoomServiceListModel.TYPE_CARD, RoomServiceListModel.TYPE_CARD, itemRoomServiceListModels));
        return itemRoomServiceListModels;
    }

    /**
     * Copies one history record into a display model, splitting its delivery timestamp into a date
     * string and a time string with createDate and createTime; either may be null when the
     * timestamp cannot be parsed.
     */
    private RsHistoryContentModel createContent(RoomServiceHistory roomServiceHistory) {
        RsHistoryContentModel mRsHistoryContentModel = new RsHistoryContentModel();
        mRsHistoryContentModel.setCar(roomServiceHistory.getCar_name());
        mRsHistoryContentModel.setItems(roomServiceHistory.getItems());
        mRsHistoryContentModel.setDate(createDate(roomServiceHistory.getDeliveryAt()));
        mRsHistoryContentModel.setTime(createTime(roomServiceHistory.getDeliveryAt()));
        mRsHistoryContentModel.setNote(roomServiceHistory.getNote());
        mRsHistoryContentModel.setCarType(roomServiceHistory.getCar_type());
        mRsHistoryContentModel.setCategoryDescription(roomServiceHistory.getCategory_description());
        return mRsHistoryContentModel;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen and the history item opens the history list; for both, and for
        // any other item, the result returned is the one from super.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.finish();
                break;
            case R.id.menu_history:
                gotoHistory();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps card ids 1 to 7 to category keys; any other id does nothing. Each known id calls
     * checkRoom and then stores rsType.
     */
    private class Listener implements ItemRoomServiceListRenderer.Listener {

        @Override
        public void onItemClicked(int id) {
            switch (id) {
                case 1:
                    checkRoom();
                    rsType = "in-room-dining";
                    break;
                case 2:
                    checkRoom();
                    rsType = "laundry";
                    break;
                case 3:
                    checkRoom();
                    rsType = "wake-up-call";
                    break;
                case 4:
                    checkRoom();
                    rsType = "turndown-service";
                    break;
                case 5:
                    checkRoom();
                    rsType = "housekeeping";
                    break;
                case 6:
                    checkRoom();
                    rsType = "car-rental";
                    break;
                case 7:
                    checkRoom();
                    rsType = "compendium";
                    break;
            }
        }
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        this.hotelPresenter = (HotelPresenter)presenter;
    }

    /**
     * Decides availability and then the destination. Nothing but hiding the loader happens when
     * the response, its data list, or that list is empty.
     */
    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {
        hideLoadingDialog();

        if (selectRoomResponse != null && selectRoomResponse.data != null && !selectRoomResponse.data.isEmpty()) {
            String locationId = SharedPref.read("location_id", "1");
            // Only location "2" checks availability property by property; every other location
            // treats room service as available.
            switch (locationId) {
                case "2":
                    isRsAvailable = null;
                    // One property with room service available makes the answer true; false is set
                    // only while no true has been found. For example, properties flagged false,
                    // true, false give true. Because the list is not empty, the loop assigns a
                    // value at least once, so isRsAvailable is never null when it is unboxed
                    // below.
                    for (SelectRoomResponse.Data data : selectRoomResponse.data) {
                        CalroliaProperty calroliaProperty = PropertyEntityManager.getInstance(this).getPropertyById(data.propertyLocationId);
                        if (calroliaProperty != null && calroliaProperty.getIs_room_service_available() != null && calroliaProperty.getIs_room_service_available()) {
                            isRsAvailable = true;
                        } else if (isRsAvailable == null) {
                            isRsAvailable = false;
                        }
                    }
                    break;
                default:
                    isRsAvailable = true;
                    break;
            }
            if (isRsAvailable) {
                // With several rooms, each pair of entries is compared by property id, ignoring
                // case. For example, ids "A", "A", "B" mark diffPropertyId true and send the guest
                // to room selection, while "A", "A" go straight to the category screen for
                // property "A".
                if (selectRoomResponse.data.size() > 1) {
                    boolean diffPropertyId = false;
                    for (int i = 0; i < selectRoomResponse.data.size() - 1; i++) {
                        for (int j = i + 1; j < selectRoomResponse.data.size(); j++) {
                            if (!selectRoomResponse.data.get(i).propertyLocationId.equalsIgnoreCase(selectRoomResponse.data.get(j).propertyLocationId)) {
                                diffPropertyId = true;
                            }
                        }
                    }

                    if (diffPropertyId) {
                        goToSelectRoom();
                    } else {
                        // All rooms share one property here, so the first entry's id stands for
                        // all of them.
                        final String propertyId = selectRoomResponse.data.get(0).propertyLocationId;
                        // Dining, laundry and compendium need the property id; wake-up call,
                        // turndown, car rental and housekeeping open without it. A null or
                        // unmatched rsType opens nothing.
                        if (rsType != null && "in-room-dining".equalsIgnoreCase(rsType)) {
                            goToInroomDining(propertyId);
                        } else if (rsType != null && "laundry".equalsIgnoreCase(rsType)) {
                            goToLaundry(propertyId);
                        } else if (rsType != null && "compendium".equalsIgnoreCase(rsType)) {
                            goToCompendium(propertyId);
                        } else if (rsType != null && "wake-up-call".equalsIgnoreCase(rsType)) {
                            goToWakeupCall();
                        } else if (rsType != null && "turndown-service".equalsIgnoreCase(rsType)) {
                            goToTurnDown();
                        } else if (rsType != null && "car-rental".equalsIgnoreCase(rsType)) {
                            goToCarRental();
                        } else if (rsType != null && "housekeeping".equalsIgnoreCase(rsType)) {
                            goToHouseKeeping();
                        }
                    }
                } else {
                    // A single room gives the property id directly; the category dispatch is the
                    // same as in the same-property case above.
                    final String propertyId = selectRoomResponse.data.get(0).propertyLocationId;
                    if (rsType != null && "in-room-dining".equalsIgnoreCase(rsType)) {
                        goToInroomDining(propertyId);
                    } else if (rsType != null && "laundry".equalsIgnoreCase(rsType)) {
                        goToLaundry(propertyId);
                    } else if (rsType != null && "compendium".equalsIgnoreCase(rsType)) {
                        goToCompendium(propertyId);
                    } else if (rsType != null && "wake-up-call".equalsIgnoreCase(rsType)) {
                        goToWakeupCall();
                    } else if (rsType != null && "turndown-service".equalsIgnoreCase(rsType)) {
                        goToTurnDown();
                    } else if (rsType != null && "car-rental".equalsIgnoreCase(rsType)) {
                        goToCarRental();
                    } else if (rsType != null && "housekeeping".equalsIgnoreCase(rsType)) {
                        goToHouseKeeping();
                    }
                }
            } else {
                // Shown both when location "2" finds no property offering room service; the dialog
                // offers chat instead.
                showRoomServiceIsNotAvailable();
            }
        }
    }

    @Override
    public void onDataNotChanged() {

    }

    /**
     * Only code "404" is taken to mean the guest is not checked in; other failure codes just close
     * the loader.
     */
    @Override
    public void onGetRoomFailed(String code, String message) {
        hideLoadingDialog();
        if (code != null && "404".equalsIgnoreCase(code)) {
            showNotCheckinDialog();
        }
    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGeneralError(String code, String message) {
        // The codes ending in 0 and 2 show the general error dialog and those ending in 1 and 3
        // show the no-connection dialog; any other code, or null, shows nothing.
        if (code != null) {
            switch (code) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
                case "900002":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                case "900003":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
            }
        }
    }

    @Override
    public void showRequestError(String message) {

    }

    /**
     * Creates a new dialog on every call and keeps only the latest one, so hideLoadingDialog can
     * close only that one.
     */
    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // A dialog is dismissed only while the activity is still active, since dismissing one
        // whose window is being torn down can fail.
        if (!isFinishing()) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse diningOperatingHoursResponse) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse mapsOperatingHoursResponse) {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse diningResResponse) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse diningResResponse) {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse rsDetailResponse) {

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in Locale.US and returns day, full English month name and
     * four-digit year, for example "05 March" followed by the year. Returns null when parsing
     * throws ParseException.
     */
    public static String createDate(String deliveryAt) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outPutFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        String outPutDeliveryAt = null;
        try {
            outPutDeliveryAt = outPutFormat.format(inputFormat.parse(deliveryAt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outPutDeliveryAt;
    }

    /**
     * Uses the same input pattern as createDate and returns only the 24-hour time, so a delivery
     * at half past two in the afternoon gives "14:30". Returns null when the text cannot be
     * parsed.
     */
    public static String createTime(String deliveryAt) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outPutFormat = new SimpleDateFormat("HH:mm", Locale.US);
        String outPutDeliveryAt = null;
        try {
            outPutDeliveryAt = outPutFormat.format(inputFormat.parse(deliveryAt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outPutDeliveryAt;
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
     * Passes the chosen category so room selection can continue to the right screen, and slides
     * the new screen up from the bottom.
     */
    private void goToSelectRoom() {
        Intent intent = new Intent(this, SelectRoomActivity.class);
        intent.putExtra(Constants.TYPE_RS_KEY, rsType);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
    }

    /**
     * The room number extra is sent empty; only the property id identifies where the request goes.
     */
    private void goToLaundry(String propertyId) {
        Intent intent = new Intent(this, RsLaundryActivity.class);
        intent.putExtra(Constants.PROPERTY_ID_KEY, propertyId);
        intent.putExtra(Constants.ROOM_NUMBER_KEY, "");
        startActivity(intent);
    }

    /**
     * Like laundry, dining gets the property id and an empty room number.
     */
    private void goToInroomDining(String propertyId) {
        Intent intent = new Intent(this, RsInRoomDiningActivityV2.class);
        intent.putExtra(Constants.PROPERTY_ID_KEY, propertyId);
        intent.putExtra(Constants.ROOM_NUMBER_KEY, "");
        startActivity(intent);
    }

    /**
     * The compendium screen gets only the property id, with no room number extra.
     */
    private void goToCompendium(String propertyId) {
        Intent intent = new Intent(this, RsCompendiumActivity.class);
        intent.putExtra(Constants.PROPERTY_ID_KEY, propertyId);
        startActivity(intent);
    }

    /**
     * A server room lookup is made only when at least one upcoming reservation is stored locally;
     * otherwise the guest is offered the chance to add a reservation and no request is sent.
     */
    private void checkRoom() {
        ArrayList<GuestReservation> listGuestReservation = GuestReservationEntityManager.getInstance(this).getAllGuestReservationAccUpcoming();
        if (listGuestReservation != null && !listGuestReservation.isEmpty()) {
            hotelPresenter.getRoom(new BaseParams());
        } else {
            showRoomisEmptyDialog();
        }
    }

    /**
     * The button set as positive only closes the dialog; the one set as negative closes it and
     * opens the reservation entry screen.
     */
    private void showRoomisEmptyDialog() {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, getString(R.string.popup_guest_not_checkin_title), getString(R.string.popup_guest_not_checkin_text));
        builder.setButtonPositive(getResources().getString(R.string.popup_guest_not_checkin_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismissDialog();
            }
        });
        builder.setButtonNegative(getResources().getString(R.string.popup_guest_not_checkin_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismissDialog();
                goToInsertReservation();
            }
        });
    }

    /**
     * Shown after a 404 room lookup; its single button only closes the dialog.
     */
    private void showNotCheckinDialog() {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, getString(R.string.dialog_guest_not_checkin_title), getString(R.string.dialog_guest_not_checkin_text));
        builder.setButtonPositive(getResources().getString(R.string.dialog_guest_not_checkin_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismissDialog();
            }
        });
    }


    /**
     * The chat button closes the dialog and opens chat; the other button only closes it.
     */
    private void showRoomServiceIsNotAvailable() {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, getString(R.string.room_service_title), getString(R.string.room_service_notavailable));
        builder.setButtonPositive(getResources().getString(R.string.menu_chat_text), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismissDialog();
                goToChat();
            }
        });
        builder.setButtonNegative(getResources().getString(R.string.popup_general_error_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismissDialog();
            }
        });
    }

    private void goToChat() {
        startActivity(new Intent(this, ChatActivity.class));
    }

    private void goToInsertReservation() {
        startActivity(new Intent(this, InsertReservationActivity.class));
    }

    private void gotoHistory() {
        Intent intent = new Intent(this, RoomServiceHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * The menu is cleared before inflating because this runs each time the menu is prepared, and
     * inflating again without clearing would add the history item twice.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.item_rs_history, menu);
        menu.findItem(R.id.menu_history);
        return super.onPrepareOptionsMenu(menu);
    }
}
