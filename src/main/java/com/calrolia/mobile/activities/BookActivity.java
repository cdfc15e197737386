/*
 * Drives a hotel booking form: it asks the presenter for properties, fills a hotel spinner with
 * the bookable ones, and keeps the room, adult and children spinners within limits tied to the
 * chosen hotel and room count. Arrival and departure dates live both in Date fields and as
 * MM/dd/yyyy text on the date pickers. They are edited through a range-picker activity whose
 * result comes back with request code 1. Pressing book, back or the home arrow all read the same
 * form values into BookingParams for analytics; only the book button sends them to the presenter,
 * whose booking URL opens in a web view.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.BookingContract;
import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.BookingRepository;
import com.calrolia.mobile.data.model.BookingParams;
import com.calrolia.mobile.data.model.ModifResReasonResponse;
import com.calrolia.mobile.data.model.ModifResResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ResChannelResponse;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.server.BookingServerDataSource;
import com.calrolia.mobile.presenter.BookingPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.views.CalroliaDatePicker;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.google.android.material.appbar.AppBarLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, BookingContract.View {

    /**
     * Watched for scroll offsets so the toolbar header shows only when the app bar is fully
     * collapsed.
     */
    private AppBarLayout               appBarLayout;
    private Toolbar                    toolbar;
    /**
     * Tracks whether the toolbar header is currently hidden, so onOffsetChanged changes visibility
     * only when the collapse state crosses the fully-collapsed mark.
     */
    private boolean                    isHideToolbarView = false;
    private CalroliaHeaderView            toolbarHeaderView;
    private CalroliaHeaderView            floatHeaderView;
    private CalroliaSpinner               spinnerHotel;
    private CalroliaSpinner               spinnerRoom;
    private CalroliaSpinner               spinnerAdults;
    private CalroliaSpinner               spinnerChildren;
    /**
     * Holds the bookable properties in spinner order without the placeholder, so hotel spinner
     * position p maps to arrProperty index p - 1.
     */
    private ArrayList<PropertyResponse.Data> arrProperty = new ArrayList<>();
    private BookingPresenter bookingPresenter;
    private ProgressDialog   progress;
    private CalroliaEditText    txtPromoCode;
    private CalroliaPrimaryButton btnBooking;
    private CalroliaDatePicker    datePickerArrival;
    private CalroliaDatePicker    datePickerDeparture;
    /**
     * Source of truth for the dates handed to the range picker; the picker text is rewritten from
     * these in setArrivalDeparture.
     */
    private Date               arrivalDate;
    private Date               departureDate;
    /**
     * Property id passed in the launching intent, used by loadProperty to preselect that hotel.
     */
    private String             propertyId;
    private TextView txtReservationModification;
    private TextView btnReservationModification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The presenter gets this activity as its view, so property lists, loading state, errors
        // and the booking URL come back through the BookingContract.View methods below.
        bookingPresenter = new BookingPresenter(BookingRepository.getINSTANCE(BookingServerDataSource.getINSTANCE(this)), this);
        initView();
    }

    private void initView() {

        MatomoHelper.init(this).bookStayHotelPage();

        PropertyParams propertyParams = new PropertyParams();
        // An empty PropertyParams asks for the property list; the answer arrives later in
        // loadProperty.
        bookingPresenter.getProperty(propertyParams);

        txtReservationModification = (TextView) findViewById(R.id.txt_reservation_modification_text);
        btnReservationModification = (TextView) findViewById(R.id.txt_reservation_modification_button);

        toolbarHeaderView = (CalroliaHeaderView) findViewById(R.id.toolbar_header_view);
        floatHeaderView = (CalroliaHeaderView) findViewById(R.id.float_header_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        datePickerArrival = (CalroliaDatePicker) findViewById(R.id.date_picker_arrival);
        datePickerDeparture = (CalroliaDatePicker) findViewById(R.id.date_picker_departure);

        // Both fields start null on a fresh instance, so the defaults are today for arrival and
        // one day later for departure.
        if (arrivalDate == null) {
            arrivalDate = new Date();
        }

        if (departureDate == null) {
            departureDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(departureDate);

            // Calendar.DATE adds a calendar day, so a late-evening start still lands on the next
            // date.
            cal.add(Calendar.DATE, 1);
            departureDate = cal.getTime();
        }

        setArrivalDeparture(arrivalDate, departureDate);

        appBarLayout.addOnOffsetChangedListener(this);
        toolbarHeaderView.bindTo(getResources().getString(R.string.book_title));
        floatHeaderView.bindTo(getResources().getString(R.string.book_title));

        txtPromoCode = (CalroliaEditText) findViewById(R.id.txt_promo_code);

        spinnerHotel = (CalroliaSpinner) findViewById(R.id.spinner_hotel);
        spinnerRoom = (CalroliaSpinner) findViewById(R.id.spinner_room);
        spinnerAdults = (CalroliaSpinner) findViewById(R.id.spinner_adults);
        spinnerChildren = (CalroliaSpinner) findViewById(R.id.spinner_children);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String promoCode = bundle.getString(Constants.PROMO_CODE_KEY);
            propertyId = bundle.getString(Constants.PROPERTY_ID_KEY);
            // The promo code from the intent prefills the field, so a booking started from a
            // promotion carries it without retyping.
            txtPromoCode.setText(promoCode);
        }

        btnBooking = (CalroliaPrimaryButton) findViewById(R.id.btn_book);

        // Room count choices are 1 to 5 inclusive; generateSpinnerCounter reads the selected value
        // to size the adult and children lists.
        spinnerRoom.setItems(generateCounter(1, 5));

        datePickerArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers open the same range picker with the current pair, so either tap can
                // change both dates.
                goToRangeDatePicker(arrivalDate, departureDate);
            }
        });

        datePickerDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRangeDatePicker(arrivalDate, departureDate);
            }
        });

        spinnerHotel.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                generateSpinnerCounter();
            }
        });

        spinnerRoom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                // Adults go back to index 0 before the counters are rebuilt, so the adult value
                // read there is the new room minimum and the children range is the widest for that
                // room count.
                spinnerAdults.setSelectedIndex(0);
                generateSpinnerCounter();

                // Children reset after the rebuild so the selection points into the new children
                // list.
                spinnerChildren.setSelectedIndex(0);
            }
        });

        spinnerAdults.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                generateSpinnerCounter();
                // A new adult count shrinks or grows the children range, so the old children index
                // is dropped.
                spinnerChildren.setSelectedIndex(0);
            }
        });

        spinnerChildren.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                generateSpinnerCounter();
            }
        });

        btnReservationModification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoModifyReservation();
            }
        });


        btnBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookingParams bookingParams = new BookingParams();

                // These locals shadow the propertyId field and stay empty when the placeholder is
                // selected; they only feed the analytics event.
                String propertyName = "";
                String propertyId = "";
                // Index 0 is the placeholder, so a real hotel is at spinner index minus one in
                // arrProperty.
                if (spinnerHotel.getSelectedIndex() > 0 && arrProperty != null && !arrProperty
                        .isEmpty()) {
                    bookingParams.propertyLocationId = arrProperty.get(spinnerHotel.getSelectedIndex() - 1).id;
                    propertyId = arrProperty.get(spinnerHotel.getSelectedIndex() - 1).id;
                    propertyName = arrProperty.get(spinnerHotel.getSelectedIndex() - 1).name;
                }

                int spinnerRoomIndex = spinnerRoom.getSelectedIndex();
                // Room items are Integers from generateCounter, so String.valueOf gives the plain
                // count, such as "2".
                String rooms = String.valueOf(spinnerRoom.getItems().get(spinnerRoomIndex));

                int spinnerAdultsIndex = spinnerAdults.getSelectedIndex();
                List spinnerAdultsList = spinnerAdults.getItems();

                // Adult and children values are set only when their lists have items; otherwise
                // those params stay unset.
                if(spinnerAdultsList  != null && !spinnerAdultsList.isEmpty()){
                    String adults = String.valueOf(spinnerAdultsList.get(spinnerAdultsIndex));
                    bookingParams.adult = adults;
                }

                int spinnerChildrenIndex = spinnerChildren.getSelectedIndex();
                List spinnerChildrenList = spinnerChildren.getItems();

                if(spinnerChildrenList  != null && !spinnerChildrenList.isEmpty()) {
                    String children = String.valueOf(spinnerChildrenList.get(spinnerChildrenIndex));
                    bookingParams.child = children;
                }

                bookingParams.rooms = rooms;

                // An empty promo field leaves promo unset instead of sending an empty string.
                if(txtPromoCode != null && (txtPromoCode.getText().length() > 0)) {
                    bookingParams.promo = txtPromoCode.getText();
                }

                // The picker text is in MM/dd/yyyy and is converted to yyyy-MM-dd, so 03/15/2024
                // is sent as 2024-03-15.
                bookingParams.arrival = createDateFormat(datePickerArrival.getText());
                bookingParams.departure = createDateFormat(datePickerDeparture.getText());

                Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();

                //server analytic
                MatomoHelper.init(BookActivity.this).bookNowEvent(propertyId, propertyName);

                // The booking-form event needs a guest id, so it is logged only for a stored
                // guest; the "r" tag marks this path, while the back paths pass "b".
                if(guest != null) {
                    AnalyticHelper.init(getApplicationContext());
                    AnalyticHelper.logEventBookingForm(bookingParams.propertyLocationId,
                                                       bookingParams.arrival,
                                                       bookingParams.departure,
                                                       bookingParams.rooms,
                                                       bookingParams.adult,
                                                       bookingParams.child,
                                                       "r",guest.getGuest_id());
                }

                // The presenter performs the booking; a URL comes back through
                // doBookingOpenBrowser.
                bookingPresenter.doBooking(bookingParams);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // The form is read after the default back handling starts; the views are still in place,
        // so the values and analytics below reflect the state at exit.
        super.onBackPressed();

        BookingParams bookingParams = new BookingParams();

        // Builds the same parameters as the book button, but only for the "b" analytics event;
        // nothing is sent to the presenter.
        if (spinnerHotel.getSelectedIndex() > 0 && arrProperty != null && !arrProperty.isEmpty()) {
            bookingParams.propertyLocationId = arrProperty.get(spinnerHotel.getSelectedIndex() - 1).id;
        }

        int spinnerRoomIndex = spinnerRoom.getSelectedIndex();
        String rooms = String.valueOf(spinnerRoom.getItems().get(spinnerRoomIndex));

        int spinnerAdultsIndex = spinnerAdults.getSelectedIndex();
        List spinnerAdultsList = spinnerAdults.getItems();

        if(spinnerAdultsList  != null && !spinnerAdultsList.isEmpty()){
            String adults = String.valueOf(spinnerAdultsList.get(spinnerAdultsIndex));
            bookingParams.adult = adults;
        }

        int spinnerChildrenIndex = spinnerChildren.getSelectedIndex();
        List spinnerChildrenList = spinnerChildren.getItems();

        if(spinnerChildrenList  != null && !spinnerChildrenList.isEmpty()) {
            String children = String.valueOf(spinnerChildrenList.get(spinnerChildrenIndex));
            bookingParams.child = children;
        }

        bookingParams.rooms = rooms;

        if(txtPromoCode != null && (txtPromoCode.getText().length() > 0)) {
            bookingParams.promo = txtPromoCode.getText();
        }

        bookingParams.arrival = createDateFormat(datePickerArrival.getText());
        bookingParams.departure = createDateFormat(datePickerDeparture.getText());

        Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();

        if(guest != null) {
            AnalyticHelper.init(getApplicationContext());
            AnalyticHelper.logEventBookingForm(bookingParams.propertyLocationId,
                                               bookingParams.arrival,
                                               bookingParams.departure,
                                               bookingParams.rooms,
                                               bookingParams.adult,
                                               bookingParams.child,
                                               "b",guest.getGuest_id());
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // Offset is zero or negative as the bar collapses; with a scroll range of 200, offset -200
        // gives 1.0 and offset -100 gives 0.5.
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        // Fully collapsed and header hidden: show it and flip the flag. Any partial state with the
        // header shown hides it, so repeated offsets in one state do nothing.
        if (percentage == 1f && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;

        } else if (percentage < 1f && !isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;
        }
    }

    /**
     * Dates travel as epoch milliseconds; request code 1 is the one onActivityResult accepts.
     */
    private void goToRangeDatePicker(Date arrival, Date departure) {
        Intent rangeDatePickerIntent = new Intent(this, RangeDatePickerActivity.class);
        rangeDatePickerIntent.putExtra("arrival_date", arrival.getTime());
        rangeDatePickerIntent.putExtra("departure_date", departure.getTime());
        startActivityForResult(rangeDatePickerIntent, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow logs the same "b" analytics event as back and then closes the screen, and
        // the call also goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            BookingParams bookingParams = new BookingParams();

            if (spinnerHotel.getSelectedIndex() > 0 && arrProperty != null && !arrProperty.isEmpty()) {
                bookingParams.propertyLocationId = arrProperty.get(spinnerHotel.getSelectedIndex() - 1).id;
            }

            int spinnerRoomIndex = spinnerRoom.getSelectedIndex();
            String rooms = String.valueOf(spinnerRoom.getItems().get(spinnerRoomIndex));

            int spinnerAdultsIndex = spinnerAdults.getSelectedIndex();
            List spinnerAdultsList = spinnerAdults.getItems();

            if(spinnerAdultsList  != null && !spinnerAdultsList.isEmpty()){
                String adults = String.valueOf(spinnerAdultsList.get(spinnerAdultsIndex));
                bookingParams.adult = adults;
            }

            int spinnerChildrenIndex = spinnerChildren.getSelectedIndex();
            List spinnerChildrenList = spinnerChildren.getItems();

            if(spinnerChildrenList  != null && !spinnerChildrenList.isEmpty()) {
                String children = String.valueOf(spinnerChildrenList.get(spinnerChildrenIndex));
                bookingParams.child = children;
            }

            bookingParams.rooms = rooms;

            if(txtPromoCode != null && (txtPromoCode.getText().length() > 0)) {
                bookingParams.promo = txtPromoCode.getText();
            }

            bookingParams.arrival = createDateFormat(datePickerArrival.getText());
            bookingParams.departure = createDateFormat(datePickerDeparture.getText());

            Guest guest = GuestEntityManager.getInstance(getApplicationContext()).getGuest();

            if(guest != null) {
                AnalyticHelper.init(getApplicationContext());
                AnalyticHelper.logEventBookingForm(bookingParams.propertyLocationId,
                                                   bookingParams.arrival,
                                                   bookingParams.departure,
                                                   bookingParams.rooms,
                                                   bookingParams.adult,
                                                   bookingParams.child,
                                                   "b",guest.getGuest_id());
            }

            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadProperty(PropertyResponse propertyResponse) {

        // Index counts positions in arrProperty, and the +1 at selection skips the placeholder; if
        // no property matches, the first bookable hotel ends up selected.
        int index = 0;
        ArrayList<String> spinnerList = new ArrayList<>();
        // Position 0 is a placeholder, which keeps the spinner one ahead of arrProperty.
        spinnerList.add(getResources().getString(R.string.input_reservation_hotel_dropdown_placeholder));

        if (propertyResponse.data != null)
        for(PropertyResponse.Data data : propertyResponse.data){
            // Only entries whose canBook is "1", in any case, are listed, so arrProperty and the
            // spinner labels stay aligned.
            if("1".equalsIgnoreCase(data.canBook)) {
                arrProperty.add(data);
                spinnerList.add(data.name);
            }
        }

        if(!arrProperty.isEmpty()) {

            // When several entries match the intent id, the last match wins because the loop does
            // not stop.
            for(int i=0; i < arrProperty.size();i++) {
                if(propertyId != null && propertyId.equalsIgnoreCase(arrProperty.get(i).id)) {
                    index = i;
                }
            }

            if(!spinnerList.isEmpty()) {
                spinnerHotel.setItems(spinnerList);
                // The pre-increment turns the arrProperty index into a spinner position, so index
                // 2 selects position 3.
                spinnerHotel.setSelectedIndex(++index);

                // Called directly after selecting the hotel so the adult and children lists match
                // the preselected hotel.
                generateSpinnerCounter();
            }
        }

    }

    /**
     * Rebuilds the adult and children choices from the hotel and room spinners. Villas allow 1 to
     * 9 adults and 0 to 9 children whatever the room count. Other hotels, and no hotel chosen, cap
     * guests at three per room.
     */
    private void generateSpinnerCounter() {

        int selectedIndex = spinnerHotel.getSelectedIndex();

        if (selectedIndex > 0) {
            // The selected index is above 0, so selectedIndex - 1 is a valid arrProperty position
            // given the alignment built in loadProperty.
            if (arrProperty.get(selectedIndex-1).isVilla) {
                spinnerAdults.setItems(generateCounter(1, 9));
                spinnerChildren.setItems(generateCounter(0, 9));
            } else {
                spinnerAdults.setItems(generateCounter(1, 9));
                spinnerChildren.setItems(generateCounter(0, 9));

                int selectedRoomIndex = spinnerRoom.getSelectedIndex();
                // Room items are Integers, so the cast unboxes the chosen count, for example 2.
                int room = (int) spinnerRoom.getItems().get(selectedRoomIndex);

                // The adult value is read from the room-based list set below, at the index that
                // list keeps selected.
                spinnerAdults.setItems(generateCounter(room, room * 3));
                int adult = (int) spinnerAdults.getItems().get(spinnerAdults.getSelectedIndex());
                // Example: 2 rooms give adults 2 to 6; with 4 adults selected, children range 0 to
                // 2, so adults plus children never exceed 6.
                spinnerChildren.setItems(generateCounter(0, (room * 3) - adult));
            }
        } else {
            // With the placeholder selected, the same three-per-room rule applies as for a
            // non-villa hotel.
            spinnerAdults.setItems(generateCounter(1, 9));
            spinnerChildren.setItems(generateCounter(0, 9));

            int selectedRoomIndex = spinnerRoom.getSelectedIndex();
            int room = (int) spinnerRoom.getItems().get(selectedRoomIndex);

            spinnerAdults.setItems(generateCounter(room, room * 3));
            int adult = (int) spinnerAdults.getItems().get(spinnerAdults.getSelectedIndex());
            spinnerChildren.setItems(generateCounter(0, (room * 3) - adult));
        }
    }

    @Override
    public void showLoadingDialog() {
        // A new non-cancelable dialog is created for each call, and the user cannot dismiss it
        // while the request runs.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Guarded so a hide without a prior show, or a repeated hide, does nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void doBookingOpenBrowser(final String bookingUrl) {
        // Receives the booking URL through the contract and shows it in the in-app web view under
        // the booking title.
        gotoWebView(bookingUrl);
    }

    @Override
    public void onGetChannelSuccess(ResChannelResponse response) {

    }

    @Override
    public void onGetModifReasonSuccess(ModifResReasonResponse response) {

    }

    @Override
    public void onModifSuccess(ModifResResponse response) {

    }

    @Override
    public void showInfoDialogError(String message) {

    }

    @Override
    public void showInfoDialogSuccess(String message) {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The contract hands a LoginContract.Presenter; the cast works only for a BookingPresenter
        // instance and throws ClassCastException for any other type.
        bookingPresenter = (BookingPresenter) presenter;
    }


    @Override
    public void onGeneralError(String errCode, String errMessage) {
        // Maps the server code to a dialog: "900000" gives the general error dialog and "900001"
        // gives the no-connection dialog. Other codes and a null code show nothing.
        int errType = -1;

        if(errCode != null) {
            switch (errCode) {
                case "900000":
                    errType = 0;
                    break;
                case "900001":
                    errType = 1;
                    break;
                default:
                    break;
            }

            switch(errType){
                case 0:
                    AppUtils.createGeneralErrorDialog(this, true);
                    break;
                case 1:
                    AppUtils.createNoConnectionErrorDialog(this,true);
                    break;

            }
        }

    }

    private void setArrivalDeparture(Date arrival, Date departure) {
        this.arrivalDate = arrival;
        this.departureDate = departure;
        // Uses the default locale; createDateFormat parses this text with the same pattern, so
        // both must stay in step.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        datePickerArrival.setText(simpleDateFormat.format(arrival));
        datePickerDeparture.setText(simpleDateFormat.format(departure));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and canceled pickers leave the current dates unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing extra gives -1, which becomes one millisecond before the epoch rather than
            // an error.
            final long extraArrivalDate = data.getLongExtra("arrival_date", -1);
            final long extraDepartureDate = data.getLongExtra("departure_date", -1);
            final Date returnedArrivalDate = new Date(extraArrivalDate);
            final Date returnedDepartureDate = new Date(extraDepartureDate);
            setArrivalDeparture(returnedArrivalDate, returnedDepartureDate);
        }
    }

    /**
     * Both bounds are inclusive: (0, 3) yields 0, 1, 2, 3, and min greater than max yields an
     * empty list.
     */
    private ArrayList<Integer> generateCounter(int min, int max) {
        ArrayList<Integer> arrCounter= new ArrayList<>();

        for(int i=min; i<=max;i++) {
            arrCounter.add(i);
        }

        return arrCounter;
    }

    /**
     * The URL goes in under RESPONSE_KEY, and the web view title reuses the booking screen title.
     */
    private void gotoWebView(String bookingUrl) {
        Intent intentWebView = new Intent(this, WebViewActivity.class);
        intentWebView.putExtra(Constants.RESPONSE_KEY, bookingUrl);
        intentWebView.putExtra(Constants.TITLE_KEY, getResources().getString(R.string.book_title));
        startActivity(intentWebView);
    }

    /**
     * Reformats picker text from MM/dd/yyyy to yyyy-MM-dd, with US locale on the output side so
     * the digits stay ASCII.
     */
    private String createDateFormat(String formatDate) {
        Date date = parseStringtoDate(formatDate);
        String requiredFormat = "yyyy-MM-dd";
        SimpleDateFormat parser = new SimpleDateFormat(requiredFormat, Locale.US);
        return parser.format(date);
    }

    /**
     * Prints the stack trace and returns null when the text does not match MM/dd/yyyy.
     */
    private Date parseStringtoDate(String dateString) {
        String recievedFormat = "MM/dd/yyyy";
        SimpleDateFormat parser = new SimpleDateFormat(recievedFormat);
        Date date = null;
        try {
            date = parser.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private void gotoModifyReservation() {
        Intent intent = new Intent(this, ModifyReservationActivity.class);
        startActivity(intent);
        // The new screen slides up from the bottom while this one uses the normal animation.
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
    }
}
