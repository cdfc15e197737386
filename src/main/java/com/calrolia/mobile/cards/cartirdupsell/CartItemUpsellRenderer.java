/*
 * Binds an upsell row: shows the menu entry's title, description and price, and switches between
 * an add button and a quantity stepper depending on the count. Both controls write the new count
 * into the bound model and then hand that same model to the ItemUpsell listener, which is how
 * changes leave the row. Apart from the constructor's listener, no state is kept between binds.
 */
package com.calrolia.mobile.cards.cartirdupsell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class CartItemUpsellRenderer extends ViewRenderer<CartItemUpsellModel, CartItemUpsellHolder> {

    private final ItemUpsell mListener;

    public CartItemUpsellRenderer(int type, Context context, ItemUpsell itemUpsell) {
        super(type, context);
        this.mListener = itemUpsell;
    }

    @Override
    public void bindView(final CartItemUpsellModel model, final CartItemUpsellHolder holder, int position) {
        // Prices come straight from the menu entry and go to AppUtils.maskingPrice unchanged; they
        // are not multiplied by quantity here.
        final int price = model.getMenus().price;
        final int discountPrice = model.getMenus().discountedPrice;
        int quantity = model.getQuantity();
        holder.txtName.setText(model.getMenus().title);
        holder.txtDesc.setText(model.getMenus().description);

        // A positive discounted price shows both prices, with the original given the line_text
        // background and light color. Otherwise the discount view is hidden and the background and
        // color are reset, which matters when the holder is reused from a discounted row. For
        // example, price 20000 with discountedPrice 15000 takes the first branch, and
        // discountedPrice 0 takes the second.
        if (discountPrice > 0){
            holder.txtDiscountPrice.setVisibility(View.VISIBLE);
            holder.txtDiscountPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(discountPrice)));
            holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
            holder.txtPrice.setBackgroundResource(R.drawable.line_text);
            holder.txtPrice.setTextColor(getContext().getResources().getColor(R.color.calrolia_text_light));
        }else {
            holder.txtDiscountPrice.setVisibility(View.GONE);
            holder.txtPrice.setBackground(null);
            holder.txtPrice.setTextColor(getContext().getResources().getColor(R.color.title_card_reservation));
            holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
        }


        // This value is set before this bind's listener is attached, so the new listener does not
        // receive it.
        holder.quantity.setQuantity(quantity);
        holder.quantity.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // A count of zero or less collapses the stepper back to the add button, but the
                // count is still stored and reported, so the listener sees the removal.
                if (newQuantity <= 0){
                    holder.btnAdd.setVisibility(View.VISIBLE);
                    holder.quantity.setVisibility(View.GONE);
                }
                model.setQuantity(newQuantity);
                mListener.onItemClicked(model);
            }

            @Override
            public void onLimitReached() {

            }
        });
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps to the stepper, starts it at 1 and reports that single item through the
                // same listener path as the stepper.
                holder.btnAdd.setVisibility(View.GONE);
                holder.quantity.setVisibility(View.VISIBLE);
                holder.quantity.setQuantity(1);
                model.setQuantity(1);
                mListener.onItemClicked(model);
            }
        });
        // Chooses the starting control from the bound count: for example, 0 shows the add button
        // and 2 shows the stepper.
        if (quantity > 0){
            holder.btnAdd.setVisibility(View.GONE);
            holder.quantity.setVisibility(View.VISIBLE);
        }else {
            holder.btnAdd.setVisibility(View.VISIBLE);
            holder.quantity.setVisibility(View.GONE);
        }
    }

    @Override
    public CartItemUpsellHolder createViewHolder(ViewGroup parent) {
        return new CartItemUpsellHolder(inflate(R.layout.item_cart_item_upsell, parent));
    }

    public interface ItemUpsell{
        void onItemClicked(CartItemUpsellModel model);
    }
}
