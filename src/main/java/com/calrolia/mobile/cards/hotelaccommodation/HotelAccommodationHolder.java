/*
 * Holds the child views of one accommodation card, each found once by id in the constructor so
 * binding needs no further lookups. HotelAccommodationRenderer fills the image and text views on
 * each bind, rebuilds the tags inside tagLayout and attaches the tap listener to layoutCard.
 */
package com.calrolia.mobile.cards.hotelaccommodation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.TagLayout;

/**
 * Implementation of the card when displaying for accommodation list screen
 * This contains accommodation information with tags
 */

public class HotelAccommodationHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout layoutCard;
    public final LinearLayout layoutContent;
    public final ImageView imgAccommodation;
    public final TextView txtName;
    public final TextView txtCategory;
    public final TextView txtPrice;
    /**
     * Container for the capacity, size, bed and view tags. The renderer empties it and adds the
     * tags again each time the card is bound.
     */
    public final TagLayout tagLayout;

    public HotelAccommodationHolder(View itemView) {
        super(itemView);
        layoutCard = itemView.findViewById(R.id.layout_card);
        layoutContent = itemView.findViewById(R.id.layout_content);
        imgAccommodation = itemView.findViewById(R.id.img_accommodation);
        txtName = itemView.findViewById(R.id.txt_name);
        txtCategory = itemView.findViewById(R.id.txt_category);
        txtPrice = itemView.findViewById(R.id.txt_price);
        tagLayout = itemView.findViewById(R.id.layout_tag);
    }
}
