/*
 * Renders EmptyStateModel by inflating card_empty_state and copying the model's text and icon into
 * the holder. It keeps no state of its own and adds no click handling.
 */
package com.calrolia.mobile.cards.emptystate;

import android.content.Context;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class EmptyStateRenderer extends ViewRenderer<EmptyStateModel, EmptyStateHolder> {
    public EmptyStateRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(EmptyStateModel model, EmptyStateHolder holder, int position) {
        // Text and icon are rebound on every bind, so a recycled holder never shows an earlier
        // card's content.
        holder.txtEmptyState.setText(model.getTextEmptyState());
        holder.icEmptyState.setImageResource(model.getIcEmptyState());
    }

    @Override
    public EmptyStateHolder createViewHolder(ViewGroup parent) {
        return new EmptyStateHolder(inflate(R.layout.card_empty_state, parent));
    }
}
