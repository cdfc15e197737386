/*
 * Fills a voucher gift list usage card from its model and turns a tap on the card into navigation.
 * createViewHolder inflates the card layout whose view ids the holder looks up, and bindView fills
 * that holder with a shadow, image and texts. bindView then installs a click listener that reads
 * the usage type and checks through a local entity manager that the referenced item exists. Only
 * then does it call one of three private helpers, each of which starts a detail activity with the
 * usage id as an extra.
 */
package com.calrolia.mobile.cards.vouchergiftlistusage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.HotelDiningDetailActivity;
import com.calrolia.mobile.activities.HotelExperienceDetailActivity;
import com.calrolia.mobile.activities.HotelSpaDetailActivity;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;
import com.hitomi.cslibrary.CrazyShadow;

public class VoucherGiftListUsageRenderer extends ViewRenderer<VoucherGiftListUsageModel, VoucherGiftListUsageHolder> {

    public VoucherGiftListUsageRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final VoucherGiftListUsageModel model, VoucherGiftListUsageHolder holder, int position) {

        // The shadow is applied to the content layout on every bind, recycled rows included; the
        // radius and corner sizes are given in dp and converted to pixels.
        new CrazyShadow.Builder().setContext(getContext()).setDirection(8).setShadowRadius(AppUtils.dpToPixels(4)).setCorner(AppUtils.dpToPixels(6)).setBaseShadowColor(getContext().getResources().getColor(R.color.bg_card_shadow)).setImpl("drawer").action(holder.layoutContent);

        AppUtils.loadImage(model.getImageUrl(), holder.imgContent, R.drawable.ph_whatson_thumb, 6, true, false);

        holder.txtName.setText(model.getTitle());
        holder.txtCategory.setText(model.getCategory());

        // Setting the listener on each bind replaces the one left by the previous item in this
        // row, and the captured final model makes a tap act on the item bound most recently.
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null usage type would make the string switch below throw, and an empty one
                // would match no case, so both are skipped and the tap does nothing.
                if(model.getUsageType() != null && !"".equalsIgnoreCase(model.getUsageType())) {
                    // Case labels compare exactly, so a usage type of "Dining" falls to default
                    // and opens nothing, unlike the case-insensitive pools check below.
                    switch (model.getUsageType()) {
                        case "dining":
                            // If the dining lookup returns null, nothing opens.
                            if (HotelDiningEntityManager.getInstance(getContext()).getDiningById(model.getUsageId()) != null)
                                diningDetail(model.getUsageId());
                            break;
                        case "spa":
                            if (HotelSpaEntityManager.getInstance(getContext()).getSpaById(model.getUsageId()) != null)
                                spaDetail(model.getUsageId());
                            break;
                        case "experience":
                            // A category equal to "pools" in any letter case, such as "Pools", is
                            // looked up with getPoolsById. Any other category, null included, is
                            // checked with getExperienceById together with the category.
                            if ("pools".equalsIgnoreCase(model.getExperienceCategory())) {
                                if (HotelExperienceEntityManager.getInstance(getContext()).getPoolsById(model.getUsageId()) != null)
                                    experienceDetail(model.getUsageId(), model.getExperienceCategory());
                            } else {
                                if (HotelExperienceEntityManager.getInstance(getContext()).getExperienceById(model.getUsageId(), model.getExperienceCategory()) != null)
                                    experienceDetail(model.getUsageId(), model.getExperienceCategory());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public VoucherGiftListUsageHolder createViewHolder(ViewGroup parent) {
        return new VoucherGiftListUsageHolder(inflate(R.layout.card_voucher_gift_list_usage, parent));
    }

    private void diningDetail(String id) {
        Intent intent = new Intent(getContext(), HotelDiningDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }

    /**
     * Besides the id, this passes the experience category unchanged under TYPE_KEY, so the detail
     * screen gets the model's value, such as "Pools", exactly as stored.
     */
    private void experienceDetail(String id, String category) {
        Intent intent = new Intent(getContext(), HotelExperienceDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        intent.putExtra(Constants.TYPE_KEY, category);
        getContext().startActivity(intent);
    }

    private void spaDetail(String id) {
        Intent intent = new Intent(getContext(), HotelSpaDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }

}
