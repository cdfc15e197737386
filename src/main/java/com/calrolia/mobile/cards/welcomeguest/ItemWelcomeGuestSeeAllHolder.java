/*
 * Holds the see-all card's single clickable root, cast to ConstraintLayout, so the layout_parent
 * view in the layout must be of that type.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemWelcomeGuestSeeAllHolder extends RecyclerView.ViewHolder {

	public final ConstraintLayout layoutParent;

	public ItemWelcomeGuestSeeAllHolder(View itemView) {
		super(itemView);
		layoutParent = (ConstraintLayout) itemView.findViewById(R.id.layout_parent);
	}
}
