/*
 * Runs the in-room dining cart screen. It lists stored dining items and stored upsell extras, lets
 * the guest pick a room, delivery date and time, shows the price breakdown and sends the order.
 * Data arrives through RsItemPresenter callbacks in a fixed chain: rooms, then dates for the
 * selected room, then time slots for the selected date, then upsell offers for the current cart
 * and slot. Cart rows are read back from the presenter and IrdV2MenuEntityManager on every
 * refresh. Offers are cached in tempResponse, and edits to the open offer sit in tempCart until
 * the bottom-sheet button stores them. A dining quantity set to zero goes through an upsell check
 * request before any row is deleted.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.adapters.PagerChooserAdapter;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.cartirdupsell.CartItemUpsellModel;
import com.calrolia.mobile.cards.cartirdupsell.CartItemUpsellRenderer;
import com.calrolia.mobile.cards.cartirdupsell.CartUpsellModel;
import com.calrolia.mobile.cards.cartirdupsell.CartUpsellRenderer;
import com.calrolia.mobile.cards.cartirdv2.CartIrdV2Model;
import com.calrolia.mobile.cards.cartirdv2.CartIrdV2Renderer;
import com.calrolia.mobile.cards.cartupsell.CartIrdUpsellModel;
import com.calrolia.mobile.cards.cartupsell.CartIrdUpsellRenderer;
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
import com.calrolia.mobile.data.source.local.entitymanager.IrdV2MenuEntityManager;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.CartUpsell;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.models.ChooserModel;
import com.calrolia.mobile.models.IrdCartQuestion;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.BottomSheetBehaviorRecyclerManager;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.LineDividerItemDecoration;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.calrolia.mobile.views.CalroliaSpinnerV2;
import com.calrolia.mobile.views.CalroliaTextArea;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's view contract; the callbacks this screen does not use (room failure,
 * compendium, vehicle, housekeeping, loadData and the fetching-view pair) have empty bodies.
 */
public class IrdCartActivity extends BaseActivity implements RsItemContract.View {

    /**
     * Column count of all three grids; every span lookup below returns this full value, so each
     * card takes a whole row.
     */
    public static final int MAX_SPAN_COUNT = 3;

    /**
     * Main grid of dining rows; fillView builds its CartIrdV2Model items from the stored cart.
     */
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;

    /**
     * Grid of stored upsell rows with quantity above zero, built by fillExtrasView; it reuses the
     * dining card renderer, but its clicks go to ListenerExtras.
     */
    private GridLayoutManager mLayoutManagerExtras;
    private RecyclerView mRecyclerViewExtras;
    private RendererRecyclerViewAdapter mRecyclerViewAdapterExtras;

    /**
     * Horizontal strip of offer cards, one per cached offer, filled by fillUpsell.
     */
    private LinearLayoutManager mLayoutManagerUpsell;
    private RecyclerView mRecyclerViewUpsell;
    private RendererRecyclerViewAdapter mRecyclerViewAdapterUpsell;

    /**
     * Sheet that shows one offer's categories and menus; with a peek height of zero, the collapsed
     * state hides it completely.
     */
    private BottomSheetBehaviorv2 mBottomSheetBehavior;

    /**
     * Grid inside the bottom sheet holding category cards, each with its per-menu rows, for the
     * offer currently open.
     */
    private GridLayoutManager mLayoutManagerItemUpsell;
    private RecyclerView mRecyclerViewItemUpsell;
    private RendererRecyclerViewAdapter mRecyclerViewAdapterItemUpsell;

    /**
     * Scroll view inside the sheet; updateItemsItemUpsell gives it 120 dp of bottom padding only
     * when its content overflows.
     */
    private NestedScrollView mScroll;

    private Toolbar toolbar;
    private RsItemPresenter rsItemPresenter;
    /**
     * propertyId filters the room list and roomNumber chooses the starting room; both come from
     * intent extras and are passed on to the detail screen.
     */
    private String propertyId, roomNumber;
    private ProgressDialog progress;

    /**
     * A room page selection triggers the date request, and a date page selection triggers the time
     * request.
     */
    private ViewPager roomChooserPager, dateChooserPager;
    private CalroliaSpinnerV2 spinnerTime;
    private PagerChooserAdapter roomChooserAdapter, dateChooserAdapter;

    /**
     * responseRoom holds the rooms of propertyId in server order; responseDate holds a synthetic
     * "now" entry at index 0 (until it is removed) followed by the server dates. Pager positions
     * index straight into these lists.
     */
    private ArrayList<ChooserModel> responseRoom, responseDate;
    private TextView txtInfoTime, txtAddItem;
    private CalroliaTextArea txtNotes, txtNotesExtras;
    private CalroliaPrimaryButton btnOrder;
    private TextView txtSubtotal, txtCharge, txtTax, txtTotal, txtCart, txtCartTotal;
    private RelativeLayout layoutButton;
    private ConstraintLayout layoutCartExtras, layoutUpsell;
    private RelativeLayout layoutParent;
    private TextView txtDesc, txtTitle;
    private ImageView imgUpsell;
    /**
     * Shared request parameters for upsell calls. initView creates them with every cart menu id,
     * checkUpsell replaces them with a check request, and updateUpsell rewrites menuId,
     * deliveryTime and isCheck on whichever instance is current.
     */
    private IrdUpsellMenuParams upsellParams;

    /**
     * Working copy of the rows for the open offer sheet. It is seeded with the stored rows when
     * the sheet opens, updated by ListenerItemUpsell, and written to storage only when
     * layoutButton is tapped.
     */
    private ArrayList<CartItemUpsellModel> tempCart = new ArrayList<>();
    /**
     * Offer list from the last non-check upsell reply; fillUpsell and ListenerExtras.onEditClicked
     * read from it.
     */
    private ArrayList<IrdUpsellMenuResponse.Data> tempResponse = new ArrayList<>();

    /**
     * Set once in initView from the cart item types. Lunch wins over breakfast in every request
     * and label, and is24Hours is set for any other type. Example: a cart with one breakfast and
     * one lunch item sets both flags, and requests carry only is_lunch.
     */
    boolean isLunch = false, isBreakfast = false, is24Hours = false;

    /**
     * Side padding of both pagers, which with clipping turned off lets the neighbouring pages
     * show; it is also the input to the page transformer's centre calculation.
     */
    final int paddingPx = AppUtils.dpToPixels(32);
    /**
     * Vertical scale range for pager pages: the centred page gets MAX_SCALE, and pages half a page
     * or more away get MIN_SCALE.
     */
    final float MIN_SCALE = 0.8f;
    final float MAX_SCALE = 1.0f;

    /**
     * Dim layer behind the bottom sheet; onSlide sets its background alpha from the slide offset.
     */
    private CoordinatorLayout parentBottomSheet;

    private LinearLayout scrollChild;

    /**
     * Reads PROPERTY_ID_KEY and ROOM_NUMBER_KEY from the intent extras, which must exist because
     * the Bundle is used without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ird_cart);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView titleToolbar = toolbar.findViewById(R.id.toolbar_title);
            titleToolbar.setText(getResources().getString(R.string.ird_cart_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // The presenter sits on the local and server repository singletons, so the cart reads in
        // initView work before any network reply arrives.
        RsItemLocalDataSource localDataSource = RsItemLocalDataSource.getINSTANCE(this);
        RsItemServerDataSource serverDataSource = RsItemServerDataSource.getINSTANCE(this);
        RsItemRepository rsItemRepository = RsItemRepository.getINSTANCE(localDataSource, serverDataSource);
        rsItemPresenter = new RsItemPresenter(rsItemRepository, this);

        Bundle extras = getIntent().getExtras();
        propertyId = extras.getString(Constants.PROPERTY_ID_KEY);
        roomNumber = extras.getString(Constants.ROOM_NUMBER_KEY);

        // Must run after the presenter exists, because it reads the cart and may send the first
        // upsell request.
        initView();

        // Starts the rooms → dates → times → upsells chain. The request is posted on the main
        // thread's handler and sent 200 ms later, after initView has attached the pager adapters.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseParams getParams = new BaseParams();
                rsItemPresenter.getRoom(getParams);
            }
        }, 200);
    }

    /**
     * Called when a dining row's quantity drops to zero. It asks which offers apply to the
     * remaining items by sending the menu ids of every cart row except the one with local id
     * idLocal. It sets isCheck true and stores the id in checkLocalId, so onGetUpsellSuccess knows
     * which row to offer for deletion. With a null or empty cart nothing is sent, so no dialog
     * appears.
     */
    private void checkUpsell(final Long idLocal, String idMenu){
        ArrayList<CartInRoomDiningMenuV2> cart = rsItemPresenter.getCartIrdV2();
        if (cart != null && !cart.isEmpty()) {
            List<String> menus = new ArrayList<>();
            for (CartInRoomDiningMenuV2 item : cart) {
                // Long values are compared with equals, so rows match by value and not by object
                // identity.
                if (!idLocal.equals(item.getId())) {
                    menus.add(item.getItem_id());
                }
            }
            // Ids are joined with commas and duplicates are kept; rows 1 (A), 2 (B), 3 (A) with
            // row 2 dropped give "A,A".
            String menuString = TextUtils.join(",", menus);
            upsellParams = new IrdUpsellMenuParams();
            upsellParams.menuId = menuString;
            upsellParams.isCheck = true;
            upsellParams.checkLocalId = idLocal;
            upsellParams.checkMenuId = idMenu;
            rsItemPresenter.getIrdUpsell(upsellParams);
        }
    }

    /**
     * Requests time slots for the date at position in responseDate. It does nothing before the
     * date pager exists or while no dates are loaded. The "now" entry and the first server date
     * carry the same dateValue, so both request the same day.
     */
    private void getAvailableTime(int position){
        if (dateChooserPager != null) {
            if (responseDate != null && !responseDate.isEmpty()){
                RsAvailabilityParams params = new RsAvailabilityParams();
                params.roomService = "in-room-dining";
                // Lunch takes precedence: a cart with lunch and breakfast items sends only
                // is_lunch, and a cart with only 24-hour items sends neither flag.
                if (isLunch) {
                    params.is_lunch = "1";
                } else if (isBreakfast) {
                    params.is_breakfast = "1";
                }
                params.date = responseDate.get(position).dateValue;
                rsItemPresenter.checkRsAvailabilityTime(params);
            }
        }
    }

    /**
     * Re-requests offers for the current cart and the selected delivery slot. menuId is rebuilt
     * from every cart row, with no row left out as in checkUpsell. isCheck is reset to false, so
     * the reply refreshes the strip and prunes the stored extras. Nothing is sent while
     * responseDate is empty, or when a real date is selected and the spinner has no items.
     */
    private void updateUpsell(){
        ArrayList<CartInRoomDiningMenuV2> cart = rsItemPresenter.getCartIrdV2();
        if (cart != null && !cart.isEmpty()) {
            List<String> menus = new ArrayList<>();
            for (CartInRoomDiningMenuV2 item : cart) {
                menus.add(item.getItem_id());
            }
            String menuString = TextUtils.join(",", menus);
            upsellParams.menuId = menuString;
        }
        int datePosition = dateChooserPager.getCurrentItem();
        if (responseDate != null && !responseDate.isEmpty()){
            ChooserModel selectedDate = responseDate.get(datePosition);
            // The "now" entry is recognised by its title matching the localized string, ignoring
            // case, not by its position.
            if (getResources().getString(R.string.inroom_dining_cart_time_now_dropdown_text).equalsIgnoreCase(selectedDate.title)){
                upsellParams.deliveryTime = null;
                upsellParams.isCheck = false;
                rsItemPresenter.getIrdUpsell(upsellParams);
            } else {
                List<String> times = spinnerTime.getItems();
                if (times != null && !times.isEmpty()) {
                    // A real date sends the spinner's selected string unchanged, for example
                    // "19:30".
                    String timeString = times.get(spinnerTime.getSelectedIndex());
                    if (upsellParams != null) {
                        upsellParams.deliveryTime = timeString;
                        upsellParams.isCheck = false;
                        rsItemPresenter.getIrdUpsell(upsellParams);
                    }
                }
            }
        }
    }

    /**
     * Scans the cart once to set the meal flags and send the first upsell request, then binds the
     * views, pagers, bottom sheet and the four lists. The pagers start with empty adapters that
     * are replaced when rooms and dates arrive. With an empty cart upsellParams stays null here,
     * and fillView in onResume then clears the cart and closes the screen.
     */
    private void initView() {

        ArrayList<CartInRoomDiningMenuV2> cart = rsItemPresenter.getCartIrdV2();
        if (cart != null && !cart.isEmpty()){
            List<String> menus = new ArrayList<>();
            for (CartInRoomDiningMenuV2 item : cart) {
                menus.add(item.getItem_id());
                // Types are compared ignoring case; any other type, including null, counts as
                // 24-hour.
                if (Constants.TYPE_INROOM_DINING_LUNCH_DINNER.equalsIgnoreCase(item.getType_time())) {
                    isLunch = true;
                } else if (Constants.TYPE_INROOM_DINING_BREAKFAST.equalsIgnoreCase(item.getType_time())) {
                    isBreakfast = true;
                } else {
                    is24Hours = true;
                }
            }
            String menuString = TextUtils.join(",", menus);
            upsellParams = new IrdUpsellMenuParams();
            upsellParams.menuId = menuString;
            upsellParams.isCheck = false;
            rsItemPresenter.getIrdUpsell(upsellParams);
        }

        roomChooserPager = findViewById(R.id.viewpager_room);
        ArrayList<ChooserModel> beds = new ArrayList<>();
        roomChooserAdapter = new PagerChooserAdapter(this, beds);
        roomChooserPager.setAdapter(roomChooserAdapter);

        // Swiping to another room re-requests its dates, which in turn reloads the times and
        // offers.
        roomChooserPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                getAvailabilityDate(pos);
            }
        });

        dateChooserPager = findViewById(R.id.viewpager_date);
        ArrayList<ChooserModel> dates = new ArrayList<>();
        dateChooserAdapter = new PagerChooserAdapter(this, dates);
        dateChooserPager.setAdapter(dateChooserAdapter);

        // Swiping to another date reloads the time slots and toggles the time spinner at once,
        // because the "now" entry needs no time.
        dateChooserPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                getAvailableTime(pos);
                hideShowTimeSpinner();
            }
        });

        txtSubtotal = findViewById(R.id.txt_subtotal);
        txtCharge = findViewById(R.id.txt_charge);
        txtTax = findViewById(R.id.txt_tax);
        txtTotal = findViewById(R.id.txt_total);
        txtInfoTime = findViewById(R.id.txt_info_time);
        txtAddItem = findViewById(R.id.txt_add_items);
        txtNotes = findViewById(R.id.txt_notes);
        txtNotesExtras = findViewById(R.id.txt_notes_extras);
        layoutParent = findViewById(R.id.layout_parent);
        parentBottomSheet = findViewById(R.id.parent_bottomsheet);
        mScroll = findViewById(R.id.nested_scrollview_upsell);
        scrollChild = findViewById(R.id.scrollview_child);
        layoutCartExtras = findViewById(R.id.layout_cart_extras);
        layoutButton = findViewById(R.id.layout_button);
        txtCart = findViewById(R.id.txt_cart);
        txtCartTotal = findViewById(R.id.txt_cart_total);
        // The sheet's add button starts disabled, with its total hidden, until some row has a
        // quantity.
        disableBtnItemUpsell();

        txtTitle = findViewById(R.id.txt_title);
        txtDesc = findViewById(R.id.txt_desc);
        imgUpsell = findViewById(R.id.img_upsell);

        btnOrder = findViewById(R.id.btn_order);
        spinnerTime = findViewById(R.id.spinner_time);
        layoutUpsell = findViewById(R.id.layout_upsell);
        // The offer strip stays hidden until fillUpsell has at least one cached offer.
        layoutUpsell.setVisibility(View.GONE);

        View bottomSheet = layoutParent.findViewById(R.id.layout_bottomsheet);
        mBottomSheetBehavior = BottomSheetBehaviorv2.from(bottomSheet);

        // A peek height of zero makes the collapsed sheet invisible, and the dim layer starts
        // fully transparent to match.
        mBottomSheetBehavior.setPeekHeight(0);
        parentBottomSheet.getBackground().setAlpha(0);

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only while the sheet is expanded does the dim layer take clicks, and a click on
                // it collapses the sheet; in every other state the listener is removed and the
                // layer is made non-clickable and non-focusable.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    parentBottomSheet.setClickable(true);
                    parentBottomSheet.setFocusable(true);
                    parentBottomSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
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
                // Maps the slide offset linearly onto alpha 0..255, with offsets outside 0..1
                // clamped. Example: offset 0.5 gives 127 (0.5 × 255 = 127.5, truncated by the
                // cast), and any negative offset gives 0.
                float startAlpha = 0;
                float endAlpha = 1;
                float clampedOffset = Math.min(1, Math.max(0, slideOffset));
                float slideOffsetAlpha = ((clampedOffset - 0) * (endAlpha - startAlpha) / (1 - 0) + startAlpha);
                parentBottomSheet.getBackground().setAlpha((int) (slideOffsetAlpha * 255));
            }
        });

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // CartIrdV2Model.TYPE_CARD is the view type this renderer is registered under and the one the span lookup
        // matches.
        mRecyclerViewAdapter.registerRenderer(new CartIrdV2Renderer(CartIrdV2Model.TYPE_CARD, this, new Listener()));
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Every view type, the card type included, spans all MAX_SPAN_COUNT columns, so this grid
        // lays out like a single column.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    case CartIrdV2Model.TYPE_CARD:
                        return MAX_SPAN_COUNT;
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        // Focus is turned off and nested scrolling disabled for the list; up to 20 off-screen item
        // views are kept before recycling.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Add line underneath recycleview cards
        mRecyclerView.addItemDecoration(new LineDividerItemDecoration(this));

        mRecyclerViewAdapterExtras = new RendererRecyclerViewAdapter();
        // Same renderer and card type as the main list, but with ListenerExtras, so quantity and
        // edit clicks act on stored upsell rows instead of dining rows.
        mRecyclerViewAdapterExtras.registerRenderer(new CartIrdV2Renderer(CartIrdV2Model.TYPE_CARD, this, new ListenerExtras()));
        mLayoutManagerExtras = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManagerExtras.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapterExtras.getItemViewType(position)) {
                    case CartIrdV2Model.TYPE_CARD:
                        return MAX_SPAN_COUNT;
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });
        mRecyclerViewExtras = findViewById(R.id.recycler_view_extras);
        mRecyclerViewExtras.setFocusable(false);
        mRecyclerViewExtras.setHasFixedSize(true);
        mRecyclerViewExtras.setItemViewCacheSize(20);
        mRecyclerViewExtras.setDrawingCacheEnabled(true);
        mRecyclerViewExtras.setNestedScrollingEnabled(false);

        // Add line underneath recycleview cards
        mRecyclerViewExtras.addItemDecoration(new LineDividerItemDecoration(this));

        mRecyclerViewAdapterUpsell = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapterUpsell.registerRenderer(new CartIrdUpsellRenderer(CartIrdUpsellModel.TYPE_CARD, this, new ListenerUpsell()));
        // Horizontal and not reversed. Unlike the other lists, its layout manager and adapter are
        // attached once here, and updateItemsUpsell only swaps the items.
        mLayoutManagerUpsell = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRecyclerViewUpsell = findViewById(R.id.recycler_view_upsell);
        mRecyclerViewUpsell.setFocusable(false);
        mRecyclerViewUpsell.setHasFixedSize(true);
        mRecyclerViewUpsell.setItemViewCacheSize(20);
        mRecyclerViewUpsell.setDrawingCacheEnabled(true);
        mRecyclerViewUpsell.setNestedScrollingEnabled(false);
        mRecyclerViewUpsell.setLayoutManager(mLayoutManagerUpsell);
        mRecyclerViewUpsell.setAdapter(mRecyclerViewAdapterUpsell);

        // Hands the dim parent, the sheet behaviour, the sheet view and the scroll view mScroll to
        // BottomSheetBehaviorRecyclerManager; controls are added first, then create() is called.
        BottomSheetBehaviorRecyclerManager manager = new BottomSheetBehaviorRecyclerManager(parentBottomSheet, mBottomSheetBehavior, bottomSheet);
        manager.addControl(mScroll);
        manager.create();

        mRecyclerViewAdapterItemUpsell = new RendererRecyclerViewAdapter();
        // Category cards of TYPE_CARD hold the per-menu rows of CartItemUpsellModel.TYPE_CARD, so the row renderer is
        // registered on the card renderer.
        mRecyclerViewAdapterItemUpsell.registerRenderer(new CartUpsellRenderer(CartUpsellModel.TYPE_CARD, this)
                .registerRenderer(new CartItemUpsellRenderer(CartItemUpsellModel.TYPE_CARD, this, new ListenerItemUpsell())));
        mLayoutManagerItemUpsell = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Each case, including view type 56 and the row type, returns the full span, so category
        // cards and their rows each fill a whole row.
        mLayoutManagerItemUpsell.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapterItemUpsell.getItemViewType(position)) {
                    case 56:
                        return MAX_SPAN_COUNT;
                    case CartItemUpsellModel.TYPE_CARD:
                        return MAX_SPAN_COUNT;
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });
        mRecyclerViewItemUpsell = findViewById(R.id.recycler_view_item_upsell);
        mRecyclerViewItemUpsell.setHasFixedSize(true);
        mRecyclerViewItemUpsell.setItemViewCacheSize(20);
        mRecyclerViewItemUpsell.setDrawingCacheEnabled(true);
        mRecyclerViewItemUpsell.setNestedScrollingEnabled(false);
        mRecyclerViewItemUpsell.addItemDecoration(new LineDividerItemDecoration(this));

        // Scales only the layout_background child, and only vertically. pageMargin is the full
        // width divided by the page width (full width minus both paddings), so halfLeft equals
        // paddingPx over the page width, which is where the centred page sits. Scale peaks at 1.0
        // there and falls linearly to 0.8 half a page away on either side, staying at 0.8 beyond
        // that. Example: width 1000 and padding 100 give a centre page at 0.125 scaled 1.0, a page
        // at 0.375 scaled 0.9, and one at 1.125 scaled 0.8.
        ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float pageWidth = ((ViewPager) page.getParent()).getWidth();
                float pageMargin = pageWidth / (pageWidth - paddingPx * 2);
                float centerPos = pageMargin / 2;

                float halfLeft = centerPos - 0.5f;
                float halfRight = position + 0.5f;
                float scale;
                // halfRight below halfLeft means the page is more than half a page left of centre;
                // position above centerPos means it is more than half a page right.
                if (halfRight < halfLeft || position > centerPos) {
                    scale = MIN_SCALE;
                } else {
                    if (halfRight < centerPos) {
                        // Reached when position is below halfLeft: the ratio is 1 at halfLeft and
                        // 0 half a page further left. The other branch is 1 at halfLeft and 0 at
                        // centerPos.
                        scale = (position + 1.0f - centerPos) / 0.5f;
                    } else {
                        scale = (centerPos - position) / 0.5f;
                    }
                    // Maps the 0..1 ratio onto MIN_SCALE..MAX_SCALE, so 0.5 becomes 0.9.
                    scale = scale * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
                }
                LinearLayout linearLayout = page.findViewById(R.id.layout_background);
                linearLayout.setScaleY(scale);
            }
        };

        roomChooserPager.setClipToPadding(false);
        roomChooserPager.setPadding(paddingPx, 0, paddingPx, 0);
        roomChooserPager.setPageTransformer(false, pageTransformer);

        dateChooserPager.setClipToPadding(false);
        dateChooserPager.setPadding(paddingPx, 0, paddingPx, 0);
        dateChooserPager.setPageTransformer(false, pageTransformer);

        // A new time changes the delivery slot, so the offers are requested again.
        spinnerTime.setOnItemSelectedListener(new CalroliaSpinnerV2.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CalroliaSpinnerV2 spinner, int position, long id, Object item) {
                updateUpsell();
            }
        });

        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReservation();
            }
        });

        // The add-items link simply closes this screen.
        txtAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stores every row in tempCart, including rows set back to zero, then hides the sheet and
        // redraws the offer strip and the extras list from storage. Zero-quantity rows go to
        // storage too; fillExtrasView, setPriceDining and createJsonUpsell skip them.
        layoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertUpsellCart(tempCart);
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                fillUpsell();
                fillExtrasView();
            }
        });
    }

    /**
     * Both lists are rebuilt on every resume, so changes made in the detail screen appear on
     * return; an empty dining cart closes the screen at this point.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateItem();
    }

    private void updateItem() {
        fillView();
        fillExtrasView();
    }

    /**
     * Builds one card per stored dining row, decoding each row's details JSON back into
     * IrdCartQuestion with Gson. A null or empty cart calls clearCart and finishes, so removing
     * the last dining item ends the screen even while extras are stored.
     */
    private void fillView() {
        ArrayList<BaseItemModel> items = new ArrayList<>();

        ArrayList<CartInRoomDiningMenuV2> ird = rsItemPresenter.getCartIrdV2();
        if (ird != null && !ird.isEmpty()) {
            for (CartInRoomDiningMenuV2 data : ird) {

                Gson gson = new Gson();
                IrdCartQuestion params = gson.fromJson(data.getDetails(), IrdCartQuestion.class);

                items.add(new CartIrdV2Model(53, data.getId(), data.getItem_id(), data.getType_time(),
                        data.getQuantity(), data.getItem_name(), data.getNote(), data.getPrice(), data.getDiscountPrice(), params, null));
            }
            updateItems(items);
            setPriceDining();
        } else {
            // Destroy cart
            IrdV2MenuEntityManager.getInstance(this).clearCart();
            finish();
        }
    }

    /**
     * Lists the stored upsell rows with quantity above zero, each named "category - item", e.g.
     * "Drinks - Iced tea". The section is hidden only when no rows are stored at all; when rows
     * exist but all are zero, it stays visible with an empty list. Prices are recomputed only when
     * rows exist.
     */
    private void fillExtrasView() {
        ArrayList<BaseItemModel> items = new ArrayList<>();

        ArrayList<CartUpsell> upsells = IrdV2MenuEntityManager.getInstance(this).getCartUpsell();

        if (upsells != null && upsells.size() > 0) {
            layoutCartExtras.setVisibility(View.VISIBLE);
            for (CartUpsell data : upsells) {
                if (data.getQuantity() > 0) {
                    String name = data.getCategories_name() + " - " + data.getItem_name();
                    items.add(new CartIrdV2Model(53, data.getId(), data.getItem_id(), null,
                            data.getQuantity(), name, null, data.getPrice(), data.getDiscount_price(), null, data.getUpsell_id()));
                }
            }
            updateItemsExtras(items);
            setPriceDining();
        } else {
            layoutCartExtras.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the UI thread; the layout manager and adapter are reattached on every call before
     * the items are swapped and the whole list redrawn.
     */
    private void updateItems(final ArrayList<BaseItemModel> items) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(mRecyclerViewAdapter);
                mRecyclerViewAdapter.setItems(items);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same as updateItems, for the extras list.
     */
    private void updateItemsExtras(final ArrayList<BaseItemModel> items) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewExtras.setLayoutManager(mLayoutManagerExtras);
                mRecyclerViewExtras.setAdapter(mRecyclerViewAdapterExtras);
                mRecyclerViewAdapterExtras.setItems(items);
                mRecyclerViewAdapterExtras.notifyDataSetChanged();
            }
        });
    }

    private void updateItemsUpsell(final ArrayList<BaseItemModel> items) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapterUpsell.setItems(items);
                mRecyclerViewAdapterUpsell.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the 120 dp padding first, then loads the rows on the UI thread. After the next global
     * layout the listener removes itself, keeps the padding only if canScroll reports overflow,
     * and expands the sheet. Each call therefore opens the sheet once, after the new rows are laid
     * out.
     */
    private void updateItemsItemUpsell(final ArrayList<BaseItemModel> items) {
        mScroll.setPadding(0, 0, 0, AppUtils.dpToPixels(120));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewItemUpsell.setLayoutManager(mLayoutManagerItemUpsell);
                mRecyclerViewItemUpsell.setAdapter(mRecyclerViewAdapterItemUpsell);
                mRecyclerViewAdapterItemUpsell.setItems(items);
                mRecyclerViewAdapterItemUpsell.notifyDataSetChanged();

                mScroll.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mScroll.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                boolean isScroll = canScroll(mScroll);
                                if (isScroll) {
                                    mScroll.setPadding(0, 0, 0, AppUtils.dpToPixels(120));
                                } else {
                                    mScroll.setPadding(0, 0, 0, 0);
                                }
                                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                        });
            }
        });
    }

    /**
     * Back first closes an expanded sheet; the screen finishes only when the sheet is not
     * expanded.
     */
    @Override
    public void onBackPressed() {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            finish();
        }
    }

    /**
     * Up collapses the sheet and finishes in one step, then still passes the item on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The presenter is cast, so only an RsItemPresenter may be passed in.
     */
    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        this.rsItemPresenter = (RsItemPresenter) presenter;
    }

    @Override
    public void loadData() {

    }

    /**
     * Each call creates a new dialog, and hideLoadingDialog dismisses only the one last stored in
     * progress.
     */
    @Override
    public void showLoadingDialog() {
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
    public void showFetchingDataView() {

    }

    @Override
    public void hideFetchingDataView() {

    }

    /**
     * Keeps the rooms whose location id matches propertyId, ignoring case, swaps in a new pager
     * adapter, then picks the starting room and requests its dates. A null response or empty data
     * leaves responseRoom empty and requests nothing further.
     */
    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
        responseRoom = new ArrayList<>();

        if (response != null && !response.data.isEmpty()) {
            for (SelectRoomResponse.Data data : response.data) {
                if (data.propertyLocationId.equalsIgnoreCase(propertyId)) {
                    ChooserModel chooserModel = new ChooserModel();
                    chooserModel.roomId = data.id;
                    chooserModel.title = data.roomNumber;
                    chooserModel.desc = data.propertyLocationName;
                    chooserModel.roomNumber = data.roomNumber;
                    chooserModel.proLocId = data.propertyLocationId;
                    chooserModel.proLocName = data.propertyLocationName;
                    responseRoom.add(chooserModel);
                }
            }
            roomChooserAdapter = new PagerChooserAdapter(this, responseRoom);
            roomChooserPager.setAdapter(roomChooserAdapter);

            // Runs even when no room matched; with an empty list it selects position 0, and the
            // guard in getAvailabilityDate(int) sends nothing.
            getAvailabilityDate();
        }
    }

    /**
     * Picks the room whose title equals roomNumber, ignoring case. If several match, the last one
     * wins; with no match or no roomNumber, position 0 is used. Example: rooms "101" and "102"
     * with roomNumber "102" select index 1. Only the branch with a roomNumber moves the pager.
     */
    private void getAvailabilityDate(){
        if (responseRoom != null){
            int selected = 0;
            if (roomNumber != null && !"".equalsIgnoreCase(roomNumber)){
                for (int i = 0; i < responseRoom.size(); i++){
                    if (roomNumber.equalsIgnoreCase(responseRoom.get(i).title)){
                        selected = i;
                    }
                }
                roomChooserPager.setCurrentItem(selected);
                getAvailabilityDate(selected);
            } else {
                getAvailabilityDate(0);
            }
        }
    }

    /**
     * Requests bookable dates for the room at position, with the same lunch-over-breakfast flag
     * rule as the time requests; position must be an index into responseRoom.
     */
    private void getAvailabilityDate(int position){
        if (responseRoom != null && !responseRoom.isEmpty()){
            RsAvailabilityParams params = new RsAvailabilityParams();
            params.roomService = "in-room-dining";
            if (isLunch) {
                params.is_lunch = "1";
            } else if (isBreakfast) {
                params.is_breakfast = "1";
            }
            params.roomId = responseRoom.get(position).roomId;
            rsItemPresenter.checkRsAvailabilityDate(params);
        }
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    /**
     * Codes in the first group show the server message in a one-button dialog; a null code or any
     * unlisted code shows nothing.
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
                    // This code clears the cart held by IrdV2MenuEntityManager and closes
                    // the screen.
                    showAlertDeleteCart(message);
                    break;
            }
        }
    }

    /**
     * The dialog has only a positive button; the cart is cleared only when it is tapped, not when
     * the dialog is shown.
     */
    private void showAlertDeleteCart(String errMessage) {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, errMessage);
        builder.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).clearCart();
                finish();
            }
        });
    }

    /**
     * One-button message dialog; tapping the button only dismisses it.
     */
    private void showAlertDialog(String message) {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, message);
        builder.setButtonPositive(getString(R.string.popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
    }

    /**
     * On a successful order, cart storage is cleared before moving to the chat with the returned
     * id and type.
     */
    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse response) {
        IrdV2MenuEntityManager.getInstance(this).clearCart();
        gotoChat(id, type);
    }

    /**
     * Reads the room number, location id and location name from the room page shown now, and the
     * guest's name and email from stored guest data; any missing source leaves its extra null. The
     * local roomNumber hides the field, so the chat gets the selected room, not the intent's
     * value. The chat opens as a receipt message, and this screen finishes, so back does not
     * return here.
     */
    private void gotoChat(String transactionId, String type) {

        String propertyLocationId = null, roomNumber = null, proLocName = null,
                guestName = null, guestEmail = null;

        int roomPosition = roomChooserPager.getCurrentItem();
        if (responseRoom != null && !responseRoom.isEmpty()) {
            ChooserModel selectedRoom = responseRoom.get(roomPosition);
            roomNumber = selectedRoom.roomNumber;
            propertyLocationId = selectedRoom.proLocId;
            proLocName = selectedRoom.proLocName;
        }

        Guest guest = GuestEntityManager.getInstance(this).getGuest();
        if (guest != null) {
            guestName = guest.getFullname();
            guestEmail = guest.getEmail();
        }

        Intent sendData = new Intent(this, ChatActivity.class);
        sendData.putExtra(Constants.TRANSACTION_ID_KEY, transactionId);
        sendData.putExtra(Constants.TRANSACTION_TYPE_KEY, type);
        sendData.putExtra(Constants.GUEST_NAME_KEY, guestName);
        sendData.putExtra(Constants.GUEST_EMAIL_KEY, guestEmail);
        sendData.putExtra(Constants.PROPERTY_LOCATION_KEY, proLocName);
        sendData.putExtra(Constants.PROPERTY_LOCATION_ID_KEY, propertyLocationId);
        sendData.putExtra(Constants.ROOM_NUMBER_KEY, roomNumber);
        sendData.putExtra(Constants.MESSAGE_TYPE_KEY, "MESSAGE_RECEIPT");
        startActivity(sendData);
        finish();
    }

    /**
     * Builds the date list: index 0 is a synthetic "now" entry reusing the first server date's
     * value, followed by one entry per server date, all with the same meal description. Example:
     * server dates D1 and D2 give [now(D1), D1, D2], and times are then loaded for index 0. With
     * no dates, an empty adapter is installed and hideShowTimeSpinner disables ordering. A null
     * response or date list leaves responseDate empty and the pager as it was.
     */
    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {
        responseDate = new ArrayList<>();

        if (response != null && response.data != null && response.data.date != null) {
            if (!response.data.date.isEmpty()) {
                ChooserModel model = new ChooserModel();
                model.title = getResources().getString(R.string.inroom_dining_cart_time_now_dropdown_text);
                model.dateValue = response.data.date.get(0).value;
                if (isLunch) {
                    model.desc = getResources().getString(R.string.ird_cart_slider_time_lunch);
                } else if (isBreakfast) {
                    model.desc = getResources().getString(R.string.ird_cart_slider_time_breakfast);
                } else {
                    model.desc = getResources().getString(R.string.ird_cart_slider_time_24hours);
                }
                responseDate.add(model);

                for (RsAvailabilityDateResponse.Data.Date date : response.data.date) {
                    ChooserModel model2 = new ChooserModel();
                    model2.title = date.label;
                    model2.dateValue = date.value;
                    if (isLunch) {
                        model2.desc = getResources().getString(R.string.ird_cart_slider_time_lunch);
                    } else if (isBreakfast) {
                        model2.desc = getResources().getString(R.string.ird_cart_slider_time_breakfast);
                    } else {
                        model2.desc = getResources().getString(R.string.ird_cart_slider_time_24hours);
                    }
                    responseDate.add(model2);
                }
                dateChooserAdapter = new PagerChooserAdapter(this, responseDate);
                dateChooserPager.setAdapter(dateChooserAdapter);

                getAvailableTime(0);
            } else {
                dateChooserAdapter = new PagerChooserAdapter(this, responseDate);
                dateChooserPager.setAdapter(dateChooserAdapter);
                hideShowTimeSpinner();
            }
        }
    }

    /**
     * The time spinner and its info text show only for a real date; the "now" entry hides them.
     * With no dates both are hidden and the order button is disabled; setPriceDining and
     * doReservation are the places that enable it again.
     */
    private void hideShowTimeSpinner(){
        int position = dateChooserPager.getCurrentItem();
        if (responseDate != null && !responseDate.isEmpty()){
            ChooserModel model = responseDate.get(position);
            if (!getResources().getString(R.string.inroom_dining_cart_time_now_dropdown_text).equalsIgnoreCase(model.title)){
                spinnerTime.setVisibility(View.VISIBLE);
                txtInfoTime.setVisibility(View.VISIBLE);
            } else {
                spinnerTime.setVisibility(View.GONE);
                txtInfoTime.setVisibility(View.GONE);
            }
        } else {
            spinnerTime.setVisibility(View.GONE);
            txtInfoTime.setVisibility(View.GONE);
            btnOrder.setEnabled(false);
        }
    }

    /**
     * Fills the spinner and keeps the time shown before when it is still offered. When "now" is
     * selected, a lunch or breakfast cart checks the current time against a fixed window
     * (11:00-23:00 or 06:00-11:00); outside it the "now" entry is dropped and times are reloaded
     * for the new index 0. An empty time list drops index 0, whatever that entry is, and asks
     * again, so each empty reply removes one more leading date.
     */
    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {
        if (response != null && response.data != null && response.data.time != null) {
            String selText = null;
            if (response.data.time.length > 0) {
                selText = spinnerTime.getText();
                List<String> times = Arrays.asList(response.data.time);
                ArrayList<String> stringsTime = new ArrayList<>(times);
                // indexOf uses equals, so the earlier time matches only when spelled identically;
                // both -1 and 0 lead to index 0. Example: an earlier "19:30" found at index 4
                // stays selected.
                int indexTime = stringsTime.indexOf(selText);

                spinnerTime.setItems(response.data.time);
                if (indexTime > 0) {
                    spinnerTime.setSelectedIndex(indexTime);
                } else {
                    spinnerTime.setSelectedIndex(0);
                }

                int position = dateChooserPager.getCurrentItem();
                ChooserModel model = responseDate.get(position);
                if (getResources().getString(R.string.inroom_dining_cart_time_now_dropdown_text).equalsIgnoreCase(model.title)) {
                    if (isLunch) {
                        // checkTime compares only the current time of day; model.dateValue is
                        // parsed to check its format but is not compared.
                        if (checkTime("11:00-23:00", model.dateValue)) {
                            spinnerTime.setItems(response.data.time);
                            if (indexTime > 0) {
                                spinnerTime.setSelectedIndex(indexTime);
                            } else {
                                spinnerTime.setSelectedIndex(0);
                            }
                        } else {
                            // Removing the entry shifts every position down by one, so the adapter
                            // is rebuilt and times are requested for the first remaining date.
                            responseDate.remove(0);
                            dateChooserAdapter = new PagerChooserAdapter(this, responseDate);
                            dateChooserPager.setAdapter(dateChooserAdapter);

                            getAvailableTime(0);
                        }
                    } else if (isBreakfast) {
                        if (checkTime("06:00-11:00", model.dateValue)) {
                            spinnerTime.setItems(response.data.time);
                            if (indexTime > 0) {
                                spinnerTime.setSelectedIndex(indexTime);
                            } else {
                                spinnerTime.setSelectedIndex(0);
                            }
                        } else {
                            responseDate.remove(0);
                            dateChooserAdapter = new PagerChooserAdapter(this, responseDate);
                            dateChooserPager.setAdapter(dateChooserAdapter);

                            getAvailableTime(0);
                        }
                    } else {
                        spinnerTime.setItems(response.data.time);
                        if (indexTime > 0) {
                            spinnerTime.setSelectedIndex(indexTime);
                        } else {
                            spinnerTime.setSelectedIndex(0);
                        }
                    }
                }
            } else {
                // Also runs when "now" was already removed, in which case a real date is dropped.
                responseDate.remove(0);
                dateChooserAdapter = new PagerChooserAdapter(this, responseDate);
                dateChooserPager.setAdapter(dateChooserAdapter);

                getAvailableTime(0);
            }
            // These run on every non-null reply, even when a reload was just started, and use the
            // list and spinner as they stand now.
            hideShowTimeSpinner();
            updateUpsell();
        }
    }

    /**
     * Handles two kinds of reply, told apart by params.isCheck. A normal reply reconciles the
     * stored extras with the offers now returned: stored rows whose offer, category and menu ids
     * still appear are collected and passed to deletedCartUpsellExceptUpsellId, and when none
     * match, clearCartUpsell runs. The offers are then cached and both upsell views redrawn. A
     * check reply, sent by checkUpsell, only chooses which delete dialog to show for
     * params.checkLocalId; nothing is deleted until the guest confirms.
     */
    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams params) {
        if (response != null && response.data != null) {
            if (!params.isCheck) {
                ArrayList<CartUpsell> upsells = new ArrayList<>();
                for (IrdUpsellMenuResponse.Data data : response.data) {
                    if (data.categories != null && !data.categories.isEmpty()) {
                        for (IrdUpsellMenuResponse.Data.Categories categories : data.categories) {
                            if (categories.menus != null && !categories.menus.isEmpty()) {
                                for (IrdUpsellMenuResponse.Data.Categories.Menus menus : categories.menus) {
                                    // Looks each menu up by (offer id, category id, menu id);
                                    // stored rows with no match in this reply are not collected.
                                    CartUpsell upsell = IrdV2MenuEntityManager.getInstance(this).getCartUpsellById(data.id, categories.id, menus.id);
                                    if (upsell != null) {
                                        upsells.add(upsell);
                                    }
                                }
                            }
                        }
                    }
                }
                if (!upsells.isEmpty()){
                    IrdV2MenuEntityManager.getInstance(this).deletedCartUpsellExceptUpsellId(upsells);
                } else {
                    IrdV2MenuEntityManager.getInstance(this).clearCartUpsell();
                }

                tempResponse.clear();
                tempResponse.addAll(response.data);

                fillUpsell();
                fillExtrasView();
            } else {
                // A non-empty check reply lists the offers for the remaining items, and stored
                // extras matching them are collected as in the normal branch.
                if (!response.data.isEmpty()){
                    ArrayList<CartUpsell> upsells = new ArrayList<>();
                    for (IrdUpsellMenuResponse.Data data : response.data) {
                        if (data.categories != null && !data.categories.isEmpty()) {
                            for (IrdUpsellMenuResponse.Data.Categories categories : data.categories) {
                                if (categories.menus != null && !categories.menus.isEmpty()) {
                                    for (IrdUpsellMenuResponse.Data.Categories.Menus menus : categories.menus) {
                                        CartUpsell upsell = IrdV2MenuEntityManager.getInstance(this).getCartUpsellById(data.id, categories.id, menus.id);
                                        if (upsell != null) {
                                            upsells.add(upsell);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Some stored extra still matches an offer for the remaining items, so only
                    // the dining row is offered for deletion.
                    if (!upsells.isEmpty()){
                        showIrdCartDelete(params.checkLocalId);
                    } else {
                        // No stored extra matched but extras exist: the dialog deletes the row and
                        // passes the empty match list to deletedCartUpsellExceptUpsellId.
                        ArrayList<CartUpsell> carts = IrdV2MenuEntityManager.getInstance(this).getCartUpsell();
                        if (carts != null && !carts.isEmpty()){
                            showIrdAndUpsellCartDelete(params.checkLocalId, upsells, false);
                        } else {
                            showIrdCartDelete(params.checkLocalId);
                        }
                    }
                } else {
                    // An empty offer list means no offer applies to the remaining items.
                    showIrdCartDeleteWithAllUpsells(params.checkLocalId);
                }
            }
        } else {
            // With a null response or data, a normal reply empties the cache and hides the strip
            // but leaves the stored extras untouched; a check reply falls back to the all-extras
            // dialog.
            if (!params.isCheck){
                tempResponse.clear();
                fillUpsell();
            } else {
                showIrdCartDeleteWithAllUpsells(params.checkLocalId);
            }
        }
    }

    // With no offer data, confirming the delete also clears every stored upsell row.
    private void showIrdCartDeleteWithAllUpsells(Long checkLocalId) {
        // Without stored extras there is nothing to clear, so the plain item dialog is shown.
        ArrayList<CartUpsell> carts = IrdV2MenuEntityManager.getInstance(this).getCartUpsell();
        if (carts != null && !carts.isEmpty()) {
            showIrdAndUpsellCartDelete(checkLocalId, null, true);
        } else {
            showIrdCartDelete(checkLocalId);
        }
    }

    /**
     * Builds one card per cached offer, flagged true when any stored row carries that offer's id.
     * Example: offers X and Y with a stored row for Y give [X:false, Y:true]. An empty cache hides
     * the strip.
     */
    private void fillUpsell(){
        if (tempResponse.size() > 0) {
            ArrayList<BaseItemModel> items = new ArrayList<>();
            for (IrdUpsellMenuResponse.Data data : tempResponse) {
                ArrayList<CartUpsell> upsells = IrdV2MenuEntityManager.getInstance(this).getCartUpsellByUpsellId(data.id);
                if (upsells != null && upsells.size() > 0){
                    items.add(new CartIrdUpsellModel(54, data, true));
                } else {
                    items.add(new CartIrdUpsellModel(54, data, false));
                }
            }
            layoutUpsell.setVisibility(View.VISIBLE);
            updateItemsUpsell(items);
        } else {
            layoutUpsell.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse response) {

    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {

    }

    /**
     * Guards the general-error dialogs; nothing in this class sets it back to null, so at most one
     * such dialog is created per activity instance.
     */
    private CalroliaAlertDialog calroliaAlertDialog;

    /**
     * Only the first general error creates a dialog. Later ones are dropped while calroliaAlertDialog
     * is set.
     */
    @Override
    public void onGeneralError(String code, String message) {
        // 900000 and 900002 show the general dialog, 900001 and 900003 the no-connection dialog;
        // the second code of each pair passes doFinish true. Other codes and null are ignored.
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
     * Sums price times quantity over the dining rows and the extras, using the discount price
     * whenever it is above zero. Dining rows with a null quantity, and extras with quantity zero
     * or less, count as 0. Charge is 10% and tax 11% of the subtotal, each passed through
     * AppUtils.round with 3, and the total adds both. Example: subtotal 100000 gives charge 10000,
     * tax 11000 and total 121000. Ordering is disabled only when all four figures are zero.
     */
    private void setPriceDining(){
        double subTotal = 0;
        // Both sums are int; subTotal takes their sum as a double for the rate calculations.
        int total = 0, totalUps = 0;
        ArrayList<CartInRoomDiningMenuV2> carts = rsItemPresenter.getCartIrdV2();
        if (carts != null && !carts.isEmpty()){
            for (CartInRoomDiningMenuV2 cart : carts){
                int price = 0;
                int quantity = 0;
                if (cart.getQuantity() != null){
                    if (cart.getDiscountPrice() != null && cart.getDiscountPrice() > 0){
                        price = cart.getDiscountPrice();
                    } else {
                        price = cart.getPrice();
                    }
                    quantity = cart.getQuantity();
                }
                total += price * quantity;
            }
        }
        ArrayList<CartUpsell> cartUpsells = IrdV2MenuEntityManager.getInstance(this).getCartUpsell();
        if (cartUpsells != null && !cartUpsells.isEmpty()){
            for (CartUpsell upsell : cartUpsells){
                int price = 0;
                int quantity = 0;
                if (upsell.getQuantity() != null && upsell.getQuantity() > 0){
                    if (upsell.getDiscount_price() != null && upsell.getDiscount_price() > 0){
                        price = upsell.getDiscount_price();
                    } else {
                        price = upsell.getPrice();
                    }
                    quantity = upsell.getQuantity();
                }
                totalUps += price * quantity;
            }
        }
        subTotal = total + totalUps;
        txtSubtotal.setText(getString(R.string.price_format, AppUtils.maskingPrice(subTotal)));
        double charge = AppUtils.round(subTotal * 10 / 100, 3),
            tax = AppUtils.round(subTotal * 11 / 100, 3),
            priceTotal = AppUtils.round(subTotal + charge + tax, 3);
        txtCharge.setText(getString(R.string.price_format, AppUtils.maskingPrice(charge)));
        txtTax.setText(getString(R.string.price_format, AppUtils.maskingPrice(tax)));
        txtTotal.setText(getString(R.string.price_format, AppUtils.maskingPrice(priceTotal)));
        if (subTotal == 0 && priceTotal == 0 && tax == 0 && charge == 0){
            btnOrder.setEnabled(false);
        } else {
            btnOrder.setEnabled(true);
        }
    }

    /**
     * Asks to remove a dining row together with extras. The message names the item when its row is
     * still found by local id, and otherwise uses the generic form. The dialog cannot be
     * cancelled. The button set through setButtonNegative, labelled dialog_positive_button,
     * confirms: it deletes the row, then clears every extra when isClearUpsell is true or passes
     * upsells to deletedCartUpsellExceptUpsellId, and refreshes the lists and offers. The other
     * button only reloads the lists, so the card's zero quantity is replaced by the stored one.
     */
    private void showIrdAndUpsellCartDelete(final Long id, final ArrayList<CartUpsell> upsells, final boolean isClearUpsell) {

        CartInRoomDiningMenuV2 cart = IrdV2MenuEntityManager.getInstance(this).getCartMenuByLocalId(id);

        String msg = getString(R.string.ird_cart_popup_remove_upsell);
        if (cart != null) {
            msg = getString(R.string.ird_cart_popup_remove_upsell, cart.getItem_name());
        }
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, getString(R.string.ird_cart_popup_remove_title), msg);
        builder.setCancel(false);
        builder.setButtonNegative(getResources().getString(R.string.dialog_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).deletedCartById(id);
                if (isClearUpsell){
                    IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).clearCartUpsell();
                } else {
                    IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).deletedCartUpsellExceptUpsellId(upsells);
                }

                updateItem();
                updateUpsell();
            }
        });
        builder.setButtonPositive(getResources().getString(R.string.dialog_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                updateItem();
            }
        });
    }

    /**
     * Cannot be cancelled. Confirming deletes the dining row by local id, reloads both lists and
     * re-requests offers for the smaller cart. Declining reloads the lists, so the row shows its
     * stored quantity again.
     */
    private void showIrdCartDelete(final Long id) {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, getString(R.string.popup_ird_cart_delete_title),
                getString(R.string.popup_ird_cart_delete_message));
        builder.setCancel(false);
        builder.setButtonPositive(getResources().getString(R.string.logout_popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).deletedCartById(id);
                updateItem();
                updateUpsell();
            }
        });
        builder.setButtonNegative(getResources().getString(R.string.logout_popup_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                updateItem();
            }
        });
    }

    /**
     * Same flow for one extra, identified by offer, category and item id; both buttons reload the
     * lists and re-request offers.
     */
    private void showUpsellCartDelete(final String upsellId, final String categoriesId, final String itemId) {
        final CalroliaAlertDialog builder = AppUtils.createAlertDialog(this, getString(R.string.popup_ird_cart_delete_title),
            getString(R.string.popup_ird_cart_delete_message));
        builder.setCancel(false);
        builder.setButtonPositive(getResources().getString(R.string.logout_popup_positive_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).deletedCartUpsellById(upsellId, categoriesId, itemId);
                updateItem();
                updateUpsell();
            }
        });
        builder.setButtonNegative(getResources().getString(R.string.logout_popup_negative_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
                updateItem();
                updateUpsell();
            }
        });
    }

    /**
     * Copies each working row into a new CartUpsell, taking the names, ids and both prices from
     * the row's menu, and hands it to insertOrReplaceUpsell. No local id is set on the new object.
     */
    private void insertUpsellCart(ArrayList<CartItemUpsellModel> cart){
        for (CartItemUpsellModel model : cart){
            CartUpsell cartUpsell = new CartUpsell();
            cartUpsell.setCategories_id(model.getCategoryId());
            cartUpsell.setCategories_name(model.getCategoryName());
            cartUpsell.setUpsell_id(model.getUpsellId());
            cartUpsell.setItem_id(model.getMenus().id);
            cartUpsell.setItem_name(model.getMenus().title);
            cartUpsell.setQuantity(model.getQuantity());
            cartUpsell.setDiscount_price(model.getMenus().discountedPrice);
            cartUpsell.setPrice(model.getMenus().price);

            IrdV2MenuEntityManager.getInstance(this).insertOrReplaceUpsell(cartUpsell);
        }
    }

    /**
     * Totals the working rows with quantity above zero, using the discount price when it is above
     * zero. Example: rows 2 × 15000 and 1 × 20000 discounted to 18000 give quantity 3 and price
     * 48000, shown with the multiple-items label and 3. When the list is not empty and the total
     * quantity is zero, every stored row for the last row's offer id is deleted at once, and the
     * strip and extras list are redrawn.
     */
    private void updateItemsButtonCart(ArrayList<CartItemUpsellModel> cart, boolean isEdit){
        int quantity = 0, price = 0;
        String upsellId = null;
        for (CartItemUpsellModel model : cart){
            upsellId = model.getUpsellId();
            if (model.getQuantity() > 0) {
                int qty = model.getQuantity();
                int prc = model.getMenus().discountedPrice > 0 ? model.getMenus().discountedPrice : model.getMenus().price;
                quantity += qty;
                price += (qty * prc);
            }
        }
        if (quantity <= 0 && upsellId != null){
            IrdV2MenuEntityManager.getInstance(this).deletedCartUpsellById(upsellId);
            fillUpsell();
            fillExtrasView();
        }

        if (quantity > 0) {
            enableBtnItemUpsell();
        } else {
            disableBtnItemUpsell();
        }
        // In edit mode the label is always the save text. Otherwise more than one unit shows the
        // count, and one or zero shows the single-item text. The total is set in every case but is
        // visible only while the button is enabled.
        if (isEdit){
            txtCart.setText(getResources().getString(R.string.ird_detail_button_save));
            txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
        } else {
            if (quantity > 1) {
                txtCart.setText(getResources().getString(R.string.ird_detail_button_addtocartmultiple, quantity));
                txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
            } else {
                txtCart.setText(getResources().getString(R.string.ird_detail_button_addtocartsingle));
                txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
            }
        }
    }

    /**
     * Same totals and labels, computed from the stored rows of upsellId; it runs when the sheet
     * opens, before any row is changed, and deletes nothing.
     */
    private void updateItemsButtonCart(String upsellId, boolean isEdit){
        int quantity = 0, price = 0;
        ArrayList<CartUpsell> upsells = IrdV2MenuEntityManager.getInstance(this).getCartUpsellByUpsellId(upsellId);
        for (CartUpsell cart : upsells){
            if (cart.getQuantity() > 0) {
                int qty = cart.getQuantity();
                int prc = cart.getDiscount_price() > 0 ? cart.getDiscount_price() : cart.getPrice();
                quantity += qty;
                price += (qty * prc);
            }
        }

        if (quantity > 0) {
            enableBtnItemUpsell();
        } else {
            disableBtnItemUpsell();
        }
        if (isEdit){
            txtCart.setText(getResources().getString(R.string.ird_detail_button_save));
            txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
        } else {
            if (quantity > 1) {
                txtCart.setText(getResources().getString(R.string.ird_detail_button_addtocartmultiple, quantity));
                txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
            } else {
                txtCart.setText(getResources().getString(R.string.ird_detail_button_addtocartsingle));
                txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
            }
        }
    }

    /**
     * Builds the order from the selected pages. For a real date, deliveryAt joins dateValue, the
     * chosen time and ":00", so time "19:30" gives a string ending in " 19:30:00"; the "now" entry
     * sets deliveryNow "1" instead. Items and extras are sent as JSON strings, and notes only when
     * not empty. With no dates the button is disabled and nothing is sent.
     */
    private void doReservation(){
        RsReservationParams params = new RsReservationParams();
        int position = dateChooserPager.getCurrentItem();
        if (responseDate != null && !responseDate.isEmpty()){
            btnOrder.setEnabled(true);
            ChooserModel selectedDate = responseDate.get(position);
            if (!getResources().getString(R.string.inroom_dining_cart_time_now_dropdown_text).equalsIgnoreCase(selectedDate.title)) {
                List<String> times = spinnerTime.getItems();
                String timeString = times.get(spinnerTime.getSelectedIndex());
                params.deliveryAt = selectedDate.dateValue + " " + timeString + ":00";
            } else {
                params.deliveryNow = "1";
            }
            int pos = roomChooserPager.getCurrentItem();
            // The room id comes from the room page shown now, which may differ from the room
            // matched at start.
            params.roomId = responseRoom.get(pos).roomId;
            params.items = createJsonItem();
            params.upsellItems = createJsonUpsell();
            if (txtNotes != null && txtNotes.getText().length() > 0){
                params.note = txtNotes.getText();
            }
            if (txtNotesExtras != null && txtNotesExtras.getText().length() > 0){
                params.upsellNote = txtNotesExtras.getText();
            }
            rsItemPresenter.doReservInroomDining(params);
        } else {
            btnOrder.setEnabled(false);
        }
    }

    /**
     * Builds one object per dining row with menu_id, quantity, an optional note and optional
     * details. A JSONException is logged and leaves that row out of the array.
     */
    private String createJsonItem(){
        JSONArray items = new JSONArray();

        ArrayList<CartInRoomDiningMenuV2> carts = rsItemPresenter.getCartIrdV2();
        if (carts != null && !carts.isEmpty()){
            for (CartInRoomDiningMenuV2 cart : carts){
                JSONObject object = new JSONObject();
                try {
                    object.put("menu_id", cart.getItem_id());
                    object.put("quantity", cart.getQuantity());
                    if (cart.getNote() != null && !"".equalsIgnoreCase(cart.getNote())){
                        object.put("note", cart.getNote());
                    }

                    JSONArray details = new JSONArray();
                    Gson gson = new Gson();
                    IrdCartQuestion question = gson.fromJson(cart.getDetails(), IrdCartQuestion.class);
                    // Once any item of a question is filled, the question is sent as one object
                    // per filled item, each with its filled sub-choices, and detailObject is set
                    // to null, so the question-level object is dropped. If no item is filled, the
                    // question-level object is sent with its id and an empty choices array.
                    // Example: question 7 with item 3 filled (sub-choice 9 filled) and item 4 not
                    // gives {"item_id":3,"choices":["9"]}; question 8 with nothing filled gives
                    // {"item_id":8,"choices":[]}.
                    if (question.details != null && !question.details.isEmpty()){
                        for (IrdCartQuestion.Details detail : question.details){
                            JSONObject detailObject = new JSONObject();
                            ArrayList<String> strings = new ArrayList<>();
                            detailObject.put("item_id", detail.id);
                            for (IrdCartQuestion.Details.Items items2 : detail.items) {
                                if (items2.is_filled) {
                                    strings.add("" + items2.id);

                                    JSONObject items2Object = new JSONObject();
                                    items2Object.put("item_id", items2.id);

                                    ArrayList<String> choicesItem = new ArrayList<>();

                                    for (IrdCartQuestion.Details.Items.ItemsQuestions questions : items2.items) {
                                        if (questions.is_filled) {
                                            choicesItem.add("" + questions.id);
                                        }
                                    }

                                    JSONArray choicesItemArr = new JSONArray();
                                    for (String chc : choicesItem) {
                                        choicesItemArr.put(chc);
                                    }

                                    items2Object.put("choices", choicesItemArr);

                                    details.put(items2Object);
                                    detailObject = null;
                                }
                            }

                            JSONArray choicesArr = new JSONArray();
                            for (String chc : strings) {
                                choicesArr.put(chc);
                            }
                            if (detailObject != null) {
                                detailObject.put("choices", choicesArr);
                                details.put(detailObject);
                            }
                        }
                    }

                    // The details key is left out when no question produced an object.
                    if (details.length() > 0) {
                        object.put("details", details);
                    }

                    items.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return items.toString();
    }

    /**
     * Sends menu_id and quantity for each extra with quantity above zero. Returns null when
     * nothing is stored at all, but "[]" when rows exist and all are zero.
     */
    private String createJsonUpsell(){
        JSONArray items = new JSONArray();

        ArrayList<CartUpsell> carts = IrdV2MenuEntityManager.getInstance(this).getCartUpsell();
        if (carts != null && !carts.isEmpty()){
            for (CartUpsell cart : carts){
                if (cart.getQuantity() > 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("menu_id", cart.getItem_id());
                        object.put("quantity", cart.getQuantity());

                        items.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return null;
        }

        return items.toString();
    }

    private class Listener implements CartIrdV2Renderer.InroomDiningListener {

        /**
         * Rebuilds the stored row from the card, writing details back to JSON only when the card
         * has them. A quantity above zero, or a null quantity, is stored through the presenter.
         * Zero or less starts checkUpsell instead, and the dialog that follows does the deleting.
         * Prices are recomputed at once from storage, so a zero-quantity row still counts until it
         * is deleted.
         */
        @Override
        public void onItemClicked(CartIrdV2Model model) {

            CartInRoomDiningMenuV2 data = new CartInRoomDiningMenuV2();
            data.setId(model.getLocalId());
            data.setItem_id(model.getItemId());
            data.setItem_name(model.getItem());
            if (model.getInfo() != null){
                Gson gson = new Gson();
                String cartQuestion = gson.toJson(model.getInfo());
                data.setDetails(cartQuestion);
            }
            data.setQuantity(model.getQuantity());
            data.setProperty_location_id(propertyId);
            // The stored type is the item's own type. The screen-wide flags apply only when it has
            // none, and lunch/dinner wins over breakfast when both are set.
            if (model.getItemType() != null) {
                data.setType_time(model.getItemType());
            } else if (isLunch) {
                data.setType_time(Constants.TYPE_INROOM_DINING_LUNCH_DINNER);
            } else if (isBreakfast) {
                data.setType_time(Constants.TYPE_INROOM_DINING_BREAKFAST);
            } else {
                data.setType_time(Constants.TYPE_INROOM_DINING_24_HOURS);
            }
            data.setNote(model.getNote());
            data.setPrice(model.getPrice());
            data.setDiscountPrice(model.getDiscountPrice());

            // checkUpsell gets the local row id, which the check reply returns as checkLocalId.
            if (data.getQuantity() != null && data.getQuantity() <= 0){
                checkUpsell(data.getId(), data.getItem_id());
            } else {
                rsItemPresenter.insertCartIrdV2(data);
            }


            setPriceDining();
        }

        /**
         * Items with a type open the detail screen in edit mode; items without one expand the
         * bottom sheet with whatever it last held.
         */
        @Override
        public void onEditClicked(CartIrdV2Model model) {
            if (model.getItemType() != null){
                gotoDetail(model.getItemId(), model.getLocalId(), model.getItemType());
            } else {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Passes the menu id, local row id, type, property and room number with IS_IRD_EDIT true. This
     * screen stays open, and onResume reloads the cart on return.
     */
    private void gotoDetail(String itemId, Long idLocal, String itemType) {
        Intent intent = new Intent(this, IrdDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, itemId);
        intent.putExtra(Constants.ID_LOCAL_KEY, idLocal);
        intent.putExtra(Constants.TYPE_KEY, itemType);
        intent.putExtra(Constants.PROPERTY_ID_KEY, propertyId);
        intent.putExtra(Constants.ROOM_NUMBER_KEY, roomNumber);
        intent.putExtra(Constants.IS_IRD_EDIT, true);
        startActivity(intent);
    }

    private class ListenerExtras implements CartIrdV2Renderer.InroomDiningListener {

        /**
         * Looks up the stored row by the card's local id. Zero or less asks to delete it;
         * otherwise the new quantity is written back to that row. Prices are recomputed right
         * away.
         */
        @Override
        public void onItemClicked(CartIrdV2Model model) {

            CartUpsell cart = IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).getCartUpsellByLocalId(model.getLocalId());

            if (model.getQuantity() <= 0) {
                showUpsellCartDelete(cart.getUpsell_id(), cart.getCategories_id(), cart.getItem_id());
            } else {
                cart.setQuantity(model.getQuantity());
                IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).insertOrReplaceUpsell(cart);
            }

            setPriceDining();
        }

        /**
         * Opens the sheet for the offer this extra belongs to, found among the cached offers by
         * id, ignoring case. It seeds tempCart with the stored rows and builds each category card
         * from the offer's menus, using the stored quantity or 0, always in edit mode. Nothing
         * happens when the cache is empty or no offer matches.
         */
        @Override
        public void onEditClicked(CartIrdV2Model model) {
            if (tempResponse != null && !tempResponse.isEmpty()){
                String upId = model.getUpsellId();
                for (IrdUpsellMenuResponse.Data data : tempResponse){
                    if (data.id.equalsIgnoreCase(upId)) {
                        txtTitle.setText(data.title);
                        txtDesc.setText(data.description);
                        AppUtils.loadImage(data.thumbnailUrl, imgUpsell, 6, true, true);
                        tempCart.clear();
                        ArrayList<BaseItemModel> objects = new ArrayList<>();
                        for (IrdUpsellMenuResponse.Data.Categories categories : data.categories) {
                            ArrayList<BaseItemModel> items = new ArrayList<>();
                            for (IrdUpsellMenuResponse.Data.Categories.Menus menus : categories.menus) {
                                CartUpsell cart = IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).getCartUpsellById(data.id, categories.id, menus.id);
                                if (cart != null) {
                                    // Stored rows join tempCart, so saving without changes writes
                                    // them back as they were.
                                    CartItemUpsellModel model2 = new CartItemUpsellModel(55, data.id, categories.id, categories.title, menus, cart.getQuantity(), true);
                                    tempCart.add(model2);
                                    items.add(model2);
                                } else {
                                    items.add(new CartItemUpsellModel(55,
                                            data.id, categories.id, categories.title, menus, 0, true));
                                }
                            }
                            objects.add(new CartUpsellModel(CartUpsellModel.TYPE_CARD, CartUpsellModel.TYPE_CARD, categories.title, items));
                        }
                        updateItemsButtonCart(data.id, true);
                        updateItemsItemUpsell(objects);
                    }
                }
            }
        }
    }

    private class ListenerUpsell implements CartIrdUpsellRenderer.ListenerUpsell {

        /**
         * Opens the sheet for an offer card from the strip; it is built the same way as the extras
         * edit path, but edit mode comes from the renderer's isEdit argument.
         */
        @Override
        public void onItemClicked(IrdUpsellMenuResponse.Data data, boolean isEdit) {
            txtTitle.setText(data.title);
            txtDesc.setText(data.description);
            AppUtils.loadImage(data.thumbnailUrl, imgUpsell, 6, true, true);

            tempCart.clear();
            ArrayList<BaseItemModel> objects = new ArrayList<>();
            for (IrdUpsellMenuResponse.Data.Categories categories : data.categories) {
                ArrayList<BaseItemModel> items = new ArrayList<>();
                for (IrdUpsellMenuResponse.Data.Categories.Menus menus : categories.menus) {
                    CartUpsell cart = IrdV2MenuEntityManager.getInstance(IrdCartActivity.this).getCartUpsellById(data.id, categories.id, menus.id);
                    if (cart != null) {
                        CartItemUpsellModel model = new CartItemUpsellModel(55, data.id, categories.id, categories.title, menus, cart.getQuantity(), isEdit);
                        tempCart.add(model);
                        items.add(model);
                    } else {
                        items.add(new CartItemUpsellModel(55,
                                data.id, categories.id, categories.title, menus, 0, isEdit));
                    }
                }
                objects.add(new CartUpsellModel(CartUpsellModel.TYPE_CARD, CartUpsellModel.TYPE_CARD, categories.title, items));
            }
            updateItemsButtonCart(data.id, isEdit);
            updateItemsItemUpsell(objects);
        }
    }

    private class ListenerItemUpsell implements CartItemUpsellRenderer.ItemUpsell {

        @Override
        public void onItemClicked(CartItemUpsellModel item) {
            // Removing before adding keeps one entry equal to item and moves it to the end; the
            // button totals are then recomputed from the working list.
            tempCart.remove(item);
            tempCart.add(item);
            updateItemsButtonCart(tempCart, item.isEdit());
        }
    }

    /**
     * A disabled add button also hides its total.
     */
    private void disableBtnItemUpsell(){
        layoutButton.setEnabled(false);
        txtCartTotal.setVisibility(View.GONE);
    }

    private void enableBtnItemUpsell(){
        layoutButton.setEnabled(true);
        txtCartTotal.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when now lies strictly between today's start and stop times taken from times:
     * "11:00-23:00" gives true at 14:30 and false at 23:30. dates is only parsed with yyyy-MM-dd;
     * a parse failure, a malformed range or non-numeric hours give false. Only hours and minutes
     * are set, so both calendars keep the current seconds. A range that crosses midnight, with
     * stop before start, never returns true.
     */
    public boolean checkTime(String times, String dates) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            df.parse(dates);
            String[] range = times.split("-");

            String start = range[0];
            String stop = range[1];

            String[] startTime = start.split(":");
            String[] stopTime = stop.split(":");

            Calendar startCal = Calendar.getInstance();
            startCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTime[0]));
            startCal.set(Calendar.MINUTE, Integer.valueOf(startTime[1]));

            Calendar stopCal = Calendar.getInstance();
            stopCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(stopTime[0]));
            stopCal.set(Calendar.MINUTE, Integer.valueOf(stopTime[1]));

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());

            if (cal.after(startCal) && cal.before(stopCal)) {
                return true;
            }
        } catch (Exception e) {
            // unparsable date or range: treated as outside the range
        }
        return false;
    }

    /**
     * True when the first child's height plus its vertical margins exceeds the scroll view's
     * height minus its padding. Example: a 900 px child with no margins in a 1000 px view with 300
     * px bottom padding gives 900 > 700, so true. The cast to FrameLayout.LayoutParams matches the
     * layout params NestedScrollView gives its children.
     */
    private boolean canScroll(NestedScrollView nestedScrollView) {
        if (nestedScrollView.getChildCount() > 0) {
            View scrollChild = nestedScrollView.getChildAt(0);
            FrameLayout.LayoutParams childLayoutParams = (FrameLayout.LayoutParams) scrollChild.getLayoutParams();
            int height = scrollChild.getHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;
            int scrollViewHeight = nestedScrollView.getHeight() - nestedScrollView.getPaddingTop() - nestedScrollView.getPaddingBottom();
            return height > scrollViewHeight;
        } else {
            return false;
        }
    }
}
