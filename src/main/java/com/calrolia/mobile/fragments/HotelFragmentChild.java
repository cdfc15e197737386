/*
 * Shows a grid of hotel cards taken from the fragment arguments. onViewCreated reads the
 * OffersFragmentModel stored under "data" and passes its item list to getIDs. getIDs registers one
 * renderer per card model on a RendererRecyclerViewAdapter, attaches the adapter and a
 * three-column GridLayoutManager to the RecyclerView, and then hands the list to the adapter. The
 * span lookup gives every position the full width, so the three columns still show one card per
 * row.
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
import com.calrolia.mobile.cards.BaseItemModel;
import com.calrolia.mobile.cards.hoteldining.HotelDiningModel;
import com.calrolia.mobile.cards.hoteldining.HotelDiningRenderer;
import com.calrolia.mobile.cards.hotelexperience.HotelExperienceModel;
import com.calrolia.mobile.cards.hotelexperience.HotelExperienceRenderer;
import com.calrolia.mobile.cards.hotelflorafauna.HotelFloraFaunaModel;
import com.calrolia.mobile.cards.hotelflorafauna.HotelFloraFaunaRenderer;
import com.calrolia.mobile.cards.hotelspa.HotelSpaModel;
import com.calrolia.mobile.cards.hotelspa.HotelSpaRenderer;
import com.calrolia.mobile.cards.vouchergiftlistusage.VoucherGiftListUsageModel;
import com.calrolia.mobile.cards.vouchergiftlistusage.VoucherGiftListUsageRenderer;
import com.calrolia.mobile.models.OffersFragmentModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.MyItemDecoration;

import java.util.ArrayList;

public class HotelFragmentChild  extends Fragment {

    /**
     * Number of grid columns. getSpanSize returns this same value for every position, so each item
     * fills a whole row. For example, with 3 columns and a span of 3, five items take five rows.
     */
    public static final int MAX_SPAN_COUNT = 3;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    ArrayList<BaseItemModel> dataOffers;
    OffersFragmentModel offersFragmentModel;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_child, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Precondition: the arguments must hold an OffersFragmentModel under the key "data". If
        // getArguments() or the lookup returns null, the getData() call on the next line throws a
        // NullPointerException.
        offersFragmentModel = (OffersFragmentModel) getArguments().getSerializable("data");
        dataOffers = offersFragmentModel.getData();

        // getIDs both wires the views and loads the list, so the RecyclerView shows its items as
        // soon as this call returns.
        getIDs(view,dataOffers);
        setEvents();
    }

    private void getIDs(View view, ArrayList<BaseItemModel> data) {
        // Registers one renderer for each card model, each keyed by that model's TYPE_CARD and
        // given the host activity. All of this runs before setItems, so the renderers are in place
        // before the list arrives.
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        mRecyclerViewAdapter.registerRenderer(new HotelDiningRenderer(HotelDiningModel.TYPE_CARD,getActivity()));
        mRecyclerViewAdapter.registerRenderer(new HotelSpaRenderer(HotelSpaModel.TYPE_CARD,getActivity()));
        mRecyclerViewAdapter.registerRenderer(new HotelExperienceRenderer(HotelExperienceModel.TYPE_CARD,getActivity()));
        mRecyclerViewAdapter.registerRenderer(new HotelFloraFaunaRenderer(HotelFloraFaunaModel.TYPE_CARD,getActivity()));
        mRecyclerViewAdapter.registerRenderer(new VoucherGiftListUsageRenderer(VoucherGiftListUsageModel.TYPE_CARD,getActivity()));

        mLayoutManager = new GridLayoutManager(getActivity(), MAX_SPAN_COUNT);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {


                // The switch has only a default branch, so every view type spans MAX_SPAN_COUNT
                // columns. A card type that needs a narrower cell would need its own case here.
                switch (mRecyclerViewAdapter.getItemViewType(position)) {

                    default:
                        return MAX_SPAN_COUNT;
                }
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Tells RecyclerView that changes to the adapter's contents do not change its own size. It
        // also keeps up to 20 off-screen item views cached before they go back to the recycled
        // pool.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new MyItemDecoration());
        // Items are set last, once the adapter, layout manager and decoration are all attached.
        updateItems(data);
    }

    private void updateItems(ArrayList<BaseItemModel> data) {
        mRecyclerViewAdapter.setItems(data);
    }


    private void setEvents() {


    }
}
