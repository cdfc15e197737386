/*
 * Displays a fixed list of offer cards that arrives through the fragment arguments, in a
 * three-span grid where every card fills a row. onViewCreated unpacks the list from the serialized
 * model under "data" and passes it to getIDs, which sets up the adapter, layout manager and
 * RecyclerView and then hands the items to the adapter. Nothing reloads or changes the list after
 * creation.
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
import com.calrolia.mobile.cards.featured.FeaturedOffersModel;
import com.calrolia.mobile.cards.featured.FeaturedOffersRenderer;
import com.calrolia.mobile.cards.offers.OffersModel;
import com.calrolia.mobile.cards.offers.OffersRenderer;
import com.calrolia.mobile.models.OffersFragmentModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import java.util.ArrayList;

public class OffersFragmentChild extends Fragment {

    private RecyclerView mRecyclerView;
    private RendererRecyclerViewAdapter mRecyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    public static final int MAX_SPAN_COUNT = 3;
    /**
     * Items taken from the argument model; it is the same list object the model returned.
     */
    ArrayList<BaseItemModel> dataOffers;
    OffersFragmentModel offersFragmentModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_offers_child, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments containing an OffersFragmentModel under "data". With no arguments
        // set, getArguments returns null and this line throws.
        offersFragmentModel = (OffersFragmentModel) getArguments().getSerializable("data");
        dataOffers = offersFragmentModel.getData();
        getIDs(view, dataOffers);
        setEvents();
    }

    private void getIDs(View view, ArrayList<BaseItemModel> data) {
        mRecyclerViewAdapter = new RendererRecyclerViewAdapter();

        // Only featured offer and regular offer view types have renderers, so other item types in
        // the argument list cannot be drawn.
        mRecyclerViewAdapter.registerRenderer(new FeaturedOffersRenderer(FeaturedOffersModel.TYPE_CARD, this.getActivity()));
        mRecyclerViewAdapter.registerRenderer(new OffersRenderer(OffersModel.TYPE_CARD, this.getActivity()));


        mLayoutManager = new GridLayoutManager(this.getActivity(), MAX_SPAN_COUNT);
        // All branches return the full span count, giving a single column of full-width cards.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mRecyclerViewAdapter.getItemViewType(position)) {
                    case FeaturedOffersModel.TYPE_CARD:
                        return MAX_SPAN_COUNT;

                    case OffersModel.TYPE_CARD:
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
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // The spacing decoration is given zero for both of its values.
        mRecyclerView.addItemDecoration(new BetweenSpacesItemDecoration(0, 0));

        // Items are supplied only after the layout manager and adapter are attached.
        updateItems(data);
    }

    /**
     * Replaces the adapter's items without a notify call here; it runs once from getIDs, before
     * the first layout.
     */
    private void updateItems(ArrayList<BaseItemModel> data) {

        mRecyclerViewAdapter.setItems(data);

    }

    private void setEvents() {

    }
}
