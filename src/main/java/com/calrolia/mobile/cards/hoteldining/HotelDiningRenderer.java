/*
 * Binds HotelDiningModel items to dining cards: the image, location and title are set directly,
 * while closingKey decides whether the opening-hours line shows and how the category is written. A
 * tap opens HotelDiningDetailActivity with the dining id under ID_KEY.
 */
package com.calrolia.mobile.cards.hoteldining;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelDiningDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class HotelDiningRenderer extends ViewRenderer<HotelDiningModel, HotelDiningHolder> {
    public HotelDiningRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final HotelDiningModel model, HotelDiningHolder holder, int i) {
        AppUtils.loadImage(model.getImageUrl(), holder.imgHotelDining, R.drawable.ph_whatson_thumb, 6, true, false);
        holder.txtLocation.setText(model.getLocation());
        holder.txtName.setText(model.getTitle());
        // A non-empty key shows the hours and prefixes the category with a bullet and two spaces,
        // so "Restaurant" becomes " •  Restaurant"; a null or empty key hides the hours and shows
        // the bare category. Both branches set visibility because the holder may carry state from
        // an earlier bind.
        if(model.getClosingKey() != null && !"".equalsIgnoreCase(model.getClosingKey())){
            holder.txtOpeningHours.setVisibility(View.VISIBLE);
            holder.txtCategory.setText(" \u2022  " + model.getCategory());
            holder.txtCategory.setText(" \u2022  " + model.getCategory());
            holder.txtOpeningHours.setText(model.getClosingLabel());
            // String switch matching is exact and case-sensitive; a key other than the three
            // listed leaves the text color unchanged.
            switch (model.getClosingKey()){
                case "closed":
                    holder.txtOpeningHours.setTextColor(getContext().getResources().getColor(R.color.bg_maps_operating_hours_closed));
                    break;
                case "open":
                    holder.txtOpeningHours.setTextColor(getContext().getResources().getColor(R.color.bg_maps_operating_hours_open));
                    break;
                case "closing_soon":
                    holder.txtOpeningHours.setTextColor(getContext().getResources().getColor(R.color.bg_maps_operating_hours_closing_soon));
                    break;
            }
        }else{
            holder.txtOpeningHours.setVisibility(View.GONE);
            holder.txtCategory.setText(model.getCategory());
        }
        // Set on every bind so a recycled card opens the dining id of the model it now shows.
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDetail(model.getDiningId());
            }
        });
    }

    @Override
    public HotelDiningHolder createViewHolder(ViewGroup parent) {
        return new HotelDiningHolder(inflate(R.layout.card_hotel_dining, parent));
    }

    private void gotoDetail(String id){
        Intent intent = new Intent(getContext(), HotelDiningDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }
}
