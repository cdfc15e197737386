/*
 * Holds the event card's title, its see-all link and a nested RecyclerView. The nested list is
 * null when the layout lacks that id, and EventHomeRenderer checks for this before setting it up.
 */
package com.calrolia.mobile.cards.event;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class EventHomeHolder extends RecyclerView.ViewHolder {
    public TextView txtSeeAll;
    public TextView titleTextView;
    public RecyclerView mRecyclerView;

    public EventHomeHolder(View itemView) {
        super(itemView);
        this.titleTextView = (TextView) itemView.findViewById(R.id.txt_title_event);
        this.txtSeeAll = (TextView) itemView.findViewById(R.id.see_all);
        mRecyclerView = itemView.findViewById(R.id.swipeable_recycler_view);
    }
}
