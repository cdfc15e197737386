/*
 * Shows each VenueChooserModel's venue name in a card_venue_chooser row. When the text is tapped,
 * it passes the row's position to the Listener given at construction. The listener gets only an
 * index, not the venue.
 */
package com.calrolia.mobile.cards.venuechooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

import org.jetbrains.annotations.NotNull;

public class VenueChooserRenderer extends ViewRenderer<VenueChooserModel, VenueChooserHolder> {
    private final Listener mListener;

    public VenueChooserRenderer(int type, @NotNull Context context, Listener mListener) {
        super(type, context);
        this.mListener = mListener;
    }

    @Override
    public void bindView(final @NotNull VenueChooserModel model, @NotNull VenueChooserHolder holder, final int position) {
        holder.txtVenue.setText(model.getVenue());
        // The position captured here is the one passed to this bind. The receiver has to find the
        // venue in its own list by that index. Only the text view is clickable, not the parent
        // layout.
        holder.txtVenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClicked(position);
            }
        });
    }

    @NotNull
    @Override
    public VenueChooserHolder createViewHolder(@NotNull ViewGroup parent) {
        View itemView = inflate(R.layout.card_venue_chooser, parent);
        return new VenueChooserHolder(itemView);
    }

    public interface Listener {
        void onItemClicked(int position);
    }
}
