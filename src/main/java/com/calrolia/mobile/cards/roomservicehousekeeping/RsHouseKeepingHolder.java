/*
 * Holds the title text and image view of a housekeeping card, found once when the holder is built
 * so RsHouseKeepingRenderer can bind them without searching the view tree again.
 */
package com.calrolia.mobile.cards.roomservicehousekeeping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class RsHouseKeepingHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final ImageView imgHouseKeeping;

    public RsHouseKeepingHolder(View itemView) {
        super(itemView);
        imgHouseKeeping = itemView.findViewById(R.id.img_house_keeping);
        txtTitle = itemView.findViewById(R.id.txt_title);
    }
}
