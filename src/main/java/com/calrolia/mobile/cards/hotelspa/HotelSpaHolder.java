/*
 * Holds the image, name and category views of one spa card, plus the root layout that receives
 * clicks.
 */
package com.calrolia.mobile.cards.hotelspa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelSpaHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutCard;
    public final ImageView imgHotelSpa;
    public final TextView txtName, txtCategory;

    public HotelSpaHolder(View itemView) {
        super(itemView);

        // Lookups run once per holder. findViewById returns null if the card layout lacks one of
        // these ids.
        layoutCard = itemView.findViewById(R.id.layout_card);
        imgHotelSpa = itemView.findViewById(R.id.img_hotel_spa);
        txtName = itemView.findViewById(R.id.txt_name);
        txtCategory = itemView.findViewById(R.id.txt_category);
    }
}
