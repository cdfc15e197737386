/*
 * Binds a HotelFloraFaunaModel into a HotelFloraFaunaHolder and opens
 * HotelFloraFaunaDetailActivity when the card is tapped. createViewHolder inflates the card layout
 * and builds the holder. bindView then fills the image and both names and installs a click
 * listener. That listener hands the model's string identifier and type to gotoDetail, which puts
 * them on the intent as extras.
 */
package com.calrolia.mobile.cards.hotelflorafauna;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelFloraFaunaDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class HotelFloraFaunaRenderer extends ViewRenderer<HotelFloraFaunaModel, HotelFloraFaunaHolder> {

    public HotelFloraFaunaRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(HotelFloraFaunaModel model, HotelFloraFaunaHolder holder, int position) {
        AppUtils.loadImage(model.getImage(), holder.img, R.drawable.ph_whatson_thumb, 6, true, false);
        holder.txtName.setText(model.getName());
        holder.txtLatinName.setText(model.getLatinName());

        // A new listener is set on each bind and replaces the one from the holder's previous
        // model, so a recycled card opens the detail for the model it now shows.
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(model.getFloraFaunaId(), model.getFloraFaunaType());
            }
        });
    }

    @Override
    public HotelFloraFaunaHolder createViewHolder(ViewGroup parent) {
        return new HotelFloraFaunaHolder(inflate(R.layout.card_hotel_flora_fauna, parent));
    }

    private void gotoDetail(String floraFaunaId, String floraFaunaType) {
        // The same getContext() both builds and starts the intent. The type is sent under
        // CATEGORY_KEY, while the pool card sends its type under TYPE_KEY.
        Intent intent = new Intent(getContext(), HotelFloraFaunaDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, floraFaunaId);
        intent.putExtra(Constants.CATEGORY_KEY, floraFaunaType);
        getContext().startActivity(intent);
    }
}
