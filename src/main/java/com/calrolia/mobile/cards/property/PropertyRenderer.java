/*
 * Fills a PropertyHolder from a PropertyModel. bindView sets the title and location, picks the
 * background and logo from the property id, and attaches a tap handler that opens
 * HotelAccommodationActivity. createViewHolder inflates card_property, and the holder it returns
 * is what bindView later receives. Both image loading and launching the activity use the context
 * given to the constructor.
 */
package com.calrolia.mobile.cards.property;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelAccommodationActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

public class PropertyRenderer extends ViewRenderer<PropertyModel, PropertyHolder> {

    public PropertyRenderer(int type, @NonNull Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final PropertyModel model, final PropertyHolder holder, int position) {
        holder.txtTitle.setText(model.getName());
        holder.txtLocation.setText(model.getLocationName());

        // Only ids "1", "2", "3", "5" and "6" set images; any other id clears both image views.
        // Matching uses String equality, and a null id throws NullPointerException in
        // this switch.
        switch (model.getPropertyId()) {
            case "1":
                // The background goes through AppUtils.loadImage and the logo is set directly, and
                // each listed case follows this same pattern with its own pair of drawables.
                AppUtils.loadImage(R.drawable.bg_accommodation_landing_calrolia, holder.bgProperty, 6, true, true);
                holder.icProperty.setImageResource(R.drawable.ic_property_logo_calrolia);
                break;
            case "2":
                AppUtils.loadImage(R.drawable.bg_accommodation_landing_rimba, holder.bgProperty, 6, true, true);
                holder.icProperty.setImageResource(R.drawable.ic_property_logo_rimba);
                break;
            case "3":
                AppUtils.loadImage(R.drawable.bg_accommodation_landing_villa, holder.bgProperty, 6, true, true);
                holder.icProperty.setImageResource(R.drawable.ic_property_logo_villas);
                break;
            case "5":
                AppUtils.loadImage(R.drawable.bg_accommodation_landing_komodo, holder.bgProperty, 6, true, true);
                holder.icProperty.setImageResource(R.drawable.ic_property_logo_komodo);
                break;
            case "6":
                AppUtils.loadImage(R.drawable.bg_accommodation_landing_lakodia, holder.bgProperty, 6, true, true);
                holder.icProperty.setImageResource(R.drawable.ic_property_logo_lakodia);
                break;
            default:
                // Holders are reused, so without clearing both images, a card with an unlisted id
                // would keep the pictures of whichever property was bound to it before.
                holder.bgProperty.setImageDrawable(null);
                holder.icProperty.setImageDrawable(null);
                break;
        }

        // setOnClickListener replaces any earlier listener, so a reused holder always opens the
        // property bound last. The model is captured here, and its id is read when the tap
        // happens.
        holder.bgProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoAccommodation(model.getPropertyId());
            }
        });
    }

    @Override
    public PropertyHolder createViewHolder(@NonNull ViewGroup parent) {
        return new PropertyHolder(inflate(R.layout.card_property, parent));
    }

    /**
     * Starts HotelAccommodationActivity with the id under the "property_id" key, for example "3"
     * for the third case above.
     */
    private void gotoAccommodation(String id) {
        Intent intent = new Intent(getContext(), HotelAccommodationActivity.class);
        intent.putExtra("property_id", id);
        getContext().startActivity(intent);
    }
}
