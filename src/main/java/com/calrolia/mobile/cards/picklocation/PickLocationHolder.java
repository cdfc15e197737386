/*
 * Holds references to the views of one location picker row, looked up once by id when the row is
 * created, for the pick location renderer to update. Besides text and image, it exposes the
 * selection background, the overlay and the next arrow, whose visibility the renderer switches per
 * location.
 */
package com.calrolia.mobile.cards.picklocation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class PickLocationHolder extends RecyclerView.ViewHolder{
    public final TextView txtLocation;
    public final TextView txtInfo;
    public final ImageView imgLocation;
    public final ConstraintLayout layoutParent;
    public final ImageView icNext;
    public final View bgSelected;
    public final View overlay;

    public PickLocationHolder(View itemView) {
        super(itemView);
        this.layoutParent = (ConstraintLayout)itemView.findViewById(R.id.layout_parent);
        this.txtLocation = (TextView)itemView.findViewById(R.id.txt_location_name);
        this.txtInfo = (TextView)itemView.findViewById(R.id.txt_info);
        this.imgLocation = (ImageView)itemView.findViewById(R.id.img_location);
        this.icNext = (ImageView)itemView.findViewById(R.id.ic_next);
        // overlay and bgSelected are held as plain View because only their visibility is changed.
        this.overlay = itemView.findViewById(R.id.img_overlay);
        this.bgSelected = itemView.findViewById(R.id.bg_selected);
    }
}
