/*
 * Holds direct references to the four views of one voucher gift list usage card, found once when
 * the holder is built. Binding a recycled row can then set its image, texts and click handling
 * without searching the view tree again.
 */
package com.calrolia.mobile.cards.vouchergiftlistusage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class VoucherGiftListUsageHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutContent;
    public final ImageView imgContent;
    public final TextView txtName;
    public final TextView txtCategory;

    public VoucherGiftListUsageHolder(View itemView) {
        super(itemView);

        layoutContent = itemView.findViewById(R.id.layout_content);
        imgContent = itemView.findViewById(R.id.img_content);
        txtName = itemView.findViewById(R.id.txt_name);
        txtCategory = itemView.findViewById(R.id.txt_category);
    }
}
