/*
 * Holds the nested RecyclerView of a room-service list card, which the composite renderer fills
 * with item rows.
 */
package com.calrolia.mobile.cards.roomservicelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class RoomServiceListHolder extends RecyclerView.ViewHolder {

	public RecyclerView mRecyclerView;

	public RoomServiceListHolder(View itemView) {
		super(itemView);

		mRecyclerView = itemView.findViewById(R.id.swipeable_recycler_view);
	}
}
