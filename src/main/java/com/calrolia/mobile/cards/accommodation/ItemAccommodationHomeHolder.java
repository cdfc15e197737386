/*
 * Holds one accommodation tile's root layout, image and two text views, looked up once when the
 * holder is created so that binding needs no further view searches.
 */
package com.calrolia.mobile.cards.accommodation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemAccommodationHomeHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutParent;
    public final ImageView imgAccommodation;
    public final TextView txtTitle;
    public final TextView txtLocation;

    public ItemAccommodationHomeHolder(View itemView) {
        super(itemView);
        // layoutParent is the click target that the renderer attaches the detail-screen listener
        // to.
        layoutParent = itemView.findViewById(R.id.layout_parent);
        imgAccommodation = itemView.findViewById(R.id.img_accommodation);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtLocation = itemView.findViewById(R.id.txt_location);
    }
}
