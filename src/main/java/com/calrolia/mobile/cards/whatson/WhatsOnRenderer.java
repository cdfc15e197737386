/*
 * Turns WhatsOnModel items into cards: createViewHolder inflates card_whats_on into a
 * WhatsOnHolder, and bindView fills image, title and date and wires the tap to start
 * WhatsOnDetailActivity.
 */
package com.calrolia.mobile.cards.whatson;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.WhatsOnDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

/**
 * Binds a What's On card and opens the event's detail screen on tap.
 */
public class WhatsOnRenderer extends ViewRenderer<WhatsOnModel, WhatsOnHolder> {

    public WhatsOnRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final WhatsOnModel model, WhatsOnHolder holder, int position) {
        AppUtils.loadImage(model.getImage(), holder.imgEvent, R.drawable.ph_whatson_thumb, 6, true, true);
        holder.txtTitle.setText(model.getTitle());
        holder.txtDate.setText(model.getDate());
        // A new listener is set on every bind, so a recycled holder opens the event of the model
        // now bound, not an earlier one; model is final so the anonymous class can capture it.
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WhatsOnDetailActivity.class);
                // Sends the string event id, not the hash that getID derives from it.
                intent.putExtra(Constants.ID_KEY, model.getWhatsonId());
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public WhatsOnHolder createViewHolder(ViewGroup parent) {
        return new WhatsOnHolder(inflate(R.layout.card_whats_on, parent));
    }
}
