package com.calrolia.mobile.cards.receiptv2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/**
 * Holder for rendering a View via RecyclerView.
 * <p>
 * <br><b>For creating a holder for the renderer 'ReceiptV2Renderer'.</b>
 * <br>This class should be always be used with {@link ReceiptV2Renderer}
 */
public class ReceiptV2Holder extends RecyclerView.ViewHolder {

    public final TextView txtQuantity;
    public final TextView txtItem;
    public final TextView txtNote;
    public final TextView txtPrice;
    public final TextView txtDiscountPrice;
    /**
     * ReceiptV2Renderer adds one TextView to this container for each info entry while binding.
     */
    public final LinearLayout layoutInfo;

    /**
     * Each id must exist in item_receipt_v2. findViewById returns null otherwise, and binding that
     * field throws.
     */
    public ReceiptV2Holder(View itemView) {
        super(itemView);

        txtQuantity = itemView.findViewById(R.id.txt_quantity);
        txtItem = itemView.findViewById(R.id.txt_item);
        txtNote = itemView.findViewById(R.id.txt_note);
        txtPrice = itemView.findViewById(R.id.txt_price);
        txtDiscountPrice = itemView.findViewById(R.id.txt_discount_price);
        layoutInfo = itemView.findViewById(R.id.layout_info);

    }
}
