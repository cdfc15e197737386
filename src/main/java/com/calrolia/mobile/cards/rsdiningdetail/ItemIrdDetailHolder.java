/*
 * Caches the views of one question card, looked up once by id so binding need not search the
 * layout again: the title, the info text, the required label and icon, and the radio and checkbox
 * containers that receive the buttons created while binding.
 */
package com.calrolia.mobile.cards.rsdiningdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemIrdDetailHolder extends RecyclerView.ViewHolder {
    public final TextView txtTitle;
    public final TextView txtInfo;
    public final TextView labelRequired;
    public final ImageView imgRequired;

    public RadioGroup radioGroup;
    public LinearLayout checkboxGroup;

    public ItemIrdDetailHolder(View view) {
        super(view);
        labelRequired = view.findViewById(R.id.label_required);
        imgRequired = view.findViewById(R.id.ic_required);
        txtTitle = view.findViewById(R.id.txt_title);
        txtInfo = view.findViewById(R.id.txt_info);

        radioGroup = view.findViewById(R.id.radio_group);
        checkboxGroup = view.findViewById(R.id.checkbox_group);
    }
}
