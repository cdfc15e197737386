/*
 * Binds an ItemVoucherGiftHomeModel into a tile and opens the detail screen on tap. bindView picks
 * the shaped image view for type "voucher" and the plain one for anything else. It loads the image
 * URL into the chosen view through setImage. Taps on either view go to openDetail, which starts
 * VoucherGiftDetailActivity with the gift id and type.
 */
package com.calrolia.mobile.cards.vouchergift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.VoucherGiftDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.Constants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

public class ItemVoucherGiftHomeRenderer extends ViewRenderer<ItemVoucherGiftHomeModel, ItemVoucherGiftHomeHolder> {

    public ItemVoucherGiftHomeRenderer(int type, @NotNull Context context) {
        super(type, context);
    }

    @Override
    public void bindView(@NotNull final ItemVoucherGiftHomeModel model, @NotNull ItemVoucherGiftHomeHolder holder, int position) {
        // Only "voucher", compared ignoring case, uses the shaped view. Any other value, including
        // null, uses the plain view. Both visibilities are set each time because holders are
        // recycled.
        if ("voucher".equalsIgnoreCase(model.getVoucherGiftType())) {
            holder.imgViewShape.setVisibility(View.VISIBLE);
            holder.imgView.setVisibility(View.GONE);
            setImage(holder.imgViewShape, model.getImageUrl());
        } else {
            holder.imgViewShape.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.VISIBLE);
            setImage(holder.imgView, model.getImageUrl());
        }
        // Both views get the same listener, so whichever one is visible opens the detail. The GONE
        // view takes no touches.
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(model.getVoucherGiftId(), model.getVoucherGiftType());
            }
        });
        holder.imgViewShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(model.getVoucherGiftId(), model.getVoucherGiftType());
            }
        });
    }

    @NotNull
    @Override
    public ItemVoucherGiftHomeHolder createViewHolder(@NotNull ViewGroup parent) {
        View itemView = inflate(R.layout.card_item_voucher_gift_home, parent);
        return new ItemVoucherGiftHomeHolder(itemView);
    }

    /**
     * Puts the id under Constants.ID_KEY and the type under Constants.TYPE_KEY, then starts the
     * activity from the renderer's Context.
     */
    public void openDetail(String voucherGiftId, String type) {
        Intent intent = new Intent(getContext(), VoucherGiftDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, voucherGiftId);
        intent.putExtra(Constants.TYPE_KEY, type);
        getContext().startActivity(intent);
    }

    /**
     * Picasso shows the placeholder while the URL loads, and fit with centerCrop scales the result
     * to fill the view's measured size.
     */
    private void setImage(final ImageView imageView, String url) {
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.ph_gallery_detail)
                .fit()
                .centerCrop()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    // On a failed load, the placeholder drawable is loaded into the same view as
                    // the final image, so the tile does not stay blank. onSuccess does nothing
                    // because Picasso has already set the image.
                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(R.drawable.ph_gallery_detail)
                                .fit()
                                .centerCrop()
                                .into(imageView);
                    }
                });
    }

}
