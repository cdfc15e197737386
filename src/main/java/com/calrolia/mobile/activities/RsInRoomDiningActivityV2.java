/*
 * Shows a hotel's in-room dining menu for one meal period at a time (breakfast, lunch and dinner,
 * or 24 hours), grouped into category cards, with a search-and-filter overlay, a bottom sheet for
 * switching period, a floating button that opens a dialog of categories, and a cart summary
 * button. onCreate wires a presenter over a local and a server data source and asks it for the
 * menu. Whenever loadData is called, updateItems reads the stored categories and dishes, picks a
 * period from the current clock, and fills the main list. getItems also refills itemsAnchor and
 * the category dialog as a side effect. The chosen period lives in currentType and
 * currentTypeTime, and the selected filter keys live in flags. Search, the cart-conflict check and
 * onResume all read that shared state.
 */
package com.calrolia.mobile.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.dialoganchor.DialogAnchorModel;
import com.calrolia.mobile.cards.rsdiningv2.ItemRsInRoomDiningModelV2;
import com.calrolia.mobile.cards.rsdiningv2.ItemRsInRoomDiningRendererV2;
import com.calrolia.mobile.cards.rsdiningv2.RsInRoomDiningModelV2;
import com.calrolia.mobile.cards.rsdiningv2.RsInRoomDiningRendererV2;
import com.calrolia.mobile.contract.RsItemContract;
import com.calrolia.mobile.data.datamanager.RsItemRepository;
import com.calrolia.mobile.data.model.GetCompendiumResponse;
import com.calrolia.mobile.data.model.HouseKeepingItemResponse;
import com.calrolia.mobile.data.model.InroomDiningMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.RsItemLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.IrdV2MenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.IrdRendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaHeaderIRDView;
import com.calrolia.mobile.views.CalroliaSearchEditText;
import com.calrolia.mobile.views.BottomSheetBehaviorv2;
import com.calrolia.mobile.views.DialogAnchor;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RsInRoomDiningActivityV2 extends BaseActivity implements
        AppBarLayout.OnOffsetChangedListener,
        RsItemContract.View {

    /**
     * Column count of both grids. Both span lookups give every row all 3 columns, so each grid
     * lays out as a single full-width column.
     */
    public static final int MAX_SPAN_COUNT = 3;
    /**
     * Width of the cancel label in pixels, refreshed on each layout pass. The search field's right
     * margin animates between 0 and this value so that the label is revealed or covered.
     */
    private int txtCancelWidth;
    /**
     * Half the display width in pixels, computed once in initView. With a 1080 px wide display
     * this is 540. The menu button slides toward this point.
     */
    private int xDisplay;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewSearch;
    private IrdRendererRecyclerViewAdapter mRecyclerViewAdapter;
    private IrdRendererRecyclerViewAdapter mRecyclerViewAdapterSearch;
    private GridLayoutManager mLayoutManager;
    private GridLayoutManager mLayoutManagerSearch;
    private TextView spinnerMenu;
    private HorizontalScrollView layoutFilter;
    /**
     * Edge flag for onOffsetChanged. It flips on each crossing of the fully collapsed point, so
     * the header swap runs once per crossing and not on every offset.
     */
    private boolean isHideToolbarView = false;
    /**
     * True once animateUp has finished and shown the category dialog. The menu button's click
     * handler reads it to decide which way to animate.
     */
    private boolean isClose = false;
    /**
     * Set while the search overlay is shown. Back, the home arrow and the cancel label all leave
     * search mode first and only finish the activity when it is false.
     */
    private boolean isSearchMode = false;
    /**
     * Set by onOffsetChanged when the app bar reaches full collapse. searchMode reads it to
     * collapse without animation when the bar is already collapsed.
     */
    private boolean isCollapsed = false;

    private RelativeLayout parentSearchView;
    /**
     * Period currently listed, compared against the cart's period in checkCurrentCart. It is null
     * until a period is chosen.
     */
    private TypeTime currentTypeTime = null;

    //front card layout menu
    private CalroliaHeaderIRDView toolbarHeaderView;
    private ConstraintLayout layout24hours;
    private ConstraintLayout layoutLunch;
    private ConstraintLayout layoutBreakfast;
    /**
     * Highlight views for the three period rows in the bottom sheet. Each setTime method makes
     * exactly one of them visible.
     */
    private View bgSelected24hours;
    private View bgSelectedLunch;
    private View bgSelectedBreakfast;
    private CalroliaSearchEditText searchView;

    private FrameLayout layoutMenuButton;
    private RelativeLayout layoutCartButton;
    /**
     * Category dialog opened by the floating menu button. Its rows are set from itemsAnchor inside
     * getItems.
     */
    private DialogAnchor dialogMenu;
    private TextView txtCounter;
    private TextView txtCartTotal;
    private ImageView icMenuButton;
    private TextView txtTime;

    private CardView cardVege;
    private ImageView icVege;
    private TextView txtVege;
    private CardView cardChef;
    private ImageView icChef;
    private TextView txtChef;
    private CardView cardFavorites;
    private ImageView icFavorites;
    private TextView txtFavorites;
    private CardView cardSpicy;
    private ImageView icSpicy;
    private TextView txtSpicy;
    private CardView cardPork;
    private ImageView icPork;
    private TextView txtPork;
    private CardView cardGluten;
    private ImageView icGluten;
    private TextView txtGluten;
    private CardView cardNuts;
    private ImageView icNuts;
    private TextView txtNuts;
    private TextView txtCancel;

    private CoordinatorLayout parentBottomSheet;
    private CoordinatorLayout layoutParent;
    /**
     * Bottom sheet holding the period choices. Its peek height is 0, so the collapsed state hides
     * it completely.
     */
    private BottomSheetBehaviorv2 mBottomSheetBehavior;

    /**
     * Both values come from the launching intent and are forwarded to the detail and cart screens.
     * propertyId also scopes every menu query.
     */
    private String propertyId;
    private String roomNumber;
    /**
     * Progress dialog from the latest showFetchingDataView call. hideFetchingDataView dismisses
     * only this instance.
     */
    private Dialog dialogFetch;

    private RsItemPresenter rsItemPresenter;
    /**
     * Constants key of the listed period. It is null until updateItems or a period tap sets it.
     * onResume uses it to re-render, and search passes it to the query.
     */
    private String currentType;

    /**
     * Selection state of the seven filter cards. Each boolean is flipped together with adding or
     * removing its key in flags.
     */
    private boolean isSelectedVege;
    private boolean isSelectedChef;
    private boolean isSelectedFavorite;
    private boolean isSelectedSpicy;
    private boolean isSelectedPork;
    private boolean isSelectedNuts;
    private boolean isSelectedGluten;

    /**
     * Category rows for the anchor dialog. getItems clears and refills it, so it reflects the last
     * list built. ListenerAnchor uses its size as the last scroll position.
     */
    ArrayList<BaseItemModel> itemsAnchor = new ArrayList<>();
    /**
     * Filter keys selected in the filter cards, passed as-is to the search query. A key is present
     * only while its card is selected.
     */
    ArrayList<String> flags = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in this order: inflate the layout, create the presenter, place the
        // toolbar, read the extras, request the menu, then bind the views in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rs_in_room_dining_v2);
        // The presenter gets the repository singleton, built over the local and server sources,
        // and this activity as its view.
        rsItemPresenter = new RsItemPresenter(RsItemRepository.getINSTANCE(RsItemLocalDataSource.getINSTANCE(this), RsItemServerDataSource.getINSTANCE(this)),this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // The top margin equals the status bar height, so the toolbar sits below the status bar
        // instead of under it.
        mlp.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(mlp);
        setSupportActionBar(toolbar);

        // The title is hidden and the up arrow is shown. Taps on the arrow arrive in
        // onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The extras are read without a null check, so this screen expects to be started with a
        // bundle carrying the property and room keys.
        Bundle bundle = getIntent().getExtras();
        propertyId = bundle.getString(Constants.PROPERTY_ID_KEY);
        roomNumber = bundle.getString(Constants.ROOM_NUMBER_KEY);

        InroomDiningMenuParams menuParams = new InroomDiningMenuParams();
        // When no property id was passed, the request keeps whatever default propertyLocationId
        // the params object has.
        if(propertyId!=null){
            menuParams.propertyLocationId = propertyId;
        }
        // Starts the menu request. Results come back through the view callbacks, such as loadData
        // and the error handlers.
        rsItemPresenter.getIrdV2Menu(menuParams);

        initView();

    }

    /**
     * Binds every view and installs every listener. It also sets up the bottom sheet, the two
     * adapters with their grids, and the header content.
     */
    private void initView() {

        // The location is looked up with the id saved in shared preferences, falling back to "1".
        // It may be null, in which case both tracking calls are skipped.
        Location location = LocationEntityManager.getInstance(this).getLocationById(SharedPref.read("location_id", "1"));

        if (location != null) {
            MatomoHelper.init(this).mainExploreRsIrdPage(location.getName());
        }

        toolbarHeaderView = (CalroliaHeaderIRDView) findViewById(R.id.toolbar_header_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Registering here routes every app bar offset change to onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);
        toolbarHeaderView.bindToName(getResources().getString(R.string.room_service_inroom_dining));

        parentSearchView = (RelativeLayout) findViewById(R.id.parent_search_view);
        searchView = (CalroliaSearchEditText) findViewById(R.id.search_view);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);

        layoutMenuButton = (FrameLayout) findViewById(R.id.layout_menu_button);
        layoutCartButton = (RelativeLayout) findViewById(R.id.layout_button);
        txtCounter = (TextView) findViewById(R.id.txt_counter);
        txtCartTotal = (TextView) findViewById(R.id.txt_cart_total);
        txtTime = (TextView) findViewById(R.id.txt_time);
        icMenuButton = (ImageView) findViewById(R.id.ic_menu_button);
        layoutFilter = (HorizontalScrollView) findViewById(R.id.layout_filter);
        spinnerMenu = (TextView) findViewById(R.id.spinner_menu);

        spinnerMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_service_expand, 0);

        layoutParent = (CoordinatorLayout) findViewById(R.id.layout_parent);
        parentBottomSheet = (CoordinatorLayout) findViewById(R.id.parent_bottomsheet);

        mBottomSheetBehavior = BottomSheetBehaviorv2.from(layoutParent.findViewById(R.id.layout_bottomsheet));
        // A peek of 0 makes the collapsed state fully hidden. The backdrop starts at alpha 0 and
        // is faded in by onSlide.
        mBottomSheetBehavior.setPeekHeight(0);
        parentBottomSheet.getBackground().setAlpha(0);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Only the collapsed (hidden) state re-enables app bar dragging and the search
                // field. Dragging, settling and expanded states all lock them, so gestures over
                // the sheet cannot move the app bar.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    scrollAppbar(true);
                    searchView.setEnabled(true);
                } else {
                    scrollAppbar(false);
                    searchView.setEnabled(false);
                }

                // When expanded, the backdrop becomes a tap target that collapses the sheet. In
                // every other state its listener and clickability are removed so that touches pass
                // through to the content.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    parentBottomSheet.setClickable(true);
                    parentBottomSheet.setFocusable(true);
                    parentBottomSheet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                float from = 0f;
                float to = 255f;

                // slideOffset is clamped to 0..1 and scaled to 0..255 alpha. For example, 0.5
                // gives (int) 127.5 = 127. Offsets below 0 give 0, and 1 gives 255.
                float scaleValue = Math.min(1f, Math.max(0f, slideOffset));
                int alphaValue = (int) (scaleValue * (to - from) + from);
                parentBottomSheet.getBackground().setAlpha(alphaValue);
            }
        });

        cardVege = (CardView) findViewById(R.id.card_vege);
        icVege = (ImageView) findViewById(R.id.ic_vege);
        txtVege = (TextView) findViewById(R.id.txt_vege);
        cardChef = (CardView) findViewById(R.id.card_chef);
        icChef = (ImageView) findViewById(R.id.ic_chef);
        txtChef = (TextView) findViewById(R.id.txt_chef);
        cardFavorites = (CardView) findViewById(R.id.card_favorites);
        icFavorites = (ImageView) findViewById(R.id.ic_favorites);
        txtFavorites = (TextView) findViewById(R.id.txt_favorites);
        cardSpicy = (CardView) findViewById(R.id.card_spicy);
        icSpicy = (ImageView) findViewById(R.id.ic_spicy);
        txtSpicy = (TextView) findViewById(R.id.txt_spicy);
        cardPork = (CardView) findViewById(R.id.card_pork);
        icPork = (ImageView) findViewById(R.id.ic_pork);
        txtPork = (TextView) findViewById(R.id.txt_pork);
        cardGluten = (CardView) findViewById(R.id.card_gluten);
        icGluten = (ImageView) findViewById(R.id.ic_gluten);
        txtGluten = (TextView) findViewById(R.id.txt_gluten);
        cardNuts = (CardView) findViewById(R.id.card_nuts);
        icNuts = (ImageView) findViewById(R.id.ic_nuts);
        txtNuts = (TextView) findViewById(R.id.txt_nuts);

        // The search overlay and the cart button both start hidden. onResume shows the cart button
        // once the cart has rows.
        parentSearchView.setVisibility(View.GONE);
        // Taps in the category dialog are delivered to ListenerAnchor.
        dialogMenu = new DialogAnchor(this, new ListenerAnchor());
        layoutCartButton.setVisibility(View.GONE);
        dialogMenu.setPadding(AppUtils.dpToPixels(16), AppUtils.dpToPixels(16), AppUtils.dpToPixels(16), 0);

        TextView txtRsTitle = (TextView) findViewById(R.id.txt_rs_title);
        TextView txtRsSubTitle = (TextView) findViewById(R.id.txt_rs_sub_title);
        ImageView imageHeader = findViewById(R.id.image_header);

        // The header title, subtitle and image come from the locally stored room service with key
        // "in-room-dining". If that record is absent, the layout's own content stays.
        RoomService roomService = RoomServiceEntityManager.getInstance(this).getRoomServiceByKey("in-room-dining");
        if (roomService != null) {
            txtRsTitle.setText(roomService.getName());
            txtRsSubTitle.setText(roomService.getDescription());
            AppUtils.loadImage(roomService.getBackground_image(),imageHeader);
        }

        mRecyclerViewAdapter = new IrdRendererRecyclerViewAdapter();
        // Both adapters nest the item renderer inside the category card renderer, and item taps go
        // to Listener and then checkCurrentCart. Separate adapters let search results change
        // without touching the main list.
        mRecyclerViewAdapter.registerRenderer(new RsInRoomDiningRendererV2(RsInRoomDiningModelV2.TYPE_CARD, this).registerRenderer(new ItemRsInRoomDiningRendererV2(ItemRsInRoomDiningModelV2.TYPE_CARD, this, new RsInRoomDiningActivityV2.Listener())));
        mRecyclerViewAdapterSearch = new IrdRendererRecyclerViewAdapter();
        mRecyclerViewAdapterSearch.registerRenderer(new RsInRoomDiningRendererV2(RsInRoomDiningModelV2.TYPE_CARD, this).registerRenderer(new ItemRsInRoomDiningRendererV2(ItemRsInRoomDiningModelV2.TYPE_CARD, this, new RsInRoomDiningActivityV2.Listener())));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Both cases return MAX_SPAN_COUNT, so every row, whatever its view type, spans
                // the full width.
                switch (mRecyclerViewAdapter.getItemViewType(i)) {
                    case ItemRsInRoomDiningModelV2.TYPE_CARD:
                        return MAX_SPAN_COUNT;
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mLayoutManagerSearch = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManagerSearch.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                switch (mRecyclerViewAdapterSearch.getItemViewType(i)) {
                    case ItemRsInRoomDiningModelV2.TYPE_CARD:
                        return MAX_SPAN_COUNT;
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setFocusable(false);
        // Fixed size plus a 20-view cache keeps already bound category cards around while
        // scrolling.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerViewSearch = (RecyclerView) findViewById(R.id.recycler_view_search);
        mRecyclerViewSearch.setFocusable(false);
        mRecyclerViewSearch.setHasFixedSize(true);
        mRecyclerViewSearch.setItemViewCacheSize(20);
        mRecyclerViewSearch.setDrawingCacheEnabled(true);
        mRecyclerViewSearch.setAdapter(mRecyclerViewAdapterSearch);
        mRecyclerViewSearch.setLayoutManager(mLayoutManagerSearch);

        // This listener is never removed, so txtCancelWidth is re-read on every layout pass of the
        // tree. Before the first layout the width is 0.
        txtCancel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                txtCancel.measure(0, 0);
                txtCancelWidth = txtCancel.getMeasuredWidth();
                txtCancelWidth = txtCancel.getWidth();
            }
        });

        // The display width is halved. For example, 1080 px gives 540.
        xDisplay = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2;
        spinnerMenu.setBackground(getShapeBackground());

        icMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until the chosen animation ends and re-enables it, so
                // repeated taps cannot start overlapping animations.
                icMenuButton.setEnabled(false);
                if (isClose) {
                    animateDown();
                } else {
                    animateUp();
                }
            }
        });

        bgSelectedBreakfast = findViewById(R.id.bg_selected_breakfast);
        bgSelectedLunch = findViewById(R.id.bg_selected_lunch);
        bgSelected24hours = findViewById(R.id.bg_selected_24hours);

        layoutCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkout tracking call runs only when a location was found. gotoCart runs in
                // either case.
                if (location != null) {
                    MatomoHelper.init(RsInRoomDiningActivityV2.this).mainExploreRsIrdCheckoutPage(location.getName());
                }
                gotoCart();
            }
        });

        spinnerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the sheet locks app bar dragging and the search field right away, before
                // the sheet's state callback fires.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                scrollAppbar(false);
                searchView.setEnabled(false);
            }
        });

        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus and click can both arrive for one tap. The isSearchMode guard makes sure
                // searchMode runs only once.
                if (b && !isSearchMode) {
                    searchMode();
                }
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSearchMode) {
                    searchMode();
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves search mode when it is active. Otherwise it closes the screen.
                if (isSearchMode) {
                    normalMode();
                } else {
                    finish();
                }
            }
        });

        searchView.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each text change re-runs the local search with the full current text on the main
                // thread. This includes the clear done in normalMode.
                getItemsSearch(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Each filter card toggles its own key in flags and then re-runs the search with the
        // current text.
        cardVege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleVege();
            }
        });

        cardFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorites();
            }
        });

        cardChef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleChef();
            }
        });

        cardSpicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSpicy();
            }
        });

        cardGluten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleGluten();
            }
        });

        cardPork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePork();
            }
        });

        cardNuts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleNuts();
            }
        });

    }

    /**
     * Sets the breakfast time label and spinner text, and shows only the breakfast highlight. The
     * next two methods do the same for their own period.
     */
    private void setTimeBreakfast(){
        txtTime.setText(getResources().getString(R.string.ird_landing_time_breakfast));
        spinnerMenu.setText(getResources().getString(R.string.popup_menu_ird_breakfast));
        bgSelectedBreakfast.setVisibility(View.VISIBLE);
        bgSelected24hours.setVisibility(View.GONE);
        bgSelectedLunch.setVisibility(View.GONE);
    }

    /**
     * Lunch and dinner version of the label, spinner text and highlight update.
     */
    private void setTimeLunch(){
        txtTime.setText(getResources().getString(R.string.ird_landing_time_lunchanddinner));
        spinnerMenu.setText(getResources().getString(R.string.popup_menu_ird_lunchanddinner));
        bgSelectedBreakfast.setVisibility(View.GONE);
        bgSelected24hours.setVisibility(View.GONE);
        bgSelectedLunch.setVisibility(View.VISIBLE);
    }

    /**
     * 24-hour version of the label, spinner text and highlight update.
     */
    private void setTime24hours(){
        txtTime.setText(getResources().getString(R.string.ird_landing_time_24hours));
        spinnerMenu.setText(getResources().getString(R.string.popup_menu_ird_24hours));
        bgSelectedBreakfast.setVisibility(View.GONE);
        bgSelected24hours.setVisibility(View.VISIBLE);
        bgSelectedLunch.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the detail or cart screen may change cart quantities, so the current
        // period and the search results are rebuilt. updateCurrentItem does nothing until
        // currentType is set.
        updateCurrentItem();
        getItemsSearch(searchView.getText());

        ArrayList<CartInRoomDiningMenuV2> cartInRoomDiningMenuv2 = rsItemPresenter.getCartIrdV2();

        // With an empty cart the button is hidden and the list padding removed. Otherwise the
        // totals are refreshed and 88 dp of bottom padding keeps the last card clear of the
        // button.
        if (cartInRoomDiningMenuv2.isEmpty()) {
            layoutCartButton.setVisibility(View.GONE);
            mRecyclerView.setPadding(0, 0, 0, 0);
            dialogMenu.setPadding(AppUtils.dpToPixels(16), AppUtils.dpToPixels(16), AppUtils.dpToPixels(16), 0);
        } else {
            updateItemsButtonCart(cartInRoomDiningMenuv2);
            layoutCartButton.setVisibility(View.VISIBLE);
            mRecyclerView.setPadding(0, 0, 0, AppUtils.dpToPixels(88));
            dialogMenu.setPadding(AppUtils.dpToPixels(16), AppUtils.dpToPixels(16), AppUtils.dpToPixels(16), 0);
        }
    }

    /**
     * Sums quantity and quantity times unit price (the discounted price when above 0, as in the
     * cart) over all cart rows. For example, 2 × 50000 plus 1 × 30000 gives a count of 3 and a
     * total of 130000.
     */
    private void updateItemsButtonCart(ArrayList<CartInRoomDiningMenuV2> cartItems) {
        int totalCount = 0;
        int totalPrice = 0;

        for (CartInRoomDiningMenuV2 cartEntity : cartItems) {
            int localQty = cartEntity.getQuantity();
            // A null or non-positive discount falls back to the full price, so a discount of 0
            // never turns a line into a free item.
            int cartPrice = cartEntity.getDiscountPrice() != null && cartEntity.getDiscountPrice() > 0 ? cartEntity.getDiscountPrice() : cartEntity.getPrice();
            totalCount = totalCount + localQty;
            totalPrice = totalPrice + (localQty * cartPrice);
        }

        txtCounter.setText(String.valueOf(totalCount));
        txtCartTotal.setText(getResources().getString(R.string.price_format, AppUtils.maskingPrice(totalPrice)));
    }

    /**
     * Decides whether an item tap opens its details directly or first asks to clear a cart from
     * another period.
     */
    private void checkCurrentCart(ItemRsInRoomDiningModelV2 model) {

        ArrayList<CartInRoomDiningMenuV2> cartInRoomDiningMenuv2 = rsItemPresenter.getCartIrdV2();

        if (!cartInRoomDiningMenuv2.isEmpty()) {
            TypeTime typeTime = null;
            // Each row with a recognised period overwrites typeTime, so the last such row wins.
            // Rows of any other period leave it unchanged, so a cart holding only 24-hour rows
            // keeps it null.
            for (CartInRoomDiningMenuV2 cartInRoomDiningMenuV2 : cartInRoomDiningMenuv2) {
                if (Constants.TYPE_INROOM_DINING_LUNCH_DINNER.equalsIgnoreCase(cartInRoomDiningMenuV2.getType_time())) {
                    typeTime = TypeTime.LUNCH;
                } else if (Constants.TYPE_INROOM_DINING_BREAKFAST.equalsIgnoreCase(cartInRoomDiningMenuV2.getType_time())) {
                    typeTime = TypeTime.BREAKFAST;
                }
            }

            if(typeTime!=null){
                // A 24-hour listing (OTHER) never conflicts. For example, a breakfast cart while
                // lunch is listed shows the alert, while the same cart with 24 hours listed opens
                // the detail. A null currentTypeTime with a breakfast cart also shows the alert.
                if(typeTime!=currentTypeTime && currentTypeTime!=TypeTime.OTHER){
                    showAlertDeleteCart(model);
                } else {
                    gotoDetail(model);
                }
            } else {
                gotoDetail(model);
            }
        } else {
            gotoDetail(model);
        }

    }

    /**
     * Confirm clears the whole cart and then opens the detail. Cancel only dismisses, so the cart
     * stays and no navigation happens.
     */
    private void showAlertDeleteCart(ItemRsInRoomDiningModelV2 model) {
        CalroliaAlertDialog builderDeleteCartItems = AppUtils.createAlertDialog(this, "Change Menu?", "Please be informed the we clear your current cart first before adding the new one.");

        builderDeleteCartItems.setButtonPositive("Confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDeleteCartItems.dismissDialog();
                IrdV2MenuEntityManager.getInstance(RsInRoomDiningActivityV2.this).clearCart();
                gotoDetail(model);
            }
        });

        builderDeleteCartItems.setButtonNegative("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDeleteCartItems.dismissDialog();
            }
        });
    }

    private void gotoDetail(ItemRsInRoomDiningModelV2 model) {
        Intent intent = new Intent(RsInRoomDiningActivityV2.this, IrdDetailActivity.class);
        // The detail screen gets the item id and type, plus the property and room it must pass on
        // to the cart.
        intent.putExtra(Constants.ID_KEY, model.getItemId());
        intent.putExtra(Constants.TYPE_KEY, model.getItemType());
        intent.putExtra(Constants.PROPERTY_ID_KEY, propertyId);
        intent.putExtra(Constants.ROOM_NUMBER_KEY, roomNumber);
        startActivity(intent);
    }

    /**
     * Turns app bar scrolling on or off. Nested scrolling of both lists is switched, and a drag
     * callback answering with the given flag is installed.
     */
    private void scrollAppbar(boolean isScrollable){

        mRecyclerView.setNestedScrollingEnabled(isScrollable);
        mRecyclerViewSearch.setNestedScrollingEnabled(isScrollable);
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

        // The cast expects an AppBarLayout.Behavior already attached to the app bar's layout
        // params. Each call installs a new callback that captures this call's flag.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return isScrollable;
            }
        });
        layoutParams.setBehavior(behavior);

    }

    /**
     * Enters search: the toolbar grows to 168 dp to fit the field and the filter row, app bar
     * scrolling is locked, and the bar collapses. The search field then shrinks to reveal the
     * cancel label while the overlay fades in over 300 ms.
     */
    private void searchMode() {
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.height = AppUtils.dpToPixels(168);
        toolbar.setLayoutParams(params);

        layoutFilter.setVisibility(View.VISIBLE);
        scrollAppbar(false);
        // The flag is set before the animations start, so focus or click events arriving meanwhile
        // do not re-enter.
        isSearchMode = true;

        // If the bar is already collapsed, setting it without animation avoids a visible jump.
        // Otherwise it animates closed.
        if (isCollapsed) {
            appBarLayout.setExpanded(false, false);
        } else {
            appBarLayout.setExpanded(false, true);
        }

        final RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) searchView.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofInt(0, txtCancelWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value becomes the field's right margin. requestLayout applies each
                // step; without it the margin change would not show until the next layout.
                layoutParam.rightMargin = (Integer) animation.getAnimatedValue();
                searchView.requestLayout();
            }
        });
        animator.setDuration(300);
        animator.start();

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The overlay is made visible at the start, so the fade-in is actually drawn.
                parentSearchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        parentSearchView.startAnimation(animation);

    }

    /**
     * Leaves search, mirroring searchMode with a 116 dp toolbar. Clearing the text triggers the
     * text watcher, which re-queries with an empty key. The filter selections in flags are kept
     * for the next search.
     */
    private void normalMode() {
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.height = AppUtils.dpToPixels(116);
        toolbar.setLayoutParams(params);

        layoutFilter.setVisibility(View.GONE);
        scrollAppbar(true);
        isSearchMode = false;
        searchView.clearFocus();
        // This triggers onTextChanged, so getItemsSearch runs once more with an empty string.
        searchView.setText("");

        appBarLayout.setExpanded(false, false);
        AppUtils.hideKeyboard(this);

        final RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) searchView.getLayoutParams();

        // The margin shrinks from the cancel width back to 0, so the search field covers the label
        // again.
        ValueAnimator animator = ValueAnimator.ofInt(txtCancelWidth, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParam.rightMargin = (Integer) animation.getAnimatedValue();
                searchView.requestLayout();
            }
        });
        animator.setDuration(300);
        animator.start();

        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is hidden only when the fade ends; hiding it earlier would cut the
                // fade short.
                parentSearchView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        parentSearchView.startAnimation(animation);

    }

    /**
     * Slides the menu button right by xDisplay minus 45 dp, turns it 180 degrees and scales it to
     * 0.75 over 400 ms, then shows the dialog. For example, with xDisplay 540 and a density of 3,
     * the button moves 540 − 135 = 405 px.
     */
    private void animateUp() {
        int heightMenu = AppUtils.dpToPixels(45);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translateX = ObjectAnimator.ofFloat(icMenuButton, "translationX", 0f, xDisplay - heightMenu);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(icMenuButton, "rotation", 0f, 180f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icMenuButton, "scaleX", 0.75f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icMenuButton, "scaleY", 0.75f);

        set.playTogether(translateX, rotation, scaleX, scaleY);
        set.setDuration(400);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The dialog is shown and isClose set only after the motion ends, and the button
                // is re-enabled here.
                dialogMenu.showDialog();
                isClose = true;
                icMenuButton.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Reverses animateUp, moving the button back to 0 at full scale and zero rotation. It does not
     * dismiss the dialog itself.
     */
    private void animateDown() {
        int heightMenu = AppUtils.dpToPixels(45);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translateX = ObjectAnimator.ofFloat(icMenuButton, "translationX", xDisplay - heightMenu, 0f);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(icMenuButton, "rotation", 180f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icMenuButton, "scaleX", 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icMenuButton, "scaleY", 1f);

        set.playTogether(translateX, rotation, scaleX, scaleY);
        set.setDuration(400);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                // isClose is cleared as soon as the reverse animation starts. The button stays
                // disabled until onAnimationEnd.
                isClose = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                icMenuButton.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        // The first callback after start sees the flag false, so any ratio below 1 hides the
        // header and switches to the white back icon. Full collapse then shows the header with the
        // black icon.
        if (percentage == 1f && isHideToolbarView) {
            isCollapsed = true;

            toolbarHeaderView.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;

            // The icon change is posted to the app bar's queue, so it runs after the current
            // offset dispatch has finished.
            appBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
                }
            });

        } else if (percentage < 1f && !isHideToolbarView) {
            isCollapsed = false;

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

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showFetchingDataView() {
        dialogFetch = new Dialog(this, R.style.full_screen_dialog);
        dialogFetch.setContentView(R.layout.fullscreen_progress_dialog);

        TextView textDesc = (TextView) dialogFetch.findViewById(R.id.text_desc);
        textDesc.setVisibility(View.GONE);
        dialogFetch.setCancelable(false);
        dialogFetch.show();
    }

    @Override
    public void hideFetchingDataView() {
        // Does nothing if showFetchingDataView was never called.
        if (dialogFetch != null) {
            dialogFetch.dismiss();
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showRequestError(String errorCode, String message) {

    }

    @Override
    public void onGeneralError(String errorCode, String msgError) {
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {

            case "900001":
                AppUtils.createNoConnectionErrorDialog(this);
                break;

            case "900000":
                AppUtils.createGeneralErrorDialog(this);
                break;


        }
    }

    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse response) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse body) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {

    }

    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {

    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {

    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse response) {

    }

    @Override
    public void loadData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateItems();
            }
        });
    }

    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        // The cast means any presenter other than RsItemPresenter throws a ClassCastException.
        rsItemPresenter = (RsItemPresenter) presenter;
    }

    /**
     * Replaces the main list on the main thread. The recycled view pool is emptied first, so
     * holders bound to the previous list are not reused for the new one.
     */
    private void updateItems(ArrayList<BaseItemModel> newList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getRecycledViewPool().clear();

                mRecyclerViewAdapter.setItems(newList);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the search list on the main thread with a full refresh.
     */
    private void updateItemsSearch(ArrayList<BaseItemModel> newList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapterSearch.setItems(newList);
                mRecyclerViewAdapterSearch.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the main list for the period in currentType, whose match ignores case, and
     * re-applies its label. A non-null key matching none of the three periods pushes an empty
     * list.
     */
    private void updateCurrentItem(){
        if (currentType != null) {
            ArrayList<BaseItemModel> newList = new ArrayList<>();
            if (currentType.equalsIgnoreCase(Constants.TYPE_INROOM_DINING_BREAKFAST)) {
                currentTypeTime = TypeTime.BREAKFAST;
                // currentType is rewritten to the constant's exact spelling after the
                // case-insensitive match.
                currentType = Constants.TYPE_INROOM_DINING_BREAKFAST;
                newList = getItems(Constants.TYPE_INROOM_DINING_BREAKFAST);
                setTimeBreakfast();
            } else if (currentType.equalsIgnoreCase(Constants.TYPE_INROOM_DINING_LUNCH_DINNER)) {
                currentTypeTime = TypeTime.LUNCH;
                currentType = Constants.TYPE_INROOM_DINING_LUNCH_DINNER;
                newList = getItems(Constants.TYPE_INROOM_DINING_LUNCH_DINNER);
                setTimeLunch();
            } else if (currentType.equalsIgnoreCase(Constants.TYPE_INROOM_DINING_24_HOURS)) {
                currentTypeTime = TypeTime.OTHER;
                currentType = Constants.TYPE_INROOM_DINING_24_HOURS;
                newList = getItems(Constants.TYPE_INROOM_DINING_24_HOURS);
                setTime24hours();
            }

            updateItems(newList);
        }
    }

    /**
     * Builds the period tabs and picks the period to show from the clock. Each getItems call
     * rebuilds itemsAnchor and the dialog, so they end up holding the last list built.
     */
    private void updateItems() {

        ConstraintLayout layoutBreakfast = layoutParent.findViewById(R.id.layout_breakfast);
        // The list here only decides whether the tab is hidden. Tapping the tab rebuilds its list,
        // which also reloads the anchor dialog with that period's categories.
        ArrayList<BaseItemModel> listBreakfast = getItems(Constants.TYPE_INROOM_DINING_BREAKFAST);
        if (listBreakfast.isEmpty() && layoutBreakfast != null) {
            layoutBreakfast.setVisibility(View.GONE);
        }

        // Tapping a period tab sets the period, rebuilds the list, hides the sheet and unlocks app
        // bar scrolling and search. Without the unlock, the state set while the sheet was open
        // would remain.
        layoutBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTypeTime = TypeTime.BREAKFAST;
                currentType = Constants.TYPE_INROOM_DINING_BREAKFAST;
                updateItems(getItems(Constants.TYPE_INROOM_DINING_BREAKFAST));
                setTimeBreakfast();
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                scrollAppbar(true);
                searchView.setEnabled(true);
            }
        });

        ConstraintLayout layoutLunch = layoutParent.findViewById(R.id.layout_lunch);
        ArrayList<BaseItemModel> listLunch = getItems(Constants.TYPE_INROOM_DINING_LUNCH_DINNER);
        if (listLunch.isEmpty() && layoutLunch != null) {
            layoutLunch.setVisibility(View.GONE);
        }

        // Same handling as the breakfast tab, for lunch and dinner.
        layoutLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTypeTime = TypeTime.LUNCH;
                currentType = Constants.TYPE_INROOM_DINING_LUNCH_DINNER;
                updateItems(getItems(Constants.TYPE_INROOM_DINING_LUNCH_DINNER));
                setTimeLunch();
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                scrollAppbar(true);
                searchView.setEnabled(true);
            }
        });

        ConstraintLayout layout24hours = layoutParent.findViewById(R.id.layout_24hours);
        ArrayList<BaseItemModel> list24hours = getItems(Constants.TYPE_INROOM_DINING_24_HOURS);
        if (list24hours.isEmpty() && layout24hours != null) {
            layout24hours.setVisibility(View.GONE);
        }

        // Same handling, for the 24-hour period. OTHER lets this period coexist with any cart.
        layout24hours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTypeTime = TypeTime.OTHER;
                currentType = Constants.TYPE_INROOM_DINING_24_HOURS;
                updateItems(getItems(Constants.TYPE_INROOM_DINING_24_HOURS));
                setTime24hours();
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                scrollAppbar(true);
                searchView.setEnabled(true);
            }
        });

        ArrayList<BaseItemModel> newList = new ArrayList<>();

        // Windows are tested in order: breakfast first, then lunch and dinner, then 24 hours. An
        // empty lunch or 24-hour list falls back to breakfast, but the breakfast window takes its
        // list even when it is empty. If no window matches, the list stays empty and currentType
        // is unchanged.
        if (checkTime(Constants.TYPE_INROOM_DINING_BREAKFAST_TIME)) {
            newList = getItems(Constants.TYPE_INROOM_DINING_BREAKFAST);
            currentTypeTime = TypeTime.BREAKFAST;
            currentType = Constants.TYPE_INROOM_DINING_BREAKFAST;
            setTimeBreakfast();
        } else if (checkTime(Constants.TYPE_INROOM_DINING_LUNCH_DINNER_TIME)) {
            newList = getItems(Constants.TYPE_INROOM_DINING_LUNCH_DINNER);
            if(!newList.isEmpty()){
                currentTypeTime = TypeTime.LUNCH;
                currentType = Constants.TYPE_INROOM_DINING_LUNCH_DINNER;
                setTimeLunch();
            } else {
                newList = getItems(Constants.TYPE_INROOM_DINING_BREAKFAST);
                currentTypeTime = TypeTime.BREAKFAST;
                currentType = Constants.TYPE_INROOM_DINING_BREAKFAST;
                setTimeBreakfast();
            }
        } else if (checkTime(Constants.TYPE_INROOM_DINING_24_HOURS_TIME)) {
            newList = getItems(Constants.TYPE_INROOM_DINING_24_HOURS);
            if(!newList.isEmpty()){
                currentTypeTime = TypeTime.OTHER;
                currentType = Constants.TYPE_INROOM_DINING_24_HOURS;
                setTime24hours();
            } else {
                newList = getItems(Constants.TYPE_INROOM_DINING_BREAKFAST);
                currentTypeTime = TypeTime.BREAKFAST;
                currentType = Constants.TYPE_INROOM_DINING_BREAKFAST;
                setTimeBreakfast();
            }
        }

        // When no window matched, the last getItems call above was the 24-hour tab check, so the
        // dialog holds 24-hour categories.
        updateItems(newList);

    }

    /**
     * Builds one category card per stored category that has dishes for the given period and
     * property, in category order. Empty categories are skipped. It also clears and refills
     * itemsAnchor and the dialog.
     */
    private ArrayList<BaseItemModel> getItems(String type) {

        ArrayList<BaseItemModel> renderables = new ArrayList<>();
        ArrayList<Categories> categories = rsItemPresenter.getCategoriesByEndpoint("/api/reservation/inroom-dining-menu-v2");
        itemsAnchor.clear();

        for (int i = 0; i < categories.size(); i++) {
            Categories category = categories.get(i);
            String categoryValue = category.getCategories_value();
            ArrayList<InRoomDiningMenuV2> menuList = rsItemPresenter.getIrdV2MenuByCategoryAndType(categoryValue,type,propertyId);

            if (menuList != null && !menuList.isEmpty()) {
                ArrayList<BaseItemModel> itemRenderables = new ArrayList<>();
                String descriptionMenu = menuList.get(0).getCategory_short_description();
                // Each anchor row takes the category value, the first dish's short description and
                // the dish count. Its index therefore matches the card's position in the returned
                // list.
                itemsAnchor.add(new DialogAnchorModel(47, categoryValue, descriptionMenu, menuList.size()));
                String description = null;
                for (InRoomDiningMenuV2 menu : menuList) {

                    String[] flags = null;
                    // The flag string has its brackets removed and is split on "#". For example,
                    // "[vege#spicy]" becomes {"vege", "spicy"}. A null flag leaves the array null.
                    if(menu.getFlag()!=null){
                        String flag = menu.getFlag().replace("[","");
                        flag = flag.replace("]","");
                        flags = flag.split("#");
                    }

                    // The last dish's category description is the one used for the card header.
                    description = menu.getCategory_description();

                    int amount = 0;
                    // Quantities are summed over every cart row for this dish id. For example,
                    // rows of 1 and 2 show 3.
                    ArrayList<CartInRoomDiningMenuV2> cartInRoomDiningMenuv2 = IrdV2MenuEntityManager.getInstance(this).getCartMenusById(menu.getId());
                    for (CartInRoomDiningMenuV2 cartDataInRoomDiningMenuv2: cartInRoomDiningMenuv2){
                        amount = amount + cartDataInRoomDiningMenuv2.getQuantity();
                    }

                    // intValue drops any fractional part of the prices. For example, 45000.5
                    // becomes 45000.
                    ItemRsInRoomDiningModelV2 itemModel = new ItemRsInRoomDiningModelV2(
                            46,
                            menu.getId(),
                            menu.getName(),
                            menu.getType(),
                            menu.getPrice().intValue(),
                            menu.getDiscounted_price().intValue(),
                            menu.getDescription(),
                            null,
                            0,
                            menu.getThumbnail_url(),
                            menu.getProperty_location_id(),
                            amount,
                            flags);

                    itemRenderables.add(itemModel);
                }

                // Called once per non-empty category, so the final call leaves the dialog with
                // every anchor row built in this pass.
                dialogMenu.setItems(itemsAnchor);

                RsInRoomDiningModelV2 foodModel = new RsInRoomDiningModelV2(
                        RsInRoomDiningModelV2.TYPE_CARD,
                        categoryValue,
                        description,
                        RsInRoomDiningModelV2.TYPE_CARD,
                        itemRenderables);

                renderables.add(foodModel);
            }
        }

        return renderables;
    }

    /**
     * Same card building as getItems, but the dishes come from a local search by text, category,
     * current period, property and selected filter keys. The result goes to the search list only,
     * leaving itemsAnchor and the dialog untouched.
     */
    private void getItemsSearch(String key) {

        ArrayList<BaseItemModel> renderables = new ArrayList<>();
        ArrayList<Categories> categories = rsItemPresenter.getCategoriesByEndpoint("/api/reservation/inroom-dining-menu-v2");

        for (int i = 0; i < categories.size(); i++) {
            Categories category = categories.get(i);
            String categoryValue = category.getCategories_value();

            // currentType may be null before a period is chosen and is passed through as-is. The
            // field flags is passed here, before the loop's local array of the same name shadows
            // it.
            ArrayList<InRoomDiningMenuV2> menuList = IrdV2MenuEntityManager.getInstance(this).getMenuWithSearch(key,categoryValue,currentType,propertyId,flags);

            if (menuList != null && !menuList.isEmpty()) {
                ArrayList<BaseItemModel> itemRenderables = new ArrayList<>();

                String description = null;
                for (InRoomDiningMenuV2 menu : menuList) {

                    String[] flags = null;
                    if(menu.getFlag()!=null){
                        String flag = menu.getFlag().replace("[","");
                        flag = flag.replace("]","");
                        flags = flag.split("#");
                    }

                    description = menu.getCategory_description();

                    int amount = 0;
                    ArrayList<CartInRoomDiningMenuV2> cartInRoomDiningMenuv2 = IrdV2MenuEntityManager.getInstance(this).getCartMenusById(menu.getId());
                    for (CartInRoomDiningMenuV2 cartDataInRoomDiningMenuv2: cartInRoomDiningMenuv2){
                        amount = amount + cartDataInRoomDiningMenuv2.getQuantity();
                    }

                    ItemRsInRoomDiningModelV2 itemModel = new ItemRsInRoomDiningModelV2(
                            46,
                            menu.getId(),
                            menu.getName(),
                            menu.getType(),
                            menu.getPrice().intValue(),
                            menu.getDiscounted_price().intValue(),
                            menu.getDescription(),
                            null,
                            0,
                            menu.getThumbnail_url(),
                            menu.getProperty_location_id(),
                            amount,
                            flags);

                    itemRenderables.add(itemModel);
                }

                RsInRoomDiningModelV2 foodModel = new RsInRoomDiningModelV2(
                        RsInRoomDiningModelV2.TYPE_CARD,
                        categoryValue,
                        description,
                        RsInRoomDiningModelV2.TYPE_CARD,
                        itemRenderables);

                renderables.add(foodModel);
            }
        }

        updateItemsSearch(renderables);

    }

    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams irdUpsellMenuParams) {

    }

    /**
     * Item taps from both the main and the search list go through the cart period check before
     * navigation.
     */
    private class Listener implements ItemRsInRoomDiningRendererV2.Listener {
        @Override
        public void onItemClicked(ItemRsInRoomDiningModelV2 model) {
            checkCurrentCart(model);
        }
    }

    /**
     * Handles taps in the category dialog. The tapped position is used directly as the adapter
     * position, since both come from the same non-empty categories in the same order.
     */
    private class ListenerAnchor implements DialogAnchor.DialogListener {
        @Override
        public void onItemClicked(int position, boolean isClose) {

            //show - hide
            if (isClose) {
                // A close signal only returns the button. A category tap also collapses the app
                // bar instantly and scrolls to that category.
                animateDown();
            } else {
                animateDown();
                appBarLayout.setExpanded(false, false);
                // The first visible position plus one is compared with the last category index.
                // For example, with 6 categories and position 0 on top, 1 ≠ 5, so the list first
                // jumps to 5 and scrolls there. Once scrolling goes idle it smooth-scrolls to the
                // tapped position. With position 4 on top, 5 = 5 and it scrolls straight to the
                // target.
                int lastVisible = (mLayoutManager.findFirstVisibleItemPosition()) + 1;
                if (lastVisible != (itemsAnchor.size() - 1)) {
                    RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                // The follow-up scroll is posted rather than run inside the scroll
                                // callback. The listener then removes itself, so it acts on the
                                // first idle only.
                                final Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRecyclerView.smoothScrollToPosition(position);
                                    }
                                });
                                mRecyclerView.removeOnScrollListener(this);
                            }
                        }
                    };

                    mRecyclerView.removeOnScrollListener(listener);
                    mRecyclerView.addOnScrollListener(listener);

                    mRecyclerView.scrollToPosition(itemsAnchor.size() - 1);
                    mRecyclerView.smoothScrollToPosition(itemsAnchor.size() - 1);
                } else {
                    mRecyclerView.smoothScrollToPosition(position);
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like back. The super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            if (isSearchMode) {
                normalMode();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (isSearchMode) {
            normalMode();
        } else {
            finish();
        }
    }

    /**
     * Flips the vege card between its white and selected styles and adds or removes "vege" in
     * flags. It then re-runs the search with the current text. The other six toggles do the same
     * with their own key.
     */
    private void toggleVege() {
        if (isSelectedVege) {
            cardVege.setCardBackgroundColor(getResources().getColor(R.color.white));
            txtVege.setTextColor(getResources().getColor(R.color.calrolia_text_light));
            icVege.setImageResource(R.drawable.ic_food_vege);
            isSelectedVege = false;
            flags.remove("vege");
        } else {
            cardVege.setCardBackgroundColor(getResources().getColor(R.color.card_dining_filter_vege));
            txtVege.setTextColor(getResources().getColor(R.color.white));
            icVege.setImageResource(R.drawable.ic_food_vege_invert);
            isSelectedVege = true;
            flags.add("vege");
        }
        getItemsSearch(searchView.getText());
    }

    /**
     * Gluten filter toggle, using key "gluten".
     */
    private void toggleGluten() {
        if (isSelectedGluten) {
            cardGluten.setCardBackgroundColor(getResources().getColor(R.color.white));
            txtGluten.setTextColor(getResources().getColor(R.color.calrolia_text_light));
            icGluten.setImageResource(R.drawable.ic_food_gluten);
            isSelectedGluten = false;
            flags.remove("gluten");
        } else {
            cardGluten.setCardBackgroundColor(getResources().getColor(R.color.card_dining_filter_gluten));
            txtGluten.setTextColor(getResources().getColor(R.color.white));
            icGluten.setImageResource(R.drawable.ic_food_gluten_invert);
            isSelectedGluten = true;
            flags.add("gluten");
        }
        getItemsSearch(searchView.getText());
    }

    /**
     * Nuts filter toggle, using key "nuts".
     */
    private void toggleNuts() {
        if (isSelectedNuts) {
            cardNuts.setCardBackgroundColor(getResources().getColor(R.color.white));
            txtNuts.setTextColor(getResources().getColor(R.color.calrolia_text_light));
            icNuts.setImageResource(R.drawable.ic_food_nuts);
            isSelectedNuts = false;
            flags.remove("nuts");
        } else {
            cardNuts.setCardBackgroundColor(getResources().getColor(R.color.card_dining_filter_nuts));
            txtNuts.setTextColor(getResources().getColor(R.color.white));
            icNuts.setImageResource(R.drawable.ic_food_nuts_invert);
            isSelectedNuts = true;
            flags.add("nuts");
        }
        getItemsSearch(searchView.getText());
    }

    /**
     * Spicy filter toggle, using key "spicy".
     */
    private void toggleSpicy() {
        if (isSelectedSpicy) {
            cardSpicy.setCardBackgroundColor(getResources().getColor(R.color.white));
            txtSpicy.setTextColor(getResources().getColor(R.color.calrolia_text_light));
            icSpicy.setImageResource(R.drawable.ic_food_spicy);
            isSelectedSpicy = false;
            flags.remove("spicy");
        } else {
            cardSpicy.setCardBackgroundColor(getResources().getColor(R.color.card_dining_filter_spicy));
            txtSpicy.setTextColor(getResources().getColor(R.color.white));
            icSpicy.setImageResource(R.drawable.ic_food_spicy_invert);
            isSelectedSpicy = true;
            flags.add("spicy");
        }
        getItemsSearch(searchView.getText());
    }

    /**
     * Chef filter toggle, using key "chef".
     */
    private void toggleChef() {
        if (isSelectedChef) {
            cardChef.setCardBackgroundColor(getResources().getColor(R.color.white));
            txtChef.setTextColor(getResources().getColor(R.color.calrolia_text_light));
            icChef.setImageResource(R.drawable.ic_food_chef);
            isSelectedChef = false;
            flags.remove("chef");
        } else {
            cardChef.setCardBackgroundColor(getResources().getColor(R.color.card_dining_filter_chef));
            txtChef.setTextColor(getResources().getColor(R.color.white));
            icChef.setImageResource(R.drawable.ic_food_chef_invert);
            isSelectedChef = true;
            flags.add("chef");
        }
        getItemsSearch(searchView.getText());
    }

    /**
     * Pork filter toggle, using key "pork".
     */
    private void togglePork() {
        if (isSelectedPork) {
            cardPork.setCardBackgroundColor(getResources().getColor(R.color.white));
            txtPork.setTextColor(getResources().getColor(R.color.calrolia_text_light));
            icPork.setImageResource(R.drawable.ic_food_pork);
            isSelectedPork = false;
            flags.remove("pork");
        } else {
            cardPork.setCardBackgroundColor(getResources().getColor(R.color.card_dining_filter_pork));
            txtPork.setTextColor(getResources().getColor(R.color.white));
            icPork.setImageResource(R.drawable.ic_food_pork_invert);
            isSelectedPork = true;
            flags.add("pork");
        }

        getItemsSearch(searchView.getText());
    }

    /**
     * Favorites filter toggle. Note that its key is the singular "favorite".
     */
    private void toggleFavorites() {
        if (isSelectedFavorite) {
            cardFavorites.setCardBackgroundColor(getResources().getColor(R.color.white));
            txtFavorites.setTextColor(getResources().getColor(R.color.calrolia_text_light));
            icFavorites.setImageResource(R.drawable.ic_food_favorite);
            isSelectedFavorite = false;
            flags.remove("favorite");
        } else {
            cardFavorites.setCardBackgroundColor(getResources().getColor(R.color.card_dining_filter_favorite));
            txtFavorites.setTextColor(getResources().getColor(R.color.white));
            icFavorites.setImageResource(R.drawable.ic_food_favorite_invert);
            isSelectedFavorite = true;
            flags.add("favorite");
        }

        getItemsSearch(searchView.getText());
    }

    /**
     * Each call returns a new rounded rectangle with 6 dp corners, a fill and a 1 dp outline, used
     * as the period spinner's background.
     */
    private Drawable getShapeBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(AppUtils.dpToPixels(6));
        shape.setColor(getResources().getColor(R.color.edittext_background));
        shape.setStroke(AppUtils.dpToPixels(1), getResources().getColor(R.color.edittext_secondary));
        return shape;
    }

    /**
     * Expects "HH:mm-HH:mm" and tests whether now lies strictly between both times placed on
     * today's date. Seconds and milliseconds come from the moment each calendar is built. For
     * example, "06:00-10:30" at 08:15 returns true. A window ending before it starts, such as
     * 22:00-02:00, never matches. Any parse failure returns false.
     */
    public boolean checkTime(String time) {
        try {
            String[] split = time.split("-");

            String[] startTime = split[0].split(":");
            String[] endTime = split[1].split(":");

            Calendar startingTime = Calendar.getInstance();
            startingTime.setTime(new Date());
            startingTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTime[0]));
            startingTime.set(Calendar.MINUTE, Integer.valueOf(startTime[1]));

            Calendar endingTime = Calendar.getInstance();
            endingTime.setTime(new Date());
            endingTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(endTime[0]));
            endingTime.set(Calendar.MINUTE, Integer.valueOf(endTime[1]));

            Calendar currentTime = Calendar.getInstance();
            currentTime.setTime(new Date());
            if (currentTime.after(startingTime) && currentTime.before(endingTime)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void gotoCart() {
        // The cart screen receives the same property and room values this screen was started with.
        Intent intent = new Intent(RsInRoomDiningActivityV2.this, IrdCartActivity.class);
        intent.putExtra(Constants.PROPERTY_ID_KEY, propertyId);
        intent.putExtra(Constants.ROOM_NUMBER_KEY, roomNumber);
        startActivity(intent);
    }

    /**
     * Period kinds for cart conflict checks. OTHER is the 24-hour period, which never triggers the
     * clear-cart prompt.
     */
    private enum TypeTime {
        LUNCH,
        BREAKFAST,
        OTHER
    }


}
