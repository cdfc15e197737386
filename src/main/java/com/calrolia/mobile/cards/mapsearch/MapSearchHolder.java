/*
 * Caches the views of one map search result row: the container that takes the tap, the venue icon,
 * the venue name, an info line, and a distance label that the renderer keeps hidden until a route
 * distance is known.
 */
package com.calrolia.mobile.cards.mapsearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class MapSearchHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout layoutParent;
    public final ImageView icVenue;
    public final TextView txtVenue;
    public final TextView txtInfo;
    public final TextView txtDistance;

    public MapSearchHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        icVenue = itemView.findViewById(R.id.ic_venue);
        txtVenue = itemView.findViewById(R.id.txt_venue);
        txtInfo = itemView.findViewById(R.id.txt_info);
        txtDistance = itemView.findViewById(R.id.txt_distance);
    }
}
