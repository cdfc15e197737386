/*
 * Caches the views of one boat-trip card so HotelBoatTripsRenderer can fill them on each bind
 * without searching the view tree again.
 */
package com.calrolia.mobile.cards.hotelboattrips;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelBoatTripsHolder extends RecyclerView.ViewHolder{
    public final ConstraintLayout layoutParent;
    public final ImageView imageView;
    public final TextView txtTitle;
    public final TextView txtInfo;

    public HotelBoatTripsHolder(View v){
        super(v);
        // Each lookup runs once per inflated view, and findViewById returns null if
        // card_hotel_boat_trips lacks the id.
        this.layoutParent = v.findViewById(R.id.layout_parent);
        this.imageView = v.findViewById(R.id.img);
        this.txtTitle = v.findViewById(R.id.txt_title);
        this.txtInfo = v.findViewById(R.id.txt_info);
    }
}
