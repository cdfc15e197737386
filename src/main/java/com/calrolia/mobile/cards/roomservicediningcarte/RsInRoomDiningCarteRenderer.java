/*
 * Renders a menu section card whose title and optional description sit above a nested vertical
 * list of item rows. createViewHolder gives each holder its own RendererRecyclerViewAdapter,
 * registers every child renderer collected so far, and attaches that adapter to the holder's inner
 * RecyclerView; bindView then replaces that adapter's items with the model's list. Child renderers
 * must be added, through the constructor or registerRenderer, before holders are created, because
 * registration happens only inside createViewHolder.
 */
package com.calrolia.mobile.cards.roomservicediningcarte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.BetweenSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RsInRoomDiningCarteRenderer extends ViewRenderer<RsInRoomDiningCarteModel, RsInRoomDiningCarteHolder> {

    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();
    /**
     * Holds only the adapter made by the latest createViewHolder call; bindView falls back to it
     * only when a holder has no inner list.
     */
    private RendererRecyclerViewAdapter mAdapter;

    public RsInRoomDiningCarteRenderer(int type, Context context) {
        super(type, context);
    }

    public RsInRoomDiningCarteRenderer(int type, Context context, ViewRenderer... renderers) {
        super(type, context);
        Collections.addAll(mRenderers, renderers);
    }

    @Override
    public void bindView(RsInRoomDiningCarteModel model, RsInRoomDiningCarteHolder holder, int position) {
        // This card's items are set on the adapter attached to this holder's inner list.
        RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
                ? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter() : getAdapter();
        // The whole list is replaced, so the adapter is told to redraw every row.
        adapter.setItems(model.getItems());
        adapter.notifyDataSetChanged();
        holder.txtTitle.setText(model.getTitle());
        // A null or empty description hides the view so no blank line takes space.
        if (model.getDescription() != null && !"".equalsIgnoreCase(model.getDescription())) {
            holder.txtDescription.setText(model.getDescription());
            holder.txtDescription.setVisibility(View.VISIBLE);
        } else {
            holder.txtDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public RsInRoomDiningCarteHolder createViewHolder(ViewGroup parent) {
        // A new adapter per holder keeps each card's item list separate when several section cards
        // are on screen.
        this.mAdapter = createAdapter();

        for (ViewRenderer renderer : mRenderers) {
            getAdapter().registerRenderer(renderer);
        }

        RsInRoomDiningCarteHolder holder = createCompositeViewHolder(parent);
        if (holder.mRecyclerView != null) {
            holder.mRecyclerView.setLayoutManager(createLayoutManager());
            holder.mRecyclerView.setFocusable(false);
            holder.mRecyclerView.setHasFixedSize(true);
            holder.mRecyclerView.setItemViewCacheSize(20);
            holder.mRecyclerView.setDrawingCacheEnabled(true);
            // Nested scrolling is off so the inner list does not scroll on its own and moves with
            // the outer list as part of the card.
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            holder.mRecyclerView.setAdapter(getAdapter());
        }

        return holder;
    }

    /**
     * Returns this so calls can be chained; a renderer added after a holder was created is not
     * registered on that holder's adapter.
     */
    public RsInRoomDiningCarteRenderer registerRenderer(ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }

    public RsInRoomDiningCarteHolder createCompositeViewHolder(ViewGroup parent) {
        return new RsInRoomDiningCarteHolder(inflate(R.layout.card_rs_inroom_dining_carte, parent));
    }

    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        return Collections.singletonList(new BetweenSpacesItemDecoration(0, 10));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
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
}
