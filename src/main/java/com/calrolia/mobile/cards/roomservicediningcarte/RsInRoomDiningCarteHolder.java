package com.calrolia.mobile.cards.roomservicediningcarte;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/**
 * Views of an à-la-carte category card (card_rs_inroom_dining_carte): its title, description and
 * the inner list of dishes.
 */
public class RsInRoomDiningCarteHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final TextView txtDescription;
    public final RecyclerView mRecyclerView;

    public RsInRoomDiningCarteHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDescription = itemView.findViewById(R.id.txt_description);
        mRecyclerView = itemView.findViewById(R.id.recycler_view);
    }
}
