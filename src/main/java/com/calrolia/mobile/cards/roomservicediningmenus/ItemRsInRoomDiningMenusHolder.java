/*
 * Caches the child views of one menu-item card row so the renderer can fill them without repeating
 * view lookups on every bind. All lookups run once, in the constructor, against the inflated item
 * layout.
 */
package com.calrolia.mobile.cards.roomservicediningmenus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.ExpandableTextView;

public class ItemRsInRoomDiningMenusHolder extends RecyclerView.ViewHolder {

    public final Button btnAdd;
    public final TextView txtItem;
    public final RelativeLayout layoutArrow;
    /**
     * Arrow image inside layoutArrow; its click listener rotates it and toggles the description.
     */
    public final ImageView icArrow;
    /**
     * Description that collapses and expands; the renderer reads its line layout to decide whether
     * the arrow area is shown.
     */
    public final ExpandableTextView txtDesc;
    public final TextView txtPrice;

    public ItemRsInRoomDiningMenusHolder(View itemView) {
        super(itemView);

        btnAdd = itemView.findViewById(R.id.btn_add);
        txtItem = itemView.findViewById(R.id.txt_item);
        layoutArrow = itemView.findViewById(R.id.layout_arrow);
        icArrow = itemView.findViewById(R.id.ic_arrow_down);
        txtDesc = itemView.findViewById(R.id.txt_description);
        txtPrice = itemView.findViewById(R.id.txt_price);
    }
}
