/*
 * Binds a laundry item row whose add button, quantity stepper and notes report every change to a
 * Listener. A row starts collapsed, with only the add button, when quantity is "0", and expanded
 * with the stepper and notes otherwise. Tapping add expands it at quantity 1, and the stepper
 * reaching zero collapses it again. Each change, including each keystroke in the notes, calls
 * onItemClicked with the item id, current quantity, notes, name and price as strings.
 */
package com.calrolia.mobile.cards.roomservicelaundry;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.views.CalroliaMinPlus;

public class ItemRsLaundryRenderer extends ViewRenderer<ItemRsLaundryModel, ItemRsLaundryHolder> {
    private final Listener mListener;

    /**
     * Overwritten on every bind and used only to format the price text.
     */
    int price;

    public interface Listener {
        /**
         * Receives the full current state of the row on each change, not just what changed. Values
         * are built with +"", so a null model field arrives as the text "null".
         */
        void onItemClicked(String itemId, String quantity, String note, String item, String price);
    }

    public ItemRsLaundryRenderer(int type, Context context, Listener listener) {
        super(type, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(final ItemRsLaundryModel model, final ItemRsLaundryHolder holder, int position) {
        holder.txtItem.setText(model.getItem());

        price = 0;
        if(model.getPrice() != null) {
            price = Integer.valueOf(model.getPrice());
        }

        holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format,  AppUtils.maskingPrice(price)));
        holder.itemQuantity.setMinQuantity(0);
        // The watcher argument is cleared here, before the notes text is set below. The new
        // watcher is attached only at the end of bindView.
        holder.txtNotes.textChangesListener(null);

        if("0".equalsIgnoreCase(model.getQuantity())) {
            holder.itemQuantity.setQuantity(0);
            holder.btnAdd.setVisibility(View.VISIBLE);
            holder.itemQuantity.setVisibility(View.GONE);
            holder.txtNotes.setVisibility(View.GONE);
        } else {
            holder.btnAdd.setVisibility(View.GONE);
            holder.txtNotes.setVisibility(View.VISIBLE);
            holder.itemQuantity.setVisibility(View.VISIBLE);

            holder.txtNotes.setText(model.getNote());
            // Any value other than "0" reaches here, so a null or non-numeric quantity throws
            // NumberFormatException.
            holder.itemQuantity.setQuantity(Integer.valueOf(model.getQuantity()));
        }

        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the stepper to 1 before reporting, so the listener call below reads
                // quantity 1.
                holder.itemQuantity.setQuantity(1);

                holder.btnAdd.setVisibility(View.GONE);
                holder.txtNotes.setVisibility(View.VISIBLE);
                holder.itemQuantity.setVisibility(View.VISIBLE);

                mListener.onItemClicked(model.getItemId()+"", holder.itemQuantity.getQuantity()+"", holder.txtNotes.getText()+"", model.getItem()+"", model.getPrice()+"");
            }
        });

        holder.itemQuantity.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                // Zero or less collapses the row back to the add button. The change is still
                // reported below, so the listener receives the new quantity, such as "0".
                if(newQuantity <= 0) {
                    holder.btnAdd.setVisibility(View.VISIBLE);
                    holder.txtNotes.setVisibility(View.GONE);
                    holder.itemQuantity.setVisibility(View.GONE);
                }

                // Notify the quantity changes
                mListener.onItemClicked(model.getItemId()+"", newQuantity+"", holder.txtNotes.getText()+"", model.getItem()+"", model.getPrice()+"");
            }

            // Reaching the stepper's limit does nothing here.
            @Override
            public void onLimitReached() {

            }
        });

        holder.txtNotes.textChangesListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke. It sends the stepper's current quantity together with
                // the full notes text.
                mListener.onItemClicked(model.getItemId()+"", holder.itemQuantity.getQuantity()+"", holder.txtNotes.getText()+"", model.getItem()+"", model.getPrice()+"");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public ItemRsLaundryHolder createViewHolder(ViewGroup parent) {
        return new ItemRsLaundryHolder(inflate(R.layout.item_card_rs_laundry, parent));
    }
}
