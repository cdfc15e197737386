/*
 * Holds the welcome text view of the hotel header card, looked up once from the inflated item
 * view.
 */
package com.calrolia.mobile.cards.hotel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelHeaderHolder extends RecyclerView.ViewHolder {

    public final TextView txtWelcome;

    public HotelHeaderHolder(View itemView) {
        super(itemView);
        txtWelcome = (TextView) itemView.findViewById(R.id.txt_welcome);

    }
}
