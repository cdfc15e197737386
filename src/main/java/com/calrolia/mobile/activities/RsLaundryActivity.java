/*
 * Presents a hotel laundry menu where guests pick item quantities, grouped by category, for one of
 * three service types, and keeps a running cart summary. onCreate and onResume ask the presenter
 * to load laundry items. The presenter answers through loadData, which builds the type chooser and
 * fills the main list from the presenter's local queries. The selected type is held in currentType
 * and drives both the chooser's checked row and which items getItems returns. Item taps write to
 * the cart through the presenter; showAndHideBtnCart then recounts the cart, and the cart button
 * opens RsCartActivity with the same property and room.
 */
package com.calrolia.mobile.activities;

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
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.dialogchooser.ItemDialogChooserModel;
import com.calrolia.mobile.cards.dialogchooser.ItemDialogChooserRenderer;
import com.calrolia.mobile.cards.roomservicelaundry.ItemRsLaundryModel;
import com.calrolia.mobile.cards.roomservicelaundry.ItemRsLaundryRenderer;
import com.calrolia.mobile.cards.roomservicelaundry.RsLaundryModel;
import com.calrolia.mobile.cards.roomservicelaundry.RsLaundryRenderer;
import com.calrolia.mobile.contract.RsItemContract;
import com.calrolia.mobile.data.datamanager.RsItemRepository;
import com.calrolia.mobile.data.model.GetCompendiumResponse;
import com.calrolia.mobile.data.model.HouseKeepingItemResponse;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.data.model.LaundryItemParams;
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.RsItemLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItem;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.LaundryItem;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaHeaderIRDView;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

/**
 * Serves as the RsItemContract.View for RsItemPresenter. It also listens to the app bar's collapse
 * offset to switch between the compact header and the expanded image header.
 */
public class RsLaundryActivity extends BaseActivity  implements AppBarLayout.OnOffsetChangedListener, RsItemContract.View{

    /**
     * Column count of both grid managers; since every span lookup returns this full value, each
     * row holds a single card.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private RsItemPresenter rsItemPresenter;
    private Toolbar toolbar;
    private RecyclerView mRecyclerView, mRecyclerViewDialog;
    private GridLayoutManager mLayoutManager, mLayoutManagerDialog;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter, mRecyclerViewAdapterDialog;
    private AppBarLayout appBarLayout;
    /**
     * True while the compact header view is hidden. onOffsetChanged flips it on each crossing, so
     * its show and hide branches each run once per transition rather than on every scroll step.
     */
    private boolean isHideToolbarView = false;
    private CalroliaHeaderIRDView toolbarHeaderView;

    private BottomSheetBehaviorv2 mBottomSheetBehavior;
    private CoordinatorLayout layoutParent;
    private CoordinatorLayout parentBottomSheet;
    /**
     * Type key of the chosen service, one of "laundry", "dry_clean" or "pressing", set by
     * createOptions on first init and by ListenerDialog on a chooser tap.
     */
    private String currentType;
    private RelativeLayout btnCart;
    private String propertyId, roomNumber;
    private TextView txtCounter, descDialog, titleDialog, txtTitle, txtSubTitle, txtTime, spinnerMenu, txtTotalPrice;
    private ImageView imgBackground;

    /**
     * Builds the presenter over the repository singletons, moves the toolbar below the status bar,
     * reads property and room from the launching intent, requests laundry items and then wires the
     * views in getIDs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rs_laundry);

        rsItemPresenter = new RsItemPresenter(
                RsItemRepository.getINSTANCE(RsItemLocalDataSource.getINSTANCE(this),
                        RsItemServerDataSource.getINSTANCE(this))
                , this);

        toolbar = findViewById(R.id.toolbar);
        // A top margin equal to the status bar height keeps the toolbar below it; the cast assumes
        // the toolbar's parent gives it margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        params.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0);

        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The launching intent must carry extras. When the property id is absent, the params keep
        // their default location id and getItems later passes a null property to the presenter.
        Bundle bundle = getIntent().getExtras();
        propertyId = bundle.getString(Constants.PROPERTY_ID_KEY);
        roomNumber = bundle.getString(Constants.ROOM_NUMBER_KEY);

        LaundryItemParams laundryItemParams = new LaundryItemParams();
        if (propertyId != null){
            laundryItemParams.propertyLocationId = propertyId;
        }
        rsItemPresenter.getLaundryItem(laundryItemParams);

        getIDs();
    }

    /**
     * Runs right after onCreate and on every return to this screen, so items are requested again
     * and the cart summary reflects whatever the local cart holds when the screen comes back into
     * view. The null check covers the case where no presenter was set.
     */
    @Override
    public void onResume() {
        super.onResume();

        LaundryItemParams laundryItemParams = new LaundryItemParams();
        if (propertyId != null){
            laundryItemParams.propertyLocationId = propertyId;
        }
        if (rsItemPresenter != null){
            rsItemPresenter.getLaundryItem(laundryItemParams);
            showAndHideBtnCart();
        }
    }

    /**
     * Sets up analytics, the header, both recycler views with their adapters, and the bottom-sheet
     * chooser with its dimmed backdrop. It also fills the service header from the stored "laundry"
     * record and adds the click handlers for the cart and the chooser.
     */
    private void getIDs() {

        // Falls back to location "1" when none is stored. currentLocation is final so the cart
        // click handler below can reuse it; a null result just skips the analytics events.
        final String locationId = SharedPref.read("location_id", "1");
        Location currentLocation = LocationEntityManager.getInstance(this).getLocationById(locationId);
        if (currentLocation != null){
            MatomoHelper.init(this).mainExploreRsLaundryPage(currentLocation.getName());
        }

        toolbarHeaderView = findViewById(R.id.toolbar_header_view);
        appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(this);
        toolbarHeaderView.bindToName(getResources().getString(R.string.room_service_laundry));

        // The main list renders RsLaundryModel category cards, each holding nested
        // ItemRsLaundryRenderer rows whose taps go to Listener.
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new RsLaundryRenderer(RsLaundryModel.TYPE_CARD, this)
                .registerRenderer(new ItemRsLaundryRenderer(ItemRsLaundryModel.TYPE_CARD, this, new Listener())));

        // The chooser list inside the bottom sheet has its own adapter, with ListenerDialog
        // receiving the selected type.
        mRecyclerViewAdapterDialog = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapterDialog.registerRenderer(new ItemDialogChooserRenderer(ItemDialogChooserModel.TYPE_CARD, this, new ListenerDialog()));
        titleDialog = findViewById(R.id.title_dialog);
        descDialog = findViewById(R.id.desc_dialog);
        txtTotalPrice = findViewById(R.id.txt_total_price);
        txtCounter = findViewById(R.id.txt_counter);

        txtTitle = findViewById(R.id.txt_rs_title);
        txtSubTitle = findViewById(R.id.txt_rs_sub_title);
        txtTime = findViewById(R.id.txt_time);
        spinnerMenu = findViewById(R.id.spinner_menu);
        imgBackground = findViewById(R.id.image_header);

        titleDialog.setText(getResources().getString(R.string.laundry_change_option_popup_title));
        descDialog.setText(getResources().getString(R.string.laundry_change_option_popup_desc));

        // Places the expand icon to the right of the chooser label, with no icons on the other
        // sides.
        spinnerMenu.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_service_expand, 0);

        // The span lookup returns the full span count for every position, so this three-column
        // grid behaves as a single-column list.
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mLayoutManagerDialog = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManagerDialog.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapterDialog.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setFocusable(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Dialog
        mRecyclerViewDialog = findViewById(R.id.recycler_view_dialog);
        mRecyclerViewDialog.setFocusable(false);
        mRecyclerViewDialog.setHasFixedSize(true);
        mRecyclerViewDialog.setItemViewCacheSize(20);
        mRecyclerViewDialog.setDrawingCacheEnabled(true);
        mRecyclerViewDialog.setAdapter(mRecyclerViewAdapterDialog);
        mRecyclerViewDialog.setLayoutManager(mLayoutManagerDialog);

        layoutParent = findViewById(R.id.layout_parent);
        parentBottomSheet = findViewById(R.id.parent_bottomsheet);
        // A peek height of 0 makes the collapsed state fully hidden, so the chooser only appears
        // when spinnerMenu expands it.
        mBottomSheetBehavior = BottomSheetBehaviorv2.from(layoutParent.findViewById(R.id.layout_bottomsheet));
        mBottomSheetBehavior.setPeekHeight(0);

        // The backdrop starts fully transparent; onSlide raises its alpha as the sheet opens.
        parentBottomSheet.getBackground().setAlpha(0);
        // While the sheet is expanded, the backdrop becomes a tap target that collapses it. In
        // every other state the listener and clickability are removed, so the backdrop does not
        // take touches meant for the content beneath.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED){
                    parentBottomSheet.setClickable(true);
                    parentBottomSheet.setFocusable(true);
                    parentBottomSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    });
                }else{
                    parentBottomSheet.setOnClickListener(null);
                    parentBottomSheet.setClickable(false);
                    parentBottomSheet.setFocusable(false);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                float maxDimmer = 1.0f;
                float minDimmer = 0.0f;
                float currentDimmer = Math.min(maxDimmer, Math.max(minDimmer, slideOffset));
                float range = maxDimmer - minDimmer;
                int targetAlpha = (int) (0xFF * ((currentDimmer - minDimmer) / range));
                parentBottomSheet.getBackground().setAlpha(targetAlpha);
            }
        });

        spinnerMenu.setBackground(getShapeBackground());

        // Header title, description and background image come from the stored room service keyed
        // "laundry"; when none is found these views are left untouched.
        final RoomService currentService = RoomServiceEntityManager.getInstance(this).getRoomServiceByKey("laundry");

        if (currentService != null){
            txtTitle.setText(currentService.getName());
            txtSubTitle.setText(currentService.getDescription());
            AppUtils.loadImage(currentService.getBackground_image(), imgBackground);
        }

        // showAndHideBtnCart reads btnCart, mRecyclerView, txtCounter and txtTotalPrice, so it may
        // only run after all of them are assigned above.
        btnCart = findViewById(R.id.btn_cart);
        showAndHideBtnCart();
        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the checkout event only when a location was found during setup.
                if (currentLocation != null){
                    MatomoHelper.init(RsLaundryActivity.this).mainExploreRsLaundryCheckoutPage(currentLocation.getName());
                }
                gotoCart();
            }
        });

        // Opening the chooser only expands the sheet; its rows were already built by
        // createOptions.
        spinnerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * Builds a chooser row for each service type that has at least one item, in the fixed order
     * laundry, dry cleaning, pressing, and marks the row matching currentType. With isFirstInit
     * true it instead selects the first available type, shows its items and calls itself again
     * with false, so the rows are built with that type checked. If no type has items, the chooser
     * is emptied and the main list is left as it was. Each getItems call is a full category scan
     * through the presenter, three per call plus one on first init.
     */
    private void createOptions(final boolean isFirstInit){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<BaseItemModel> items = new ArrayList<>();

                ArrayList<BaseItemModel> laundries = getItems("laundry");
                ArrayList<BaseItemModel> dryCleans = getItems("dry_clean");
                ArrayList<BaseItemModel> presses = getItems("pressing");

                // The selected flag compares the row's key with currentType ignoring case; a null
                // currentType leaves every row unmarked.
                if (laundries != null && !laundries.isEmpty()){
                    ItemDialogChooserModel item = new ItemDialogChooserModel(72,
                            "laundry",
                            getString(R.string.room_service_laundry_laundry_tab),
                            "",
                            R.drawable.ic_laundry,
                            (currentType != null && currentType.equalsIgnoreCase("laundry")?
                                    true: false));
                    items.add(item);
                }

                if (dryCleans != null && !dryCleans.isEmpty()){
                    ItemDialogChooserModel item = new ItemDialogChooserModel(72,
                            "dry_clean",
                            getString(R.string.room_service_laundry_dryclean_button),
                            "",
                            R.drawable.ic_dryclean,
                            (currentType != null && currentType.equalsIgnoreCase("dry_clean")? true: false));
                    items.add(item);
                }

                if (presses != null && !presses.isEmpty()){
                    ItemDialogChooserModel item = new ItemDialogChooserModel(72,
                            "pressing",
                            getString(R.string.room_service_laundry_pressing_button),
                            "",
                            R.drawable.ic_iron,
                            (currentType != null && currentType.equalsIgnoreCase("pressing")? true: false));
                    items.add(item);
                }

                // This branch ignores any earlier choice, so every loadData call puts the
                // selection back on the first available type. For example, if laundry has no items
                // but dry cleaning and pressing do, items holds dry_clean then pressing, and dry
                // cleaning becomes selected.
                if (isFirstInit && !items.isEmpty()){
                    ItemDialogChooserModel dialogItem = (ItemDialogChooserModel) items.get(0);
                    ArrayList<BaseItemModel> baseItemModels = getItems(dialogItem.getItemFlag());
                    spinnerMenu.setText(dialogItem.getItemName());
                    updateItems(baseItemModels);
                    currentType = dialogItem.getItemFlag();
                    createOptions(false);
                    return;
                }

                mRecyclerViewAdapterDialog.setItems(items);
                mRecyclerViewAdapterDialog.notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the whole main list. runOnUiThread runs the body at once when already on the main
     * thread and posts it otherwise.
     */
    private void updateItems(final ArrayList<BaseItemModel> data){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(data);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns one RsLaundryModel card per category of the "/api/reservation/laundry-item" endpoint
     * that has items of itemType at this property, in the order the presenter returns categories.
     * Categories with no items are dropped, so an empty result means the type offers nothing here.
     * Each row takes its note and quantity from the cart entry with the same item id, or null and
     * "0" when the item is not in the cart, so rows show what is already ordered.
     */
    private ArrayList<BaseItemModel> getItems(String itemType){
        ArrayList<BaseItemModel> items = new ArrayList<>();

        ArrayList<Categories> categories = rsItemPresenter.getCategoriesByEndpoint("/api/reservation/laundry-item");
        for (Categories category : categories) {

            String categoryName = category.getCategories_value();
            ArrayList<LaundryItem> laundryItems = rsItemPresenter.getLaundryItemByCategoryAndType(categoryName, itemType, propertyId);
            ArrayList<BaseItemModel> data = new ArrayList<>();

            if (!laundryItems.isEmpty()){

                for (LaundryItem item: laundryItems) {
                    CartLaundryItem cart = rsItemPresenter.getCartLaundryById(item.getId());
                    if (cart != null){
                        ItemRsLaundryModel itemRsLaundryModel = new ItemRsLaundryModel(18,
                                item.getId(),
                                item.getName(),
                                item.getPrice(),
                                cart.getNote(),
                                cart.getQuantity()
                        );
                        data.add(itemRsLaundryModel);
                    }else{
                        ItemRsLaundryModel itemRsLaundryModel = new ItemRsLaundryModel(18,
                                item.getId(),
                                item.getName(),
                                item.getPrice(),
                                null,
                                "0"
                        );
                        data.add(itemRsLaundryModel);
                    }
                }

                RsLaundryModel rsLaundryModel = new RsLaundryModel(RsLaundryModel.TYPE_CARD,
                        categoryName,
                        RsLaundryModel.TYPE_CARD,
                        data);

                items.add(rsLaundryModel);
            }
        }
        return items;
    }

    /**
     * Replaces the presenter with the given one, which must be an RsItemPresenter or the cast
     * throws ClassCastException.
     */
    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        rsItemPresenter = (RsItemPresenter) presenter;
    }


    @Override
    public void showLoadingDialog() {

    }

    /**
     * Contract callback that rebuilds the chooser and the main list from scratch with isFirstInit
     * true.
     */
    @Override
    public void loadData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createOptions(true);
            }
        });
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse houseKeepingItemResponse) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse irdUpsellMenuResponse, IrdUpsellMenuParams upsellMenuParams) {

    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse vehicleListResponse) {

    }

    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse availabilityDateResponse) {

    }

    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse timeResponses) {

    }

    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse data) {

    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse getCompendiumResponse) {

    }

    @Override
    public void showFetchingDataView() {

    }

    @Override
    public void hideFetchingDataView() {

    }

    /**
     * Reacts to two codes only: "900000" opens the general error dialog and "900001" the
     * no-connection dialog. A null or any other code shows nothing.
     */
    @Override
    public void onGeneralError(String code, String message) {
        if (code != null){
            switch (code) {
                case "900000":
                    AppUtils.createGeneralErrorDialog(this);
                    break;

                case "900001":
                    AppUtils.createNoConnectionErrorDialog(this);
                    break;
            }
        }
    }

    @Override
    public void showRequestError(String errorCode, String message) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    /**
     * Handles a chooser tap. It relabels spinnerMenu for the three known keys, collapses the
     * sheet, records the new type, rebuilds the rows so the mark moves, and reloads the main list
     * for that type. Any other key leaves the label unchanged but is still stored and queried.
     */
    private class ListenerDialog implements ItemDialogChooserRenderer.Listener{

        @Override
        public void onItemClicked(String type) {
            switch (type) {
                case "laundry":
                    spinnerMenu.setText(getString(R.string.room_service_laundry_laundry_tab));
                    break;
                case "dry_clean":
                    spinnerMenu.setText(getString(R.string.room_service_laundry_dryclean_button));
                    break;
                case "pressing":
                    spinnerMenu.setText(getString(R.string.room_service_laundry_pressing_button));
                    break;
            }

            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // Must be set before createOptions(false) so the rebuilt rows mark the newly chosen
            // type.
            currentType = type;

            createOptions(false);
            ArrayList<BaseItemModel> items = getItems(currentType);
            updateItems(items);
        }
    }

    /**
     * Forwards each row change to the presenter's cart insert with the current property id, then
     * recounts the cart button from the updated cart.
     */
    private class Listener implements ItemRsLaundryRenderer.Listener{

        @Override
        public void onItemClicked(String itemId, String quantity, String note, String name, String price) {
            rsItemPresenter.insertCartLaundry(propertyId, itemId, quantity, note, name, price);
            showAndHideBtnCart();
        }
    }

    /**
     * Sums the cart: the counter shows total pieces, and the price line shows the sum of quantity
     * times unit price. Both values are parsed as int from the stored strings, so a non-integer
     * value makes Integer.valueOf throw NumberFormatException. For example, entries of 2 at 15000
     * and 1 at 5000 give a counter of 3 and a total of 35000 before masking. An empty cart hides
     * the button and removes the list's bottom padding.
     */
    public void showAndHideBtnCart(){
        ArrayList<CartLaundryItem> cartLaundryItems = rsItemPresenter.getCartLaundry();
        int quantity = 0;
        int price = 0;
        for (CartLaundryItem item: cartLaundryItems) {
            quantity = quantity + Integer.valueOf(item.getQuantity());
            price = price + (Integer.valueOf(item.getQuantity()) * Integer.valueOf(item.getPrice()));
        }

        if (cartLaundryItems.isEmpty()){
            btnCart.setVisibility(View.GONE);
            mRecyclerView.setPadding(0,0,0,0);
        }else{
            btnCart.setVisibility(View.VISIBLE);
            // The 88dp bottom padding lets the last cards scroll clear of the visible cart button.
            mRecyclerView.setPadding(0,0,0, AppUtils.dpToPixels(88));
            txtCounter.setText(quantity+"");
            txtTotalPrice.setText(getString(R.string.price_format, AppUtils.maskingPrice(price)));
        }
    }

    /**
     * Opens the shared cart screen in laundry mode, passing the same property and room number this
     * screen was started with.
     */
    private void gotoCart(){
        Intent intent = new Intent(this, RsCartActivity.class);
        intent.putExtra(Constants.TYPE_KEY, Constants.TYPE_LAUNDRY);
        intent.putExtra(Constants.PROPERTY_ID_KEY, propertyId);
        intent.putExtra(Constants.ROOM_NUMBER_KEY, roomNumber);
        startActivity(intent);
    }

    /**
     * percentage is how far the app bar has collapsed; for example, an offset of -300 over a
     * scroll range of 300 gives 1.0. Fully collapsed with the header hidden shows the compact
     * header and a black back arrow. Any partial position with the header shown hides it and
     * restores the white arrow. The icon change is posted to the app bar's message queue instead
     * of being applied inside the offset callback.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        // Since isHideToolbarView starts false, the first callback below full collapse goes to the
        // second branch and hides the header.
        if (percentage == 1f && isHideToolbarView) {
            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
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

    /**
     * Builds the chooser button background: a rectangle with 6dp rounded corners, filled with the
     * edit-text background color and outlined by a 1dp stroke in the secondary edit-text color.
     */
    private Drawable getShapeBackground(){
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(AppUtils.dpToPixels(6));
        shape.setColor(getResources().getColor(R.color.edittext_background));
        shape.setStroke(AppUtils.dpToPixels(1), getResources().getColor(R.color.edittext_secondary));
        return shape;
    }

    /**
     * The toolbar's up arrow closes this screen; the event is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
