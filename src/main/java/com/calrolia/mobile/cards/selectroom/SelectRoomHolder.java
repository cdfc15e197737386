/*
 * Holds the two views of one room row, found by id once when the holder is built so that each
 * later bind only sets text and click handling.
 */
package com.calrolia.mobile.cards.selectroom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class SelectRoomHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout layoutParent;

    public final TextView txtRoom;

    public SelectRoomHolder(View view) {
        super(view);
        layoutParent = (RelativeLayout) view.findViewById(R.id.layout_parent);
        txtRoom = (TextView) view.findViewById(R.id.txt_room);
    }
}
