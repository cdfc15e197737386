/*
 * Caches the views of one room service tile: its shadowed parent, icon, title and counter badge,
 * all found once when the tile is inflated.
 */
package com.calrolia.mobile.cards.roomservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.loopeer.shadow.ShadowView;

public class ItemRoomServiceHomeHolder extends RecyclerView.ViewHolder {

    public final ShadowView layoutParent;
    public final TextView txtCounter, txtTitle;
    public final ImageView icRoomService;

    public ItemRoomServiceHomeHolder(View itemView) {
        super(itemView);

        // The renderer puts its click listener on this parent, so a tap anywhere on the tile
        // counts.
        layoutParent = itemView.findViewById(R.id.layout_parent);
        icRoomService = itemView.findViewById(R.id.ic_room_service);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtCounter = itemView.findViewById(R.id.txt_counter);
    }
}
