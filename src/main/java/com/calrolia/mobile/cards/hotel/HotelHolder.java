/*
 * Caches the title text view and background image view of one hotel card, found once in the item
 * view so each bind in HotelRenderer can reuse them.
 */
package com.calrolia.mobile.cards.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelHolder extends RecyclerView.ViewHolder {

    public final TextView txtTitle;
    public final ImageView bgHotel;

    public HotelHolder(View itemView) {
        super(itemView);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_hotel_title);
        bgHotel = (ImageView) itemView.findViewById(R.id.bg_hotel);
    }
}
