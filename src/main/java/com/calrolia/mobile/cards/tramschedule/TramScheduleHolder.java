/*
 * Looks up the card's route labels, its active-time label and its nested list once. The list is
 * null when the layout lacks it, and the renderer checks for that before using it.
 */
package com.calrolia.mobile.cards.tramschedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class TramScheduleHolder extends RecyclerView.ViewHolder {
    public RecyclerView mRecyclerView;
    public TextView txtFrom, txtTo, txtActiveTime;

    public TramScheduleHolder(View itemView) {
        super(itemView);
        mRecyclerView = itemView.findViewById(R.id.recycler_view);
        txtFrom = itemView.findViewById(R.id.txt_from);
        txtTo = itemView.findViewById(R.id.txt_to);
        txtActiveTime = itemView.findViewById(R.id.txt_tram_schedule);
    }
}
