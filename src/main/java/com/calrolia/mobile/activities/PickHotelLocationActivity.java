/*
 * Lets the user choose a hotel location, or skips the choice, before opening the main screen. On
 * creation the activity builds a LoginPresenter over a repository singleton and asks it for
 * locations. The presenter answers through showLocation, which either fills a one-column card list
 * from the locally cached locations or stores location id "1" directly. Picking a card, or taking
 * the skip path, writes the chosen id to SharedPref under "location_id". When that id changes,
 * Cleartask empties every cached content table on a background thread and then restarts
 * MainActivity.
 */
package com.calrolia.mobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.picklocation.PickLocationModel;
import com.calrolia.mobile.cards.picklocation.PickLocationRenderer;
import com.calrolia.mobile.contract.LoginContract;
import com.calrolia.mobile.data.datamanager.LoginRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.LoginCheckResponse;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.data.source.local.LoginLocalDataSource;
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
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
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
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.LoginServerDataSource;
import com.calrolia.mobile.presenter.LoginPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AnalyticHelper;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MatomoHelper;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PickHotelLocationActivity extends BaseActivity implements LoginContract.View {
    /**
     * Column count of the grid; every item spans all of it, so the grid lays the cards out as a
     * single column.
     */
    public static final int MAX_SPAN_COUNT = 3;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Created in onCreate and replaced if setPresenter is called; the cast there requires a
     * LoginPresenter.
     */
    private LoginPresenter presenter;
    /**
     * Holds the most recent dialog from showLoadingDialog so hideLoadingDialog can dismiss it;
     * null until the first show.
     */
    private ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_hotel_location);

        // Both data sources and the repository come from getINSTANCE singletons built with this
        // activity as the context.
        LoginRepository mLoginRepository = LoginRepository.getINSTANCE(LoginLocalDataSource.getINSTANCE(this),
                LoginServerDataSource.getINSTANCE(this));

        presenter = new LoginPresenter(mLoginRepository, this);

        AnalyticHelper.init(this);

        // Runs last because it uses the presenter and starts the location request whose answer
        // arrives through showLocation.
        getIDs();
    }

    /**
     * Wires the adapter, grid and RecyclerView, then requests locations; the adapter must exist
     * before the request, since the showLocation reply writes into it.
     */
    private void getIDs() {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // The Listener receives card taps and decides between clearing cached data and going
        // straight to MainActivity.
        mRecyclerViewAdapter.registerRenderer(new PickLocationRenderer(PickLocationModel.TYPE_CARD, this, new Listener()));

        mLayoutManager = new GridLayoutManager(this, MAX_SPAN_COUNT);
        // Every view type falls to the default branch, so each position takes all MAX_SPAN_COUNT
        // columns.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views before they go back to the recycled pool.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Sends empty BaseParams; the result comes back through showLocation or through the error
        // callbacks.
        presenter.doGetLocation(new BaseParams());
    }

    /**
     * Posts the swap onto the main thread, so the adapter changes there no matter which thread the
     * presenter calls back on; notifyDataSetChanged then redraws the whole list.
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
     * Builds one card per cached location, in the order LocationEntityManager returns them; a null
     * or empty cache yields an empty list and a blank screen. Each card also receives the stored
     * "location_id", or "" when none has been saved yet.
     */
    private ArrayList<BaseItemModel> getItems() {
        ArrayList<BaseItemModel> items = new ArrayList<>();

        ArrayList<Location> locations = LocationEntityManager.getInstance(this).getLocation();
        String locationId = SharedPref.read("location_id", "");
        if (locations != null && !locations.isEmpty()) {
            for (Location l : locations) {
                items.add(new PickLocationModel(69,l.getId(),l.getName(),l.getImage(),l.getTotal_accommodation_reservation(),locationId));
            }
        }

        return items;
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is made on every call, and the field keeps only the latest one.
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.popup_please_wait_text));
        // Not cancelable, so the back key and outside taps don't close it; only hideLoadingDialog
        // does.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Skips the dismiss when the activity is finishing, when no dialog was ever shown, or when
        // it is already hidden.
        if (!isFinishing() && progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * The empty body never calls super, so the back key does nothing and the user can only leave
     * by choosing a location.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
        // A null code is ignored, as is any code other than the two matched below.
        if (errorCode != null) {
            switch (errorCode) {
                case "900001":
                    // NoConnectionActivity starts on top while this activity stays in the back
                    // stack.
                    Intent intent = new Intent(this, NoConnectionActivity.class);
                    startActivity(intent);
                    break;

                case "900000":
                    AppUtils.createGeneralErrorDialog(this, true);
                    break;
            }
        }
    }

    @Override
    public void showLoginErrorDialog(String message) {

    }

    @Override
    public void showGuestNotRegistered(String message) {

    }

    @Override
    public void showGuestDisable(String message) {

    }

    @Override
    public void showPasswordDoesntMatchDialog(boolean isLockedOut, String message) {

    }

    @Override
    public void goToVerificationEmailWithOTP(String email, String password) {

    }

    @Override
    public void onCheckLoginSuccess(LoginCheckResponse loginCheckResponse) {

    }

    /**
     * True shows the cached locations for picking; false writes location id "1", clears cached
     * data and opens MainActivity without showing any list.
     */
    @Override
    public void showLocation(boolean showLocationPicker) {
        if(showLocationPicker){
            ArrayList<BaseItemModel> items = getItems();
            updateItems(items);
        }else{
            SharedPref.write("location_id", "1");
            // Cleartask runs on every call here, even if "1" was already the stored id.
            new Cleartask(this).execute();
        }
    }

    /**
     * Static nested class holding only a WeakReference, so the pending task keeps no strong
     * reference to the activity; if the activity is gone or finishing when a step runs, that step
     * does nothing.
     */
    private static class Cleartask extends AsyncTask<Void, Void, String> {
        private WeakReference<PickHotelLocationActivity> activityReference;
        Cleartask(PickHotelLocationActivity context) {
            activityReference = new WeakReference<>(context);
        }
        @Override
        protected String doInBackground(Void... arg0) {
            // doInBackground runs off the main thread, so the long run of clear calls below
            // doesn't block the UI.
            PickHotelLocationActivity activity = activityReference.get();
            // If the activity is gone or finishing at this point, nothing is cleared;
            // onPostExecute repeats the check on its own.
            if (activity != null && !activity.isFinishing()) {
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
                SharedPref.clearFilter();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            PickHotelLocationActivity activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                Intent intents = new Intent(activity, MainActivity.class);
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intents);
                // finish removes this picker so back from MainActivity doesn't return here; the
                // transition override follows finish so it applies to this exit.
                activity.finish();
                activity.overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
            }
        }
    }
    @Override
    public void goToEmailSent() {

    }

    @Override
    public void goToHome(boolean hasReservation) {

    }

    /**
     * Sends the user to LandingPageActivity in a fresh task, clearing the existing activities, and
     * closes this one.
     */
    @Override
    public void onUnathorized() {
        Intent intent = new Intent(this, LandingPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // Throws ClassCastException if the given presenter is not a LoginPresenter.
        this.presenter = (LoginPresenter) presenter;
    }

    @Override
    public void goToVerificationEmail(LoginResponse loginResponse) {

    }

    /**
     * Inner, non-static class so it can start activities and call finish on the enclosing
     * activity.
     */
    private class Listener implements PickLocationRenderer.onItemClicked {
        @Override
        public void onItemClicked(PickLocationModel item) {
            // Analytics are logged on every tap, before the id comparison, whether or not the
            // location changes.
            AnalyticHelper.logEventPickLocation(item.getLocationName());
            MatomoHelper.init(PickHotelLocationActivity.this).mainPickLocationPage();
            MatomoHelper.init(PickHotelLocationActivity.this).mainPickLocationEvent(item.getLocationName());
            String currentLocId = SharedPref.read("location_id", "");
            // Compares ids ignoring case: with "2" stored, tapping "3" writes "3" and clears
            // cached data, while tapping "2" again opens MainActivity with the cached data kept.
            if (!currentLocId.equalsIgnoreCase(item.getLocationId())) {
                SharedPref.write("location_id", item.getLocationId());
                new Cleartask(PickHotelLocationActivity.this).execute();
            } else {
                // Same navigation as Cleartask.onPostExecute, run directly because there is
                // nothing to clear.
                Intent intents = new Intent(PickHotelLocationActivity.this, MainActivity.class);
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intents);
                finish();
                overridePendingTransition(R.anim.normal, R.anim.push_out_to_bottom);
            }
        }
    }
}
