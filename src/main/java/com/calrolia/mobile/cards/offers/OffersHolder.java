/*
 * Holds the views of one offer card row so a renderer can fill them on each bind without looking
 * them up again. Every field is found once from the inflated item view in the constructor.
 */
package com.calrolia.mobile.cards.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class OffersHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final TextView txtDesc;
    public final TextView txtShowRibbon;
    public final ImageView imgOffers;
    public final  ConstraintLayout layoutCard;

    /**
     * Each lookup expects the inflated layout to contain these ids with matching view types. A
     * different type throws on the cast, and a missing id leaves the field null.
     */
    public OffersHolder(View itemView) {
        super(itemView);
        this.layoutCard = (ConstraintLayout)itemView.findViewById(R.id.layout_card);
        this.txtTitle = (TextView)itemView.findViewById(R.id.txt_title_offers);
        this.txtDesc = (TextView)itemView.findViewById(R.id.txt_desc_offers);
        this.txtShowRibbon = (TextView)itemView.findViewById(R.id.txt_app_exclusive);
        this.imgOffers = (ImageView)itemView.findViewById(R.id.img_offers);
    }
}
