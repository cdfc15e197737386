/*
 * Caches the views of one notification row so the renderer can fill them without repeated lookups.
 * These are the clickable parent layout, the category icon, and the title, location, date and
 * description texts, each found once by id in the inflated row.
 */
package com.calrolia.mobile.cards.notifcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemNotifCenterHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final TextView txtLocation;
    public final TextView txtDate;
    public final TextView txtDesc;
    public final ImageView icNotif;
    public final ConstraintLayout layoutParent;

    public ItemNotifCenterHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        icNotif = itemView.findViewById(R.id.ic_notif);
        txtDate = itemView.findViewById(R.id.txt_date);
        txtLocation = itemView.findViewById(R.id.txt_location);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDesc = itemView.findViewById(R.id.txt_desc);
    }

}
