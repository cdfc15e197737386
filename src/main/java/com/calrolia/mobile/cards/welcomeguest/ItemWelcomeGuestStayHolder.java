/*
 * Holds the views of a stay card: the clickable root layout, the date and location text views, and
 * the thumbnail image. The views are looked up by id from the inflated item so the renderer can
 * fill them on each bind.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemWelcomeGuestStayHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutParent;
    public final TextView txtDate;
    public final TextView txtLocation;
    public final ImageView imageView;

    public ItemWelcomeGuestStayHolder(View itemView) {
        super(itemView);
        layoutParent = (ConstraintLayout) itemView.findViewById(R.id.layout_parent);
        txtDate = (TextView) itemView.findViewById(R.id.txt_date);
        txtLocation = (TextView) itemView.findViewById(R.id.txt_location);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
    }
}
