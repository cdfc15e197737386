/*
 * Binds a route step: it sets the icon and instruction, then formats time and distance into one
 * info line through a string resource.
 */
package com.calrolia.mobile.cards.route;

import android.content.Context;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class RouteRenderer extends ViewRenderer<RouteModel, RouteHolder> {

    @Override
    public void bindView(RouteModel model, RouteHolder holder, int position) {
        holder.icRoute.setImageResource(model.getIcon());
        holder.txtFrom.setText(model.getInstruction());

        // Integer division turns milliseconds into whole minutes, so 150000 gives 2. Anything
        // under a minute gives 0, which is raised to 1.
        long time = model.getTime() / (60 * 1000);
        if (0 == time) time = 1;

        // The int cast truncates, so a distance of 12.9 shows as 12 Meters.
        holder.txtInfo.setText(getContext().getResources().getString(R.string.map_category_format, time + " Mins", ((int) (model.getDistance() / 1)) + " Meters"));
    }

    @Override
    public RouteHolder createViewHolder(ViewGroup parent) {
        return new RouteHolder(inflate(R.layout.card_route, parent));
    }

    public RouteRenderer(int type, Context context) {
        super(type, context);
    }
}
