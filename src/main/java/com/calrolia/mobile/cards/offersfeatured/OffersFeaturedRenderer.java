/*
 * Renders featured offer models into cards. createViewHolder inflates the featured list layout
 * into a holder. bindView loads the image, draws a shadow around the content layout, fills the
 * text fields, toggles the ribbon and attaches a tap handler that opens the offer detail screen.
 * Navigation uses the same intent shape as the plain offer renderer, keyed by the model's
 * offersId.
 */
package com.calrolia.mobile.cards.offersfeatured;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.OffersDetailActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.hitomi.cslibrary.CrazyShadow;

public class OffersFeaturedRenderer extends ViewRenderer<OffersFeaturedModel, OffersFeaturedHolder> {

    public OffersFeaturedRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final OffersFeaturedModel model, final OffersFeaturedHolder holder, int position) {
        // Unlike the plain offer card, this overload takes a context and no placeholder drawable.
        AppUtils.loadImage(getContext(),model.getImage(),holder.imgOffersFeatured,6,true,false);

        // The CrazyShadow builder runs on every bind, including rebinds of recycled holders. Both
        // radius and corner are 6dp converted to pixels.
        new CrazyShadow.Builder()
                .setContext(getContext())
                .setDirection(8)
                .setShadowRadius(AppUtils.dpToPixels(6.0F))
                .setCorner(AppUtils.dpToPixels(6.0F))
                .setBaseShadowColor(getContext().getResources().getColor(R.color.bg_card_shadow))
                .setImpl("drawer")
                .action(holder.layoutContent);

        holder.txtName.setText(model.getName());
        holder.txtDate.setText(model.getDate());
        holder.txtLocation.setText(model.getLocation());

        // The else is needed so that a recycled card which showed a ribbon hides it again for an
        // offer without one.
        if (model.getShowRibbon()){
            holder.txtShowRibbon.setVisibility(View.VISIBLE);
        } else {
            holder.txtShowRibbon.setVisibility(View.GONE);
        }

        // Replaced on each bind, so a recycled card opens the offer it currently shows.
        holder.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(model.getOffersId());
            }
        });
    }

    @Override
    public OffersFeaturedHolder createViewHolder(ViewGroup parent) {
        return new OffersFeaturedHolder(this.inflate(R.layout.card_offers_featured_list, parent));
    }

    private void gotoDetail(String id) {
        Intent intent = new Intent(getContext(), OffersDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }
}
