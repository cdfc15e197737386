/*
 * Lets the user pick a rental vehicle from locally stored cars and returns the choice to the
 * activity that started it. onCreate sets up the toolbar and reads the service type and
 * destination from the launching intent's extras. getIDs then builds the adapter, the grid and the
 * item list. getItems uses the service type to choose the query and the card model, and both card
 * listeners return the picked vehicle's id and name with RESULT_OK before closing with a
 * slide-down animation. Back and the toolbar close button close with the same animation without
 * calling setResult.
 */
package com.calrolia.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.vehiclepicker.VehiclePickerDestinationModel;
import com.calrolia.mobile.cards.vehiclepicker.VehiclePickerDestinationRenderer;
import com.calrolia.mobile.cards.vehiclepicker.VehiclePickerModel;
import com.calrolia.mobile.cards.vehiclepicker.VehiclePickerRenderer;
import com.calrolia.mobile.data.source.local.entitymanager.CarItemEntityManager;
import com.calrolia.mobile.data.source.local.generated.CarItem;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.LineDividerItemDecoration;

import java.util.ArrayList;

public class VehiclePickerActivity extends BaseActivity {

	/**
	 * Three grid columns; every item is given all of them, so each card fills a full row.
	 */
	public static final int MAX_SPAN_COUNT = 3;

	private Toolbar toolbar;

	private RendererRecyclerViewAdapter mRecyclerViewAdapter;
	private RecyclerView mRecyclerView;
	private GridLayoutManager mLayoutManager;
	/**
	 * Both are set once in onCreate from the intent extras and read by getItems to choose the
	 * query.
	 */
	private String serviceType, destination;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_picker);

		// get the toolbar here
		toolbar = findViewById(R.id.tToolbar);

		// set toolbar
		setSupportActionBar(toolbar);

		// check if support action bar is not null
		if (getSupportActionBar() != null) {

			// get title of toolbar here
			TextView tv = toolbar.findViewById(R.id.toolbar_title);
			tv.setText(getString(R.string.car_rental_vehicle_selection_title));

			// now set all things here
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_close_black);
		}

		// Extras must be present, or the next line throws on null. A missing key leaves its field
		// null; then getItems matches neither service and the list stays empty.
		Bundle bundle = getIntent().getExtras();
		serviceType = bundle.getString(Constants.SERVICE_TYPE_KEY);
		destination = bundle.getString(Constants.DESTINATION_KEY);

		// get the IDs of view and types
		getIDs();
	}

	/*
	 * This method will to get IDs of view and types
	 * */
	private void getIDs() {
		mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
		// Each renderer is registered under its card type so the adapter can match items to it by
		// type.
		mRecyclerViewAdapter.registerRenderer(new VehiclePickerRenderer(VehiclePickerModel.TYPE_CARD,
				this, new Listener()));
		mRecyclerViewAdapter.registerRenderer(new VehiclePickerDestinationRenderer(
				VehiclePickerDestinationModel.TYPE_CARD, this, new ListenerDestination()));

		mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
		// Both card types and the default case return MAX_SPAN_COUNT, so with three columns every
		// item takes the full width and the grid shows one card per row.
		mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				switch (mRecyclerViewAdapter.getItemViewType(position)) {
					case VehiclePickerModel.TYPE_CARD:
					case VehiclePickerDestinationModel.TYPE_CARD:
						return MAX_SPAN_COUNT;
					default:
						return MAX_SPAN_COUNT;
				}
			}
		});

		mRecyclerView = findViewById(R.id.recycler_view);
		mRecyclerView.setHasFixedSize(true);

		// set view cache here
		mRecyclerView.setItemViewCacheSize(20);
		mRecyclerView.setDrawingCacheEnabled(true);
		mRecyclerView.setNestedScrollingEnabled(false);

		// now set all things here
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mRecyclerViewAdapter);
		mRecyclerView.addItemDecoration(new LineDividerItemDecoration(this));

		// Items are loaded only after the adapter and layout manager are attached, once per
		// onCreate.
		updateItems(getItems());
	}

	/*
	 * This method will update the items model
	 * */
	private void updateItems(ArrayList<BaseItemModel> item) {
		mRecyclerViewAdapter.setItems(item);
	}

	/*
	 * This method will to get items data
	 * */
	private ArrayList<BaseItemModel> getItems() {
		ArrayList<BaseItemModel> modelArrayList = new ArrayList<>();
		// A serviceType matching CAR_SERVICE[0] in any letter case loads cars for service "time"
		// as destination cards that carry both price fields. One matching CAR_SERVICE[1] loads
		// cars for "destination", filtered by the destination extra, as plain cards with capacity.
		// Any other value returns an empty list.
		if (RsCarRentalActivity.CAR_SERVICE[0].equalsIgnoreCase(serviceType)) {
			ArrayList<CarItem> carItems = CarItemEntityManager.getInstance(this).getCarByService("time");
			// A null or empty query result adds nothing, leaving the grid empty.
			if (carItems != null && !carItems.isEmpty()) {
				for (CarItem item : carItems) {
					modelArrayList.add(new VehiclePickerDestinationModel(
							39,
							item.getId(),
							item.getImage(), item.getName(), item.getDescription(), item.getPrice(),
							item.getPrice_fullday()));
				}
			}
		} else if (RsCarRentalActivity.CAR_SERVICE[1].equalsIgnoreCase(serviceType)) {
			ArrayList<CarItem> carItems = CarItemEntityManager.getInstance(this)
					.getCarByServiceAndDestination("destination", destination);
			if (carItems != null && !carItems.isEmpty()) {
				for (CarItem item : carItems) {
					modelArrayList.add(new VehiclePickerModel(28,
							item.getId(),
							item.getImage(), item.getName(), item.getCapacity(), item.getPrice()));
				}
			}
		}

		return modelArrayList;
	}

	private class Listener implements VehiclePickerRenderer.Listener {
		@Override
		public void onItemClicked(String vehicleId, String vehicleName) {
			// The caller reads the pick from the "vehicle_id" and "vehicle_name" extras.
			// ListenerDestination returns the same keys, so the caller gets the same result
			// whichever card type was tapped.
			Intent intent = new Intent();
			intent.putExtra("vehicle_id", vehicleId);
			intent.putExtra("vehicle_name", vehicleName);
			VehiclePickerActivity.this.setResult(Activity.RESULT_OK, intent);
			finish();
			// Called right after finish() so this slide-down animation replaces the default exit
			// transition.
			overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
		}
	}

	private class ListenerDestination implements VehiclePickerDestinationRenderer.Listener {
		@Override
		public void onItemClicked(String vehicleId, String vehicleName) {
			Intent intent = new Intent();
			intent.putExtra("vehicle_id", vehicleId);
			intent.putExtra("vehicle_name", vehicleName);
			VehiclePickerActivity.this.setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
		}
	}

	private void setEvents() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button shows the close icon set in onCreate; the item is still passed on to
		// super afterwards.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
		}

		return super.onOptionsItemSelected(item);
	}
}
