/*
 * Shows the voucher and gift history as a list of cards built from locally stored records.
 * onCreate styles the status bar, sets up the toolbar with a back arrow, creates a HomePresenter
 * bound to this view and then calls getIDs. getIDs wires the header, the renderer adapter and the
 * grid layout before loading data. getItemsHistory reads the history records from
 * VoucherGiftEntityManager and turns each into a VoucherGiftHistoryModel, or into one empty-state
 * card when there are none, and updateItems hands that list to the adapter on the UI thread.
 */
package com.calrolia.mobile.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateModel;
import com.calrolia.mobile.cards.emptystate.EmptyStateRenderer;
import com.calrolia.mobile.cards.vouchergifthistory.VoucherGiftHistoryModel;
import com.calrolia.mobile.cards.vouchergifthistory.VoucherGiftHistoryRenderer;
import com.calrolia.mobile.cards.vouchergiftlist.VoucherGiftListModel;
import com.calrolia.mobile.cards.vouchergiftlist.VoucherGiftListRenderer;
import com.calrolia.mobile.contract.HomeContract;
import com.calrolia.mobile.data.datamanager.HomeRepository;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.data.source.local.HomeLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.VoucherGiftEntityManager;
import com.calrolia.mobile.data.source.local.generated.VoucherGift;
import com.calrolia.mobile.data.source.server.HomeServerDataSource;
import com.calrolia.mobile.presenter.HomePresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class VoucherGiftHistoryActivity extends BaseActivity implements HomeContract.View {

    /**
     * Column count of the grid. Because the span lookup gives every position this same width, each
     * card fills a whole row: 3 spans per row divided by 3 spans per item leaves one card per row.
     */
    public static final int MAX_SPAN_COUNT = 3;

    private Toolbar toolbar;

    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    private AppBarLayout appBarLayout;
    private CalroliaHeaderView toolbarHeaderView;

    /**
     * Created in onCreate with this activity as its view; setPresenter can replace it.
     */
    private HomePresenter presenter;

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Because of the cast, any Presenter that is not a HomePresenter throws ClassCastException
        // here.
        this.presenter = (HomePresenter) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, since the views come from this layout.
        setContentView(R.layout.activity_voucher_gift_history);

        Window window = getWindow();
        // Clearing the translucent flag keeps content below an opaque status bar. On API 21 and up
        // the window must also draw system bar backgrounds, or setStatusBarColor has no visible
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_background));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so toolbar setup is skipped rather than crashing.
        // The title is hidden because the header view shows the screen name, and the up arrow
        // reports android.R.id.home to onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        presenter = new HomePresenter(HomeRepository.getINSTANCE(HomeLocalDataSource.getINSTANCE(this),
                HomeServerDataSource.getINSTANCE(this)), this);

        // Runs last so the layout is inflated and the presenter exists before the list is wired
        // and filled.
        getIDs();
    }

    /**
     * Binds views and builds the list. Calling it twice would create a second adapter and add a
     * second item decoration.
     */
    private void getIDs() {
        toolbarHeaderView = (CalroliaHeaderView) findViewById(R.id.toolbar_header_view);
        toolbarHeaderView.bindTo(getResources().getString(R.string.voucherlanding_tab_history));

        // Each renderer is registered under its model's TYPE_CARD so the adapter can draw every
        // card kind this class may produce: list cards, history cards and the empty-state card.
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new VoucherGiftListRenderer(VoucherGiftListModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new VoucherGiftHistoryRenderer(VoucherGiftHistoryModel.TYPE_CARD, this));
        mRecyclerViewAdapter.registerRenderer(new EmptyStateRenderer(EmptyStateModel.TYPE_CARD, this));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every item takes the full row width
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });

        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip relayout
        // of itself. Up to 20 off-screen item views are kept before any is recycled.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // This screen shows only the history records, not the active vouchers from getItemsList.
        updateItems(getItemsHistory());
    }

    /**
     * Builds list cards from all stored vouchers, with the same empty fallback as getItemsHistory.
     * Each record keeps its id, type, image, new and expired tags and expiry.
     */
    private ArrayList<BaseItemModel> getItemsList() {
        ArrayList<BaseItemModel> data = new ArrayList<>();
        ArrayList<VoucherGift> voucherGifts = VoucherGiftEntityManager.getInstance(this).getAllVoucherGift();

        // An empty query yields exactly one EmptyStateModel instead of an empty list, so the
        // screen shows a message. For example, 0 records give 1 card, and 3 records give 3 cards
        // with no empty-state card.
        if (!voucherGifts.isEmpty()) {
            for (VoucherGift voucherGift : voucherGifts) {
                data.add(new VoucherGiftListModel(59, voucherGift.getId(), voucherGift.getType(),
                        voucherGift.getImage_url(), voucherGift.getTag_new(), voucherGift.getTag_expired(), voucherGift.getExpired_at()));
            }
        } else {
            data.add(new EmptyStateModel(5, getString(R.string.voucherlanding_empty_state), R.drawable.ic_empty_state));
        }

        return data;
    }

    /**
     * Reads history records and maps each one, field by field and in the order returned, into a
     * VoucherGiftHistoryModel.
     */
    private ArrayList<BaseItemModel> getItemsHistory() {
        ArrayList<BaseItemModel> data = new ArrayList<>();
        ArrayList<VoucherGift> voucherGifts = VoucherGiftEntityManager.getInstance(this).getAllVoucherGiftHistory();

        if (!voucherGifts.isEmpty()) {
            for (VoucherGift voucherGift : voucherGifts) {
                data.add(new VoucherGiftHistoryModel(59, voucherGift.getId(), voucherGift.getType(),
                        voucherGift.getExpired_at(), voucherGift.getUsed_at(), voucherGift.getUsed_location(), voucherGift.getTitle(),
                        voucherGift.getStatus(), voucherGift.getImage_url()));
            }
        } else {
            // With no history, the list holds only this card, using the history-specific empty
            // message.
            data.add(new EmptyStateModel(5, getString(R.string.voucherlanding_history_empty_state), R.drawable.ic_empty_state));
        }

        return data;
    }

    /**
     * runOnUiThread runs the block at once when called on the UI thread and posts it otherwise, so
     * the adapter is only touched on the main thread. notifyDataSetChanged then rebinds every
     * visible row, since no finer change events are sent.
     */
    private void updateItems(final ArrayList<BaseItemModel> data) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewAdapter.setItems(data);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow closes this activity and returns to whichever screen started it. The item
        // still goes to super, which handles any other ids.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This and the remaining HomeContract.View callbacks have empty bodies, so nothing the
     * presenter reports changes this screen.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onUnathorized() {

    }

    @Override
    public void onGeneralError(String failCode, String message) {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse data) {

    }

    @Override
    public void onGetRoomFailed(String failCode, String message) {

    }

    @Override
    public void onCheckFeedbackSuccess(CheckFeedbackResponse data) {

    }

    @Override
    public void onSubmitFeedbackSuccess(SubmitFeedbackParams params, SubmitFeedbackResponse data) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse data) {

    }

    @Override
    public void onGetHomeRoomSuccess(SelectRoomResponse data) {

    }

    @Override
    public void onGetNotifSummary(NotifSummaryResponse data) {

    }

    @Override
    public void onGetStaySuccess() {

    }

    @Override
    public void loadWhatsonData() {

    }

    @Override
    public void loadPromotionData() {

    }

    @Override
    public void loadReservationData() {

    }

    @Override
    public void onShareReservationSuccess() {

    }

    @Override
    public void loadRoomServiceData() {

    }

    @Override
    public void onGetWeather(WeatherResponse response) {

    }

    /**
     * Empty, so a finished voucher fetch does not rebuild the list. The cards stay as loaded in
     * getIDs until the activity is recreated.
     */
    @Override
    public void onGetVoucherGiftSuccess() {

    }

    @Override
    public void showFetchingDataView(boolean force) {

    }

    @Override
    public void hideFetchingDataView() {

    }
}
