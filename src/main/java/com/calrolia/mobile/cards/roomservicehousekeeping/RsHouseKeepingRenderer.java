/*
 * Binds housekeeping cards that act as toggles. Tapping the image flips the model's active flag,
 * reloads the matching active or inactive image, and passes the model to the Listener. The state
 * lives in the model, so rebinding a recycled holder shows the stored selection.
 */
package com.calrolia.mobile.cards.roomservicehousekeeping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.squareup.picasso.Picasso;

public class RsHouseKeepingRenderer extends ViewRenderer<RsHouseKeepingModel, RsHouseKeepingHolder> {
    private final Listener mListener;

    /**
     * Called after the flag has been flipped and the new image load started, with the updated
     * model.
     */
    public interface Listener {
        void onItemClicked(RsHouseKeepingModel model);
    }

    public RsHouseKeepingRenderer(int type, Context context, Listener listener) {
        super(type, context);

        this.mListener = listener;
    }

    @Override
    public void bindView(final RsHouseKeepingModel model, final RsHouseKeepingHolder holder, int position) {
        checkImageView(model.isActive(), holder.imgHouseKeeping, model);
        holder.txtTitle.setText(model.getTitle());

        // Each bind sets a new listener in place of the previous one, so a recycled holder acts on
        // the model it is currently bound to.
        holder.imgHouseKeeping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(model.isActive()) {
                    model.setActive(false);
                } else {
                    model.setActive(true);
                }

                checkImageView(model.isActive(), holder.imgHouseKeeping, model);

                mListener.onItemClicked(model);
            }
        });
    }

    @Override
    public RsHouseKeepingHolder createViewHolder(ViewGroup parent) {
        return new RsHouseKeepingHolder(inflate(R.layout.card_rs_house_keeping, parent));
    }

    /**
     * Loads the active or inactive URL into the same view with Picasso. Both branches target that
     * one view, so only the latest load for it shows.
     */
    private void checkImageView(boolean isActive, ImageView imgHouseKeeping, RsHouseKeepingModel model) {

        if(isActive) {
            Picasso.get()
                    .load(model.getImageActive())
                    .into(imgHouseKeeping);
        } else {
            Picasso.get()
                    .load(model.getImageInActive())
                    .into(imgHouseKeeping);
        }

    }
}
