/*
 * Binds an activity model to its holder: the image, title and description, plus the dotted view,
 * which shows on every row except the one marked last.
 */
package com.calrolia.mobile.cards.hotelboatlifeactivities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

public class HotelBoatLifeActivitiesRenderer extends ViewRenderer<HotelBoatLifeActivitiesModel, HotelBoatLifeActivitiesHolder> {

    public HotelBoatLifeActivitiesRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(HotelBoatLifeActivitiesModel model, HotelBoatLifeActivitiesHolder holder, int position) {
        // The 10 and the final true differ from the 6 and false used by the other cards.
        // AppUtils.loadImage defines what these arguments do.
        AppUtils.loadImage(model.getImage(), holder.imageView, R.drawable.ph_whatson_thumb, 10, true, true);
        holder.txtTitle.setText(model.getTitle());
        holder.txtDesc.setText(model.getDesc());
        // Both branches set the visibility, so a recycled holder that last showed the final row
        // gets its dotted view back.
        if (model.isLast()) {
            holder.dotted.setVisibility(View.GONE);
        } else {
            holder.dotted.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public HotelBoatLifeActivitiesHolder createViewHolder(ViewGroup parent) {
        return new HotelBoatLifeActivitiesHolder(inflate(R.layout.card_hotel_boat_life_activities, parent));
    }
}
