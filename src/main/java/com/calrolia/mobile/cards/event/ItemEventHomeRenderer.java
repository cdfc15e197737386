/*
 * Binds an ItemEventHomeModel into the item_card_event layout, loading its image through AppUtils
 * and setting the title and date as plain text. Tapping the card starts WhatsOnDetailActivity with
 * the model's whatsonId under Constants.ID_KEY, launched from the context the renderer was
 * constructed with.
 */
package com.calrolia.mobile.cards.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.WhatsOnDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class ItemEventHomeRenderer extends ViewRenderer<ItemEventHomeModel, ItemEventHomeHolder> {

    public ItemEventHomeRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final ItemEventHomeModel model, ItemEventHomeHolder holder, int position) {
        AppUtils.loadImage(getContext(), model.getImage(), holder.imgEvent, 3, true, true);
        holder.txtTitle.setText(model.getTitle());
        holder.txtDate.setText(model.getDate());
        // The listener captures the model bound now, and each bind replaces it, so a recycled
        // holder always opens the event it currently shows.
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(model.getWhatsonId());
            }
        });
    }

    @Override
    public ItemEventHomeHolder createViewHolder(ViewGroup parent) {
        return new ItemEventHomeHolder(inflate(R.layout.item_card_event, parent));
    }

    private void gotoDetail(String whatsonId) {
        Intent intent = new Intent(getContext(), WhatsOnDetailActivity.class);
        intent.putExtra(Constants.ID_KEY,whatsonId);
        getContext().startActivity(intent);
    }

}
