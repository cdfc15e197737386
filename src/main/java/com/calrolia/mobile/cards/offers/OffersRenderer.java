/*
 * Binds offer models to offer card views. createViewHolder inflates the card layout and wraps it
 * in a holder. bindView then copies the title, description, ribbon visibility and image into that
 * holder, and wires a tap that opens the offer detail screen with the model's offersId.
 */
package com.calrolia.mobile.cards.offers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.OffersDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class OffersRenderer extends ViewRenderer<OffersModel, OffersHolder> {

    public OffersRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final OffersModel model, final OffersHolder holder, int position) {
        holder.txtTitle.setText(model.getTitle());
        holder.txtDesc.setText(model.getDesc());

        // Both branches set visibility because holders are recycled. Without the else, a ribbon
        // shown for an earlier offer would stay visible.
        if (model.getShowRibbon()){
            holder.txtShowRibbon.setVisibility(View.VISIBLE);
        } else {
            holder.txtShowRibbon.setVisibility(View.GONE);
        }

        AppUtils.loadImage(model.getImgOffers(),holder.imgOffers,R.drawable.ph_featured,6,true,false);

        // A new listener is attached on every bind and replaces the previous one. A tap therefore
        // always uses the offersId of the offer currently bound.
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(model.getOffersId());
            }
        });
    }

    @Override
    public OffersHolder createViewHolder(ViewGroup parent) {
        return new OffersHolder(this.inflate(R.layout.card_offers, parent));
    }

    /**
     * Starts the detail activity from the renderer's context and passes the offer id under the
     * shared id key.
     */
    private void gotoDetail(String id) {
        Intent intent = new Intent(getContext(), OffersDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }
}
