/*
 * Holds the title and nested list of an upsell card; CartUpsellRenderer checks the list for null
 * before using it.
 */
package com.calrolia.mobile.cards.cartirdupsell;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class CartUpsellHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle;
    public RecyclerView mRecyclerView;

    public CartUpsellHolder(View itemView) {
        super(itemView);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }
}
