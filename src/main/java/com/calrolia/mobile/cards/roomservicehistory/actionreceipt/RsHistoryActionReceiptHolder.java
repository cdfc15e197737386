/*
 * Looks up the receipt card's views once, when the holder is created, into public final fields
 * that the binding code fills in. Each field is null if the layout lacks its id. The view found as
 * layout_parent must be a LinearLayout, or construction throws ClassCastException. The same holds
 * for history_status, which must be a HistoryStatusView.
 */
package com.calrolia.mobile.cards.roomservicehistory.actionreceipt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.HistoryStatusView;

/**
 * Views of one room-service order receipt card (card_rs_history_receipt).
 */
public class RsHistoryActionReceiptHolder extends RecyclerView.ViewHolder {
    public final LinearLayout layoutParent;
    public final HistoryStatusView statusView;
    public final TextView txtTitle;
    public final TextView txtDate;
    public final TextView txtOrderId;
    public final TextView txtPrice;
    public final TextView txtItem;

    public RsHistoryActionReceiptHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        statusView = itemView.findViewById(R.id.history_status);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDate = itemView.findViewById(R.id.txt_date);
        txtOrderId = itemView.findViewById(R.id.txt_order_id);
        txtPrice = itemView.findViewById(R.id.txt_price);
        txtItem = itemView.findViewById(R.id.txt_item);
    }
}
