/*
 * Holds the single image view of a gallery card, looked up once when the holder is created.
 */
package com.calrolia.mobile.cards.hotelgallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class HotelGalleryHolder extends RecyclerView.ViewHolder {

    public final ImageView imgGallery;

    public HotelGalleryHolder(View itemView) {
        super(itemView);

        imgGallery = itemView.findViewById(R.id.img_gallery);
    }
}
