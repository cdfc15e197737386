/*
 * Shows the receipt for one room-service order. onCreate builds a HotelPresenter and, when the
 * launching intent has extras, asks it for the order detail by transaction id; initView finds the
 * views and sets up a grid list in which every row spans all columns. The presenter answers
 * through the HotelContract.View callbacks, and only onGetDetailSuccess does any work: it fills
 * the header, amounts and notes, then hands the item rows to the adapter on the UI thread. The
 * transaction type and showChat flag read from the intent decide which header, charge rows and
 * menu item appear, and the stored response feeds the chat screen opened from the menu.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.receiptv2.ReceiptV2Model;
import com.calrolia.mobile.cards.receiptv2.ReceiptV2Renderer;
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

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class OrderReceiptV2Activity extends BaseActivity implements HotelContract.View {

    /**
     * Column count of the grid; the span lookup gives each row this full width, so the list lays
     * out one card per line.
     */
    public static final int MAX_SPAN_COUNT = 3;

    private Toolbar toolbar;
    /**
     * Receipt views found in initView and filled in onGetDetailSuccess; txtAddCharge and addCharge
     * together form the additional-charge row, which is hidden for in-room dining and shown for
     * laundry.
     */
    private TextView txtRsType, txtOrderId, txtStatus, txtDate, txtRoomNumber, txtSubtotal, txtCharge, txtTax, txtAddCharge, addCharge, txtTotal;
    /**
     * Raw intent extras: transactionType picks the dining or laundry layout and is passed on to
     * chat, and showChat equal to "1" (case ignored) shows the chat menu item.
     */
    private String transactionType, showChat;
    private LinearLayout layoutNote;
    private ImageView icHotelType;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private HotelPresenter hotelPresenter;
    /**
     * Last accepted detail response, kept so gotoChat can read the order id and code; it stays
     * null until onGetDetailSuccess accepts data.
     */
    private RsDetailResponse rsDetailResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_receipt_v2);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setText(getString(R.string.order_receipt_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }

        // The repository is built from the shared local and server data sources, and the presenter
        // reports back to this activity as its view.
        hotelPresenter = new HotelPresenter(
                HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this), HotelServerDataSource.getINSTANCE(this))
                , this
        );

        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made, so the receipt stays unfilled and chat opens with no
        // order extras.
        if (bundle != null) {
            String transactionId = bundle.getString(Constants.TRANSACTION_ID_KEY);
            transactionType = bundle.getString(Constants.TRANSACTION_TYPE_KEY);
            showChat = bundle.getString(Constants.SHOW_CHAT_KEY);

            // Only the transaction id is sent, as roomServiceId; the answer arrives later in
            // onGetDetailSuccess.
            RsDetailParams params = new RsDetailParams();
            params.roomServiceId = transactionId;
            hotelPresenter.getRsDetail(params);
        }

        initView();
    }

    private void initView() {
        txtRsType = findViewById(R.id.txt_hotel_type);
        txtOrderId = findViewById(R.id.txt_order_id);
        txtStatus = findViewById(R.id.txt_status);
        txtDate = findViewById(R.id.txt_date);
        txtRoomNumber = findViewById(R.id.txt_room);
        txtSubtotal = findViewById(R.id.txt_subtotal);
        txtCharge = findViewById(R.id.txt_charge);
        txtAddCharge = findViewById(R.id.txt_add_charge);
        addCharge = findViewById(R.id.add_charge);
        txtTax = findViewById(R.id.txt_tax);
        txtTotal = findViewById(R.id.txt_total);

        icHotelType = findViewById(R.id.ic_hotel_type);
        layoutNote = findViewById(R.id.layout_note);

        // Only the receipt card renderer is registered, so every list item is expected to be a
        // ReceiptV2Model of that view type.
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new ReceiptV2Renderer(ReceiptV2Model.TYPE_CARD, this));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Every view type, known or not, takes all MAX_SPAN_COUNT columns.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    case ReceiptV2Model.TYPE_CARD:
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is switched off for the list, and its size is declared fixed so adapter
        // changes do not re-measure it.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // Draws divider lines between rows.
        mRecyclerView.addItemDecoration(new LineDividerItemDecoration(this));
    }

    /**
     * Replaces the whole item list and redraws it; posting to the UI thread lets this be called
     * from whatever thread the presenter answers on.
     */
    private void updateItems(final ArrayList<BaseItemModel> items) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(items);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse data) {
        // A null response or body is ignored and leaves the screen as it was.
        if (data != null && data.data != null) {
            rsDetailResponse = data;
            // A null type, or any type other than in-room-dining and laundry, keeps the layout's
            // default header, icon and additional-charge row visibility.
            if (transactionType != null) {
                if ("in-room-dining".equalsIgnoreCase(transactionType)) {
                    // inroom dining
                    txtRsType.setText(getString(R.string.room_service_inroom_dining));
                    icHotelType.setImageResource(R.drawable.ic_receipt_inroomdining);

                    txtAddCharge.setVisibility(View.GONE);
                    addCharge.setVisibility(View.GONE);
                } else if ("laundry".equalsIgnoreCase(transactionType)) {
                    // laundry
                    txtRsType.setText(getString(R.string.room_service_laundry));
                    icHotelType.setImageResource(R.drawable.ic_receipt_laundry);

                    txtAddCharge.setVisibility(View.VISIBLE);
                    addCharge.setVisibility(View.VISIBLE);
                }
            }
            txtOrderId.setText(data.data.transactionCode);
            setStatus(data.data.status, data.data.statusLabel, txtStatus);
            txtDate.setText(createDate(data.data.deliveryAt));
            txtRoomNumber.setText(data.data.accommodationReservation.roomNumber);

            // Amounts arrive as strings that must hold plain integers, and a null field counts as
            // 0; for example subtotal "45000" with a null tax gives 45000 and 0, each shown
            // through maskingPrice inside the price_format string.
            int subtotal = data.data.subtotal != null ? Integer.valueOf(data.data.subtotal) : 0;
            // From here on, this int hides the addCharge TextView field, which is only used above.
            int addCharge = data.data.additionalCharges != null ? Integer.valueOf(data.data.additionalCharges) : 0;
            int charge = data.data.serviceFee != null ? Integer.valueOf(data.data.serviceFee) : 0;
            int tax = data.data.tax != null ? Integer.valueOf(data.data.tax) : 0;
            int total = data.data.total != null ? Integer.valueOf(data.data.total) : 0;

            txtSubtotal.setText(getString(R.string.price_format, AppUtils.maskingPrice(subtotal)));
            txtCharge.setText(getString(R.string.price_format, AppUtils.maskingPrice(charge)));
            txtAddCharge.setText(getString(R.string.price_format, AppUtils.maskingPrice(addCharge)));
            txtTax.setText(getString(R.string.price_format, AppUtils.maskingPrice(tax)));
            txtTotal.setText(getString(R.string.price_format, AppUtils.maskingPrice(total)));

            // The order note and the upsell note each add their own bullet line, order note first;
            // null or empty values add nothing.
            if (data.data.note != null && !"".equalsIgnoreCase(data.data.note)) {
                createNote(data.data.note);
            }

            if (data.data.upsellNote != null && !"".equalsIgnoreCase(data.data.upsellNote)) {
                createNote(data.data.upsellNote);
            }

            // With no items the adapter is not touched, so the list keeps whatever it held.
            if (data.data.items != null && !data.data.items.isEmpty()) {
                ArrayList<BaseItemModel> items = new ArrayList<>();
                for (RsDetailResponse.Data.Items item : data.data.items) {
                    // A missing quantity counts as 1 and missing prices as 0; for example quantity
                    // null, price "30000" and discountedPrice null give a row of 1 at 30000 with a
                    // discounted price of 0.
                    int qty = item.quantity != null ? Integer.valueOf(item.quantity) : 1;
                    int price = item.price != null ? Integer.valueOf(item.price) : 0;
                    int dprice = item.discountedPrice != null ? Integer.valueOf(item.discountedPrice) : 0;

                    // Detail lines shown under the item name; their content depends on the
                    // transaction type, and any other type leaves the list empty.
                    ArrayList<String> details = new ArrayList<>();

                    if (transactionType != null) {
                        if ("in-room-dining".equalsIgnoreCase(transactionType)) {
                            // inroom dining
                            for (RsDetailResponse.Data.Items.Details detail : item.details) {
                                details.add(detail.itemName);
                                for (RsDetailResponse.Data.Items.Details.Choices choice : detail.details) {
                                    details.add(choice.choiceName);
                                }
                            }
                        } else if ("laundry".equalsIgnoreCase(transactionType)) {
                            // laundry

                            switch (item.itemtype) {
                                // Known laundry item types map to localized labels and any other
                                // type is shown as its raw value; the item category is then added
                                // as a second line.
                                case "laundry":
                                    details.add(getString(R.string.room_service_laundry_laundry_tab));
                                    break;
                                case "dry_clean":
                                    details.add(getString(R.string.room_service_laundry_dryclean_button));
                                    break;
                                case "pressing":
                                    details.add(getString(R.string.room_service_laundry_pressing_button));
                                    break;
                                default:
                                    details.add(item.itemtype);
                                    break;
                            }

                            details.add(item.itemCategory);
                        }
                    }

                    // Each row carries quantity, name, note, price, discounted price and the
                    // detail lines built above.
                    items.add(new ReceiptV2Model(57,
                            qty,
                            item.itemName,
                            item.note,
                            price,
                            dprice,
                            details

                    ));
                }
                // The adapter gets the full list only after every item has been converted.
                updateItems(items);
            }
        }
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // Replaces the presenter built in onCreate with the one supplied.
        hotelPresenter = (HotelPresenter) presenter;
    }

    /**
     * The loading and remaining presenter callbacks are empty, so this screen shows no progress or
     * error feedback of its own.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse data) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse data) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse data) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse data) {

    }

    @Override
    public void onDataNotChanged() {

    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse data) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs each time the menu is about to show, so the menu is inflated
        // only while the chat item is absent, which keeps items from being added twice.
        if (menu.findItem(R.id.menu_chat) == null) {
            getMenuInflater().inflate(R.menu.item_receipt, menu);
        }

        MenuItem chat = menu.findItem(R.id.menu_chat);

        // Chat is visible only when showChat is "1"; a missing value hides it.
        if (showChat != null && "1".equalsIgnoreCase(showChat)) {
            chat.setVisible(true);
        } else {
            chat.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both actions still fall through to the superclass handler.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_chat) {
            gotoChat();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the label text as given and colors the view by status, case ignored: success and
     * waiting get white text on their own background colors, and cancelled gets its own pair; any
     * other status keeps the view's current colors.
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

    /**
     * Reformats a yyyy-MM-dd HH:mm:ss server time into a long weekday date and an HH:mm time, both
     * in US English, inside reservation_date_text; on a ParseException the stack trace is printed
     * and both parts are passed as null.
     */
    public String createDate(String date) {
        String strResultDate = null;
        String strResultTime = null;

        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat mDateFormatResult = new SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.US);
        SimpleDateFormat mTimeFormatResult = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            Date rsDate = mDateFormat.parse(date);
            strResultDate = mDateFormatResult.format(rsDate);
            strResultTime = mTimeFormatResult.format(rsDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return getResources().getString(R.string.reservation_date_text, strResultDate, strResultTime);
    }

    /**
     * Adds one bullet line to the note container and makes the container visible; it is called
     * once per non-empty note, so lines stack in call order.
     */
    private void createNote(String notes) {
        TextView mNotes = new TextView(this);

        // Loads the regular Roboto font from the app assets for the note text.
        Typeface tfRobotoRegular = TypefaceUtils.load(getAssets(), "fonts/Roboto-Regular.ttf");
        mNotes.setTypeface(tfRobotoRegular);
        mNotes.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_content_my_reservation));
        mNotes.setTextColor(getResources().getColor(R.color.calrolia_text_light));
        mNotes.setText("\u2022  " + notes);
        mNotes.setPadding(AppUtils.dpToPixels(8f), 0, 0, 0);

        layoutNote.setVisibility(View.VISIBLE);
        layoutNote.addView(mNotes);
    }

    /**
     * Opens chat and closes the receipt; the order extras (id, type, a title built from the
     * transaction code and the MESSAGE_REFERENCE message type) are added only when both the type
     * and a loaded response exist, otherwise chat starts without them.
     */
    private void gotoChat() {
        Intent i = new Intent(this, ChatActivity.class);

        if (transactionType != null && rsDetailResponse != null) {
            i.putExtra(Constants.TRANSACTION_ID_KEY
                    , rsDetailResponse.data.id
            );
            i.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
            i.putExtra(Constants.TRANSACTION_NAME_KEY,
                    getResources().getString(R.string.room_service_history_order_text, rsDetailResponse.data.transactionCode));
            i.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_REFERENCE");
        }

        startActivity(i);
        finish();
    }
}
