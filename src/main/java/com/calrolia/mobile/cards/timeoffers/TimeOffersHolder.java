package com.calrolia.mobile.cards.timeoffers;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/**
 * Views of one offer of the dining time step (card_time_offers); layoutContent is the tap target.
 */
public class TimeOffersHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout layoutContent;
    public final TextView txtTitle;
    public final TextView txtDesc;

    public TimeOffersHolder(View itemView) {
        super(itemView);
        layoutContent = itemView.findViewById(R.id.layout_content);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDesc = itemView.findViewById(R.id.txt_desc);
    }
}
