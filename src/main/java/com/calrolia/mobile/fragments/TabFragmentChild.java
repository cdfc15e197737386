/*
 * Shows a list passed in through the fragment arguments using laundry renderers and a featured
 * offers renderer, in a three-span grid where every item fills a row. onViewCreated unpacks the
 * argument model, creates the item presenter, then builds the adapter and RecyclerView in getIDs.
 * Clicks on nested laundry items reach the inner Listener, which asks the presenter to add the
 * item to the laundry cart under the model's property location id and then tells the host
 * RsLaundryActivity to update its cart button. Of the view callbacks, only onGeneralError has
 * behaviour.
 */
package com.calrolia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.RsLaundryActivity;
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.offersfeatured.OffersFeaturedModel;
import com.calrolia.mobile.cards.offersfeatured.OffersFeaturedRenderer;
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
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.RsItemLocalDataSource;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;
import com.calrolia.mobile.models.OffersFragmentModel;
import com.calrolia.mobile.presenter.RsItemPresenter;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.MyItemDecoration;

import java.util.ArrayList;

public class TabFragmentChild extends Fragment implements RsItemContract.View {

    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    public static final int MAX_SPAN_COUNT = 3;
    ArrayList<BaseItemModel> dataOffers;
    /**
     * Kept as a field so that Listener can read the property location id when an item is clicked.
     */
    OffersFragmentModel offersFragmentModel;

    private RsItemPresenter rsItemPresenter;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_child, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments holding an OffersFragmentModel under "data"; without arguments,
        // getArguments returns null and this throws.
        offersFragmentModel = (OffersFragmentModel) getArguments().getSerializable("data");
        dataOffers = offersFragmentModel.getData();
        // The presenter must be assigned before any item can be clicked, because Listener calls it
        // directly.
        rsItemPresenter = new RsItemPresenter(RsItemRepository.getINSTANCE(RsItemLocalDataSource.getINSTANCE(this.getActivity()), RsItemServerDataSource.getINSTANCE(this.getActivity())), this);
        getIDs(view, dataOffers);
        setEvents();
    }

    /**
     * Builds the adapter, grid and RecyclerView, then supplies the argument items once everything
     * is attached.
     */
    private void getIDs(View view, ArrayList<BaseItemModel> data) {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();

        // ItemRsLaundryRenderer is registered inside RsLaundryRenderer rather than on the adapter,
        // so item rows are drawn within laundry cards. One Listener instance serves every item
        // click.
        mRecyclerViewAdapter.registerRenderer(new RsLaundryRenderer(RsLaundryModel.TYPE_CARD, this.getActivity()).registerRenderer(new ItemRsLaundryRenderer(ItemRsLaundryModel.TYPE_CARD, this.getActivity(), new Listener())));
        mRecyclerViewAdapter.registerRenderer(new OffersFeaturedRenderer(OffersFeaturedModel.TYPE_CARD, this.getActivity()));


        mLayoutManager = new GridLayoutManager(this.getActivity(), MAX_SPAN_COUNT);
        // Every branch, including the literal view type 18, returns the full span count, so each
        // item takes a whole row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    case 18:
                        return MAX_SPAN_COUNT;

                    case OffersFeaturedModel.TYPE_CARD:
                        return MAX_SPAN_COUNT;

                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so this list does not pass its scroll to a coordinating
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());

        // Hands the argument list to the adapter once; nothing replaces it afterwards.
        updateItems(data);
    }

    private void updateItems(ArrayList<BaseItemModel> data) {

        mRecyclerViewAdapter.setItems(data);

    }

    private void setEvents() {

    }

    @Override
    public void setPresenter(RsItemContract.Presenter presenter) {
        this.rsItemPresenter = (RsItemPresenter) presenter;
    }

    @Override
    public void showFetchingDataView() {

    }

    @Override
    public void hideFetchingDataView() {

    }

    @Override
    public void onGetRoomSuccess(SelectRoomResponse response) {

    }

    @Override
    public void onGetRoomFailed(String errorCode, String message) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse response) {

    }

    @Override
    public void onGetUpsellSuccess(IrdUpsellMenuResponse response, IrdUpsellMenuParams param) {

    }

    @Override
    public void onGetVehicleSuccess(VehicleListResponse response) {

    }

    @Override
    public void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse response) {

    }

    @Override
    public void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse response) {

    }

    @Override
    public void onGetCompendiumSuccess(GetCompendiumResponse compendiumResponse) {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void onGeneralError(String errorCode, String message) {
        // A null code shows nothing, and so does any code other than the two literals compared
        // here. The message argument is not used.
        if (errorCode != null) {
            if (errorCode.equals("900000")) {
                AppUtils.createGeneralErrorDialog(this.getActivity());
            } else if (errorCode.equals("900001")) {
                AppUtils.createNoConnectionErrorDialog(this.getActivity());
            }
        }
    }

    @Override
    public void onRequestSuccess(String id, String type, RsReservationResponse rsReservationResponse) {

    }

    @Override
    public void showRequestError(String errorCode, String message) {

    }

    /**
     * Receives item clicks from ItemRsLaundryRenderer and forwards them to the cart.
     */
    private class Listener implements ItemRsLaundryRenderer.Listener {
        @Override
        public void onItemClicked(String itemId, String quantity, String note, String name, String price) {
            // The click's item fields and the argument model's property location id go to
            // insertCartLaundry. The host is then cast to RsLaundryActivity, so any other host
            // activity makes this throw.
            rsItemPresenter.insertCartLaundry(offersFragmentModel.getPropertyLocationId(), itemId, quantity, note, name, price);
            ((RsLaundryActivity) TabFragmentChild.this.getActivity()).showAndHideBtnCart();
        }
    }
}
