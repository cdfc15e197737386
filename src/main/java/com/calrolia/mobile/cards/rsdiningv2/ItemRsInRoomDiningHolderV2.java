/*
 * Caches the child views of one dish row so the renderer can bind data without searching the view
 * tree on every bind; the row view itself is inflated by the renderer and handed in here.
 */
package com.calrolia.mobile.cards.rsdiningv2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.ExpandableTextView;

public class ItemRsInRoomDiningHolderV2 extends RecyclerView.ViewHolder {
    public final RelativeLayout layoutParent;
    public final TextView txtItem, txtCounter, txtPrice, txtDiscountPrice, txtReadmore;
    public final ImageView imgItem;
    /**
     * A custom expandable text view; its toggle calls and expand or collapse events drive the
     * row's read-more label.
     */
    public final ExpandableTextView txtDesc;
    public final LinearLayout layoutInfo;
    public final Button btnAdd;

    /**
     * Each findViewById runs once per holder; an id absent from the passed view leaves its field
     * null, and binding would then fail on first use.
     */
    public ItemRsInRoomDiningHolderV2(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        btnAdd = itemView.findViewById(R.id.btn_add);
        txtItem = itemView.findViewById(R.id.txt_item);
        imgItem = itemView.findViewById(R.id.img_item);
        txtCounter = itemView.findViewById(R.id.txt_counter);
        txtDesc = itemView.findViewById(R.id.txt_description);
        layoutInfo = itemView.findViewById(R.id.layout_info);
        txtPrice = itemView.findViewById(R.id.txt_price);
        txtDiscountPrice = itemView.findViewById(R.id.txt_discount_price);
        txtReadmore = itemView.findViewById(R.id.txt_readmore);
    }
}
