/*
 * Turns a FeaturedOffersModel into an inflated card and makes a tap on its background image open
 * OffersFeaturedActivity. createViewHolder inflates card_offers_featured into a
 * FeaturedOffersHolder, and bindView then fills it from the model. The click handler passes the
 * model's offer id through gotoOffersFeaturedDetail as an intent extra.
 */
package com.calrolia.mobile.cards.featured;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.OffersFeaturedActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

public class FeaturedOffersRenderer extends ViewRenderer<FeaturedOffersModel, FeaturedOffersHolder> {

    public FeaturedOffersRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final FeaturedOffersModel model, FeaturedOffersHolder holder, int position) {
        holder.txtTitle.setText(model.getTitle());
        AppUtils.loadImage(model.getBgFeatured(), holder.bgFeatured , R.drawable.ph_featured, 6, true, true);

        // A new listener replaces the previous one on each bind and captures this model, so a
        // recycled card opens the offer it currently shows.
        holder.bgFeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOffersFeaturedDetail(model.getOffersId());
            }
        });
    }

    @Override
    public FeaturedOffersHolder createViewHolder(ViewGroup parent) {
        return new FeaturedOffersHolder(inflate(R.layout.card_offers_featured, parent));
    }

    /**
     * The id travels under Constants.ID_KEY, and the activity is started from the renderer's
     * context.
     */
    private void gotoOffersFeaturedDetail(String id){
        Intent intent = new Intent(getContext(), OffersFeaturedActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }
}
