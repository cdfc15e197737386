/*
 * Holds two image views for a voucher or gift tile: a plain one and a PorterShapeImageView.
 * ItemVoucherGiftHomeRenderer shows exactly one of them, depending on the item's type.
 */
package com.calrolia.mobile.cards.vouchergift;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.mask.PorterShapeImageView;

import org.jetbrains.annotations.NotNull;

public class ItemVoucherGiftHomeHolder extends RecyclerView.ViewHolder{

    public final ImageView imgView;
    public final PorterShapeImageView imgViewShape;

    public ItemVoucherGiftHomeHolder(@NotNull View itemView) {
        super(itemView);

        imgView = itemView.findViewById(R.id.bg_voucher);
        imgViewShape = itemView.findViewById(R.id.bg_voucher_shape);
    }
}
