/*
 * Lists one of three kinds of boat content, chosen by an intent extra: the boat itself, life on
 * board, or daily boat trips. It has a search box whose text filters the list. onCreate reads the
 * selector, logs the matching analytics page and sets the title and search placeholder through the
 * inherited setTitle. getIDs then loads the list and reloads it on every text change. getItems
 * takes the same selector, queries the matching entity manager with the current search text, and
 * wraps each row in that kind's card model. The HotelContract.View callbacks are empty.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.hotelboatlife.HotelBoatLifeModel;
import com.calrolia.mobile.cards.hotelboattrips.HotelBoatTripsModel;
import com.calrolia.mobile.cards.hoteltheboat.HotelTheBoatModel;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatLifeEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatTripsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelTheBoatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLife;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTrips;
import com.calrolia.mobile.data.source.local.generated.HotelTheBoat;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;

import java.util.ArrayList;

public class HotelBajoActivity extends HotelBaseActivity implements HotelContract.View {

    /**
     * Selector from the intent extras, compared case-insensitively against three constants. It is
     * null when there are no extras or the key is absent. A value that matches none leaves the
     * title untouched and the list empty.
     */
    private String hotelBajo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras no analytics or title is set and hotelBajo stays null, so getItems
        // returns an empty list.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            hotelBajo = extras.getString(Constants.HOTEL_BAJO);
            // Falls back to location id "1" when none is stored. Each branch below logs its
            // analytics event only when that id resolves to a Location.
            String locationId = SharedPref.read("location_id", "1");
            Location location = LocationEntityManager.getInstance(this).getLocationById(locationId);
            // Calling equalsIgnoreCase on the constant keeps a null hotelBajo from throwing; the
            // comparison just returns false.
            if (Constants.HOTEL_BAJO_BOAT.equalsIgnoreCase(hotelBajo)){
                if (location != null) {
                    MatomoHelper matomoHelper = MatomoHelper.init(this);
                    matomoHelper.mainExploreAquaFleetPage(location.getName());
                }
                setTitle(getString(R.string.home_label_stay_section_theboat), getString(R.string.search_theboat_placeholder));
            } else if (Constants.HOTEL_BAJO_LIFE.equalsIgnoreCase(hotelBajo)) {
                if (location != null) {
                    MatomoHelper matomoHelper = MatomoHelper.init(this);
                    matomoHelper.mainExploreLifeOnBoardPage(location.getName());
                }
                setTitle(getString(R.string.home_label_stay_section_lifeonboard), getString(R.string.search_lifeonboard_placeholder));
            } else if (Constants.HOTEL_BAJO_TRIPS.equalsIgnoreCase(hotelBajo)){
                if (location != null) {
                    MatomoHelper matomoHelper = MatomoHelper.init(this);
                    matomoHelper.mainExploreDailyBoatPage(location.getName());
                }
                setTitle(getString(R.string.home_label_stay_section_dailyboattrips), getString(R.string.search_dailyboattrip_placeholder));
            }
        }
        // Must follow the selector and title setup, because getItems branches on hotelBajo and
        // reads the inherited searchView.
        getIDs();
    }

    private void getIDs() {
        // The first load runs with whatever text the search box holds at this point.
        updateItems(getItems());
        searchView.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-runs the full database query and replaces the adapter's list.
                // For example, typing "ab" triggers two queries, one for "a" and one for "ab".
                updateItems(getItems());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks are made in the order boat, life, trips, and each one only runs its query when the
     * selector matches. A null or empty query result adds nothing, so the method always returns a
     * list, never null.
     */
    private ArrayList<BaseItemModel> getItems(){
        ArrayList<BaseItemModel> baseItemModels = new ArrayList<>();
        if (hotelBajo != null) {
            if (Constants.HOTEL_BAJO_BOAT.equalsIgnoreCase(hotelBajo)) {
                // The current search text goes straight into the entity manager query, so
                // filtering happens there rather than in this loop.
                ArrayList<HotelTheBoat> hotelTheBoats = HotelTheBoatEntityManager.getInstance(this).getHotelTheBoatWithQuery(searchView.getText());
                if (hotelTheBoats != null && !hotelTheBoats.isEmpty()) {
                    for (HotelTheBoat hb : hotelTheBoats) {
                        // Boat cards carry person, size, speed and facilities along with the image
                        // URL and title. The first argument is a fixed 66.
                        baseItemModels.add(new HotelTheBoatModel(66, hb.getId(), hb.getImage_url(), hb.getTitle(),
                                hb.getPerson(), hb.getSize(), hb.getSpeed(), hb.getFacilities()));
                    }
                }
            } else if (Constants.HOTEL_BAJO_LIFE.equalsIgnoreCase(hotelBajo)) {
                ArrayList<HotelBoatLife> hotelBoatLifes = HotelBoatLifeEntityManager.getInstance(this).getHotelBoatLifeWithQuery(searchView.getText());
                if (hotelBoatLifes != null && !hotelBoatLifes.isEmpty()) {
                    for (HotelBoatLife hbl : hotelBoatLifes) {
                        // Life-on-board cards use the thumbnail URL and a subtitle, and their
                        // first argument is a fixed 67.
                        baseItemModels.add(new HotelBoatLifeModel(67, hbl.getId(), hbl.getThumbnail_url(), hbl.getTitle(), hbl.getSubtitle()));
                    }
                }
            } else if (Constants.HOTEL_BAJO_TRIPS.equalsIgnoreCase(hotelBajo)) {
                ArrayList<HotelBoatTrips> hotelBoatTrips = HotelBoatTripsEntityManager.getInstance(this).getHotelBoatTripsWithQuery(searchView.getText());
                if (hotelBoatTrips != null && !hotelBoatTrips.isEmpty()) {
                    for (HotelBoatTrips hbt : hotelBoatTrips) {
                        // Trip cards use the thumbnail URL and a price, with the same fixed 67 as
                        // the life-on-board cards.
                        baseItemModels.add(new HotelBoatTripsModel(67, hbt.getId(), hbt.getThumbnail_url(), hbt.getTitle(), hbt.getPrice()));
                    }
                }
            }
        }
        return baseItemModels;
    }
    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a HotelPresenter. The
        // field it sets is inherited.
        this.hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item still goes to super afterwards.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * From here on, each contract callback is left empty, so presenter results and errors do not
     * change this screen.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void onDataNotChanged() {
    }

    @Override
    public void showRequestError(String errorMessage) {
    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse rsDetailResponse) {
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response) {
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {
    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse response) {
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {
    }

    @Override
    public void onGetRsHistorySuccess() {
    }

    @Override
    public void onCancelRoomServiceSuccess() {
    }

    @Override
    public void onGetPropertySuccess() {
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {
    }
}
