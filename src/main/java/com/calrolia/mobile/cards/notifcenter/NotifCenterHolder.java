/*
 * Holds a group card's title text and the nested RecyclerView that lists its notification rows;
 * the recycler is null if the layout lacks that id, and the renderer checks for this.
 */
package com.calrolia.mobile.cards.notifcenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class NotifCenterHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public RecyclerView mRecyclerView;

    public NotifCenterHolder(View itemViewRecycler) {
        super(itemViewRecycler);
        txtTitle = itemViewRecycler.findViewById(R.id.txt_title);
        mRecyclerView = itemViewRecycler.findViewById(R.id.recycler_view);
    }
}
