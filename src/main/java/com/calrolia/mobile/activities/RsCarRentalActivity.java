/*
 * Runs the car rental request form: the guest picks a room, a service mode (by time or by
 * destination), a vehicle, a date and a time, adds an optional note, and submits a reservation.
 * Loading is chained through presenter callbacks. onCreate requests rooms, onGetRoomSuccess fills
 * the room spinner and asks for available dates, the date callback fills the date spinner and asks
 * for times, and the time callback fills the time picker. checkRequestButton then decides whether
 * the submit button shows. The parallel lists responseRoom and activeDates are read at the
 * spinners' selected indexes, so each must stay in step with the items of its spinner. A
 * successful reservation opens the chat screen with a receipt message and closes this screen.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.dialogchooser.ItemDialogChooserModel;
import com.calrolia.mobile.cards.dialogchooser.ItemDialogChooserRenderer;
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
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaHeaderIRDView;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.CalroliaTextArea;
import com.calrolia.mobile.views.CalroliaTextView;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view side of RsItemContract, and also watches the app bar offset to swap the
 * collapsed header and the back icon colour.
 */
public class RsCarRentalActivity extends BaseActivity implements
    AppBarLayout.OnOffsetChangedListener, RsItemContract.View {

  /**
   * Rebuilt in onCreate from localized strings, with index 0 as the by-time label and index 1 as
   * the by-destination label. Being static, it stays null until onCreate runs, and every mode
   * comparison in this class reads it.
   */
  public static String[] CAR_SERVICE;

  /**
   * The span size lookup returns this value for every position, so each chooser card fills a whole
   * row of the grid.
   */
  public static final int MAX_SPAN_COUNT = 3;

  // Variable
  private boolean isHideToolbarView = false;
  private String byTime;
  private String byDestination;
  /**
   * Holds the label of the chosen mode, compared case-insensitively against CAR_SERVICE entries to
   * pick the view state and the receipt format.
   */
  private String currentService;
  private BottomSheetBehaviorv2 mBottomSheetBehavior;
  private GridLayoutManager mLayoutManagerDialog;
  private RendererRecyclerViewAdapter mRecyclerViewAdapterDialog;
  private CoordinatorLayout layoutParent;
  private CoordinatorLayout parentBottomSheet;
  private RsItemPresenter rsItemPresenter;
  private ProgressDialog progress;
  /**
   * Set only from the vehicle picker result. While it is null, doReservation leaves carId unset.
   */
  private String vehicleId;

  // Form element
  private RelativeLayout btnCart;
  private CalroliaTextArea txtNote;
  private CalroliaSpinner spinnerRoom;
  private CalroliaTextView carPicker;
  private CalroliaSpinner spinnerDate;
  private CalroliaSpinner spinnerDestination;
  private TextView spinnerMenu;
  private CalroliaSpinner timePicker;

  /**
   * Parallel to responseRoom: the room number at spinner index i belongs to the room record at
   * responseRoom index i.
   */
  private ArrayList<String> arrRoom;
  private ArrayList<SelectRoomResponse.Data> responseRoom;

  /**
   * Read at spinnerDate's selected index, since the date spinner's labels are built from this same
   * list in the same order.
   */
  private ArrayList<RsAvailabilityDateResponse.Data.Date> activeDates;
  private ArrayList<String> intervals;

  // Widget
  private TextView titleDialog;
  private TextView descDialog;
  private TextView txtSubTitle;
  private TextView txtTitle;
  private CalroliaAlertDialog calroliaAlertDialog;
  private CalroliaHeaderIRDView toolbarHeaderView;
  private AppBarLayout appBarLayout;
  private RecyclerView mRecyclerViewDialog;
  private ImageView imgBackground;
  private Toolbar toolbar;

  // Life Cycle
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rs_car_rental);

    // Generate Timing
    intervals = AppUtils.generateInterval();

    // Init Presenter
    RsItemRepository rsItemRepository = RsItemRepository.getINSTANCE(
        RsItemLocalDataSource.getINSTANCE(this),
        RsItemServerDataSource.getINSTANCE(this));
    rsItemPresenter = new RsItemPresenter(rsItemRepository, this);

    toolbar = findViewById(R.id.toolbar);
    // Pushes the toolbar down by the status bar height through its top margin.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
    lp.setMargins(0, AppUtils.getStatusBarHeight(this),0,0);
    toolbar.setLayoutParams(lp);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    byTime = getResources().getString(R.string.roomservice_option_popup_bytime_title);
    byDestination = getResources().getString(R.string.roomservice_option_popup_bydestionation_title);
    // Must be filled before createOptions and the listeners below run, because they all index into
    // CAR_SERVICE.
    CAR_SERVICE = new String[] {byTime, byDestination};

    getIDs();

    // The room request starts the room, date and time callback chain. It runs after getIDs so the
    // spinners it fills already exist.
    rsItemPresenter.getRoom(new BaseParams());
    rsItemPresenter.getVehicle(new BaseParams());
  }

  private void getIDs() {
    // Falls back to location id "1" when none is stored. The location is only used for the
    // analytics page event, which is skipped if no matching location exists.
    String locationId = SharedPref.read("location_id", "1");
    LocationEntityManager locationEntityManager = LocationEntityManager.getInstance(this);
    Location location = locationEntityManager.getLocationById(locationId);
    if (location != null) {
      MatomoHelper.init(this).mainExploreRsTransportPage(location.getName());
    }

    toolbarHeaderView = (CalroliaHeaderIRDView) findViewById(R.id.toolbar_header_view);
    appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
    appBarLayout.addOnOffsetChangedListener(this);
    toolbarHeaderView.bindToName(getResources().getString(R.string.room_service_car_rental));

    mRecyclerViewAdapterDialog = new RendererRecyclerViewAdapter();
    // Chooser card clicks from this adapter are routed to ListenerDialog, which changes the
    // service mode.
    mRecyclerViewAdapterDialog.registerRenderer(
        new ItemDialogChooserRenderer(ItemDialogChooserModel.TYPE_CARD, this, new ListenerDialog()));

    titleDialog = (TextView) findViewById(R.id.title_dialog);
    descDialog = (TextView) findViewById(R.id.desc_dialog);

    carPicker = findViewById(R.id.picker_car);
    spinnerRoom = (CalroliaSpinner) findViewById(R.id.spinner_room);
    spinnerDate = (CalroliaSpinner) findViewById(R.id.spinner_date);
    spinnerDestination = (CalroliaSpinner) findViewById(R.id.spinner_destination);
    spinnerMenu = (TextView) findViewById(R.id.spinner_menu);
    txtNote = (CalroliaTextArea) findViewById(R.id.txt_notes);
    btnCart = (RelativeLayout) findViewById(R.id.btn_cart);
    titleDialog.setText(getResources().getString(
        R.string.transportation_change_option_popup_title));
    descDialog.setText(getResources().getString(
        R.string.transportation_change_option_popup_desc));
    spinnerMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_service_expand,
        0);

    timePicker = findViewById(R.id.time_picker);
    txtTitle = (TextView) findViewById(R.id.txt_rs_title);
    txtSubTitle = (TextView) findViewById(R.id.txt_rs_sub_title);
    imgBackground = findViewById(R.id.image_header);

    RoomServiceEntityManager manager = RoomServiceEntityManager.getInstance(this);
    // The header title, subtitle and image come from the locally stored room service with key
    // "car-rental". If none exists, the layout's own content stays.
    RoomService roomService = manager.getRoomServiceByKey("car-rental");
    if (roomService != null) {
      txtTitle.setText(roomService.getName());
      txtSubTitle.setText(roomService.getDescription());
      AppUtils.loadImage(roomService.getBackground_image(), imgBackground);
    }

    mLayoutManagerDialog = new GridLayoutManager(this, MAX_SPAN_COUNT);
    // Every position spans all MAX_SPAN_COUNT columns, giving one chooser card per row.
    mLayoutManagerDialog.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        mRecyclerViewAdapterDialog.getItemViewType(position);
        return MAX_SPAN_COUNT;
      }
    });

    mRecyclerViewDialog = (RecyclerView) findViewById(R.id.recycler_view_dialog);
    mRecyclerViewDialog.setFocusable(false);
    mRecyclerViewDialog.setHasFixedSize(true);
    mRecyclerViewDialog.setItemViewCacheSize(20);
    mRecyclerViewDialog.setDrawingCacheEnabled(true);
    mRecyclerViewDialog.setAdapter(mRecyclerViewAdapterDialog);
    mRecyclerViewDialog.setLayoutManager(mLayoutManagerDialog);

    layoutParent = (CoordinatorLayout) findViewById(R.id.layout_parent);
    parentBottomSheet = findViewById(R.id.parent_bottomsheet);

    mBottomSheetBehavior = BottomSheetBehaviorv2.from(layoutParent.findViewById(R.id.layout_bottomsheet));
    // A peek height of 0 makes the collapsed sheet fully hidden, so it only appears when expanded
    // from the menu field.
    mBottomSheetBehavior.setPeekHeight(0);

    // The dimming layer behind the sheet starts fully transparent. onSlide then raises its alpha
    // as the sheet opens.
    parentBottomSheet.getBackground().setAlpha(0);

    // While the sheet is expanded, the parent layer takes taps and collapses the sheet. In any
    // other state it drops its listener and clickability so touches reach the form underneath.
    mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {

      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        // 3: expanded
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
          parentBottomSheet.setClickable(true);
          parentBottomSheet.setFocusable(true);

          parentBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // 4: collapsed
              mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
          });

        } else {
          parentBottomSheet.setOnClickListener(null);
          parentBottomSheet.setClickable(false);
          parentBottomSheet.setFocusable(false);
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {

        // Clamps the offset to 0..1, because a sheet sliding below its collapsed position reports
        // negative offsets. The value is then mapped linearly to alpha 0..255. For example, an
        // offset of 0.5 gives 127.5, which the int cast truncates to 127.
        float current = Math.min(1f, Math.max(0f, slideOffset));

        float to = 255;
        float from = 0;

        int alpha = (int) (from + (current - 0f) * (to - from) / 1f);
        parentBottomSheet.getBackground().setAlpha(alpha);
      }
    });

    spinnerMenu.setBackground(getShapeBackground());
    // checkRequestButton compares the picker text with this same placeholder to tell whether a
    // vehicle has been chosen.
    carPicker.setText(getString(R.string.car_rental_car_dropdown_placeholder));
    carPicker.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Sends the destination at the current spinner index, or null when the spinner has no
        // items. It is passed along with the mode even when the by-time mode hides the spinner.
        List<String> list = spinnerDestination.getItems();

        String destination = null;
        if (list != null && !list.isEmpty()) {
          destination = list.get(spinnerDestination.getSelectedIndex());
        }

        goToCarPicker(currentService, destination);
      }
    });

    // Starts in by-time mode. With true, createOptions also sets the menu label and hides the
    // destination spinner.
    currentService = CAR_SERVICE[0];
    createOptions(true);

    spinnerRoom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
      @Override
      public void onItemSelected(CalroliaSpinner spinner, int position, long id, Object selectedItem) {
        checkRequestButton();
        // responseRoom is null until the first room response arrives, so selections made before
        // then fetch no dates.
        if (responseRoom != null) {
          getAvailabilityDate(position);
        }
      }
    });

    spinnerDate.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
      @Override
      public void onItemSelected(CalroliaSpinner spinner, int position, long id, Object selectedItem) {
        // Each date change requests that date's times. The time callback then refreshes the picker
        // and the button.
        adjustDateTime();
      }
    });

    timePicker.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
      @Override
      public void onItemSelected(CalroliaSpinner spinner, int position, long id, Object selectedItem) {
        checkRequestButton();
      }
    });

    spinnerMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // 3: expanded
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
      }
    });

    // Stays hidden until checkRequestButton finds dates, times and a chosen vehicle.
    btnCart.setVisibility(View.GONE);
    btnCart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        doReservation();
      }
    });
  }

  /**
   * Builds the two mode cards, marking as selected whichever one matches currentService. With
   * isChangeMenu true it also resets the mode to the first card and updates the label and
   * destination visibility. When already on the UI thread, runOnUiThread runs the block at once.
   */
  private void createOptions(final boolean isChangeMenu) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        List categories = new ArrayList();

        ItemDialogChooserModel byTimeModel = new ItemDialogChooserModel(72,
            CAR_SERVICE[0], CAR_SERVICE[0],
            getResources().getString(R.string.roomservice_option_popup_bytime_desc),
            R.drawable.ic_transport_time,
            currentService != null && currentService.equalsIgnoreCase(CAR_SERVICE[0]));

        categories.add(byTimeModel);

        ItemDialogChooserModel byDestinationModel = new ItemDialogChooserModel(72,
            CAR_SERVICE[1], CAR_SERVICE[1], "", R.drawable.ic_transport_destination,
            currentService != null && currentService.equalsIgnoreCase(CAR_SERVICE[1]));

        categories.add(byDestinationModel);

        if (isChangeMenu && !categories.isEmpty()) {
          ItemDialogChooserModel model = (ItemDialogChooserModel) categories.get(0);
          spinnerMenu.setText(model.getItemName());
          currentService = model.getItemFlag();
          handleByTimeView(model.getItemFlag());
        }

        mRecyclerViewAdapterDialog.setItems(categories);
        mRecyclerViewAdapterDialog.notifyDataSetChanged();
      }
    });
  }

  /**
   * Only the by-time mode hides the destination spinner. Any other value, null included, shows it.
   */
  private void handleByTimeView(String currentService) {
    if (CAR_SERVICE[0].equalsIgnoreCase(currentService)) {
      spinnerDestination.setVisibility(View.GONE);
    } else {
      spinnerDestination.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Request code 1 is the one onActivityResult matches to read the chosen vehicle back.
   */
  private void goToCarPicker(String serviceType, String destination) {
    Intent serviceIntent = new Intent(RsCarRentalActivity.this, VehiclePickerActivity.class);
    serviceIntent.putExtra(Constants.SERVICE_TYPE_KEY, serviceType);
    serviceIntent.putExtra(Constants.DESTINATION_KEY, destination);
    startActivityForResult(serviceIntent, 1);
    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.normal);
  }

  // Presenter
  @Override
  public void setPresenter(RsItemContract.Presenter presenter) {
    // Replaces the presenter built in onCreate. The cast throws if the presenter is not an
    // RsItemPresenter.
    this.rsItemPresenter = (RsItemPresenter) presenter;
  }

  @Override
  public void showLoadingDialog() {
    // Each call creates a new dialog and overwrites the field, so hideLoadingDialog can dismiss
    // only the most recent one.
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
  public void onGetUpsellSuccess(IrdUpsellMenuResponse irdMenuResponse,
      IrdUpsellMenuParams params) {

  }

  @Override
  public void onGetCompendiumSuccess(GetCompendiumResponse getCompendiumResponse) {

  }

  @Override
  public void onGetHouseKeepingItemSuccess(
      HouseKeepingItemResponse houseKeepingItemResponse) {

  }

  @Override
  public void onGetVehicleSuccess(VehicleListResponse vehicleListResponse) {

  }

  @Override
  public void loadData() {
    // Destinations come from the categories stored for the car rental list endpoint. If there are
    // none, the spinner keeps whatever items it already had.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        List<String> destinationItems = new ArrayList();
        ArrayList<Categories> carListCategories = rsItemPresenter.getCategoriesByEndpoint("/api/reservation/car-rental-list");
        if (carListCategories != null && !carListCategories.isEmpty()) {
          for (Categories categories : carListCategories) {
            destinationItems.add(categories.getCategories_value());
          }
          spinnerDestination.setItems(destinationItems);
        }
      }
    });
  }

  @Override
  public void onGetRoomSuccess(SelectRoomResponse roomResponse) {

    // Both lists are rebuilt on every response. A room is kept only if its property is found
    // locally and its room service flag is true, and a null flag counts as false.
    arrRoom = new ArrayList<>();
    responseRoom = new ArrayList<>();

    if (roomResponse != null && !roomResponse.data.isEmpty()) {
      for (SelectRoomResponse.Data room : roomResponse.data) {
        CalroliaProperty property = PropertyEntityManager.getInstance(this).getPropertyById(room.propertyLocationId);
        if (property != null) {
          if (property.getIs_room_service_available() != null && property.getIs_room_service_available()) {
            arrRoom.add(room.roomNumber);
            responseRoom.add(room);
          }
        }
      }
    }

    spinnerRoom.setItems(arrRoom);
    // Requests dates for the first kept room. getAvailabilityDate ignores the call when no room
    // survived the filter.
    getAvailabilityDate(0);
  }

  @Override
  public void hideFetchingDataView() {

  }

  @Override
  public void showFetchingDataView() {

  }

  @Override
  public void onGetRoomFailed(String errorCode, String message) {

  }

  private void getAvailabilityDate(int index) {
    // The bounds check turns any index outside responseRoom, such as 0 on an empty list, into a
    // no-op.
    if (responseRoom != null && index >= 0 && index < responseRoom.size()) {
      RsAvailabilityParams availabilityParams = new RsAvailabilityParams();
      availabilityParams.roomService = "car-rental";
      availabilityParams.roomId = responseRoom.get(index).id;
      rsItemPresenter.checkRsAvailabilityDate(availabilityParams);
    }
  }

  private void adjustDateTime() {
    // Does nothing until a non-empty date list has arrived. The selected index is used directly on
    // activeDates.
    if (spinnerDate != null && activeDates != null && !activeDates.isEmpty()) {
      int position = spinnerDate.getSelectedIndex();
      RsAvailabilityParams availabilityParams = new RsAvailabilityParams();
      availabilityParams.roomService = "car-rental";
      availabilityParams.date = activeDates.get(position).value;
      rsItemPresenter.checkRsAvailabilityTime(availabilityParams);
    }
  }

  @Override
  public void showRequestError(String errorCode, String message) {
    // Shows the server message with a single button that only dismisses the dialog.
    final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, message);
    builder.setButtonPositive(getString(R.string.popup_not_registered_negative_button), new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        builder.dismissDialog();
      }
    });
  }

  @Override
  public void onRequestSuccess(String id, String type,
      RsReservationResponse response) {

    String date = null;
    String time = null;
    String roomNumber = null;
    String destinationText = null;
    String carText = null;
    String notesText = null;

    // The date and time come from the server's deliveryAt. If parsing fails they stay null, and
    // the string formatting below prints them as "null".
    if (response.data.deliveryAt != null) {
      date = createDate(response.data.deliveryAt);
      time = createTime(response.data.deliveryAt);
    }

    if (response.data.roomNumber != null) {
      roomNumber = response.data.roomNumber;
    }

    // Destination, car and note texts are read from the form as it stands now, not from the
    // response.
    if (spinnerDestination != null) {
      destinationText = spinnerDestination.getText();
    }

    if (carPicker != null) {
      carText = carPicker.getText();
    }

    if (txtNote != null) {
      notesText = txtNote.getText();
    }

    String receiptMsg = null;
    // The by-time receipt format takes no destination argument. The destination format takes the
    // destination text before the car text.
    if (CAR_SERVICE[0].equalsIgnoreCase(currentService)) {
      String carServiceTimeType = getResources().getString(R.string.car_rental_service_time_dropdown_placeholder);
      receiptMsg = getResources().getString(R.string.chat_room_transportation_time_receipt,
          carServiceTimeType, carText, date, time, roomNumber, notesText);
    } else {
      String carServiceDestinationType = getResources().getString(R.string.car_rental_service_destination_dropdown_placeholder);
      receiptMsg = getResources().getString(R.string.chat_room_transportation_destination_receipt,
          carServiceDestinationType, destinationText, carText, date, time, roomNumber, notesText);
    }

    gotoChat(id, type, receiptMsg);
  }

  @Override
  public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {

    if (response != null && response.data != null && response.data.date != null) {

      // The spinner is disabled first and re-enabled only when date labels exist. activeDates is
      // replaced even when the new list is empty.
      spinnerDate.setEnabled(false);
      activeDates = response.data.date;

      if (!response.data.date.isEmpty()) {

        ArrayList<String> dateList = new ArrayList<>();
        for (RsAvailabilityDateResponse.Data.Date date : response.data.date) {
          dateList.add(date.label);
        }

        // Update Spinner Date
        if (!dateList.isEmpty()) {
          spinnerDate.setEnabled(true);
          spinnerDate.setItems(dateList);
        }
      }

      // Fetches times for the currently selected date.
      adjustDateTime();
    }
  }

  @Override
  public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {

    if (response != null && response.data != null) {

      // A missing or empty time array empties the time picker, so the request button is hidden.
      if (response.data.time != null && response.data.time.length > 0) {
        timePicker.setItems(response.data.time);
      } else {
        timePicker.setItems(new ArrayList<String>());
      }
      checkRequestButton();
    }
  }

  @Override
  public void onGeneralError(String code, String message) {
    if (code == null) {
      return;
    }
    // A null code or a code not listed here shows nothing. The 900002 and 900003 variants pass
    // doFinish as true.
    switch (code) {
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

  /**
   * Only the first error dialog is created, because this class never resets the field. Later
   * errors add no new dialog.
   */
  private void createGeneralErrorDialog(boolean doFinish) {
    if (calroliaAlertDialog == null) {
      calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, doFinish);
    }
  }

  private void createNoConnectionErrorDialog(boolean doFinish) {
    if (calroliaAlertDialog == null) {
      calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, doFinish);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only the vehicle picker's request code with an OK result. A cancelled picker leaves
    // the previous vehicle and text in place.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      String vehicleId = data.getStringExtra("vehicle_id");
      String vehicleName = data.getStringExtra("vehicle_name");
      this.vehicleId = vehicleId;
      // Concatenating with "" turns a missing vehicle name into the text "null".
      carPicker.setText("" + vehicleName);

      checkRequestButton();
    }
  }

  private void checkRequestButton() {
    if (spinnerDate != null && timePicker != null) {

      List<String> spinnerDates = spinnerDate.getItems();
      List<String> spinnerTimes = timePicker.getItems();

      // The button shows only when the date and time lists are both non-empty and the car text
      // differs from the placeholder, ignoring case. The room selection is not checked.
      if (spinnerDates != null && !spinnerDates.isEmpty() &&
          spinnerTimes != null && !spinnerTimes.isEmpty() &&
          !getString(R.string.car_rental_car_dropdown_placeholder).equalsIgnoreCase(carPicker.getText())) {
        btnCart.setVisibility(View.VISIBLE);
      } else {
        btnCart.setVisibility(View.GONE);
      }

    }
  }

  private void doReservation() {
    RsReservationParams reservationParams = new RsReservationParams();

    int dateIndex = spinnerDate.getSelectedIndex();
    List<String> timeList = timePicker.getItems();
    int timeIndex = timePicker.getSelectedIndex();

    if (activeDates != null && !activeDates.isEmpty()) {
      // Joins the selected date value, a space, the selected time and ":00", so a time item such
      // as 14:30 ends as 14:30:00, matching the HH:mm:ss part createDate parses.
      reservationParams.deliveryAt = activeDates.get(dateIndex).value + " " + timeList.get(timeIndex) + ":00";
    }

    if (vehicleId != null) {
      reservationParams.carId = vehicleId;
    }

    int roomIndex = spinnerRoom.getSelectedIndex();
    // Reads the room at the room spinner's index, which relies on spinnerRoom having been filled
    // from this same list.
    reservationParams.roomId = responseRoom.get(roomIndex).id;

    String note = txtNote.getText();
    // An empty note is left unset rather than sent as an empty string.
    if (note != null && !"".equalsIgnoreCase(note)) {
      reservationParams.note = note;
    }

    rsItemPresenter.doReservCarRental(reservationParams);
  }

  private void gotoChat(String transactionID, String transactionType, String message) {
    Intent chat = new Intent(this, ChatActivity.class);
    chat.putExtra(Constants.TRANSACTION_ID_KEY, transactionID);
    chat.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
    chat.putExtra(Constants.TRANSACTION_MESSAGE_KEY, message);
    chat.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_TEXT_RECEIPT");
    startActivity(chat);
    // Closing this screen means back navigation from the chat does not return to the submitted
    // form.
    finish();
  }

  /**
   * Reformats a yyyy-MM-dd HH:mm:ss string into day, full English month name and year. It returns
   * null when parsing fails.
   */
  public String createDate(String dateNow) {
    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
    String resultingDate = null;
    try {
      resultingDate = outputFormat.format(inputFormat.parse(dateNow));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return resultingDate;
  }

  /**
   * Keeps only the HH:mm part of a yyyy-MM-dd HH:mm:ss string, or returns null when parsing fails.
   */
  public String createTime(String date) {
    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.US);
    String resultingTime = null;
    try {
      resultingTime = outputFormat.format(inputFormat.parse(date));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return resultingTime;
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    int totallyScrollRange = appBarLayout.getTotalScrollRange();
    // The collapse fraction is the absolute offset over the scroll range. For example, an offset
    // of -300 with a range of 300 gives 1, fully collapsed. With a zero range, 0/0 gives NaN and
    // neither branch below runs.
    float percentage = (float) Math.abs(verticalOffset) / (float) totallyScrollRange;

    // isHideToolbarView is true while the header view is hidden. Toggling it makes each branch run
    // once per change between collapsed and not collapsed, rather than on every offset event.
    if (percentage == 1f && isHideToolbarView) {

      toolbarHeaderView.setVisibility(View.VISIBLE);
      isHideToolbarView = !isHideToolbarView;

      // The back icon change is posted to run on a later pass of the message loop.
      appBarLayout.post(new Runnable() {
        @Override
        public void run() {
          getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
      });
    } else if (percentage < 1f && !isHideToolbarView) {

      toolbarHeaderView.setVisibility(View.GONE);
      isHideToolbarView = !isHideToolbarView;
      appBarLayout.post(new Runnable() {
        @Override
        public void run() {
          getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_white);
        }
      });
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // The home button closes the screen, and the event still goes on to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Applies a mode chosen in the sheet: it stores the mode, collapses the sheet, sets the menu
   * label, and rebuilds the cards with false so the new choice is not reset to the first mode.
   */
  private class ListenerDialog implements ItemDialogChooserRenderer.Listener {

    @Override
    public void onItemClicked(String flag) {
      currentService = flag;
      // 4: collapsed
      mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      if (CAR_SERVICE[0].equalsIgnoreCase(flag)) {
        spinnerMenu.setText(getResources().getString(R.string.roomservice_option_popup_bytime_title));
      } else {
        spinnerMenu.setText(getResources().getString(R.string.roomservice_option_popup_bydestionation_title));
      }

      createOptions(false);
      handleByTimeView(flag);
    }
  }

  /**
   * Builds the menu field background as a rectangle with 6dp rounded corners and a 1dp stroke,
   * using the edit text colours.
   */
  private Drawable getShapeBackground() {
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    gradientDrawable.setCornerRadius(AppUtils.dpToPixels(6f));
    gradientDrawable.setColor(getResources().getColor(R.color.edittext_background));
    gradientDrawable.setStroke(AppUtils.dpToPixels(1f), getResources().getColor(R.color.edittext_secondary));
    return gradientDrawable;
  }
}
