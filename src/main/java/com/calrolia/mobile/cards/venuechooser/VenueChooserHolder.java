/*
 * Holds the venue card's parent layout and venue text view, each looked up once by id when the
 * holder is created.
 */
package com.calrolia.mobile.cards.venuechooser;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

import org.jetbrains.annotations.NotNull;

public class VenueChooserHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final RelativeLayout layoutParent;
    @NotNull
    public final TextView txtVenue;

    public VenueChooserHolder(View v) {
        super(v);
        layoutParent = v.findViewById(R.id.layout_parent);
        txtVenue = v.findViewById(R.id.txt_venue);
    }
}
