/*
 * Lets a guest book a table or an activity slot at one venue and then opens the chat screen for
 * that booking. Intent extras set the venue, its type, an optional offer and the opening-hours
 * type. getIDs wires the form and asks the presenter for opening hours, and onCreate asks for the
 * guest's rooms. onGetOperatingHoursSuccess turns each answer into a map from date to the slots
 * still ahead and fills the time spinner. The shared openingHoursParams is reused by every later
 * date or party-size lookup, and checkConfirmButton gates the confirm button after each change.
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
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.HotelExperience;
import com.calrolia.mobile.data.source.local.generated.HotelPools;
import com.calrolia.mobile.data.source.local.generated.MappingActivityCategories;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;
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
 * Implements the reservation contract's View, so the presenter calls back into the on...Success,
 * loading and error methods here. It also listens for connectivity changes, which can turn the
 * confirm button off while offline.
 */
public class ReservationDiningExperienceActivity extends BaseActivity implements ReservationContract.View, InternetConnectivityListener {

    private Toolbar toolbar;
    /**
     * Kept as a field because the confirm listener and the opening-hours request both need it
     * after onCreate has returned.
     */
    private String venueId;
    /**
     * Compared with "pools" to choose between the pool lookup and the experience lookup when
     * sizing the party fields.
     */
    private String venueType;
    private CalroliaSpinner spinnerRestaurant;
    private CalroliaSpinner spinnerRoom;
    private CalroliaDatePicker datePicker;
    private CalroliaSpinner spinnerTime;
    private CalroliaEditText edittextYourHotel;
    private CalroliaTextArea textAreaNote;
    private Button btnConfirm;
    private CalroliaAlertDialog calroliaAlertDialog;
    private TextView txtPerson;
    private CalroliaMinPlus personCounter;
    private TextView txtWarnDate;
    private CalroliaSpinner spinnerOption;
    private TextView txtAdult;
    private TextView txtChildren;
    private View separatorAdult;
    private CalroliaMinPlus adultCounter;
    private CalroliaMinPlus childCounter;

    private ProgressDialog progress;
    private ReservationPresenter reservationPresenter;

    private ArrayList<SelectRoomResponse.Data> responseRoom;
    /**
     * Compared with Constants.TYPE_EXPERIENCE_OPENING to tell an activity booking from a dining
     * one, both in requests and in the warning text.
     */
    private String type;
    /**
     * Built once in getOpeningHours and then changed in place by checkTimes, so the venue, type
     * and offer fields set there carry into every later lookup.
     */
    private OpeningHoursParams openingHoursParams;
    /**
     * Replaced on each opening-hours answer, keyed by the yyyy-MM-dd strings the server returns,
     * holding only HH:mm slots not yet past.
     */
    private Map<String, ArrayList<String>> openingHours;
    /**
     * Room labels shown in the room spinner, in the same order as responseRoom with the "other
     * hotel" placeholder appended last.
     */
    private ArrayList<String> arrRoom;
    private ArrayList<String> arrDate;
    /**
     * Set true only at the end of onCreate, after getIDs has already sent the first hours request,
     * and cleared by the first answer handled after that.
     */
    private boolean isFirstTime = false;
    /**
     * Stays null for activity bookings, because getOpeningHours only loads it on the dining
     * branch; a non-empty reference key on it switches on party-size based slot lookups.
     */
    private HotelDining hotelDining;
    /**
     * When not null the form shows a spinner of the offer's valid dates instead of the free date
     * picker.
     */
    private String offersId;
    private CalroliaSpinner spinnerDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_dining_experience);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.dining_reservation_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        // The presenter gets this activity as its view, so every server answer below arrives
        // through the ReservationContract.View callbacks.
        reservationPresenter = new ReservationPresenter(ReservationRepository.getINSTANCE(ReservationLocalDataSource.getINSTANCE(this),
                ReservationServerDataSource.getINSTANCE(this)), this);

        //get intent
        Bundle extras = getIntent().getExtras();
        // Read straight from the extras, so the caller must start this screen with a bundle.
        venueId = extras.getString(Constants.VENUE_ID_KEY);
        offersId = extras.getString(Constants.OFFERS_ID_KEY);
        String venueName = extras.getString(Constants.VENUE_NAME_KEY);
        venueType = extras.getString(Constants.VENUE_TYPE_KEY);
        type = extras.getString(Constants.TYPE_KEY);

        getIDs(venueId, venueName);

        BaseParams baseParams = new BaseParams();
        // The rooms request carries empty base params; its answer fills the room spinner in
        // onGetRoomSuccess.
        reservationPresenter.getRoom(baseParams);
        isFirstTime = true;
    }

    /**
     * Builds the first opening-hours request from the venue, the type and the first candidate
     * date. For dining venues it loads hotelDining here, and if that record has a non-empty
     * reference key the request starts with pax "1", which matches the person counter's minimum.
     */
    private void getOpeningHours(ArrayList<String> arrDate) {
        openingHoursParams = new OpeningHoursParams();
        openingHoursParams.type = type;
        if (type.equalsIgnoreCase(Constants.TYPE_EXPERIENCE_OPENING)) {
            openingHoursParams.venue_id = venueId;
            // Activity bookings are sent with the fixed venue_type "activities", the same value
            // doReservation sends as activityType.
            openingHoursParams.venue_type = "activities";
        } else {
            hotelDining = HotelDiningEntityManager.getInstance(ReservationDiningExperienceActivity.this).getDiningById(venueId);
            openingHoursParams.venue_id = venueId;
        }
        if (hotelDining != null && hotelDining.getReference_key() != null && !"".equalsIgnoreCase(hotelDining.getReference_key())) {
            openingHoursParams.pax = "1";
        }
        if (offersId != null) {
            openingHoursParams.offers_id = offersId;
        }
        // The first entry of the offer's date list decides the first lookup; the "today" label
        // shown to the user is swapped for today's real yyyy-MM-dd string, because the server and
        // the openingHours map only know real dates.
        if (arrDate != null && !arrDate.isEmpty()) {
            String firstDate = arrDate.get(0);
            if (getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(firstDate)) {
                firstDate = setDateFormat(new Date());
            }
            openingHoursParams.date = firstDate;
        } else {
            // With no offer dates, such as the empty list passed for the free date picker, the
            // lookup starts from today.
            openingHoursParams.date = setDateFormat(new Date());
        }
        if (openingHoursParams != null) {
            reservationPresenter.getOpeningHours(openingHoursParams);
        }
    }

    /**
     * Looks up every view, sets counter limits and the starting visibility, picks the date
     * control, shows the adult/child or single-person fields, fills the category spinner and
     * attaches all listeners. It also sends the first opening-hours request, so it must run after
     * the intent fields have been read.
     */
    private void getIDs(String venueId, String venueName) {
        spinnerRestaurant = findViewById(R.id.spinner_restaurant);
        spinnerRoom = findViewById(R.id.spinner_room);
        datePicker = findViewById(R.id.date_picker);
        spinnerDate = findViewById(R.id.spinner_date);
        spinnerTime = findViewById(R.id.spinner_time);
        edittextYourHotel = findViewById(R.id.edittext_your_hotel);
        textAreaNote = findViewById(R.id.textarea_note);
        btnConfirm = findViewById(R.id.btn_confirm);
        txtPerson = findViewById(R.id.person);
        personCounter = findViewById(R.id.person_quantity);
        txtWarnDate = findViewById(R.id.txt_warning_date);
        spinnerOption = findViewById(R.id.spinner_option);
        txtAdult = findViewById(R.id.adult);
        txtChildren = findViewById(R.id.children);
        separatorAdult = findViewById(R.id.separator);
        adultCounter = findViewById(R.id.adult_quantity);
        childCounter = findViewById(R.id.children_quantity);
        // Adult bookings need at least one adult while children may be zero, so both counters
        // start at their minimums.
        adultCounter.setMinQuantity(1);
        adultCounter.setQuantity(1);
        childCounter.setMinQuantity(0);
        childCounter.setQuantity(0);
        layoutSnackbar = findViewById(R.id.layout_snackbar);
        txtSnackbar = findViewById(R.id.txt_info_snackbar);

        //initialize internetAvailabilityChecker singleton instance
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        // Registers this activity for connectivity callbacks; onDestroy removes it again.
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);

        txtWarnDate.setVisibility(View.GONE);
        // A single-person party ranges from 1 to 10.
        personCounter.setMinQuantity(1);
        personCounter.setMaxQuantity(10);
        spinnerRestaurant.setItems(new String[]{venueName});
        // The venue is fixed by the intent, so the restaurant spinner shows one name and cannot be
        // changed.
        spinnerRestaurant.setEnabled(false);
        arrRoom = new ArrayList<>();
        spinnerRoom.setItems(arrRoom);
        // Starts empty and locked until onGetRoomSuccess supplies the rooms.
        spinnerRoom.setEnabled(false);
        spinnerOption.setVisibility(View.GONE);
        txtAdult.setVisibility(View.GONE);
        txtChildren.setVisibility(View.GONE);
        separatorAdult.setVisibility(View.GONE);
        adultCounter.setVisibility(View.GONE);
        childCounter.setVisibility(View.GONE);
        if (offersId != null) {
            datePicker.setVisibility(View.GONE);
            spinnerDate.setVisibility(View.VISIBLE);
            OffersOffers offerById = OffersEntityManager.getInstance(this).getOffersById(offersId);
            if (offerById != null && offerById.getValid_on_dates() != null) {
                String valid_on_dates = offerById.getValid_on_dates();
                // The offer's valid dates are stored as one bracketed string joined by '#', so
                // "[a#b#c]" becomes the three entries a, b and c before filtering.
                valid_on_dates = valid_on_dates.replace("[", "").replace("]", "");
                String[] split = valid_on_dates.split("#");
                ArrayList<String> arrayList = filterDates(split);
                // Only dates from today on survive filterDates; if any do, the first one drives
                // the first hours lookup.
                if (arrayList != null && !arrayList.isEmpty()) {
                    spinnerDate.setItems(arrayList);
                    getOpeningHours(arrayList);
                } else {
                    spinnerDate.setEnabled(false);
                    spinnerTime.setEnabled(false);
                    spinnerDate.setItems(new String[]{getString(R.string.offers_reservation_no_valid_date)});
                    spinnerDate.setWarningMode();
                }
            } else {
                spinnerDate.setEnabled(false);
                spinnerTime.setEnabled(false);
                spinnerDate.setItems(new String[]{getString(R.string.offers_reservation_no_valid_date)});
                spinnerDate.setWarningMode();
            }
        } else {
            getOpeningHours(new ArrayList<String>());
            spinnerDate.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
        }
        // Pools and other experiences are read from different tables, but both use the same "1"
        // flag to choose separate adult and child counters over one person counter. If no record
        // is found, the defaults set above stay as they are.
        if ("pools".equalsIgnoreCase(venueType)) {
            HotelPools poolsById = HotelExperienceEntityManager.getInstance(ReservationDiningExperienceActivity.this).getPoolsById(venueId);
            if (poolsById != null) {
                if ("1".equalsIgnoreCase(poolsById.getIs_adult_and_child())) {
                    txtAdult.setVisibility(View.VISIBLE);
                    txtChildren.setVisibility(View.VISIBLE);
                    separatorAdult.setVisibility(View.VISIBLE);
                    adultCounter.setVisibility(View.VISIBLE);
                    childCounter.setVisibility(View.VISIBLE);
                    txtPerson.setVisibility(View.GONE);
                    personCounter.setVisibility(View.GONE);
                } else {
                    txtAdult.setVisibility(View.GONE);
                    txtChildren.setVisibility(View.GONE);
                    separatorAdult.setVisibility(View.GONE);
                    adultCounter.setVisibility(View.GONE);
                    childCounter.setVisibility(View.GONE);
                    txtPerson.setVisibility(View.VISIBLE);
                    personCounter.setVisibility(View.VISIBLE);
                }
            }
        } else {
            HotelExperience experienceById = HotelExperienceEntityManager.getInstance(ReservationDiningExperienceActivity.this).getExperienceById(venueId, venueType);
            if (experienceById != null) {
                if ("1".equalsIgnoreCase(experienceById.getIs_adult_and_child())) {
                    txtAdult.setVisibility(View.VISIBLE);
                    txtChildren.setVisibility(View.VISIBLE);
                    separatorAdult.setVisibility(View.VISIBLE);
                    adultCounter.setVisibility(View.VISIBLE);
                    childCounter.setVisibility(View.VISIBLE);
                    txtPerson.setVisibility(View.GONE);
                    personCounter.setVisibility(View.GONE);
                } else {
                    txtAdult.setVisibility(View.GONE);
                    txtChildren.setVisibility(View.GONE);
                    separatorAdult.setVisibility(View.GONE);
                    adultCounter.setVisibility(View.GONE);
                    childCounter.setVisibility(View.GONE);
                    txtPerson.setVisibility(View.VISIBLE);
                    personCounter.setVisibility(View.VISIBLE);
                }
            }
        }
        // Categories for this venue come from a local mapping table; the spinner lists their names
        // in query order, which doReservation relies on when it maps the selected index back to an
        // id.
        ArrayList<MappingActivityCategories> data = HotelExperienceEntityManager.getInstance(ReservationDiningExperienceActivity.this).getActivityCategories(venueId, venueType);
        if (data != null && !data.isEmpty()) {
            spinnerOption.setVisibility(View.VISIBLE);
            ArrayList<String> activityCategory = new ArrayList<>();
            for (MappingActivityCategories mappingActivityCategories : data) {
                activityCategory.add(mappingActivityCategories.getActivity_categories_name());
            }
            spinnerOption.setItems(activityCategory);
        } else {
            spinnerOption.setVisibility(View.GONE);
        }
        checkConfirmButton();
        // Shows the "other hotel" text field only when the placeholder row is picked, or when
        // there are no room labels at all, and then re-checks the button because that field's
        // visibility changes the rule.
        spinnerRoom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                if (arrRoom != null && !arrRoom.isEmpty()) {
                    String roomLabel = arrRoom.get(position);
                    String anOther = getResources().getString(R.string.spa_reservation_room_placeholder);
                    if (anOther.equalsIgnoreCase(roomLabel)) {
                        edittextYourHotel.setVisibility(View.VISIBLE);
                    } else {
                        edittextYourHotel.setVisibility(View.GONE);
                    }
                } else {
                    edittextYourHotel.setVisibility(View.VISIBLE);
                }
                checkConfirmButton();
            }
        });
        // For a dining venue with a reference key, the slots depend on party size, so any change
        // clears the time list and turns the button off. Nothing here requests hours again; the
        // next checkTimes call sends the new count as pax.
        personCounter.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                if (spinnerTime != null && hotelDining != null) {
                    if (hotelDining.getReference_key() != null && !"".equalsIgnoreCase(hotelDining.getReference_key())) {
                        ArrayList<String> time = new ArrayList<>();
                        spinnerTime.setItems(time);
                        spinnerTime.setEnabled(false);
                        btnConfirm.setEnabled(false);
                    }
                }
            }

            @Override
            public void onLimitReached() {

            }
        });
        // Each keystroke in the hotel field re-runs checkConfirmButton, so typing the first
        // character can turn the button on.
        edittextYourHotel.addTextChangeListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 0) {
                    btnConfirm.setEnabled(false);
                } else {
                    checkConfirmButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Offer dates are chosen from a fixed list; the "today" label is turned into today's real
        // date before the hours are fetched for it.
        spinnerDate.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                String date = spinnerDate.getItemsDate().get(position);
                if (getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(date)) {
                    date = setDateFormat(new Date());
                }
                checkTimes(date);
                checkConfirmButton();
            }
        });

        // The picker starts on the "today" label, which every reader below converts back to
        // today's real date.
        datePicker.setText(getString(R.string.room_service_cart_date_today_dropdown_placeholder));
        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDatePicker();
            }
        });

        // The venue id and type given to getIDs are passed on to doReservation.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReservation(venueId, venueType);
            }
        });
    }

    /**
     * Gathers the chosen date, time, party size, category, note and room into ReservationParams
     * and sends them through the presenter. The date comes from the offer spinner or the date
     * picker, and the "today" label is always swapped for today's real date first.
     */
    private void doReservation(String venueId, String venueType) {
        ReservationParams reservationParams = new ReservationParams();
        int selectedIndex = spinnerTime.getSelectedIndex();
        String date = null;
        if (offersId != null) {
            int selectedDate = spinnerDate.getSelectedIndex();
            List<String> itemsDate = spinnerDate.getItemsDate();
            if (itemsDate != null && !itemsDate.isEmpty()) {
                date = itemsDate.get(selectedDate);
                if (getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(date)) {
                    date = setDateFormat(new Date());
                }
            }
        } else {
            String text = datePicker.getText();
            if (getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(text)) {
                date = setDateFormat(new Date());
            } else {
                date = datePicker.getText();
            }
        }

        String time = (String) spinnerTime.getItems().get(selectedIndex);
        // Joins the date and the HH:mm slot and adds seconds, so a "19:30" slot gives "yyyy-MM-dd
        // 19:30:00".
        String datetime = date + " " + time + ":00";
        if (offersId != null) {
            reservationParams.diningOfferId = offersId;
        }
        // Activity bookings send the venue as an activity id with type "activities"; dining
        // bookings send it as venueId.
        if (type.equalsIgnoreCase(Constants.TYPE_EXPERIENCE_OPENING)) {
            reservationParams.activityId = venueId;
            reservationParams.activityType = "activities";
        } else {
            reservationParams.venueId = venueId;
        }
        // The category list is queried again in the same order as the spinner items, so the
        // selected index points to the matching id.
        ArrayList<MappingActivityCategories> data = HotelExperienceEntityManager.getInstance(ReservationDiningExperienceActivity.this).getActivityCategories(venueId, venueType);
        if (data != null && !data.isEmpty()) {
            MappingActivityCategories mappingActivityCategories = data.get(spinnerOption.getSelectedIndex());
            reservationParams.activityCategoryId = mappingActivityCategories.getActivity_categories_id();
        }
        reservationParams.deliveryAt = datetime;
        // The other-hotel text is sent only when the field is visible and not empty, so text left
        // behind after switching back to a real room is dropped.
        if (!"".equalsIgnoreCase(edittextYourHotel.getText()) && (edittextYourHotel.getVisibility() == View.VISIBLE)) {
            reservationParams.otherHotel = edittextYourHotel.getText();
        }

        // When separate counters are used, adult and child counts are sent and pax is set to "0";
        // otherwise the single person count goes in pax. If no pool or experience record is found,
        // no party size is set.
        if ("pools".equalsIgnoreCase(venueType)) {
            HotelPools poolsById = HotelExperienceEntityManager.getInstance(ReservationDiningExperienceActivity.this).getPoolsById(venueId);
            if (poolsById != null) {
                if ("1".equalsIgnoreCase(poolsById.getIs_adult_and_child())) {
                    int adultCount = adultCounter.getQuantity();
                    reservationParams.adultPax = "" + adultCount;
                    int childCount = childCounter.getQuantity();
                    reservationParams.childPax = "" + childCount;
                    reservationParams.pax = "0";
                } else {
                    int personCount = personCounter.getQuantity();
                    reservationParams.pax = "" + personCount;
                }
            }
        } else {
            HotelExperience experienceById = HotelExperienceEntityManager.getInstance(ReservationDiningExperienceActivity.this).getExperienceById(venueId, venueType);
            if (experienceById != null) {
                if ("1".equalsIgnoreCase(experienceById.getIs_adult_and_child())) {
                    int adultCount = adultCounter.getQuantity();
                    reservationParams.adultPax = "" + adultCount;
                    int childCount = childCounter.getQuantity();
                    reservationParams.childPax = "" + childCount;
                    reservationParams.pax = "0";
                } else {
                    int personCount = personCounter.getQuantity();
                    reservationParams.pax = "" + personCount;
                }
            }
        }
        if (!"".equalsIgnoreCase(textAreaNote.getText())) {
            reservationParams.note = textAreaNote.getText();
        }
        // Room rows come first in the same order as responseRoom and the placeholder is last, so a
        // non-placeholder index is always inside responseRoom.
        int selectedRoom = spinnerRoom.getSelectedIndex();
        List<String> items = spinnerRoom.getItems();
        if (items != null && !items.isEmpty()) {
            String roomLabel = items.get(selectedRoom);
            String anOther = getResources().getString(R.string.spa_reservation_room_placeholder);
            if (!anOther.equalsIgnoreCase(roomLabel)) {
                if (responseRoom != null && !responseRoom.isEmpty()) {
                    SelectRoomResponse.Data room = responseRoom.get(selectedRoom);
                    reservationParams.accommodationReservationRoomId = room.id;
                }
            }
        }

        reservationPresenter.doReservation(reservationParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns the confirm button off while a request runs, so it cannot be tapped twice; the dialog
     * also cannot be cancelled.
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
     * Turns the button back on directly rather than through checkConfirmButton.
     */
    @Override
    public void hideLoadingDialog() {
        btnConfirm.setEnabled(true);
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void loadDetailRes(DetailReservationResponse response) {

    }

    /**
     * A new date list and map are built for each answer, and warning styles are cleared before
     * they are filled. The first answer after onCreate goes to initDateTime, which may step to the
     * next date; later answers go to adjustDateTime, which only shows a warning.
     */
    @Override
    public void onGetOperatingHoursSuccess(OpeningHoursResponse response) {
        if (response != null) {
            openingHours = new HashMap<>();
            arrDate = new ArrayList<>();
            defaultMode();
            if (!response.data.isEmpty()) {
                for (OpeningHoursResponse.Data day : response.data) {
                    arrDate.add(day.date);
                    filterOperatingHours(day.date, day.time);
                }
            }
            if (isFirstTime) {
                isFirstTime = false;
                initDateTime();
            } else {
                adjustDateTime();
            }
        } else {
            // A null answer clears the times, and locks the date spinner only when it has no
            // items, which is always the case in date-picker mode because that spinner is never
            // filled there.
            ArrayList<String> time = new ArrayList<>();
            spinnerTime.setEnabled(false);
            spinnerTime.setItems(time);
            List<String> itemsDate = spinnerDate.getItemsDate();
            if (itemsDate == null || itemsDate.isEmpty()) {
                spinnerDate.setEnabled(false);
                spinnerDate.setItems(time);
            }
            checkConfirmButton();
        }
    }

    /**
     * The room labels are rebuilt from scratch with the placeholder always last. An empty room
     * list leaves only the placeholder, so the spinner is locked and the other-hotel field is
     * shown.
     */
    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
        if (response != null) {
            arrRoom = new ArrayList<>();
            responseRoom = new ArrayList<>();
            if (response.data == null || response.data.isEmpty()) {
                arrRoom.add(getResources().getString(R.string.spa_reservation_room_placeholder));
                spinnerRoom.setEnabled(false);
                edittextYourHotel.setVisibility(View.VISIBLE);
            } else {
                for (SelectRoomResponse.Data room : response.data) {
                    arrRoom.add(room.roomNumber);
                    responseRoom.add(room);
                }
                arrRoom.add(getResources().getString(R.string.spa_reservation_room_placeholder));
                spinnerRoom.setEnabled(true);
                edittextYourHotel.setVisibility(View.GONE);
            }
            spinnerRoom.setItems(arrRoom);
        }
    }

    /**
     * Runs on the first hours answer. If the current date has slots, it fills the time spinner; if
     * not, it moves one step ahead once, either to the next offer date or to the day after the
     * picker date, and asks for hours again.
     */
    private void initDateTime() {
        List<String> time = null;
        String date = null;
        if (offersId != null) {
            int selectedIndex = spinnerDate.getSelectedIndex();
            List<String> itemsDate = spinnerDate.getItemsDate();
            if (itemsDate != null && !itemsDate.isEmpty()) {
                String dates = itemsDate.get(selectedIndex);
                if (getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(dates)) {
                    dates = setDateFormat(new Date());
                }
                date = dates;
            }
        } else {
            String text = datePicker.getText();
            if (getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(text)) {
                date = setDateFormat(new Date());
            } else {
                date = datePicker.getText();
            }
        }
        if (date != null) {
            // The map key must be a real yyyy-MM-dd string, which is why the "today" label is
            // converted above.
            time = openingHours.get(date);
        }
        if (time != null && !time.isEmpty()) {
            spinnerTime.setEnabled(true);
            spinnerTime.setItems(time);
        } else {
            // No times on the first date: move on to the next date
            if (offersId != null) {
                int selectedIndex = spinnerDate.getSelectedIndex();
                List<String> itemsDate = spinnerDate.getItemsDate();
                if (itemsDate != null && !itemsDate.isEmpty()) {
                    // Offer mode only steps forward when a next entry exists; on the last offer
                    // date nothing more is requested.
                    int nextIndex = 1 + selectedIndex;
                    if (nextIndex < itemsDate.size()) {
                        String dates = itemsDate.get(nextIndex);
                        spinnerDate.setSelectedIndex(nextIndex);
                        checkTimes(dates);
                    }
                }
            } else {
                String text = datePicker.getText();
                String dates;
                if (getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(text)) {
                    // In picker mode the date moves one day ahead and the picker then shows a real
                    // date instead of the "today" label. Because isFirstTime is already cleared,
                    // the answer for the new date goes to adjustDateTime, so only one day is
                    // skipped.
                    dates = plusOneDay(setDateFormat(new Date()));
                } else {
                    dates = plusOneDay(datePicker.getText());
                }
                datePicker.setText(dates);
                checkTimes(dates);
            }
        }
        checkConfirmButton();
    }

    /**
     * Runs on every later hours answer and resolves the current date the same way as initDateTime.
     * If that date has no slots left, it shows the warning and empties the time spinner instead of
     * moving to another date.
     */
    private void adjustDateTime() {
        List<String> time = null;
        String date = null;
        if (offersId != null) {
            int selectedIndex = spinnerDate.getSelectedIndex();
            List<String> itemsDate = spinnerDate.getItemsDate();
            if (itemsDate != null && !itemsDate.isEmpty()) {
                String dates = itemsDate.get(selectedIndex);
                if (getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(dates)) {
                    dates = setDateFormat(new Date());
                }
                date = dates;
            }
        } else {
            String text = datePicker.getText();
            if (getString(R.string.room_service_cart_date_today_dropdown_placeholder).equalsIgnoreCase(text)) {
                date = setDateFormat(new Date());
            } else {
                date = datePicker.getText();
            }
        }
        if (date != null) {
            time = openingHours.get(date);
        }
        if (time != null && !time.isEmpty()) {
            spinnerTime.setEnabled(true);
            spinnerTime.setItems(time);
        } else {
            warningDate();
            ArrayList<String> items = new ArrayList<>();
            spinnerTime.setEnabled(false);
            spinnerTime.setItems(items);
        }
        checkConfirmButton();
    }


    @Override
    public void showReservationError(String msg) {
        // Shows the presenter's message with a single button that only closes the dialog.
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, msg);
        builder.setButtonPositive(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    @Override
    public void onGetContactUsSuccess(GetContactUsResponse response) {

    }

    @Override
    public void onSendContactUsSuccess(ContactUsBajoParams contactUsBajoParams, GeneralResponse response) {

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
    public void onGetOperatingHoursSpaSuccess(OpeningHoursSpaResponse response) {

    }

    /**
     * A successful booking hands its transaction details straight to the chat screen.
     */
    @Override
    public void onReservationSuccess(String transactionId, String transactionType, String id) {
        gotoChat(transactionId, transactionType, id);
    }

    @Override
    public void setPresenter(ReservationContract.Presenter presenter) {
        this.reservationPresenter = (ReservationPresenter) presenter;
    }

    /**
     * Picks the error dialog by code. The first two codes open a dialog through AppUtils on each
     * call; the last two go through the guarded helpers below with doFinish set to true; any other
     * code or a null code shows nothing.
     */
    @Override
    public void onGeneralError(String errorCode, String message) {
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
                case "900002":
                    createGeneralErrorDialog(true);
                    break;
                case "900003":
                    createNoConnectionErrorDialog(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Once a dialog is stored in calroliaAlertDialog it is kept, so later errors with these codes do
     * not open another dialog.
     */
    private void createGeneralErrorDialog(boolean doFinish) {
        if (calroliaAlertDialog == null) {
            calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, doFinish);
        }
    }

    /**
     * Shares calroliaAlertDialog with createGeneralErrorDialog, so whichever of the two opens
     * first stops both from opening again.
     */
    private void createNoConnectionErrorDialog(boolean doFinish) {
        if (calroliaAlertDialog == null) {
            calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, doFinish);
        }
    }

    private void goToDatePicker() {
        Intent intent = new Intent(this, SingleDatePickerActivity.class);
        // Request code 1 is the one onActivityResult checks for the picked date.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                long value = data.getLongExtra("selected_date", -1L);
                Date date = new Date(value);
                if (DateUtils.isToday(date.getTime())) {
                    datePicker.setText(getString(R.string.room_service_cart_date_today_dropdown_placeholder));
                } else {
                    datePicker.setText(setDateFormat(date));
                }
                checkTimes(setDateFormat(date));
            }
            checkConfirmButton();
        }
    }

    /**
     * Re-asks for opening hours for one date with the shared params. For dining venues with a
     * reference key it first copies the current person count into pax, so the slots match the
     * party size.
     */
    private void checkTimes(String date) {
        spinnerRestaurant.setEnabled(false);
        if (hotelDining != null) {
            if (hotelDining.getReference_key() != null && !"".equalsIgnoreCase(hotelDining.getReference_key())) {
                if (personCounter != null) {
                    int personCount = personCounter.getQuantity();
                    openingHoursParams.pax = "" + personCount;
                }
            }
        }
        openingHoursParams.date = date;
        if (openingHoursParams != null) {
            reservationPresenter.getOpeningHours(openingHoursParams);
        }
    }

    /**
     * A new formatter is made on each call, with US digits in the default time zone, so dates match
     * the server's yyyy-MM-dd keys.
     */
    private String setDateFormat(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return df.format(date);
    }

    /**
     * Builds the list of slots for one day that are still ahead of now and stores it under that
     * date in openingHours. Each "HH:mm" slot is joined to the date and parsed; a slot equal to
     * the current minute is kept, an earlier one is dropped, and an unparseable slot is skipped.
     * When time is null the date gets no map entry, so lookups for it return null.
     */
    private void filterOperatingHours(String date, String[] time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm", Locale.US);
        Date parsed = null;
        ArrayList<String> listTime = new ArrayList<>();

        if (time != null) {
            for (int i = 0; i < time.length; i++) {
                String slot = time[i];
                String dateTime = date + " " + slot;
                try {
                    parsed = sdf.parse(dateTime);

                    Date now = new Date();
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(now);
                    Date currentTime = instance.getTime();
                    if (!currentTime.after(parsed)) {
                        listTime.add(sdf2.format(parsed));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            openingHours.put(date, listTime);
        }
    }

    /**
     * Keeps the offer dates that are today or later, in input order. A date matching today's
     * formatted string is replaced by the "today" label. A future date, parsed at midnight, is
     * still after now and is kept as yyyy-MM-dd; past or unparseable entries are dropped. A null
     * array gives null.
     */
    private ArrayList<String> filterDates(String[] time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date parsed = null;
        ArrayList<String> listTime = new ArrayList<>();

        if (time != null) {
            for (int i = 0; i < time.length; i++) {
                String dateTime = time[i];
                try {
                    parsed = sdf.parse(dateTime);
                    Date now = new Date();
                    String parsedDay = sdf.format(parsed);
                    String today = sdf.format(now);
                    if (today.equals(parsedDay) || !now.after(parsed)) {
                        if (today.equals(parsedDay)) {
                            listTime.add(getString(R.string.room_service_cart_date_today_dropdown_placeholder));
                        } else {
                            listTime.add(parsedDay);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return listTime;
        }
        return null;
    }


    /**
     * The button is on only when there is at least one time slot, and the other-hotel field is
     * either hidden or filled in. Every change to rooms, dates, times, text or connectivity calls
     * this to keep that rule.
     */
    private void checkConfirmButton() {
        if (((edittextYourHotel.getVisibility() != View.GONE) && "".equalsIgnoreCase(edittextYourHotel.getText())) || (spinnerTime.getItems() == null) || (spinnerTime.getItems().isEmpty())) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    /**
     * Clears warning styles on both date controls and hides the warning text before a new hours
     * answer is applied.
     */
    private void defaultMode() {
        if (spinnerDate != null) {
            spinnerDate.setDefaultMode();
        }
        if (txtWarnDate != null) {
            txtWarnDate.setVisibility(View.GONE);
        }
        if (datePicker != null) {
            datePicker.setDefaultMode();
        }
    }

    /**
     * Marks both date controls as warned and picks the message by mode: offer bookings first, then
     * activity against dining by the type extra.
     */
    private void warningDate() {
        if (spinnerDate != null) {
            spinnerDate.setWarningMode();
        }
        if (txtWarnDate != null) {
            txtWarnDate.setVisibility(View.VISIBLE);
            if (offersId != null) {
                txtWarnDate.setText(getString(R.string.offers_reservation_no_time_available));
            } else {
                if (type.equalsIgnoreCase(Constants.TYPE_EXPERIENCE_OPENING)) {
                    txtWarnDate.setText(getString(R.string.activity_reservation_no_time_available));
                } else {
                    txtWarnDate.setText(getString(R.string.dining_reservation_no_time_available));
                }
            }
        }
        if (datePicker != null) {
            datePicker.setWarningMode();
        }
    }

    /**
     * Opens the chat screen for the new booking with the guest's name and email and the chosen
     * room's number and property location. These stay null when the placeholder row is chosen or
     * no guest is stored. This screen finishes, so going back does not return to the filled form.
     */
    private void gotoChat(String transactionId, String transactionType, String messageId) {
        int selectedRoom = spinnerRoom.getSelectedIndex();
        String roomNumber = null;
        String propertyLocation = null;
        String propertyLocationId = null;
        String guestName = null;
        String guestEmail = null;
        List<String> items = spinnerRoom.getItems();
        if (items != null && !items.isEmpty()) {
            String room = items.get(selectedRoom);
            String other = getResources().getString(R.string.spa_reservation_room_placeholder);
            if (other.equalsIgnoreCase(room)) {
                roomNumber = null;
                propertyLocation = null;
                propertyLocationId = null;
            } else if (responseRoom != null && !responseRoom.isEmpty()) {
                SelectRoomResponse.Data data = responseRoom.get(selectedRoom);
                roomNumber = data.roomNumber;
                propertyLocation = data.propertyLocationName;
                propertyLocationId = data.propertyLocationId;
            }
        }
        Guest guest = GuestEntityManager.getInstance(this).getGuest();
        if (guest != null) {
            guestName = guest.getFullname();
            guestEmail = guest.getEmail();
        }
        Intent intentChat = new Intent(this, ChatActivity.class);
        intentChat.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
        intentChat.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
        intentChat.putExtra(Constants.GUEST_NAME_KEY, guestName);
        intentChat.putExtra(Constants.GUEST_EMAIL_KEY, guestEmail);
        intentChat.putExtra(Constants.PROPERTY_LOCATION_KEY, propertyLocation);
        intentChat.putExtra(Constants.PROPERTY_LOCATION_ID_KEY, propertyLocationId);
        intentChat.putExtra(Constants.ROOM_NUMBER_KEY, roomNumber);
        intentChat.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_RECEIPT");
        intentChat.putExtra(Constants.ID_KEY, messageId);

        startActivity(intentChat);
        finish();
    }

    /**
     * Adds one calendar day to a yyyy-MM-dd string; Calendar carries month and year ends over, so
     * the last day of a month becomes the first of the next.
     */
    private String plusOneDay(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** ============Internet Connectivity handler================ **/

    private RelativeLayout layoutSnackbar;
    /**
     * Singleton obtained in getIDs; its listener must be removed in onDestroy.
     */
    private InternetAvailabilityChecker mInternetAvailabilityChecker;
    private TextView txtSnackbar;

    /**
     * Going back online hides the banner and re-applies the normal button rule; going offline
     * shows the banner and forces the button off.
     */
    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            AnimationUtils.slideOutToTop(layoutSnackbar);
            checkConfirmButton();
        } else {
            showSnackbarNoInternet();
            btnConfirm.setEnabled(false);
        }
    }

    public void showSnackbarNoInternet() {
        txtSnackbar.setText(getResources().getString(R.string.chat_room_no_connection));
        AnimationUtils.slideInFromTop(layoutSnackbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity so the checker no longer calls it after it is destroyed.
        mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
    }
}
