/*
 * Caches the views of one laundry item row: add button, item name, price, notes area and quantity
 * stepper. ItemRsLaundryRenderer switches between showing the add button alone and showing the
 * stepper with the notes, using these fields.
 */
package com.calrolia.mobile.cards.roomservicelaundry;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.CalroliaMinPlus;
import com.calrolia.mobile.views.CalroliaTextArea;

public class ItemRsLaundryHolder extends RecyclerView.ViewHolder {
    public final Button btnAdd;
    public final TextView txtItem;
    public final TextView txtPrice;
    public final CalroliaTextArea txtNotes;
    public final CalroliaMinPlus itemQuantity;

    public ItemRsLaundryHolder(View itemView) {
        super(itemView);
        btnAdd = itemView.findViewById(R.id.btn_add);
        txtItem = itemView.findViewById(R.id.txt_item);
        txtPrice = itemView.findViewById(R.id.txt_price);
        txtNotes = itemView.findViewById(R.id.txt_notes);
        itemQuantity = itemView.findViewById(R.id.item_quantity);
    }
}
