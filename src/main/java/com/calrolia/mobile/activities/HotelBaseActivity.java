/*
 * Shared base screen for hotel lists. It shows a grid of cards that each fill a whole row, a
 * search field with a sliding cancel label, and a collapsible chip bar, and it serves as the view
 * for the hotel presenter. onCreate sets the layout and builds the presenter. After that a caller
 * must invoke setTitle, which finds the toolbar and search field and only then runs getIDs to wire
 * the list, chips and listeners. currentMode is the shared state: searchMode, cancelMode and
 * normalMode switch it while animating the search field's right margin, and the back and home
 * handlers read it to choose between leaving search and finishing.
 */
package com.calrolia.mobile.activities;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateRenderer;
import com.calrolia.mobile.cards.hotelboatlife.HotelBoatLifeModel;
import com.calrolia.mobile.cards.hotelboatlife.HotelBoatLifeRenderer;
import com.calrolia.mobile.cards.hotelboattrips.HotelBoatTripsModel;
import com.calrolia.mobile.cards.hotelboattrips.HotelBoatTripsRenderer;
import com.calrolia.mobile.cards.hoteldining.HotelDiningModel;
import com.calrolia.mobile.cards.hoteldining.HotelDiningRenderer;
import com.calrolia.mobile.cards.hotelexperience.HotelExperienceModel;
import com.calrolia.mobile.cards.hotelexperience.HotelExperienceRenderer;
import com.calrolia.mobile.cards.hotelflorafauna.HotelFloraFaunaModel;
import com.calrolia.mobile.cards.hotelflorafauna.HotelFloraFaunaRenderer;
import com.calrolia.mobile.cards.hotelspa.HotelSpaModel;
import com.calrolia.mobile.cards.hotelspa.HotelSpaRenderer;
import com.calrolia.mobile.cards.hoteltheboat.HotelTheBoatModel;
import com.calrolia.mobile.cards.hoteltheboat.HotelTheBoatRenderer;
import com.calrolia.mobile.cards.vouchergiftlistusage.VoucherGiftListUsageModel;
import com.calrolia.mobile.cards.vouchergiftlistusage.VoucherGiftListUsageRenderer;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.views.CalroliaSearchEditText;
import com.calrolia.mobile.views.widget.Chip;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class HotelBaseActivity extends BaseActivity implements HotelContract.View {
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Column count of the grid; the span lookup returns this same value, so the grid behaves as a
     * single column.
     */
    public static final int MAX_SPAN_COUNT = 3;
    private GridLayoutManager mLayoutManager;
    private Toolbar toolbar;
    public CalroliaSearchEditText searchView;
    public HotelPresenter hotelPresenter;
    private RecyclerView mRecyclerView;
    private TextView mTitle;
    /**
     * SEARCH means the field is active and the cancel label is uncovered. CANCEL means search was
     * left with its text kept. NORMAL means the chip bar can scroll again.
     */
    public enum MODE {
        SEARCH,
        NORMAL,
        CANCEL
    }
    /**
     * Starts at NORMAL, so the first tap or focus on the search field always runs searchMode.
     */
    public MODE currentMode = MODE.NORMAL;
    private TextView txtCancel;
    /**
     * Stays 0 until the first global layout pass fills it in. Until then every margin animation
     * runs from 0 to 0 and the cancel label never slides into view.
     */
    private int txtCancelWidth;
    private AppBarLayout appBarChip;
    private LinearLayout layoutChip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_hotel);
        Window window = getWindow();
        // Clearing the translucent flag and, on API 21 and above, taking over the system bar
        // backgrounds lets the status bar show the solid status_bar_background color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_background));
        }
        // The repository is built from the local and server data-source singletons, and the
        // presenter gets this activity as its view. setPresenter can later replace it.
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(this), HotelServerDataSource.getINSTANCE(this)), this);
    }

    /**
     * Needs searchView to be set already, which is why it runs only at the end of setTitle.
     * Calling it before the layout is set would leave the found views null.
     */
    private void getIDs() {
        appBarChip = findViewById(R.id.appbar_chip);
        layoutChip = findViewById(R.id.layout_chip);
        txtCancel = findViewById(R.id.txt_cancel);

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // Each TYPE_CARD is the view type the renderer handles; a model's type must match one of
        // these, with EmptyStateModel.TYPE_CARD for the empty state.
        mRecyclerViewAdapter.registerRenderer(new HotelDiningRenderer(HotelDiningModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new HotelSpaRenderer(HotelSpaModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new HotelExperienceRenderer(HotelExperienceModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new HotelFloraFaunaRenderer(HotelFloraFaunaModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new VoucherGiftListUsageRenderer(VoucherGiftListUsageModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new HotelTheBoatRenderer(HotelTheBoatModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new HotelBoatTripsRenderer(HotelBoatTripsModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new HotelBoatLifeRenderer(HotelBoatLifeModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new EmptyStateRenderer(EmptyStateModel.TYPE_CARD, this));
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every item type spans the full row
                mRecyclerViewAdapter.getItemViewType(position);
                // MAX_SPAN_COUNT is the whole span, so every card fills a whole row, also
                // if the span count changes.
                return MAX_SPAN_COUNT;
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        // Runs on every global layout pass, so txtCancelWidth follows the label's current laid-out
        // width. Only getWidth feeds the field.
        txtCancel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                txtCancel.measure(0, 0);
                txtCancel.getMeasuredWidth();
                txtCancelWidth = txtCancel.getWidth();
            }
        });
        // Posting defers the read until the chip layout has been through layout, so getHeight
        // gives its real height. That height becomes the list's bottom padding, reserving room
        // equal to the chip bar; the other three sides get 8 dp each.
        layoutChip.post(new Runnable() {
            @Override
            public void run() {
                int chipHeight = layoutChip.getHeight();
                mRecyclerView.setPadding(AppUtils.dpToPixels(8f), AppUtils.dpToPixels(8f), AppUtils.dpToPixels(8f), chipHeight);
            }
        });

        // Focus gain and click both lead to searchMode. The mode check stops a second animation
        // when both fire for the same tap.
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && !currentMode.equals(MODE.SEARCH)) {
                    searchMode();
                }
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!currentMode.equals(MODE.SEARCH)) {
                    searchMode();
                }
            }
        });
        // With text in the field, cancel keeps the text and keeps the chip bar locked (CANCEL).
        // With an empty field, it fully returns to NORMAL and re-enables scrolling.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchView.getText().length() > 0) {
                    cancelMode();
                } else {
                    normalMode();
                }
            }
        });

    }

    /**
     * Must be called after setContentView, in practice after onCreate. The header text replaces
     * the default action-bar title, which is hidden, and the back arrow uses a custom drawable.
     */
    public void setTitle(String headerTitle, String placeholder) {
        toolbar = findViewById(R.id.tToolbar);
        searchView = findViewById(R.id.search_view);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setText(headerTitle);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }
        searchView.setTextPlaceHolder(placeholder);
        getIDs();
    }

    /**
     * appBarChip's bottom equals its height only when its top sits at 0, meaning it is fully
     * expanded. In that case it collapses with animation; otherwise it snaps shut. Dragging and
     * nested scrolling are then switched off so the bar stays collapsed while searching.
     */
    public void searchMode() {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
        ValueAnimator anim = ValueAnimator.ofInt(0, txtCancelWidth);
        if (appBarChip.getHeight() - appBarChip.getBottom() == 0) {
            appBarChip.setExpanded(false, true);
        } else {
            appBarChip.setExpanded(false, false);
        }
        scrollAppbar(false);
        // The right margin grows from 0 to txtCancelWidth over 300 ms, pushing the field left to
        // make room for the cancel label; with a width of 120 px the margin steps from 0 up to
        // 120. Re-entering from CANCEL animates again because the check only skips SEARCH.
        if (!currentMode.equals(MODE.SEARCH)) {
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                    searchView.requestLayout();
                }
            });
            anim.setDuration(300);
            anim.start();
        }
        currentMode = MODE.SEARCH;
    }

    /**
     * Shrinks the margin back to 0 and hides the keyboard, but it does not call scrollAppbar.
     * Nested scrolling and dragging stay in whatever state searchMode left them.
     */
    public void cancelMode() {
        searchView.clearFocus();
        currentMode = MODE.CANCEL;
        AppUtils.hideKeyboard(this);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
        ValueAnimator anim = ValueAnimator.ofInt(txtCancelWidth, 0);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                searchView.requestLayout();
            }
        });
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Unlike cancelMode, this also re-enables app bar dragging and list nested scrolling, and
     * keeps the chip bar collapsed without animation.
     */
    public void normalMode() {
        searchView.clearFocus();
        currentMode = MODE.NORMAL;
        appBarChip.setExpanded(false, false);
        scrollAppbar(true);
        AppUtils.hideKeyboard(this);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
        ValueAnimator anim = ValueAnimator.ofInt(txtCancelWidth, 0);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                searchView.requestLayout();
            }
        });
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Wrapping the update in runOnUiThread lets presenter callbacks call this from any thread. The
     * adapter's item list is replaced as a whole, followed by a full refresh.
     */
    public void updateItems(final ArrayList<BaseItemModel> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(data);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Home follows the same rules as onBackPressed: in SEARCH it leaves search (keeping text if
     * any), otherwise it finishes. After handling, it still falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (currentMode.equals(MODE.SEARCH)) {
                    if (searchView.getText().length() > 0) {
                        cancelMode();
                    } else {
                        normalMode();
                    }
                } else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back from CANCEL or NORMAL closes the screen; only SEARCH is undone first.
        if (currentMode.equals(MODE.SEARCH)) {
            if (searchView.getText().length() > 0) {
                cancelMode();
            } else {
                normalMode();
            }
        } else {
            finish();
        }
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a HotelPresenter.
        hotelPresenter = (HotelPresenter) presenter;
    }

    /**
     * The drag callback captures enableScroll, so after scrollAppbar(false) the user cannot drag
     * the app bar open. Turning off the list's nested scrolling also stops list scrolls from
     * moving it.
     */
    public void scrollAppbar(final boolean enableScroll) {
        mRecyclerView.setNestedScrollingEnabled(enableScroll);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarChip.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return enableScroll;
            }
        });
        layoutParams.setBehavior(behavior);
    }

    /**
     * Appends the chip to the chip layout, full width with 6 dp side margins, and returns it for
     * further setup. The chip layout is only set once setTitle has run.
     */
    public Chip createChip(String title, String flag) {
        Chip chip = new Chip(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(AppUtils.dpToPixels(6f), 0, AppUtils.dpToPixels(6f), 0);
        chip.setChipTitle(title);
        chip.setChipFlag(flag);
        chip.setLayoutParams(lp);
        layoutChip.addView(chip);
        return chip;
    }

    /**
     * These presenter callbacks have empty bodies here. A screen that needs one must override it,
     * otherwise the event is dropped.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onGetPropertySuccess() {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse diningOperatingHoursResponse) {

    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse mapsOperatingHoursResponse) {

    }

    @Override
    public void onGetRsHistorySuccess() {

    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse rsDetailResponse) {

    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse diningResResponse) {

    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse diningResResponse) {

    }

    @Override
    public void onDataNotChanged() {

    }

    @Override
    public void onGeneralError(String code, String message) {

    }

    @Override
    public void showRequestError(String message) {

    }

    @Override
    public void onCancelRoomServiceSuccess() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }
}
