/*
 * Holds the views of one upsell card, looked up once when the holder is created so each bind can
 * set them directly.
 */
package com.calrolia.mobile.cards.cartupsell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class CartIrdUpsellHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutParent;
    public final TextView txtName;
    public final TextView txtDesc;
    public final TextView txtPrice;
    /**
     * Overlay whose visibility the renderer switches to mark the card as selected.
     */
    public final View bgSelected;
    public final ImageView imgUpsell;

    public CartIrdUpsellHolder(final View view) {
        super(view);

        layoutParent = view.findViewById(R.id.layout_parent);
        txtName = view.findViewById(R.id.txt_name);
        txtDesc = view.findViewById(R.id.txt_desc);
        txtPrice = view.findViewById(R.id.txt_price);
        bgSelected = view.findViewById(R.id.bg_selected);
        imgUpsell = view.findViewById(R.id.img_upsell);

    }
}
