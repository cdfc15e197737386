/*
 * Builds the dining list screen, where venues from the local store are narrowed by category chips,
 * an "open now" chip or search text, and shown with each venue's closing status. getIDs wires
 * everything up: it logs the page view, creates the chips, asks the presenter for operating hours,
 * draws a first list and attaches the search listener. Every chip tap, text change and hours
 * response rebuilds the whole list through getItems and hands it to updateItems. The
 * operatingHours map is the state these paths share. The hours callback fills it, and getItems
 * reads it both for the status labels and for the open filter.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateModel;
import com.calrolia.mobile.cards.hoteldining.HotelDiningModel;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.widget.Chip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelDiningActivity extends HotelBaseActivity implements HotelContract.View {

    /**
     * Values of the selected chips. "open_filter" is kept here next to the category values;
     * getItems leaves it out of the category query.
     */
    private ArrayList<String> selectedType = new ArrayList<>();
    /**
     * Holds operating hours keyed by venue id, filled only by the hours callback. While it is
     * empty, getItems shows no closing status, and the "open_filter" chip does not narrow the
     * list.
     */
    private HashMap<String, DiningOperatingHoursResponse.Data> operatingHours = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.dining_title), getString(R.string.search_dining_placeholder));

        // Sets up chips, the list and search only after the base setup and the title are in place.
        getIDs();
    }

    private void getIDs() {
        // Falls back to location id "1" when nothing is saved. The analytics page event is sent
        // only if that id matches a stored Location.
        String id = SharedPref.read("location_id", "1");
        Location l = LocationEntityManager.getInstance(this).getLocationById(id);
        if (l != null) {
            MatomoHelper.init(this).mainExploreDiningPage(l.getName());
        }

        // The literal "open_filter" is the chip's value and goes into selectedType like a category
        // value. getItems and the hours callback test for this exact string, so it must stay the
        // same in all places.
        createChip(getResources().getString(R.string.hotel_dining_operating_hour), "open_filter")
                .setOnSelectClickListener(new Chip.OnSelectClickListener() {
                    @Override
                    public void onSelectClick(View chip, String value, boolean selected) {
                        if (selected) {
                            selectedType.add(value);
                        } else {
                            // ArrayList.remove(Object) drops the first matching value, so toggling
                            // a chip off undoes the add that toggling it on made.
                            selectedType.remove(value);
                        }
                        // A chip tap always rebuilds in category mode with no text query, even
                        // while search text is present.
                        updateItems(getItems(selectedType, false));
                    }
                });

        // Each category chip uses its category value as both label and value, so the value goes
        // straight into the category query.
        List<Categories> categories = hotelPresenter.getCategoriesByHotel("/api/general/dining-venue");

        for (Categories cat : categories) {
            createChip(cat.getCategories_value(), cat.getCategories_value())
                    .setOnSelectClickListener(new Chip.OnSelectClickListener() {
                        @Override
                        public void onSelectClick(View chip, String value, boolean selected) {
                            if (selected) {
                                selectedType.add(value);
                            } else {
                                selectedType.remove(value);
                            }
                            updateItems(getItems(selectedType, false));
                        }
                    });
        }

        // The response arrives at onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse),
        // which fills operatingHours and rebuilds the list.
        hotelPresenter.getDiningOperatingHours(new BaseParams());

        // The first list is drawn before any hours are known, so it carries no closing statuses
        // until the hours callback rebuilds it.
        updateItems(getItems(selectedType, false));

        searchView.addTextChangeListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any non-empty text switches to search mode. Clearing the text returns to normal
                // mode and the chip-based list.
                if (s.length() > 0) {
                    searchMode();
                    updateItems(getItems(selectedType, true));
                } else {
                    normalMode();
                    updateItems(getItems(selectedType, false));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * Loads venues either by search text or by selected categories, then wraps them as list cards.
     * It adds an empty-state card when nothing qualifies. The types list is only read here and
     * never changed.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<String> types, boolean isSearch) {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        ArrayList<HotelDining> data;

        if (isSearch) {
            // Search passes no categories, so category chips do not affect the query. The types
            // list is still checked below, so the open filter keeps applying during search.
            ArrayList<String> emptyTypes = new ArrayList<>();
            data = HotelDiningEntityManager.getInstance(this).getHotelDiningByCategoryWithQuery(searchView.getText(), emptyTypes);
        } else {
            // Copies the list so that removing "open_filter" leaves selectedType untouched. For
            // example, ["open_filter", "Cafe"] queries only ["Cafe"] but still applies the open
            // filter below.
            ArrayList<String> categories = new ArrayList<>(types);
            categories.remove("open_filter");
            data = HotelDiningEntityManager.getInstance(this).getHotelDiningByCategoryWithQuery(null, categories);
        }

        if (!data.isEmpty()) {
            if (!operatingHours.isEmpty()){
                for (HotelDining hotelDining : data) {
                    DiningOperatingHoursResponse.Data model =  operatingHours.get(hotelDining.getId());

                    // With the open filter on, a venue is kept only if it has an hours entry whose
                    // isOpen is true. Venues missing from the map are dropped.
                    if (types.contains("open_filter")){
                        if (model != null && model.isOpen){
                            items.add(new HotelDiningModel(13, hotelDining.getId(), hotelDining.getTitle(), hotelDining.getDescription(), hotelDining.getProperty(), hotelDining.getTags(), hotelDining.getImage_url(), model != null && model.closingStatus != null ? model.closingStatus.key : null, model != null && model.closingStatus != null ? model.closingStatus.label : null));
                        }
                    } else {
                        // Without the open filter every venue is listed. Key and label stay null
                        // when the venue has no hours entry or no closingStatus.
                        items.add(new HotelDiningModel(13, hotelDining.getId(), hotelDining.getTitle(), hotelDining.getDescription(), hotelDining.getProperty(), hotelDining.getTags(), hotelDining.getImage_url(), model != null && model.closingStatus != null ? model.closingStatus.key : null, model != null && model.closingStatus != null ? model.closingStatus.label : null));
                    }
                }
            } else {
                // Hours not loaded yet, so every venue is listed without status, even if the open
                // filter is selected.
                for (HotelDining hotelDining : data) {
                    items.add(new HotelDiningModel(13, hotelDining.getId(), hotelDining.getTitle(), hotelDining.getDescription(), hotelDining.getProperty(), hotelDining.getTags(), hotelDining.getImage_url(), null, null));
                }
            }
        }

        // Handle when no result found data
        if (items.isEmpty()) {
            // A non-empty search text gets the not-found message naming that text. Otherwise only
            // the open filter gets the filter message, and a plain category filter with no matches
            // leaves the list empty.
            if (searchView.getText() != null && !"".equalsIgnoreCase(searchView.getText()) ) {
                items.add(new EmptyStateModel(
                        5,
                        getResources().getString(R.string.main_list_not_found_item, searchView.getText()),
                        R.drawable.ic_empty_state
                ));
            } else {
                if (types.contains("open_filter")) {
                    items.add(new EmptyStateModel(
                            5,
                            getResources().getString(R.string.main_list_filter_not_found_item),
                            R.drawable.ic_empty_state
                    ));
                }
            }
        }

        return items;
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // Any presenter that is not a HotelPresenter makes this cast throw ClassCastException.
        hotelPresenter = (HotelPresenter) presenter;
    }

    @Override
    public void onGetPropertySuccess() {
        // do nothing
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse data) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse data) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse data) {

    }

    @Override
    public void onDataNotChanged() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void onGeneralError(String title, String message) {
        // do nothing
    }

    @Override
    public void onGetRsHistorySuccess() {
        // do nothing
    }

    @Override
    public void onCancelRoomServiceSuccess() {
        // do nothing
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse data) {
    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse data) {
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse data) {
        // A null response or data list leaves the map unchanged, but the list is still rebuilt. A
        // repeated venueId replaces the earlier entry.
        if (data != null && data.data != null){
            for (DiningOperatingHoursResponse.Data res: data.data){
                operatingHours.put(res.venueId, res);
            }
        }
        // Rebuilds in search mode when the search box holds text, using the same test as the
        // empty-state check, so the current view keeps its mode.
        updateItems(getItems(selectedType, searchView.getText() != null && !"".equalsIgnoreCase(searchView.getText())));
    }
}
