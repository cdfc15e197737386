package com.calrolia.mobile.cards.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/**
 * Views of card_calrolia_shop. The image view is looked up by id bg_banner, not by an id named after
 * the field.
 */
public class CalroliaShopHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final ImageView imgView;

    public CalroliaShopHolder(View view) {
        super(view);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        imgView = (ImageView) view.findViewById(R.id.bg_banner);
    }
}
