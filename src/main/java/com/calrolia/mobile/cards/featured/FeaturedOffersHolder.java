/*
 * Caches the title text view and background image view of one featured-offer card, found once in
 * the item view, so each bind can fill them without searching the layout again.
 */
package com.calrolia.mobile.cards.featured;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class FeaturedOffersHolder extends RecyclerView.ViewHolder {

    public final TextView txtTitle;
    public final ImageView bgFeatured;

    public FeaturedOffersHolder(View itemView) {
        super(itemView);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_featured_title);
        bgFeatured = (ImageView) itemView.findViewById(R.id.bg_featured);
    }
}
