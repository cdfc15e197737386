/*
 * Renders a group card that contains its own RecyclerView of notification rows. createViewHolder
 * builds a fresh adapter for each holder, registers every child renderer collected so far and
 * configures the nested list. bindView later finds that adapter through the holder's RecyclerView
 * and fills it with the model's items. Child renderers must therefore be registered before holders
 * are created.
 */
package com.calrolia.mobile.cards.notifcenter;

import android.content.Context;
import android.view.View;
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

public class NotifCenterRenderer extends ViewRenderer<NotifCenterModel, NotifCenterHolder> {
    /**
     * Overwritten on each createViewHolder, so it refers to the most recently created adapter, not
     * necessarily the adapter of the holder being bound.
     */
    private RendererRecyclerViewAdapter mAdapter;
    /**
     * Registered into each adapter when a holder is created; renderers added later reach only
     * adapters created afterwards.
     */
    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();

    public NotifCenterRenderer(int type, Context ctx, ViewRenderer... renderers) {
        super(type, ctx);
        Collections.addAll(mRenderers, renderers);
    }

    public NotifCenterRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(NotifCenterModel model, NotifCenterHolder holder, int position) {
        // Prefers the holder's own adapter; the mAdapter fallback applies only when the layout has
        // no recycler view.
        RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
                ? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter() : getAdapter();
        adapter.clear();
        adapter.setItems(model.getItems());
        adapter.notifyDataSetChanged();
        holder.txtTitle.setText(model.getTitle());
    }

    @Override
    public NotifCenterHolder createViewHolder(ViewGroup parent) {
        mAdapter = createAdapter();
        for (ViewRenderer viewRenderer : mRenderers) {
            getAdapter().registerRenderer(viewRenderer);
        }

        NotifCenterHolder holder = createCompositeViewHolder(parent);
        if (holder.mRecyclerView != null) {
            // The inner list neither takes focus nor scrolls by itself, so it moves with the outer
            // list.
            holder.mRecyclerView.setFocusable(false);
            holder.mRecyclerView.setNestedScrollingEnabled(false);
            holder.mRecyclerView.setAdapter(getAdapter());
            holder.mRecyclerView.setLayoutManager(createLayoutManager());
            for (RecyclerView.ItemDecoration decor : createItemDecorations()) {
                holder.mRecyclerView.addItemDecoration(decor);
            }
        }

        return holder;
    }

    public NotifCenterRenderer registerRenderer(ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }

    public NotifCenterHolder createCompositeViewHolder(ViewGroup parent) {
        final View itemViewRecycler = inflate(R.layout.card_notif_center, parent);
        return new NotifCenterHolder(itemViewRecycler);
    }

    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        return Collections.singletonList(new LineDividerItemDecoration(getContext()));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Three-column grid alternative; createLayoutManager returns the vertical linear manager
     * instead.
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
