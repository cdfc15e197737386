/*
 * Caches the views of one stay card so the renderer can bind without repeated lookups: a shadowed
 * card container, a frame whose foreground carries the tinted overlay, the stay image, and four
 * text rows.
 */
package com.calrolia.mobile.cards.stay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.loopeer.shadow.ShadowView;

public class StayHolder extends RecyclerView.ViewHolder {
    public final ShadowView layoutCard;
    public final FrameLayout layoutForeground;
    public final ImageView imgStay;

    public final TextView txtRoomNumber;
    public final TextView txtDate;
    public final TextView txtRoom;
    public final TextView txtLocation;

    public StayHolder(View view) {
        super(view);
        // Each cast assumes the inflated layout gives that id the matching view type; a different
        // type throws ClassCastException as soon as the holder is built.
        layoutCard = (ShadowView) view.findViewById(R.id.layout_card);
        layoutForeground = (FrameLayout) view.findViewById(R.id.layout_foreground);
        imgStay = (ImageView) view.findViewById(R.id.img_stay);
        txtRoomNumber = (TextView) view.findViewById(R.id.txt_room_number);
        txtDate = (TextView) view.findViewById(R.id.txt_date);
        txtRoom = (TextView) view.findViewById(R.id.txt_room);
        txtLocation = (TextView) view.findViewById(R.id.txt_location);
    }
}
