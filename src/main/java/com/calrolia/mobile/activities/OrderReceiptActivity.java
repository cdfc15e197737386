/*
 * Shows the receipt for one room-service transaction, given by intent extras. onCreate reads the
 * transaction id, type and chat flag, asks the presenter for the transaction detail, then binds
 * the views. The presenter answers through onGetDetailSuccess, which fills the header, the status
 * badge and the price breakdown, and passes the line items to the RecyclerView through updateItems
 * and getItems. The stored response and transaction type are later used by gotoChat to open a chat
 * that refers to this transaction.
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
import com.calrolia.mobile.cards.receipt.ReceiptModel;
import com.calrolia.mobile.cards.receipt.ReceiptRenderer;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailParams;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.LineDividerItemDecoration;
import com.calrolia.mobile.views.CalroliaSecondaryButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the View side of the hotel contract. Of all its callbacks, only onGetDetailSuccess does
 * any work here.
 */
public class OrderReceiptActivity extends BaseActivity implements HotelContract.View {

    private HotelPresenter hotelPresenter;

    private Toolbar toolbar;
    private TextView txtDate;
    private TextView txtRsType;
    private TextView txtOrderId;
    private TextView txtRoomNumber;
    private TextView txtSubtotal;
    private TextView txtCharge;
    private TextView txtAddCharge;
    private TextView addCharge;
    private TextView txtTax;
    private TextView txtTotal;
    private TextView txtStatus;

    private CalroliaSecondaryButton btnChat;

    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * Kept from the last successful detail callback so gotoChat can read the transaction id and
     * code. It stays null until that callback arrives.
     */
    private RsDetailResponse rsDetailResponse;

    private String transactionType;
    /**
     * Raw extra value. Only the string "1", in any case, makes the chat button visible.
     */
    private String showChat;

    /**
     * The grid has three spans, and every row asks for all three, so the list behaves as a single
     * column.
     */
    public static final int MAX_SPAN_COUNT = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_receipt);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView title = toolbar.findViewById(R.id.toolbar_title);
            title.setText(getString(R.string.order_receipt_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The repository is built from the shared local and server data source instances. The
        // presenter is given this activity as the view it reports results to.
        hotelPresenter = new HotelPresenter(
                HotelRepository.getINSTANCE(
                        HotelLocalDataSource.getINSTANCE(this),
                        HotelServerDataSource.getINSTANCE(this)
                ), this);

        // Without extras, no detail request is made and the receipt keeps its layout defaults.
        // transactionType and showChat then stay null, which hides the chat button and sends
        // gotoChat no extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String transactionId = extras.getString(Constants.TRANSACTION_ID_KEY);
            transactionType = extras.getString(Constants.TRANSACTION_TYPE_KEY);
            showChat = extras.getString(Constants.SHOW_CHAT_KEY);
            RsDetailParams params = new RsDetailParams();
            params.roomServiceId = transactionId;
            // The transaction id is sent as the room service id of the detail request.
            hotelPresenter.getRsDetail(params);
        }

        // getIDs reads showChat to set the chat button's visibility, so the extras must be parsed
        // before it runs.
        getIDs();
    }

    /**
     * Looks up every view and wires the adapter, the grid layout and the divider decoration. It
     * also sets the chat button's visibility and click handler.
     */
    private void getIDs() {
        txtDate = findViewById(R.id.txt_date);
        txtRsType = findViewById(R.id.txt_hotel_type);
        txtOrderId = findViewById(R.id.txt_order_id);
        txtRoomNumber = findViewById(R.id.txt_room);
        txtSubtotal = findViewById(R.id.txt_subtotal);
        txtCharge = findViewById(R.id.txt_charge);
        txtAddCharge = findViewById(R.id.txt_add_charge);
        addCharge = findViewById(R.id.add_charge);
        txtTax = findViewById(R.id.txt_tax);
        txtTotal = findViewById(R.id.txt_total);
        txtStatus = findViewById(R.id.txt_status);
        btnChat = findViewById(R.id.btn_chat);

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // Only the receipt card renderer is registered, so every item given to the adapter must be
        // a ReceiptModel of that type.
        mRecyclerViewAdapter.registerRenderer(new ReceiptRenderer(ReceiptModel.TYPE_CARD, this));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // The lookup returns MAX_SPAN_COUNT for every position, whatever view type the adapter
        // reports.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every receipt row takes the full width
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Fixed size is allowed because item changes don't alter the RecyclerView's own bounds.
        // Nested scrolling is off so it scrolls together with the enclosing layout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new LineDividerItemDecoration(this));

        if (showChat != null && "1".equalsIgnoreCase(showChat)) {
            btnChat.setVisibility(View.VISIBLE);
        } else {
            btnChat.setVisibility(View.GONE);
        }

        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChat();
            }
        });
    }

    /**
     * The adapter update is posted to the UI thread, so this works whichever thread the presenter
     * callback uses. The whole list is replaced, and there is no per-item diff.
     */
    private void updateItems(final ArrayList<RsDetailResponse.Data.Items> rsItems) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(getItems(rsItems));
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps each response item to a receipt card in the same order. A null quantity counts as 1 and
     * a null price as 0, so an item with neither shows as one unit at zero.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<RsDetailResponse.Data.Items> rsItems) {
        ArrayList<BaseItemModel> list = new ArrayList<>();

        for (RsDetailResponse.Data.Items item : rsItems) {
            // Integer.valueOf throws NumberFormatException for text that isn't a plain integer,
            // such as "2.5" or an empty string.
            int quantity = (item.quantity != null) ? Integer.valueOf(item.quantity) : 1;
            int price = (item.price != null) ? Integer.valueOf(item.price) : 0;

            list.add(new ReceiptModel(
                    29,
                    quantity,
                    item.itemName,
                    item.note,
                    price,
                    item.itemtype,
                    item.itemCategory
            ));
        }

        return list;
    }

    /**
     * The toolbar back arrow closes the receipt. The event is still passed to super for its
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        hotelPresenter = ((HotelPresenter) presenter);
    }

    /**
     * Like the other contract callbacks below, except onGetDetailSuccess, this does nothing on
     * this screen. Loading and error hooks included, a failed request shows nothing.
     */
    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    /**
     * Fills the whole receipt from one response. A null response or null data changes nothing and
     * leaves rsDetailResponse as it was.
     */
    @Override
    public void onGetDetailSuccess(RsDetailResponse response) {
        if (response != null && response.data != null) {
            rsDetailResponse = response;

            // Only "in-room-dining" and "laundry", in any case, change the layout. Any other type
            // leaves the type label and the additional charge row at their layout defaults.
            if (transactionType != null) {
                if ("in-room-dining".equalsIgnoreCase(transactionType)) {
                    txtRsType.setText(getString(R.string.room_service_inroom_dining));
                    txtAddCharge.setVisibility(View.GONE);
                    addCharge.setVisibility(View.GONE);
                } else if ("laundry".equalsIgnoreCase(transactionType)) {
                    txtAddCharge.setVisibility(View.VISIBLE);
                    addCharge.setVisibility(View.VISIBLE);
                    txtRsType.setText(getString(R.string.room_service_laundry));
                }
            }

            txtDate.setText(createDate(response.data.deliveryAt));
            txtOrderId.setText(response.data.transactionCode);
            // Reads roomNumber through accommodationReservation, so the response must include that
            // object.
            txtRoomNumber.setText(getString(R.string.order_receipt_deliver_text, response.data.accommodationReservation.roomNumber));

            // The status code picks the badge colours, and the server's label supplies the shown
            // text.
            setStatus(response.data.status, response.data.statusLabel, txtStatus);

            // Each amount string becomes an int before formatting, and a null field counts as 0.
            // For example, a subtotal of "50000" passes 50000 to maskingPrice, and the result goes
            // into the price_format string. The total is shown as received and is not recomputed
            // from the other amounts.
            int subtotal = (response.data.subtotal != null) ? Integer.valueOf(response.data.subtotal) : 0;
            int additionalCharge = (response.data.additionalCharges != null) ? Integer.valueOf(response.data.additionalCharges) : 0;
            int serviceFee = (response.data.serviceFee != null) ? Integer.valueOf(response.data.serviceFee) : 0;
            int tax = (response.data.tax != null) ? Integer.valueOf(response.data.tax) : 0;
            int total = (response.data.total != null) ? Integer.valueOf(response.data.total) : 0;

            txtSubtotal.setText(getString(R.string.price_format, AppUtils.maskingPrice(subtotal)));
            txtAddCharge.setText(getString(R.string.price_format, AppUtils.maskingPrice(additionalCharge)));
            txtCharge.setText(getString(R.string.price_format, AppUtils.maskingPrice(serviceFee)));
            txtTax.setText(getString(R.string.price_format, AppUtils.maskingPrice(tax)));
            txtTotal.setText(getString(R.string.price_format, AppUtils.maskingPrice(total)));

            // With no items, updateItems isn't called, so any rows already in the adapter remain.
            if (response.data.items != null && !response.data.items.isEmpty()) {
                updateItems(response.data.items);
            }
        }
    }

    /**
     * Always makes the view visible and sets its text. Only "success", "waiting" and "cancelled"
     * set colours, so any other status keeps the view's current colours. A cancelled status uses a
     * separate text colour instead of white.
     */
    public void setStatus(String status, String text, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
        if ("success".equalsIgnoreCase(status)) {
            textView.setBackgroundColor(getResources().getColor(R.color.history_status_success));
            textView.setTextColor(getResources().getColor(R.color.white));
        } else if ("waiting".equalsIgnoreCase(status)) {
            textView.setBackgroundColor(getResources().getColor(R.color.history_status_waiting));
            textView.setTextColor(getResources().getColor(R.color.white));
        } else if ("cancelled".equalsIgnoreCase(status)) {
            textView.setBackgroundColor(getResources().getColor(R.color.history_status_cancelled));
            textView.setTextColor(getResources().getColor(R.color.text_history_status));
        }
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onGeneralError(String title, String message) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse response) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void onDataNotChanged() {

    }

    /**
     * The reference extras are added only when both the type and a loaded response exist.
     * Otherwise the chat opens without a transaction reference.
     */
    private void gotoChat() {
        Intent intent = new Intent(this, ChatActivity.class);

        if (transactionType != null && rsDetailResponse != null) {
            intent.putExtra(Constants.TRANSACTION_ID_KEY, rsDetailResponse.data.id);
            intent.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
            // The chat title is built from the order text resource with the transaction code
            // filled in.
            intent.putExtra(Constants.TRANSACTION_NAME_KEY, getResources().getString(R.string.room_service_history_order_text, rsDetailResponse.data.transactionCode));
            intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
        }

        startActivity(intent);
        // The receipt is closed after launching the chat, so going back from the chat skips this
        // screen.
        finish();
    }


    /**
     * Splits a "yyyy-MM-dd HH:mm:ss" timestamp into a "dd MMMM yyyy" day and a "HH:mm" time, then
     * fills both into the reservation date text. Locale.US keeps month names and digits the same
     * on every device.
     */
    public String createDate(String date) {
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatDay = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.US);
        String day = null;
        String time = null;

        // If parsing fails, the stack trace is printed and day and time both stay null. The format
        // call still runs with those nulls.
        try {
            Date finalDate = formatDate.parse(date);
            day = formatDay.format(finalDate);
            time = formatTime.format(finalDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return getResources().getString(R.string.reservation_date_text, day, time);
    }
}
