package com.calrolia.mobile.cards.receipt;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/**
 * Holder for rendering a View via RecyclerView.
 * <p>
 * <br><b>For creating a holder for the renderer 'ReceiptRenderer'.</b>
 * <br>This class should be always be used with {@link ReceiptRenderer}
 */
public class ReceiptHolder extends RecyclerView.ViewHolder {

    public final TextView txtQuantity;
    public final TextView txtItem;
    public final TextView txtNote;
    public final TextView txtPrice;
    public final TextView txtTypeCategory;

    /**
     * Each id must exist in item_receipt. findViewById returns null otherwise, and binding that
     * field throws.
     */
    public ReceiptHolder(View itemView) {
        super(itemView);

        txtQuantity = itemView.findViewById(R.id.txt_quantity);
        txtItem = itemView.findViewById(R.id.txt_item);
        txtNote = itemView.findViewById(R.id.txt_note);
        txtPrice = itemView.findViewById(R.id.txt_price);
        // ReceiptRenderer sets this view only for a recognised type item. Otherwise it keeps its
        // previous text.
        txtTypeCategory = itemView.findViewById(R.id.txt_type_category);

    }
}
