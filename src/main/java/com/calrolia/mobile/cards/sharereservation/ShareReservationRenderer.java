/*
 * Fills a ShareReservationHolder inflated from card_share_reservation with the model's email, and
 * sends taps on the delete icon to the Listener given at construction.
 */
package com.calrolia.mobile.cards.sharereservation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class ShareReservationRenderer extends ViewRenderer<ShareReservationModel, ShareReservationHolder> {
    private final Listener mListener;

    public ShareReservationRenderer(int type, Context context, Listener listener) {
        super(type, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(ShareReservationModel model, ShareReservationHolder holder, final int position) {
        holder.txtEmail.setText(model.getEmail());

        // Only the icon takes clicks, not the email text; the handler is replaced on every bind,
        // so a recycled holder reports the position passed to this bind rather than its previous
        // item's.
        holder.icDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mListener.onItemClicked(position);
            }
        });
    }

    @Override
    public ShareReservationHolder createViewHolder(ViewGroup parent) {
        return new ShareReservationHolder(inflate(R.layout.card_share_reservation, parent));
    }

    public interface Listener {
        void onItemClicked(int position);
    }
}
