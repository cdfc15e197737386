/*
 * Collects a booking enquiry for one item passed in the launching intent and sends it through
 * ReservationPresenter. onCreate reads the extras, builds the form and asks the presenter for the
 * enquiry types and terms. onGetContactUsSuccess fills the spinner and terms from that reply, and
 * sendContactUs later reads the spinner selection against the same contactUsTypes list. The send
 * button stays disabled until checkSendButton sees a name, an email and a check-in date; the date
 * only arrives through onActivityResult from the date picker. The presenter calls back into the
 * loading, error and success methods, and the contract's other callbacks are empty here.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.ReservationContract;
import com.calrolia.mobile.data.datamanager.ReservationRepository;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.DiningMonthAvailResponse;
import com.calrolia.mobile.data.model.DiningSetupResponse;
import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.GetContactUsResponse;
import com.calrolia.mobile.data.model.OpeningHoursResponse;
import com.calrolia.mobile.data.model.OpeningHoursSpaResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.ReservationLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.ReservationServerDataSource;
import com.calrolia.mobile.presenter.ReservationPresenter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaDatePicker;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.CalroliaTextArea;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Booking enquiry for a Bajo item (the boat, a daily boat trip, life on board, or a room there).
 * The item comes as ID_KEY, TITLE_KEY and IMAGE_KEY, its kind as Constants.HOTEL_BAJO. The enquiry
 * types and terms for the kind and item are read with GET GET_CONTACT_US; the filled form,
 * prefilled with the guest's details, is posted to the same endpoint.
 */
public class ContactUsBajoActivity extends BaseActivity implements ReservationContract.View {

    /**
     * Request code that onActivityResult matches to recognise the date picker's reply.
     */
    private static final int REQUEST_DATE = 1;

    private Toolbar toolbar;
    private CalroliaEditText txtFullname, txtEmail, txtPhone, txtAdult, txtChildren;
    private CalroliaDatePicker datePicker;
    private CalroliaTextArea txtInquiry;
    private AppCompatCheckBox cbContactEmail, cbContactPhone;
    private TextView txtTos;
    private CalroliaPrimaryButton btnSend;
    private ReservationPresenter reservationPresenter;
    private ProgressDialog progress;

    private String id, title, type;
    private CalroliaSpinner spinnerType;
    /**
     * The enquiry types the server offers for this kind and item; the chosen one's id is sent.
     */
    private ArrayList<GetContactUsResponse.Data.ContactUsType> contactUsTypes = new ArrayList<>();
    /**
     * Null until a date is picked. It gates the send button and is also the yyyy-MM-dd value that
     * is sent.
     */
    private String checkInDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_bajo);
        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.contact_us_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        // The repository pairs the local and server sources. This view is handed in so the
        // presenter can call the callbacks below.
        reservationPresenter = new ReservationPresenter(ReservationRepository.getINSTANCE(
                ReservationLocalDataSource.getINSTANCE(this),
                ReservationServerDataSource.getINSTANCE(this)), this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, id, title and type stay null: the title view shows no text and both
        // requests go out with null type and reference.
        if (bundle != null) {
            id = bundle.getString(Constants.ID_KEY);
            title = bundle.getString(Constants.TITLE_KEY);
            type = bundle.getString(Constants.HOTEL_BAJO);
            AppUtils.loadImage(bundle.getString(Constants.IMAGE_KEY), (ImageView) findViewById(R.id.img_item), R.drawable.ph_whatson_thumb, 6, true, true);
        }
        ((TextView) findViewById(R.id.txt_item_title)).setText(title);
        // Runs before the lookup so that spinnerType and txtTos already exist when
        // onGetContactUsSuccess fills them.
        getIDs();

        // The lookup sets only type and tosReference; every other field of the params stays at its
        // default.
        ContactUsBajoParams params = new ContactUsBajoParams();
        params.type = type;
        params.tosReference = id;
        reservationPresenter.getContactUs(params);
    }

    private void getIDs() {
        txtFullname = findViewById(R.id.txt_fullname);
        txtEmail = findViewById(R.id.txt_email);
        txtPhone = findViewById(R.id.txt_phone);
        txtAdult = findViewById(R.id.txt_adult);
        txtChildren = findViewById(R.id.txt_children);
        datePicker = findViewById(R.id.date_picker);
        txtInquiry = findViewById(R.id.txt_inquiry);
        cbContactEmail = findViewById(R.id.cb_contact_email);
        cbContactPhone = findViewById(R.id.cb_contact_phone);
        txtTos = findViewById(R.id.txt_tos);
        spinnerType = findViewById(R.id.spinner_type);
        btnSend = findViewById(R.id.btn_send);

        // Prefills from the stored guest. The phone is the code joined straight onto the number,
        // so "+44" and "7000" give "+447000". A null code gives the bare number, and a null phone
        // leaves the field empty.
        Guest guest = GuestEntityManager.getInstance(this).getGuest();
        if (guest != null) {
            txtFullname.setText(guest.getFullname());
            txtEmail.setText(guest.getEmail());
            if (guest.getPhone() != null) {
                txtPhone.setText((guest.getPhone_code() != null ? guest.getPhone_code() : "") + guest.getPhone());
            }
        }
        // This is only placeholder text. The button checks checkInDate, not what the picker view
        // shows.
        datePicker.setText(getString(R.string.contact_us_checkin_placeholder));
        datePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ContactUsBajoActivity.this, SingleDatePickerActivity.class), REQUEST_DATE);
            }
        });

        // Only name and email get this watcher. The date path calls checkSendButton itself in
        // onActivityResult, and phone, pax and inquiry never affect the button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        txtFullname.addTextChangeListener(watcher);
        txtEmail.addTextChangeListener(watcher);
        // Runs once after the prefill so that a stored guest's name and email count. The button
        // still stays off because checkInDate is null at this point.
        checkSendButton();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendContactUs();
            }
        });
    }

    /**
     * Name, email and the check-in date are required.
     */
    private void checkSendButton() {
        btnSend.setEnabled(txtFullname.getText().length() > 0 && txtEmail.getText().length() > 0 && checkInDate != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data keeps the earlier date and button state. Without the
        // extra, the default -1 still formats, to a date near 1970-01-01 depending on the device
        // time zone.
        if (requestCode == REQUEST_DATE && resultCode == RESULT_OK && data != null) {
            // The picker returns epoch milliseconds; the server takes yyyy-MM-dd.
            checkInDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(data.getLongExtra("selected_date", -1)));
            datePicker.setText(checkInDate);
            checkSendButton();
        }
    }

    private void sendContactUs() {
        // The email format is checked only here, not by the button gate. An invalid address marks
        // the field, and nothing is sent.
        if (!txtEmail.isEmailValid(txtEmail.getText())) {
            txtEmail.showErrorInfo(getString(R.string.login_email_input_error));
            return;
        }
        ContactUsBajoParams params = new ContactUsBajoParams();
        params.type = type;
        params.tosReference = id;
        // With no types loaded, contactUsTypeId stays unset. A negative selection index falls back
        // to the first type, so -1 becomes index 0.
        if (!contactUsTypes.isEmpty()) {
            params.contactUsTypeId = contactUsTypes.get(Math.max(spinnerType.getSelectedIndex(), 0)).id;
        }
        params.fullname = txtFullname.getText();
        params.email = txtEmail.getText();
        params.contactNumber = txtPhone.getText();
        params.checkInDate = checkInDate;
        params.paxAdult = txtAdult.getText();
        params.paxChildren = txtChildren.getText();
        params.inquiry = txtInquiry.getText();

        // The array may be empty or hold one or both entries, always in the order email, phone.
        ArrayList<String> prefer = new ArrayList<>();
        if (cbContactEmail.isChecked()) {
            prefer.add("email");
        }
        if (cbContactPhone.isChecked()) {
            prefer.add("phone");
        }
        params.preferUsToContact = prefer.toArray(new String[0]);

        // The salutation comes from the stored guest, not from the form, and stays null when no
        // guest is stored.
        Guest guest = GuestEntityManager.getInstance(this).getGuest();
        if (guest != null) {
            params.salutation = guest.getSalutation();
        }
        // Sent as "room_property": the item asked about and the property it belongs to.
        Location location = LocationEntityManager.getInstance(this).getLocationById(SharedPref.read("location_id", "1"));
        params.room = title;
        // "location_id" defaults to "1" when nothing is saved. An id with no stored location sends
        // a null property.
        params.property = location != null ? location.getName() : null;

        // Analytics are initialised just before each send and log the item's title and id.
        AnalyticHelper.init(this);
        AnalyticHelper.logEventContactUs(title, id);
        // The presenter reports back through onSendContactUsSuccess, onGeneralError or
        // showReservationError.
        reservationPresenter.sendContactUs(params);
    }

    /**
     * Fills the enquiry-type choice and the terms. A failed lookup arrives as null; the form then
     * goes without both.
     */
    @Override
    public void onGetContactUsSuccess(GetContactUsResponse response) {
        if (response != null && response.data != null) {
            if (response.data.contactUsTypes != null && !response.data.contactUsTypes.isEmpty()) {
                // Replacing the whole list keeps the spinner's positions aligned with
                // contactUsTypes, which sendContactUs indexes by the selected position. A null or
                // empty list leaves both the old list and the spinner untouched.
                contactUsTypes = response.data.contactUsTypes;
                ArrayList<String> names = new ArrayList<>();
                for (GetContactUsResponse.Data.ContactUsType contactUsType : contactUsTypes) {
                    names.add(contactUsType.name);
                }
                spinnerType.setItems(names);
                spinnerType.setVisibility(View.VISIBLE);
            }
            // A null or empty terms string leaves txtTos as it was.
            if (response.data.tos != null && !"".equalsIgnoreCase(response.data.tos)) {
                txtTos.setVisibility(View.VISIBLE);
                txtTos.setText(response.data.tos);
            }
        }
    }

    /**
     * A response that is null (a non-200 status) shows the general error and keeps the form.
     */
    @Override
    public void onSendContactUsSuccess(ContactUsBajoParams params, GeneralResponse response) {
        if (response == null) {
            AppUtils.createGeneralErrorDialog(this);
            return;
        }
        // The only way out of the success dialog shown here is its button, which also finishes the
        // screen.
        final CalroliaAlertDialog dialog = AppUtils.createAlertDialog(this, R.drawable.ic_dialog_success,
                getString(R.string.contact_us_success_title), getString(R.string.contact_us_success_text));
        dialog.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                finish();
            }
        });
    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
        // Code 900001 gets the connection dialog. Otherwise the server's message is shown when
        // present, else the generic error text.
        if ("900001".equalsIgnoreCase(errorCode)) {
            AppUtils.createNoConnectionErrorDialog(this);
        } else if (errorMessage != null) {
            AppUtils.createGeneralErrorDialog(this, errorMessage);
        } else {
            AppUtils.createGeneralErrorDialog(this);
        }
    }

    @Override
    public void showReservationError(String message) {
        AppUtils.createGeneralErrorDialog(this, message);
    }

    @Override
    public void showLoadingDialog() {
        // Each call creates a new dialog. hideLoadingDialog dismisses only the latest one held in
        // progress.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void setPresenter(ReservationContract.Presenter presenter) {
        // The cast requires a ReservationPresenter; any other implementation throws
        // ClassCastException.
        reservationPresenter = (ReservationPresenter) presenter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen and still passes the item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The screen only calls getContactUs and sendContactUs, so these contract callbacks stay
     * empty.
     */
    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
    }

    @Override
    public void onGetOperatingHoursSuccess(OpeningHoursResponse response) {
    }

    @Override
    public void onGetOperatingHoursSpaSuccess(OpeningHoursSpaResponse response) {
    }

    @Override
    public void onGetDiningSetupSuccess(DiningSetupResponse response) {
    }

    @Override
    public void onGetDiningTimeslotSuccess(DiningVenueTimeslotResponse response) {
    }

    @Override
    public void onGetDiningMonthAvailSuccess(DiningMonthAvailResponse response) {
    }

    @Override
    public void onReservationSuccess(String transactionId, String transactionType, String id) {
    }

    @Override
    public void loadDetailRes(DetailReservationResponse response) {
    }
}
