/*
 * Renders the hotel header card: createViewHolder inflates card_hotel_header into a
 * HotelHeaderHolder, and bindView copies the model's welcome text into it.
 */
package com.calrolia.mobile.cards.hotel;

import android.content.Context;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class HotelHeaderRenderer extends ViewRenderer<HotelHeaderModel, HotelHeaderHolder> {

    public HotelHeaderRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(HotelHeaderModel model, HotelHeaderHolder holder, int position) {
        // The header has no click handling, so only this text changes when a holder is reused.
        holder.txtWelcome.setText(model.getWelcome());
    }

    @Override
    public HotelHeaderHolder createViewHolder(ViewGroup parent) {
        return new HotelHeaderHolder(inflate(R.layout.card_hotel_header, parent));
    }
}
