/*
 * Draws an upsell card from its model and forwards taps. The title, description, formatted
 * starting price and thumbnail come from the wrapped menu entry, and the selected flag decides
 * whether the highlight overlay shows.
 */
package com.calrolia.mobile.cards.cartupsell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

public class CartIrdUpsellRenderer extends ViewRenderer<CartIrdUpsellModel, CartIrdUpsellHolder> {

    public interface ListenerUpsell {
        void onItemClicked(IrdUpsellMenuResponse.Data dataUpsell, boolean isSelected);
    }

    private final ListenerUpsell mListener;

    public CartIrdUpsellRenderer(int type, Context context, ListenerUpsell listener) {
        super(type, context);
        mListener = listener;
    }

    @Override
    public void bindView(final CartIrdUpsellModel model, final CartIrdUpsellHolder holder, final int position) {

        holder.txtName.setText(model.getDataUpsell().title);
        holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(model.getDataUpsell().startFrom)));
        holder.txtDesc.setText(model.getDataUpsell().description);

        AppUtils.loadImage(model.getDataUpsell().thumbnailUrl, holder.imgUpsell, 6, true, true);

        // Both branches set visibility, because a recycled holder may still show the overlay from
        // a previous item.
        if (model.isSelected()) {
            holder.bgSelected.setVisibility(View.VISIBLE);
        } else {
            holder.bgSelected.setVisibility(View.GONE);
        }

        // setOnClickListener replaces any earlier listener, so a recycled holder reports only the
        // model bound last. It passes the flag as it was bound and leaves toggling it to the
        // caller.
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mListener.onItemClicked(model.getDataUpsell(), model.isSelected());

            }
        });
    }

    @Override
    public CartIrdUpsellHolder createViewHolder(ViewGroup parent) {
        return new CartIrdUpsellHolder(inflate(R.layout.item_cart_ird_upsell, parent));
    }

}
