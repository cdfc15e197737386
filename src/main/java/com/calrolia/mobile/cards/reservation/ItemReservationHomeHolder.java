/*
 * Caches the views of one reservation card row so the renderer can fill them without searching the
 * layout on every bind. The constructor looks up the parent container, thumbnail, title, date and
 * category once; an id missing from the inflated layout leaves its field null.
 */
package com.calrolia.mobile.cards.reservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemReservationHomeHolder extends RecyclerView.ViewHolder {
    public final ImageView imgReservation;
    public final TextView txtCategory, txtTitle, txtDate;
    public final ConstraintLayout layoutParent;

    public ItemReservationHomeHolder(@NonNull View itemView) {
        super(itemView);

        layoutParent = itemView.findViewById(R.id.layout_parent);
        imgReservation = itemView.findViewById(R.id.img_reservation);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDate = itemView.findViewById(R.id.txt_date);
        txtCategory = itemView.findViewById(R.id.txt_category);
    }
}
