/*
 * Holds the four views of one experience card, looked up once when HotelExperienceRenderer
 * inflates card_hotel_experience; layoutCard is the view the renderer makes clickable, and later
 * binds only set the image and the texts.
 */
package com.calrolia.mobile.cards.hotelexperience;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelExperienceHolder extends RecyclerView.ViewHolder{
    public final ConstraintLayout layoutCard;
    public final ImageView imgHotelExperience;
    public final TextView txtName;
    public final TextView txtCategory;

    public HotelExperienceHolder(View v){
        super(v);
        layoutCard = v.findViewById(R.id.layout_card);
        imgHotelExperience = v.findViewById(R.id.img_hotel_exp);
        txtName = v.findViewById(R.id.txt_name);
        txtCategory = v.findViewById(R.id.txt_category);
    }
}
