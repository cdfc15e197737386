/*
 * Bare holder for the load-more row; it keeps no child view references because nothing in the row
 * is bound.
 */
package com.calrolia.mobile.cards.loadmore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {


    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }
}
