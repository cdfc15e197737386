/*
 * Holds the language name text and the check icon for one row of a language list; both are looked
 * up by id once, when the holder is built.
 */
package com.calrolia.mobile.cards.lang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class LangHolder extends RecyclerView.ViewHolder {

    public final ImageView imgCheck;
    public final TextView txtLang;

    public LangHolder(View itemView) {
        super(itemView);
        imgCheck = itemView.findViewById(R.id.ic_centang);
        txtLang = itemView.findViewById(R.id.txt_lang);
    }
}
