/*
 * Caches the title, see-all link and inner RecyclerView of an accommodation card, found once per
 * inflated view.
 */
package com.calrolia.mobile.cards.accommodation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class AccommodationHomeHolder extends RecyclerView.ViewHolder {

    public final TextView titleTextView;
    public final TextView txtSeeAll;
    public RecyclerView mRecyclerView;

    public AccommodationHomeHolder(View itemView) {
        super(itemView);
        txtSeeAll = itemView.findViewById(R.id.see_all);
        titleTextView = itemView.findViewById(R.id.txt_title_accommodation);
        // This may be null if the layout lacks this id; the renderer checks for null before
        // configuring or reading the list.
        mRecyclerView = itemView.findViewById(R.id.swipeable_recycler_view);
    }
}
