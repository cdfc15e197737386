/*
 * Holds the icon, instruction text and info text views of one route-step card. They are looked up
 * once on inflation and reused by RouteRenderer on each bind.
 */
package com.calrolia.mobile.cards.route;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class RouteHolder extends RecyclerView.ViewHolder {
    public final ImageView icRoute;
    public final TextView txtFrom;
    public final TextView txtInfo;

	public RouteHolder(View itemView) {
        super(itemView);

        icRoute = itemView.findViewById(R.id.ic_route);
        txtFrom = itemView.findViewById(R.id.txt_from);
        txtInfo = itemView.findViewById(R.id.txt_info);
	}
}
