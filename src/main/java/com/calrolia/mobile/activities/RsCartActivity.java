/*
 * Drives a checkout screen for a laundry or in-room dining cart, chosen by the type extra. Rooms
 * are fetched from the presenter and filtered to the intent's property, and the chosen room drives
 * a request for delivery dates. The chosen date, and the laundry type or meal kind, then drive a
 * request for delivery times, and each presenter callback fills the next spinner. Cart rows and
 * price totals are read from the presenter, not kept here. Checkout sends the cart as a JSON
 * string; on success the local cart is cleared and the chat screen opens with the transaction.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.cartinroomdining.CartRsInRoomDiningModel;
import com.calrolia.mobile.cards.cartinroomdining.CartRsInRoomDiningRenderer;
import com.calrolia.mobile.cards.cartlaundry.CartRsLaundryModel;
import com.calrolia.mobile.cards.cartlaundry.CartRsLaundryRenderer;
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
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.InroomDiningMenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LaundryEntityManager;
import com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItem;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.InroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.LaundryItem;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AnimationUtils;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.LineDividerItemDecoration;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaSpinner;
import com.calrolia.mobile.views.CalroliaTextArea;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: the presenter answers requests through the on... callbacks below,
 * and connectivity changes arrive through onInternetConnectivityChanged.
 */
public class RsCartActivity extends BaseActivity implements RsItemContract.View, InternetConnectivityListener {

	/**
	 * Column count of the grid; since every row asks for all three spans, the list shows one card
	 * per row.
	 */
	public static final int MAX_SPAN_COUNT = 3;

	/**
	 * Laundry type choices; index 0 is standard and index 1 is express, and those indices are what
	 * doReservation, setPriceLaundry and getAvailabilityTime test.
	 */
	private String[] LAUNDRY_TYPE;

	/**
	 * Delivery choices; index 0 is "now" and index 1 is "later", the indices that doReservation,
	 * validateButton and validateSpinnerDelivery test.
	 */
	private String[] DELIVERY_TIME;

	private Toolbar toolbar;

	private RsItemPresenter rsItemPresenter;

	/**
	 * Cart kind from the intent, compared case-insensitively with the laundry and in-room dining
	 * constants; any other value loads no cart rows and sends no reservation.
	 */
	private String type;

	/**
	 * Property from the intent; rooms in onGetRoomSuccess are kept only when their location
	 * matches it, and cart edits are saved under it.
	 */
	private String propertyId;

	/**
	 * Room from the intent; when it is set, getAvailabilityDate preselects it instead of the first
	 * room.
	 */
	private String roomNumber;

	private Button btnCheckout;

	private RecyclerView mRecyclerView;

	private RendererRecyclerViewAdapter mRecyclerViewAdapter;

	private GridLayoutManager mLayoutManager;

	private CalroliaSpinner spinnerRoom, spinnerDelivery, spinnerDate, spinnerTime, spinnerLaundryType;

	private TextView txtAddInfo, txtWarnDelivery, txtWarnDate, txtSnackbar, labelExpress, txtExpress;

	/**
	 * Localized labels read in onCreate; they become the items of DELIVERY_TIME and LAUNDRY_TYPE.
	 */
	private String now, later, standart, express;

	/**
	 * Room numbers shown in the room spinner, kept at the same indices as responseRoom so a
	 * spinner index picks the matching room data.
	 */
	private ArrayList<String> arrRoom;

	/**
	 * Dates from the last date response; the date spinner shows their labels in the same order, so
	 * the spinner index selects the value sent with time and reservation requests.
	 */
	private ArrayList<RsAvailabilityDateResponse.Data.Date> activeDates;

	private ProgressDialog progress;

	private CalroliaAlertDialog calroliaAlertDialog;

	/**
	 * Rooms of this property in spinner order; null until the first room response, which the room
	 * spinner listener checks before requesting dates.
	 */
	private ArrayList<SelectRoomResponse.Data> responseRoom;

	private RelativeLayout layoutSnackbar;

	private InternetAvailabilityChecker mInternetAvailabilityChecker;

	private TextView txtSubtotal, txtCharge, txtTax, txtTotal;

	private CalroliaTextArea txtNote;

	/**
	 * Meal kinds found in the dining cart in getIDs. More than one can be true; every reader tests
	 * lunch first, then breakfast, then 24 hours, so lunch wins.
	 */
	boolean isLunch = false;
	boolean isBreakfast = false;
	boolean is24Hours = false;

	/**
	 * Sets up the toolbar, then the labels and the presenter, then the views; getIDs needs
	 * DELIVERY_TIME, LAUNDRY_TYPE and the presenter, because it fills spinners and reads the cart.
	 * The room request goes out last and starts the room, date and time chain.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rs_cart);
		toolbar = findViewById(R.id.tToolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			TextView txtTitle = toolbar.findViewById(R.id.toolbar_title);
			txtTitle.setText(getString(R.string.inroom_dining_cart_title));
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
		}
		now = getString(R.string.inroom_dining_cart_time_now_dropdown_text);
		later = getString(R.string.inroom_dining_cart_time_later_dropdown_text);
		express = getString(R.string.laundry_laundry_type_express_placeholder);
		standart = getString(R.string.laundry_laundry_type_standart_placeholder);

		// Order matters: position 0 must stay "now" and position 1 "later" for the index checks
		// across this class.
		DELIVERY_TIME = new String[]{now, later};
		LAUNDRY_TYPE = new String[]{standart, express};

		rsItemPresenter = new RsItemPresenter(RsItemRepository.getINSTANCE(RsItemLocalDataSource.getINSTANCE(this), RsItemServerDataSource.getINSTANCE(this)), this);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString(Constants.TYPE_KEY);
		propertyId = bundle.getString(Constants.PROPERTY_ID_KEY);
		roomNumber = bundle.getString(Constants.ROOM_NUMBER_KEY);
		getIDs();
		BaseParams getRoomParams = new BaseParams();
		// Empty parameters; the response is filtered by propertyId in onGetRoomSuccess.
		rsItemPresenter.getRoom(getRoomParams);
	}

	/**
	 * Binds every view, registers one renderer per cart kind and wires the spinner listeners. It
	 * then loads the cart rows for the type, which also fills the totals, and reads the meal kinds
	 * of a dining cart.
	 */
	private void getIDs() {
		mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
		mRecyclerViewAdapter.registerRenderer(new CartRsLaundryRenderer(CartRsLaundryModel.TYPE_CARD, this, new LaundryListener()));
		mRecyclerViewAdapter.registerRenderer(new CartRsInRoomDiningRenderer(CartRsInRoomDiningModel.TYPE_CARD, this, new InroomDiningListener()));
		btnCheckout = findViewById(R.id.btn_checkout);
		// Kept off until a price or time step enables it; the price methods called through
		// updateItems switch it on again when the total is not zero.
		btnCheckout.setEnabled(false);

		mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
		// Every position returns the full span count, so the view type read here does not change
		// the layout.
		mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// every item takes the full row
				mRecyclerViewAdapter.getItemViewType(position);
				return MAX_SPAN_COUNT;
			}
		});
		mRecyclerView = findViewById(R.id.recycler_view);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setNestedScrollingEnabled(false);
		mRecyclerView.setAdapter(mRecyclerViewAdapter);
		mRecyclerView.addItemDecoration(new LineDividerItemDecoration(this));

		spinnerRoom = findViewById(R.id.spinner_room);
		spinnerDelivery = findViewById(R.id.spinner_delivery);
		spinnerDate = findViewById(R.id.spinner_date);
		spinnerTime = findViewById(R.id.spinner_time);
		spinnerLaundryType = findViewById(R.id.spinner_laundry_type);
		txtAddInfo = findViewById(R.id.txt_add_info);
		txtWarnDelivery = findViewById(R.id.txt_warning_delivery);
		txtWarnDate = findViewById(R.id.txt_warning_date);
		txtAddInfo.setVisibility(View.GONE);
		txtWarnDelivery.setVisibility(View.GONE);
		txtWarnDate.setVisibility(View.GONE);
		layoutSnackbar = findViewById(R.id.layout_snackbar);
		txtSnackbar = findViewById(R.id.txt_info_snackbar);
		mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
		// Registered here and removed in onDestroy; the checker keeps a reference to this activity
		// in the meantime.
		mInternetAvailabilityChecker.addInternetConnectivityListener(this);
		labelExpress = findViewById(R.id.express);
		txtExpress = findViewById(R.id.txt_express);
		txtSubtotal = findViewById(R.id.txt_subtotal);
		txtCharge = findViewById(R.id.txt_charge);
		txtTax = findViewById(R.id.txt_tax);
		txtTotal = findViewById(R.id.txt_total);
		txtNote = findViewById(R.id.txt_notes);

		// Express labels, laundry type, date and time start hidden; the type branch below shows
		// the laundry type for laundry carts, and choosing "later" shows date and time.
		labelExpress.setVisibility(View.GONE);
		txtExpress.setVisibility(View.GONE);
		spinnerLaundryType.setVisibility(View.GONE);
		spinnerDate.setVisibility(View.GONE);
		spinnerTime.setVisibility(View.GONE);

		spinnerDelivery.setDefaultMode();
		spinnerDelivery.setItems(DELIVERY_TIME);
		spinnerDelivery.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener<String>() {
			@Override
			public void onItemSelected(CalroliaSpinner view, int position, long id, String item) {
				validateSpinnerDelivery(position);
			}
		});
		// Each room change asks for that room's dates; before the first room response responseRoom
		// is null, so a selection then is ignored.
		spinnerRoom.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
				if (responseRoom != null) {
					getAvailabilityDate(position);
				}
			}
		});
		// A new date needs a new list of times, which comes back in
		// onGetRsAvailabilityTimeSuccess.
		spinnerDate.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
				getAvailabilityTime();
			}
		});
		// Picking a time only rechecks whether checkout can be enabled.
		spinnerTime.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
				validateButton();
			}
		});

		// Switching between standard and express asks for times again, because the request carries
		// the express flag.
		spinnerLaundryType.setOnItemSelectedListener(new CalroliaSpinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(CalroliaSpinner view, int position, long id, Object item) {
				getAvailabilityTime();
			}
		});

		if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
			// cart laundry
			updateItems(Constants.TYPE_LAUNDRY);
			spinnerLaundryType.setVisibility(View.VISIBLE);
			spinnerLaundryType.setItems(LAUNDRY_TYPE);
		} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
			// cart in room dining
			updateItems(Constants.TYPE_INROOM_DINING);
			// Classifies the cart by meal kind: a lunch/dinner item sets isLunch, a breakfast item
			// sets isBreakfast, and any other type sets is24Hours.
			ArrayList<CartInroomDiningMenu> cartInroomDiningMenus = rsItemPresenter.getCartInroomDining();
			if (cartInroomDiningMenus != null && !cartInroomDiningMenus.isEmpty()) {
				for (CartInroomDiningMenu cartInroomDiningMenu : cartInroomDiningMenus) {
					InroomDiningMenu inroomDiningMenu = InroomDiningMenuEntityManager.getInstance(
							RsCartActivity.this).getInroomDiningMenuById(cartInroomDiningMenu.getId());
					// This local shadows the type field: inside the loop it is the menu's meal
					// type, not the cart kind.
					String type = inroomDiningMenu.getType();
					if (Constants.TYPE_INROOM_DINING_LUNCH_DINNER.equalsIgnoreCase(type)) {
						isLunch = true;
					} else if (Constants.TYPE_INROOM_DINING_BREAKFAST.equalsIgnoreCase(type)) {
						isBreakfast = true;
					} else {
						is24Hours = true;
					}
				}
			}
		}

		btnCheckout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doReservation();
			}
		});
	}

	/**
	 * Builds delivery times from local slot lists instead of the server. For dining, a meal window
	 * that is open now filters today's slots by the cut-off. A closed window moves the order to
	 * "later" and the second date. Laundry picks its slot list by standard or express and makes
	 * the same move when today has no slot left.
	 */
	private void adjustDateTime() {
		// The selected date must parse as yyyy-MM-dd; checkTime and the laundry branches parse it
		// with that pattern.
		String rsDate = spinnerDate.getItemsDate().get(spinnerDate.getSelectedIndex());
		if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
			// cart in room dining
			if (isLunch) {
				ArrayList<String> times = AppUtils.generateTimeInterval(11, 23, 15);
				// True only when rsDate is today and the current time falls strictly inside 11:00
				// to 23:00; any other date gives false.
				boolean isTodayOperationalHour = checkTime("11:00-23:00", rsDate);
				if (isTodayOperationalHour) {
					Log.e("TIME", "lunch is true time----");
					// Drops slots closer than the cut-off, so for a dining cart at 12:10 the 12:30
					// slot is dropped and 12:45 is kept.
					times = filterOperatingHours(rsDate, times);
					spinnerTime.setEnabled(true);
					spinnerTime.setItems(times);
					btnCheckout.setEnabled(true);
				} else {
					// Outside the window the order is switched to "later", which also makes the
					// date and time spinners visible.
					Log.e("TIME", "lunch is false time----");
					txtWarnDelivery.setVisibility(View.GONE);
					spinnerDelivery.setDefaultMode();
					spinnerDelivery.setEnabled(true);
					spinnerDelivery.setItems(DELIVERY_TIME);
					spinnerDelivery.setSelectedIndex(1);
					validateSpinnerDelivery(1);
					List<String> listDateString = spinnerDate.getItems();
					// A second date exists, so index 1 is chosen and the unfiltered slot list is
					// offered for it.
					if (listDateString.size() > 1) {
						txtWarnDate.setVisibility(View.GONE);
						spinnerDate.setDefaultMode();
						spinnerDate.setSelectedIndex(1);
						spinnerDate.setItems(listDateString);
						spinnerTime.setEnabled(true);
						spinnerTime.setItems(times);
						btnCheckout.setEnabled(true);
					} else {
						spinnerDelivery.setWarningMode();
						spinnerDelivery.setEnabled(false);
						spinnerDelivery.setItems(new String[]{getString(R.string.room_service_no_delivery_time_error)});
						spinnerDate.setVisibility(View.GONE);
						spinnerTime.setVisibility(View.GONE);
					}
				}
			} else if (isBreakfast) {
				ArrayList<String> times = AppUtils.generateTimeInterval(6, 11, 15);
				boolean isTodayOperationalHour = checkTime("06:00-11:00", rsDate);
				if (isTodayOperationalHour) {
					Log.e("TIME", "breakfast is true time----");
					times = filterOperatingHours(rsDate, times);
					spinnerTime.setEnabled(true);
					spinnerTime.setItems(times);
					btnCheckout.setEnabled(true);
				} else {
					Log.e("TIME", "breakfast is false time----");
					txtWarnDelivery.setVisibility(View.GONE);
					spinnerDelivery.setDefaultMode();
					spinnerDelivery.setEnabled(true);
					spinnerDelivery.setItems(DELIVERY_TIME);
					spinnerDelivery.setSelectedIndex(1);
					validateSpinnerDelivery(1);
					List<String> listDateString = spinnerDate.getItems();
					if (listDateString.size() > 1) {
						txtWarnDate.setVisibility(View.GONE);
						spinnerDate.setDefaultMode();
						spinnerDate.setSelectedIndex(1);
						spinnerDate.setItems(listDateString);
						spinnerTime.setEnabled(true);
						spinnerTime.setItems(times);
						btnCheckout.setEnabled(true);
					} else {
						spinnerDelivery.setWarningMode();
						spinnerDelivery.setEnabled(false);
						spinnerDelivery.setItems(new String[]{getString(R.string.room_service_no_delivery_time_error)});
						spinnerDate.setVisibility(View.GONE);
						spinnerTime.setVisibility(View.GONE);
					}
				}
			} else if (is24Hours) {
				// Round-the-clock items: the window check covers 00:00 to 23:59, and outside it
				// nothing changes here.
				ArrayList<String> times = AppUtils.generateInterval();
				boolean isTodayOperationalHour = checkTime("00:00-23:59", rsDate);
				if (isTodayOperationalHour) {
					times = filterOperatingHours(rsDate, times);
					spinnerTime.setEnabled(true);
					spinnerTime.setItems(times);
					btnCheckout.setEnabled(true);
				}
			}
		} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
			// cart laundry
			Log.e("TIME", "set laundry time----");
			// Index 0 of the laundry type spinner is standard, index 1 express.
			if (spinnerLaundryType.getSelectedIndex() == 0) {
				//standart laundry
				txtAddInfo.setVisibility(View.GONE);
				labelExpress.setVisibility(View.GONE);
				txtExpress.setVisibility(View.GONE);
				// Standard laundry slots; on other dates this list is offered unfiltered.
				ArrayList<String> times = AppUtils.generateTimeIntervalLaundry(6, 22, 15);
				times = filterOperatingHours(rsDate, times);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				try {
					Date dateResult = df.parse(rsDate);
					spinnerDate.setEnabled(true);
					spinnerTime.setEnabled(true);
					// Only today's slots can already be past; for any later date the full list is
					// valid.
					if (DateUtils.isToday(dateResult.getTime())) {
						// Today
						if (times == null || (times != null && times.isEmpty())) {
							txtWarnDelivery.setVisibility(View.GONE);
							spinnerDelivery.setDefaultMode();
							spinnerDelivery.setEnabled(true);
							spinnerDelivery.setItems(DELIVERY_TIME);
							spinnerDelivery.setSelectedIndex(1);
							validateSpinnerDelivery(1);
							List<String> listDateString = spinnerDate.getItems();
							// A next date exists: it is selected, the laundry types are restored
							// and the full standard slot list is offered.
							if (listDateString.size() > 1) {
								spinnerLaundryType.setItems(LAUNDRY_TYPE);
								spinnerLaundryType.setEnabled(true);
								txtWarnDate.setVisibility(View.GONE);
								spinnerDate.setDefaultMode();
								spinnerDate.setSelectedIndex(1);
								spinnerDate.setItems(listDateString);
								spinnerTime.setItems(AppUtils.generateTimeIntervalLaundry(6, 22, 15));
								btnCheckout.setEnabled(true);
							} else {
								txtWarnDelivery.setVisibility(View.VISIBLE);
								spinnerDelivery.setWarningMode();
								spinnerDelivery.setItems(new String[]{getString(R.string.room_service_no_delivery_time_error)});
								spinnerLaundryType.setEnabled(false);
								spinnerLaundryType.setItems(new String[]{" - "});
								spinnerDate.setVisibility(View.GONE);
								spinnerTime.setVisibility(View.GONE);
							}
						} else {
							spinnerTime.setItems(times);
							btnCheckout.setEnabled(true);
						}
					} else {
						spinnerTime.setItems(AppUtils.generateTimeIntervalLaundry(6, 22, 15));
						btnCheckout.setEnabled(true);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				//express laundry
				txtAddInfo.setVisibility(View.VISIBLE);
				labelExpress.setVisibility(View.VISIBLE);
				txtExpress.setVisibility(View.VISIBLE);
				// Express changes the totals, so the surcharge and the totals are recomputed
				// before the times are set.
				setPriceLaundry();
				// Express uses its own slot list, and the same cut-off rules as standard.
				ArrayList<String> times = AppUtils.generateTimeIntervalLaundry(6, 15, 15);
				times = filterOperatingHours(rsDate, times);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				try {
					Date dateResult = df.parse(rsDate);
					spinnerDate.setEnabled(true);
					spinnerTime.setEnabled(true);
					if (DateUtils.isToday(dateResult.getTime())) {
						// Today
						if (times == null || (times != null && times.isEmpty())) {
							spinnerDelivery.setDefaultMode();
							spinnerDelivery.setItems(DELIVERY_TIME);
							spinnerDelivery.setSelectedIndex(1);
							validateSpinnerDelivery(1);
							List<String> listDateString = spinnerDate.getItems();
							if (listDateString.size() > 1) {
								spinnerDate.setDefaultMode();
								spinnerDate.setSelectedIndex(1);
								spinnerDate.setItems(listDateString);
								spinnerTime.setEnabled(true);
								spinnerTime.setItems(AppUtils.generateTimeIntervalLaundry(6, 15, 15));
								btnCheckout.setEnabled(true);
							} else {
								spinnerDate.setWarningMode();
								spinnerDate.setEnabled(false);
								spinnerDate.setItems(new String[]{getString(R.string.room_service_no_delivery_time_error)});
								spinnerTime.setEnabled(false);
							}
						} else {
							spinnerTime.setItems(times);
							btnCheckout.setEnabled(true);
						}
					} else {
						spinnerTime.setItems(AppUtils.generateTimeIntervalLaundry(6, 15, 15));
						btnCheckout.setEnabled(true);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Like adjustDateTime, but when today has no slot left it stays on today and shows a warning
	 * instead of moving to another date. When the warning shows, the time list is emptied and
	 * checkout is disabled.
	 */
	private void adjustTime() {
		String rsDate = spinnerDate.getItemsDate().get(spinnerDate.getSelectedIndex());
		if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
			// cart in room dining
			if (isLunch) {
				ArrayList<String> times = AppUtils.generateTimeInterval(11, 23, 15);
				boolean isTodayOperationalHour = checkTime("11:00-23:00", rsDate);
				if (isTodayOperationalHour) {
					Log.e("TIME", "lunch is true time----");
					times = filterOperatingHours(rsDate, times);
					spinnerTime.setEnabled(true);
					spinnerTime.setItems(times);
					btnCheckout.setEnabled(true);
				} else {
					Log.e("TIME", "lunch is false time----");
					// Outside the lunch window the slots are still filtered, so a date that is not
					// today gets the full list and today gets an empty one.
					times = filterOperatingHours(rsDate, times);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					try {
						Date dateResult = df.parse(rsDate);
						txtWarnDelivery.setVisibility(View.GONE);
						spinnerDelivery.setDefaultMode();
						txtWarnDate.setVisibility(View.GONE);
						spinnerDate.setDefaultMode();
						// Warnings are cleared first, so a date that has slots leaves no earlier
						// warning on screen.
						if (DateUtils.isToday(dateResult.getTime())) {
							// Today
							if (times == null || (times != null && times.isEmpty())) {
								// The warning goes where the user can see it: under the delivery
								// spinner when the date spinner is hidden, otherwise under the
								// date spinner.
								if (spinnerDate.getVisibility() == View.GONE) {
									txtWarnDelivery.setVisibility(View.VISIBLE);
									txtWarnDelivery.setText(getString(R.string.inroom_dining_cart_lunch_warning));
									spinnerDelivery.setWarningMode();
								} else {
									txtWarnDate.setVisibility(View.VISIBLE);
									txtWarnDate.setText(getString(R.string.inroom_dining_cart_lunch_warning));
								}
								spinnerDate.setWarningMode();
								btnCheckout.setEnabled(false);
								spinnerTime.setItems(new ArrayList<String>());
								spinnerTime.setEnabled(false);
							} else {
								spinnerTime.setEnabled(true);
								spinnerTime.setItems(times);
								btnCheckout.setEnabled(true);
							}
						} else {
							spinnerTime.setEnabled(true);
							spinnerTime.setItems(AppUtils.generateTimeInterval(11, 23, 15));
							btnCheckout.setEnabled(true);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} else if (isBreakfast) {
				ArrayList<String> times = AppUtils.generateTimeInterval(6, 11, 15);
				boolean isTodayOperationalHour = checkTime("06:00-11:00", rsDate);
				if (isTodayOperationalHour) {
					Log.e("TIME", "breakfast is true time----");
					times = filterOperatingHours(rsDate, times);
					spinnerTime.setEnabled(true);
					spinnerTime.setItems(times);
					btnCheckout.setEnabled(true);
				} else {
					Log.e("TIME", "breakfast is false time----");
					times = filterOperatingHours(rsDate, times);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
					try {
						Date dateResult = df.parse(rsDate);
						txtWarnDelivery.setVisibility(View.GONE);
						spinnerDelivery.setDefaultMode();
						txtWarnDate.setVisibility(View.GONE);
						spinnerDate.setDefaultMode();
						if (DateUtils.isToday(dateResult.getTime())) {
							// Today
							if (times == null || (times != null && times.isEmpty())) {
								if (spinnerDate.getVisibility() == View.GONE) {
									txtWarnDelivery.setVisibility(View.VISIBLE);
									txtWarnDelivery.setText(getString(R.string.inroom_dining_cart_breakfast_warning));
									spinnerDelivery.setWarningMode();
								} else {
									txtWarnDate.setVisibility(View.VISIBLE);
									txtWarnDate.setText(getString(R.string.inroom_dining_cart_breakfast_warning));
								}
								spinnerDate.setWarningMode();
								btnCheckout.setEnabled(false);
								spinnerTime.setItems(new ArrayList<String>());
								spinnerTime.setEnabled(false);
							} else {
								spinnerTime.setEnabled(true);
								spinnerTime.setItems(times);
								btnCheckout.setEnabled(true);
							}
						} else {
							spinnerTime.setEnabled(true);
							spinnerTime.setItems(AppUtils.generateTimeInterval(6, 11, 15));
							btnCheckout.setEnabled(true);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} else if (is24Hours) {

				// As in adjustDateTime, outside the 00:00 to 23:59 window this branch leaves the
				// spinners unchanged.
				ArrayList<String> times = AppUtils.generateInterval();
				boolean isTodayOperationalHour = checkTime("00:00-23:59", rsDate);
				if (isTodayOperationalHour) {
					times = filterOperatingHours(rsDate, times);
					spinnerTime.setEnabled(true);
					spinnerTime.setItems(times);
					btnCheckout.setEnabled(true);
				}
			}
		} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
			// cart laundry
			if (spinnerLaundryType.getSelectedIndex() == 0) {
				//standart laundry
				txtAddInfo.setVisibility(View.GONE);
				labelExpress.setVisibility(View.GONE);
				txtExpress.setVisibility(View.GONE);
				ArrayList<String> times = AppUtils.generateTimeIntervalLaundry(6, 22, 15);
				times = filterOperatingHours(rsDate, times);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				try {
					Date dateResult = df.parse(rsDate);
					txtWarnDelivery.setVisibility(View.GONE);
					spinnerDelivery.setDefaultMode();
					txtWarnDate.setVisibility(View.GONE);
					spinnerDate.setDefaultMode();
					if (DateUtils.isToday(dateResult.getTime())) {
						// Today
						if (times == null || (times != null && times.isEmpty())) {
							if (spinnerDate.getVisibility() == View.GONE) {
								txtWarnDelivery.setVisibility(View.VISIBLE);
								spinnerDelivery.setWarningMode();
							} else {
								txtWarnDate.setVisibility(View.VISIBLE);
							}
							spinnerDate.setWarningMode();
							btnCheckout.setEnabled(false);
							spinnerTime.setItems(new ArrayList<String>());
							spinnerTime.setEnabled(false);
						} else {
							// Refreshes date and time visibility for the current delivery choice
							// before the remaining slots are shown.
							validateSpinnerDelivery(spinnerDelivery.getSelectedIndex());
							spinnerTime.setEnabled(true);
							spinnerTime.setItems(times);
							btnCheckout.setEnabled(true);
						}
					} else {
						Log.e("DATE 1", "------");
						spinnerTime.setEnabled(true);
						spinnerTime.setItems(AppUtils.generateTimeIntervalLaundry(6, 22, 15));
						btnCheckout.setEnabled(true);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				txtAddInfo.setVisibility(View.VISIBLE);
				labelExpress.setVisibility(View.VISIBLE);
				txtExpress.setVisibility(View.VISIBLE);
				setPriceLaundry();
				//express laundry
				ArrayList<String> times = AppUtils.generateTimeIntervalLaundry(6, 15, 15);
				times = filterOperatingHours(rsDate, times);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				try {
					Date dateResult = df.parse(rsDate);
					spinnerDelivery.setDefaultMode();
					spinnerDate.setDefaultMode();
					if (DateUtils.isToday(dateResult.getTime())) {
						// Today
						if (times == null || (times != null && times.isEmpty())) {
							// For express only the spinners enter warning mode; the warning texts
							// are set to gone.
							if (spinnerDate.getVisibility() == View.GONE) {
								txtWarnDelivery.setVisibility(View.GONE);
								spinnerDelivery.setWarningMode();
							} else {
								txtWarnDate.setVisibility(View.GONE);
							}
							spinnerDate.setWarningMode();
							btnCheckout.setEnabled(false);
							spinnerTime.setItems(new ArrayList<String>());
							spinnerTime.setEnabled(false);
						} else {
							spinnerTime.setEnabled(true);
							spinnerTime.setItems(times);
							btnCheckout.setEnabled(true);
						}
					} else {
						spinnerTime.setEnabled(true);
						spinnerTime.setItems(AppUtils.generateTimeIntervalLaundry(6, 15, 15));
						btnCheckout.setEnabled(true);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Rebuilds every card from the cart and redraws the whole list.
	 */
	private void updateItems(String type) {
		mRecyclerViewAdapter.setItems(getItems(type));
		mRecyclerViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Maps each cart row to its card model and refreshes the totals, because each branch ends by
	 * calling the matching price method. An empty or null cart gives an empty list and leaves the
	 * totals untouched.
	 */
	private ArrayList<BaseItemModel> getItems(String type) {
		ArrayList<BaseItemModel> items = new ArrayList<>();
		if (type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
			// cart laundry
			ArrayList<CartLaundryItem> cartLaundryItems = rsItemPresenter.getCartLaundry();
			if (cartLaundryItems != null && !cartLaundryItems.isEmpty()) {
				for (CartLaundryItem cartLaundryItem : cartLaundryItems) {
					LaundryItem laundryItem = LaundryEntityManager.getInstance(
							this).getLaundryById(cartLaundryItem.getId());
					String type_laundry = null;
					String category_laundry = null;
					if (laundryItem != null) {
						type_laundry = laundryItem.getType();
						category_laundry = laundryItem.getCategory_name();
					}
					// A laundry item missing from the local laundry table still gets a card, with
					// null type and category.
					CartRsLaundryModel cartRsLaundryModel = new CartRsLaundryModel(24,
							cartLaundryItem.getId(), cartLaundryItem.getQuantity(), cartLaundryItem.getName(),
							cartLaundryItem.getNote(), cartLaundryItem.getPrice(),
							type_laundry, category_laundry);
					items.add(cartRsLaundryModel);
				}
				setPriceLaundry();
			}
		} else if (type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
			// cart in room dining
			ArrayList<CartInroomDiningMenu> cartInroomDiningMenus = rsItemPresenter.getCartInroomDining();
			if (cartInroomDiningMenus != null && !cartInroomDiningMenus.isEmpty()) {
				for (CartInroomDiningMenu cartInroomDiningMenu : cartInroomDiningMenus) {
					String[] arr = null;
					if (cartInroomDiningMenu.getFlag() != null) {
						// Turns a flag string into an array by stripping the brackets and
						// splitting on commas: "[a,b]" gives {"a","b"}, while "[a, b]" keeps the
						// space, giving {"a"," b"}.
						String menu_flag = cartInroomDiningMenu.getFlag().replace("[", "");
						menu_flag = menu_flag.replace("]", "");
						arr = menu_flag.split(",");
					}
					InroomDiningMenu inroomDiningMenu = InroomDiningMenuEntityManager.getInstance(
							RsCartActivity.this).getInroomDiningMenuById(cartInroomDiningMenu.getId());
					String type_menu = "";
					if (inroomDiningMenu != null) {
						type_menu = inroomDiningMenu.getType();
					}
					CartRsInRoomDiningModel cartRsInRoomDiningModel = new CartRsInRoomDiningModel(25,
							cartInroomDiningMenu.getId(), cartInroomDiningMenu.getQuantity(), cartInroomDiningMenu.getName(),
							cartInroomDiningMenu.getNote(), cartInroomDiningMenu.getPrice(), arr, "");
					items.add(cartRsInRoomDiningModel);
				}
				// Updates the totals and checkout state as a side effect of loading the cards.
				setPriceDining();
			}
		}
		return items;
	}

	/**
	 * Collects the room, delivery choice, cart and note into reservation parameters and sends them
	 * to the presenter call for the cart kind.
	 */
	private void doReservation() {
		int indexDeliveryAt = spinnerDelivery.getSelectedIndex();
		int indexRoom = spinnerRoom.getSelectedIndex();
		// Without a valid room selection nothing is sent and the screen stays as is.
		if (responseRoom == null || indexRoom < 0 || indexRoom >= responseRoom.size()) {
			return;
		}
		SelectRoomResponse.Data room = responseRoom.get(indexRoom);
		RsReservationParams reservationParams = new RsReservationParams();
		if (0 == indexDeliveryAt) {
			// Now
			reservationParams.deliveryNow = "1";
		} else if (1 == indexDeliveryAt) {
			// Later
			int indexDate = spinnerDate.getSelectedIndex();
			List<String> deliveryTime = spinnerTime.getItems();
			int indexTime = spinnerTime.getSelectedIndex();
			if (activeDates != null && !activeDates.isEmpty()) {
				// The date value and time slot are joined with seconds added: the slot "14:30"
				// appends " 14:30:00". With no active dates, deliveryAt stays unset.
				reservationParams.deliveryAt = activeDates.get(indexDate).value + " " + deliveryTime.get(indexTime) + ":00";
			}
		}
		reservationParams.roomId = room.id;
		reservationParams.items = createJsonItem();
		String note = txtNote.getText();
		// An empty note is not sent at all.
		if (note != null && !"".equalsIgnoreCase(note)) {
			reservationParams.note = note;
		}
		// Index 1 of the laundry type spinner means express, which is sent as an extra-service
		// list.
		if (1 == spinnerLaundryType.getSelectedIndex()) {
			// express
			reservationParams.additionalList = "[\"laundry_express\"]";
		}
		// A type other than laundry or dining builds the parameters but sends no request.
		if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
			// cart in room dining
			rsItemPresenter.doReservInroomDining(reservationParams);
		} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
			// cart laundry
			rsItemPresenter.doReservLaundry(reservationParams);
		}
	}

	/**
	 * Serializes the cart as read from the presenter at checkout time, not from the adapter. An
	 * empty or null cart gives "[]".
	 */
	private String createJsonItem() {
		JSONArray jsonArray = new JSONArray();
		if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
			// cart laundry
			ArrayList<CartLaundryItem> cartLaundryItems = rsItemPresenter.getCartLaundry();
			if (cartLaundryItems != null && !cartLaundryItems.isEmpty()) {
				for (CartLaundryItem cartLaundryItem : cartLaundryItems) {
					JSONObject jsonObject = new JSONObject();
					try {
						// Laundry rows are keyed by item_id, dining rows below by menu_id.
						jsonObject.put("item_id", cartLaundryItem.getId());
						jsonObject.put("quantity", cartLaundryItem.getQuantity());
						if (cartLaundryItem.getNote() != null && !"".equalsIgnoreCase(cartLaundryItem.getNote())) {
							jsonObject.put("note", cartLaundryItem.getNote());
						}
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
			// cart in room dining
			ArrayList<CartInroomDiningMenu> cartInroomDiningMenus = rsItemPresenter.getCartInroomDining();
			if (cartInroomDiningMenus != null && !cartInroomDiningMenus.isEmpty()) {
				for (CartInroomDiningMenu cartInroomDiningMenu : cartInroomDiningMenus) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("menu_id", cartInroomDiningMenu.getId());
						jsonObject.put("quantity", cartInroomDiningMenu.getQuantity());
						if (cartInroomDiningMenu.getNote() != null && !"".equalsIgnoreCase(cartInroomDiningMenu.getNote())) {
							jsonObject.put("note", cartInroomDiningMenu.getNote());
						}
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return jsonArray.toString();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setPresenter(RsItemContract.Presenter presenter) {
		this.rsItemPresenter = (RsItemPresenter) presenter;
	}

	/**
	 * The 900000 and 900002 codes give the general dialog, and 900001 and 900003 give the
	 * no-connection dialog. The latter code of each pair passes doFinish, and other codes are
	 * ignored.
	 */
	@Override
	public void onGeneralError(String code, String message) {
		if (code != null) {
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
	}

	private void createGeneralErrorDialog(boolean doFinish) {
		// calroliaAlertDialog is never reset in this class, so only the first error in an activity's
		// life shows a dialog.
		if (calroliaAlertDialog == null) {
			calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, doFinish);
		}
	}

	/**
	 * Shares calroliaAlertDialog with the general error dialog, so at most one error dialog of
	 * either kind appears per activity.
	 */
	private void createNoConnectionErrorDialog(boolean doFinish) {
		if (calroliaAlertDialog == null) {
			calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, doFinish);
		}
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {

	}

	@Override
	public void onGetCompendiumSuccess(GetCompendiumResponse response) {

	}

	@Override
	public void showFetchingDataView() {

	}

	@Override
	public void hideFetchingDataView() {

	}

	/**
	 * Blocks checkout while a request runs; the dialog cannot be cancelled. Each call replaces
	 * progress with a new dialog, and hideLoadingDialog dismisses only the one held there.
	 */
	@Override
	public void showLoadingDialog() {
		btnCheckout.setEnabled(false);
		progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
		progress.setCancelable(false);
		progress.show();
	}

	/**
	 * Turns checkout back on whatever the spinner state is; later availability callbacks or
	 * validateButton may turn it off again.
	 */
	@Override
	public void hideLoadingDialog() {
		btnCheckout.setEnabled(true);
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	@Override
	public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams params) {

	}

	/**
	 * Keeps only rooms whose location matches propertyId, filling arrRoom and responseRoom in step
	 * so their indices agree, then starts the date request. A null or empty response leaves the
	 * room spinner as it was and requests no dates.
	 */
	@Override
	public void onGetRoomSuccess(SelectRoomResponse response) {
		arrRoom = new ArrayList<>();
		responseRoom = new ArrayList<>();
		if (response != null && !response.data.isEmpty()) {
			for (SelectRoomResponse.Data data : response.data) {
				// Rooms without a location id are skipped.
				if (data.propertyLocationId != null) {
					if (propertyId.equalsIgnoreCase(data.propertyLocationId)) {
						arrRoom.add(data.roomNumber);
						responseRoom.add(data);
					}
				}
			}
			spinnerRoom.setItems(arrRoom);
			getAvailabilityDate();
		}
	}

	@Override
	public void onGetRoomFailed(String errorCode, String message) {
	}

	/**
	 * Chooses the room for the first date request: the intent's room number when one was given,
	 * otherwise the first room of the property.
	 */
	private void getAvailabilityDate() {
		if (responseRoom != null) {
			if (roomNumber != null && !"".equalsIgnoreCase(roomNumber)) {
				// The spinner index is taken from arrRoom, so it also indexes responseRoom.
				int index = arrRoom.indexOf(roomNumber);
				spinnerRoom.setSelectedIndex(index);
				RsAvailabilityParams rsAvailabilityParams = new RsAvailabilityParams();
				if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
					// cart in room dining
					rsAvailabilityParams.roomService = "in-room-dining";
				} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
					// cart laundry
					rsAvailabilityParams.roomService = "laundry";
				}
				rsAvailabilityParams.roomId = responseRoom.get(index).id;
				rsItemPresenter.checkRsAvailabilityDate(rsAvailabilityParams);
			} else {
				RsAvailabilityParams rsAvailabilityParams = new RsAvailabilityParams();
				if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
					// cart in room dining
					rsAvailabilityParams.roomService = "in-room-dining";
				} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
					// cart laundry
					rsAvailabilityParams.roomService = "laundry";
				}
				// No room was passed in, so the first room in spinner order is used.
				rsAvailabilityParams.roomId = responseRoom.get(0).id;
				rsItemPresenter.checkRsAvailabilityDate(rsAvailabilityParams);
			}
		}
	}

	/**
	 * Asks for dates for the room at the given room spinner index; the answer arrives in
	 * onGetRsAvailabilityDateSuccess.
	 */
	private void getAvailabilityDate(int index) {
		if (responseRoom != null) {
			RsAvailabilityParams rsAvailabilityParams = new RsAvailabilityParams();
			if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
				// cart in room dining
				rsAvailabilityParams.roomService = "in-room-dining";
			} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
				// cart laundry
				rsAvailabilityParams.roomService = "laundry";
			}
			rsAvailabilityParams.roomId = responseRoom.get(index).id;
			rsItemPresenter.checkRsAvailabilityDate(rsAvailabilityParams);
		}
	}

	/**
	 * Asks for times on the selected date; it does nothing until dates have arrived. The answer
	 * arrives in onGetRsAvailabilityTimeSuccess.
	 */
	private void getAvailabilityTime() {
		if (spinnerDate != null && activeDates != null && !activeDates.isEmpty()) {
			int index = spinnerDate.getSelectedIndex();
			RsAvailabilityParams rsAvailabilityParams = new RsAvailabilityParams();
			if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
				// cart in room dining
				rsAvailabilityParams.roomService = "in-room-dining";
				// Only one meal flag is sent; a cart holding both lunch and breakfast items is
				// sent as lunch.
				if (isLunch) {
					rsAvailabilityParams.is_lunch = "1";
				} else if (isBreakfast) {
					rsAvailabilityParams.is_breakfast = "1";
				}
			} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
				// cart laundry
				rsAvailabilityParams.roomService = "laundry";
				// Any type index above 0 counts as express, matching LAUNDRY_TYPE where index 1 is
				// express.
				if (spinnerLaundryType != null && spinnerLaundryType.getSelectedIndex() > 0) {
					rsAvailabilityParams.is_express_laundry = "1";
				}
			}
			// The spinner index also indexes activeDates, because the spinner labels were built
			// from that list in the same order.
			rsAvailabilityParams.date = activeDates.get(index).value;
			rsItemPresenter.checkRsAvailabilityTime(rsAvailabilityParams);
		}
	}

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }

    /**
     * The listed codes show the server message with a single dismiss button; 400130 offers to
     * clear the cart; any other code and a null code are ignored.
     */
    @Override
    public void showRequestError(String errorCode, String message) {
        if (errorCode != null) {
            switch (errorCode) {
                case "400001":
                case "400129":
                case "400127":
                case "400136":
                case "400133":
                case "400128":
                case "400139":
                case "400999":
                    showAlertDialog(message);
                    break;
                case "400130":
                    showAlertDeleteCart(message);
                    break;
            }
        }
    }

	/**
	 * Clears the cart of the type this screen shows, then closes the screen.
	 */
	private void showAlertDeleteCart(String message) {
		final CalroliaAlertDialog builder = AppUtils.createAlertDialog(RsCartActivity.this, message);
		builder.setButtonPositive(getString(R.string.popup_positive_button),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The cart is cleared only after the user confirms, and the screen closes
						// in either cart kind.
						builder.dismissDialog();
						if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
							// cart in room dining
							InroomDiningMenuEntityManager.getInstance(RsCartActivity.this).clearCart();
						} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
							// cart laundry
							LaundryEntityManager.getInstance(RsCartActivity.this).clearCart();
						}
						finish();
					}
				});
	}

    private void showAlertDialog(String message) {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(RsCartActivity.this, message);
        builder.setButtonPositive(getString(R.string.popup_positive_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                    }
                });
    }

    @Override
    public void onRequestSuccess(String transactionId, String transactionType, RsReservationResponse response) {
        // The booked items are removed from the local cart before the chat opens, so the cart does
        // not still hold them.
        if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
            // cart in room dining
            InroomDiningMenuEntityManager.getInstance(RsCartActivity.this).clearCart();
        } else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
            // cart laundry
            LaundryEntityManager.getInstance(RsCartActivity.this).clearCart();
        }

        // gotoChat finishes this activity, so Back from the chat does not return to the sent cart.
        gotoChat(transactionId, transactionType);
    }

    /**
     * The date spinner stays disabled unless the server returns dates. An empty list empties
     * activeDates, so no times are requested; the spinner keeps the previous room's items.
     */
    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {
        if (response != null && response.data != null && response.data.date != null) {
            spinnerDate.setEnabled(false);
            activeDates = response.data.date;
            if (!response.data.date.isEmpty()) {
                ArrayList<String> arrDate = new ArrayList<>();
                for (RsAvailabilityDateResponse.Data.Date date : response.data.date) {
                    arrDate.add(date.label);
                }
                if (!arrDate.isEmpty()) {
                    spinnerDate.setEnabled(true);
                    spinnerDate.setItems(arrDate);
                }
            }
            // The time request uses the spinner's current selection against the new activeDates.
            getAvailabilityTime();
        }
    }

	/**
	 * Server times replace any local slot list. Warnings are cleared first; a non-empty list fills
	 * the time spinner and enables checkout. An empty list puts the spinners into warning mode,
	 * empties the times and disables checkout.
	 */
	@Override
	public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {
		if (response != null && response.data != null && response.data.time != null) {
			if (type != null && type.equalsIgnoreCase(Constants.TYPE_INROOM_DINING)) {
				// cart in room dining
				txtWarnDelivery.setVisibility(View.GONE);
				spinnerDelivery.setDefaultMode();
				txtWarnDate.setVisibility(View.GONE);
				spinnerDate.setDefaultMode();
				// The server already filtered the times, so none of the local cut-off rules from
				// filterOperatingHours apply here.
				if (response.data.time.length > 0) {
					spinnerTime.setEnabled(true);
					spinnerTime.setItems(response.data.time);
					btnCheckout.setEnabled(true);
				} else {
					// Only lunch and breakfast carts get a warning text; a 24-hour cart with no
					// times gets the warning modes and the disabled button without text.
					if (isLunch) {
						if (spinnerDate.getVisibility() == View.GONE) {
							txtWarnDelivery.setVisibility(View.VISIBLE);
							txtWarnDelivery.setText(getString(R.string.inroom_dining_cart_lunch_warning));
							spinnerDelivery.setWarningMode();
						} else {
							txtWarnDate.setVisibility(View.VISIBLE);
							txtWarnDate.setText(getString(R.string.inroom_dining_cart_lunch_warning));
						}
					} else if (isBreakfast) {
						if (spinnerDate.getVisibility() == View.GONE) {
							txtWarnDelivery.setVisibility(View.VISIBLE);
							txtWarnDelivery.setText(getString(R.string.inroom_dining_cart_breakfast_warning));
							spinnerDelivery.setWarningMode();
						} else {
							txtWarnDate.setVisibility(View.VISIBLE);
							txtWarnDate.setText(getString(R.string.inroom_dining_cart_breakfast_warning));
						}
					}
					spinnerDate.setWarningMode();
					btnCheckout.setEnabled(false);
					spinnerTime.setItems(new ArrayList<String>());
					spinnerTime.setEnabled(false);
				}
			} else if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
				// Shows or hides the express labels for the selected laundry type and recomputes
				// totals, so the surcharge follows the type the times were requested for.
				if (spinnerLaundryType != null) {
					if (spinnerLaundryType.getSelectedIndex() == 0) {
						//standart laundry
						txtAddInfo.setVisibility(View.GONE);
						labelExpress.setVisibility(View.GONE);
						txtExpress.setVisibility(View.GONE);
					} else {
						//express laundry
						txtAddInfo.setVisibility(View.VISIBLE);
						labelExpress.setVisibility(View.VISIBLE);
						txtExpress.setVisibility(View.VISIBLE);
					}
					setPriceLaundry();
					spinnerDelivery.setDefaultMode();
					spinnerDate.setDefaultMode();
					if (response.data.time.length > 0) {
						spinnerTime.setEnabled(true);
						spinnerTime.setItems(response.data.time);
						btnCheckout.setEnabled(true);
					} else {
						// As in adjustTime's express branch, the laundry warning texts are set to
						// gone and only the spinners change mode.
						if (spinnerDate.getVisibility() == View.GONE) {
							txtWarnDelivery.setVisibility(View.GONE);
							spinnerDelivery.setWarningMode();
						} else {
							txtWarnDate.setVisibility(View.GONE);
						}
						spinnerDate.setWarningMode();
						btnCheckout.setEnabled(false);
						spinnerTime.setItems(new ArrayList<String>());
						spinnerTime.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Unregisters the listener added in getIDs, so later connectivity changes no longer reach this
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
	}

	/**
	 * Reconnecting hides the banner and re-runs validateButton, which enables checkout for "now"
	 * and, for "later", only when a date and a time are picked; going offline always disables
	 * checkout.
	 */
	@Override
	public void onInternetConnectivityChanged(boolean isConnected) {
		if (isConnected) {
			AnimationUtils.slideOutToTop(layoutSnackbar);
			validateButton();
		} else {
			showSnackbarNoInternet();
			btnCheckout.setEnabled(false);
		}
	}

	public void showSnackbarNoInternet() {
		txtSnackbar.setText(getResources().getString(R.string.chat_room_no_connection));
		AnimationUtils.slideInFromTop(layoutSnackbar);
	}

	private ArrayList<String> filterOperatingHours(String rsDate, ArrayList<String> times) {
		// The parse format uses the default locale, the slot format US digits. Slots must be "HH:mm" and rsDate must be
		// "yyyy-MM-dd" for the joined string to parse.
		DateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		DateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
		ArrayList<String> deliveryTime = new ArrayList<>();
		if (times != null) {
			for (int i = 0; i < times.size(); i++) {
				String rsTime = rsDate + " " + times.get(i);
				try {
					Date dateTimeResult = dateTime.parse(rsTime);
					// The cut-off is measured from the moment of each check. At 10:50 a laundry
					// cart gets 11:05, so 11:00 is dropped and 11:15 kept; a dining cart gets
					// 11:20, so 11:15 is dropped and 11:30 kept.
					Date curTime = new Date();
					Calendar nowPlus = Calendar.getInstance();
					nowPlus.setTime(curTime);
					if (type != null && type.equalsIgnoreCase(Constants.TYPE_LAUNDRY)) {
						// laundry uses a 15 minute cut-off, everything else 30 minutes
						nowPlus.add(Calendar.MINUTE, 15);
					} else {
						nowPlus.add(Calendar.MINUTE, 30);
					}
					Date nowPlusTime = nowPlus.getTime();
					// A slot exactly at the cut-off is kept, since only a cut-off strictly after
					// the slot drops it.
					if (!nowPlusTime.after(dateTimeResult)) {
						deliveryTime.add(time.format(dateTimeResult));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			return deliveryTime;
		}
		// A null slot list yields null; each caller tests for both null and empty.
		return null;
	}

	/**
	 * Returns true only when rsDate is today and the current time is strictly between the
	 * interval's start and end; exactly 11:00 for "11:00-23:00" returns false. Any parse or split
	 * failure is swallowed and also returns false.
	 */
	public boolean checkTime(String interval, String rsDate) {
		SimpleDateFormat dateRs = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		try {
			Date dateResult = dateRs.parse(rsDate);
			String[] separated = interval.split("-");
			String first = separated[0];
			String[] firstSplit = first.split(":");
			String[] secondSplit = separated[1].split(":");
			Calendar calendarStart = Calendar.getInstance();
			calendarStart.setTime(dateResult);
			calendarStart.set(Calendar.HOUR_OF_DAY, Integer.valueOf(firstSplit[0]));
			calendarStart.set(Calendar.MINUTE, Integer.valueOf(firstSplit[1]));
			Calendar calendarEnd = Calendar.getInstance();
			calendarEnd.setTime(dateResult);
			calendarEnd.set(Calendar.HOUR_OF_DAY, Integer.valueOf(secondSplit[0]));
			calendarEnd.set(Calendar.MINUTE, Integer.valueOf(secondSplit[1]));
			Calendar now = Calendar.getInstance();
			Date nowDate = new Date();
			now.setTime(nowDate);
			// The start and end keep the parsed date's zero seconds, so 10:59:59 is outside an
			// 11:00 window and 11:00:01 is inside.
			if (now.after(calendarStart) && now.before(calendarEnd)) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Opens the chat for the new transaction with the selected room's details and the stored
	 * guest's name and email, marked as a receipt message. Then it closes the cart.
	 */
	private void gotoChat(String transactionId, String transactionType) {
		String propertyLocationName = null;
		String propertyLocationId = null;
		String roomNumber = null;
		// The room spinner index is used directly to read responseRoom, relying on the two lists
		// being built in step.
		int index = spinnerRoom.getSelectedIndex();
		if (responseRoom != null && !responseRoom.isEmpty()) {
			SelectRoomResponse.Data data = responseRoom.get(index);
			roomNumber = data.roomNumber;
			propertyLocationName = data.propertyLocationName;
			propertyLocationId = data.propertyLocationId;
		}
		String guestName = null;
		String guestEmail = null;
		Guest guest = GuestEntityManager.getInstance(this).getGuest();
		if (guest != null) {
			guestName = guest.getFullname();
			guestEmail = guest.getEmail();
		}

		Intent goToChat = new Intent(RsCartActivity.this, ChatActivity.class);
		goToChat.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
		goToChat.putExtra(Constants.TRANSACTION_TYPE_KEY, transactionType);
		goToChat.putExtra(Constants.GUEST_NAME_KEY, guestName);
		goToChat.putExtra(Constants.GUEST_EMAIL_KEY, guestEmail);
		goToChat.putExtra(Constants.PROPERTY_LOCATION_KEY, propertyLocationName);
		goToChat.putExtra(Constants.PROPERTY_LOCATION_ID_KEY, propertyLocationId);
		goToChat.putExtra(Constants.ROOM_NUMBER_KEY, roomNumber);
		goToChat.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_RECEIPT");
		startActivity(goToChat);
		finish();
	}

	/**
	 * Index 1 ("later") shows the date and time spinners; any other index hides them and moves the
	 * date selection back to the first entry.
	 */
	private void validateSpinnerDelivery(int selectedIndex) {
		if (1 == selectedIndex) {
			spinnerDate.setVisibility(View.VISIBLE);
			spinnerTime.setVisibility(View.VISIBLE);
		} else {
			spinnerDate.setSelectedIndex(0);
			spinnerDate.setVisibility(View.GONE);
			spinnerTime.setVisibility(View.GONE);
		}
	}

	/**
	 * For "now" checkout is always enabled; for "later" it needs a non-empty date and a non-empty
	 * time at the selected indices. Any other index leaves the button as it is.
	 */
	private void validateButton() {
		int index = spinnerDelivery.getSelectedIndex();
		if (0 == index) {
			// Now
			btnCheckout.setEnabled(true);
		} else if (1 == index) {
			// Later
			List<String> arrDate = spinnerDate.getItemsDate();
			int indexDate = spinnerDate.getSelectedIndex();
			List<String> deliveryTime = spinnerTime.getItems();
			int indexTime = spinnerTime.getSelectedIndex();
			String date = null;
			String time = null;
			// Empty spinner lists leave date or time null, which disables checkout below.
			if (arrDate != null && !arrDate.isEmpty()) {
				date = arrDate.get(indexDate);
			}
			if (deliveryTime != null && !deliveryTime.isEmpty()) {
				time = deliveryTime.get(indexTime);
			}
			if (date != null && !"".equalsIgnoreCase(date) && time != null && !"".equalsIgnoreCase(time)) {
				btnCheckout.setEnabled(true);
			} else {
				btnCheckout.setEnabled(false);
			}
		}
	}

	/**
	 * Computes the dining totals from the presenter's cart: subtotal, a 10% charge and 11% tax on
	 * the subtotal. Price 10.0 with quantity 3 gives subtotal 30, charge 3, tax 3.3 and total
	 * 36.3.
	 */
	private void setPriceDining() {
		double subtotal = 0.0;
		double charge;
		double tax;
		double total;
		ArrayList<CartInroomDiningMenu> cartInroomDiningMenus = rsItemPresenter.getCartInroomDining();
		if (cartInroomDiningMenus != null && !cartInroomDiningMenus.isEmpty()) {
			for (CartInroomDiningMenu cartInroomDiningMenu : cartInroomDiningMenus) {
				double price = 0.0;
				int qty = 0;
				// A row missing its price or its quantity adds nothing; non-numeric text makes
				// valueOf throw NumberFormatException.
				if (cartInroomDiningMenu.getPrice() != null && cartInroomDiningMenu.getQuantity() != null) {
					price = Double.valueOf(cartInroomDiningMenu.getPrice());
					qty = Integer.valueOf(cartInroomDiningMenu.getQuantity());
				}
				subtotal = subtotal + (price * qty);
			}
		}
		String priceSubtotal = AppUtils.maskingPrice(subtotal);
		txtSubtotal.setText(getString(R.string.price_format, priceSubtotal));
		//10%
		charge = 10.0 * subtotal / 100.0;
		//11%
		tax = 11.0 * subtotal / 100.0;
		//calculate total
		total = subtotal + charge + tax;
		String priceCharge = AppUtils.maskingPrice(charge);
		txtCharge.setText(getString(R.string.price_format, priceCharge));
		String priceTax = AppUtils.maskingPrice(tax);
		txtTax.setText(getString(R.string.price_format, priceTax));
		String priceTotal = AppUtils.maskingPrice(total);
		txtTotal.setText(getString(R.string.price_format, priceTotal));
		// Charge, tax and total all follow from the subtotal, so this disables checkout exactly
		// when the subtotal is zero.
		if (subtotal == 0.0 && total == 0.0 && tax == 0.0 && charge == 0.0) {
			//total amount is zero disabled button
			btnCheckout.setEnabled(false);
		} else {
			btnCheckout.setEnabled(true);
		}
	}

	/**
	 * Like setPriceDining, but express adds 50% of the subtotal, and charge and tax apply to
	 * subtotal plus surcharge. Subtotal 100 with express gives surcharge 50, charge 15, tax 16.5
	 * and total 181.5.
	 */
	private void setPriceLaundry() {
		double subtotal = 0.0;
		double charge;
		double tax;
		double total;
		double express = 0.0;
		ArrayList<CartLaundryItem> cartLaundryItems = rsItemPresenter.getCartLaundry();
		if (cartLaundryItems != null && !cartLaundryItems.isEmpty()) {
			for (CartLaundryItem cartLaundryItem : cartLaundryItems) {
				double price = 0.0;
				int qty = 0;
				if (cartLaundryItem.getPrice() != null && cartLaundryItem.getQuantity() != null) {
					price = Double.valueOf(cartLaundryItem.getPrice());
					qty = Integer.valueOf(cartLaundryItem.getQuantity());
				}
				subtotal = subtotal + (price * qty);
			}
		}
		String priceSubtotal = AppUtils.maskingPrice(subtotal);
		txtSubtotal.setText(getString(R.string.price_format, priceSubtotal));
		// For standard laundry the surcharge stays 0 and txtExpress keeps its last text; the label
		// is shown only for express.
		if (1 == spinnerLaundryType.getSelectedIndex()) {
			//50 %
			express = 50.0 * subtotal / 100.0;
			String priceExpress = AppUtils.maskingPrice(express);
			txtExpress.setText(getString(R.string.price_format, priceExpress));
		}
		//10%
		charge = 10.0 * (express + subtotal) / 100.0;
		//11%
		tax = 11.0 * (express + subtotal) / 100.0;
		//calculate total
		total = subtotal + express + charge + tax;
		// Standard example: subtotal 100 gives charge 10, tax 11 and total 121.
		String priceCharge = AppUtils.maskingPrice(charge);
		txtCharge.setText(getString(R.string.price_format, priceCharge));
		String priceTax = AppUtils.maskingPrice(tax);
		txtTax.setText(getString(R.string.price_format, priceTax));
		String priceTotal = AppUtils.maskingPrice(total);
		txtTotal.setText(getString(R.string.price_format, priceTotal));
		// As for dining, checkout turns off only when the subtotal is zero.
		if (subtotal == 0.0 && total == 0.0 && tax == 0.0 && charge == 0.0) {
			//total amount is zero disabled button
			btnCheckout.setEnabled(false);
		} else {
			btnCheckout.setEnabled(true);
		}
	}

	/**
	 * Receives edits from a laundry card, saves them to the cart under propertyId and recomputes
	 * the totals; the card list itself is not rebuilt.
	 */
	private class LaundryListener implements CartRsLaundryRenderer.LaundryListener {
		@Override
		public void onItemClicked(String id, String quantity, String note, String name, String price) {
			rsItemPresenter.insertCartLaundry(propertyId, id, quantity, note, name, price);
			setPriceLaundry();
		}
	}

	/**
	 * Same as the laundry listener for dining cards, saving the card's flags along with the other
	 * values.
	 */
	private class InroomDiningListener implements CartRsInRoomDiningRenderer.InroomDiningListener {
		@Override
		public void onItemClicked(String id, String quantity, String note, String name, String price, String[] flag) {
			rsItemPresenter.insertCartInroomDining(propertyId, id, quantity, note, name, price, flag);
			setPriceDining();
		}
	}
}
