/*
 * Looks up the row's five views once, when the holder is created, so binding code reads these
 * public fields instead of calling findViewById on each bind. A field is null if the inflated
 * layout has no view with the matching id.
 */
package com.calrolia.mobile.cards.dialogchooser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

/**
 * Views of one row of the menu chooser dialog (item_dialog_menu_chooser).
 */
public class ItemDialogChooserHolder extends RecyclerView.ViewHolder {
    public final View layoutParent;
    public final View bgSelected;
    public final ImageView img;
    public final TextView txtTitle;
    public final TextView txtDesc;

    public ItemDialogChooserHolder(View itemView) {
        super(itemView);
        layoutParent = itemView.findViewById(R.id.layout_parent);
        bgSelected = itemView.findViewById(R.id.bg_selected);
        img = itemView.findViewById(R.id.img);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtDesc = itemView.findViewById(R.id.txt_desc);
    }
}
