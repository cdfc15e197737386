/*
 * Renders a section card whose body is a nested vertical list of child rows. createViewHolder
 * builds a fresh adapter, registers every child renderer collected so far, and wires it with a
 * layout manager and divider into the holder's inner RecyclerView; bindView then feeds that
 * adapter the section's items and sets the title and optional description. Child renderers must be
 * added, through the constructor or registerRenderer, before holders are created, since only then
 * are they copied into an adapter.
 */
package com.calrolia.mobile.cards.rsdiningv2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.RendererRecyclerViewAdapter;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.LineDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RsInRoomDiningRendererV2 extends ViewRenderer<RsInRoomDiningModelV2, RsInRoomDiningHolderV2>  {

    /**
     * Points to the adapter made by the latest createViewHolder call; bindView falls back to it
     * only when a holder has no inner list.
     */
    private RendererRecyclerViewAdapter mAdapter;
    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();

    public RsInRoomDiningRendererV2(int viewType, Context context) {
        super(viewType, context);
    }

    public RsInRoomDiningRendererV2(int viewType, Context context, ViewRenderer... renderers) {
        super(viewType, context);
        Collections.addAll(mRenderers, renderers);
    }

    @Override
    public void bindView(RsInRoomDiningModelV2 model, RsInRoomDiningHolderV2 holder, int position) {
        // Each holder keeps its own adapter on its inner list, so that one is used rather than
        // mAdapter, which a later createViewHolder may have replaced.
        final RendererRecyclerViewAdapter adapter = holder.mRecyclerViewV2 != null
                ? (RendererRecyclerViewAdapter) holder.mRecyclerViewV2.getAdapter() : getAdapter();
        adapter.setItems(model.getItems());
        // The whole item list is swapped at once, so every row is redrawn.
        adapter.notifyDataSetChanged();
        holder.txtTitle.setText(model.getTitle());
        if(model.getDescription() != null && !"".equalsIgnoreCase(model.getDescription())) {
            holder.txtDescription.setText(model.getDescription());
            holder.txtDescription.setVisibility(View.VISIBLE);
        } else {
            holder.txtDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public RsInRoomDiningHolderV2 createViewHolder(ViewGroup parent) {
        mAdapter = createAdapter();

        for (ViewRenderer item : mRenderers) {
            getAdapter().registerRenderer(item);
        }

        final RsInRoomDiningHolderV2 viewHolder = createCompositeViewHolder(parent);

        if (viewHolder.mRecyclerViewV2 != null) {
            viewHolder.mRecyclerViewV2.setFocusable(false);
            // Nested scrolling is off so the inner list does not scroll by itself inside the outer
            // one.
            viewHolder.mRecyclerViewV2.setNestedScrollingEnabled(false);
            viewHolder.mRecyclerViewV2.setAdapter(getAdapter());
            viewHolder.mRecyclerViewV2.setLayoutManager(createLayoutManager());

            for (RecyclerView.ItemDecoration itemDecoration : createItemDecorations()) {
                viewHolder.mRecyclerViewV2.addItemDecoration(itemDecoration);
            }
        }
        return viewHolder;
    }

    public RsInRoomDiningRendererV2 registerRenderer(ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }

    public RsInRoomDiningHolderV2 createCompositeViewHolder(ViewGroup parent) {
        return new RsInRoomDiningHolderV2(inflate(R.layout.card_rs_inroom_dining_v2, parent));
    }

    /**
     * These protected factories let a subclass change the divider, layout manager or adapter
     * without rewriting createViewHolder.
     */
    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        return Collections.singletonList(new LineDividerItemDecoration(getContext()));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    protected RendererRecyclerViewAdapter createAdapter() {
        return new RendererRecyclerViewAdapter();
    }

    protected RendererRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

}
