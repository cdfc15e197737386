/*
 * Holds the views of one reservation card so a RecyclerView can rebind them without looking them
 * up again. The constructor finds every view once by ID in the inflated item view. The final
 * public fields are then read and set directly by MyReservationRenderer when it binds data.
 */
package com.calrolia.mobile.cards.myreservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.views.HistoryStatusView;

public class MyReservationHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout layoutParent;
    public final View historyStatusDotted;
    public final HistoryStatusView historyStatusView;
    public final ImageView icHistory, icMenu, icDetail;
    public final TextView txtTitle, txtRoomNumber, txtItems, txtOrderId, txtUpdatedDate;

    public MyReservationHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        // The dotted line comes from the dotted2 ID and is always shown or hidden together with
        // historyStatusView.
        historyStatusDotted = itemView.findViewById(R.id.dotted2);
        historyStatusView = itemView.findViewById(R.id.history_status);
        icHistory = itemView.findViewById(R.id.ic_history);
        icMenu = itemView.findViewById(R.id.ic_menu);
        icDetail = itemView.findViewById(R.id.ic_detail);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtItems = itemView.findViewById(R.id.txt_items);
        txtOrderId = itemView.findViewById(R.id.txt_order_id);
        txtRoomNumber = itemView.findViewById(R.id.txt_room_number);
        txtUpdatedDate = itemView.findViewById(R.id.txt_updated_date);
    }
}
