/*
 * Drives a spa booking form. It fills a package spinner from locally stored spa prices and asks
 * the presenter for opening hours for the venue, package and date. Each reply becomes a map from
 * date to still-future time slots, shown in a time spinner. The selected index of the type spinner
 * is used directly on spaPrices by handleViewOffers, setSpaPrice, checkTimes and doReservation, so
 * the spinner's items must stay in the same order as that list. Offer packages pick dates from a
 * spinner of the offer's valid dates, and other packages use a picker screen that returns through
 * onActivityResult. Confirming sends ReservationParams and, on success, opens the chat screen.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.ReservationContract;
import com.calrolia.mobile.data.datamanager.ReservationRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.DiningMonthAvailResponse;
import com.calrolia.mobile.data.model.DiningSetupResponse;
import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.GetContactUsResponse;
import com.calrolia.mobile.data.model.OpeningHoursParams;
import com.calrolia.mobile.data.model.OpeningHoursResponse;
import com.calrolia.mobile.data.model.OpeningHoursSpaResponse;
import com.calrolia.mobile.data.model.ReservationParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.ReservationLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;
import com.calrolia.mobile.data.source.local.generated.SpaPrice;
import com.calrolia.mobile.data.source.server.ReservationServerDataSource;
import com.calrolia.mobile.presenter.ReservationPresenter;
import com.calrolia.mobile.utils.AnimationUtils;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaDatePicker;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaMinPlus;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.CalroliaTextArea;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the presenter's view and as a connectivity listener; the listener is registered in
 * getIds and removed in onDestroy.
 */
public class ReservationSpaActivity extends BaseActivity implements ReservationContract.View, InternetConnectivityListener {

    /**
     * Chooses initDateTime for the first opening-hours reply handled by checkResponse and
     * adjustDateTime for every later one; checkResponse clears it the first time it reads it as
     * true.
     */
    private boolean isFirstTime = false;

    private String                                                             venueId;
    private String                                                             offersId;
    private String                                                             type;
    /**
     * Labels shown in the room spinner: one room number per entry of responseRoom in the same
     * order, then the placeholder label, so any index before the placeholder also indexes
     * responseRoom.
     */
    private ArrayList<String>                                                  arrRoom;
    /**
     * Dates listed in the most recent opening-hours reply, rebuilt on every non-null checkResponse
     * call.
     */
    private ArrayList<String>                                                  arrDate;
    private Toolbar toolbar;
    private ReservationPresenter                                               reservationPresenter;
    private ProgressDialog                                                     progress;
    private CalroliaAlertDialog                                                   calroliaAlertDialog;
    private CalroliaSpinner spinnerSpa;
    private CalroliaSpinner spinnerRoom;
    private CalroliaSpinner spinnerTime;
    private CalroliaSpinner spinnerType;
    private CalroliaSpinner spinnerDate;
    private CalroliaTextArea textAreaNote;
    private CalroliaEditText edittextYourHotel;
    private TextView txtSubtotal;
    private TextView txtCharge;
    private TextView txtTax;
    private TextView txtTotal;
    private CalroliaMinPlus personCounter;
    private TextView txtTypeInfo;
    private Button btnConfirm;
    private TextView txtWarnDate;
    private CalroliaDatePicker datePicker;
    /**
     * Maps each date string of the reply to the HH:mm slots of the selected package that are not
     * yet past; initDateTime and adjustDateTime look it up with yyyy-MM-dd dates.
     */
    private Map<String, ArrayList<String>>    openingHours;
    /**
     * Packages of this spa, loaded once in getIds.
     */
    private ArrayList<SpaPrice>               spaPrices;
    /**
     * Request built by getOpeningHours and reused by checkTimes, which changes only its date and
     * offers_id, so checkTimes depends on getOpeningHours having run first.
     */
    private OpeningHoursParams openingHoursParams;
    /**
     * Kept so that a package change can re-filter the last reply through checkResponse straight
     * away.
     */
    private OpeningHoursSpaResponse openingHoursSpaResponse;
    /**
     * Room records parallel to arrRoom, without its trailing placeholder.
     */
    private ArrayList<SelectRoomResponse.Data> responseRoom;
    private InternetAvailabilityChecker mInternetAvailabilityChecker;
    private RelativeLayout layoutSnackbar;
    private TextView txtSnackbar;

    /**
     * Identifies the date picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_spa);
        // The toolbar is assigned inline because its custom title view is looked up from it below,
        // while the default title is hidden.
        setSupportActionBar(toolbar = findViewById(R.id.tToolbar));
        if (getSupportActionBar() != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.spa_reservation_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        ReservationRepository reservationRepository = ReservationRepository.getINSTANCE(
                ReservationLocalDataSource.getINSTANCE(ReservationSpaActivity.this),
                ReservationServerDataSource.getINSTANCE(ReservationSpaActivity.this));
        reservationPresenter = new ReservationPresenter(reservationRepository, this);

        // The intent must carry extras, as the bundle is used without a check; a missing offers id
        // sends every later decision down the date-picker path.
        Bundle bundle  = getIntent().getExtras();
        venueId = bundle.getString(Constants.VENUE_ID_KEY);
        offersId = bundle.getString(Constants.OFFERS_ID_KEY);
        String venueName = bundle.getString(Constants.VENUE_NAME_KEY);
        bundle.getString(Constants.VENUE_TYPE_KEY);
        type = bundle.getString(Constants.TYPE_KEY);
        // getIds already issues the first opening-hours request through handleViewOffers, before
        // isFirstTime is set to true below.
        getIds(venueId, venueName, type);
        // The guest's rooms come back in onGetRoomSuccess.
        reservationPresenter.getRoom(new BaseParams());
        isFirstTime = true;
    }

    /**
     * Binds the views, registers for connectivity changes, fills the fixed spinners and wires
     * every listener; spaId and spaName are the venue id and name from the intent.
     */
    private void getIds(String spaId, String spaName, String type) {
        spinnerSpa = findViewById(R.id.spinner_spa);
        spinnerType = findViewById(R.id.spinner_type);
        spinnerRoom = findViewById(R.id.spinner_room);
        spinnerDate = findViewById(R.id.spinner_date);
        datePicker = findViewById(R.id.date_picker);
        spinnerTime = findViewById(R.id.spinner_time);
        edittextYourHotel = findViewById(R.id.edittext_your_hotel);
        textAreaNote = findViewById(R.id.textarea_note);
        txtWarnDate = findViewById(R.id.txt_warning_date);
        btnConfirm = findViewById(R.id.btn_confirm);
        personCounter = findViewById(R.id.person_quantity);
        txtTypeInfo = findViewById(R.id.type_info);
        txtSubtotal = findViewById(R.id.txt_subtotal);
        txtCharge = findViewById(R.id.txt_charge);
        txtTax = findViewById(R.id.txt_tax);
        txtTotal = findViewById(R.id.txt_total);
        layoutSnackbar = findViewById(R.id.layout_snackbar);
        txtSnackbar = findViewById(R.id.txt_info_snackbar);

        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);

        // One to ten guests; twin packages raise the minimum to two further down.
        personCounter.setMinQuantity(1);
        personCounter.setMaxQuantity(10);

        // The spa is fixed by the caller, so its spinner shows one item and stays disabled.
        spinnerSpa.setItems(new String[]{spaName});
        spinnerSpa.setEnabled(false);

        // The room spinner starts empty and locked until onGetRoomSuccess fills it.
        arrRoom = new ArrayList<>();
        spinnerRoom.setItems(arrRoom);
        spinnerRoom.setEnabled(false);

        // The loop below adds exactly one label per price, so index i of the type spinner and of
        // this list name the same package.
        spaPrices = HotelSpaEntityManager.getInstance(ReservationSpaActivity.this).getSpaPriceBySpaId(spaId);
        if(spaPrices != null && !spaPrices.isEmpty()) {
            List<String> types = new ArrayList<>();
            for(SpaPrice spaPrice : spaPrices){
                // The offer packet name is used only when an offers id came with the intent and
                // the package has a non-empty offer id; otherwise the regular packet name is
                // shown.
                if(offersId != null && spaPrice.getOffers_id() != null && !"".equalsIgnoreCase(spaPrice.getOffers_id())) {
                    types.add(spaPrice.getOffers_packet_name());
                }
                else {
                    types.add(spaPrice.getPacket_name());
                }
            }
            spinnerType.setItems(types);
            if(!types.isEmpty()) {
                // Sets up the date input and requests opening hours for package 0.
                handleViewOffers(0, offersId);
                // The quantity listener is attached only further down, so this initial count does
                // not reach setSpaPrice through it.
                if("twin".equalsIgnoreCase(spaPrices.get(0).getType_of_bed())) {
                    personCounter.setMinQuantity(2);
                    personCounter.setQuantity(2);
                    personCounter.setTwin(true);
                }
                else {
                    personCounter.setMinQuantity(1);
                    personCounter.setQuantity(1);
                    personCounter.setTwin(false);
                }
            }
        }
        else {
            // With no packages the type spinner is locked and handleViewOffers never runs, so no
            // opening-hours request is sent from here.
            spinnerType.setEnabled(false);
        }

        spinnerType.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner spinner, int position, long selectedId, Object item) {
                // handleViewOffers sends a fresh request for the new package, and checkResponse
                // re-filters the stored reply with the new package's price id so the time list
                // follows the change from the data already held.
                handleViewOffers(position, offersId);
                checkResponse(openingHoursSpaResponse);
                // Switching package resets the count to the new package's minimum.
                if("twin".equalsIgnoreCase(spaPrices.get(position).getType_of_bed())) {
                    personCounter.setMinQuantity(2);
                    personCounter.setQuantity(2);
                    personCounter.setTwin(true);
                }
                else {
                    personCounter.setMinQuantity(1);
                    personCounter.setQuantity(1);
                    personCounter.setTwin(false);
                }
            }
        });

        spinnerRoom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner spinner, int position, long selectedId, Object item) {
                // With rooms loaded, selecting the placeholder entry shows the hotel text field
                // and any real room hides it; with no room list the field is always shown.
                if(arrRoom != null && !arrRoom.isEmpty()) {
                    String roomLabel = arrRoom.get(position);
                    if(getResources().getString(R.string.spa_reservation_room_placeholder).equalsIgnoreCase(roomLabel)) {
                        edittextYourHotel.setVisibility(View.VISIBLE);
                    }
                    else {
                        edittextYourHotel.setVisibility(View.GONE);
                    }
                }
                else {
                    edittextYourHotel.setVisibility(View.VISIBLE);
                }
                // Visibility matters to checkConfirmButton, which demands hotel text only while
                // the field is shown.
                checkConfirmButton();
            }
        });

        personCounter.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // Subtotal, charge, tax and total are recomputed from the new head count.
                setSpaPrice();
            }

            @Override
            public void onLimitReached() {}
        });

        edittextYourHotel.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() < 0) {
                    btnConfirm.setEnabled(false);
                }
                else {
                    // Each edit re-evaluates whether confirm may be enabled.
                    checkConfirmButton();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        spinnerDate.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner spinner, int position, long selectedId, Object item) {
                // The raw date list holds the today label for today's entry, so it is swapped for
                // today's yyyy-MM-dd before the request.
                String date = spinnerDate.getItemsDate().get(position);
                if(getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(date)) date = setDateFormat(new Date());
                // checkTimes only sends the request; the time spinner is refilled when its reply
                // reaches checkResponse.
                checkTimes(date);
                checkConfirmButton();
            }
        });

        // The picker starts on today, displayed as the today label rather than a date.
        datePicker.setText(getString(R.string.room_service_cart_date_today_dropdown_placeholder));

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToDatePicker();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doReservation();
            }
        });
    }

    /**
     * Builds openingHoursParams for the current venue, type and selected package and sends the
     * opening-hours request. A non-empty arrDate means the offer path and its first date is
     * requested; an empty one means the picker path, which uses the picker's text or today when
     * that text is empty, absent or the today label.
     */
    private void getOpeningHours(ArrayList<String> arrDate) {
        openingHoursParams = new OpeningHoursParams();
        openingHoursParams.type = type;
        openingHoursParams.venue_id = venueId;

        if(arrDate != null && !arrDate.isEmpty()) {
            // filterDates shows today as the "today" label; the request needs the date itself.
            String first = arrDate.get(0);
            openingHoursParams.date = getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(first) ? setDateFormat(new Date()) : first;
        }
        else {
            Date date = new Date();
            String dateNow = setDateFormat(date);
            String picked = datePicker != null ? datePicker.getText() : null;
            openingHoursParams.date = (picked == null || picked.isEmpty() || getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(picked)) ? dateNow : picked;
        }

        SpaPrice spaPrice = null;
        // The selected package is read only when the type spinner has items; otherwise offers_id
        // stays unset.
        if(spinnerType != null && spinnerType.getItems() != null && spinnerType.getItems().size() > 0) {
            int spaIndex = spinnerType.getSelectedIndex();
            spaPrice = spaPrices.get(spaIndex);
        }

        if(spaPrice != null) {
            openingHoursParams.offers_id = spaPrice.getOffers_id();
        }

        if(openingHoursParams != null) {
            reservationPresenter.getOpeningHoursSpa(openingHoursParams);
        }
    }

    /**
     * Sets up the date input for package spaIndex. Offer packages get a spinner of the offer's
     * remaining dates plus a savings line, and other packages get the date picker. Every path
     * except an offer with no remaining date sends an opening-hours request through
     * getOpeningHours, then confirm is re-checked.
     */
    private void handleViewOffers(int spaIndex, String offersId) {
        SpaPrice spaPrice = spaPrices.get(spaIndex);

        if(offersId != null && spaPrice.getOffers_id() != null) {
            datePicker.setVisibility(View.GONE);
            spinnerDate.setVisibility(View.VISIBLE);
            OffersOffers offersOffers = OffersEntityManager.getInstance(ReservationSpaActivity.this).getOffersById(offersId);
            if(offersOffers != null && offersOffers.getValid_on_dates() != null) {
                // The valid dates are stored as one string; square brackets are removed and the
                // rest is split on '#', so two dates joined by '#' yield two entries for
                // filterDates.
                String raw = offersOffers.getValid_on_dates();
                raw = raw.replace("[","").replace("]","");
                ArrayList<String> arrDate = filterDates(raw.split("#"));
                // filterDates keeps today and later dates only, listing today as the today label.
                if(arrDate != null && !arrDate.isEmpty()) {
                    spinnerDate.setItems(arrDate);
                    getOpeningHours(arrDate);
                }
                else {
                    // No remaining date: the date and time spinners are locked, the date spinner
                    // shows one warning entry, and no request is sent.
                    spinnerDate.setEnabled(false);
                    spinnerTime.setEnabled(false);
                    spinnerDate.setItems(new String[]{getString(R.string.offers_reservation_no_valid_date)});
                    spinnerDate.setWarningMode();
                }
            }
            else {
                spinnerDate.setEnabled(false);
                spinnerTime.setEnabled(false);
                spinnerDate.setItems(new String[]{getString(R.string.offers_reservation_no_valid_date)});
                spinnerDate.setWarningMode();
            }

            // The saving is the regular rate minus the offer price, both parsed as whole numbers;
            // a rate of 500000 and an offer price of 350000 show a saving of 150000. A value that
            // does not parse as an int throws NumberFormatException.
            if(spaPrice.getOffers_price() != null && spaPrice.getRate_value() != null) {
                int priceNow = Integer.valueOf(spaPrice.getOffers_price()+"");
                int priceRegular = Integer.valueOf(spaPrice.getRate_value()+"");
                int save = priceRegular - priceNow;
                txtTypeInfo.setVisibility(View.VISIBLE);
                String saveMask = getString(R.string.price_format, AppUtils.maskingPrice(save));
                txtTypeInfo.setText(getString(R.string.spa_reservation_save_text, saveMask));
            }
        }
        else {
            // The empty list makes getOpeningHours request the picker's date.
            getOpeningHours(new ArrayList<String>());
            spinnerDate.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
            txtTypeInfo.setVisibility(View.GONE);
        }
        checkConfirmButton();
    }

    /**
     * Clears the warning look of both date inputs and hides the warning text; checkResponse runs
     * it before applying each non-null reply.
     */
    private void defaultMode() {
        if(spinnerDate != null) spinnerDate.setDefaultMode();
        if(txtWarnDate != null) txtWarnDate.setVisibility(View.GONE);
        if(datePicker != null) datePicker.setDefaultMode();
    }

    /**
     * Puts both date inputs into warning mode and shows a no-time message whose wording depends on
     * whether the package is booked through an offer; spaPrice is read only when an offers id came
     * with the intent.
     */
    private void warningDate(SpaPrice spaPrice) {
        if(spinnerDate != null) spinnerDate.setWarningMode();
        if(txtWarnDate != null) {
            txtWarnDate.setVisibility(View.VISIBLE);
            if(offersId != null && spaPrice.getOffers_id() != null && !"".equalsIgnoreCase(spaPrice.getOffers_id())) {
                txtWarnDate.setText(getString(R.string.offers_reservation_no_time_available));
            }
            else {
                txtWarnDate.setText(getString(R.string.spa_reservation_no_time_available));
            }
        }
        if(datePicker != null) datePicker.setWarningMode();
    }

    /**
     * Collects the form into ReservationParams and sends them through the presenter; the outcome
     * arrives in onReservationSuccess or an error callback.
     */
    private void doReservation() {
        ReservationParams params = new ReservationParams();
        int indexTime = spinnerTime.getSelectedIndex();

        // Hotel text is sent only while the field is visible, which is when no real room is
        // selected, and only if it is not empty.
        if(!"".equalsIgnoreCase(edittextYourHotel.getText()) && edittextYourHotel.getVisibility() == View.VISIBLE) {
            params.otherHotel = edittextYourHotel.getText();
        }

        // person is always the head count, whereas pax below depends on the package type.
        params.person = personCounter.getQuantity() +"";

        // twin is the number of pairs rounded up: 3 people give 3 / 2 = 1 plus one for the odd
        // remainder, so 2, and 4 people give 2.
        int count= personCounter.getQuantity();
        int twin = count/2;
        if(modulo(count, 2) == 1) twin+=1;
        int typeIndex = spinnerType.getSelectedIndex();
        SpaPrice spaPrice = spaPrices.get(typeIndex);

        String realDate = null;
        if(spaPrice != null) {
            // Offer bookings take the date from the date spinner, others from the picker, and the
            // today label becomes today's yyyy-MM-dd on either path.
            if(offersId != null && spaPrice.getOffers_id() != null) {
                int spinnerDateIndex = spinnerDate.getSelectedIndex();
                List<String> listDates = spinnerDate.getItemsDate();
                if(listDates != null && !listDates.isEmpty()) {
                    realDate = listDates.get(spinnerDateIndex);
                    if(getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(realDate)) realDate = setDateFormat(new Date());
                }
            }
            else {
                String date = datePicker.getText();
                realDate = getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(date) ? setDateFormat(new Date()) : datePicker.getText();
            }

            params.spaTypeId = spaPrice.getPrice_id();
            // price is the package's unit price, the offer price on the offer path and the regular
            // rate otherwise, not the total shown on screen; it stays 0 when that value is
            // missing.
            int totalPrice = 0;
            if(offersId != null && spaPrice.getOffers_id() != null) {
                params.spaOfferId = spaPrice.getOffers_id();
                if(spaPrice.getOffers_price() != null) {
                    totalPrice = Integer.valueOf(spaPrice.getOffers_price()+"");
                }
            }
            else {
                if(spaPrice.getRate_value() != null) {
                    totalPrice = Integer.valueOf(spaPrice.getRate_value() + "");
                }
            }

            // Twin packages send the pair count as pax and others the head count, so 3 people on a
            // twin package send pax 2.
            if("twin".equalsIgnoreCase(spaPrice.getType_of_bed())) {
                params.price = totalPrice+"";
                params.pax = twin+"";
            }
            else {
                params.price = totalPrice+"";
                params.pax = count+"";
            }
        }

        // The result has the form yyyy-MM-dd HH:mm:ss. checkConfirmButton keeps confirm disabled
        // while the time spinner is empty, so a slot list exists when this runs from the button.
        String time = (String) spinnerTime.getItems().get(indexTime);
        params.deliveryAt = realDate+" "+time+":00";

        if(!"".equalsIgnoreCase(textAreaNote.getText())) {
            params.note = textAreaNote.getText();
        }

        // The room id comes from responseRoom at the spinner's index, which works because arrRoom
        // lists rooms in responseRoom's order; the trailing placeholder has no record and sends no
        // room id.
        int spinnerRoomIndex = spinnerRoom.getSelectedIndex();
        List<String> listRooms = spinnerRoom.getItems();
        if(listRooms != null && !listRooms.isEmpty()) {
            String roomNumber = listRooms.get(spinnerRoomIndex);
            if(!getResources().getString(R.string.spa_reservation_room_placeholder).equalsIgnoreCase(roomNumber)) {
                if(responseRoom != null && !responseRoom.isEmpty()) {
                    params.accommodationReservationRoomId = responseRoom.get(spinnerRoomIndex).id;
                }
            }
        }

        reservationPresenter.doReservation(params);
    }

    /**
     * Up navigation finishes the activity, and every item, home included, is also passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Disables confirm and shows a non-cancelable progress dialog while a request runs; each call
     * creates a new dialog and replaces the stored one.
     */
    @Override
    public void showLoadingDialog() {
        btnConfirm.setEnabled(false);
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Re-enables confirm without consulting checkConfirmButton and dismisses the last stored
     * dialog if it is showing.
     */
    @Override
    public void hideLoadingDialog() {
        btnConfirm.setEnabled(true);
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Keeps the reply for later package changes and applies it at once.
     */
    @Override
    public void onGetOperatingHoursSpaSuccess(OpeningHoursSpaResponse response) {
        openingHoursSpaResponse = response;
        checkResponse(response);
    }

    /**
     * For each date in the reply, keeps only the slot group whose id equals the selected package's
     * price id, dropping times already past, and rebuilds openingHours from that. The first reply
     * then goes to initDateTime, which may move to the next date, and later replies to
     * adjustDateTime, which flags the date instead. A null reply empties and locks the time
     * spinner.
     */
    private void checkResponse(OpeningHoursSpaResponse response) {
        if(response != null) {
            // Both collections are replaced, not cleared, so slots from an earlier reply or
            // package never remain.
            openingHours = new HashMap<>();
            arrDate = new ArrayList<>();
            defaultMode();

            int index = 0;
            SpaPrice spaPriceLocal = null;

            if(spinnerType != null) {
                index = spinnerType.getSelectedIndex();
                if(spaPrices != null && !spaPrices.isEmpty()) {
                    spaPriceLocal = spaPrices.get(index);
                }
            }

            // An empty data list leaves openingHours empty, so the date lookup that follows finds
            // no slots; a date without a matching slot group gets no key at all.
            if(!response.data.isEmpty()) {
                for (OpeningHoursSpaResponse.Data data : response.data) {
                    arrDate.add(data.date);

                    for(OpeningHoursSpaResponse.Data.Time time : data.time) {
                        if(spaPriceLocal != null && spaPriceLocal.getPrice_id().equalsIgnoreCase(time.id)) {
                            filterOperatingHours(data.date, time.time);
                        }
                    }
                }
            }

            if(isFirstTime) {
                isFirstTime = false;
                initDateTime();
            }
            else {
                adjustDateTime();
            }
        }
        else {
            List<String> arrTime = new ArrayList<>();
            spinnerTime.setEnabled(false);
            spinnerTime.setItems(arrTime);

            // The date spinner is emptied and locked only when it holds no dates; an existing
            // offer date list stays.
            List<String> dates = spinnerDate.getItemsDate();
            if(dates == null || dates.isEmpty()) {
                spinnerDate.setEnabled(false);
                spinnerDate.setItems(arrTime);
            }

            checkConfirmButton();
        }
    }

    /**
     * Resolves the selected date from the offer spinner or the picker, with the today label turned
     * into today's date, and loads that date's slots into the time spinner. When there are none it
     * moves one date on and requests times for it instead of warning, then refreshes confirm and
     * the prices.
     */
    private void initDateTime() {
        SpaPrice spaPriceLocal = null;
        int index = 0;
        if(spinnerType != null) {
            index = spinnerType.getSelectedIndex();
            if(spaPrices != null && !spaPrices.isEmpty()) {
                spaPriceLocal = spaPrices.get(index);
            }
        }

        List<String> arrTime;
        String date = null;
        if(spaPriceLocal != null) {
            if(offersId != null && spaPriceLocal.getOffers_id() != null) {
                int dateOffersIndex = spinnerDate.getSelectedIndex();
                List<String> arrDates = spinnerDate.getItemsDate();
                if(arrDates != null && !arrDates.isEmpty()) {
                    date = arrDates.get(dateOffersIndex);
                    if(getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(date)) date = setDateFormat(new Date());
                }
            }
            else {
                String dateLocal = datePicker.getText();
                date = getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(dateLocal) ? setDateFormat(new Date()) : datePicker.getText();
            }
        }

        // Keys come from the reply's own date strings, so a match needs the server to use the same
        // yyyy-MM-dd form.
        if(date != null) arrTime = openingHours.get(date);
        else arrTime = null;

        if(arrTime != null && !arrTime.isEmpty()) {
            spinnerTime.setEnabled(true);
            spinnerTime.setItems(arrTime);
        }
        else {
            // No slot left on the selected date: move on to the next day
            if(offersId != null && spaPriceLocal != null && spaPriceLocal.getOffers_id() != null) {
                // checkResponse has already cleared isFirstTime, so the reply to the request sent
                // here goes to adjustDateTime and at most one date is skipped automatically; on
                // the last offer date nothing moves.
                int dateOffersIndex = spinnerDate.getSelectedIndex();
                List<String> arrDates = spinnerDate.getItemsDate();
                if(arrDates != null && !arrDates.isEmpty()) {
                    int nextIndex = dateOffersIndex+1;
                    if(nextIndex < arrDates.size()) {
                        date = arrDates.get(nextIndex);
                        spinnerDate.setSelectedIndex(nextIndex);
                        checkTimes(date);
                    }
                }
            }
            else {
                String dateLocal = datePicker.getText();
                dateLocal = getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(dateLocal) ? setDateFormat(new Date()) : datePicker.getText();
                // A picker on today becomes tomorrow's yyyy-MM-dd, and from then on it shows that
                // date rather than the today label.
                dateLocal = plusOneDay(dateLocal);
                datePicker.setText(dateLocal);
                checkTimes(dateLocal);
            }

        }
        checkConfirmButton();
        setSpaPrice();
    }

    /**
     * Same date resolution and slot lookup as initDateTime, but a date without slots is kept and
     * flagged through warningDate, and the emptied time spinner keeps confirm disabled.
     */
    private void adjustDateTime() {
        SpaPrice spaPriceLocal = null;
        int index = 0;
        if(spinnerType != null) {
            index = spinnerType.getSelectedIndex();
            if(spaPrices != null && !spaPrices.isEmpty()) {
                spaPriceLocal = spaPrices.get(index);
            }
        }

        List<String> arrTime;
        String date = null;
        if(spaPriceLocal != null) {
            if(offersId != null && spaPriceLocal.getOffers_id() != null) {
                int dateOffersIndex = spinnerDate.getSelectedIndex();
                List<String> arrDates = spinnerDate.getItemsDate();
                if(arrDates != null && !arrDates.isEmpty()) {
                    date = arrDates.get(dateOffersIndex);
                    if(getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(date)) date = setDateFormat(new Date());
                }
            }
            else {
                String dateLocal = datePicker.getText();
                date = getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(dateLocal) ? setDateFormat(new Date()) : datePicker.getText();
            }
        }

        if(date != null) arrTime = openingHours.get(date);
        else arrTime = null;

        if(arrTime != null && !arrTime.isEmpty()) {
            spinnerTime.setEnabled(true);
            spinnerTime.setItems(arrTime);
        }
        else {
            warningDate(spaPriceLocal);
            arrTime = new ArrayList<>();
            spinnerTime.setEnabled(false);
            spinnerTime.setItems(arrTime);
        }
        checkConfirmButton();
        setSpaPrice();
    }

    /**
     * Fills the room spinner with the guest's room numbers followed by a placeholder entry whose
     * selection shows the hotel text field. With no rooms the placeholder is the only item, the
     * spinner is locked and the hotel field is shown, so text must be typed before confirming.
     */
    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
        if(response != null) {
            arrRoom = new ArrayList<>();
            responseRoom = new ArrayList<>();

            if(response.data != null && !response.data.isEmpty()) {
                for(SelectRoomResponse.Data room : response.data) {
                    arrRoom.add(room.roomNumber);
                    responseRoom.add(room);
                }
                arrRoom.add(getResources().getString(R.string.spa_reservation_room_placeholder));
                spinnerRoom.setEnabled(true);

                edittextYourHotel.setVisibility(View.GONE);
            }
            else {
                arrRoom.add(getResources().getString(R.string.spa_reservation_room_placeholder));
                spinnerRoom.setEnabled(false);
                edittextYourHotel.setVisibility(View.VISIBLE);
            }
            spinnerRoom.setItems(arrRoom);
        }
    }

    /**
     * Shows the message in an alert whose single button only dismisses it; the form is left as it
     * was.
     */
    @Override
    public void showReservationError(String message) {
        final CalroliaAlertDialog alertDialog;
        alertDialog = AppUtils.createAlertDialog(ReservationSpaActivity.this, message);
        alertDialog.setButtonPositive(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissDialog();
            }
        });
    }

    /**
     * gotoChat opens the chat screen and finishes this activity.
     */
    @Override
    public void onReservationSuccess(String transactionId, String transactionType, String id) {
        gotoChat(transactionId, transactionType, id);
    }


    @Override
    public void loadDetailRes(DetailReservationResponse res) {

    }

    @Override
    public void onGetContactUsSuccess(GetContactUsResponse response) {

    }

    @Override
    public void onGetDiningMonthAvailSuccess(DiningMonthAvailResponse response) {

    }

    @Override
    public void onGetDiningSetupSuccess(DiningSetupResponse response) {

    }

    @Override
    public void onGetDiningTimeslotSuccess(DiningVenueTimeslotResponse response) {

    }

    @Override
    public void onSendContactUsSuccess(ContactUsBajoParams response, GeneralResponse generalResponse) {

    }

    @Override
    public void onGetOperatingHoursSuccess(OpeningHoursResponse response) {

    }

    /**
     * Formats in the device's default time zone with the yyyy-MM-dd pattern also produced by
     * filterDates and plusOneDay.
     */
    private String setDateFormat(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(date);
    }

    /**
     * Stores under date only the slots not earlier than now, reformatted to HH:mm, replacing any
     * earlier list for that date. At 14:15 today, slots 10:00, 14:30 and 16:00 leave 14:30 and
     * 16:00, and slots on later dates all stay. Unparsable entries are skipped after printing the
     * stack trace, and a null array adds no key.
     */
    private void filterOperatingHours(String date, String[] time) {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.US);
        ArrayList<String> filterHours = new ArrayList<>();
        if(time != null) {
            for (int i = 0; i < time.length; i++) {
                String ohUnFormat = date + " "+time[i];

                try {
                    Date toCompare = dateTimeFormat.parse(ohUnFormat);
                    Date currDate = new Date();
                    Calendar c = Calendar.getInstance();
                    c.setTime(currDate);
                    Date adjusted = c.getTime();
                    if(!adjusted.after(toCompare)) {
                        filterHours.add(formatTime.format(toCompare));
                    }

                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
            openingHours.put(date, filterHours);
        }
    }

    /**
     * Turns raw offer dates into the spinner's entries, keeping input order: today becomes the
     * today label, later dates stay as yyyy-MM-dd, and past or unparsable ones are dropped. A null
     * array returns null.
     */
    private ArrayList<String> filterDates(String[] date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        ArrayList<String> filterDates = new ArrayList<>();
        if(date != null) {
            for (int i = 0; i < date.length; i++) {
                String ohUnFormat = date[i];

                try {
                    Date toCompare = dateFormat.parse(ohUnFormat);
                    Date currDate = new Date();
                    String comparedDate = dateFormat.format(toCompare);
                    String thisDate = dateFormat.format(currDate);

                    // A date parses to its midnight, which is already past during today, so today
                    // is kept through the string comparison while later dates pass the after
                    // check.
                    if(thisDate.equals(comparedDate) || currDate.after(toCompare) == false) {
                        if(thisDate.equals(comparedDate)) {
                            filterDates.add(getString(R.string.room_service_cart_date_today_dropdown_placeholder));
                        }
                        else {
                            filterDates.add(comparedDate);
                        }
                    }

                }catch (ParseException e){
                    e.printStackTrace();
                }
            }
        }
        else {
            return null;
        }
        return filterDates;
    }

    /**
     * The chosen day comes back through onActivityResult.
     */
    private void goToDatePicker() {
        Intent calendarIntent = new Intent(this, SingleDatePickerActivity.class);
        this.startActivityForResult(calendarIntent, REQUEST_CODE);
    }

    /**
     * Reads the chosen day as a millisecond timestamp under selected_date. The picker shows the
     * today label for today and yyyy-MM-dd otherwise, while checkTimes always gets the yyyy-MM-dd
     * form.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        if(requestCode == REQUEST_CODE) {
            if(resultCode == RESULT_OK) {
                long timestamp = intent.getLongExtra("selected_date", -1);
                Date selectedDate = new Date(timestamp);

                if(DateUtils.isToday(selectedDate.getTime())) {
                    datePicker.setText(getString(R.string.room_service_cart_date_today_dropdown_placeholder));
                }
                else {
                    datePicker.setText(setDateFormat(selectedDate));
                }
                checkTimes(setDateFormat(selectedDate));
            }
            // Confirm is re-checked even when the picker returned without a result.
            checkConfirmButton();
        }
    }

    /**
     * Requests slots for date by reusing openingHoursParams, changing only the date and the
     * selected package's offers id; venue and type stay as set by getOpeningHours. The reply
     * arrives in onGetOperatingHoursSpaSuccess.
     */
    private void checkTimes(String date) {
        spinnerSpa.setEnabled(false);

        openingHoursParams.date = date;
        int index = spinnerType.getSelectedIndex();
        SpaPrice spaPrice = spaPrices.get(index);

        if(spaPrice != null) {
            openingHoursParams.offers_id = spaPrice.getOffers_id();
        }

        if(openingHoursParams != null) {
            reservationPresenter.getOpeningHoursSpa(openingHoursParams);
        }
    }

    /**
     * Accepts the presenter handed over through the contract; the cast requires a
     * ReservationPresenter.
     */
    @Override
    public void setPresenter(ReservationContract.Presenter presenter) {
        reservationPresenter = (ReservationPresenter) presenter;
    }

    @Override
    public void onGeneralError(String code, String message) {
        // 900000 and 900001 open a new dialog each time. 900002 and 900003 pass doFinish and
        // reuse one stored dialog.
        if(code != null) {
            // A null code or any code not listed shows nothing.
            switch (code) {
                case "900000": {
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                }
                case "900001": {
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
                }
                case "900002": {
                    createGeneralErrorDialog(true);
                    break;
                }
                case "900003": {
                    createNoConnectionErrorDialog(true);
                    break;
                }

            }
        }
    }

    private void createGeneralErrorDialog(boolean doFinish) {
        // Only the first such dialog is ever created for this activity, because calroliaAlertDialog
        // is assigned only here and in the method below.
        if (calroliaAlertDialog == null) calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, doFinish);
    }

    private void createNoConnectionErrorDialog(boolean doFinish) {
        if (calroliaAlertDialog == null) calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, doFinish);
    }

    /**
     * Confirm is enabled only when the time spinner has items and, while the hotel field is
     * visible, that field holds text.
     */
    private void checkConfirmButton() {
        if((edittextYourHotel.getVisibility() != View.GONE && "".equalsIgnoreCase(edittextYourHotel.getText())) || spinnerTime.getItems() == null || spinnerTime.getItems().isEmpty()) {
            btnConfirm.setEnabled(false);
        }
        else {
            btnConfirm.setEnabled(true);
        }
    }

    /**
     * Remainder that is never negative for a positive b: modulo(-3, 2) gives -1 + 2 = 1 and
     * modulo(3, 2) gives 1; head counts here are at least one, so it matches count % 2.
     */
    public int modulo(int a, int b) {
        int r = a % b;
        return r < 0 ? r + b : r;
    }

    /**
     * Opens the chat screen with the booking ids, the stored guest's name and email, and the
     * selected room's number and property location, then finishes this activity. Room fields stay
     * null when the placeholder is selected or no room records exist, and guest fields stay null
     * without a stored guest.
     */
    private void gotoChat(String transactionId, String transactionType, String detailReservationId) {
        String roomNumber = null;
        String propertyLocationName = null;
        String propertyLocationId = null;

        int indexRoom = spinnerRoom.getSelectedIndex();
        List<String> arrRoom = spinnerRoom.getItems();
        if(arrRoom != null && !arrRoom.isEmpty()) {
            String roomLabel = arrRoom.get(indexRoom);
            if(!getResources().getString(R.string.spa_reservation_room_placeholder).equalsIgnoreCase(roomLabel)) {
                if(responseRoom != null && !responseRoom.isEmpty()) {
                    SelectRoomResponse.Data data = responseRoom.get(indexRoom);
                    roomNumber = data.roomNumber;
                    propertyLocationName = data.propertyLocationName;
                    propertyLocationId = data.propertyLocationId;
                }
            }
        }

        Guest guest = GuestEntityManager.getInstance(this).getGuest();
        String guestName = null;
        String email = null;
        if(guest != null) {
            guestName = guest.getFullname();
            email = guest.getEmail();
        }

        Intent intentChat = new Intent(ReservationSpaActivity.this, ChatActivity.class);
        intentChat.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
        intentChat.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
        intentChat.putExtra(Constants.GUEST_NAME_KEY, guestName);
        intentChat.putExtra(Constants.GUEST_EMAIL_KEY, email);
        intentChat.putExtra(Constants.PROPERTY_LOCATION_KEY, propertyLocationName);
        intentChat.putExtra(Constants.PROPERTY_LOCATION_ID_KEY, propertyLocationId);
        intentChat.putExtra(Constants.ROOM_NUMBER_KEY, roomNumber);
        intentChat.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_RECEIPT");
        intentChat.putExtra(Constants.ID_KEY, detailReservationId);
        startActivity(intentChat);
        finish();
    }

    /**
     * Shows the price breakdown for the selected package and head count: the unit price times the
     * pair count for twin packages or times the head count otherwise, then a 10% charge and an 11%
     * tax on that subtotal. A twin unit of 300000 with 3 people gives 2 pairs, subtotal 600000,
     * charge 60000, tax 66000 and total 726000.
     */
    private void setSpaPrice() {
        int typeIndex = spinnerType.getSelectedIndex();
        SpaPrice spaPrice = spaPrices.get(typeIndex);

        int totalItemPrice = 0;
        if(offersId != null && spaPrice.getOffers_id() != null) {
            if(spaPrice.getOffers_price() != null) {
                totalItemPrice = Integer.valueOf(spaPrice.getOffers_price()+"");
            }
        }
        else {
            if(spaPrice.getRate_value() != null) {
                totalItemPrice = Integer.valueOf(spaPrice.getRate_value() + "");
            }
        }

        int count= personCounter.getQuantity();
        int twin = count/2;
        if(modulo(count, 2) == 1) twin+=1;

        int subTotal;
        if("twin".equalsIgnoreCase(spaPrice.getType_of_bed())) {
            subTotal = totalItemPrice*twin;
        }
        else {
            subTotal = totalItemPrice*count;
        }

        String subTotalMask = getString(R.string.price_format, AppUtils.maskingPrice(subTotal));
        txtSubtotal.setText(subTotalMask);

        // Integer arithmetic rounds down: a subtotal of 15 gives a charge of 150 / 100 = 1 and a
        // tax of 165 / 100 = 1.
        int charge = subTotal * 10 / 100;

        int tax = subTotal * 11 / 100;

        String chargeMask = getString(R.string.price_format, AppUtils.maskingPrice(charge));
        String taxMask = getString(R.string.price_format, AppUtils.maskingPrice(tax));
        String totalMask = getString(R.string.price_format, AppUtils.maskingPrice((subTotal+charge+tax)));
        txtCharge.setText(chargeMask);
        txtTax.setText(taxMask);
        txtTotal.setText(totalMask);
    }

    /**
     * Returns the day after a yyyy-MM-dd date in the same format, with month and year roll-over
     * done by Calendar. If parsing fails the calendar still holds the current time, so the result
     * is tomorrow.
     */
    private String plusOneDay(String dateToPlus) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(dateToPlus));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        c.add(Calendar.DATE, 1);  // number of days to add
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(c.getTime());
    }

    /**
     * Offline shows the banner and disables confirm; back online hides the banner and leaves the
     * button to checkConfirmButton.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            AnimationUtils.slideOutToTop(layoutSnackbar);
            checkConfirmButton();
        }
        else {
            showSnackbarNoInternet();
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * Slides in the top banner with the no-connection text; onInternetConnectivityChanged slides
     * it out once the connection returns.
     */
    public void showSnackbarNoInternet() {
        txtSnackbar.setText(getResources().getString(R.string.chat_room_no_connection));
        AnimationUtils.slideInFromTop(layoutSnackbar);
    }

    /**
     * Removes the listener added in getIds, so the checker no longer calls back into this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
    }
}
