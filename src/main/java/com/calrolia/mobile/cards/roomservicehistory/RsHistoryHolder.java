/*
 * Caches every child view of one room-service history card, looked up once against the inflated
 * layout, so binding only sets text, images, visibility and click listeners.
 */
package com.calrolia.mobile.cards.roomservicehistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.HistoryStatusView;

public class RsHistoryHolder extends RecyclerView.ViewHolder {

    /**
     * Whole-card container; the renderer makes it clickable only while icDetail is visible.
     */
    public final ConstraintLayout layoutParent;
    /**
     * Shows the order status; hidden when the status is none of the known values.
     */
    public final HistoryStatusView historyStatusView;
    public final ImageView icHistory;
    /**
     * Gets a click listener on every bind that reports the order to the menu callback.
     */
    public final ImageView icMenu;
    /**
     * Its visibility, chosen per order type, decides whether tapping the card opens details.
     */
    public final ImageView icDetail;
    public final TextView txtTitle;
    public final TextView txtItems;
    public final TextView txtDelivery;
    public final TextView txtNotes;
    public final TextView txtOrderId;
    public final TextView txtRoomNumber;
    public final TextView txtUpdatedDate;


    public RsHistoryHolder(View itemView) {
        super(itemView);

        layoutParent = itemView.findViewById(R.id.layout_parent);
        historyStatusView = itemView.findViewById(R.id.history_status);
        icHistory = itemView.findViewById(R.id.ic_history);
        icMenu = itemView.findViewById(R.id.ic_menu);
        icDetail = itemView.findViewById(R.id.ic_detail);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtItems = itemView.findViewById(R.id.txt_items);
        txtDelivery = itemView.findViewById(R.id.txt_delivery);
        txtNotes = itemView.findViewById(R.id.txt_notes);
        txtOrderId = itemView.findViewById(R.id.txt_order_id);
        txtRoomNumber = itemView.findViewById(R.id.txt_room_number);
        txtUpdatedDate = itemView.findViewById(R.id.txt_updated_date);
    }
}
