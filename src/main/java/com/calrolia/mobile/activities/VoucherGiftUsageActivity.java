/*
 * Lists the venues where one voucher or gift card can be used, read from VoucherGiftEntityManager,
 * and rebuilds the list on every chip toggle and search keystroke. getItems is the single source
 * of rows: it reads either all usages or those of the selected chip types, then filters by title
 * when searching. Typed text takes priority over the chips until it is cleared.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateModel;
import com.calrolia.mobile.cards.vouchergiftlistusage.VoucherGiftListUsageModel;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.source.local.entitymanager.VoucherGiftEntityManager;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftCategory;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftValidAt;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.views.widget.Chip;

import java.util.ArrayList;

/**
 * "See all" of a voucher's or gift card's usage section: every venue it is valid at, filtered by
 * the voucher's category chips (dining, spa, experience) or by a search on the venue name. The
 * voucher comes as Constants.ID_KEY and Constants.TYPE_KEY; all data is local.
 */
public class VoucherGiftUsageActivity extends HotelBaseActivity implements HotelContract.View {

    /**
     * Values of the currently selected chips, in selection order; each toggle adds or removes one
     * and the list is read again.
     */
    private ArrayList<String> selectedType = new ArrayList<>();
    /**
     * Stays null when the intent has no extras, and is passed to the entity manager as is.
     */
    private String voucherGiftId;
    private String voucherGiftType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.voucherdetail_section_voucherusage), getString(R.string.search_voucherusage_placeholder));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            voucherGiftId = bundle.getString(Constants.ID_KEY);
            voucherGiftType = bundle.getString(Constants.TYPE_KEY);
        }
        getIDs();
    }

    private void getIDs() {
        ArrayList<VoucherGiftCategory> categories = VoucherGiftEntityManager.getInstance(this).getCategories(voucherGiftId, voucherGiftType);
        // One chip per stored category of this voucher, built from its categories_value.
        for (VoucherGiftCategory category : categories) {
            createChip(category.getCategories_value(), category.getCategories_value())
                    .setOnSelectClickListener(new Chip.OnSelectClickListener() {
                        @Override
                        public void onSelectClick(View chip, String value, boolean selected) {
                            if (selected) {
                                selectedType.add(value);
                            } else {
                                selectedType.remove(value);
                            }
                            // A chip toggle always rebuilds the chip-filtered list, even while
                            // search text is present.
                            updateItems(getItems(false));
                        }
                    });
        }

        // Nothing is selected yet, so the first list shows every usage.
        updateItems(getItems(false));

        searchView.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text searches all usages and ignores the chips; clearing it goes back to the
                // chip-filtered list.
                if (s.length() > 0) {
                    searchMode();
                    updateItems(getItems(true));
                } else {
                    normalMode();
                    updateItems(getItems(false));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * No selected chip lists every usage; selected chips list the usages of those types.
     */
    private ArrayList<BaseItemModel> getItems(boolean isSearch) {
        VoucherGiftEntityManager manager = VoucherGiftEntityManager.getInstance(this);
        ArrayList<VoucherGiftValidAt> data = new ArrayList<>();
        // A search or an empty selection reads every usage; otherwise each selected type is
        // queried in turn and the results are joined without removing repeats.
        if (isSearch || selectedType.isEmpty()) {
            data.addAll(manager.getVoucherGiftValidAt(voucherGiftId, voucherGiftType));
        } else {
            for (String type : selectedType) {
                data.addAll(manager.getAllVoucherGiftByCategory(type, voucherGiftId, voucherGiftType));
            }
        }

        // The query is lower-cased once and matched as a substring of the lower-cased title, so
        // "grill" finds "The Grill Room".
        String query = isSearch ? searchView.getText().toLowerCase() : null;
        ArrayList<BaseItemModel> items = new ArrayList<>();
        for (VoucherGiftValidAt item : data) {
            // Venues without a title never match a search but are listed when not searching.
            if (query == null || (item.getTitle() != null && item.getTitle().toLowerCase().contains(query))) {
                items.add(new VoucherGiftListUsageModel(62, item.getValid_at_id(), item.getTitle(), item.getImage_url(), item.getCategory(), item.getType(), item.getExperience_category()));
            }
        }

        // The empty-state card appears only for a search with no match; an empty chip filter shows
        // an empty list.
        if (items.isEmpty() && isSearch) {
            items.add(new EmptyStateModel(5, getResources().getString(R.string.main_list_not_found_item, searchView.getText()), R.drawable.ic_empty_state));
        }
        return items;
    }
}
