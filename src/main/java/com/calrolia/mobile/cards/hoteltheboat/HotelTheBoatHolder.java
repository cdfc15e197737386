/*
 * Caches the four child views of one boat card so the renderer can fill them without repeated
 * lookups. The constructor resolves each field once, by id, from the inflated item view.
 */
package com.calrolia.mobile.cards.hoteltheboat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.TagLayout;

public class HotelTheBoatHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutParent;
    public final ImageView imageView;
    public final TextView txtTitle;
    public final TagLayout tagLayout;

    public HotelTheBoatHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        imageView = itemView.findViewById(R.id.img);
        txtTitle = itemView.findViewById(R.id.txt_title);
        tagLayout = itemView.findViewById(R.id.layout_tag);
    }

}
