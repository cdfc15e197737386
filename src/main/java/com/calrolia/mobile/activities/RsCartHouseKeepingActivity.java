/*
 * Shows a housekeeping cart and sends it as a reservation. The item map and an optional note come
 * in through the intent extras and fill a one-column list. The user then picks a room, "now" or
 * "later" delivery and, for later, a date and a time. onCreate builds the presenter and wires the
 * views, then asks for rooms. Each presenter callback starts the next step: rooms, then the dates
 * for the selected room, then the times for the selected date, which can enable checkout. A
 * successful reservation opens the chat screen with a receipt and closes this one. The
 * arrHouseKeeping map is shared: the list listener writes quantities into it, and the JSON builder
 * and back navigation read it.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.carthousekeeping.CartRsHouseKeepingModel;
import com.calrolia.mobile.cards.carthousekeeping.CartRsHouseKeepingRenderer;
import com.calrolia.mobile.cards.roomservicehousekeeping.RsHouseKeepingModel;
import com.calrolia.mobile.contract.RsItemContract;
import com.calrolia.mobile.data.datamanager.RsItemRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.GetCompendiumResponse;
import com.calrolia.mobile.data.model.HouseKeepingItemResponse;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityParams;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationParams;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.RsItemLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.LineDividerItemDecoration;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RsCartHouseKeepingActivity extends BaseActivity implements RsItemContract.View {
    /**
     * Every position reports this full span in the lookup below, so the grid lays items out as a
     * single column.
     */
    public static final int MAX_SPAN_COUNT = 3;
    /**
     * Cart items keyed by item id, each holding the chosen quantity. Stays null when the intent
     * carries no extras.
     */
    private HashMap<String, RsHouseKeepingModel> arrHouseKeeping;
    private CalroliaPrimaryButton btnCheckout;
    private CalroliaSpinner spinnerDelivery;
    private CalroliaSpinner spinnerDate;
    private CalroliaSpinner timePicker;
    private ProgressDialog progress;
    private RsItemPresenter rsItemPresenter;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private TextView txtOthers;
    private LinearLayout layoutOthers;
    private String sOthers;
    private Toolbar toolbar;

    /**
     * DELIVERY_TIME holds these two labels in a fixed order: index 0 means deliver now and index 1
     * means later. validateSpinnerDelivery, checkRequestButton and doReservation all rely on that
     * order.
     */
    private String now, later;
    private String[] DELIVERY_TIME;
    /**
     * Filled together with arrRoom in onGetRoomSuccess, so position i in the room spinner maps to
     * responseRoom entry i, whose id is sent to the server.
     */
    private ArrayList<SelectRoomResponse.Data> responseRoom;
    private ArrayList<String> intervals;
    private ArrayList<String> arrRoom;
    /**
     * The last date list from the availability response. Its order matches the labels in
     * spinnerDate, so the spinner index selects the date value to send.
     */
    private ArrayList<RsAvailabilityDateResponse.Data.Date> activeDates;
    private CalroliaSpinner spinnerRoom;
    /**
     * Once a general or no-connection dialog has been created, later error codes create no new
     * one, because both create methods check this field for null.
     */
    private CalroliaAlertDialog calroliaAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rs_cart_house_keeping);

        toolbar = findViewById(R.id.tToolbar);

        intervals = AppUtils.generateInterval();

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            TextView textToolbar = toolbar.findViewById(R.id.toolbar_title);
            textToolbar.setText(getString(R.string.housekeeping_room_cart_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The cart map and note come from the screen that opened this one; backToDetail sends them
        // back under the same keys.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            arrHouseKeeping = (HashMap<String, RsHouseKeepingModel>) extras.getSerializable(Constants.RESPONSE_KEY);
            sOthers = extras.getString(Constants.OTHERS_KEY);
        }

        // DELIVERY_TIME must be built before getIds runs, because getIds hands it to the delivery
        // spinner.
        now = getString(R.string.inroom_dining_cart_time_now_dropdown_text);
        later = getString(R.string.inroom_dining_cart_time_later_dropdown_text);
        DELIVERY_TIME = new String[]{now, later};

        RsItemLocalDataSource rsLocalDataSource = RsItemLocalDataSource.getINSTANCE(this);
        // Create the presenter
        rsItemPresenter = new RsItemPresenter(RsItemRepository.getINSTANCE(rsLocalDataSource, RsItemServerDataSource.getINSTANCE(this)), this);

        // getIds runs before getRoom so spinnerRoom exists by the time onGetRoomSuccess fills it.
        BaseParams params = new BaseParams();
        getIds();
        rsItemPresenter.getRoom(params);

    }

    private void getIds(){
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // The renderer gets a HouseKeepingListener, so quantity changes made on a card are written
        // back into arrHouseKeeping.
        mRecyclerViewAdapter.registerRenderer(new CartRsHouseKeepingRenderer(CartRsHouseKeepingModel.TYPE_CARD, this, new HouseKeepingListener()));

        // every item spans the full row
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        mRecyclerView.addItemDecoration(new LineDividerItemDecoration(this));

        layoutOthers = findViewById(R.id.layout_other);
        spinnerDelivery = findViewById(R.id.spinner_delivery);
        spinnerRoom = findViewById(R.id.spinner_room);
        spinnerDate = findViewById(R.id.spinner_date);
        timePicker = findViewById(R.id.time_picker);
        txtOthers = findViewById(R.id.txt_others);
        btnCheckout = findViewById(R.id.btn_checkout);
        // Stays disabled until checkRequestButton or hideLoadingDialog enables it.
        btnCheckout.setEnabled(false);

        // The note section is shown only for a non-null, non-empty note; otherwise the whole
        // layout is hidden.
        if(sOthers != null && !"".equalsIgnoreCase(sOthers)){
            txtOthers.setText(sOthers);
        }else{
            layoutOthers.setVisibility(View.GONE);
        }

        // Date and time controls start hidden and appear only when "later" is chosen.
        spinnerDate.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);

        spinnerDelivery.setItems(DELIVERY_TIME);
        spinnerDelivery.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, String item) {
                validateSpinnerDelivery(position);
            }
        });

        spinnerRoom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                // Selections made before the room list has loaded are ignored.
                if(responseRoom != null){
                    getAvailabilityDate(position);
                }
            }
        });

        updateItems();


        timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRequestButton();
            }
        });
        spinnerDate.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                adjustDateTime();
            }
        });
        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReservation();
            }
        });
    }

    /**
     * Position 1 (later) shows date and time. Any other position resets the date spinner to its
     * first entry and hides both controls.
     */
    private void validateSpinnerDelivery(int position){
        if(1 == position){
            spinnerDate.setVisibility(View.VISIBLE);
            timePicker.setVisibility(View.VISIBLE);
        }else{
            spinnerDate.setSelectedIndex(0);
            spinnerDate.setVisibility(View.GONE);
            timePicker.setVisibility(View.GONE);
        }
    }
    private void updateItems(){
        mRecyclerViewAdapter.setItems(getItems());
        mRecyclerViewAdapter.notifyDataSetChanged();
    }


    /**
     * Builds one cart card per map entry. HashMap gives no fixed order, so card order can differ
     * from the order the items were added.
     */
    private ArrayList<BaseItemModel> getItems(){
        ArrayList<BaseItemModel> items = new ArrayList<>();
        if(arrHouseKeeping != null && !arrHouseKeeping.isEmpty()){
            for(RsHouseKeepingModel item : arrHouseKeeping.values()){
                items.add(new CartRsHouseKeepingModel(43, item.getItemId(), item.getQuantity(), item.getMaxOrder(), item.getTitle()));
            }
        }

        return items;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                backToDetail();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. backToDetail then reopens the detail screen with
        // the current cart, but only when the cart is not empty.
        super.onBackPressed();
        backToDetail();
    }

    @Override
    public void showLoadingDialog() {
        // Checkout is disabled while a request runs, and hideLoadingDialog enables it again. Each
        // call creates a new dialog, and only the latest is kept in progress.
        btnCheckout.setEnabled(false);
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        btnCheckout.setEnabled(true);
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void showFetchingDataView() {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse response) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
        // Both lists are rebuilt on every response. A room is kept only when its property is found
        // and its room-service flag is true; a null flag counts as unavailable. For example, rooms
        // on properties flagged true and null give a spinner holding only the first.
        arrRoom = new ArrayList<>();
        responseRoom = new ArrayList<>();
        if(response != null && !response.data.isEmpty()){
            for(SelectRoomResponse.Data item : response.data){
                PropertyEntityManager propertyEntityManager = PropertyEntityManager.getInstance(RsCartHouseKeepingActivity.this);
                CalroliaProperty p = propertyEntityManager.getPropertyById(item.propertyLocationId);
                if (p != null && p.getIs_room_service_available() != null && p.getIs_room_service_available()){
                    arrRoom.add(item.roomNumber);
                    responseRoom.add(item);
                }
            }
        }

        spinnerRoom.setItems(arrRoom);
        // Requests dates for the first room. If no room passed the filter, position 0 is out of
        // range and no request is sent.
        getAvailabilityDate(0);
    }

    private void getAvailabilityDate(int position){

        // Sends a housekeeping date request only for a valid index into the filtered room list.
        if(responseRoom != null && position >= 0 && position < responseRoom.size()){
            RsAvailabilityParams rsAvailabilityParams = new RsAvailabilityParams();
            rsAvailabilityParams.roomService = "housekeeping";
            rsAvailabilityParams.roomId = responseRoom.get(position).id;
            rsItemPresenter.checkRsAvailabilityDate(rsAvailabilityParams);
        }
    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }

    /**
     * Takes the selected date index, which matches activeDates, and asks the presenter for the
     * times on that date. Does nothing before any dates have arrived or when the list is empty.
     */
    private void adjustDateTime(){
        if(spinnerDate != null && activeDates != null && !activeDates.isEmpty()){
            int index = spinnerDate.getSelectedIndex();
            RsAvailabilityParams rsAvailabilityParams = new RsAvailabilityParams();
            rsAvailabilityParams.roomService = "housekeeping";
            rsAvailabilityParams.date = activeDates.get(index).value;
            rsItemPresenter.checkRsAvailabilityTime(rsAvailabilityParams);
        }
    }

    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams params) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void showRequestError(String errorCode, String message) {
        // Shows the server message in a dialog whose only button dismisses it.
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, message);
        builder.setButtonPositive(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse response) {
        // Each receipt part stays null when the response omits it. createDate and createTime also
        // return null when deliveryAt fails to parse.
        String items = null;
        if (response.data.items != null) {
            items = response.data.items;
        }

        String date = null, time = null, room = null;
        if(response.data.deliveryAt != null){
            date = createDate(response.data.deliveryAt);
            time = createTime(response.data.deliveryAt);
        }

        if(response.data.roomNumber != null){
            room = response.data.roomNumber;
        }


        // An absent note becomes an empty string instead of null, so the receipt text holds
        // nothing in that slot.
        String message = "";
        if(sOthers != null && !"".equalsIgnoreCase(sOthers)){
            message = sOthers;
        }

        // The five values fill the receipt template in order: items, date, time, room and note.
        String finalMessage = getResources().getString(R.string.chat_room_housekeeping_receipt, items, date, time, room, message);
        gotoChat(id, type, finalMessage);
    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {

    }

    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {

        // The date spinner is disabled first and enabled again only when at least one label
        // exists. activeDates is replaced even by an empty list, which makes adjustDateTime a
        // no-op.
        if(response != null && response.data != null && response.data.date != null){
            spinnerDate.setEnabled(false);
            activeDates = response.data.date;
            if(!response.data.date.isEmpty()){
                ArrayList<String> arrDate = new ArrayList<>();
                for(RsAvailabilityDateResponse.Data.Date date : response.data.date){
                    arrDate.add(date.label);
                }

                if(!arrDate.isEmpty()){
                    spinnerDate.setEnabled(true);
                    spinnerDate.setItems(arrDate);
                }
            }

            adjustDateTime();
        }
    }

    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {
        // Only a non-empty time array replaces the picker items. Otherwise the previous times stay
        // and the checkout state is left unchanged.
        if(response != null && response.data != null && response.data.time != null && response.data.time.length > 0){
            timePicker.setItems(response.data.time);
            checkRequestButton();
        }
    }

    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        rsItemPresenter = (RsItemPresenter) presenter;
    }

    @Override
    public void loadData() {

    }

    /**
     * 900000 and 900002 show the general error dialog, and 900001 and 900003 show the
     * no-connection dialog. The second code of each pair passes doFinish as true. Any other
     * code, or null, shows nothing.
     */
    @Override
    public void onGeneralError(String code, String message) {
        if(code != null){
            switch (code){
                case "900000" :
                    createGeneralErrorDialog(false);
                    break;
                case "900001" :
                    createNoConnectionErrorDialog(false);
                    break;
                case "900002" :
                    createGeneralErrorDialog(true);
                    break;
                case "900003" :
                    createNoConnectionErrorDialog(true);
                    break;
            }
        }
    }

    /**
     * Only the first error dialog is ever created. doFinish is passed through to the AppUtils
     * dialog factory.
     */
    private void createGeneralErrorDialog(boolean doFinish){
        if(calroliaAlertDialog == null){
            calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, doFinish);
        }
    }

    private void createNoConnectionErrorDialog(boolean doFinish){
        if(calroliaAlertDialog == null){
            calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, doFinish);
        }
    }

    /**
     * Serialises the cart as a JSON array with one object per entry, holding item_id and quantity.
     * A cart with two entries gives a two-element array, and a null or empty map gives an empty
     * array.
     */
    private String createJsonItem(){
        JSONArray jsonArray = new JSONArray();
        if(arrHouseKeeping != null && !arrHouseKeeping.isEmpty()){
            for(RsHouseKeepingModel item : arrHouseKeeping.values()){
                JSONObject object = new JSONObject();
                try {
                    object.put("item_id", item.getItemId());
                    object.put("quantity", item.getQuantity());
                    jsonArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.toString();
    }


    /**
     * Precondition: itemId must already be a key in arrHouseKeeping. The model is updated in
     * place, then removed and put back under the same key.
     */
    private class HouseKeepingListener implements CartRsHouseKeepingRenderer.HouseKeepingListener{

        @Override
        public void onItemClicked(String itemId, int quantity, String title) {
            RsHouseKeepingModel item = arrHouseKeeping.get(itemId);
            item.setQuantity(quantity);
            arrHouseKeeping.remove(itemId);
            arrHouseKeeping.put(itemId, item);
        }
    }

    private void doReservation(){

        RsReservationParams rsReservationParams = new RsReservationParams();
        // Index 0 sets deliveryNow to "1". Index 1 builds deliveryAt from the selected date value,
        // a space, the selected time and ":00". For example, time "14:30" gives "<date value>
        // 14:30:00".
        int index = spinnerDelivery.getSelectedIndex();
        //now
        if(index == 0){
            rsReservationParams.deliveryNow = "1";
            //later
        }else if(1 == index){
            int indexDate = spinnerDate.getSelectedIndex();
            List arrList = timePicker.getItems();
            int indexItems = timePicker.getSelectedIndex();
            // Returns without a request when the time picker has no valid selection.
            if(arrList == null || indexItems < 0 || indexItems >= arrList.size()){
                return;
            }
            if(activeDates != null && !activeDates.isEmpty()){
                String selectTime = activeDates.get(indexDate).value +" " + (String) arrList.get(indexItems) + ":00";
                rsReservationParams.deliveryAt = selectTime;
            }
        }

        int indexRoom = spinnerRoom.getSelectedIndex();
        // The room index must map into responseRoom, the same filtered list the spinner shows;
        // otherwise nothing is sent.
        if(responseRoom == null || indexRoom < 0 || indexRoom >= responseRoom.size()){
            return;
        }
        rsReservationParams.roomId = responseRoom.get(indexRoom).id;

        rsReservationParams.items = createJsonItem();
        if(sOthers != null && !"".equalsIgnoreCase(sOthers)){
            rsReservationParams.note = sOthers;
        }

        rsItemPresenter.doReservHousekeeping(rsReservationParams);
    }


    /**
     * "Now" always enables checkout. "Later" enables it only when both the date and time lists are
     * non-empty, and disables it otherwise.
     */
    private void checkRequestButton(){
        int index = spinnerDelivery.getSelectedIndex();
        //now
        if(index == 0){
            btnCheckout.setEnabled(true);
            //later
        }else if(1 == index){
            if(spinnerDate != null && timePicker != null){
                if(spinnerDate.getItems() != null && !spinnerDate.getItems().isEmpty()
                && timePicker.getItems() != null && !timePicker.getItems().isEmpty()){
                    btnCheckout.setEnabled(true);
                }else{
                    btnCheckout.setEnabled(false);
                }
            }
        }
    }

    /**
     * Passes the transaction id, type, receipt text and a fixed receipt message type to
     * ChatActivity. It then finishes, so going back from the chat does not return to this cart.
     */
    private void gotoChat(String transactionId, String transactionType, String message){
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
        intent.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
        intent.putExtra(Constants.TRANSACTION_MESSAGE_KEY, message);
        intent.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_TEXT_RECEIPT");
        startActivity(intent);
        finish();
    }

    private void backToDetail(){
        // Reopens the detail screen with the current cart and note under the keys onCreate reads.
        // CLEAR_TOP brings back an existing instance instead of stacking a new one.
        if(!arrHouseKeeping.isEmpty()){
            Intent intent = new Intent(RsCartHouseKeepingActivity.this, RsHouseKeepingActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(Constants.RESPONSE_KEY, arrHouseKeeping);
            mBundle.putString(Constants.OTHERS_KEY, sOthers);
            intent.putExtras(mBundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and reformats it as day, full month name and year in the US
     * locale. Returns null if the text does not parse.
     */
    public String createDate(String date){
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        String finalDate = null;

        try {
            finalDate = formatter.format(parser.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Uses the same parser but keeps only hours and minutes, so a value ending in "09:05:00" gives
     * "09:05". Returns null on a parse failure.
     */
    public String createTime(String time){
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
        String finalTime = null;

        try {
            finalTime = formatter.format(parser.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalTime;
    }
}
