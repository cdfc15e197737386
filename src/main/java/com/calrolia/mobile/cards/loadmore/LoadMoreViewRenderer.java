/*
 * Renders the load-more row by inflating card_loadmore. bindView is empty because the row has no
 * per-item data, so every model shows the layout as inflated.
 */
package com.calrolia.mobile.cards.loadmore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class LoadMoreViewRenderer extends ViewRenderer<LoadMoreViewModel, LoadMoreViewHolder> {

    public LoadMoreViewRenderer(int type, @NonNull Context context) {
        super(type, context);
    }

    /**
     * Nothing to bind here; the model and position are ignored.
     */
    @Override
    public void bindView(@NonNull final LoadMoreViewModel model, @NonNull LoadMoreViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public LoadMoreViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new LoadMoreViewHolder(inflate(R.layout.card_loadmore, parent));
    }
}
