/*
 * Holds the email text and the delete icon of one row, found by id once when the holder is built
 * from the inflated view.
 */
package com.calrolia.mobile.cards.sharereservation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ShareReservationHolder extends RecyclerView.ViewHolder {

    public final ImageView icDelete;
    public final TextView txtEmail;

    public ShareReservationHolder(View view) {
        super(view);
        icDelete = (ImageView) view.findViewById(R.id.ic_delete);
        txtEmail = (TextView) view.findViewById(R.id.txt_email);
    }
}
