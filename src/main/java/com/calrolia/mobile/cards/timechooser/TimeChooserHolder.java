/*
 * Looks up the views of one time-choice row once, so a renderer can set the time text, the
 * selected marker, the content background and the row's click handler on each bind without
 * searching the view tree again.
 */
package com.calrolia.mobile.cards.timechooser;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class TimeChooserHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout layoutContent;
    public final TextView txtSelected;
    public final TextView txtTime;
    public final LinearLayout layoutParent;

    public TimeChooserHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        layoutContent = itemView.findViewById(R.id.layout_content);
        txtTime = itemView.findViewById(R.id.txt_time);
        txtSelected = itemView.findViewById(R.id.txt_selected);
    }
}
