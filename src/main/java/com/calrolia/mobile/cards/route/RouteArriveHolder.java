/*
 * Holds the title and info text views of the route-arrival card so the arrival renderer can set
 * them directly.
 */
package com.calrolia.mobile.cards.route;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class RouteArriveHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final TextView txtInfo;

	public RouteArriveHolder(View itemView) {
        super(itemView);

        txtTitle = itemView.findViewById(R.id.txt_title);
        txtInfo = itemView.findViewById(R.id.txt_info);
	}
}
