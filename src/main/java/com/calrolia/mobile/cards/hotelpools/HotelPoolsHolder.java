/*
 * Holds the image, name and category views of one pool card, plus the root layout that receives
 * clicks.
 */
package com.calrolia.mobile.cards.hotelpools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelPoolsHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutCard;
    public final ImageView imgHotel;
    public final TextView txtName, txtCategory;

    public HotelPoolsHolder(View itemView) {
        super(itemView);

        // Lookups run once per holder. findViewById returns null if the card layout lacks one of
        // these ids.
        layoutCard = itemView.findViewById(R.id.layout_card);
        imgHotel = itemView.findViewById(R.id.img_hotel_pools);
        txtName = itemView.findViewById(R.id.txt_name);
        txtCategory = itemView.findViewById(R.id.txt_category);
    }
}
