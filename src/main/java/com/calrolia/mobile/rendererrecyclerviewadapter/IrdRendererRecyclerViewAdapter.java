package com.calrolia.mobile.rendererrecyclerviewadapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of the in-room dining menu lists. Its category cards hold their own nested list whose
 * adapter the renderer keeps from its latest createViewHolder, so holders of this adapter are never
 * reused from the pool: every bind follows a fresh createViewHolder.
 */
public class IrdRendererRecyclerViewAdapter extends RendererRecyclerViewAdapter {

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        for (int i = 0; i < mRenderers.size(); i++) {
            recyclerView.getRecycledViewPool().setMaxRecycledViews(mRenderers.keyAt(i), 0);
        }
    }
}
