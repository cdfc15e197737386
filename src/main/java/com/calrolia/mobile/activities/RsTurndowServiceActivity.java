/*
 * Runs the turndown-service request screen, chaining presenter calls so that each response starts
 * the next request. onCreate asks for rooms. onGetRoomSuccess keeps the rooms whose property
 * offers room service and requests dates for the first one. onGetRsAvailabilityDateSuccess fills
 * the date spinner and requests times for the selected date, and onGetRsAvailabilityTimeSuccess
 * fills the time spinner and shows the request button, whose click sends a reservation. The room
 * and date spinner indexes are used to read the parallel lists responseRoom and activeDates, and
 * collapsing the app bar swaps the header view and the back-arrow colour.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaHeaderIRDView;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.CalroliaTextArea;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view; callbacks this screen does not use are implemented with empty
 * bodies.
 */
public class RsTurndowServiceActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        RsItemContract.View
{
    /**
     * Built in onCreate, but setPresenter can replace it with another instance.
     */
    private RsItemPresenter rsItemPresenter;

    private Toolbar toolbar;
    private CalroliaHeaderIRDView toolbarHeaderView;
    private AppBarLayout appBarLayout;

    private TextView txtTitle;
    private TextView txtSubTitle;
    private ImageView imgBackground;

    /**
     * Starts false and is flipped on each header change in onOffsetChanged, so each collapse or
     * expand transition is applied once rather than on every scroll offset.
     */
    private boolean isHideToolbarView;

    /**
     * Replaced on every showLoadingDialog call, so hideLoadingDialog can dismiss only the most
     * recent dialog.
     */
    private ProgressDialog progress;

    private CalroliaSpinner spinnerRoom;
    private CalroliaSpinner spinnerDate;
    private CalroliaSpinner spinnerTime;
    private CalroliaTextArea txtNotes;
    private RelativeLayout btnCart;

    private ArrayList<String> arrRoom;
    /**
     * Parallel to arrRoom: the room spinner position indexes this list to find the room id.
     */
    private ArrayList<SelectRoomResponse.Data> responseRoom;
    /**
     * Parallel to the date spinner labels; the spinner's selected index is used to read the date
     * value from here.
     */
    private ArrayList<RsAvailabilityDateResponse.Data.Date> activeDates;
    private ArrayList<String> intervals;

    /**
     * Once set, no further general or no-connection error dialog is created, because this class
     * never clears it.
     */
    private CalroliaAlertDialog calroliaAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rs_turndow_service);
        isHideToolbarView = false;

        // 5pm - 9pm interval by 15 mins
        intervals = AppUtils.generateTimeInterval(17, 21, 15);

        // Wires the presenter to a repository built from the local and server data-source
        // singletons, with this activity as the view receiving callbacks.
        rsItemPresenter = new RsItemPresenter(
                RsItemRepository.getINSTANCE(RsItemLocalDataSource.getINSTANCE(this),
                        RsItemServerDataSource.getINSTANCE(this)), this);

        toolbar = findViewById(R.id.toolbar);
        ViewGroup.MarginLayoutParams toolbarLayoutParams = (ViewGroup.MarginLayoutParams)
                toolbar.getLayoutParams();
        // Adds a top margin equal to the status bar height, so the toolbar sits below the status
        // bar.
        toolbarLayoutParams.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(toolbarLayoutParams);
        setSupportActionBar(toolbar);
        // Hides the default title because the header views show the name, and enables the up arrow
        // so onOptionsItemSelected receives android.R.id.home.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Views and listeners must exist before getRoom, because its callbacks write into the
        // spinners.
        getIDs();

        // Starts the request chain; the result arrives in onGetRoomSuccess or onGetRoomFailed.
        rsItemPresenter.getRoom(new BaseParams());
    }

    private void getIDs() {
        // Falls back to location id "1" when none is stored; the tracking event is sent only if
        // that id resolves to a stored location.
        String locationId = SharedPref.read("location_id", "1");
        Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
        if(location != null) {
            MatomoHelper.init(this).mainExploreRsTurndownPage(location.getName());
        }
        toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        toolbarHeaderView.bindToName(getResources().getString(R.string.room_service_turndown_service));

        spinnerRoom = findViewById(R.id.spinner_room);
        spinnerDate = findViewById(R.id.spinner_date);
        spinnerTime = findViewById(R.id.spinner_time);
        txtTitle = findViewById(R.id.txt_rs_title);
        txtSubTitle = findViewById(R.id.txt_rs_sub_title);
        imgBackground = findViewById(R.id.image_header);

        // Uses the same "turndown-service" key that is sent as roomService in the availability
        // requests.
        RoomService rs = RoomServiceEntityManager.getInstance(this).getRoomServiceByKey("turndown-service");
        if (rs != null) {
            txtTitle.setText(rs.getName());
            txtSubTitle.setText(rs.getDescription());
            AppUtils.loadImage(rs.getBackground_image(), imgBackground);
        }

        txtNotes = findViewById(R.id.txt_notes);
        btnCart = findViewById(R.id.btn_cart);

        spinnerRoom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                // responseRoom is null until the first room response, so a selection made before
                // then does not request dates.
                if(responseRoom != null) {
                    getAvailabilityDate(position);
                }
            }
        });

        spinnerDate.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                // Each new date selection fetches the times for that date.
                adjustDateTime();
            }
        });

        spinnerTime.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
                checkRequestButton();
            }
        });

        // Stays hidden until checkRequestButton finds items in both the date and the time
        // spinners.
        btnCart.setVisibility(View.GONE);

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReservation();
            }
        });
    }

    private void gotoSelectRoom() {
        Intent intent = new Intent(this, SelectRoomActivity.class);
        startActivity(intent);
        // Called right after startActivity so that the pull-up animation applies to this
        // transition.
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
    }

    @Override
    public void showLoadingDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        // Not cancelable, so the user cannot dismiss the dialog while a request runs.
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
    public void loadData() {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void showFetchingDataView() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
        // Both lists are rebuilt on every response, so rooms from an earlier response are dropped
        // and the two lists stay index-aligned.
        arrRoom = new ArrayList<>();
        responseRoom = new ArrayList<>();

        if(response != null && !response.data.isEmpty()) {
            for (SelectRoomResponse.Data data : response.data) {
                CalroliaProperty property = PropertyEntityManager.getInstance(this).getPropertyById(data.propertyLocationId);
                // The null check comes before unboxing the Boolean. For example, a room whose
                // property is missing, or has a null or false flag, is skipped. With rooms A
                // (available) and B (unavailable), arrRoom becomes ["A"].
                if(property != null && property.getIs_room_service_available() != null &&
                        property.getIs_room_service_available()) {
                    arrRoom.add(data.roomNumber);
                    responseRoom.add(data);
                }
            }
        }

        spinnerRoom.setItems(arrRoom);
        // Requests dates for the first room; if no room qualified, the bounds check in
        // getAvailabilityDate turns this into no request.
        getAvailabilityDate(0);
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    private void getAvailabilityDate(int position) {
        // Rejects positions outside responseRoom, including position 0 when the list is empty.
        if(responseRoom != null && position >= 0 && position < responseRoom.size()) {
            RsAvailabilityParams params = new RsAvailabilityParams();
            params.roomService = "turndown-service";
            params.roomId = responseRoom.get(position).id;

            rsItemPresenter.checkRsAvailabilityDate(params);
        }
    }

    /**
     * Needs the date spinner's items to come from activeDates so that the selected index reads the
     * matching date; does nothing when no dates are known.
     */
    private void adjustDateTime() {
        if (spinnerDate != null && activeDates != null && !activeDates.isEmpty()) {
            int index = spinnerDate.getSelectedIndex();
            RsAvailabilityParams params = new RsAvailabilityParams();
            params.roomService = "turndown-service";
            // The spinner shows label, but the request sends value.
            params.date = activeDates.get(index).value;
            rsItemPresenter.checkRsAvailabilityTime(params);
        }
    }

    @Override
    public void showRequestError(String errorCode, String message) {
        // Shows the server message with one button that only dismisses, so the user stays on the
        // form.
        final CalroliaAlertDialog alertDialog = AppUtils.createAlertDialog(this, message);
        alertDialog.setButtonPositive(getString(R.string.popup_not_registered_negative_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismissDialog();
                    }
                });
    }

    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse response) {
        // On success, the positive button dismisses the dialog and then finishes the activity.
        final CalroliaAlertDialog alertDialog = AppUtils.createAlertDialog(this,
                R.drawable.ic_dialog_success,
                getString(R.string.room_service_turndown_success_title),
                getString(R.string.room_service_turndown_success_desc));
        alertDialog.setButtonPositive(getString(R.string.room_service_turndown_success_positive_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismissDialog();
                        finish();
                    }
                });
    }

    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {
        // A missing date list returns early and leaves the previous date state and spinner in
        // place.
        if (response == null || response.data == null || response.data.date == null) {
            return;
        }
        spinnerDate.setEnabled(true);

        // activeDates always follows the response; the date items change only when it has dates.
        activeDates = response.data.date;
        if (response.data.date != null && !response.data.date.isEmpty()) {
            List<String> items = new ArrayList<>();
            for(RsAvailabilityDateResponse.Data.Date option: response.data.date) {
                items.add(option.label);
            }
            if (!items.isEmpty()) {
                spinnerDate.setItems(items);
            }
        }
        // Requests times for the selected date; if activeDates is empty, adjustDateTime sends
        // nothing and the old time items remain.
        adjustDateTime();
    }

    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {
        if (response == null || response.data == null || response.data.time == null) {
            return;
        }
        // An empty time array leaves the previous time items and button visibility unchanged.
        if (response.data.time.length > 0) {
            spinnerTime.setItems(response.data.time);
            checkRequestButton();
        }
    }

    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        // The cast requires an RsItemPresenter; any other implementation throws
        // ClassCastException.
        rsItemPresenter = (RsItemPresenter) presenter;
    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
        // Switching on a null String would throw NullPointerException, so null codes return first.
        if (errorCode == null) {
            return;
        }
        // 900000 and 900002 show the general error, and 900001 and 900003 show the no-connection
        // error. The latter code of each pair passes doFinish as true. Other codes are ignored.
        switch(errorCode) {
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

    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams requestParams) {

    }

    private void createGeneralErrorDialog(boolean doFinish) {
        // Only the first error creates a dialog; later errors are ignored while the field is set.
        if (calroliaAlertDialog == null) {
            calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, doFinish);
        }
    }

    private void createNoConnectionErrorDialog(boolean doFinish) {
        if (calroliaAlertDialog == null) {
            calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, doFinish);
        }
    }

    private void doReservation() {
        RsReservationParams params = new RsReservationParams();
        // The date and time indexes read the spinners' current selections, which are assumed to
        // match activeDates and the time items.
        int indexDate = spinnerDate.getSelectedIndex();
        List time = spinnerTime.getItems();
        int indexTime = spinnerTime.getSelectedIndex();
        if (activeDates != null && !activeDates.isEmpty()) {
            // Builds deliveryAt as the date value, a space, then the time plus seconds; for
            // example, time "17:15" becomes "17:15:00". If activeDates is empty, deliveryAt is
            // left unset.
            params.deliveryAt = activeDates.get(indexDate).value +
                    " " + (String) time.get(indexTime) + ":00";
        }
        int index = spinnerRoom.getSelectedIndex();

        // Reads the room id at the room spinner's selected index, which relies on responseRoom
        // sharing the order of arrRoom.
        params.roomId = responseRoom.get(index).id;
        String note = txtNotes.getText();
        // An empty note leaves params.note unset rather than sending an empty string.
        if (note != null && !"".equalsIgnoreCase(note)) {
            params.note = note;
        }

        rsItemPresenter.doReservTurndown(params);
    }

    private void checkRequestButton() {
        if (spinnerDate != null && spinnerTime != null) {
            // The button is shown only when both spinners have items; otherwise it is hidden
            // again.
            if (spinnerDate.getItems() != null && !spinnerDate.getItems().isEmpty()
                    && spinnerTime.getItems() != null && !spinnerTime.getItems().isEmpty()) {
                btnCart.setVisibility(View.VISIBLE);
            } else {
                btnCart.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // Gives the collapsed fraction: with a range of 300, an offset of -300 gives 1.0 and -150
        // gives 0.5. A range of 0 makes the float division NaN or Infinity instead of throwing,
        // and neither branch below then runs.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        // Fully collapsed while the header is hidden: shows the header and switches to the black
        // back icon. Because the flag starts false, the first offset below 1 hides the header.
        if (percentage == 1f && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
            // The icon change is posted to the view's message queue rather than made inside the
            // offset callback.
            appBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    RsTurndowServiceActivity.this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
                }
            });

        } else if (percentage < 1f && !isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;
            appBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    RsTurndowServiceActivity.this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
                }
            });
        }
    }

    /**
     * Back button in the toolbar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the toolbar up arrow, then still passes the item to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse response) {

    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {

    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }
}
