/*
 * Fills a ReceiptHolder from a ReceiptModel. The item and note are shown as given, while the price
 * and quantity are inserted into format strings from resources. A combined type and category line
 * appears only for the three known laundry types. createViewHolder inflates item_receipt, and that
 * holder comes back to bindView when a row is shown.
 */
package com.calrolia.mobile.cards.receipt;

import android.content.Context;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

public class ReceiptRenderer extends ViewRenderer<ReceiptModel, ReceiptHolder> {
    public ReceiptRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(ReceiptModel model, ReceiptHolder holder, int position) {
        holder.txtItem.setText(model.getItem());
        // The price is first turned into text by AppUtils.maskingPrice, and that text becomes the
        // argument of the price_format resource.
        holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(model.getPrice())));
        holder.txtNote.setText(model.getNote());
        // The quantity is passed as an int format argument, so order_receipt_quantity_value_text
        // must hold a matching placeholder.
        holder.txtQuantity.setText(getContext().getString(R.string.order_receipt_quantity_value_text, model.getQuantity()));
        // A null type, or one not listed below, leaves the type line empty. Comparison ignores case, so
        // "LAUNDRY" matches. The label and category are joined by " - ", e.g. "<laundry label> -
        // Shirts". A null category appears as "null".
        holder.txtTypeCategory.setText("");
        if (model.getTypeItem() != null) {
            if ("laundry".equalsIgnoreCase(model.getTypeItem())) {
                String type = getContext().getResources().getString(R.string.room_service_laundry_laundry_tab) + " - " + model.getCategory();
                holder.txtTypeCategory.setText(type);
            } else if ("dry_clean".equalsIgnoreCase(model.getTypeItem())) {
                String type = getContext().getResources().getString(R.string.room_service_laundry_dryclean_button) + " - " + model.getCategory();
                holder.txtTypeCategory.setText(type);
            } else if ("pressing".equalsIgnoreCase(model.getTypeItem())) {
                String type = getContext().getResources().getString(R.string.room_service_laundry_pressing_button) + " - " + model.getCategory();
                holder.txtTypeCategory.setText(type);
            }
        }
    }

    @Override
    public ReceiptHolder createViewHolder(ViewGroup parent) {
        return new ReceiptHolder(inflate(R.layout.item_receipt, parent));
    }
}
