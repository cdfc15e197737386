/*
 * Shows the arrival card: it inflates its layout, binds the model's info text, and builds the
 * title from a string resource with the model's title inserted.
 */
package com.calrolia.mobile.cards.route;

import android.content.Context;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class RouteArriveRenderer extends ViewRenderer<RouteArriveModel, RouteArriveHolder> {

	@Override
	public void bindView(RouteArriveModel model, RouteArriveHolder holder, int position) {
		// The model title fills the placeholder of map_direction_arrived_text, so the wording
		// comes from resources.
		holder.txtTitle.setText(getContext().getResources().getString(R.string.map_direction_arrived_text, model.getTitle()));
		holder.txtInfo.setText(model.getInfo());

	}

	@Override
	public RouteArriveHolder createViewHolder(ViewGroup parent) {
		return new RouteArriveHolder(inflate(R.layout.card_route_arrive, parent));
	}

	public RouteArriveRenderer(int type, Context context) {
		super(type, context);
	}
}
