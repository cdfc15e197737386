/*
 * Renders location picker rows and passes taps back to the owner through the onItemClicked
 * callback instead of navigating itself. bindView marks the row whose id matches the current
 * location with a selected background. Location id "3" is shown as a disabled coming-soon row.
 * Every other row shows the upcoming hint and next arrow only when it has accommodations, and its
 * tap goes to the listener.
 */
package com.calrolia.mobile.cards.picklocation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelAccommodationActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

public class PickLocationRenderer extends ViewRenderer<PickLocationModel, PickLocationHolder> {
    /**
     * Supplied by the host screen. It must be non-null, because every enabled row's tap calls it
     * directly.
     */
    private final onItemClicked listener;
    public PickLocationRenderer(int type, Context context,onItemClicked listener) {
        super(type, context);
        this.listener = listener;
    }

    @Override
    public void bindView(final PickLocationModel model, final PickLocationHolder holder, int position) {
        AppUtils.loadImage(model.getImage(),holder.imgLocation,R.drawable.ph_featured,6,true,true);
        holder.txtLocation.setText(model.getLocationName());

        // currentLocationId must be non-null because it receives the call, while a null locationId
        // just leaves the row unselected. INVISIBLE rather than GONE keeps the background's space
        // in the layout.
        if (model.getCurrentLocationId().equalsIgnoreCase(model.getLocationId())){
            holder.bgSelected.setVisibility(View.VISIBLE);
        } else {
            holder.bgSelected.setVisibility(View.INVISIBLE);
        }

        // Example: a model with locationId "3" gets the coming-soon text, the overlay, no arrow
        // and a null listener. Tapping it does nothing, even if the holder belonged to a clickable
        // row before.
        if ("3".equalsIgnoreCase(model.getLocationId())){
            holder.txtInfo.setText(getContext().getResources().getString(R.string.select_location_title_comingsoon));
            holder.txtInfo.setVisibility(View.VISIBLE);
            holder.layoutParent.setOnClickListener(null);
            holder.overlay.setVisibility(View.VISIBLE);
            holder.icNext.setVisibility(View.GONE);
            holder.overlay.setVisibility(View.VISIBLE);
        } else {
            // totalAccommodation is unboxed here, so it must be non-null. For a count of 0 or
            // less, the hint and arrow are hidden.
            if (model.getTotalAccommodation() > 0) {
                holder.txtInfo.setVisibility(View.VISIBLE);
                holder.icNext.setVisibility(View.VISIBLE);
                holder.txtInfo.setText(getContext().getResources().getString(R.string.select_location_title_youhaveupcoming));
            } else {
                holder.icNext.setVisibility(View.GONE);
                holder.txtInfo.setVisibility(View.GONE);
            }

            // Reset explicitly because a recycled holder may still show the overlay from a
            // coming-soon row.
            holder.overlay.setVisibility(View.GONE);

            holder.layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(model);
                }
            });
        }
    }

    @Override
    public PickLocationHolder createViewHolder(ViewGroup parent) {
        return new PickLocationHolder(this.inflate(R.layout.card_pick_location, parent));
    }

    private void gotoAccommodation(String id) {
        Intent intent = new Intent(getContext(), HotelAccommodationActivity.class);
        intent.putExtra("property_id", id);
        getContext().startActivity(intent);
    }

    /**
     * Callback the host implements to react to a chosen location. It receives the whole model, so
     * the host can read its ids.
     */
    public interface onItemClicked {
        void onItemClicked(PickLocationModel model);
    }
}
