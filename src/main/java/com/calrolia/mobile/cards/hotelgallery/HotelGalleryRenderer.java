/*
 * Binds a gallery card and, on tap, opens a full gallery built from the model's lists. bindView
 * loads the card thumbnail and installs a click listener that captures the model and the adapter
 * position. gotoDetail feeds both into the ZGallery builder chain, which ends with show().
 */
package com.calrolia.mobile.cards.hotelgallery;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.ZColor;
import com.calrolia.mobile.utils.ZGallery;

public class HotelGalleryRenderer extends ViewRenderer<HotelGalleryModel, HotelGalleryHolder> {

    public HotelGalleryRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(HotelGalleryModel model, HotelGalleryHolder holder, int position) {
        AppUtils.loadImage(model.getImage(), holder.imgGallery, R.drawable.ph_item_thumb_gallery, 6, true, true);
        holder.imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value passed to this bind and captured by the listener. It
                // becomes the index of the first image shown, so the card order must match the
                // order of the images list.
                gotoDetail(model, position);
            }
        });
    }

    @Override
    public HotelGalleryHolder createViewHolder(ViewGroup parent) {
        return new HotelGalleryHolder(inflate(R.layout.card_hotel_gallery, parent));
    }

    private void gotoDetail(HotelGalleryModel model, int position) {
        // getContext() is cast to Activity, so this renderer must be built with an Activity
        // context, or a tap throws ClassCastException.
        ZGallery.with(((Activity) getContext()), model.getImages())
                .setImageTitle(model.getImageTitle())
                .setImageId(model.getImagesId())
                .setImagesRefId(model.getImageRefId())
                .setImagesRefType(model.getImageRefType())
                .setSelectedImgPosition(position)
                .setToolbarTitleColor(ZColor.WHITE)
                .setGalleryBackgroundColor(ZColor.BLACK)
                .setToolbarColorResId(R.color.black)
                .setTitle("Zak Gallery")
                .show();
    }
}
