/*
 * Caches the four child views of one property card row, found once in the inflated row so binding
 * code can set text and images without searching the view tree again.
 */
package com.calrolia.mobile.cards.bookproperty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class BookPropertyHolder extends RecyclerView.ViewHolder {

    public final TextView txtTitle;
    public final TextView txtLocation;

    public final ImageView bgProperty;
    public final ImageView icProperty;

    public BookPropertyHolder(View itemView) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.txt_property_title);
        txtLocation = itemView.findViewById(R.id.txt_property_location);
        bgProperty = itemView.findViewById(R.id.bg_property);
        icProperty = itemView.findViewById(R.id.ic_property);
    }

}
