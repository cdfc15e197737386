/*
 * Keeps the row container, label and counter views of one dialog anchor card, found by id once so
 * each bind can update them directly.
 */
package com.calrolia.mobile.cards.dialoganchor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class DialogAnchorHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout layoutParent;
    public final TextView txtAnchor;
    public final TextView txtCounter;

    public DialogAnchorHolder(final View view) {
        super(view);
        layoutParent = view.findViewById(R.id.layout_parent);
        txtAnchor = view.findViewById(R.id.txt_anchor);
        txtCounter = view.findViewById(R.id.txt_counter);
    }
}
