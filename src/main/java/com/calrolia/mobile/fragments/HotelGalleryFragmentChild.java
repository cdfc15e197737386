/*
 * Shows gallery items from the fragment arguments in a two-column grid. onViewCreated reads the
 * OffersFragmentModel stored under "data" and passes its item list to getIDs. getIDs registers the
 * single gallery renderer, attaches a GridLayoutManager, the adapter and the spacing decoration,
 * and then loads the items.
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
import com.calrolia.mobile.cards.hotelgallery.HotelGalleryModel;
import com.calrolia.mobile.cards.hotelgallery.HotelGalleryRenderer;
import com.calrolia.mobile.models.OffersFragmentModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import java.util.ArrayList;

public class HotelGalleryFragmentChild extends Fragment {

    /**
     * Column count of the grid. No SpanSizeLookup is set, so each item takes the default span of 1
     * and two items share a row. For example, five images fill three rows, the last with one cell.
     */
    public static final int MAX_SPAN_COUNT = 2;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    ArrayList<BaseItemModel> dataOffers;
    OffersFragmentModel offersFragmentModel;
    ArrayList<String> images;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_gallery_child, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Precondition: an OffersFragmentModel must be stored under "data". A null from
        // getArguments() or from the lookup makes getData() throw a NullPointerException.
        offersFragmentModel = (OffersFragmentModel) getArguments().getSerializable("data");
        dataOffers = offersFragmentModel.getData();

        getIDs(view,dataOffers);
        setEvents();
    }

    private void getIDs(View view, ArrayList<BaseItemModel> data) {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();
        // Only the gallery renderer is registered, so the list passed in is expected to hold
        // HotelGalleryModel items.
        mRecyclerViewAdapter.registerRenderer(new HotelGalleryRenderer(HotelGalleryModel.TYPE_CARD, getActivity()));

        mLayoutManager = new GridLayoutManager(getActivity(), MAX_SPAN_COUNT);



        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Marks the RecyclerView's size as independent of its contents and keeps up to 20
        // off-screen item views cached before they are recycled.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // Spacing is added by the decoration, with both of its arguments set to 12.
        mRecyclerView.addItemDecoration(new BetweenSpacesItemDecoration(12, 12));
        // The list is loaded only after the adapter and layout manager are attached.
        updateItems(data);
    }

    private void updateItems(ArrayList<BaseItemModel> data) {
        mRecyclerViewAdapter.setItems(data);
    }


    private void setEvents() {


    }
}
