/*
 * Holds the outer welcome card's views: the add-reservation panel, the guest name text and a
 * nested RecyclerView for the inner cards. The nested list is not final, and findViewById leaves
 * it null if the layout lacks that id, which the renderer checks for.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.loopeer.shadow.ShadowView;

public class WelcomeGuestHolder extends RecyclerView.ViewHolder {

	public RecyclerView mRecyclerView;
	public final ShadowView layoutAddReservation;
	public final TextView txtGuestName;

	public WelcomeGuestHolder(View itemView) {
		super(itemView);
		layoutAddReservation = (ShadowView) itemView.findViewById(R.id.layout_add_reservation);
		txtGuestName = (TextView) itemView.findViewById(R.id.txt_guest_name);
		mRecyclerView = itemView.findViewById(R.id.swipeable_recycler_view);
	}
}
