/*
 * Looks up the four views of a What's On card once, when the holder is created, so WhatsOnRenderer
 * can fill and wire them on every bind without searching the layout again.
 */
package com.calrolia.mobile.cards.whatson;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/**
 * Views of one What's On card (card_whats_on); the whole card is the tap target.
 */
public class WhatsOnHolder extends RecyclerView.ViewHolder {
    /**
     * Gets the tap listener that WhatsOnRenderer sets again on each bind.
     */
    public final View layoutCard;
    public final ImageView imgEvent;
    public final TextView txtTitle;
    public final TextView txtDate;

    public WhatsOnHolder(View itemView) {
        super(itemView);
        layoutCard = itemView.findViewById(R.id.layout_card);
        imgEvent = itemView.findViewById(R.id.img_event);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDate = itemView.findViewById(R.id.txt_date);
    }
}
