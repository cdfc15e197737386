/*
 * Holds the views of one event tile: the clickable card container, the event image, the title and
 * the date. Each is found by id once, when the holder is created.
 */
package com.calrolia.mobile.cards.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemEventHomeHolder extends RecyclerView.ViewHolder {
    public final CardView layoutCard;

    public final ImageView imgEvent;
    public final TextView txtTitle;
    public final TextView txtDate;

    public ItemEventHomeHolder(View itemView) {
        super(itemView);
        this.layoutCard = itemView.findViewById(R.id.layout_card);
        this.imgEvent = itemView.findViewById(R.id.img_event);
        this.txtTitle = itemView.findViewById(R.id.txt_title);
        this.txtDate = itemView.findViewById(R.id.txt_date);
    }
}
