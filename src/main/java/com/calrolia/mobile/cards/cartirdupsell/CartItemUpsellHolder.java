/*
 * Holds the views of one upsell row in the cart: name, description, full and discounted price, an
 * add button and a quantity stepper. The lookups run once in the constructor, so each later bind
 * only writes to these fields.
 */
package com.calrolia.mobile.cards.cartirdupsell;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class CartItemUpsellHolder extends RecyclerView.ViewHolder {
    public final Button btnAdd;
    public final CalroliaMinPlus quantity;
    public final TextView txtDesc;
    public final TextView txtName;
    public final TextView txtPrice;
    public final TextView txtDiscountPrice;

    /**
     * Each cast assumes the inflated layout has a view of that type under the id; a mismatch
     * throws ClassCastException here.
     */
    public CartItemUpsellHolder(View itemView) {
        super(itemView);
        quantity = (CalroliaMinPlus) itemView.findViewById(R.id.quantity);
        txtName = (TextView) itemView.findViewById(R.id.txt_name);
        txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
        txtDesc = (TextView) itemView.findViewById(R.id.txt_desc);
        txtDiscountPrice = (TextView) itemView.findViewById(R.id.txt_discount_price);
        btnAdd = (Button) itemView.findViewById(R.id.btn_add);
    }
}
