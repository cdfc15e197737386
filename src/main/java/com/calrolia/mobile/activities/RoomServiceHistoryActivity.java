/*
 * Shows the guest's room-service history as a full-width list and offers per-order actions in a
 * bottom sheet. Each resume asks the presenter for the history; when the presenter reports success
 * through onGetRsHistorySuccess, the list is rebuilt from the presenter's stored result and pushed
 * to the adapter on the UI thread. Tapping an order's menu stores that order in
 * selectedRoomServiceHistory and fills and expands the sheet, and the sheet's option listener
 * later reads that field, so the menu tap must come first. A turndown cancel is confirmed and sent
 * straight to the presenter, with a reload on success; other cancels and all questions open the
 * chat screen with the order attached.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.dialogchooser.ItemDialogChooserModel;
import com.calrolia.mobile.cards.dialogchooser.ItemDialogChooserRenderer;
import com.calrolia.mobile.cards.emptystate.EmptyStateModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateRenderer;
import com.calrolia.mobile.cards.roomservicehistory.RsHistoryModel;
import com.calrolia.mobile.cards.roomservicehistory.RsHistoryRenderer;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.RsHistoryParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistory;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.models.RsHistoryContentModel;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RoomServiceHistoryActivity extends BaseActivity implements HotelContract.View{
    /**
     * Column count of both grids; every span lookup returns this same value, so each item fills a
     * whole row and both grids behave as single-column lists.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Built in onCreate and replaceable through setPresenter; besides issuing requests it holds
     * the last fetched history that getItems reads back.
     */
    private HotelPresenter hotelPresenter;
    private ProgressDialog progress;
    private Toolbar toolbar;
    private CalroliaHeaderView toolbarHeaderView;
    /**
     * Order whose menu was tapped last; written by Listener.onItemMenu and read by ListenerDialog
     * when an option is picked, linking the two listeners.
     */
    private RoomServiceHistory selectedRoomServiceHistory;

    /**
     * Views and adapter for the option list and header inside the bottom sheet, refilled each time
     * a menu is opened.
     */
    private RecyclerView mRecyclerViewDialog;
    private GridLayoutManager mLayoutManagerDialog;
    private RendererRecyclerViewAdapter mRecyclerViewAdapterDialog;
    private TextView titleDialog;
    private TextView descDialog;
    private CoordinatorLayout layoutParent;
    private CoordinatorLayout parentBottomSheet;
    /**
     * Peek height is set to zero, so the collapsed state hides the sheet entirely rather than
     * leaving a strip visible.
     */
    private BottomSheetBehaviorv2 mBottomSheetBehavior;
    private AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_service_history);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor exists only from Lollipop on, and the window only paints the bar
        // colour once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_background));
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can be null when the theme supplies no action bar, so the toolbar
        // setup is skipped in that case.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The presenter gets this activity as its view, so its results come back through the
        // HotelContract.View callbacks below; it must exist before onResume calls getHistory.
        hotelPresenter = new HotelPresenter(
                HotelRepository.getINSTANCE(
                        HotelLocalDataSource.getINSTANCE(this),
                        HotelServerDataSource.getINSTANCE(this)),
                this);

        getIDs();
    }

    private void getIDs() {
        // track page view
        String locationId = SharedPref.read("location_id", "1");
        Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
        if (location != null) {
            MatomoHelper.init(this).mainExploreRsHistoriesPage(location.getName());
        }

        toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        toolbarHeaderView.bindTo(getString(R.string.roomservice_history_title));

        // The adapter picks a renderer by each model's type constant, so history cards and the
        // empty-state card can share one list.
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new RsHistoryRenderer(
                RsHistoryModel.TYPE_CARD,
                this,
                new Listener()));
        mRecyclerViewAdapter.registerRenderer(new EmptyStateRenderer(
                EmptyStateModel.TYPE_CARD,
                this));

        // A separate adapter for the sheet, whose option clicks go to ListenerDialog rather than
        // the history Listener.
        mRecyclerViewAdapterDialog = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapterDialog.registerRenderer(new ItemDialogChooserRenderer(
                ItemDialogChooserModel.TYPE_CARD,
                this,
                new RoomServiceHistoryActivity.ListenerDialog()));

        titleDialog = findViewById(R.id.title_dialog);
        descDialog = findViewById(R.id.desc_dialog);

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // The view type is fetched but not used; the full span is returned for every position.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mLayoutManagerDialog = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManagerDialog.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapterDialog.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        // Fixed size and a cache of 20 views keep rows from being re-laid out or rebound while
        // scrolling.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

       //update for dialog
        mRecyclerViewDialog = findViewById(R.id.recycler_view_dialog);
        // Keeps the sheet's list from taking focus when the sheet opens.
        mRecyclerViewDialog.setFocusable(false);
        mRecyclerViewDialog.setHasFixedSize(true);
        mRecyclerViewDialog.setItemViewCacheSize(20);
        mRecyclerViewDialog.setDrawingCacheEnabled(true);

        layoutParent=findViewById(R.id.layout_parent);
        parentBottomSheet=findViewById(R.id.parent_bottomsheet);
        descDialog.setText(getResources().getString(R.string.roomservice_option_popup_help_desc));

        // The behaviour is attached to the sheet view inside layoutParent; parentBottomSheet is
        // the dimming overlay behind it.
        mBottomSheetBehavior= BottomSheetBehaviorv2.from(layoutParent.findViewById(R.id.layout_bottomsheet));
        mBottomSheetBehavior.setPeekHeight(0);
        // The overlay starts fully transparent; onSlide raises its alpha as the sheet opens.
        parentBottomSheet.getBackground().setAlpha(0);

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 3 = expanded
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // While expanded the overlay catches taps and collapses the sheet; every other
                    // state removes the listener and clickability so the overlay does not block
                    // taps on the history list underneath.
                    parentBottomSheet.setClickable(true);
                    parentBottomSheet.setFocusable(true);
                    parentBottomSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 4 = collapsed
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    });
                }
                else {
                    parentBottomSheet.setOnClickListener(null);
                    parentBottomSheet.setClickable(false);
                    parentBottomSheet.setFocusable(false);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // slideOffset is clamped to 0..1 and scaled to an alpha of 0..255; for example 0.5
                // gives 127.5, truncated to 127, and any negative offset while hiding gives 0.
                float mappedValue = (float) Math.min(1.0, Math.max(0.0,slideOffset));
                int maxOpacity = 255;
                float mappedOpacity = maxOpacity * mappedValue;
                parentBottomSheet.getBackground().setAlpha((int) mappedOpacity);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the receipt or chat
        // screens.
        getHistory();
    }

    public void getHistory() {
        // Returns nothing; the result arrives later through onGetRsHistorySuccess, and the loading
        // dialog is driven by the presenter through showLoadingDialog and hideLoadingDialog.
        hotelPresenter.getRoomServiceHistory(new RsHistoryParams());
    }

    private void updateItems(final ArrayList<BaseItemModel> data) {
        // The presenter callback may arrive off the main thread, and RecyclerView adapters may
        // only be changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(data);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    private ArrayList<BaseItemModel> getItems() {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        ArrayList<RoomServiceHistory> roomServiceHistory = hotelPresenter.getRoomServiceHistory();
        // A null or empty history yields exactly one empty-state card; otherwise one history card
        // is added per entry, in the presenter's order.
        if(roomServiceHistory == null || roomServiceHistory.isEmpty()) {
            items.add(new EmptyStateModel(
                    5, getString(R.string.room_service_empty_state_text), R.drawable.ic_empty_state));
        } else {
            for (RoomServiceHistory item : roomServiceHistory) {
                items.add(new RsHistoryModel(12, item));
            }
        }
        return items;
    }

    private RsHistoryContentModel createContent(RoomServiceHistory roomServiceHistory) {
        // Copies the display fields and splits deliveryAt into separate date and time strings via
        // createDate and createTime.
        RsHistoryContentModel rsHistoryContentModel = new RsHistoryContentModel();
        rsHistoryContentModel.setCar(roomServiceHistory.getCar_name());
        rsHistoryContentModel.setItems(roomServiceHistory.getItems());
        rsHistoryContentModel.setDate(createDate(roomServiceHistory.getDeliveryAt()));
        rsHistoryContentModel.setTime(createTime(roomServiceHistory.getDeliveryAt()));
        rsHistoryContentModel.setNote(roomServiceHistory.getNote());
        rsHistoryContentModel.setCarType(roomServiceHistory.getCar_type());
        rsHistoryContentModel.setCategoryDescription(roomServiceHistory.getCategory_description());
        return rsHistoryContentModel;
    }

    public static String createDate(String deliveryAt) {
        // Parses "yyyy-MM-dd HH:mm:ss" and reformats as day, full month name and four-digit year;
        // Locale.US keeps English month names whatever the device locale. On a ParseException the
        // trace is printed and null is returned.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        Date date;
        String formatted = null;
        try {
            date = formatter.parse(deliveryAt);
            formatted = sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    public static String createTime(String deliveryAt) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Same parse as createDate but keeps only the 24-hour clock, so a value ending in 14:05:30
        // gives "14:05"; a ParseException also yields null here.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        Date date;
        String formatted = null;
        try {
            date = formatter.parse(deliveryAt);
            formatted = sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is created on every call and replaces the reference held in progress; it
        // cannot be cancelled by the user while the request runs.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Tolerates being called before any dialog was shown or after it was already dismissed.
        if(progress != null) {
            if(progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    @Override
    public void showRequestError(String errorMessage) {

    }

    @Override
    public void onGeneralError(String title, String message) {

    }

    @Override
    public void onDataNotChanged() {

    }

    @Override
    public void onGetRsHistorySuccess() {
        // Rebuilds the whole list from the presenter's stored history rather than from any
        // callback argument.
        updateItems(getItems());
    }

    @Override
    public void onCancelRoomServiceSuccess() {
        // After a successful cancel the history is fetched again so the cancelled order's new
        // state shows.
        getHistory();
    }

    @Override
    public void onGetDiningOperatingHoursSuccess( DiningOperatingHoursResponse diningOperatingHoursResponse) {}

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse mapsOperatingHoursResponse) {}

    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse diningResResponse) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse diningResTokenResponse) {

    }

    @Override
    public void onGetRoomFailed(String code, String error_description) {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // The cast means any presenter passed in must be a HotelPresenter, or a ClassCastException
        // is thrown.
        hotelPresenter = (HotelPresenter) presenter;
    }

    private class Listener implements RsHistoryRenderer.Listener {
        @Override
        public void onItemMenu(RoomServiceHistory data) {
            // Must be stored before the sheet opens, because the option chosen there is applied to
            // this field, not to an argument.
            selectedRoomServiceHistory = data;
            createOptions(data);
        }

        @Override
        public void onItemDetail(RoomServiceHistory data) {
           // Opens the receipt screen for the order's id and type with the chat option flag set to
           // "1".
           gotoReceiptV2(data.getId(), data.getType());
        }
    }

    private void cancellationConfirmation(String id) {
        // Builds a confirmation dialog; the positive button closes it and asks the presenter to
        // cancel, and a successful cancel reaches onCancelRoomServiceSuccess, which reloads the
        // list. The negative button only closes the dialog.
        CalroliaAlertDialog alertDialog = AppUtils.createAlertDialog(RoomServiceHistoryActivity.this, getString(R.string.room_service_popup_cancellation_desc));
        alertDialog.setButtonPositive(getString(R.string.room_service_popup_cancellation_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismissDialog();
                hotelPresenter.cancelRoomService(new BaseParams(), id);
            }
        });
        alertDialog.setButtonNegative(getString(R.string.room_service_popup_cancellation_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismissDialog();
            }
        });
    }

    private void gotoReceiptV2(String id, String type) {
        Intent intent = new Intent(this, OrderReceiptV2Activity.class);
        intent.putExtra(Constants.TRANSACTION_ID_KEY, id);
        intent.putExtra(Constants.TRANSACTION_TYPE_KEY, type);
        intent.putExtra(Constants.SHOW_CHAT_KEY, "1");
        startActivity(intent);
    }

    private void createOptions(final RoomServiceHistory data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<BaseItemModel> items = new ArrayList<>();
                // Housekeeping, laundry, car rental, in-room dining and turndown orders get cancel
                // and ask options; wake-up calls get only ask; any other type leaves the list
                // empty, yet the sheet still opens with its title.
                switch (data.getType()) {
                    case "housekeeping":
                    case "laundry":
                    case "car-rental":
                    case "in-room-dining":
                    case "turndown-service":
                        items.add(new ItemDialogChooserModel(72, "cancel", getResources().getString(R.string.roomservice_option_popup_cancel_title), getResources().getString(R.string.roomservice_option_popup_cancel_subtitle), R.drawable.ic_cancellation, false ));
                        items.add(new ItemDialogChooserModel(72, "chat", getResources().getString(R.string.roomservice_option_popup_ask_title),"", R.drawable.ic_ask_question,false ));
                        break;
                    case "wake-up-call":
                        items.add(new ItemDialogChooserModel(72, "chat", getResources().getString(R.string.roomservice_option_popup_ask_title),"", R.drawable.ic_ask_question,false ));
                        break;
                }

                titleDialog.setText(data.getRoom_service_type_name());
                // The same adapter and layout manager instances are reattached on each opening
                // before the new items are set.
                mRecyclerViewDialog.setAdapter(mRecyclerViewAdapterDialog);
                mRecyclerViewDialog.setLayoutManager(mLayoutManagerDialog);
                mRecyclerViewAdapterDialog.setItems(items);
                // The adapter is refreshed before the sheet expands so it opens already showing
                // the options of this order.
                mRecyclerViewAdapterDialog.notifyDataSetChanged();
                // 3 = expanded
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == android.R.id.home) {
            // The toolbar's up arrow closes this screen and returns to the previous one.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Option ids "cancel" and "chat" match the ids given to the models in createOptions; any other
     * id only collapses the sheet.
     */
    private class ListenerDialog implements ItemDialogChooserRenderer.Listener {
        @Override
        public void onItemClicked(String id) {
            switch (id) {
                case "cancel":
                    // Turndown orders are cancelled directly through the presenter after
                    // confirmation; cancelling any other type opens chat with a prefilled cancel
                    // message instead.
                    if ("turndown-service".equals(selectedRoomServiceHistory.getType())) {
                        cancellationConfirmation(selectedRoomServiceHistory.getId());
                    } else {
                        gotoCancel(selectedRoomServiceHistory.getId(), selectedRoomServiceHistory.getType(), selectedRoomServiceHistory.getTransaction_code());
                    }
                    break;
                case "chat":
                    gotoChat(selectedRoomServiceHistory.getId(), selectedRoomServiceHistory.getType(), selectedRoomServiceHistory.getTransaction_code());
                    break;
            }
            // 4 = collapsed
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private void gotoChat(String transactionId, String type, String code) {
        Intent intent = new Intent(RoomServiceHistoryActivity.this, ChatActivity.class);
        // The order reference extras are added only when both id and type are non-null; otherwise
        // chat opens with no order attached.
        if (type != null && transactionId != null) {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, type);
            // The conversation name is the order-text string formatted with the transaction code.
            intent.putExtra(Constants.TRANSACTION_NAME_KEY, getResources().getString(R.string.room_service_history_order_text, code));
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
        }
        startActivity(intent);
    }

    /**
     * Same as gotoChat but also passes the cancel-request message, so chat opens to ask for
     * cancellation of this order.
     */
    private void gotoCancel(String transactionId, String type, String code) {
        Intent intent = new Intent(RoomServiceHistoryActivity.this, ChatActivity.class);
        if (type != null && transactionId != null) {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, type);
            intent.putExtra(Constants.MESSAGE_CANCEL_KEY, getResources().getString(R.string.chat_reference_cancelorder));
            intent.putExtra(Constants.TRANSACTION_NAME_KEY, getResources().getString(R.string.room_service_history_order_text, code));
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
        }
        startActivity(intent);
    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse data) {

    }
}
