/*
 * Holds the views of one dining-option card: the required label and icon, the title, the info
 * text, and three choice containers (a radio group, a checkbox group and a nested list).
 */
package com.calrolia.mobile.cards.rsdiningdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class IrdDetailHolder extends RecyclerView.ViewHolder {
    public final TextView labelRequired;
    public final ImageView imgRequired;
    public final TextView txtTitle;
    public final TextView txtInfo;
    /**
     * These three fields are not final, and any of them is null when the inflated layout lacks its
     * id, since findViewById returns null for ids it doesn't find.
     */
    public RadioGroup radioGroup;
    public LinearLayout checkboxGroup;
    public RecyclerView mRecyclerView;

    public IrdDetailHolder(View itemView) {
        super(itemView);

        labelRequired = itemView.findViewById(R.id.label_required);
        imgRequired = itemView.findViewById(R.id.ic_required);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtInfo = itemView.findViewById(R.id.txt_info);
        radioGroup = itemView.findViewById(R.id.radio_group);
        checkboxGroup = itemView.findViewById(R.id.checkbox_group);
        mRecyclerView = itemView.findViewById(R.id.recycler_view);
    }
}
