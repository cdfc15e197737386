/*
 * Loads one dining reservation by the id in the intent extras and fills an edit form with its
 * date, time, note and guest count. onCreate builds a ReservationPresenter over the reservation
 * repository and asks it for the reservation details. The answer arrives through the
 * ReservationContract.View callback loadDetailRes, which reads the view fields set in getIDs. Most
 * other contract callbacks have empty bodies. The loading dialog callbacks also disable and
 * re-enable the confirm button.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.OpeningHoursParams;
import com.calrolia.mobile.data.model.OpeningHoursResponse;
import com.calrolia.mobile.data.model.OpeningHoursSpaResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.ReservationLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.server.ReservationServerDataSource;
import com.calrolia.mobile.presenter.ReservationPresenter;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.CalroliaDatePicker;
import com.calrolia.mobile.views.CalroliaMinPlus;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.CalroliaTextArea;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the view side of ReservationContract; only the loading, detail and presenter callbacks
 * have bodies.
 */
public class ReservationEditActivity extends BaseActivity implements ReservationContract.View {

    private Toolbar toolbar;
    private CalroliaMinPlus personCounter;
    private CalroliaTextArea textAreaNote;
    private TextView txtWarnDate;
    private Button btnConfirm;
    private CalroliaDatePicker datePicker;
    private CalroliaSpinner spinnerDate, spinnerTime;
    private ReservationPresenter presenter;
    private ProgressDialog progress;
    private HotelDining hotelDining;
    private OpeningHoursParams openingHoursParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_edit);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getString(R.string.edit_reservation_title));

            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The repository comes from singleton local and server sources, and this activity is
        // handed over as the view that receives callbacks.
        presenter = new ReservationPresenter(
                ReservationRepository.getINSTANCE(ReservationLocalDataSource.getINSTANCE(this), ReservationServerDataSource.getINSTANCE(this)),
                this
        );

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String detailId = bundle.getString(Constants.TRANSACTION_ID_KEY);
            String bookingType = bundle.getString(Constants.TRANSACTION_TYPE_KEY);
            // The request goes out only when both extras are present; the booking type extra is
            // not forwarded, and the type is always sent as "dining".
            if (detailId != null && bookingType != null) {
                GuestReservationParams reservationParams = new GuestReservationParams();
                reservationParams.reservationId = detailId;
                reservationParams.reservationType = "dining";
                presenter.getDetailReservation(reservationParams);
            }
        }

        // Runs after the detail request is sent; loadDetailRes writes into the fields assigned
        // here.
        getIDs();
    }

    private void getIDs() {
        datePicker = findViewById(R.id.date_picker);
        spinnerDate = findViewById(R.id.spinner_date);
        spinnerTime = findViewById(R.id.spinner_time);
        textAreaNote = findViewById(R.id.textarea_note);
        btnConfirm = findViewById(R.id.btn_confirm);
        personCounter = findViewById(R.id.person_quantity);
        txtWarnDate = findViewById(R.id.txt_warning_date);

        // The edit form hides the date warning and the date spinner and shows the date picker
        // instead.
        txtWarnDate.setVisibility(View.GONE);
        // Guests can be set from 1 to 10.
        personCounter.setMinQuantity(1);
        personCounter.setMaxQuantity(10);
        spinnerDate.setVisibility(View.GONE);
        datePicker.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(ReservationContract.Presenter presenter) {
        // The cast result goes only into a local variable; the presenter this activity uses is the
        // field set in onCreate.
        ReservationPresenter reservationPresenter = (ReservationPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {
        // Confirm stays disabled until hideLoadingDialog runs, so it cannot be pressed during a
        // request.
        btnConfirm.setEnabled(false);
        // A new non-cancelable dialog is created on each call, and hideLoadingDialog dismisses
        // only the most recent one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        btnConfirm.setEnabled(true);
        // The null check covers a hide that arrives before any show.
        if(progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void showReservationError(String errorMessage) {

    }

    @Override
    public void onSendContactUsSuccess(ContactUsBajoParams resData, GeneralResponse resData2) {

    }

    @Override
    public void onGetDiningSetupSuccess(DiningSetupResponse resData) {

    }

    @Override
    public void onGetDiningMonthAvailSuccess(DiningMonthAvailResponse resData) {

    }

    @Override
    public void onGetDiningTimeslotSuccess(DiningVenueTimeslotResponse resData) {

    }


    @Override
    public void onGetOperatingHoursSpaSuccess(OpeningHoursSpaResponse resData) {

    }

    @Override
    public void onGetOperatingHoursSuccess(OpeningHoursResponse resData) {

    }

    @Override
    public void onReservationSuccess(String transactionId, String transactionType, String id) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse resData) {

    }

    @Override
    public void loadDetailRes(DetailReservationResponse resData) {
        if (resData != null && resData.data != null) {
            if(resData.data.deliveryAt != null){
                // deliveryAt is read as "yyyy-MM-dd HH:mm:ss" and split into a "yyyy-MM-dd" date
                // and an "HH:mm" time, so a time part of 14:30:00 shows as 14:30.
                Date reservationDate = getDateFormat(resData.data.deliveryAt);
                String date = getDate(reservationDate);
                String time = getTime(reservationDate);
                datePicker.setText(date);
                // The time spinner gets a single option, the reservation's current time.
                spinnerTime.setItems(new String[]{time});
            }

            if(resData.data.note != null){
                textAreaNote.setText(resData.data.note);
            }

            // A missing pax value falls back to one guest, the counter's minimum.
            int personQty = resData.data.pax != null ? Integer.valueOf(resData.data.pax) : 1;
            personCounter.setQuantity(personQty);
        }
    }

    /**
     * A string that does not match the pattern is logged and null is returned.
     */
    private Date getDateFormat(String date){
        Date reservationDate = null;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            reservationDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reservationDate;
    }

    private String getDate(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private String getTime(Date date){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    @Override
    public void onGetContactUsSuccess(GetContactUsResponse resData) {

    }

    @Override
    public void onGeneralError(String errorCode, String message) {

    }
}
