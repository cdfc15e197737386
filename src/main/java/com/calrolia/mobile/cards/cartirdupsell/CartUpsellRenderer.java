/*
 * Renders a composite card as a title above a nested RecyclerView. Child renderers gathered
 * through the constructor or registerRenderer are registered on a fresh adapter each time a holder
 * is created, so they must be added before the first holder is built. bindView then pushes the
 * card's item list into that holder's adapter and refreshes it. The adapter, layout manager and
 * decorations come from protected factory methods that subclasses can override.
 */
package com.calrolia.mobile.cards.cartirdupsell;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.LineDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartUpsellRenderer extends ViewRenderer<CartUpsellModel, CartUpsellHolder> {

    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<ViewRenderer>();
    /**
     * Adapter created by the most recent createViewHolder call; each holder's list keeps its own
     * instance.
     */
    private RendererRecyclerViewAdapter mAdapter;

    public CartUpsellRenderer(int type, Context context) {
        super(type, context);
    }

    public CartUpsellRenderer(int type, Context context, ViewRenderer... renderers) {
        super(type, context);
        Collections.addAll(mRenderers, renderers);
    }

    @Override
    public void bindView(CartUpsellModel model, CartUpsellHolder holder, int position) {
        // Prefers the adapter attached to this holder's list, so holders never share item lists;
        // the field is used only when the layout has no list.
        RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
                ? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter() : getAdapter();
        adapter.setItems(model.getItems());
        // Full refresh, because the new item list may differ in size and content from the previous
        // bind.
        adapter.notifyDataSetChanged();
        holder.txtTitle.setText(model.getTitle());
    }

    @Override
    public CartUpsellHolder createViewHolder(ViewGroup parent) {
        // A new adapter per holder, filled with every renderer collected so far; renderers added
        // later reach only holders created afterwards.
        mAdapter = createAdapter();
        for (ViewRenderer renderer : mRenderers)
            getAdapter().registerRenderer(renderer);

        CartUpsellHolder holder = createCompositeViewHolder(parent);
        if (holder.mRecyclerView != null) {
            // Turned off so the inner list does not dispatch its scrolls as nested scrolls to the
            // enclosing scrolling parent.
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            holder.mRecyclerView.setAdapter(getAdapter());
            holder.mRecyclerView.setLayoutManager(createLayoutManager());

            List<? extends RecyclerView.ItemDecoration> decorations = createItemDecorations();
            for (RecyclerView.ItemDecoration itemDecoration : decorations)
                holder.mRecyclerView.addItemDecoration(itemDecoration);
        }

        return holder;
    }

    public CartUpsellRenderer registerRenderer(ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }

    public CartUpsellHolder createCompositeViewHolder(ViewGroup parent) {
        return new CartUpsellHolder(inflate(R.layout.card_cart_upsell, parent));
    }

    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        return Collections.singletonList(new LineDividerItemDecoration(getContext()));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    /**
     * Three-column grid counterpart to createLayoutManager.
     */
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
