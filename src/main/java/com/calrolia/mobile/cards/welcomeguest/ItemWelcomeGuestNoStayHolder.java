/*
 * Holds the four views of the no-stay card, looked up from the inflated item: two backgrounds and
 * two icons, which the renderer wires in pairs to the same two actions.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemWelcomeGuestNoStayHolder extends RecyclerView.ViewHolder {

	public final View bgAdd;
	public final View bgBook;
	public final ImageView icAdd;
	public final ImageView icBook;

	public ItemWelcomeGuestNoStayHolder(View itemView) {
		super(itemView);
		// The add background is the view with id background, not an add-specific id.
		bgAdd = itemView.findViewById(R.id.background);
		bgBook = itemView.findViewById(R.id.background_book);
		icAdd = (ImageView) itemView.findViewById(R.id.ic_add);
		icBook = (ImageView) itemView.findViewById(R.id.ic_book);
	}
}
