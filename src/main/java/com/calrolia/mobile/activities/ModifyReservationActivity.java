/*
 * Form screen for requesting a change to an existing reservation, sending guest name, email,
 * confirmation number, notes, property, reason and new dates through BookingPresenter. onCreate
 * builds the presenter and requests the property list and the modification reasons. loadProperty
 * and onGetModifReasonSuccess receive them and fill the two spinners. Dates are chosen in
 * ModifyResDatePickerActivity, started for result with request code 1, and shown as yyyy-MM-dd
 * text. Text watchers keep four filled flags that enable the confirm button. doModifReservation
 * validates and submits, and a successful response opens a dialog whose close button finishes the
 * screen.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.BookingContract;
import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.BookingRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ModifResParams;
import com.calrolia.mobile.data.model.ModifResReasonResponse;
import com.calrolia.mobile.data.model.ModifResResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ResChannelResponse;
import com.calrolia.mobile.data.source.server.BookingServerDataSource;
import com.calrolia.mobile.presenter.BookingPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.CalroliaDatePicker;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.ModifyReservationDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ModifyReservationActivity extends BaseActivity implements BookingContract.View{

    private Toolbar toolbar;

    private CalroliaEditText txtFirstname, txtLastName, txtEmail, txtConfirmationNumber,
            txtNotes;

    private CalroliaSpinner spinnerProperty, spinnerReason;

    private CalroliaDatePicker datePickerArrival, datePickerDeparture;

    private CalroliaPrimaryButton confirmButton;

    /**
     * Holds only properties that allow modification, in the same order as the names given to the
     * property spinner, so a spinner index maps straight to an entry here.
     */
    private ArrayList<PropertyResponse.Data> arrProperty = new ArrayList();

    /**
     * Reasons in spinner order; stays null until the reason request succeeds.
     */
    private ArrayList<ModifResReasonResponse.Data> dataReason;

    private BookingPresenter bookingPresenter;

    private ProgressDialog progress;

    /**
     * Set by the text watchers; all four must be true for the confirm button to be enabled.
     */
    private boolean isFirstNameFilled, isLastNameFilled,
            isEmailFilled, isConfirmationFilled;

    private boolean arrivalFilled, departureFilled = false;

    /**
     * Current range: initView sets it to today and tomorrow, and it is replaced when the picker
     * returns.
     */
    private Date arrivalDate, departureDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_reservation);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null) {

            TextView text = toolbar.findViewById(R.id.toolbar_title);
            text.setText(getString(R.string.book_modification_title));

            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_close_black);

        }

        // The presenter must exist before the two requests below, whose callbacks fill the
        // spinners.
        bookingPresenter = new BookingPresenter(BookingRepository.getINSTANCE(
                BookingServerDataSource.getINSTANCE(this)),
                this);

        initView();

        bookingPresenter.getProperty(new PropertyParams());
        bookingPresenter.getModifReason(new BaseParams());

    }

    private void initView(){

        txtFirstname = findViewById(R.id.txt_firstname);
        txtLastName = findViewById(R.id.txt_lastname);
        txtEmail = findViewById(R.id.txt_email);
        txtConfirmationNumber = findViewById(R.id.txt_confirmation_number);
        txtNotes = findViewById(R.id.txt_notes);

        datePickerArrival = findViewById(R.id.date_picker_arrival);
        datePickerDeparture = findViewById(R.id.date_picker_departure);

        spinnerProperty = findViewById(R.id.spinner_property);
        spinnerReason = findViewById(R.id.spinner_reason);

        confirmButton = findViewById(R.id.btn_confirm);
        // The button and both spinners stay disabled until the fields are filled and the server
        // lists arrive.
        confirmButton.setEnabled(false);

        spinnerProperty.setEnabled(false);
        spinnerReason.setEnabled(false);

        // Default range is today to tomorrow; opened on the 10th, arrival shows the 10th and
        // departure the 11th.
        if (arrivalDate == null){
            arrivalDate = new Date();
        }

        if (departureDate == null){
            departureDate = new Date();

            Calendar cal = Calendar.getInstance();
            cal.setTime(departureDate);
            cal.add(Calendar.DATE, 1); // adds 1 day

            departureDate = cal.getTime();
        }

        setArrivalDeparture(arrivalDate, departureDate);

        datePickerArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both date fields open the same range screen with the current dates preselected.
                goToRangeDatePicker(arrivalDate, departureDate);
            }
        });

        datePickerDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRangeDatePicker(arrivalDate, departureDate);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doModifReservation();
            }
        });

        txtFirstname.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only emptiness is tracked here; content is checked on submit.
                if(s.length() > 0){
                    isFirstNameFilled = true;
                }else{
                    isFirstNameFilled = false;
                }

                checkSubmitButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtLastName.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length() > 0){
                    isLastNameFilled = true;
                }else{
                    isLastNameFilled = false;
                }

                checkSubmitButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtEmail.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length() > 0){
                    isEmailFilled = true;
                }else{
                    isEmailFilled = false;
                }

                // Switches the field to its active display once the address is valid; an invalid
                // address leaves the display as it is here.
                if(txtEmail.isEmailValid(txtEmail.getText())){
                    txtEmail.showActiveMode();
                }

                checkSubmitButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtConfirmationNumber.addTextChangeListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {

                 if(s.length() > 0){
                     isConfirmationFilled = true;
                 }else{
                     isConfirmationFilled = false;
                 }

                 checkSubmitButton();

             }

             @Override
             public void afterTextChanged(Editable s) {

             }
         });

    }

    private void doModifReservation(){

        // Every field is collected before validation, but the request goes out only if email,
        // first name and last name pass the checks below.
        ModifResParams reqParams = new ModifResParams();
        reqParams.firstName = txtFirstname.getText();
        reqParams.lastName = txtLastName.getText();
        reqParams.email = txtEmail.getText();
        reqParams.bookingNo = txtConfirmationNumber.getText();
        reqParams.note = txtNotes.getText();

        // The spinner index picks from arrProperty, whose order matches the names given to the
        // spinner.
        if(arrProperty!=null && !arrProperty.isEmpty())
            reqParams.propertyLocationId = arrProperty.get(spinnerProperty.getSelectedIndex()).id;


        // Dates are read back from the picker text and re-formatted with a US locale, so the
        // request carries yyyy-MM-dd whatever the device locale.
        reqParams.arrival = createDateFormat(datePickerArrival.getText());
        reqParams.departure = createDateFormat(datePickerDeparture.getText());

        if (dataReason!= null && !dataReason.isEmpty())
            reqParams.reasonId = dataReason.get(spinnerReason.getSelectedIndex()).id;

        // Each failing field shows its own error, so all errors appear at once instead of stopping
        // at the first.
        if(!txtEmail.isEmailValid(txtEmail.getText()))
            txtEmail.showErrorInfo(getString(R.string.login_email_input_error));

        if(txtFirstname.getText().length() < 1)
            txtFirstname.showErrorInfo(getString(R.string.firstname_error_info_label));

        if(txtLastName.getText().length() < 1)
            txtLastName.showErrorInfo(getString(R.string.lastname_error_info_label));

        // The confirmation number is not rechecked here, because checkSubmitButton enables the
        // button only when it is non-empty.
        if(txtEmail.isEmailValid(txtEmail.getText()) && txtFirstname.getText().length() >= 1
                && txtLastName.getText().length() >= 1)
            bookingPresenter.doModifRes(reqParams);

    }

    private void checkSubmitButton(){
        if( isEmailFilled && isFirstNameFilled
                && isLastNameFilled && isConfirmationFilled){

            confirmButton.setEnabled(true);

        }else{
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finishActivity adds the push-out-to-bottom exit
        // animation.
        super.onBackPressed();
        finishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finishActivity();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadProperty(PropertyResponse response) {

        ArrayList<String> arrPropertyName = new ArrayList<>();

        // Keeps only entries whose canModifyReservation equals "1", ignoring case; three
        // properties flagged 1, 0 and 1 give a two-item spinner.
        for(int i = 0; i < response.data.size(); i++){

            if ("1".equalsIgnoreCase(response.data.get(i).canModifyReservation)){

                arrProperty.add(response.data.get(i));

                arrPropertyName.add(response.data.get(i).name);
            }

        }

        // With no modifiable property, the spinner stays disabled and arrProperty stays empty, so
        // the request is built without a property id.
        if (arrPropertyName!=null && !arrPropertyName.isEmpty()) {

            spinnerProperty.setEnabled(true);
            spinnerProperty.setItems(arrPropertyName);
        }

    }

    @Override
    public void showLoadingDialog() {
        // Each call creates a new non-cancelable dialog, and hideLoadingDialog dismisses only the
        // latest one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if(progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void onGetModifReasonSuccess(ModifResReasonResponse response) {

        if(response != null) {
            if(response.data != null) {

                // Stored before the names are built, so a spinner index maps to the same reason
                // entry.
                dataReason = response.data;
                ArrayList<String> arrReason = new ArrayList<>();

                for(int i = 0; i < response.data.size(); i++){

                    arrReason.add(response.data.get(i).reason);

                }

                if (arrReason!=null && !arrReason.isEmpty()) {

                    spinnerReason.setEnabled(true);
                    spinnerReason.setItems(arrReason);
                }

            }
        }
    }

    @Override
    public void onModifSuccess(ModifResResponse response) {

        if(response != null) {

            // Only a true success flag opens the dialog; otherwise the form stays as it is.
            if (response.success){

                createSuccessDialog();

            }
        }

    }

    private void createSuccessDialog(){

        ModifyReservationDialog dialog = new ModifyReservationDialog(this);
        dialog.showDialog();

        dialog.setButtonClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing the dialog also leaves the screen with the slide-out animation.
                dialog.dismissDialog();
                finishActivity();
            }
        });

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The cast requires the passed presenter to be a BookingPresenter.
        bookingPresenter = (BookingPresenter)presenter;
    }

    @Override
    public void onGeneralError(String code, String message) {

        if (code!= null) {
            // Only two codes are handled: 900000 opens the general error dialog and 900001 the
            // no-connection dialog; any other code shows nothing.
            switch (code) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(this);
                    break;
                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
            }
        }

    }

    private String setDateFormat(Date newDate){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(newDate);

    }

    private void goToRangeDatePicker(Date fromDate, Date toDate){

        // Current dates travel as epoch milliseconds; onActivityResult matches this launch on
        // request code 1.
        Intent intent = new Intent(this, ModifyResDatePickerActivity.class);

        intent.putExtra("arrival_date",fromDate.getTime());
        intent.putExtra("departure_date",toDate.getTime());

        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker leaves the current dates unchanged.
        if ((requestCode == 1)) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {

                // These locals shadow the fields; setArrivalDeparture copies them into the fields.
                Date arrivalDate = new Date(data.getLongExtra("arrival_date", -1));
                Date departureDate = new Date(data.getLongExtra("departure_date", -1));

                setArrivalDeparture(arrivalDate,departureDate);
            }
        }

        // Runs for every result, so the button state matches the filled flags after returning.
        checkSubmitButton();
    }

    @Override
    public void doBookingOpenBrowser(String url) {

    }

    @Override
    public void onGetChannelSuccess(ResChannelResponse response) {

    }

    private void setArrivalDeparture(Date arrival, Date departure){

        arrivalDate = arrival;
        departureDate = departure;

        // Display text uses yyyy-MM-dd because doModifReservation parses it back with that
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        datePickerArrival.setText(sdf.format(arrival));
        datePickerDeparture.setText(sdf.format(departure));

    }

    /**
     * Finishes with a push-out-to-bottom transition.
     */
    private void finishActivity(){

        finish();
        overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
    }

    private String createDateFormat(String date){

        // Round trip from the picker text to a Date and back; parseStringtoDate returns null for
        // text that is not in yyyy-MM-dd form.
        Date temp = parseStringtoDate(date);

        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(temp);

    }

    private Date parseStringtoDate(String date){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date d = null;

        try {

            // On a parse failure the stack trace is printed and d stays null.
            d = format.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d;

    }

    @Override
    public void showInfoDialogError(String msg) {

    }

    @Override
    public void showInfoDialogSuccess(String msg) {

    }
}
