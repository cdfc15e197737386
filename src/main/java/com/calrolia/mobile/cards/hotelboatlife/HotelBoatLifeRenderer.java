/*
 * Fills a HotelBoatLifeHolder from a HotelBoatLifeModel and makes the card open
 * HotelBoatLifeDetailActivity for the model's item id. createViewHolder inflates
 * card_hotel_boat_trips, and bindView loads the image and sets the title and info. The click
 * listener then calls gotoDetail.
 */
package com.calrolia.mobile.cards.hotelboatlife;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelBoatLifeDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class HotelBoatLifeRenderer extends ViewRenderer<HotelBoatLifeModel, HotelBoatLifeHolder> {

    public HotelBoatLifeRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final HotelBoatLifeModel model, HotelBoatLifeHolder holder, int position) {
        AppUtils.loadImage(model.getImage(), holder.imageView, R.drawable.ph_whatson_thumb, 6, true, false);
        holder.txtTitle.setText(model.getTitle());
        holder.txtInfo.setText(model.getInfo());

        // Replaced on every bind. The final model captured here keeps a recycled card pointing at
        // the item it now shows.
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(model.getItemId());
            }
        });
    }

    @Override
    public HotelBoatLifeHolder createViewHolder(ViewGroup parent) {
        return new HotelBoatLifeHolder(inflate(R.layout.card_hotel_boat_trips,parent));
    }

    /**
     * The id goes under Constants.ID_KEY, the same key the accommodation renderer uses for its
     * room id.
     */
    private void gotoDetail(String id){
        Intent intent = new Intent(getContext(), HotelBoatLifeDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }

}
