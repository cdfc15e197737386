/*
 * Caches the views of one laundry cart row so the renderer can fill them on each bind without
 * searching the view tree again.
 */
package com.calrolia.mobile.cards.cartlaundry;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class CartRsLaundryHolder extends RecyclerView.ViewHolder {

    public final CalroliaMinPlus quantity;
    public final TextView txtItem;
    public final TextView txtTitle;
    public final TextView txtPrice;
    public final TextView txtTypeCategory;

    public CartRsLaundryHolder(final View view) {
        super(view);

        // Each lookup returns null if the inflated layout lacks that id, so these ids must exist
        // in the layout the renderer inflates.
        quantity = view.findViewById(R.id.quantity);
        txtItem = view.findViewById(R.id.txt_item);
        txtTitle = view.findViewById(R.id.txt_title);
        txtPrice = view.findViewById(R.id.txt_price);
        txtTypeCategory = view.findViewById(R.id.txt_type_category);

    }
}
