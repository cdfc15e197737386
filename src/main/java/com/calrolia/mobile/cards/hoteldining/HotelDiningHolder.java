/*
 * Keeps references to the six views of one dining card, found once when HotelDiningRenderer
 * inflates card_hotel_dining, so each later bind of a reused holder only sets values.
 */
package com.calrolia.mobile.cards.hoteldining;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelDiningHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout layoutCard;
    public final ImageView imgHotelDining;
    public final TextView txtLocation;
    public final TextView txtName;
    public final TextView txtCategory;
    public final TextView txtOpeningHours;

    public HotelDiningHolder(View v){
        super(v);
        // Each id must exist in the inflated layout; otherwise findViewById returns null and the
        // renderer's first use of that field throws.
        this.layoutCard = v.findViewById(R.id.layout_card);
        this.imgHotelDining = v.findViewById(R.id.img_hotel_dining);
        this.txtLocation = v.findViewById(R.id.txt_location);
        this.txtName = v.findViewById(R.id.txt_name);
        this.txtCategory = v.findViewById(R.id.txt_category);
        this.txtOpeningHours = v.findViewById(R.id.txt_opening_hours);
    }
}
