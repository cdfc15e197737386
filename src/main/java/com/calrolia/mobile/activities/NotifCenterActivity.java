/*
 * Shows a notification list grouped into today, yesterday and older sections, with
 * pull-to-refresh, a retry button and paging on scroll. Rows come from two sources that share the
 * notifCenters list: getItems() reloads it from the local store, and onGetNotifSuccess merges
 * server rows into it by id and then regroups it. The SettingsContract.View callbacks loadData,
 * onGeneralError and onGetNotifSuccess drive both paths and stop the refresh spinner. The same
 * list supplies the paging cursor and the id sent when notifications are marked read on leaving or
 * tapping a row. A confirmed tap on a row for another location wipes the local tables in Cleartask
 * and restarts MainActivity with that row's target keys.
 */
package com.calrolia.mobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.loadmore.LoadMoreViewModel;
import com.calrolia.mobile.cards.loadmore.LoadMoreViewRenderer;
import com.calrolia.mobile.cards.notifcenter.ItemNotifCenterModel;
import com.calrolia.mobile.cards.notifcenter.ItemNotifCenterRenderer;
import com.calrolia.mobile.cards.notifcenter.NotifCenterModel;
import com.calrolia.mobile.cards.notifcenter.NotifCenterRenderer;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListParams;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.CarItemEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.CategoriesEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.ChatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.FeedbackEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelAccommodationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatLifeEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatTripsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelFloraFaunaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelGalleryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelTheBoatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.InroomDiningMenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.IrdV2MenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LaundryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.NotifCenterEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OperatingHoursEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PromotionEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RsHistoryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.StayDetailsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VoucherGiftEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.WhatsonEntityManager;
import com.calrolia.mobile.data.source.local.generated.NotifCenter;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;
import com.calrolia.mobile.models.NotifAction;
import com.calrolia.mobile.presenter.SettingsPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.EndlessScroll;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaAlertDialog;
import com.calrolia.mobile.views.CalroliaPrimaryButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the SettingsContract.View for the notification paths only; most of the other contract
 * callbacks below have empty bodies.
 */
public class NotifCenterActivity extends BaseActivity implements SettingsContract.View {

    /**
     * The span lookup gives every item all 3 spans, so each card fills a full row and the grid
     * lays out as a single column.
     */
    public final static int MAX_SPAN_COUNT = 3;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private RelativeLayout noConnectionView;
    private SettingsPresenter settingsPresenter;
    private RelativeLayout emptyStateView;

    /**
     * Rows currently shown: those loaded from the store, plus server rows appended afterwards. It
     * stays null until getItems() first runs. Paging, containsNotif and the mark-read calls read
     * it, and the mark-read calls take element 0's id.
     */
    private ArrayList<NotifCenter> notifCenters;
    /**
     * Listens for HANDLE_NOTIF broadcasts, including the one this activity sends itself from
     * updateBadgeCounter, and refetches the first page when it gets one.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when the stored badge flag reads true. The adapter and scroll listener
            // are rebound first, then a first-page request goes out with isLoadMore false and no
            // timestamp.
            if(SharedPref.read("show_badge_notif", false)){
                initList();
                NotifCenterListParams notifCenterListParams = new NotifCenterListParams();
                notifCenterListParams.isLoadMore = false;
                settingsPresenter.getNotifCenterList(notifCenterListParams);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById here or in initView, or the lookups
        // return null.
        setContentView(R.layout.activity_notif_center);
        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(getResources().getString(R.string.menu_notifications_title));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        // Built before initView, because initView sends the first list request through this
        // presenter.
        settingsPresenter = new SettingsPresenter(SettingsRepository.getINSTANCE(SettingsLocalDataSource.getINSTANCE(this), SettingsServerDataSource.getINSTANCE(this)), this);

        // Registered here and removed in onDestroy, so the receiver is active for the activity's
        // whole life, not only while it is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(Constants.HANDLE_NOTIF));

        initView();
    }

    /**
     * Binds the views, the adapter, the span lookup, the refresh and retry handlers, and then
     * makes the first request when a network is reported. It must run after settingsPresenter
     * exists.
     */
    private void initView() {
        emptyStateView = findViewById(R.id.view_empty_state);
        noConnectionView = findViewById(R.id.view_no_connection);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // One adapter serves two card kinds. Section cards use a renderer that has the row
        // renderer, with its click Listener, nested inside it. The load-more footer has its own
        // renderer.
        mRecyclerViewAdapter.registerRenderer(new NotifCenterRenderer(NotifCenterModel.TYPE_CARD, this).registerRenderer(new ItemNotifCenterRenderer(ItemNotifCenterModel.TYPE_CARD, this, new Listener())));
        mRecyclerViewAdapter.registerRenderer(new LoadMoreViewRenderer(LoadMoreViewModel.TYPE_CARD, this));
        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Every position gets MAX_SPAN_COUNT spans, so no item shares a row whatever its view
        // type.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                mRecyclerViewAdapter.getItemViewType(position);
                return MAX_SPAN_COUNT;
            }
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        // Stays hidden until updateItems or onGetNotifSuccess has rows to show.
        mRecyclerView.setVisibility(View.GONE);
        // Adapter and scroll listener are bound before any request is made, so results land in a
        // list that is already set up.
        initList();
        // A pull rebinds the list and asks for a fresh first page. The spinner is forced on here
        // and turned off again by loadData, onGeneralError or onGetNotifSuccess.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initList();
                NotifCenterListParams notifCenterListParams = new NotifCenterListParams();
                notifCenterListParams.isLoadMore = false;
                settingsPresenter.getNotifCenterList(notifCenterListParams);
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        CalroliaPrimaryButton btnRetry = findViewById(R.id.btn_retry);
        // Requests the list only when a network is reported. Otherwise the tap does nothing and
        // the no-connection view stays up.
        btnRetry.setOnClickListener(view -> {
            if (AppUtils.isNetworkAvailable(this)) {
                NotifCenterListParams notifCenterListParams = new NotifCenterListParams();
                notifCenterListParams.isLoadMore = false;
                settingsPresenter.getNotifCenterList(notifCenterListParams);
            }
        });

        // When offline at start, only the no-connection view is shown and no local rows are loaded
        // on this path.
        if (!AppUtils.isNetworkAvailable(this)) {
            noConnectionView.setVisibility(View.VISIBLE);
        } else {
            NotifCenterListParams notifCenterListParams = new NotifCenterListParams();
            notifCenterListParams.isLoadMore = false;
            settingsPresenter.getNotifCenterList(notifCenterListParams);
        }
    }

    /**
     * Also runs right after onCreate on the first start, so a fresh launch sends the first-page
     * request twice: once from initView and once here. Every later return to the screen refetches
     * too.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.isNetworkAvailable(this)) {
            noConnectionView.setVisibility(View.VISIBLE);
        } else {
            NotifCenterListParams notifCenterListParams = new NotifCenterListParams();
            notifCenterListParams.isLoadMore = false;
            settingsPresenter.getNotifCenterList(notifCenterListParams);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the local broadcast manager no longer holds
        // this receiver once the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Can be called many times (from initView, a pull-to-refresh or a broadcast). Each call
     * rebinds the same layout manager and adapter and replaces the endless-scroll listener.
     */
    private void initList() {
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // The guard keeps repeated calls from stacking a second MyItemDecoration, which would
        // double the spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new MyItemDecoration());
        }
        // Old listeners are dropped first so that only one EndlessScroll reacts. The new instance
        // starts with none of the old one's state.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new EndlessScroll() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // Removes the load-more footer after 10000 ms whether or not a page arrived. new
                // Handler() binds to the looper of the thread that calls onLoadMore.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadMore();
                    }
                }, 10000);
                // Paging needs at least one held row. The last element's timestamp is sent as the
                // cursor, so rows at 1500 and 1200 send "1200". With a null or empty list no
                // request is made, but the footer timer above still runs.
                if (notifCenters != null && !notifCenters.isEmpty()) {
                    NotifCenterListParams notifCenterListParams = new NotifCenterListParams();
                    notifCenterListParams.timestamp = notifCenters.get(notifCenters.size() - 1).getTimestamp().toString();
                    notifCenterListParams.isLoadMore = true;
                    settingsPresenter.getNotifCenterList(notifCenterListParams);
                }
                return true;
            }
        });
    }

    /**
     * Removes the last adapter item only when its view type is the load-more type, so real rows
     * are never removed. It posts to the UI thread because the delayed Handler may run off it.
     */
    private void hideLoadMore(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerViewAdapter.getItemViewType(mRecyclerViewAdapter.getItemCount() - 1) == LoadMoreViewModel.TYPE_CARD) {
                    mRecyclerViewAdapter.removeItems(mRecyclerViewAdapter.getItemCount() - 1);
                }
            }
        });
    }

    /**
     * Posts to the UI thread so callers on any thread can swap the adapter contents. The result
     * decides which of the three views (list, no connection, empty state) is visible.
     */
    private void updateItems(ArrayList<BaseItemModel> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty list replaces the whole adapter contents and calls
                // notifyDataSetChanged, so no item-level animations run.
                if (data.size() > 0) {
                    mRecyclerViewAdapter.setItems(data);
                    mRecyclerViewAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    noConnectionView.setVisibility(View.GONE);
                    emptyStateView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    noConnectionView.setVisibility(View.GONE);
                    emptyStateView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Groups the given rows into today, yesterday and older section cards without touching
     * notifCenters. onGetNotifSuccess uses it after merging server rows.
     */
    private ArrayList<BaseItemModel> getItems(ArrayList<NotifCenter> notifCenterArrayList){
        ArrayList<BaseItemModel> categories = new ArrayList<>();
        ArrayList<BaseItemModel> todayCategories = new ArrayList<>();
        ArrayList<BaseItemModel> yesterdayCategories = new ArrayList<>();
        ArrayList<BaseItemModel> olderCategories = new ArrayList<>();
        // A null or empty input yields just the load-more footer.
        if (notifCenterArrayList != null && !notifCenterArrayList.isEmpty()) {
            for (NotifCenter notifCenter : notifCenterArrayList) {
                NotifAction notifAction = new NotifAction();
                notifAction.id = notifCenter.getAction_id();
                notifAction.type = notifCenter.getAction_type();
                notifAction.category = notifCenter.getAction_category();
                // Rows with a null timestamp are skipped and appear in no section.
                if (notifCenter.getTimestamp() != null) {
                    // Timestamps are in seconds and DateUtils works in milliseconds. The cast to
                    // long comes before the multiplication, so 1700 seconds becomes 1700000 ms
                    // without int overflow.
                    if (DateUtils.isToday(((long) notifCenter.getTimestamp()) * 1000L)) {
                        todayCategories.add(new ItemNotifCenterModel(51, notifCenter.getIcon_type(), notifCenter.getTimestamp(), notifCenter.getTitle(), notifCenter.getLocation_id(), notifCenter.getDescription(), notifCenter.getStatus(), notifCenter.getId() + "", notifCenter.getNotification_id(), notifCenter.getNotification_group(), notifAction));
                    } else {
                        // Adding one day and testing isToday picks out yesterday. A row from 23:00
                        // the day before becomes 23:00 today and lands here, while a row from two
                        // days ago still falls on yesterday and goes to older.
                        if (DateUtils.isToday(((long) notifCenter.getTimestamp()) * 1000L + DateUtils.DAY_IN_MILLIS)) {
                            yesterdayCategories.add(new ItemNotifCenterModel(51, notifCenter.getIcon_type(), notifCenter.getTimestamp(), notifCenter.getTitle(), notifCenter.getLocation_id(), notifCenter.getDescription(), notifCenter.getStatus(), notifCenter.getId() + "", notifCenter.getNotification_id(), notifCenter.getNotification_group(), notifAction));
                        } else {
                            olderCategories.add(new ItemNotifCenterModel(51, notifCenter.getIcon_type(), notifCenter.getTimestamp(), notifCenter.getTitle(), notifCenter.getLocation_id(), notifCenter.getDescription(), notifCenter.getStatus(), notifCenter.getId() + "", notifCenter.getNotification_id(), notifCenter.getNotification_group(), notifAction));
                        }
                    }
                }
            }

            // Sections are added in fixed order (today, yesterday, older) and only when they are
            // non-empty. Rows keep their input order within each section.
            if (!todayCategories.isEmpty()) {
                categories.add(new NotifCenterModel(NotifCenterModel.TYPE_CARD, getResources().getString(R.string.menu_notifications_today), todayCategories));
            }

            if (!yesterdayCategories.isEmpty()) {
                categories.add(new NotifCenterModel(NotifCenterModel.TYPE_CARD, getResources().getString(R.string.menu_notifications_yesterday), yesterdayCategories));
            }

            if (!olderCategories.isEmpty()) {
                categories.add(new NotifCenterModel(NotifCenterModel.TYPE_CARD, getResources().getString(R.string.menu_notifications_older_notifications), olderCategories));
            }
        }

        // The footer is always appended last, so the adapter's last item is the one hideLoadMore
        // checks for.
        categories.add(new LoadMoreViewModel(52));
        return categories;
    }

    /**
     * Reloads notifCenters from the local store and groups it the same way as the overload above.
     * loadData and onGeneralError use it.
     */
    private ArrayList<BaseItemModel> getItems() {
        // Integer division turns milliseconds into whole seconds, so 1700000999 ms becomes 1700000
        // seconds. That value is passed to the store query.
        Long timestampInSeconds = System.currentTimeMillis() / 1000;
        ArrayList<BaseItemModel> categories = new ArrayList<>();
        ArrayList<BaseItemModel> todayCategories = new ArrayList<>();
        ArrayList<BaseItemModel> yesterdayCategories = new ArrayList<>();
        ArrayList<BaseItemModel> olderCategories = new ArrayList<>();
        // The previous list object is emptied before the field is replaced by the query result.
        if(notifCenters != null){
            notifCenters.clear();
        }
        // The field now holds the store's list, so the paging cursor, containsNotif and the
        // mark-read ids all follow the store's row order.
        notifCenters = NotifCenterEntityManager.getInstance(this).getNotifCenter(timestampInSeconds);
        if (notifCenters != null && !notifCenters.isEmpty()) {
            for (NotifCenter notifCenter : notifCenters) {
                NotifAction notifAction = new NotifAction();
                notifAction.id = notifCenter.getAction_id();
                notifAction.type = notifCenter.getAction_type();
                notifAction.category = notifCenter.getAction_category();
                // Bucketing here matches getItems(ArrayList): rows with a null timestamp are
                // skipped, and the rest go to today, yesterday or older.
                if (notifCenter.getTimestamp() != null) {
                    if (DateUtils.isToday(((long) notifCenter.getTimestamp()) * 1000L)) {
                        todayCategories.add(new ItemNotifCenterModel(51, notifCenter.getIcon_type(), notifCenter.getTimestamp(), notifCenter.getTitle(), notifCenter.getLocation_id(), notifCenter.getDescription(), notifCenter.getStatus(), notifCenter.getId() + "", notifCenter.getNotification_id(), notifCenter.getNotification_group(), notifAction));
                    } else {
                        if (DateUtils.isToday(((long) notifCenter.getTimestamp()) * 1000L + DateUtils.DAY_IN_MILLIS)) {
                            yesterdayCategories.add(new ItemNotifCenterModel(51, notifCenter.getIcon_type(), notifCenter.getTimestamp(), notifCenter.getTitle(), notifCenter.getLocation_id(), notifCenter.getDescription(), notifCenter.getStatus(), notifCenter.getId() + "", notifCenter.getNotification_id(), notifCenter.getNotification_group(), notifAction));
                        } else {
                            olderCategories.add(new ItemNotifCenterModel(51, notifCenter.getIcon_type(), notifCenter.getTimestamp(), notifCenter.getTitle(), notifCenter.getLocation_id(), notifCenter.getDescription(), notifCenter.getStatus(), notifCenter.getId() + "", notifCenter.getNotification_id(), notifCenter.getNotification_group(), notifAction));
                        }
                    }
                }
            }

            if (!todayCategories.isEmpty()) {
                categories.add(new NotifCenterModel(NotifCenterModel.TYPE_CARD, getResources().getString(R.string.menu_notifications_today), todayCategories));
            }

            if (!yesterdayCategories.isEmpty()) {
                categories.add(new NotifCenterModel(NotifCenterModel.TYPE_CARD, getResources().getString(R.string.menu_notifications_yesterday), yesterdayCategories));
            }

            if (!olderCategories.isEmpty()) {
                categories.add(new NotifCenterModel(NotifCenterModel.TYPE_CARD, getResources().getString(R.string.menu_notifications_older_notifications), olderCategories));
            }
        }

        categories.add(new LoadMoreViewModel(52));
        return categories;
    }

    @Override
    public void loadData() {
        // Stops the spinner and rebuilds the list from the local store, which also resets
        // notifCenters to the stored rows.
        swipeRefreshLayout.setRefreshing(false);
        updateItems(getItems());
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        // The cast expects a SettingsPresenter; any other Presenter implementation throws
        // ClassCastException here.
        settingsPresenter = (SettingsPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void onLogoutFailed(String code, String error) {

    }

    @Override
    public void loadUpcomingRes() {

    }

    @Override
    public void loadHistoryRes() {

    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {

    }

    @Override
    public void loadDetailRes(DetailReservationResponse detailReservationResponse) {

    }

    @Override
    public void onGeneralError(String code, String message) {
        // On a server error the screen falls back to the local store, the same path as loadData,
        // so stored rows still show.
        swipeRefreshLayout.setRefreshing(false);
        updateItems(getItems());
    }

    @Override
    public void showSuccessDialog(String error) {

    }

    @Override
    public void updateGuestInfo(UpdateGuestResponse updateGuestResponse) {

    }

    @Override
    public void onChangesLanguageSuccess(String id) {

    }

    @Override
    public void onGetPreferredLangSuccess(LanguageResponse languageResponse) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse checkVersionResponse) {

    }

    @Override
    public void onGetHotelFlightSuccess(HotelFlightResponse hotelFlightResponse) {

    }

    /**
     * Connectivity is checked again because the response may arrive after the network dropped.
     * Server rows whose id is not already held are appended to notifCenters. The whole list is
     * then regrouped.
     */
    @Override
    public void onGetNotifSuccess(NotifCenterListResponse notifCenterListResponse) {
        // The spinner stops first, whatever the outcome.
        swipeRefreshLayout.setRefreshing(false);
        // When offline, the list is hidden and held rows stay in notifCenters untouched.
        if (!AppUtils.isNetworkAvailable(this)) {
            mRecyclerView.setVisibility(View.GONE);
            noConnectionView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
        } else {
            // Each server row is copied into a NotifCenter entity. The action fields are set only
            // when the row carries an action; otherwise they keep the entity's defaults.
            if (notifCenterListResponse != null && notifCenterListResponse.data != null && !notifCenterListResponse.data.isEmpty()) {
                for(NotifCenterListResponse.Data data: notifCenterListResponse.data) {
                    NotifCenter notifCenter = new NotifCenter();
                    notifCenter.setId(data.id);
                    notifCenter.setLabel(data.label);
                    notifCenter.setTitle(data.title);
                    notifCenter.setIcon_type(data.iconType);
                    notifCenter.setLocation_id(data.locationId);
                    notifCenter.setDescription(data.description);
                    notifCenter.setStatus(data.status);
                    notifCenter.setTimestamp(data.timestamp);
                    notifCenter.setNotification_group(data.notificationGroup);
                    notifCenter.setNotification_id(data.notificationId);
                    if(data.action != null) {
                        notifCenter.setAction_id(data.action.id);
                        notifCenter.setAction_category(data.action.category);
                        notifCenter.setAction_type(data.action.type);
                    }
                    // Rows are deduplicated by id. With held ids 7 and 8 and server ids 8 and 9,
                    // the result is 7, 8, 9, so an overlapping page or refresh adds nothing twice.
                    if (!containsNotif(notifCenter.getId())) {
                        notifCenters.add(notifCenter);
                    }
                }
                // The merged list is regrouped in memory without reading the store. Because
                // updateItems posts to the UI thread, the visibility lines below set the same
                // list-shown state directly.
                updateItems(getItems(notifCenters));
                emptyStateView.setVisibility(View.GONE);
                noConnectionView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else if (notifCenters == null || notifCenters.isEmpty()) {
                noConnectionView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                emptyStateView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Linear scan using Objects.equals, so boxed ids match by equals and a null id matches a held
     * null id. Merging a page costs held rows times incoming rows.
     */
    private boolean containsNotif(Object id) {
        for (NotifCenter held : notifCenters) {
            if (Objects.equals(held.getId(), id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Marks notifications read with the first held row's id before finishing. The case has no
        // break, so control still reaches super.onOptionsItemSelected after finish().
        switch (item.getItemId()) {
            case android.R.id.home:
                if (notifCenters != null && !notifCenters.isEmpty()) {
                    settingsPresenter.readAllNotif(new BaseParams(), notifCenters.get(0).getId().toString());
                }
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse readNotifResponse) {
        // Clears the stored badge and then broadcasts HANDLE_NOTIF, which this activity's own
        // receiver also gets while it is registered.
        SharedPref.clearBadgeNotif();
        updateBadgeCounter(this, false);
    }

    @Override
    public void onBackPressed() {
        // Same mark-read call as the home button. super.onBackPressed is not called; finish()
        // closes the screen directly.
        if (notifCenters != null && !notifCenters.isEmpty()) {
            settingsPresenter.readAllNotif(new BaseParams(), notifCenters.get(0).getId().toString());
        }
        finish();
    }

    /**
     * Sends an empty HANDLE_NOTIF intent through LocalBroadcastManager, so it reaches only
     * receivers registered in this process.
     */
    private static void updateBadgeCounter(Context context, boolean isClear) {
        Intent intent = new Intent(Constants.HANDLE_NOTIF);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Handles row taps from ItemNotifCenterRenderer. An inner, non-static class is needed so it
     * can reach notifCenters and the presenter.
     */
    private class Listener implements ItemNotifCenterRenderer.Listener {

        @Override
        public void onItemClicked(String locationId, String locationName, String categoryKey, String typeKey, String idKey) {
            // Every tap marks notifications read with the first held row's id, before the location
            // is checked.
            if(notifCenters != null && !notifCenters.isEmpty()) {
                settingsPresenter.readAllNotif(new BaseParams(), notifCenters.get(0).getId().toString());
            }
            // The stored location defaults to "1" when unset, and the comparison ignores case.
            // When it already matches the row's location, the tap does nothing more here.
            if (!SharedPref.read("location_id", "1").equalsIgnoreCase(locationId)) {
                CalroliaAlertDialog alertDialogBuilder = AppUtils.createAlertDialogHtml(NotifCenterActivity.this,
                        R.drawable.ic_valid_on_location, getResources().getString(R.string.popup_confirmation_switchinglocation),
                        getResources().getString(R.string.popup_confirmation_youareswitchinglocation, locationName));
                // The new location is written before the wipe starts, so it is already stored when
                // Cleartask restarts MainActivity.
                alertDialogBuilder.setButtonPositive(getString(R.string.confirmation_dialog_positive_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPref.write("location_id", locationId);
                        new Cleartask(NotifCenterActivity.this, categoryKey, typeKey, idKey).execute();
                    }
                });
                alertDialogBuilder.setButtonNegative(getString(R.string.confirmation_dialog_negative_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling only closes the dialog, so the stored location and the local
                        // tables stay as they were.
                        alertDialogBuilder.dismissDialog();
                    }
                });
            }

        }
    }

    /**
     * Holds the activity only weakly, so a pending task does not keep a destroyed activity
     * reachable. Both phases give up when it is gone or finishing.
     */
    private static class Cleartask extends AsyncTask<Void, Void, String> {
        private WeakReference<NotifCenterActivity> activityReference;
        private String categoryKey;
        private String typeKey;
        private String idKey;

        Cleartask(NotifCenterActivity context, String categoryKey, String typeKey, String idKey) {
            activityReference = new WeakReference<>(context);
            this.categoryKey = categoryKey;
            this.typeKey = typeKey;
            this.idKey = idKey;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Bails out before touching any table if the activity has already gone, so a late task
            // wipes nothing.
            NotifCenterActivity activity = activityReference.get();
            if (activity == null || activity.isFinishing())
                return null;
            //clear all tables
            CarItemEntityManager.getInstance(activity).clear();
            CategoriesEntityManager.getInstance(activity).clear();
            ChatEntityManager.getInstance(activity).clear();
            GuestReservationEntityManager.getInstance(activity).clear();
            HotelAccommodationEntityManager.getInstance(activity).clear();
            HotelDiningEntityManager.getInstance(activity).clear();
            HotelExperienceEntityManager.getInstance(activity).clear();
            HotelFloraFaunaEntityManager.getInstance(activity).clear();
            HotelGalleryEntityManager.getInstance(activity).clear();
            HotelSpaEntityManager.getInstance(activity).clear();
            InroomDiningMenuEntityManager.getInstance(activity).clear();
            LaundryEntityManager.getInstance(activity).clear();
            MapsVenueEntityManager.getInstance(activity).clear();
            OffersEntityManager.getInstance(activity).clear();
            OperatingHoursEntityManager.getInstance(activity).clear();
            PromotionEntityManager.getInstance(activity).clear();
            RoomServiceEntityManager.getInstance(activity).clear();
            RsHistoryEntityManager.getInstance(activity).clear();
            StayDetailsEntityManager.getInstance(activity).clear();
            VersionsEntityManager.getInstance(activity).clear();
            WhatsonEntityManager.getInstance(activity).clear();
            FeedbackEntityManager.getInstance(activity).clear();
            NotifCenterEntityManager.getInstance(activity).clear();
            IrdV2MenuEntityManager.getInstance(activity).clear();
            VoucherGiftEntityManager.getInstance(activity).clear();
            HotelBoatTripsEntityManager.getInstance(activity).clear();
            HotelTheBoatEntityManager.getInstance(activity).clear();
            HotelBoatLifeEntityManager.getInstance(activity).clear();

            // Filters kept in SharedPref are reset along with the tables.
            SharedPref.clearFilter();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // get a reference to the activity if it is still there
            NotifCenterActivity activity = activityReference.get();
            // Checked again because the activity can finish while the wipe runs in the background.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Carries HANDLE_CHANGES_LOCATION plus the tapped row's category, type and id keys to
            // MainActivity.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra(Constants.RESPONSE_KEY, Constants.HANDLE_CHANGES_LOCATION);
            intent.putExtra(Constants.CATEGORY_KEY, categoryKey);
            intent.putExtra(Constants.TYPE_KEY, typeKey);
            intent.putExtra(Constants.ID_KEY, idKey);
            // NEW_TASK combined with CLEAR_TASK removes the activities in the existing task, so
            // MainActivity starts as the root of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
            // Placed right after finish() so that Android applies this exit animation to the
            // closing screen.
            activity.overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
        }
    }

}
