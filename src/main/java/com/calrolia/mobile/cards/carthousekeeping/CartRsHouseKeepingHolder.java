/*
 * Holds the quantity stepper and item label of one housekeeping cart row, found once in the
 * inflated row for reuse by the renderer's bind step.
 */
package com.calrolia.mobile.cards.carthousekeeping;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class CartRsHouseKeepingHolder extends RecyclerView.ViewHolder {

    public final CalroliaMinPlus quantity;
    public final TextView txtItem;

    public CartRsHouseKeepingHolder(View itemView) {
        super(itemView);
        quantity = itemView.findViewById(R.id.quantity);
        txtItem = itemView.findViewById(R.id.txt_item);
    }
}
