/*
 * Fills housekeeping cart rows inflated from item_cart_rs_housekeeping and reports quantity edits
 * to a HouseKeepingListener.
 */
package com.calrolia.mobile.cards.carthousekeeping;

import android.content.Context;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class CartRsHouseKeepingRenderer extends ViewRenderer<CartRsHouseKeepingModel, CartRsHouseKeepingHolder> {

    private final HouseKeepingListener mListener;

    public CartRsHouseKeepingRenderer(int type, Context context, HouseKeepingListener mListener) {
        super(type, context);
        this.mListener = mListener;
    }

    public interface HouseKeepingListener {
        void onItemClicked(String idItem, int quantity, String item);
    }

    @Override
    public void bindView(final CartRsHouseKeepingModel model, CartRsHouseKeepingHolder holder, int position) {
        holder.txtItem.setText(model.getItem());
        // The stepper gets the model's quantity and is bounded from 1 up to the model's maximum;
        // the change listener is attached only after these values are set.
        holder.quantity.setQuantity(model.getQuantity());
        holder.quantity.setMinQuantity(1);
        holder.quantity.setMaxQuantity(model.getMaxQuantity());

        holder.quantity.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // Every change is forwarded, programmatic or not, since the flag is ignored;
                // appending "" turns a null item id or name into the text "null".
                mListener.onItemClicked(model.getItemId()+"",newQuantity, model.getItem()+"");
            }

            @Override
            public void onLimitReached() {

            }
        });

    }

    @Override
    public CartRsHouseKeepingHolder createViewHolder(ViewGroup parent) {
        return new CartRsHouseKeepingHolder(inflate(R.layout.item_cart_rs_housekeeping, parent));
    }
}
