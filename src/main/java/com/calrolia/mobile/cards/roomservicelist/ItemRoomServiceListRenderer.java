/*
 * Shows one room-service item as a grid row. createViewHolder inflates the item card layout.
 * bindView loads the model's image with a placeholder, sets the title, and makes the whole row
 * report taps to the Listener with the model's ID.
 */
package com.calrolia.mobile.cards.roomservicelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

public class ItemRoomServiceListRenderer extends ViewRenderer<ItemRoomServiceListModel, ItemRoomServiceListHolder> {
	private final Listener mListener;

	@Override
	public void bindView(final ItemRoomServiceListModel model, ItemRoomServiceListHolder holder, int position) {
		AppUtils.loadImage(model.getImage(), holder.bgRoomService, R.drawable.ph_room_thumb, 6, true, true);
		holder.txtTitle.setText(model.getTitle());

		holder.layoutParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The model is final and captured here, so a tap reports the ID bound most
				// recently. Rebinding a recycled row installs a new listener over the old one.
				mListener.onItemClicked(model.getID());
			}
		});
	}

	@Override
	public ItemRoomServiceListHolder createViewHolder(ViewGroup parent) {
		return new ItemRoomServiceListHolder(inflate(R.layout.item_card_room_service_list, parent));
	}

	public ItemRoomServiceListRenderer(int type, Context context, Listener listener) {
		super(type, context);
		this.mListener = listener;
	}

	public interface Listener{
		void onItemClicked(int id);
	}

}
