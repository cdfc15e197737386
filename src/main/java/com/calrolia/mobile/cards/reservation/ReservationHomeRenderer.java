/*
 * Draws a reservation section as a titled card holding a horizontally scrolling child list. Child
 * renderers are collected through the varargs constructor or registerRenderer; createViewHolder
 * then builds a fresh RendererRecyclerViewAdapter, registers every collected renderer on it and
 * attaches it to the holder's list. bindView later hands the model's items to that holder's own
 * adapter and wires the see-all link to the reservations screen.
 */
package com.calrolia.mobile.cards.reservation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.MyReservationActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReservationHomeRenderer extends ViewRenderer<ReservationHomeModel, ReservationHomeHolder> {

    /**
     * Renderers reach an adapter only when createViewHolder runs, so ones added later apply only
     * to holders created afterwards.
     */
    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();

    /**
     * Replaced on every createViewHolder call, so it refers to the adapter of the most recently
     * created holder.
     */
    private RendererRecyclerViewAdapter mAdapter;

    public ReservationHomeRenderer(int modelType, Context context) {
        super(modelType, context);
    }

    public ReservationHomeRenderer(int modelType, Context context, ViewRenderer... renderers) {
        super(modelType, context);
        Collections.addAll(mRenderers, renderers);
    }

    @Override
    public void bindView(ReservationHomeModel model, ReservationHomeHolder holder, int position) {
        // Each holder's RecyclerView carries the adapter set for it in createViewHolder, so items
        // reach the right row even after mAdapter was replaced; without a RecyclerView the last
        // created adapter is used.
        RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
                ? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter()
                : getAdapter();
        adapter.setItems(model.getItems());
        // Redraws the whole child list, since a recycled holder may have shown another section's
        // items.
        adapter.notifyDataSetChanged();
        holder.titleTextView.setText(model.getTitle());
        holder.txtSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMyReservation();
            }
        });
    }

    @Override
    public ReservationHomeHolder createViewHolder(ViewGroup parent) {
        mAdapter = createAdapter();
        for (ViewRenderer renderer : mRenderers) {
            getAdapter().registerRenderer(renderer);
        }
        ReservationHomeHolder holder = createCompositeViewHolder(parent);
        if (holder.mRecyclerView != null) {
            holder.mRecyclerView.setHasFixedSize(true);
            // Turned off so the inner list does not take part in nested scrolling with its parent.
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            holder.mRecyclerView.setAdapter(getAdapter());
            holder.mRecyclerView.setLayoutManager(createLayoutManager());
        }
        return holder;
    }

    public ReservationHomeRenderer registerRenderer(ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }

    public ReservationHomeHolder createCompositeViewHolder(ViewGroup parent) {
        final View view = inflate(R.layout.card_reservation, parent);
        return new ReservationHomeHolder(view);
    }

    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        return Collections.singletonList(new BetweenSpacesItemDecoration(0, 10));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // One horizontal row, not reversed, with the first item at the start.
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }

    protected RecyclerView.LayoutManager createGridLayoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    protected RendererRecyclerViewAdapter createAdapter() {
        return new RendererRecyclerViewAdapter();
    }

    protected RendererRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    private void gotoMyReservation() {
        Intent intent = new Intent(getContext(), MyReservationActivity.class);
        getContext().startActivity(intent);
    }
}
