/*
 * Holds the views of one boat-life card, each found once by id. HotelBoatLifeRenderer fills the
 * image and the two text views on each bind and attaches the tap listener to layoutParent.
 */
package com.calrolia.mobile.cards.hotelboatlife;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelBoatLifeHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutParent;
    public final ImageView imageView;
    public final TextView txtTitle;
    public final TextView txtInfo;

    public HotelBoatLifeHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        imageView = itemView.findViewById(R.id.img);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtInfo = itemView.findViewById(R.id.txt_info);
    }

}
