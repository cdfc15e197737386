/*
 * Lets the user choose a date, party size and time for a dining reservation at one venue, then
 * opens the next booking screen with those choices. onCreate reads the venue from the intent
 * extras and asks the presenter for the venue's dining setup and the current month's availability.
 * Results come back through the ReservationContract.View callbacks. The availability callback
 * picks the first available date and requests timeslots for it, and changing the date or party
 * size requests timeslots again. The choices are collected into one ReservationDiningModel, and
 * the latest timeslot response decides which screen opens next.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.ReservationContract;
import com.calrolia.mobile.data.datamanager.ReservationRepository;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.DiningMonthAvailParams;
import com.calrolia.mobile.data.model.DiningMonthAvailResponse;
import com.calrolia.mobile.data.model.DiningSetupParams;
import com.calrolia.mobile.data.model.DiningSetupResponse;
import com.calrolia.mobile.data.model.DiningVenueTimeslotParams;
import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.GetContactUsResponse;
import com.calrolia.mobile.data.model.OpeningHoursResponse;
import com.calrolia.mobile.data.model.OpeningHoursSpaResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.ReservationLocalDataSource;
import com.calrolia.mobile.data.source.server.ReservationServerDataSource;
import com.calrolia.mobile.models.ReservationDiningModel;
import com.calrolia.mobile.presenter.ReservationPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaDatePicker;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.DialogDateChooser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReservationDiningPreferencesActivity extends BaseActivity implements ReservationContract.View {

    private Toolbar toolbar;
    private CalroliaAlertDialog calroliaAlertDialog;
    private ReservationPresenter reservationPresenter;
    private TextView txtTitle, txtWarning;
    private CalroliaDatePicker datePicker;
    private CalroliaSpinner spinnerGuestSize;
    private CalroliaSpinner spinnerTime;
    private CalroliaPrimaryButton btnContinue;

    /**
     * Venue id from the intent extras, sent with every presenter request; stays null when the
     * intent carries no extras.
     */
    private String venueId;
    private String venueName, offersId, type;
    private String venueOfferId;

    /**
     * Created in getIDs and filled in stages: terms in the setup callback, then time, party size
     * and date when continuing. It is passed whole as an intent extra.
     */
    private ReservationDiningModel model;
    /**
     * Stays null until the first non-empty month availability response, so gotoDatePicker does
     * nothing before then. Each later availability response replaces it.
     */
    private DialogDateChooser dialogDateChooser;
    /**
     * Days in advance that bookings are accepted, taken from the setup response and handed to the
     * date chooser; 0 until setup arrives.
     */
    private int bookingLimit = 0;
    private boolean isResdiary;
    /**
     * Slots from the latest timeslot response, without the placeholder. The time spinner's index 0
     * is the placeholder, so spinner position p maps to listTimeslot index p - 1.
     */
    private ArrayList<DiningVenueTimeslotResponse.Data.DataTime.TimeSlot> listTimeslot = new ArrayList<>();
    /**
     * Closed-out entries from the latest timeslot response; a closed slot's closedId is looked up
     * here to find its warning message.
     */
    private ArrayList<DiningVenueTimeslotResponse.Data.ClosedOut> listCLosedOuts = new ArrayList<>();
    /**
     * Latest timeslot data; while it is null, pressing continue does nothing.
     */
    private DiningVenueTimeslotResponse.Data responseData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_dining_preferences);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The activity passes itself as the view, so the presenter's results arrive in the
        // callback methods below.
        reservationPresenter = new ReservationPresenter(ReservationRepository.getINSTANCE(ReservationLocalDataSource.getINSTANCE(this), ReservationServerDataSource.getINSTANCE(this)), this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            venueId = bundle.getString(Constants.VENUE_ID_KEY);
            venueName = bundle.getString(Constants.VENUE_NAME_KEY);
            isResdiary = bundle.getBoolean(Constants.IS_RESDIARY_KEY, false);
            venueOfferId = bundle.getString(Constants.OFFERS_ID_KEY);
        }

        // Must run after the extras are read, because getIDs copies venueId and venueName into the
        // model and the title.
        getIDs();

        // The picker and the time spinner stay disabled in loading mode until their success
        // callbacks switch them back to default mode and enable them.
        datePicker.setLoadingMode();
        datePicker.setEnabled(false);

        spinnerTime.setLoadingMode();
        spinnerTime.setEnabled(false);

        // The setup request is for today, in the same yyyy-MM-dd form used for server dates.
        getDiningSetup(venueId, getCurrentDate());

        //Date
        Date date;
        // Turns the picker's current text into a date. The today placeholder text means now, and
        // any other text is parsed as a display date, which falls back to now if it cannot be
        // read.
        if (datePicker != null) {
            String dateString = datePicker.getText();
            if (getResources().getString(R.string.inroom_dining_cart_date_today_dropdown_placeholder).equalsIgnoreCase(
                    dateString)) {
                date = new Date();

            } else {
                date = parseDisplayDate(dateString);
            }
        } else {
            date = new Date();
        }

        //Convert
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar months start at 0, so a date in March gives 2 + 1 = 3.
        int month = cal.get(Calendar.MONTH) + 1;  //Add 1 since Jan = 0
        int year = cal.get(Calendar.YEAR);

        // The first availability request sends no party size; later requests from the date dialog
        // include one.
        getDiningMonthAvailability(venueId, month + "", year + "", null);

    }

    /**
     * Binds the views, creates the model and wires the listeners. Continue starts disabled until a
     * real time is chosen.
     */
    private void getIDs() {

        model = new ReservationDiningModel();

        txtTitle = findViewById(R.id.txt_title);
        datePicker = findViewById(R.id.picker_date);
        spinnerTime = findViewById(R.id.spinner_timeslot);
        spinnerGuestSize = findViewById(R.id.spinner_guest_number);
        txtWarning = findViewById(R.id.txt_warning);
        btnContinue = findViewById(R.id.btn_continue);

        btnContinue.setEnabled(false);

        model.venueId = venueId;
        model.venueName = venueName;

        txtTitle.setText(venueName);

        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDatePicker();
            }
        });

        spinnerGuestSize.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner spinner, int position, long id, Object item) {

                // Items are the Integers built in onGetDiningSetupSuccess, so the cast holds; an
                // empty list sends no request.
                List items = spinnerGuestSize.getItems();
                if(items != null && !items.isEmpty()) {
                    Integer itemSelected = (Integer) items.get(position);

                    //Date
                    Date date;
                    if (datePicker != null) {
                        String dateString = datePicker.getText();
                        if (getResources().getString(R.string.inroom_dining_cart_date_today_dropdown_placeholder).equalsIgnoreCase(
                                dateString)) {
                            date = new Date();

                        } else {
                            date = parseDisplayDate(dateString);
                        }
                    } else {
                        date = new Date();
                    }

                    // A new party size asks for timeslots again for the date on screen, converted
                    // to yyyy-MM-dd.
                    getDiningTimeslot(venueId, formatServerDate(date), itemSelected + "");
                }
            }
        });

        spinnerTime.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner spinner, int position, long id, Object item) {

                // Position 0 is the placeholder entry, so only higher positions map to a timeslot.
                if(position > 0) {
                    // Example: items [placeholder, "18:00", "18:30"] and position 2 give
                    // listTimeslot index 1, which is the 18:30 slot.
                    DiningVenueTimeslotResponse.Data.DataTime.TimeSlot timeSlot = listTimeslot.get(position -1);

                    Log.e("DINING OFFER", timeSlot.time + " - "+ timeSlot.closed);

                    // validateButton sets the button from the selected text first; the branches
                    // below then override it, forcing it off for a closed slot.
                    validateButton();

                    if (timeSlot.closed) {
                        spinnerTime.setWarningMode();
                        btnContinue.setEnabled(false);

                        //Check for message
                        for (DiningVenueTimeslotResponse.Data.ClosedOut closedObj : listCLosedOuts) {
                            // The first closed-out whose id matches, ignoring case, supplies the
                            // warning text. Without a match, no warning text is shown and the
                            // button stays off.
                            if (timeSlot.closedId.equalsIgnoreCase(closedObj.id)) {
                                txtWarning.setVisibility(View.VISIBLE);
                                txtWarning.setText(closedObj.message);
                                btnContinue.setEnabled(false);
                                break;
                            }
                        }

                    } else {
                        //Check for placeholder time
                        List items = spinnerTime.getItems();
                        if(items != null && !items.isEmpty()) {
                            String value = (String) items.get(position);
                            if (!getResources().getString(R.string.reservation_dining_time_dropdown_placeholder).equalsIgnoreCase(
                                    value)) {
                                btnContinue.setEnabled(true);
                            } else {
                                btnContinue.setEnabled(false);
                            }
                        }

                        spinnerTime.setDefaultMode();
                        txtWarning.setVisibility(View.GONE);
                    }
                } else {
                    // At position 0, validateButton decides by comparing the selected text with
                    // the placeholder.
                    validateButton();
                }
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gotoReservationDiningTimeOffers();

            }
        });
    }

    /**
     * Enables continue unless the selected time text matches the time placeholder, ignoring case.
     * With no time items, the button keeps its current state.
     */
    private void validateButton() {
        //Check for placeholder time
        if (spinnerTime != null) {
            List items = spinnerTime.getItems();
            if(items != null && !items.isEmpty()) {
                String value = (String) items.get(spinnerTime.getSelectedIndex());
                if (!getResources().getString(R.string.reservation_dining_time_dropdown_placeholder).equalsIgnoreCase(
                        value)) {
                    btnContinue.setEnabled(true);
                } else {
                    btnContinue.setEnabled(false);
                }
            }
        }
    }

    /**
     * Copies the selected time, party size and picker date into the model, then chooses the next
     * screen.
     */
    private void gotoReservationDiningTimeOffers() {

        if(spinnerTime != null) {
            List items = spinnerTime.getItems();
            if(items != null && !items.isEmpty()) {
                int pos = spinnerTime.getSelectedIndex();
                String value = (String) items.get(pos);
                model.reservationTime = value;
            }
        }

        if(spinnerGuestSize != null) {
            List items = spinnerGuestSize.getItems();
            if(items != null && !items.isEmpty()) {
                int pos = spinnerGuestSize.getSelectedIndex();
                Integer value = (Integer) items.get(pos);
                model.reservationPax = value;
            }
        }

        if(datePicker != null) {
            String value = datePicker.getText();
            // The today placeholder is replaced by today's display-format date, so the model never
            // carries the placeholder text.
            if(getResources().getString(R.string.inroom_dining_cart_date_today_dropdown_placeholder).equalsIgnoreCase(value)) {
                value = formatDisplayDate(new Date());
            }

            model.reservationDate = value;
        }

        // Until a timeslot response has arrived, pressing continue does nothing.
        if (responseData != null) {
            model.diningTimeslotData = responseData;
            model.venueOfferId = venueOfferId;
            model.isResdiary = isResdiary;
            // When isResdiary is set and the promotion list holds at most one entry, the offers
            // screen is skipped. A null promotion list goes to the offers screen. Without
            // isResdiary, guest details always opens next.
            if (isResdiary) {
                if (responseData.promotion != null && responseData.promotion.size() <= 1) {
                    gotoReservationGuestDetails(model);
                } else {
                    gotoReservationTimeOffers(model);
                }
            } else {
                gotoReservationGuestDetails(model);
            }
        }
    }

    private void gotoReservationTimeOffers(ReservationDiningModel model) {
        Intent intent = new Intent(this, ReservationDiningTimeOffersActivity.class);
        intent.putExtra(Constants.RESERVATION_DINING_KEY, model);
        startActivity(intent);
    }

    private void gotoReservationGuestDetails(ReservationDiningModel model) {
        Intent intent = new Intent(this, ReservationDiningGuestActivity.class);
        intent.putExtra(Constants.RESERVATION_DINING_KEY, model);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen; the event still goes on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(ReservationContract.Presenter presenter) {
        this.reservationPresenter = (ReservationPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onGeneralError(String Title, String Desc) {
        // Title carries an error code. A null code or any code other than the two below is
        // ignored.
        if (Title == null) {
            return;
        }
        switch (Title) {
            case "900000":
                // The dialog is created only when none is cached. After either code has created
                // one, later errors of either code create nothing new.
                if (calroliaAlertDialog == null) {
                    calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, false);
                }
                break;

            case "900001":
                if (calroliaAlertDialog == null) {
                    calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, false);
                }
                break;

        }
    }

    @Override
    public void showReservationError(String desc) {

    }

    @Override
    public void onGetDiningSetupSuccess(DiningSetupResponse obj) {
        // The guest spinner is enabled even when the response is null; in that case it has no new
        // items.
        spinnerGuestSize.setDefaultMode();
        spinnerGuestSize.setEnabled(true);

        if (obj != null) {
            model.reservationTos = obj.data.TermsAndConditions;
            bookingLimit = obj.data.AcceptBookingsDaysInAdvance;

            ArrayList<Integer> list = new ArrayList<>();

            int minSize = obj.data.MinOnlinePartySize;
            int maxSize = obj.data.MaxOnlinePartySize;

            // Builds the inclusive party-size range. For example, min 2 and max 6 gives [2, 3, 4,
            // 5, 6], and a min above the max gives an empty list.
            for (int x = minSize; x <= maxSize; x++) {
                list.add(x);
            }

            spinnerGuestSize.setItems(list);

            // When the smallest party size is 1 or less and a second entry exists, it is preselected. For
            // example, min 1 and max 8 gives [1..8], and index 1 selects 2 guests.
            if (list.size() > 1 && list.get(0) <=1) {
                spinnerGuestSize.setSelectedIndex(1);
            }
        }
    }

    @Override
    public void onGetDiningMonthAvailSuccess(DiningMonthAvailResponse obj) {

        datePicker.setDefaultMode();
        datePicker.setText(getResources().getString(R.string.reservation_dining_time_dropdown_placeholder));
        datePicker.setEnabled(true);

        // On an empty or missing response the picker is enabled but no date chooser is created.
        if (obj == null || obj.data == null || obj.data.isEmpty()) {
            return;
        }
        Date date = null;

        //Check earliest next available
        for(int x=0; x< obj.data.size() ; x++) {
            if(obj.data.get(x).available) {
                date = parseServerDate(obj.data.get(x).date);
                break;
            }
        }

        if (date != null) {
            // Today is shown as the today placeholder, which the date readers elsewhere turn back
            // into now; other dates use the display format.
            if (DateUtils.isToday(date.getTime())) {
                datePicker.setText(getResources().getString(R.string.inroom_dining_cart_date_today_dropdown_placeholder));
            } else {
                datePicker.setText(formatDisplayDate(date));
            }
        }

        //Set current list
        dialogDateChooser = new DialogDateChooser(this, obj, new DateListener());

        //Pax
        int pax = 2;

        if(spinnerGuestSize != null) {
            List items = spinnerGuestSize.getItems();
            if(items != null && !items.isEmpty()) {
                int pos = spinnerGuestSize.getSelectedIndex();
                pax = (Integer) items.get(pos);
            }
        }

        // Timeslots are requested only when an available date was found.
        if (date != null) {
            getDiningTimeslot(venueId, formatServerDate(date), pax + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores a time stored under "time_offers_time" when this screen is shown again. The
        // stored text must equal a spinner item exactly; otherwise the selection is left
        // unchanged.
        String time = SharedPref.read("time_offers_time", null);

        if (time != null) {
            if (spinnerTime != null) {
                List items = spinnerTime.getItems();
                if(items != null && !items.isEmpty()) {
                    int position = items.indexOf(time);
                    if(position >= 0) {
                        spinnerTime.setSelectedIndex(position);
                    }
                }
            }
        }
    }

    @Override
    public void loadDetailRes(DetailReservationResponse obj) {

    }

    @Override
    public void onGetDiningTimeslotSuccess(DiningVenueTimeslotResponse obj) {
        // The spinner leaves loading mode and is enabled before the response is checked; the
        // no-slot branch below disables it again.
        spinnerTime.setDefaultMode();
        spinnerTime.setEnabled(true);

        if (obj != null && obj.data != null) {

            // Stored even when there are no slots, so continue can still use the latest response.
            responseData = obj.data;

            // Closed-outs are replaced on every timeslot response, and the lookup in the time
            // listener uses the first id match.
            listCLosedOuts.clear();
            // Closed-outs are replaced rather than merged, so lookups only see the latest
            // response.
            listCLosedOuts.addAll(obj.data.closedOuts);

            ArrayList<String> list = new ArrayList<>();
            if(obj.data.data != null && !obj.data.data.isEmpty()) {
                // Only the first DataTime group's slots are offered.
                DiningVenueTimeslotResponse.Data.DataTime data = obj.data.data.get(0);
                if(data.timeSlot != null && !data.timeSlot.isEmpty()) {
                    // Continue stays off until a real slot is picked. The placeholder added first
                    // keeps spinner position p lined up with listTimeslot index p - 1.
                    btnContinue.setEnabled(false);
                    //Add placeholder time
                    list.add(getResources().getString(R.string.reservation_dining_time_dropdown_placeholder));
                    listTimeslot.clear();
                    listTimeslot.addAll(data.timeSlot);
                    for (DiningVenueTimeslotResponse.Data.DataTime.TimeSlot timeSlot : data.timeSlot) {
                        list.add(timeSlot.time);
                    }

                    txtWarning.setVisibility(View.GONE);
                    spinnerTime.setItems(list);
                } else {
                    // With no slots, a warning and a single "no available" entry are shown, and
                    // the spinner is disabled.
                    txtWarning.setVisibility(View.VISIBLE);
                    txtWarning.setText(getResources().getString(R.string.reservation_dining_no_available_booking_time_info));
                    spinnerTime.setWarningMode();
                    spinnerTime.setItems(new String[]{getResources().getString(R.string.reservation_dining_no_available_booking_time)});
                    spinnerTime.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse obj) {

    }

    @Override
    public void onGetContactUsSuccess(GetContactUsResponse obj) {

    }

    @Override
    public void onSendContactUsSuccess(ContactUsBajoParams params, GeneralResponse obj) {

    }

    @Override
    public void onGetOperatingHoursSuccess(OpeningHoursResponse obj) {

    }

    @Override
    public void onGetOperatingHoursSpaSuccess(OpeningHoursSpaResponse obj) {

    }

    @Override
    public void onReservationSuccess(String transactionId, String transactionType, String id) {

    }

    /**
     * Does nothing until an availability response has created the chooser. Otherwise it opens the
     * chooser at the shown date, passing the month, year, party size and booking limit.
     */
    private void gotoDatePicker() {
        if (dialogDateChooser != null) {
            //Date
            Date date;
            if (datePicker != null) {
                String dateString = datePicker.getText();
                if (getResources().getString(R.string.inroom_dining_cart_date_today_dropdown_placeholder).equalsIgnoreCase(
                        dateString)) {
                    date = new Date();

                } else {
                    date = parseDisplayDate(dateString);
                }
            } else {
                date = new Date();
            }

            //Convert
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int month = cal.get(Calendar.MONTH) + 1;  //Add 1 since Jan = 0
            int year = cal.get(Calendar.YEAR);

            //Pax
            int pax = 2;

            // Party size defaults to 2 when the guest spinner has no items.
            if(spinnerGuestSize != null) {
                List items = spinnerGuestSize.getItems();
                if(items != null && !items.isEmpty()) {
                    int pos = spinnerGuestSize.getSelectedIndex();
                    pax = (Integer) items.get(pos);
                }
            }

            DiningMonthAvailParams params = new DiningMonthAvailParams();
            params.venueId = venueId;
            params.month = month + "";
            params.year = year + "";
            params.pax = pax + "";

            dialogDateChooser.selectDate(date, params, bookingLimit);
            dialogDateChooser.showDialog();
        }
    }

    private String getCurrentDate() {
        // The same "yyyy-MM-dd" form that formatServerDate produces for server requests.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return dateFormat.format(new Date());
    }

    private String formatDisplayDate(Date date) {
        // Display format with the full month name in the default locale. parseDisplayDate must
        // use the same pattern to read it back.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        return dateFormat.format(date);
    }

    /**
     * Locale.US keeps the digits in ASCII form whatever the device locale is, matching
     * getCurrentDate.
     */
    private String formatServerDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return dateFormat.format(date);
    }

    /**
     * Returns null if the text cannot be parsed; the availability callback then treats that entry
     * as giving no date.
     */
    private Date parseServerDate(String strDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Falls back to now on a parse failure, so callers always get a date.
     */
    private Date parseDisplayDate(String strDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");

        Date date = null;
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * The guest spinner stays disabled until onGetDiningSetupSuccess enables it and loads the
     * party-size range.
     */
    private void getDiningSetup(String venueId, String date) {
        DiningSetupParams params = new DiningSetupParams();
        params.venueId = venueId;
        params.date = date;

        spinnerGuestSize.setLoadingMode();
        spinnerGuestSize.setEnabled(false);

        reservationPresenter.getDiningSetup(params);
    }

    /**
     * The picker stays disabled until onGetDiningMonthAvailSuccess re-enables it.
     */
    private void getDiningMonthAvailability(String venueId, String month, String year, String pax) {
        DiningMonthAvailParams params = new DiningMonthAvailParams();
        params.venueId = venueId;
        params.month = month;
        params.year = year;
        params.pax = pax;

        datePicker.setLoadingMode();
        datePicker.setEnabled(false);

        reservationPresenter.getDiningMonthAvail(params);
    }

    /**
     * Clears the old times first, so slots for the previous date or party size cannot be picked
     * while the new request is pending.
     */
    private void getDiningTimeslot(String venueId, String date, String pax) {
        DiningVenueTimeslotParams params = new DiningVenueTimeslotParams();
        params.venueId = venueId;
        params.date = date;
        params.pax = pax;

        spinnerTime.setItems(new ArrayList<String>());
        spinnerTime.setLoadingMode();
        spinnerTime.setEnabled(false);

        reservationPresenter.getDiningTimeslot(params);
    }

    /**
     * Receives the date picked in the chooser. It shows the date, then requests the setup
     * (party-size range, limit and terms) and the timeslots for that date.
     */
    private class DateListener implements DialogDateChooser.DialogListener {

        @Override
        public void onDateSelected(Date date) {

            if (DateUtils.isToday(date.getTime())) {
                datePicker.setText(getResources().getString(R.string.inroom_dining_cart_date_today_dropdown_placeholder));
            } else {
                datePicker.setText(formatDisplayDate(date));
            }

            //Pax
            int pax = 2;

            // Party size is read before getDiningSetup puts the guest spinner into loading mode;
            // it defaults to 2 when there are no items.
            if(spinnerGuestSize != null) {
                List items = spinnerGuestSize.getItems();
                if(items != null && !items.isEmpty()) {
                    int pos = spinnerGuestSize.getSelectedIndex();
                    pax = (Integer) items.get(pos);
                }
            }

            getDiningSetup(venueId, formatServerDate(date));
            getDiningTimeslot(venueId, formatServerDate(date), pax + "");
        }
    }
}
