/*
 * Lets a user attach a reservation to their account in one of two modes chosen by an intent extra:
 * guest name plus check-in date, or booking code plus booking channel. A second flag, set when the
 * screen follows login, changes the texts, hides back navigation and sends the user to hotel
 * location picking when they finish. After the layout is bound, the presenter is asked for
 * properties, and for channels in number mode. The presenter answers through loadProperty and
 * onGetChannelSuccess, which fill spinners whose first entry is a placeholder. Each input change
 * re-checks the confirm button, and confirming builds InsertReservationParams for the presenter,
 * whose success dialog then moves on.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.BookingContract;
import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.BookingRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.InsertReservationParams;
import com.calrolia.mobile.data.model.ModifResReasonResponse;
import com.calrolia.mobile.data.model.ModifResResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ResChannelResponse;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.server.BookingServerDataSource;
import com.calrolia.mobile.presenter.BookingPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaDatePicker;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class InsertReservationActivity extends BaseActivity implements BookingContract.View {
    private CalroliaPrimaryButton btnConfirm;
    private ProgressDialog progress;
    private CalroliaDatePicker datePicker;
    private CalroliaEditText textFirstName, textLastName, textConfirmNumber;
    private CalroliaSpinner spinnerProperty, spinnerChannel;
    /**
     * Set by the first name watcher; true while the field holds at least one character.
     */
    private boolean isFirstnameFilled;
    private boolean isLastnameFilled;
    private TextView txtInputRes, txtAdd;

    private Toolbar toolbar;

    private BookingPresenter bookingPresenter;

    /**
     * Keeps the same order as the property spinner minus its placeholder, so spinner index i maps
     * to arrProperty.get(i - 1).
     */
    private ArrayList<PropertyResponse.Data> arrProperty = new ArrayList<>();
    /**
     * Null until the channel list arrives, and only filled in number mode; spinner index i maps to
     * arrChannel.get(i - 1).
     */
    private ArrayList<ResChannelResponse.Data> arrChannel;
    /**
     * True for the booking-code mode; read once from the extras in onCreate.
     */
    private boolean isUsingNumber = false;
    private boolean isConfirmNumberFilled;
    /**
     * True when the screen follows login; this blocks back and up navigation and makes the later
     * menu item visible.
     */
    private boolean isAfterLogin = false;
    private MenuItem itemlater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_reservation);

        toolbar = findViewById(R.id.tToolbar);

        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        if (extras!= null){
            // Both flags default to false when absent, which gives the name-and-date mode with
            // normal back navigation.
            isUsingNumber = extras.getBoolean(Constants.IS_USING_NUMBER,false);
            isAfterLogin = extras.getBoolean(Constants.IS_AFTER_LOGIN,false);
        }

        if (getSupportActionBar() != null){
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            if (isUsingNumber){
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_close_black);
                toolbarTitle.setText(getString(R.string.confirmation_number_reservation_title));
            }else if (isAfterLogin){
                // No up arrow after login; onOptionsItemSelected and onBackPressed also ignore
                // back in this mode.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                toolbarTitle.setPadding(AppUtils.dpToPixels(16),0,0,0);
                toolbarTitle.setText(getString(R.string.home_stay_reservation_button));
            }else{
                toolbarTitle.setText(getString(R.string.input_reservation_title));
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
            }
        }

        // Must exist before getIDs, whose delayed task calls into the presenter.
        bookingPresenter = new BookingPresenter(
                BookingRepository.getINSTANCE(BookingServerDataSource.getINSTANCE(this)),this);

        getIDs();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflates only once, because this method runs again each time the menu is prepared.
        if (menu.findItem(R.id.menu_later) == null)
            getMenuInflater().inflate(R.menu.item_later, menu);
        // The span colors the whole title, from 0 to its length.
        SpannableString s = new SpannableString(getResources().getString(R.string.inroom_dining_cart_time_later_dropdown_text));
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.calrolia_text_light_blue)), 0, s.length(), 0);

        itemlater = menu.findItem(R.id.menu_later);
        itemlater.setTitle(s);

        if (isAfterLogin){
            itemlater.setVisible(true);
        }else{
            itemlater.setVisible(false); // make it invisible
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Binds the views, schedules the data requests, sets each field's visibility for the chosen
     * mode and wires every listener to checkConfirmButton.
     */
    private void getIDs(){
        datePicker = findViewById(R.id.date_picker);
        textFirstName = findViewById(R.id.txt_firstname);
        textLastName = findViewById(R.id.txt_lastname);

        txtInputRes = findViewById(R.id.txt_input_reservation);
        textConfirmNumber = findViewById(R.id.txt_confirm_number);

        spinnerProperty = findViewById(R.id.spinner_hotel);
        spinnerChannel = findViewById(R.id.spinner_channel);


        btnConfirm = findViewById(R.id.btn_confirm);
        txtAdd = findViewById(R.id.txt_add);

        final Handler handler = new Handler();
        // Requests start 300 ms after setup; their results arrive through loadProperty and
        // onGetChannelSuccess.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bookingPresenter.getProperty(new PropertyParams());
                if (isUsingNumber)
                    bookingPresenter.getResChannel(new BaseParams());
            }
        }, 300);

        // Starts disabled; only checkConfirmButton enables it once every required input is
        // present.
        btnConfirm.setEnabled(false);

        if (isUsingNumber){
            txtAdd.setVisibility(View.GONE);
            textFirstName.setVisibility(View.GONE);
            textLastName.setVisibility(View.GONE);
            datePicker.setVisibility(View.GONE);
            textConfirmNumber.setVisibility(View.VISIBLE);
            spinnerChannel.setVisibility(View.VISIBLE);

            if(isAfterLogin){
                txtInputRes.setText(getResources().getString(R.string.input_reservation_text));
            }else{
                txtInputRes.setText(getResources().getString(R.string.share_first_reservation_popup_desc));
            }
        }else{
            if (isAfterLogin){
                txtAdd.setVisibility(View.VISIBLE);
                textFirstName.setVisibility(View.VISIBLE);
                textLastName.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.VISIBLE);
                textConfirmNumber.setVisibility(View.GONE);
                spinnerChannel.setVisibility(View.GONE);
                txtInputRes.setText(getResources().getString(R.string.share_first_reservation_popup_desc));
            }else{
                txtAdd.setVisibility(View.VISIBLE);
                textFirstName.setVisibility(View.VISIBLE);
                textLastName.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.VISIBLE);
                textConfirmNumber.setVisibility(View.GONE);
                spinnerChannel.setVisibility(View.GONE);
                txtInputRes.setText(getResources().getString(R.string.input_reservation_text));
            }
        }

        // The placeholder text doubles as the no-date marker that checkConfirmButton compares
        // against.
        datePicker.setText(getResources().getString(R.string.input_reservation_checkin_dropdown_placeholder));
        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToDatePicker();
            }
        });

        textFirstName.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()> 0){
                    isFirstnameFilled = true;
                }else{
                    isFirstnameFilled = false;
                }
                checkConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        textLastName.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()> 0){
                    isLastnameFilled = true;
                }else{
                    isLastnameFilled = false;
                }
                checkConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        textConfirmNumber.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()> 0){
                    isConfirmNumberFilled = true;
                }else{
                    isConfirmNumberFilled = false;
                }
                checkConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        spinnerChannel.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                // Position 0 is the placeholder, so only real channels look up arrChannel, and a
                // channel with a bookingCodeLabel replaces the code field's hint.
                if (position > 0){
                    ResChannelResponse.Data channel = arrChannel.get(position-1);
                    if (channel != null && channel.bookingCodeLabel != null){
                        textConfirmNumber.setTextHint(channel.bookingCodeLabel);
                    }
                }
                checkConfirmButton();
            }
        });

        spinnerProperty.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                checkConfirmButton();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUsingNumber){
                    doInsertResWithSource();
                }else{
                    doInsertReservation();
                }

            }
        });

        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAddConfirmationNumber();
            }
        });
    }

    /**
     * Number mode needs a real channel, a non-empty code and a real property; name mode needs both
     * names, a date other than the placeholder and a real property. A selected index of 0 always
     * means the placeholder.
     */
    private void checkConfirmButton() {
        if (isUsingNumber){
            if (spinnerChannel.getSelectedIndex() > 0 && isConfirmNumberFilled
                    && spinnerProperty.getSelectedIndex() > 0) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        }else{
            // Comparison ignores case, so only a picked date, which is never the placeholder,
            // passes.
            if (isFirstnameFilled && isLastnameFilled && !datePicker.getText().equalsIgnoreCase(
                    getResources().getString(R.string.input_reservation_checkin_dropdown_placeholder)) &&
                        spinnerProperty.getSelectedIndex() > 0) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        }
    }

    /**
     * Opens the single date picker under request code 1, which onActivityResult checks for.
     */
    private void goToDatePicker() {
        Intent pickerIntent = new Intent(this, SingleDatePickerActivity.class);
        pickerIntent.putExtra("show_last_date", true);
        // Passes the current text unless it is empty; before any pick that text is the placeholder
        // string.
        if (datePicker != null && datePicker.getText() != null
                && !"".equalsIgnoreCase(datePicker.getText())){
            pickerIntent.putExtra("selected_date",datePicker.getText());
        }

        startActivityForResult(pickerIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1){
            if (resultCode == RESULT_OK) {
                // The picker returns milliseconds; a missing extra gives -1, one millisecond
                // before the epoch.
                Date selectedDate = new Date(data.getLongExtra("selected_date", -1));
                datePicker.setText(setDateFormat(selectedDate));
                checkConfirmButton();
            }
        }
    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day joined by hyphens, in
     * Locale.US digits and the device's default time zone.
     */
    private String setDateFormat(Date startDate){
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return dateFormatter.format(startDate);
    }


    @Override
    public void loadProperty(PropertyResponse response) {
        // The placeholder goes first so the spinner indexes line up with arrProperty offset by
        // one.
        ArrayList<String> properties = new ArrayList<>();
        properties.add(getResources().getString(R.string.input_reservation_hotel_dropdown_placeholder));

        if (response.data != null)
        for (PropertyResponse.Data data: response.data){
            // After login every property is listed; otherwise only those whose locationId matches
            // the saved location_id, which defaults to "1".
            if (isAfterLogin){
                arrProperty.add(data);
                properties.add(data.name);
            }else if (SharedPref.read("location_id","1").equalsIgnoreCase(data.locationId)) {
                arrProperty.add(data);
                properties.add(data.name);
            }
        }

        // The list always holds at least the placeholder, so the spinner is always reset here.
        if (!properties.isEmpty()) {
            spinnerProperty.setItems(properties);
        }

        // Caches every returned property locally, not just the filtered ones, through
        // insertOrReplaceInTx in one transaction.
        ArrayList<CalroliaProperty> datas = new ArrayList<>();
        if (response.data!=null && !response.data.isEmpty()){
            for (PropertyResponse.Data data: response.data){
                CalroliaProperty calroliaProperty = new CalroliaProperty();
                calroliaProperty.setId(data.id);
                calroliaProperty.setLocation_id(data.locationId);
                calroliaProperty.setLocation_name(data.location.name);
                calroliaProperty.setName(data.name);
                calroliaProperty.setOrder(data.order);
                calroliaProperty.setBooking_hotel(data.bookingHotel);
                calroliaProperty.setIs_villa(data.isVilla);

                // String flags become booleans: "1" gives true, any other non-empty value gives
                // false, and null or empty leaves the field unset.
                if (data.isRoomServiceAvailable != null && !"".equalsIgnoreCase(data.isRoomServiceAvailable)){
                    calroliaProperty.setIs_room_service_available(false);
                    if ("1".equalsIgnoreCase(data.isRoomServiceAvailable))
                        calroliaProperty.setIs_room_service_available(true);
                }

                if (data.canBook != null && !"".equalsIgnoreCase(data.canBook)){
                    calroliaProperty.setCan_book(false);
                    if ("1".equalsIgnoreCase(data.canBook))
                        calroliaProperty.setCan_book(true);
                }

                if (data.canModifyReservation != null && !"".equalsIgnoreCase(data.canModifyReservation)){
                    calroliaProperty.setCan_modify(false);
                    if ("1".equalsIgnoreCase(data.canModifyReservation))
                        calroliaProperty.setCan_modify(true);
                }

                datas.add(calroliaProperty);
            }
            PropertyEntityManager.getInstance(this).insertOrReplaceInTx(datas);
        }
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is created on each call, and it cannot be dismissed by the user.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Dismisses only a dialog that is still showing, so an extra hide call does nothing.
        if(progress!=null && progress.isShowing()){
            progress.dismiss();
        }
    }

    @Override
    public void showInfoDialogError(String errors) {
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this,errors);
        dialog.setButtonPositive(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void showInfoDialogSuccess(String text) {
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this,text);
        dialog.setButtonPositive(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                // After login, success opens hotel location picking in a fresh task; otherwise it
                // returns to MainActivity.
                if (isAfterLogin){
                    Intent intent = new Intent(InsertReservationActivity.this,PickHotelLocationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
                }else{
                    gotoMain();
                }
            }
        });
    }

    @Override
    public void onGetChannelSuccess(ResChannelResponse response) {
        // Kept so the channel spinner listener and doInsertResWithSource can map spinner index
        // minus one to a channel.
        arrChannel = response.data;
        ArrayList<String> channels = new ArrayList<>();
        channels.add(getResources().getString(R.string.confirmation_number_reservation_channel_placeholder));

        for (ResChannelResponse.Data data: response.data){
            channels.add(data.sourceName);
        }

        if (!channels.isEmpty()) {
            spinnerChannel.setItems(channels);
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The cast fails at runtime unless the presenter passed in is a BookingPresenter.
        bookingPresenter = (BookingPresenter) presenter;
    }

    @Override
    public void onGeneralError(String code, String message) {
        if (code!=null){
            // Only the two codes shown open a dialog; any other code, or a null one, is ignored.
            switch (code){
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
                case "900000":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Name mode: sends first name, last name, arrival date and the selected property's id, and
     * shows inline errors for empty name fields.
     */
    private void doInsertReservation(){
        InsertReservationParams params = new InsertReservationParams();
        String firstname = textFirstName.getText();
        String lastname = textLastName.getText();
        String checkIn = datePicker.getText();

        params.firstName = firstname;
        params.lastName = lastname;
        if (arrProperty!=null && !arrProperty.isEmpty())
            params.propertyLocationId = arrProperty.get(spinnerProperty.getSelectedIndex()-1).id;
        params.arrival = checkIn;

        if (textFirstName.getText().length() < 1){
            textFirstName.showErrorInfo(getString(R.string.firstname_error_info_label));
        }

        if (textLastName.getText().length() < 1){
            textLastName.showErrorInfo(getString(R.string.lastname_error_info_label));
        }

        // The request is sent only when both names are non-empty, on top of the guard that already
        // disables the button.
        if (textFirstName.getText().length() >= 1 && textLastName.getText().length() >= 1)
            bookingPresenter.doInsertReservation(params);

    }

    /**
     * Number mode: sends the booking code, the property id and the channel id; the presenter
     * decides what to do with them.
     */
    private void doInsertResWithSource(){
        InsertReservationParams params = new InsertReservationParams();
        params.bookingCode = textConfirmNumber.getText();

        if (arrProperty!=null && !arrProperty.isEmpty())
            params.propertyLocationId = arrProperty.get(spinnerProperty.getSelectedIndex()-1).id;
        if (arrProperty!=null && !arrProperty.isEmpty())
            params.sourceMappingId = arrChannel.get(spinnerChannel.getSelectedIndex()-1).id;

        bookingPresenter.doInsertReservation(params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemID = item.getItemId();
        if (itemID == android.R.id.home) {
            // Up is ignored after login; there the user leaves only through the later item or a
            // successful insert.
            if (!isAfterLogin){
                finish();
                overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
            }
        }else if (itemID == R.id.menu_later){
            // Clearing the task means back cannot return to this screen from hotel location
            // picking.
            Intent intent = new Intent(InsertReservationActivity.this,PickHotelLocationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After login back is swallowed, so the activity stays open.
        if (!isAfterLogin){
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
        }
    }

    /**
     * This screen handles no modification or browser flow, so these contract callbacks do nothing.
     */
    @Override
    public void onGetModifReasonSuccess(ModifResReasonResponse response) {

    }

    @Override
    public void onModifSuccess(ModifResResponse response) {

    }

    @Override
    public void doBookingOpenBrowser(String url) {

    }

    /**
     * Opens a new instance of this activity in booking-code mode and passes on the current
     * after-login flag.
     */
    private void gotoAddConfirmationNumber() {
        Intent intent = new Intent(this,InsertReservationActivity.class);
        intent.putExtra(Constants.IS_USING_NUMBER,true);
        intent.putExtra(Constants.IS_AFTER_LOGIN,isAfterLogin);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, so the app
        // returns to that screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
