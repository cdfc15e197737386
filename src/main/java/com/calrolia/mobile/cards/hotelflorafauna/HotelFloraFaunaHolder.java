/*
 * Holds the views of one flora and fauna card, so a renderer can fill them on each bind without
 * searching the layout again.
 */
package com.calrolia.mobile.cards.hotelflorafauna;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelFloraFaunaHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutCard;
    public final ImageView img;
    public final TextView txtName, txtLatinName;

    public HotelFloraFaunaHolder(View itemView) {
        super(itemView);

        // Each lookup runs once per holder. findViewById returns null when the inflated layout
        // lacks the id, so the card layout must define all four.
        layoutCard = itemView.findViewById(R.id.layout_card);
        img = itemView.findViewById(R.id.img);
        txtName = itemView.findViewById(R.id.txt_name);
        txtLatinName = itemView.findViewById(R.id.txt_latin_name);
    }
}
