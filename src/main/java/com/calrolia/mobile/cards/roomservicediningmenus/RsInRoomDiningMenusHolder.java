/*
 * Holds the title and nested list of one dining-menu section card; the renderer sets up the nested
 * list once and reuses it on each bind.
 */
package com.calrolia.mobile.cards.roomservicediningmenus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class RsInRoomDiningMenusHolder extends RecyclerView.ViewHolder {

    public final TextView txtTitle;
    public RecyclerView mRecyclerView;

    public RsInRoomDiningMenusHolder(View itemView) {
        super(itemView);

        txtTitle = itemView.findViewById(R.id.txt_title);
        mRecyclerView = itemView.findViewById(R.id.recycler_view);
    }
}
