/*
 * Renders room service tiles and reports taps on them. createViewHolder inflates the tile layout,
 * and bindView fills the icon, title and counter. It also routes a tap on the tile to the Listener
 * given at construction, passing the model's rsType.
 */
package com.calrolia.mobile.cards.roomservice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class ItemRoomServiceHomeRenderer extends ViewRenderer<ItemRoomServiceHomeModel, ItemRoomServiceHomeHolder> {

    private final Listener mListener;

    public ItemRoomServiceHomeRenderer(int type, Context context, Listener listener) {
        super(type, context);

        mListener = listener;
    }

    @Override
    public void bindView(final ItemRoomServiceHomeModel model, ItemRoomServiceHomeHolder holder, int position) {

        // Both branches set visibility because holders are reused, so a recycled tile must not
        // keep a stale badge; a counter of 3 shows "3", and 0 hides it with GONE.
        if (model.getCounter() > 0) {
            holder.txtCounter.setVisibility(View.VISIBLE);
            // Joining with "" turns the int into text; an int passed to setText would be read as a
            // string resource id.
            holder.txtCounter.setText("" + model.getCounter());
        } else {
            holder.txtCounter.setVisibility(View.GONE);
        }
        holder.icRoomService.setImageResource(model.getImage());
        holder.txtTitle.setText(model.getTitle());
        // Each bind replaces the tile's listener, so a recycled tile reports the type of the model
        // it now shows.
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(model.getRsType());
            }
        });


    }

    @Override
    public ItemRoomServiceHomeHolder createViewHolder(ViewGroup parent) {
        return new ItemRoomServiceHomeHolder(inflate(R.layout.item_card_room_service, parent));
    }

    public interface Listener {
        void onItemClicked(String type);
    }

}
