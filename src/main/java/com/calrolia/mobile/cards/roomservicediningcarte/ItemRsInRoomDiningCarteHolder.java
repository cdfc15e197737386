/*
 * Caches the views of one in-room dining menu row: name and price text, a quantity stepper, an add
 * button, a notes area, an expandable description, an info block and an arrow.
 */
package com.calrolia.mobile.cards.roomservicediningcarte;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.CalroliaMinPlus;
import com.calrolia.mobile.views.CalroliaTextArea;
import com.calrolia.mobile.views.ExpandableTextView;

public class ItemRsInRoomDiningCarteHolder extends RecyclerView.ViewHolder {

    public final TextView txtItem, txtPrice;
    public final CalroliaMinPlus itemQuantity;
    public final Button btnAdd;
    public final CalroliaTextArea txtNotes;
    public final LinearLayout layoutInfo;
    /**
     * The holder sets no data or listeners, so whatever binds a row must set every view, because
     * recycled rows keep the state of their previous model.
     */
    public final ExpandableTextView txtDesc;
    public final RelativeLayout layoutArrow;
    public final ImageView icArrow;

    public ItemRsInRoomDiningCarteHolder(View itemView) {
        super(itemView);

        // The generic findViewById casts to each field's type, so an id that points to a view of
        // another class throws ClassCastException here.
        btnAdd = itemView.findViewById(R.id.btn_add);
        txtItem = itemView.findViewById(R.id.txt_item);
        layoutArrow = itemView.findViewById(R.id.layout_arrow);
        icArrow = itemView.findViewById(R.id.ic_arrow_down);
        txtDesc = itemView.findViewById(R.id.txt_description);
        layoutInfo = itemView.findViewById(R.id.layout_info);
        txtPrice = itemView.findViewById(R.id.txt_price);
        txtNotes = itemView.findViewById(R.id.txt_notes);
        itemQuantity = itemView.findViewById(R.id.item_quantity);
    }
}
