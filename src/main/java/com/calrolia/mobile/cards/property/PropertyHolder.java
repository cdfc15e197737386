/*
 * Holds the four views of one property card, looked up once by id when the holder is built.
 * PropertyRenderer creates it from the card_property layout and then only sets text, images and a
 * click listener on these fields.
 */
package com.calrolia.mobile.cards.property;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class PropertyHolder extends RecyclerView.ViewHolder {

    public final TextView txtTitle;
    public final TextView txtLocation;
    public final ImageView bgProperty;
    public final ImageView icProperty;

    public PropertyHolder(View itemView) {
        super(itemView);

        txtTitle = itemView.findViewById(R.id.txt_property_title);
        txtLocation = itemView.findViewById(R.id.txt_property_location);
        bgProperty = itemView.findViewById(R.id.bg_property);
        icProperty = itemView.findViewById(R.id.ic_property);
    }
}
