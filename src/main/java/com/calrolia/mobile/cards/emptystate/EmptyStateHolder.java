/*
 * Holds the message and icon views of the empty-state card. They are looked up once by id, so the
 * renderer can bind without repeating the lookups.
 */
package com.calrolia.mobile.cards.emptystate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class EmptyStateHolder extends RecyclerView.ViewHolder {
    public final TextView txtEmptyState;
    public final ImageView icEmptyState;

    public EmptyStateHolder(View itemView) {
        super(itemView);
        this.txtEmptyState = (TextView) itemView.findViewById(R.id.txt_empty_state);
        this.icEmptyState = (ImageView) itemView.findViewById(R.id.ic_empty_state);
    }
}
