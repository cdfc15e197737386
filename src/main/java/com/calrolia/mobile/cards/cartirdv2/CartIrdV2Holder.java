/*
 * Holds the views of one cart line: item name, note, full and discounted price, a quantity
 * stepper, an edit control, and a container that CartIrdV2Renderer refills with one text view per
 * answered option on every bind. All lookups happen once in the constructor.
 */
package com.calrolia.mobile.cards.cartirdv2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class CartIrdV2Holder extends RecyclerView.ViewHolder {
    public final CalroliaMinPlus quantity;
    public final LinearLayout layoutInfo;
    public final RelativeLayout icIrdEdit;
    public final TextView txtItem;
    public final TextView txtNote;
    public final TextView txtPrice;
    public final TextView txtDiscountPrice;

    public CartIrdV2Holder(View itemView) {
        super(itemView);
        quantity = (CalroliaMinPlus) itemView.findViewById(R.id.quantity);
        txtItem = (TextView) itemView.findViewById(R.id.txt_item);
        txtNote = (TextView) itemView.findViewById(R.id.txt_note);
        txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
        txtDiscountPrice = (TextView) itemView.findViewById(R.id.txt_discount_price);
        // Cast to RelativeLayout, so the edit control in the layout must be that type or
        // construction throws ClassCastException.
        icIrdEdit = (RelativeLayout) itemView.findViewById(R.id.ic_ird_edit);
        layoutInfo = (LinearLayout) itemView.findViewById(R.id.layout_info);
    }
}
