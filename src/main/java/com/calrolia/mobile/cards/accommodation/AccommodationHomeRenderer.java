/*
 * Renders a home-screen card holding a title, a see-all link and a horizontally scrolling inner
 * list. Each createViewHolder builds a fresh RendererRecyclerViewAdapter, registers every child
 * renderer collected through the constructors or registerRenderer, and attaches that adapter to
 * the card's inner RecyclerView. bindView then pushes the model's items into it. Renderers added
 * after a holder is created never reach that holder's adapter.
 */
package com.calrolia.mobile.cards.accommodation;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.PropertyActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccommodationHomeRenderer extends ViewRenderer<AccommodationHomeModel, AccommodationHomeHolder> {

    /**
     * Each createViewHolder overwrites this, so it refers to the adapter of the most recently
     * created holder, not necessarily the holder being bound.
     */
    private RendererRecyclerViewAdapter mAdapter;
    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();

    public AccommodationHomeRenderer(int type, Context context) {
        super(type, context);
    }

    public AccommodationHomeRenderer(int type, Context context, ViewRenderer... viewRenderers) {
        super(type, context);
        // Child renderers are kept in argument order and are registered into every adapter created
        // afterward.
        Collections.addAll(mRenderers, viewRenderers);
    }

    @Override
    public void bindView(final AccommodationHomeModel model, AccommodationHomeHolder viewHolder, final int position) {
        // Uses the adapter that createViewHolder set on this holder's list.
        RendererRecyclerViewAdapter adapter = viewHolder.mRecyclerView != null
                ? (RendererRecyclerViewAdapter) viewHolder.mRecyclerView.getAdapter() : getAdapter();
        adapter.setItems(model.getItems());

        // The holder may be recycled from another card, so the whole inner list is redrawn after
        // its items are replaced.
        adapter.notifyDataSetChanged();

        viewHolder.titleTextView.setText(model.getTitle());
        // The listener is set again on every bind; it opens PropertyActivity without passing any
        // data from the model.
        viewHolder.txtSeeAll.setOnClickListener(view -> gotoAccommodation());
    }

    @Override
    public AccommodationHomeHolder createViewHolder(final ViewGroup parent) {
        mAdapter = createAdapter();

        for (ViewRenderer item : mRenderers) {
            getAdapter().registerRenderer(item);
        }

        AccommodationHomeHolder viewHolder = createCompositeViewHolder(parent);

        if (viewHolder.mRecyclerView != null) {
            viewHolder.mRecyclerView.setHasFixedSize(true);

            viewHolder.mRecyclerView.setNestedScrollingEnabled(false);

            viewHolder.mRecyclerView.setAdapter(getAdapter());

            // Items run in one horizontal row, taken from createLayoutManager, which subclasses
            // can override.
            viewHolder.mRecyclerView.setLayoutManager(createLayoutManager());
        }

        return viewHolder;
    }

    /**
     * Returns this so calls can be chained; it must be called before createViewHolder for its
     * renderer to reach the holders built there.
     */
    public AccommodationHomeRenderer registerRenderer(ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }

    public AccommodationHomeHolder createCompositeViewHolder(ViewGroup parent) {
        return new AccommodationHomeHolder(inflate(R.layout.card_accommodation_home, parent));
    }

    protected List< ? extends RecyclerView.ItemDecoration > createItemDecorations() {
        return Collections.singletonList(new BetweenSpacesItemDecoration(0, 10));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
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

    private void gotoAccommodation() {
        Intent intent = new Intent(getContext(), PropertyActivity.class);
        getContext().startActivity(intent);
    }

}
