/*
 * Holds the title and the nested RecyclerView of a laundry section card. RsLaundryRenderer sets up
 * the nested list when the holder is created and fills it on each bind.
 */
package com.calrolia.mobile.cards.roomservicelaundry;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class RsLaundryHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public RecyclerView mRecyclerView;

    public RsLaundryHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txt_title);
        mRecyclerView = itemView.findViewById(R.id.recycler_view);
    }
}
