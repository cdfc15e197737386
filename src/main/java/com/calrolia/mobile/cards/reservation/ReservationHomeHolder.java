/*
 * Holds the views of the reservation section card: its title, a see-all link and the nested list.
 * mRecyclerView is not final and is null when the layout lacks that id.
 */
package com.calrolia.mobile.cards.reservation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ReservationHomeHolder extends RecyclerView.ViewHolder {

    public RecyclerView mRecyclerView;
    public final TextView txtSeeAll;
    public final TextView titleTextView;

    public ReservationHomeHolder(@NonNull View itemView) {
        super(itemView);
        txtSeeAll = itemView.findViewById(R.id.see_all);
        titleTextView = itemView.findViewById(R.id.txt_title_reservation);
        mRecyclerView = itemView.findViewById(R.id.swipeable_recycler_view);
    }
}
