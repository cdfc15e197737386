/*
 * Holds the time label and the background view of one departure cell, so the renderer can restyle
 * both on each bind without repeated lookups.
 */
package com.calrolia.mobile.cards.tramschedule;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemTramScheduleHolder extends RecyclerView.ViewHolder {
    public final TextView txtTime;
    public final RelativeLayout layoutParent;

    public ItemTramScheduleHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        txtTime = itemView.findViewById(R.id.tram_time);
    }
}
