/*
 * Keeps references to the controls of one in-room dining cart row: the quantity stepper, the name,
 * note, price and category text, and the container that receives diet icons.
 */
package com.calrolia.mobile.cards.cartinroomdining;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class CartRsInRoomDiningHolder extends RecyclerView.ViewHolder {

    public final CalroliaMinPlus quantity;
    public final TextView txtItem;
    public final TextView txtNote;
    public final TextView txtPrice;
    public final TextView txtTypeItem;
    /**
     * Emptied and refilled by the renderer with one ImageView per recognised info tag on every
     * bind.
     */
    public final LinearLayout layoutInfo;

    public CartRsInRoomDiningHolder(View itemView) {
        super(itemView);
        quantity = (CalroliaMinPlus) itemView.findViewById(R.id.quantity);
        txtItem = itemView.findViewById(R.id.txt_item);
        txtNote = itemView.findViewById(R.id.txt_note);
        txtPrice = itemView.findViewById(R.id.txt_price);
        txtTypeItem = itemView.findViewById(R.id.txt_type_item);
        layoutInfo = itemView.findViewById(R.id.layout_info);

    }
}
