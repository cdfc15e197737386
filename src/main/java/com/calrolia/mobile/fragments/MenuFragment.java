/*
 * Builds the account menu screen. It links to settings, profile, reservations, vouchers, chat, the
 * notification center, the store listing and the booking dialog. The chat and notification badges
 * come from SharedPref flags, read in onResume and again whenever a HANDLE_NOTIF local broadcast
 * reaches mMessageReceiver. The reservation counters come from the local
 * GuestReservationEntityManager store; when a status has no rows, getData asks the
 * SettingsPresenter to fetch it. The loadUpcomingRes and loadHistoryRes callbacks then re-read the
 * store on the UI thread. The receiver is registered in onViewCreated and removed in
 * onDestroyView, so it lives only as long as the view.
 */
package com.calrolia.mobile.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.BookActivity;
import com.calrolia.mobile.activities.ChatActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.activities.MyProfileActivity;
import com.calrolia.mobile.activities.MyReservationActivity;
import com.calrolia.mobile.activities.MyReservationHistoryActivity;
import com.calrolia.mobile.activities.NotifCenterActivity;
import com.calrolia.mobile.activities.SettingsActivity;
import com.calrolia.mobile.activities.VoucherGiftListActivity;
import com.calrolia.mobile.contract.SettingsContract;
import com.calrolia.mobile.data.datamanager.SettingsRepository;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.HotelFlightResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.SettingsLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VoucherGiftEntityManager;
import com.calrolia.mobile.data.source.server.SettingsServerDataSource;
import com.calrolia.mobile.presenter.SettingsPresenter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaPrimaryButton;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * Acts as the SettingsContract view for a SettingsPresenter. Of the contract callbacks, only
 * setPresenter, loadUpcomingRes and loadHistoryRes do any work here.
 */
public class MenuFragment extends BaseFragment implements SettingsContract.View{

    private AppBarLayout appBarLayout;
    private TextView txtMenuMyReservation, txtSeeallMyReservation, txtMenuVoucher, txtMenuChat;
    private TextView txtMenuMyProfile, txtMenuSettings, txtUpcoming,txtCompleted ;
    private TextView icbadge, icbadgeNotif, txtUpcomingCounter,txtCompletedCounter, txtVoucherCounter;
    private ImageView icNotif;
    private CalroliaPrimaryButton btnBook;

    /**
     * Built in onViewCreated. setPresenter can replace it, and getData needs it to be set before
     * it runs.
     */
    private SettingsPresenter settingsPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_menu only when BaseFragment's onCreateView returns no view, so a view
        // supplied by the base class is used as is.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_menu, container, false);

        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appBarLayout = view.findViewById(R.id.appbar);
        txtMenuMyReservation = view.findViewById(R.id.txt_menu_reservation);
        txtSeeallMyReservation = view.findViewById(R.id.txt_seeall_reservation);
        txtMenuVoucher = view.findViewById(R.id.txt_menu_voucher);
        txtMenuChat = view.findViewById(R.id.txt_menu_chat);
        txtMenuMyProfile = view.findViewById(R.id.txt_menu_profile);
        txtMenuSettings = view.findViewById(R.id.txt_menu_settings);
        icbadge = view.findViewById(R.id.badge);
        icbadgeNotif = view.findViewById(R.id.badge_notif);
        txtUpcoming = view.findViewById(R.id.txt_upcoming);
        txtCompleted = view.findViewById(R.id.txt_completed);
        txtUpcomingCounter = view.findViewById(R.id.txt_upcoming_counter);
        txtCompletedCounter = view.findViewById(R.id.txt_completed_counter);
        txtVoucherCounter= view.findViewById(R.id.txt_voucher_counter);
        icNotif = view.findViewById(R.id.ic_notif);

        TextView welcomeTxt= view.findViewById(R.id.welcome);
        TextView txtRate= view.findViewById(R.id.txt_menu_rate);
        btnBook = view.findViewById(R.id.btn_make_reservation);

        // The welcome text's top padding is the status bar height plus 40dp. This keeps the text
        // clear of the status bar; for example, a status bar of 60px and 40dp of 105px give a top
        // padding of 165px.
        welcomeTxt.setPadding(AppUtils.dpToPixels(16),
                AppUtils.getStatusBarHeight(getActivity()) + AppUtils.dpToPixels(40),
                AppUtils.dpToPixels(16), 0);
        // Pads the app bar by the status bar height so its content starts below the status bar.
        appBarLayout.setPadding(0,AppUtils.getStatusBarHeight(getActivity()),0,0);
        // A null outline provider removes the outline that Android uses to cast the app bar's
        // elevation shadow. The API exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null);
        }

        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's listing through the market: URI scheme, which the store app
                // handles.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=com.calrolia.mobile"));
                startActivity(goToMarket);
            }
        });

        txtMenuSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSettings();
            }
        });

        txtMenuMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMyProfile();
            }
        });

        txtMenuMyReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoMyReservation();
            }
        });
        // "See all" opens the same reservation screen as the menu entry above it.
        txtSeeallMyReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gotoMyReservation();
            }
        });

        txtMenuVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gotoVoucher();
            }
        });
        txtMenuChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gotoChat();
            }
        });
        // The label and the counter for upcoming reservations both open MyReservationActivity. The
        // completed label and counter both open MyReservationHistoryActivity.
        txtUpcoming.setOnClickListener(view1 -> {
            gotoUpcoming();
        });
        txtCompleted.setOnClickListener(view1 -> {
            gotoComplete();
        });
        txtUpcomingCounter.setOnClickListener(view1 -> {
            gotoUpcoming();
        });
        txtCompletedCounter.setOnClickListener(view1 -> {
            gotoComplete();
        });
        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment may already be detached, in which case getActivity() is null. The
                // cast also requires the host to be MainActivity, because the booking dialog is
                // shown there.
                if(getActivity()!=null)
                    ((MainActivity)getActivity()).showBookDialog();
            }
        });

        icNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNotifCenter();
            }
        });
        // The repository is obtained from singletons of the local and server data sources, and
        // this fragment is passed in as the presenter's view.
        settingsPresenter = new SettingsPresenter(SettingsRepository.getINSTANCE(SettingsLocalDataSource.getINSTANCE(getActivity()), SettingsServerDataSource.getINSTANCE(getActivity())), this);
        // Badges refresh whenever a local broadcast with action Constants.HANDLE_NOTIF arrives.
        // The registration is repeated on every onViewCreated and removed in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter(Constants.HANDLE_NOTIF));


    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView() while the activity is still reachable. This
        // balances the registration made in each onViewCreated, so the receiver never outlives the
        // view it updates.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags default to false when never written, so the badges stay hidden until
        // something stores true.
        boolean isShowingBadgeChat = SharedPref.read("show_badge_chat", false);
        boolean isShowingBadgeNotif = SharedPref.read("show_badge_notif", false);
        // The null checks guard against the views not yet being bound from the layout.
        if(icbadgeNotif!=null)
        {
            if(isShowingBadgeNotif)
            {
                icbadgeNotif.setVisibility(View.VISIBLE);

            }
            else
            {
                icbadgeNotif.setVisibility(View.GONE);

            }
        }
        if(icbadge!=null)
        {
            if(isShowingBadgeChat)
                icbadge.setVisibility(View.VISIBLE);
            else
                icbadge.setVisibility(View.GONE);
        }
        // Re-read on every resume, so vouchers added on another screen show up when the user
        // returns.
        ArrayList listVoucherGift = VoucherGiftEntityManager.getInstance(getActivity()).getAllVoucherGift();
        // The counter is written only when at least one voucher exists. With zero vouchers the
        // text keeps its previous value, whether that is the layout default or an earlier count.
        // For example, three stored vouchers give "3".
        if(listVoucherGift.size()>0)
        {
            txtVoucherCounter.setText(""+listVoucherGift.size());
        }
    }

    /**
     * For each status, shows the local row count if there is one, and otherwise asks the presenter
     * to fetch that status. The view then updates through loadUpcomingRes or loadHistoryRes. For
     * example, 2 local upcoming rows and 0 history rows show "2" and trigger one history request.
     */
    public void getData()
    {
        ArrayList upcomingReservations = GuestReservationEntityManager.getInstance(getActivity()).getAllGuestReservationByStatus("upcoming");
        if(upcomingReservations.size()>0)
        {

            txtUpcomingCounter.setText(""+upcomingReservations.size());
        }
        else
        {
            // An empty params object is sent; whatever it carries is left to
            // GuestReservationParams' defaults.
            GuestReservationParams params = new GuestReservationParams();
            settingsPresenter.getUpcomingReservation(params);
        }
        // Checked separately from upcoming, so one status can be read locally while the other is
        // fetched from the server.
        ArrayList historyReservations = GuestReservationEntityManager.getInstance(getActivity()).getAllGuestReservationByStatus("history");
        if(historyReservations.size()>0)
        {

            txtCompletedCounter.setText(""+historyReservations.size());
        }
        else
        {
            GuestReservationParams params = new GuestReservationParams();
            settingsPresenter.getHistoryReservation(params);
        }
    }

    private void gotoSettings() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        getActivity().startActivity(intent);
    }
    private void gotoNotifCenter() {
        Intent intent = new Intent(getActivity(), NotifCenterActivity.class);
        getActivity().startActivity(intent);
    }
    private void gotoMyProfile() {
        Intent intent = new Intent(getActivity(), MyProfileActivity.class);
        getActivity().startActivity(intent);
    }
    private void gotoMyReservation() {
        Intent intent = new Intent(getActivity(), MyReservationActivity.class);
        getActivity().startActivity(intent);
    }

    private void gotoVoucher() {
        Intent intent = new Intent(getActivity(), VoucherGiftListActivity.class);
        getActivity().startActivity(intent);
    }
    private void gotoChat() {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        getActivity().startActivity(intent);
    }
    private void gotoUpcoming()
    {
        Intent intent = new Intent(getActivity(), MyReservationActivity.class);
        getActivity().startActivity(intent);
    }
    private void gotoComplete()
    {
        Intent intent = new Intent(getActivity(), MyReservationHistoryActivity.class);
        getActivity().startActivity(intent);
    }
    /**
     * Created together with the fragment, so it already exists when onViewCreated registers it.
     * Every broadcast re-reads the same two flags that onResume uses and shows or hides each badge
     * to match.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refresh the badges from the stored flags
            boolean isShowingBadgeChat = SharedPref.read("show_badge_chat", false);
            boolean isShowingBadgeNotif = SharedPref.read("show_badge_notif", false);
            // Each badge is checked for null in case a broadcast arrives before the views are
            // bound.
            if(icbadgeNotif!=null)
            {
                if(isShowingBadgeNotif)
                {
                    icbadgeNotif.setVisibility(View.VISIBLE);

                }
                else
                {
                    icbadgeNotif.setVisibility(View.GONE);

                }
            }
            if(icbadge!=null)
            {
                if(isShowingBadgeChat)
                    icbadge.setVisibility(View.VISIBLE);
                else
                    icbadge.setVisibility(View.GONE);
            }

        }
    };

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {
        // The cast requires a SettingsPresenter; any other Presenter implementation makes it throw
        // ClassCastException.
        settingsPresenter = (SettingsPresenter) presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onGeneralError(String title, String message) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void updateGuestInfo(UpdateGuestResponse response) {

    }

    @Override
    public void onChangesLanguageSuccess(String language) {

    }

    @Override
    public void showSuccessDialog(String title) {

    }

    @Override
    public void onCheckVersionSuccess(CheckVersionResponse response) {

    }

    @Override
    public void onGetPreferredLangSuccess(LanguageResponse response) {

    }

    @Override
    public void onGetHotelFlightSuccess(HotelFlightResponse response) {

    }

    @Override
    public void onGetNotifSuccess(NotifCenterListResponse response) {

    }

    @Override
    public void onReadAllNotifSuccess(ReadNotifResponse response) {

    }

    @Override
    public void onUpdateNotif(boolean isSuccess) {

    }

    @Override
    public void loadUpcomingRes() {
        // Views may only be touched on the main thread, so the refresh is posted through
        // runOnUiThread. The activity is checked for null first, because a callback can arrive
        // after the fragment is detached.
        if(getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList list = GuestReservationEntityManager.getInstance(getActivity()).getAllGuestReservationByStatus("upcoming");
                    // As in getData, the counter is set only when the store has upcoming rows; an
                    // empty result leaves the text as it was.
                    if(list.size()>0)
                        txtUpcomingCounter.setText(""+list.size());
                }
            });
    }

    @Override
    public void loadHistoryRes() {
        if(getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList list = GuestReservationEntityManager.getInstance(getActivity()).getAllGuestReservationByStatus("history");
                    // The history counter is updated only when at least one history row is stored.
                    if(list.size()>0)
                        txtCompletedCounter.setText(""+list.size());
                }
            });
    }


    @Override
    public void loadDetailRes(DetailReservationResponse response) {

    }

    @Override
    public void onLogoutFailed(String logoutMessage, String title) {

    }

    private void gotoBook() {
        Intent intent = new Intent(getActivity(), BookActivity.class);
        startActivity(intent);
    }
}
