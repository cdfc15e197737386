/*
 * Builds the Hotel tab's card list and asks a HotelPresenter to refresh the section content.
 * onViewCreated wires the presenter to the repository singletons, makes the fragment's toolbar the
 * activity's action bar, and fills a one-column RecyclerView from getItems. getData repeats that
 * fill and then sends five presenter requests, four of them carrying the version stored for their
 * endpoint. getItems reads the chosen location from SharedPref and asks the presenter about room
 * service and the Guru Guru guide, so the presenter must exist before it runs. The
 * collapsing-header state lives in isHideToolbarView, which onOffsetChanged flips.
 */
package com.calrolia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.hotel.HotelModel;
import com.calrolia.mobile.cards.hotel.HotelRenderer;
import com.calrolia.mobile.contract.HotelContract;
import com.calrolia.mobile.data.datamanager.HotelRepository;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.HotelAccommodationParams;
import com.calrolia.mobile.data.model.HotelDiningParams;
import com.calrolia.mobile.data.model.HotelExperienceParams;
import com.calrolia.mobile.data.model.HotelGalleryParams;
import com.calrolia.mobile.data.model.HotelSpaParams;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;
import com.calrolia.mobile.presenter.HotelPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MyItemDecoration;
import com.calrolia.mobile.utils.SharedPref;
import com.calrolia.mobile.views.CalroliaHeaderView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * The Hotel tab: one card per section of the current property, each opening its screen through
 * HotelRenderer (which routes by the card title). The resort lists accommodation, dining, spa,
 * experience, room service (where the property offers it), gallery and flora and fauna; Bajo
 * (location "2") lists accommodation, the boat, daily boat trips, life on board and gallery. Guru
 * Guru is added wherever its guide is stored. Each visit also refreshes the sections' content.
 */
public class HotelFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, HotelContract.View {

    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private CalroliaHeaderView toolbarHeaderView;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private HotelPresenter hotelPresenter;
    /**
     * Starts false, so the first offset callback below fades the header view out. After that it is
     * true while the header view was last faded out and false while it was last faded in.
     */
    private boolean isHideToolbarView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from BaseFragment when it supplies one, and inflates the Hotel layout only
        // when that returns null.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_hotel, container, false);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before getItems runs at the end of this method, because
        // getItems asks it for properties and for the Guru Guru guide; setPresenter may replace it
        // later.
        hotelPresenter = new HotelPresenter(HotelRepository.getINSTANCE(HotelLocalDataSource.getINSTANCE(getActivity()), HotelServerDataSource.getINSTANCE(getActivity())), this);

        // The host activity is cast to AppCompatActivity, so it must be one. The fragment's
        // toolbar becomes its action bar with the title and up arrow hidden, leaving the title to
        // the header view.
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        toolbarHeaderView = view.findViewById(R.id.toolbar_header_view);
        toolbarHeaderView.bindTo(getResources().getString(R.string.tab_navigation_hotel));
        appBarLayout = view.findViewById(R.id.appbar);
        // Each scroll of the app bar now reaches onOffsetChanged below.
        appBarLayout.addOnOffsetChangedListener(this);

        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // Only one renderer is registered, for HotelModel.TYPE_CARD, so every item given to the
        // adapter must be a HotelModel of that type.
        mRecyclerViewAdapter.registerRenderer(new HotelRenderer(HotelModel.TYPE_CARD, getActivity()));
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // A one-column grid: MyItemDecoration takes grid layouts only.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        mRecyclerViewAdapter.setItems(getItems());
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Called by MainActivity when the tab is selected: rebuilds the cards (the Guru Guru guide may
     * have arrived since) and asks for newer section content. Only the content versions are sent;
     * the presenter stores what comes back.
     */
    public void getData() {
        // Without this guard a tab switch before onViewCreated, or after the fragment lost its
        // activity, would reach null views and a null context.
        if (getActivity() == null || mRecyclerViewAdapter == null) {
            return;
        }
        mRecyclerViewAdapter.setItems(getItems());
        mRecyclerViewAdapter.notifyDataSetChanged();

        // Each request carries the version stored for its endpoint path. The gallery request at
        // the end is sent with a new HotelGalleryParams and no version set here.
        VersionsEntityManager versions = VersionsEntityManager.getInstance(getActivity());
        HotelDiningParams diningParams = new HotelDiningParams();
        diningParams.version = versions.getVersionsByApi("/api/general/dining-venue");
        hotelPresenter.getHotelDining(diningParams);
        HotelSpaParams spaParams = new HotelSpaParams();
        spaParams.version = versions.getVersionsByApi("/api/general/spa");
        hotelPresenter.getHotelSpa(spaParams);
        HotelExperienceParams experienceParams = new HotelExperienceParams();
        experienceParams.version = versions.getVersionsByApi("/api/general/experience");
        hotelPresenter.getHotelExperience(experienceParams);
        HotelAccommodationParams accommodationParams = new HotelAccommodationParams();
        accommodationParams.version = versions.getVersionsByApi("/api/general/room");
        hotelPresenter.getHotelAccommodation(accommodationParams);
        hotelPresenter.getHotelGallery(new HotelGalleryParams());
    }

    private ArrayList<BaseItemModel> getItems() {
        // With no stored location the id defaults to "1", which takes the resort branch below. A
        // location missing from the database leaves the card subtitle empty.
        String locId = SharedPref.read("location_id", "1");
        Location location = LocationEntityManager.getInstance(getActivity()).getLocationById(locId);
        String locationName = location != null ? location.getName() : "";

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.hotel_landing_accommodation_text));
        // The literal comes first, so a null id gives false rather than a NullPointerException.
        if ("2".equalsIgnoreCase(locId)) {
            titles.add(getString(R.string.home_label_stay_section_theboat));
            titles.add(getString(R.string.home_label_stay_section_dailyboattrips));
            titles.add(getString(R.string.home_label_stay_section_lifeonboard));
            titles.add(getString(R.string.hotel_landing_gallery_text));
        } else {
            titles.add(getString(R.string.hotel_landing_dining_text));
            titles.add(getString(R.string.hotel_landing_spa_text));
            titles.add(getString(R.string.hotel_landing_experience_text));
            // Shown when a property of this location offers room service.
            for (CalroliaProperty property : hotelPresenter.getPropertyByLocationId(locId)) {
                if (property.getIs_room_service_available() != null && property.getIs_room_service_available()) {
                    titles.add(getString(R.string.hotel_landing_room_service_text));
                    break;
                }
            }
            titles.add(getString(R.string.hotel_landing_gallery_text));
            titles.add(getString(R.string.hotel_landing_florafauna_text));
        }
        // Guru Guru is appended after the location-specific cards in both branches.
        if (hotelPresenter.getGuruGuru() != null) {
            titles.add(getString(R.string.hotel_landing_guru_guru_text));
        }

        ArrayList<BaseItemModel> items = new ArrayList<>();
        // The list index becomes the card's first value. Worked example: at the resort with room
        // service and a stored guide there are 8 cards, with room service at 4, gallery at 5,
        // flora and fauna at 6 and Guru Guru at 7. Without room service the gallery moves to 4.
        for (int i = 0; i < titles.size(); i++) {
            items.add(new HotelModel(i, titles.get(i), R.drawable.bg_image_placeholder, locationName));
        }
        return items;
    }

    /**
     * Fades the small toolbar title in once the large header has scrolled away, as on the Offers
     * tab.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A collapsed fraction from 0 to 1. With a total scroll range of 300, an offset of -150
        // gives 0.5 and -300 gives 1. A range of 0 gives NaN, which matches neither branch, so
        // nothing changes.
        float percentage = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
        // Flipping the flag in each branch starts one fade per transition rather than one per
        // offset event: a 300 ms fade-in at full collapse and a 100 ms fade-out as soon as the bar
        // expands again.
        if (percentage == 1f && isHideToolbarView) {
            toolbarHeaderView.animate().alpha(1f).setDuration(300).setInterpolator(new AccelerateInterpolator()).start();
            isHideToolbarView = !isHideToolbarView;
        } else if (percentage < 1f && !isHideToolbarView) {
            toolbarHeaderView.animate().alpha(0f).setDuration(100).setInterpolator(new AccelerateInterpolator()).start();
            isHideToolbarView = !isHideToolbarView;
        }
    }

    @Override
    public void setPresenter(HotelContract.Presenter presenter) {
        // This replaces the presenter built in onViewCreated, and the cast requires a
        // HotelPresenter.
        hotelPresenter = (HotelPresenter) presenter;
    }

    /**
     * This and every later callback have empty bodies, so errors, loading state and responses
     * reported for this view leave the tab as it is.
     */
    @Override
    public void onGeneralError(String errorCode, String errorMessage) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void showRequestError(String message) {
    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {
    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {
    }

    @Override
    public void onDataNotChanged() {
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response) {
    }

    @Override
    public void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response) {
    }

    @Override
    public void onGetReservationUrluccess(DiningResResponse response) {
    }

    @Override
    public void onSendReservationTokenuccess(DiningResTokenResponse response) {
    }

    @Override
    public void onGetPropertySuccess() {
    }

    @Override
    public void onGetRsHistorySuccess() {
    }

    @Override
    public void onGetDetailSuccess(RsDetailResponse response) {
    }

    @Override
    public void onCancelRoomServiceSuccess() {
    }
}
