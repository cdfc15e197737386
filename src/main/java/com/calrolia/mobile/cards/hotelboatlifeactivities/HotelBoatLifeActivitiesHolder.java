package com.calrolia.mobile.cards.hotelboatlifeactivities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/*
    Implementation of the card in the boat life detail screen.
    Contain information about the activity in boatlife
    Including image, title, description.
 */

public class HotelBoatLifeActivitiesHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutParent;
    public final ImageView imageView;
    public final TextView txtTitle;
    public final TextView txtDesc;
    public final View dotted;

    /**
     * Each id must exist in card_hotel_boat_life_activities, the layout the renderer inflates.
     * dotted is the connector the renderer hides on the last row, so it must be found too.
     */
    public HotelBoatLifeActivitiesHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        imageView = itemView.findViewById(R.id.img);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDesc = itemView.findViewById(R.id.txt_desc);
        dotted = itemView.findViewById(R.id.dotted);
    }

}
