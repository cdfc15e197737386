/*
 * Lets the user pick housekeeping items from a three-column grid and add a free-text note, then
 * opens RsCartHouseKeepingActivity with that selection. The selection lives in arrHouseKeeping,
 * which is keyed by item id. The map starts empty, or is replaced by the one carried in the intent
 * extras, and the renderer's Listener adds or removes entries as cards are toggled. onCreate wires
 * the views and restores any earlier selection and note in getIDs before it requests the item
 * list. onGetHouseKeepingItemSuccess then rebuilds the grid, marking items already in the map with
 * their stored quantity. The cart button's visibility follows the map and the note text, and
 * onOffsetChanged swaps the collapsed header and the back icon as the app bar scrolls.
 */
package com.calrolia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.roomservicehousekeeping.RsHouseKeepingModel;
import com.calrolia.mobile.cards.roomservicehousekeeping.RsHouseKeepingRenderer;
import com.calrolia.mobile.contract.RsItemContract;
import com.calrolia.mobile.data.datamanager.RsItemRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.GetCompendiumResponse;
import com.calrolia.mobile.data.model.HouseKeepingItemResponse;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.RsItemLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaEditText;
import com.calrolia.mobile.views.CalroliaHeaderIRDView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class RsHouseKeepingActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, RsItemContract.View {
    /**
     * Column count for the GridLayoutManager built in getIDs.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    private ImageView imgBackground;
    private RsItemPresenter rsItemPresenter;

    private TextView txtTitle;
    private TextView txtSubTitle;
    private RelativeLayout btnCart;
    private CalroliaEditText txtOthers;

    /**
     * The current selection, keyed by item id. getItems uses it to mark cards, and gotoRequest
     * sends it to the cart screen.
     */
    private HashMap<String, RsHouseKeepingModel> arrHouseKeeping;
    /**
     * Note text from the extras; it is only used to fill txtOthers.
     */
    private String sOthers;

    private AppBarLayout appBarLayout;
    private CalroliaHeaderIRDView toolbarHeaderView;
    private Toolbar toolbar;

    /**
     * True while the header view is hidden. onOffsetChanged uses it so each branch runs once when
     * the bar crosses the fully collapsed point, not on every offset event.
     */
    private boolean isHideToolbarView = false;

    private CalroliaAlertDialog calroliaAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rs_house_keeping);

        rsItemPresenter = new RsItemPresenter(
                RsItemRepository.getINSTANCE(
                        RsItemLocalDataSource.getINSTANCE(this),
                        RsItemServerDataSource.getINSTANCE(this)),
                this);

        toolbar = findViewById(R.id.toolbar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // Sets a top margin equal to the status bar height so the toolbar sits below it.
        params.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getIDs();

        // The request comes after getIDs, so the adapter and arrHouseKeeping exist before
        // onGetHouseKeepingItemSuccess calls updateItems.
        rsItemPresenter.getHouseKeepingItem(new BaseParams());
    }

    private void getIDs() {
        String locationId = SharedPref.read("location_id", "1");
        LocationEntityManager locationEntityManager = LocationEntityManager.getInstance(this);
        Location location = locationEntityManager.getLocationById(locationId);
        if (location != null) {
            MatomoHelper.init(this).mainExploreRsHouseKeepingPage(location.getName());
        }

        toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        appBarLayout = findViewById(R.id.appbar);

        appBarLayout.addOnOffsetChangedListener(this);

        toolbarHeaderView.bindToName(getResources().getString(R.string.room_service_housekeeping));

        // Stays empty unless the extras carry a selection, which replaces it below.
        arrHouseKeeping = new LinkedHashMap<>();
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // The Listener passed here is how card toggles update arrHouseKeeping and the cart button.
        mRecyclerViewAdapter.registerRenderer(new RsHouseKeepingRenderer(RsHouseKeepingModel.TYPE_CARD, this, new Listener()));
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);

        btnCart = findViewById(R.id.btn_cart);
        txtOthers = findViewById(R.id.txt_others);
        txtTitle = findViewById(R.id.txt_rs_title);
        txtSubTitle = findViewById(R.id.txt_rs_sub_title);
        imgBackground = findViewById(R.id.image_header);

        // Hidden by default; checkRequestButton, the note watcher or a card selection shows it.
        btnCart.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Replaces the empty map with the one stored under RESPONSE_KEY, the same key
            // gotoRequest writes.
            arrHouseKeeping = (HashMap<String, RsHouseKeepingModel>) bundle.getSerializable(Constants.RESPONSE_KEY);
            sOthers = bundle.getString(Constants.OTHERS_KEY);
            checkRequestButton();
        }

        RoomServiceEntityManager roomServiceEntityManager = RoomServiceEntityManager.getInstance(this);
        RoomService roomService = roomServiceEntityManager.getRoomServiceByKey("housekeeping");
        if (roomService != null) {
            txtTitle.setText(roomService.getName());
            txtSubTitle.setText(roomService.getDescription());

            String background = roomService.getBackground_image();
            AppUtils.loadImage(background, imgBackground);
        }

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new BetweenSpacesItemDecoration(10, 10));

        // The watcher is added after this setText, so restoring the note does not fire it, and
        // checkRequestButton is called directly instead.
        txtOthers.setText(sOthers);
        checkRequestButton();

        txtOthers.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any note text shows the button. Clearing the note defers to checkRequestButton,
                // which keeps the button visible while items are still selected.
                if (s.length() > 0) {
                    btnCart.setVisibility(View.VISIBLE);
                } else {
                    checkRequestButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the location looked up at the start of getIDs; with no match, the checkout
                // event is skipped but the cart still opens.
                if (location != null) {
                    MatomoHelper.init(RsHouseKeepingActivity.this).mainExploreRsHouseKeepingCheckoutPage(location.getName());
                }
                gotoRequest();
            }
        });
    }

    private void updateItems(HouseKeepingItemResponse response) {
        // The whole list is replaced and redrawn on each response.
        mRecyclerViewAdapter.setItems(getItems(response));
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one card per server item. Ids found in arrHouseKeeping keep their stored quantity and
     * get true as the final flag, while all others start at quantity 1 with false. For example,
     * with {"5" at quantity 3} selected, item "5" shows 3 and item "6" shows 1.
     */
    private ArrayList<BaseItemModel> getItems(HouseKeepingItemResponse response) {
        ArrayList<BaseItemModel> arrayList = new ArrayList<>();

        for (HouseKeepingItemResponse.Data data : response.data) {
            if (arrHouseKeeping.containsKey(data.id)) {
                RsHouseKeepingModel rsHouseKeepingModel = arrHouseKeeping.get(data.id);
                arrayList.add(new RsHouseKeepingModel(18,
                        data.id, data.iconActive, data.iconNonActive, data.name,
                        data.maximum_order, rsHouseKeepingModel.getQuantity(), true));
            } else {
                arrayList.add(new RsHouseKeepingModel(18,
                        data.id, data.iconActive, data.iconNonActive, data.name,
                        data.maximum_order, 1, false));
            }
        }

        return arrayList;
    }

    private void gotoRequest() {
        // Opens the cart only when at least one item is selected or the note is non-empty;
        // otherwise the click does nothing.
        if (!arrHouseKeeping.isEmpty()
                || (txtOthers.getText() != null && !"".equalsIgnoreCase(txtOthers.getText()))) {

            Intent intent = new Intent(this, RsCartHouseKeepingActivity.class);
            Bundle bundle = new Bundle();
            // The selection map and the note go under the same keys that getIDs reads, so the cart
            // screen can send them back in the same form.
            bundle.putSerializable(Constants.RESPONSE_KEY, arrHouseKeeping);
            bundle.putString(Constants.OTHERS_KEY, txtOthers.getText());
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }

    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        rsItemPresenter = (RsItemPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void showFetchingDataView() {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse response) {

    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {
        // A null response leaves the grid as it is.
        if (response != null) {
            updateItems(response);
        }
    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }

    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams irdUpsellMenuParams) {

    }

    @Override
    public void onGeneralError(String code, String message) {
        if (code != null) {
            // 900000 and 900002 show the general error dialog, and 900001 and 900003 the
            // no-connection one. The 900002 and 900003 cases pass doFinish true. Null and any other
            // code are ignored.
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

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse response) {

    }

    @Override
    public void showRequestError(String errorCode, String message) {

    }

    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {

    }

    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {

    }

    private void createGeneralErrorDialog(boolean doFinish) {
        // Only the first error creates a dialog. The field is never cleared in this class, so
        // later errors show nothing more.
        if (calroliaAlertDialog == null) {
            calroliaAlertDialog = AppUtils.createGeneralErrorDialog(this, doFinish);
        }
    }

    private void createNoConnectionErrorDialog(boolean doFinish) {
        if (calroliaAlertDialog == null) {
            calroliaAlertDialog = AppUtils.createNoConnectionErrorDialog(this, doFinish);
        }
    }

    /**
     * Called to notify that the height or vertical position of the
     * {@link AppBarLayout} has been changed.
     *
     * @param appBarLayout   AppBarLayout
     * @param i              Offset
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // The fraction of the bar collapsed. With a range of 300, an offset of -300 gives 1.0
        // (collapsed: header shown, black back icon), and -150 gives 0.5 (header hidden, white
        // icon). A range of 0 yields NaN or Infinity, which matches neither branch, so nothing
        // changes.
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        if (percentage == 1f && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
            // The icon change is queued on the main thread to run after this callback returns.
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

    private void checkRequestButton() {
        // Hides the button only when no item is selected and the note is exactly empty; a null
        // note leaves the button visible.
        if (arrHouseKeeping.isEmpty()
                && (txtOthers.getText() != null && "".equalsIgnoreCase(txtOthers.getText()))) {
            btnCart.setVisibility(View.GONE);
        } else {
            btnCart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setEvents() {}

    /**
     * Receives card toggles from RsHouseKeepingRenderer. An active card is put into the map,
     * replacing any earlier model with the same id, and an inactive card is removed, after which
     * the button is checked again.
     */
    private class Listener implements RsHouseKeepingRenderer.Listener {
        @Override
        public void onItemClicked(RsHouseKeepingModel rsHouseKeepingModel) {
            if (rsHouseKeepingModel.isActive()) {
                btnCart.setVisibility(View.VISIBLE);
                arrHouseKeeping.put(rsHouseKeepingModel.getItemId(), rsHouseKeepingModel);
            } else {
                arrHouseKeeping.remove(rsHouseKeepingModel.getItemId());
                checkRequestButton();
            }
        }
    }
}
