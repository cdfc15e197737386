/*
 * Holds the views of one room-service list row: a clickable parent layout, a background image and
 * a title. They are looked up once when the row is inflated and reused on every rebind.
 */
package com.calrolia.mobile.cards.roomservicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemRoomServiceListHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout layoutParent;
    public final ImageView bgRoomService;
    public final TextView txtTitle;

    public ItemRoomServiceListHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        bgRoomService = itemView.findViewById(R.id.img_room_service);
        txtTitle = itemView.findViewById(R.id.txt_title);
    }
}
