/*
 * Binds BookPropertyModel data into BookPropertyHolder rows inflated from card_property.
 * createViewHolder builds the holder, then bindView fills the title and location text, picks a
 * background and logo from the property id, and wires a background tap to the Listener given at
 * construction.
 */
package com.calrolia.mobile.cards.bookproperty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

public class BookPropertyRenderer extends ViewRenderer<BookPropertyModel, BookPropertyHolder> {

    /**
     * Called on every background tap without a null check, so it must be non-null before any card
     * is tapped.
     */
    private final Listener mListener;

    public BookPropertyRenderer(int type, Context context, Listener mListener) {
        super(type, context);
        this.mListener = mListener;
    }

    /**
     * Receives a click on the card background: property id, name, and location id.
     */
    public interface Listener {
        void onItemClicked(String idProperty, String propertyName, String idLocation);
    }

    @Override
    public void bindView(final BookPropertyModel model, BookPropertyHolder holder, int position) {

        holder.txtTitle.setText(model.getName());
        holder.txtLocation.setText(model.getLocationName());

        // The property id is matched as a string, so it must be non-null, because switching on a
        // null String throws NullPointerException; ids "1" to "6" each choose one background and
        // logo pair, and any other id sets neither image, leaving the views with whatever they
        // last showed.
        switch (model.getPropertyId()) {
            case "1":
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
            case "4":
                AppUtils.loadImage(R.drawable.bg_accommodation_landing_midplaza, holder.bgProperty, 6, true, true);
                holder.icProperty.setImageResource(R.drawable.ic_property_logo_midplaza);

                break;
            case "5":
                AppUtils.loadImage(R.drawable.bg_accommodation_landing_komodo, holder.bgProperty, 6, true, true);
                holder.icProperty.setImageResource(R.drawable.ic_property_logo_komodo);

                break;
            case "6":
                AppUtils.loadImage(R.drawable.bg_accommodation_landing_lakodia, holder.bgProperty, 6, true, true);
                holder.icProperty.setImageResource(R.drawable.ic_property_logo_lakodia);

                break;
        }

        // A new click listener is set on every bind and captures the model of that bind, so a
        // reused holder reports the item it currently shows.
        holder.bgProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClicked(model.getPropertyId(), model.getName(), model.getLocationId());
            }
        });
    }

    @Override
    public BookPropertyHolder createViewHolder(ViewGroup parent) {
        return new BookPropertyHolder(inflate(R.layout.card_property, parent));
    }
}
