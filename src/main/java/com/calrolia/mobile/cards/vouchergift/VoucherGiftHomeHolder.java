/*
 * Holds a carousel section's title, subtitle, "see all" text and nested RecyclerView. The fields
 * are not final, and VoucherGiftHomeRenderer checks the nested list for null before using it.
 */
package com.calrolia.mobile.cards.vouchergift;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

import org.jetbrains.annotations.NotNull;

public class VoucherGiftHomeHolder extends RecyclerView.ViewHolder {

    public TextView titleTextView;
    public TextView subtitleTextView;
    public TextView txtSeeAll;
    public RecyclerView mRecyclerView;

    public VoucherGiftHomeHolder(@NotNull View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.txt_title);
        subtitleTextView = itemView.findViewById(R.id.txt_subtitle);
        txtSeeAll = itemView.findViewById(R.id.see_all);
        mRecyclerView = itemView.findViewById(R.id.swipeable_recycler_view);
    }
}
