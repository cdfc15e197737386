/*
 * Binds ItemDialogChooserModel rows into the item_dialog_menu_chooser layout. It sets the image
 * and name, shows the selection background only for selected rows, and shows the description only
 * when it is non-empty. Tapping a row passes the model's flag string to the Listener given at
 * construction, and the caller decides what each flag means.
 */
package com.calrolia.mobile.cards.dialogchooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class ItemDialogChooserRenderer extends ViewRenderer<ItemDialogChooserModel, ItemDialogChooserHolder> {
    private final Listener mListener;

    public ItemDialogChooserRenderer(int type, Context context, Listener listener) {
        super(type, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(final ItemDialogChooserModel model, ItemDialogChooserHolder holder, int position) {
        holder.img.setImageResource(model.getItemImg());
        holder.txtTitle.setText(model.getItemName());
        // Both branches set the visibility, so a recycled holder never keeps the highlight from an
        // earlier row.
        if (model.isSelected()) {
            holder.bgSelected.setVisibility(View.VISIBLE);
        } else {
            holder.bgSelected.setVisibility(View.GONE);
        }

        // A null or empty description hides the view with GONE, so the row collapses instead of
        // showing a blank line or an earlier row's text.
        if (model.getItemDesc() != null && !"".equalsIgnoreCase(model.getItemDesc())) {
            holder.txtDesc.setText(model.getItemDesc());
            holder.txtDesc.setVisibility(View.VISIBLE);
        } else {
            holder.txtDesc.setVisibility(View.GONE);
        }

        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener is called without a null check, so the constructor must receive a
               // non-null Listener before any row is tapped.
               mListener.onItemClicked(model.getItemFlag());
            }
        });
    }

    @Override
    public ItemDialogChooserHolder createViewHolder(ViewGroup parent) {
        return new ItemDialogChooserHolder(inflate(R.layout.item_dialog_menu_chooser, parent));
    }

    public interface Listener{
        void onItemClicked(String itemFlag);
    }
}
