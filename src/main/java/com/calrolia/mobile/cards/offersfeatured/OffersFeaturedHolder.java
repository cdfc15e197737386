/*
 * Holds the views of one featured offer card, found once by id in the constructor. The featured
 * renderer writes name, date, location, ribbon and image into them on each bind. layoutCard
 * receives the tap listener, while layoutContent is the view that gets the drawn shadow.
 */
package com.calrolia.mobile.cards.offersfeatured;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class OffersFeaturedHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout layoutCard;
    public final RelativeLayout layoutContent;
    public final TextView txtLocation;
    public final TextView txtDate;
    public final TextView txtName;
    public final TextView txtShowRibbon;
    public final ImageView imgOffersFeatured;

    /**
     * The casts require layout_card and layout_content to be RelativeLayout in the inflated
     * layout. Any other view type there throws when the holder is built.
     */
    public OffersFeaturedHolder(View itemView) {
        super(itemView);
        this.layoutCard = (RelativeLayout)itemView.findViewById(R.id.layout_card);
        this.layoutContent = (RelativeLayout)itemView.findViewById(R.id.layout_content);
        this.txtLocation = (TextView)itemView.findViewById(R.id.txt_location);
        this.imgOffersFeatured = (ImageView)itemView.findViewById(R.id.img_offers_featured);
        this.txtName = (TextView)itemView.findViewById(R.id.txt_name);
        this.txtDate = (TextView)itemView.findViewById(R.id.txt_date);
        this.txtShowRibbon = (TextView)itemView.findViewById(R.id.txt_app_exclusive);
    }
}
