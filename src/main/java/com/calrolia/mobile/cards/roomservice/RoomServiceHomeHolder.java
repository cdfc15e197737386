/*
 * Caches the section card's title, its see-all link and the inner RecyclerView, which the
 * composite renderer gives a layout manager and an adapter.
 */
package com.calrolia.mobile.cards.roomservice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class RoomServiceHomeHolder extends RecyclerView.ViewHolder {
    public TextView txtTitle, txtSeeAll;
    public RecyclerView mRecyclerView;


    public RoomServiceHomeHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txt_title_room_service);
        txtSeeAll = itemView.findViewById(R.id.see_all);
        mRecyclerView = itemView.findViewById(R.id.swipeable_recycler_view);


    }
}
