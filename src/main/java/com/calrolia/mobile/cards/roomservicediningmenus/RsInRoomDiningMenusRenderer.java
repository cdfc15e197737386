/*
 * Renders a section card that holds its own nested RecyclerView of item cards. Child renderers are
 * collected first, through the constructor or registerRenderer. Each createViewHolder builds a
 * fresh adapter, registers all of them on it and attaches it to the new holder's vertical list.
 * bindView then pushes the model's items into the adapter that belongs to that holder, so
 * renderers registered after a holder was created only reach adapters built afterward.
 */
package com.calrolia.mobile.cards.roomservicediningmenus;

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

public class RsInRoomDiningMenusRenderer extends ViewRenderer<RsInRoomDiningMenusModel, RsInRoomDiningMenusHolder> {


    /**
     * Shared by all holders this renderer creates; each new adapter gets every renderer in it, in
     * insertion order.
     */
    private final ArrayList<ViewRenderer> mRenderers = new ArrayList<>();
    // Adapter
    private RendererRecyclerViewAdapter mAdapter;

    public RsInRoomDiningMenusRenderer(int type, Context context) {
        super(type, context);
    }

    public RsInRoomDiningMenusRenderer(int type, Context context, ViewRenderer... childRenderers) {
        super(type, context);
        Collections.addAll(mRenderers, childRenderers);
    }

    @Override
    public void bindView(RsInRoomDiningMenusModel model, RsInRoomDiningMenusHolder holder, int position) {
        // The holder's own adapter is used so a recycled row rebinds its own nested list; the
        // field is only a fallback when the holder has no list.
        RendererRecyclerViewAdapter adapter = holder.mRecyclerView != null
                ? (RendererRecyclerViewAdapter) holder.mRecyclerView.getAdapter()
                : getAdapter();
        adapter.setItems(model.getItems());
        // Refreshes the whole nested list, since the items may differ entirely from the previous
        // bind.
        adapter.notifyDataSetChanged();
        holder.txtTitle.setText(model.getTitle());
    }


    @Override
    public RsInRoomDiningMenusHolder createViewHolder(ViewGroup parent) {
        // A new adapter per holder keeps nested lists independent, so two sections on screen do
        // not share items.
        mAdapter = createAdapter();

        for (ViewRenderer renderer : mRenderers) {
            getAdapter().registerRenderer(renderer);
        }

        RsInRoomDiningMenusHolder compositeViewHolder = createCompositeViewHolder(parent);

        if (compositeViewHolder.mRecyclerView != null) {
            compositeViewHolder.mRecyclerView.setLayoutManager(createLayoutManager());
            compositeViewHolder.mRecyclerView.setHasFixedSize(true);
            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // outer list.
            compositeViewHolder.mRecyclerView.setNestedScrollingEnabled(false);
            compositeViewHolder.mRecyclerView.setAdapter(getAdapter());
            for (RecyclerView.ItemDecoration decoration : createItemDecorations()) {
                compositeViewHolder.mRecyclerView.addItemDecoration(decoration);
            }
        }

        return compositeViewHolder;
    }

    public RsInRoomDiningMenusRenderer registerRenderer(ViewRenderer renderer) {
        mRenderers.add(renderer);
        return this;
    }

    public RsInRoomDiningMenusHolder createCompositeViewHolder(ViewGroup parent) {
        return new RsInRoomDiningMenusHolder(inflate(R.layout.card_rs_inroom_dining_menus, parent));
    }

    protected List<? extends RecyclerView.ItemDecoration> createItemDecorations() {
        return Collections.singletonList(
                new BetweenSpacesItemDecoration(0, 10));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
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
