/*
 * Runs the screen for booking a wake-up call for one of the guest's rooms. onCreate builds the
 * presenter, wires the views and asks for the guest's rooms. The room reply fills the room spinner
 * and requests available dates for the first room, and each later room choice requests dates
 * again. The date reply fills the date spinner, a time dialog writes the chosen time into the
 * picker, and checkRequestButton enables sending only when both exist. The rooms list and the
 * dates list stay index-aligned with their spinners, and doReservation relies on that.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrolia.mobile.R;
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
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.CalroliaTextArea;
import com.calrolia.mobile.views.CalroliaTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RsWakeupCallActivity extends BaseActivity implements RsItemContract.View {
    /**
     * One key serves two uses: it looks up the locally stored room service entry for the screen
     * texts, and it is sent as roomService in every availability request.
     */
    private static final String RS_CALL_KEY = "wake-up-call";

    private CalroliaSpinner spinnerRoom;
    private CalroliaSpinner spinnerDate;
    private CalroliaTimePicker timePicker;
    private CalroliaTextArea txtNote;
    private CalroliaPrimaryButton btnSendRequest;
    private ImageView icBack;
    private ProgressDialog progress;
    private RsItemPresenter rsItemPresenter;
    private TextView txtTitle;
    private TextView txtSubTitle;
    private TextView txtDesc;
    /**
     * arrRoom and responseRoom are filled in the same loop, so index i in the room spinner always
     * maps to responseRoom.get(i).
     */
    private ArrayList<String> arrRoom;
    private ArrayList<SelectRoomResponse.Data> responseRoom;
    private ImageView imgBackground;
    /**
     * Null until a date reply with at least one date arrives; the labels come from this list in
     * the same order, so a date spinner index maps to the same index here.
     */
    private ArrayList<RsAvailabilityDateResponse.Data.Date> activeDates;
    /**
     * Holds the first error dialog created; once it is set, the create methods below skip building
     * another, so repeated errors do not stack dialogs.
     */
    private CalroliaAlertDialog calroliaAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rs_wakeup_call);
        // The presenter must exist before getRoom runs below and before any listener set in getIDs
        // fires.
        rsItemPresenter = new RsItemPresenter(RsItemRepository.getINSTANCE(
                RsItemLocalDataSource.getINSTANCE(this),
                RsItemServerDataSource.getINSTANCE(this)), this);
        // Views are looked up before the room request, so the reply callback finds the spinners
        // ready.
        getIDs();
        rsItemPresenter.getRoom(new BaseParams());
    }

    private void getIDs() {
        icBack = findViewById(R.id.ic_back);
        spinnerRoom = findViewById(R.id.spinner_room);
        spinnerDate = findViewById(R.id.spinner_date);
        timePicker = findViewById(R.id.time_picker);
        txtNote = findViewById(R.id.txt_notes);
        btnSendRequest = findViewById(R.id.btn_send_request);
        txtTitle = findViewById(R.id.txt_rs_title);
        txtSubTitle = findViewById(R.id.txt_rs_sub_title);
        txtDesc = findViewById(R.id.txt_desc);
        imgBackground = findViewById(R.id.background);

        // With no stored entry for the key, the layout's own title, description and background
        // stay as they are.
        RoomService roomService = RoomServiceEntityManager.getInstance(this).
                getRoomServiceByKey(RS_CALL_KEY);

        if (roomService != null) {
            txtTitle.setText(roomService.getName());
            txtSubTitle.setText(roomService.getName());
            txtDesc.setText(roomService.getDescription());

            AppUtils.loadImage(roomService.getBackground_image(), imgBackground);
        }

        // The placeholder text doubles as the "no time chosen" marker; checkRequestButton and
        // doReservation compare against it case-insensitively.
        timePicker.setText(getString(R.string.time_picker_placeholder));
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spinnerRoom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                // responseRoom is null until the first room reply, so selections made before then
                // request nothing.
                if (responseRoom != null) {
                    getAvailabilityDate(position);
                }
            }
        });

        timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog.OnTimeSetListener getTime = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                        // Zero-padded 24-hour text, e.g. hour 7, minute 5 gives "07:05"; Locale.US
                        // keeps ASCII digits, and doReservation appends ":00" to this text.
                        String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                        timePicker.setText(time);
                        checkRequestButton();
                    }
                };

                // The dialog opens at the current hour and minute, in 24-hour mode because of the
                // final true argument.
                Calendar calendar = Calendar.getInstance();
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        RsWakeupCallActivity.this,
                        R.style.datepicker,
                        getTime,
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        true
                );

                // show() must come first: an AlertDialog creates its buttons only when shown, and
                // getButton returns null before that.
                timePickerDialog.show();

                LinearLayout.LayoutParams positiveButtonParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Layout heights and margins are in pixels, so 100 high and the 40 end margin on
                // the negative button do not scale with screen density.
                positiveButtonParams.height = 100;

                Button btnPos = timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnPos.setLayoutParams(positiveButtonParams);

                LinearLayout.LayoutParams negativeButtonParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                negativeButtonParams.height = 100;
                negativeButtonParams.setMarginEnd(40);

                Button btnNeg = timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnNeg.setLayoutParams(negativeButtonParams);

            }
        });
        // The button starts disabled, and only checkRequestButton turns it on.
        btnSendRequest.setEnabled(false);
        btnSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doReservation();
            }
        });
    }

    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        // The cast throws ClassCastException if a presenter of another contract type is passed.
        rsItemPresenter = (RsItemPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {
        // Sending is blocked while a request runs; hideLoadingDialog re-checks the rules instead
        // of simply enabling the button again.
        btnSendRequest.setEnabled(false);
        // Each call makes a new dialog and keeps only the latest in progress, which is the one
        // hideLoadingDialog dismisses.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        checkRequestButton();
        // Guards against hide being called before any show, or after the dialog is already gone.
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void showFetchingDataView() {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
        if (errorCode != null) {
            // 900000 and 900002 give the general error, 900001 and 900003 the no-connection error;
            // the second code of each pair passes doFinish as true. Other codes and a null
            // code show nothing.
            switch (errorCode) {
                case "900000":
                    createGeneralErrorDialog(false);
                    break;
                case "900001":
                    createNoConnectionErrorDialog(false);
                    break;
                case "900002":
                    createGeneralErrorDialog(true);
                    break;
                case "900003":
                    createNoConnectionErrorDialog(true);
                    break;
            }
        }
    }

    /**
     * The doFinish flag is passed through to AppUtils unchanged.
     */
    private void createGeneralErrorDialog(boolean doFinish) {
        if (calroliaAlertDialog == null)
            calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, doFinish);
    }

    private void createNoConnectionErrorDialog(boolean doFinish) {
        if (calroliaAlertDialog == null)
            calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, doFinish);
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
        // Both lists are rebuilt on each reply, so rooms from an earlier reply are dropped.
        arrRoom = new ArrayList<>();
        responseRoom = new ArrayList<>();

        if (response != null) {
            // A null response or empty data leaves both lists empty; the spinner then gets no
            // items and getAvailabilityDate(0) fails its range check and requests nothing.
            if (!response.data.isEmpty()) {
                for (SelectRoomResponse.Data room : response.data) {
                    arrRoom.add(room.roomNumber);
                    responseRoom.add(room);
                }
            }
        }

        spinnerRoom.setItems(arrRoom);
        // Loads dates for index 0, the first room.
        getAvailabilityDate(0);
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }

    private void getAvailabilityDate(int position) {
        // Range check, e.g. with 3 rooms, positions 0 to 2 send a request while -1 or 3 send
        // nothing.
        if (responseRoom != null && position >= 0 && position < responseRoom.size()) {
            RsAvailabilityParams params = new RsAvailabilityParams();
            params.roomService = RS_CALL_KEY;
            // Only the service key and room are sent; the date is chosen from the reply.
            params.roomId = responseRoom.get(position).id;
            rsItemPresenter.checkRsAvailabilityDate(params);
        }
    }

    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {
        // If the response, its data or its date list is null, the spinner and activeDates keep
        // their previous state, and only the button check below runs.
        if (response != null && response.data != null &&
                response.data.date != null) {

            // The date spinner stays disabled unless the reply holds at least one date. On an
            // empty list, activeDates is cleared and the spinner items are left as they were.
            spinnerDate.setEnabled(false);
            activeDates = null;

            if (!response.data.date.isEmpty()) {

                ArrayList<String> dates = new ArrayList<>();
                activeDates = response.data.date;

                for (RsAvailabilityDateResponse.Data.Date date : response.data.date) {
                    dates.add(date.label);
                }

                if (!dates.isEmpty()) {
                    spinnerDate.setEnabled(true);
                    spinnerDate.setItems(dates);
                }
            }
        }

        // Runs on every reply, so a room change that yields no dates disables sending again.
        checkRequestButton();
    }

    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {

    }

    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse response) {
        // This local dialog shadows the field, so the error-dialog guard is unaffected; its button
        // closes the dialog and finishes the activity.
        final CalroliaAlertDialog calroliaAlertDialog = AppUtils.createAlertDialog(this, getString(R.string.room_service_wakeup_success_title), getString(R.string.room_service_wakeup_success_desc));
        calroliaAlertDialog.setButtonPositive(getString(R.string.room_service_wakeup_success_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calroliaAlertDialog.dismissDialog();
                finish();
            }
        });
    }

    @Override
    public void showRequestError(String errorCode, String message) {
        // Shows the server's message; the button only dismisses it, leaving the screen open so the
        // user can try again.
        final CalroliaAlertDialog calroliaAlertDialog = AppUtils.createAlertDialog(this, message);
        calroliaAlertDialog.setButtonPositive(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calroliaAlertDialog.dismissDialog();
            }
        });
    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse response) {

    }

    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams substitute) {

    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {

    }

    /**
     * Builds a time-availability request from the value of the selected date; the selected index
     * is read against activeDates, relying on the shared ordering.
     */
    private void adjustDateTime() {
        if (spinnerDate != null && activeDates != null && !activeDates.isEmpty()) {
            int selectedPosition = spinnerDate.getSelectedIndex();
            RsAvailabilityParams params = new RsAvailabilityParams();
            params.roomService = RS_CALL_KEY;
            // Unlike the date request, no roomId is set here, only the service key and the date.
            params.date = activeDates.get(selectedPosition).value;
            rsItemPresenter.checkRsAvailabilityTime(params);
        }
    }

    private void doReservation() {
        RsReservationParams params = new RsReservationParams();

        // deliveryAt is built as date value, a space, the picked time and ":00", e.g. time "07:05"
        // gives "<value> 07:05:00"; it stays unset if no dates are loaded or the time is still the
        // placeholder.
        int dateSelectedPosition = spinnerDate.getSelectedIndex();
        if (activeDates != null && !activeDates.isEmpty()) {
            String date = activeDates.get(dateSelectedPosition).value;
            String time = timePicker.getText();
            if (!getString(R.string.time_picker_placeholder).equalsIgnoreCase(time))
                params.deliveryAt = date + " " + time + ":00";
        }

        int roomSelectedPosition = spinnerRoom.getSelectedIndex();
        // With no rooms there is nothing to send.
        if (responseRoom == null || roomSelectedPosition < 0 || roomSelectedPosition >= responseRoom.size())
            return;
        // Room id is read at the same index as the spinner selection.
        params.roomId = responseRoom.get(roomSelectedPosition).id;

        String note = txtNote.getText();
        // An empty or null note is left out of the request entirely.
        if (note != null && !"".equalsIgnoreCase(note)) {
            params.note = note;
        }

        rsItemPresenter.doReservWakeup(params);
    }

    /**
     * The button is enabled only when a time has been picked, the date spinner returns an item
     * list and dates are loaded for the current room.
     */
    private void checkRequestButton() {
        if (spinnerDate != null && timePicker != null) {
            String time = timePicker.getText();
            // Only checks that the spinner returns a list; an empty list still passes, since
            // activeDates is what proves dates are loaded.
            List<String> date = spinnerDate.<String>getItems();
            // E.g. with time "07:05" and two loaded dates the button is enabled; if the time is
            // still the placeholder, or activeDates is null after a room change, it is disabled.
            if (!getString(R.string.time_picker_placeholder).equalsIgnoreCase(time) && date != null
                    && activeDates != null && !activeDates.isEmpty()) {
                btnSendRequest.setEnabled(true);
            } else {
                btnSendRequest.setEnabled(false);
            }
        }
    }
}
