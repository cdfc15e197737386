/*
 * Binds one accommodation tile: it loads the background image with a placeholder, fills in the
 * title and location, and on tap opens HotelAccommodationDetailActivity with the model's
 * accommodation id under Constants.ID_KEY.
 */
package com.calrolia.mobile.cards.accommodation;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelAccommodationDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class ItemAccommodationHomeRenderer extends ViewRenderer<ItemAccommodationHomeModel, ItemAccommodationHomeHolder> {

    public ItemAccommodationHomeRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final ItemAccommodationHomeModel model, ItemAccommodationHomeHolder holder, int position) {

        AppUtils.loadImage(model.getBgCard(), holder.imgAccommodation, R.drawable.ph_home_reservation_thumb, 10, true, true);

        holder.txtLocation.setText(model.getLocation());
        holder.txtTitle.setText(model.getTitle());

        // The listener is replaced on every bind and its lambda captures the current model, so a
        // recycled view opens the id of the tile it now shows.
        holder.layoutParent.setOnClickListener(view -> gotoDetail(model.getAccommodationId()));
    }

    @Override
    public ItemAccommodationHomeHolder createViewHolder(final ViewGroup parent) {
        // Inflates a new tile view; the holder caches its child views once, here.
        return new ItemAccommodationHomeHolder(inflate(R.layout.item_card_accommodation, parent));
    }

    private void gotoDetail(String accommodationId) {
        Intent intent = new Intent(getContext(), HotelAccommodationDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, accommodationId);
        getContext().startActivity(intent);
    }

}
