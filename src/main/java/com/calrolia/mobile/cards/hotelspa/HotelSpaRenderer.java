/*
 * Binds a spa card with its image, name and category, and opens HotelSpaDetailActivity on tap.
 * Unlike the pool and flora and fauna cards, only the identifier goes to the detail screen,
 * because the model carries no type.
 */
package com.calrolia.mobile.cards.hotelspa;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelSpaDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class HotelSpaRenderer extends ViewRenderer<HotelSpaModel, HotelSpaHolder> {

    public HotelSpaRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(HotelSpaModel model, HotelSpaHolder holder, int position) {
        AppUtils.loadImage(model.getImage(), holder.imgHotelSpa, R.drawable.ph_whatson_thumb, 6, true, false);
        holder.txtName.setText(model.getName());
        holder.txtCategory.setText(model.getCategory());

        // Replacing the listener on each bind keeps a recycled card tied to the model it now
        // shows.
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(model.getSpaId());
            }
        });
    }

    @Override
    public HotelSpaHolder createViewHolder(ViewGroup parent) {
        return new HotelSpaHolder(inflate(R.layout.card_hotel_spa, parent));
    }

    private void gotoDetail(String spaId) {
        // Only ID_KEY is set, so the intent carries a single extra.
        Intent intent = new Intent(getContext(), HotelSpaDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, spaId);
        getContext().startActivity(intent);
    }
}
