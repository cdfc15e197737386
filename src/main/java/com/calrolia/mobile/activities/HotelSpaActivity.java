/*
 * Lists spa entries from the local store as cards, filtered either by category chips or by typed
 * search text. On creation it sets the screen title, logs the page view for the stored location,
 * builds one chip per spa category returned by the presenter, and shows the unfiltered list. Chip
 * toggles and text changes both rebuild the list through getItems and pass it to the inherited
 * updateItems, and selectedType is the state they share. Apart from setPresenter, the
 * HotelContract.View callbacks have empty bodies here.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateModel;
import com.calrolia.mobile.cards.hotelspa.HotelSpaModel;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.HotelSpa;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.widget.Chip;

import java.util.ArrayList;

public class HotelSpaActivity extends HotelBaseActivity implements HotelContract.View {

  /**
   * Category values of the chips currently selected. Chip listeners add and remove entries, and
   * the non-search rebuilds pass this list as the filter.
   */
  private ArrayList<String> selectedType = new ArrayList<>();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getString(R.string.spa_title), getString(R.string.search_spa_placeholder));
    getIDs();
  }

  private void getIDs() {
    // The location id is read with a default of "1", and analytics are logged only if that id
    // resolves to a stored location.
    String loc_id = SharedPref.read("location_id", "1");
    Location location = LocationEntityManager.getInstance(this).getLocationById(loc_id);

    if(location != null){
      MatomoHelper.init(this).mainExploreSpaPage(location.getName());
    }

    ArrayList<Categories> categories = hotelPresenter.getCategoriesByHotel("/api/general/spa");

    for (Categories category : categories) {
      // Each chip uses the category value as both its label and its item, so the string added to
      // selectedType is the category value itself.
      Chip chip = createChip(category.getCategories_value(), category.getCategories_value());
      chip.setOnSelectClickListener(new Chip.OnSelectClickListener() {
        @Override public void onSelectClick(View v, String item, boolean selected) {
          // remove(Object) drops the first equal entry, so a deselected chip's value leaves the
          // filter. After either change the list is rebuilt from the store.
          if (selected) selectedType.add(item);
          else selectedType.remove(item);
          updateItems(getItems(selectedType, false));
        }
      });
    }

    updateItems(getItems(selectedType, false));

    searchView.addTextChangeListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Any non-empty text switches to search mode and queries by text. Clearing the field returns
      // to normal mode and the chip-filtered list.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
          searchMode();
          updateItems(getItems(selectedType, true));
        } else {
          normalMode();
          updateItems(getItems(selectedType, false));
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    });
  }

  /**
   * In search mode it queries with the search text and an empty category list, so selected chips
   * don't narrow search results. Otherwise it queries with no text and the selected categories.
   */
  private ArrayList<BaseItemModel> getItems(ArrayList<String> selectedType, boolean search) {
    ArrayList<BaseItemModel> models = new ArrayList<>();
    ArrayList<HotelSpa> spas;

    if (search) {
      ArrayList<String> strings = new ArrayList<>();
      spas = HotelSpaEntityManager.getInstance(this)
          .getHotelSpaByCategoryWithQuery(searchView.getText(), strings);
    } else {
      spas = HotelSpaEntityManager.getInstance(this)
          .getHotelSpaByCategoryWithQuery(null, selectedType);
    }

    if (!spas.isEmpty()) {
      for (HotelSpa spa : spas) {
        HotelSpaModel model = new HotelSpaModel(14, spa.getId(),
            spa.getImage_url(), spa.getTitle(), spa.getCategory());
        models.add(model);
      }
    } else {
      // The empty-state card, whose message includes the typed text, is added only when the search
      // field holds text. An empty result with no text yields an empty list.
      if (searchView.getText() != null
          && !"".equalsIgnoreCase(searchView.getText())) {

        EmptyStateModel emptyModel = new EmptyStateModel(5,
            getString(R.string.main_list_not_found_item, searchView.getText()),
            R.drawable.ic_empty_state);

        models.add(emptyModel);
      }
    }

    return models;
  }

  @Override public void showLoadingDialog() {

  }

  @Override public void hideLoadingDialog() {

  }

  @Override public void setPresenter(HotelContract.Presenter presenter) {
    this.hotelPresenter = (HotelPresenter) presenter;
  }

  @Override public void showRequestError(String message) {

  }

  @Override public void onGetDetailSuccess(RsDetailResponse data) {

  }

  @Override public void onGetRsHistorySuccess() {

  }

  @Override public void onGetRoomSuccess(SelectRoomResponse data) {

  }

  @Override public void onGetRoomFailed(String errorCode, String message) {

  }

  @Override public void onCancelRoomServiceSuccess() {

  }

  @Override public void onGetPropertySuccess() {

  }

  @Override public void onGetReservationUrluccess(DiningResResponse data) {

  }

  @Override public void onSendReservationTokenuccess(DiningResTokenResponse data) {

  }

  @Override public void onDataNotChanged() {

  }

  @Override public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse data) {

  }

  @Override public void onGeneralError(String title, String message) {

  }
}
