/*
 * Fills a laundry cart row from its model and turns quantity changes into callbacks. On bind,
 * price and quantity text are parsed to integers, the line total goes through the price format
 * string, and the stepper is set to the current quantity. Each stepper change recomputes the total
 * from the model's unit price and sends the item's values to the listener as strings.
 */
package com.calrolia.mobile.cards.cartlaundry;

import android.content.Context;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class CartRsLaundryRenderer extends ViewRenderer<CartRsLaundryModel, CartRsLaundryHolder> {

    /**
     * Called on every quantity change with the new quantity, not a difference from the old one.
     */
    public interface LaundryListener {
        void onItemClicked(String itemId, String quantity, String note, String item, String price);
    }

    private final LaundryListener mListener;

    public CartRsLaundryRenderer(int type, Context context, LaundryListener listener) {
        super(type, context);
        mListener = listener;
    }

    @Override
    public void bindView(final CartRsLaundryModel model, final CartRsLaundryHolder holder, final int position) {

        // A null price counts as 0. A non-null price, or any quantity, that is not a plain decimal
        // integer throws NumberFormatException. Example: price "15000" and quantity "2" give
        // maskingPrice(30000).
        int price = model.getPrice() != null ? Integer.valueOf(model.getPrice()) : 0;
        int qty = Integer.valueOf(model.getQuantity());

        holder.txtItem.setText(model.getItem());

        holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price * qty )));
        holder.txtTitle.setText(model.getTitle());

        holder.quantity.setQuantity(qty);
        holder.quantity.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {

                // The unit price is read from the model again, so the total is always that price
                // times the new quantity, e.g. 15000 × 3 = 45000.
                int price = model.getPrice() != null ? Integer.valueOf(model.getPrice()) : 0;
                holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price * newQuantity)));
                // Each value is concatenated onto an empty string, so a null field reaches the
                // listener as the text null.
                mListener.onItemClicked(""+model.getItemId(), ""+newQuantity, ""+model.getTitle(), ""+model.getItem(), ""+model.getPrice());

            }

            @Override
            public void onLimitReached() {

            }
        });

        // Only the three known types set the category line. For any other type, or null, it is
        // left empty.
        holder.txtTypeCategory.setText("");
        if(model.getTypeItem() != null) {
            if ("laundry".equalsIgnoreCase(model.getTypeItem())) {

                String typeTitle = getContext().getResources().getString(R.string.room_service_laundry_laundry_tab) + " - " + model.getCategoryName();
                holder.txtTypeCategory.setText(typeTitle);

            } else if ("dry_clean".equalsIgnoreCase(model.getTypeItem())) {

                String typeTitle = getContext().getResources().getString(R.string.room_service_laundry_dryclean_button) + " - " + model.getCategoryName();
                holder.txtTypeCategory.setText(typeTitle);

            } else if ("pressing".equalsIgnoreCase(model.getTypeItem())) {

                String typeTitle = getContext().getResources().getString(R.string.room_service_laundry_pressing_button) + " - " + model.getCategoryName();
                holder.txtTypeCategory.setText(typeTitle);

            }
        }

    }

    @Override
    public CartRsLaundryHolder createViewHolder(ViewGroup parent) {
        return new CartRsLaundryHolder(inflate(R.layout.item_cart_rs_laundry, parent));
    }

}
