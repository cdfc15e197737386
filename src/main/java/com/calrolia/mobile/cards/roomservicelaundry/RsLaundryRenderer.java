/*
 * Renders a laundry section card that contains its own RecyclerView of item rows. createViewHolder
 * builds a new RendererRecyclerViewAdapter for each holder, registers every child renderer
 * collected through the constructor or registerRenderer, and attaches it to the nested list with a
 * vertical layout manager and spacing. bindView then swaps in the model's items. Child renderers
 * must be registered before a holder is created, because registration into adapters happens only
 * in createViewHolder.
 */
package com.calrolia.mobile.cards.roomservicelaundry;

import android.content.Context;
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

public class RsLaundryRenderer extends ViewRenderer<RsLaundryModel, RsLaundryHolder> {
    /**
     * Child renderers shared by all nested adapters; the same instances are registered into each
     * one.
     */
    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();
    private RendererRecyclerViewAdapter mAdapter;

    public RsLaundryRenderer(int type, Context context) {
        super(type, context);
    }


    public RsLaundryRenderer(int type, Context context, ViewRenderer... viewRenderers) {
        super(type, context);
        Collections.addAll(mRenderers, viewRenderers);

    }

    @Override
    public void bindView(RsLaundryModel model, RsLaundryHolder holder, int position) {
        // Replaces the whole nested list and redraws it all on every bind.
        // Each card fills its own nested adapter; mAdapter is only the last one created.
        RendererRecyclerViewAdapter adapter = (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter();
        adapter.setItems(model.getItems());
        adapter.notifyDataSetChanged();
        holder.txtTitle.setText(model.getTitle());
    }

    @Override
    public RsLaundryHolder createViewHolder(ViewGroup parent) {
        // Reassigned for every holder. getAdapter() below returns this new instance, so
        // registration and setAdapter act on the same adapter.
        mAdapter = createAdapter();

        for (ViewRenderer renderer : mRenderers) {
            getAdapter().registerRenderer(renderer);
        }

        RsLaundryHolder holder = createCompositeViewHolder(parent);
        if (holder.mRecyclerView != null) {
            holder.mRecyclerView.setLayoutManager(createLayoutManager());
            holder.mRecyclerView.setHasFixedSize(true);
            // Nested scrolling is turned off for the inner list, so drags are left to the outer
            // list.
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            holder.mRecyclerView.setAdapter(getAdapter());

            List<? extends RecyclerView.ItemDecoration> decorations = createItemDecorations();
            for (RecyclerView.ItemDecoration itemDecoration : decorations) {
                holder.mRecyclerView.addItemDecoration(itemDecoration);
            }
        }

        return holder;
    }


    /**
     * Returns this for chaining. A renderer added after a holder exists is not in that holder's
     * adapter.
     */
    public RsLaundryRenderer registerRenderer(ViewRenderer viewRenderer) {
        mRenderers.add(viewRenderer);
        return this;
    }

    public RsLaundryHolder createCompositeViewHolder(ViewGroup parent) {
        return new RsLaundryHolder(inflate(R.layout.card_rs_laundry, parent));
    }

    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        // Builds one new decoration for each nested list, with 0 and 10 passed straight to
        // BetweenSpacesItemDecoration.
        return Collections.singletonList(new BetweenSpacesItemDecoration(0, 10));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // The base version stacks rows vertically in normal, not reversed, order.
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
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
