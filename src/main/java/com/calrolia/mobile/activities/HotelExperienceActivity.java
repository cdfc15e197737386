/*
 * Builds the experience list screen, where entries from the local store are narrowed by category
 * chips or by search text and shown as experience cards. getIDs logs the page view, creates one
 * chip per category, draws a first list and attaches the search listener. Every chip tap or text
 * change rebuilds the whole list through getItems and passes it to updateItems. selectedType is
 * the only state those paths share.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateModel;
import com.calrolia.mobile.cards.hotelexperience.HotelExperienceModel;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.HotelExperience;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.widget.Chip;

import java.util.ArrayList;
import java.util.List;

public class HotelExperienceActivity extends HotelBaseActivity implements HotelContract.View {

    /**
     * Values of the currently selected category chips, added and removed by the chip listeners and
     * read by getItems.
     */
    private ArrayList<String> selectedType = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.experience_title), getString(R.string.search_experience_placeholder));

        getIDs();
    }

    private void getIDs() {
        // Falls back to location id "1" when nothing is saved. The analytics event is sent only if
        // a matching Location exists.
        String id = SharedPref.read("location_id", "1");
        Location l = LocationEntityManager.getInstance(this).getLocationById(id);
        if (l != null) {
            MatomoHelper.init(this).mainExploreExperiencePage(l.getName());
        }

        // Each chip uses its category value as both label and value, so that value is what reaches
        // the category query.
        List<Categories> categories = hotelPresenter.getCategoriesByHotel("/api/general/experience");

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
                            // A chip tap always rebuilds in category mode with a null text query,
                            // even if the search box holds text.
                            updateItems(getItems(selectedType, false));
                        }
                    });
        }

        // Draws the first list from the still-empty selection before any chip has been tapped.
        updateItems(getItems(selectedType, false));

        searchView.addTextChangeListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Non-empty text switches to search mode and queries by text. Clearing it restores
                // normal mode and the chip-based list.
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
     * Picks the query by mode and wraps each result as an experience card. If nothing matches, it
     * adds a not-found card only when search text is present.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<String> types, boolean isSearch) {
        ArrayList<BaseItemModel> items = new ArrayList<>();
        ArrayList<HotelExperience> data;

        if (isSearch) {
            // Search passes an empty category list, so selected chips do not narrow search
            // results.
            ArrayList<String> emptyTypes = new ArrayList<>();
            data = HotelExperienceEntityManager.getInstance(this).getHotelExperienceByCategoryWithQuery(searchView.getText(), emptyTypes);
        } else {
            // Passes selectedType itself rather than a copy. The entity manager receives the live
            // list.
            data = HotelExperienceEntityManager.getInstance(this).getHotelExperienceByCategoryWithQuery(null, types);
        }

        if (!data.isEmpty()) {
            for (HotelExperience hotelExperience : data) {
                items.add(new HotelExperienceModel(15,
                        hotelExperience.getId(), hotelExperience.getType(), hotelExperience.getThumbnail(), hotelExperience.getName(), hotelExperience.getCategory()));
            }
        } else {
            // With no matches and an empty search box, the list is returned empty and no
            // empty-state card is added.
            if (searchView.getText() != null && !"".equalsIgnoreCase(searchView.getText()) ) {
                items.add(new EmptyStateModel(
                        5,
                        getResources().getString(R.string.main_list_not_found_item, searchView.getText()),
                        R.drawable.ic_empty_state
                ));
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
        // do nothing
    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse data) {
        // do nothing
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {
        // do nothing
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {
        // do nothing
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse data) {
        // do nothing
    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse data) {
        // do nothing
    }
}
