/*
 * Binds HotelExperienceModel items to cards showing the image, name and category, and routes a tap
 * by experience type: pools go to HotelPoolsActivity, and everything else goes to
 * HotelExperienceDetailActivity with id and type extras.
 */
package com.calrolia.mobile.cards.hotelexperience;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelExperienceDetailActivity;
import com.calrolia.mobile.activities.HotelPoolsActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class HotelExperienceRenderer extends ViewRenderer<HotelExperienceModel, HotelExperienceHolder> {
    public HotelExperienceRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final HotelExperienceModel model, HotelExperienceHolder holder, int i) {
        AppUtils.loadImage(model.getImage(), holder.imgHotelExperience, R.drawable.ph_whatson_thumb, 6, true, false);
        holder.txtName.setText(model.getName());
        holder.txtCategory.setText(model.getCategory());
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called on the literal, so a null type gives false instead of throwing and falls
                // through to the detail screen; "Pools" and "POOLS" also match.
                if("pools".equalsIgnoreCase(model.getExpType())){
                    gotoPools();
                }else{
                    gotoDetail(model.getExpId(), model.getExpType());
                }
            }
        });

    }

    @Override
    public HotelExperienceHolder createViewHolder(ViewGroup parent) {
        return new HotelExperienceHolder(inflate(R.layout.card_hotel_experience, parent));
    }

    /**
     * Starts the pools screen with no extras; this path does not pass the experience id.
     */
    private void gotoPools(){
        Intent intent = new Intent(getContext(), HotelPoolsActivity.class);
        getContext().startActivity(intent);
    }

    private void gotoDetail(String id, String type){
        Intent intent = new Intent(getContext(), HotelExperienceDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        // The type goes along with the id so the detail screen gets both extras; on this path it
        // is never "pools" in any letter case.
        intent.putExtra(Constants.TYPE_KEY, type);
        getContext().startActivity(intent);
    }
}
