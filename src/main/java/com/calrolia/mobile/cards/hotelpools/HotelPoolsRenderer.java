/*
 * Binds a pool card and, on tap, opens HotelExperienceDetailActivity with the pool's identifier
 * and type. bindView loads the image through the AppUtils overload that takes a Context and no
 * placeholder drawable, sets the name, and installs the click listener.
 */
package com.calrolia.mobile.cards.hotelpools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelExperienceDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class HotelPoolsRenderer extends ViewRenderer<HotelPoolsModel, HotelPoolsHolder> {

    public HotelPoolsRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(HotelPoolsModel model, HotelPoolsHolder holder, int position) {
        AppUtils.loadImage(getContext(), model.getImage(), holder.imgHotel, 6, true, false);
        holder.txtName.setText(model.getName());

        // Each bind replaces the listener, so a recycled card opens the detail for the model it
        // currently shows.
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(model.getPoolsId(), model.getPoolsType());
            }
        });
    }

    @Override
    public HotelPoolsHolder createViewHolder(ViewGroup parent) {
        return new HotelPoolsHolder(inflate(R.layout.card_hotel_pools, parent));
    }

    private void gotoDetail(String poolsId, String poolsType) {
        // The type is sent under TYPE_KEY, whereas the flora and fauna card sends its type under
        // CATEGORY_KEY.
        Intent intent = new Intent(getContext(), HotelExperienceDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, poolsId);
        intent.putExtra(Constants.TYPE_KEY, poolsType);
        getContext().startActivity(intent);
    }
}
