/*
 * Fills a SelectRoomHolder inflated from card_select_room with the model's room label, and reports
 * taps on that label to the Listener given at construction.
 */
package com.calrolia.mobile.cards.selectroom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class SelectRoomRenderer extends ViewRenderer<SelectRoomModel, SelectRoomHolder> {
    private final Listener mListener;

    public SelectRoomRenderer(int type, Context context, Listener listener) {
        super(type, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(SelectRoomModel model, SelectRoomHolder holder, final int position) {
        holder.txtRoom.setText(model.getRoom());
        // A new click handler is set on every bind and replaces the one left from the holder's
        // previous item; it reports the adapter position passed to this bind, not the model's id.
        holder.txtRoom.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mListener.onItemClicked(position);
            }
        });
    }

    @Override
    public SelectRoomHolder createViewHolder(ViewGroup parent) {
        return new SelectRoomHolder(inflate(R.layout.card_select_room, parent));
    }

    public interface Listener {
        void onItemClicked(int position);
    }
}
