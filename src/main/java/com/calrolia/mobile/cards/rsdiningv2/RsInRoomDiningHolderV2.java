package com.calrolia.mobile.cards.rsdiningv2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/**
 * Views of an in-room dining category card (card_rs_inroom_dining_v2): its title, description
 * and the inner list of dishes.
 */
public class RsInRoomDiningHolderV2 extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final TextView txtDescription;
    public final RecyclerView mRecyclerViewV2;

    public RsInRoomDiningHolderV2(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDescription = itemView.findViewById(R.id.txt_description);
        mRecyclerViewV2 = itemView.findViewById(R.id.recycler_view);
    }
}
