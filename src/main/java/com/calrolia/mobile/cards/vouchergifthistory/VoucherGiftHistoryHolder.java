/*
 * Holds the child views of one voucher or gift card history row. Each view is looked up once by id
 * in the constructor, so each later bind by the renderer can set text, images and the click
 * listener without searching the view tree again.
 */
package com.calrolia.mobile.cards.vouchergifthistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.mask.PorterShapeImageView;

public class VoucherGiftHistoryHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout layoutParent;
    public final ImageView imgView;
    /**
     * Shown instead of imgView for vouchers; the renderer makes exactly one of the two visible on
     * every bind.
     */
    public final PorterShapeImageView imgViewShape;
    public final TextView txtType;
    public final TextView txtUsedAt;
    public final TextView txtTitle;
    public final TextView txtStatusAndLocation;

    public VoucherGiftHistoryHolder(View itemView) {
        super(itemView);
        layoutParent = (ConstraintLayout) itemView.findViewById(R.id.layout_parent);
        imgView = (ImageView) itemView.findViewById(R.id.bg_voucher);
        imgViewShape = (PorterShapeImageView) itemView.findViewById(R.id.bg_voucher_shape);
        txtType = (TextView) itemView.findViewById(R.id.txt_item_type);
        txtUsedAt = (TextView) itemView.findViewById(R.id.txt_item_date);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_item);
        txtStatusAndLocation = (TextView) itemView.findViewById(R.id.txt_item_status);
    }
}
