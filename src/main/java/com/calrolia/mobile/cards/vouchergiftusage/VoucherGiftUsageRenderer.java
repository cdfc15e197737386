/*
 * Fills a voucher gift usage card from its model and routes a tap on it to a detail screen.
 * createViewHolder inflates the layout the holder reads, and bindView loads the image, applies a
 * shadow, sets the texts and attaches a click listener. The listener picks a branch from the usage
 * type and confirms through the matching local entity manager that the referenced item exists.
 * Only then does it call a private helper that starts the matching detail activity, with the usage
 * id as an extra.
 */
package com.calrolia.mobile.cards.vouchergiftusage;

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

public class VoucherGiftUsageRenderer extends ViewRenderer<VoucherGiftUsageModel, VoucherGiftUsageHolder> {

    public VoucherGiftUsageRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(final VoucherGiftUsageModel model, VoucherGiftUsageHolder holder, int position) {

        AppUtils.loadImage(model.getImageUrl(), holder.imgContent, R.drawable.ph_whatson_thumb, 6, true, false);

        // The shadow is drawn on the content layout on every bind, recycled rows included; the
        // radius and corner values are converted from dp to pixels.
        new CrazyShadow.Builder().setContext(getContext()).setDirection(8).setShadowRadius(AppUtils.dpToPixels(4)).setCorner(AppUtils.dpToPixels(6)).setBaseShadowColor(getContext().getResources().getColor(R.color.bg_card_shadow)).setImpl("drawer").action(holder.layoutContent);

        holder.txtName.setText(model.getTitle());
        holder.txtCategory.setText(model.getCategory());

        // A new listener is set on every bind, replacing the previous item's, and the final model
        // it captures ties each tap to the model bound most recently.
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string switch would throw on a null usage type, and an empty one would match
                // no case, so both leave the tap without effect.
                if(model.getUsageType() != null && !"".equalsIgnoreCase(model.getUsageType())) {
                    // Labels match exactly, so for example "Spa" reaches default and nothing
                    // opens, while the pools test below ignores case.
                    switch (model.getUsageType()) {
                        case "dining":
                            // A null result from the dining lookup means no screen is started.
                            if (HotelDiningEntityManager.getInstance(getContext()).getDiningById(model.getUsageId()) != null)
                                diningDetail(model.getUsageId());
                            break;
                        case "spa":
                            if (HotelSpaEntityManager.getInstance(getContext()).getSpaById(model.getUsageId()) != null)
                                spaDetail(model.getUsageId());
                            break;
                        case "experience":
                            // The check ignores case, so "POOLS" takes the getPoolsById path. Any
                            // other value, null included, goes to getExperienceById along with the
                            // category.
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
    public VoucherGiftUsageHolder createViewHolder(ViewGroup parent) {
        return new VoucherGiftUsageHolder(inflate(R.layout.card_voucher_gift_usage, parent));
    }

    private void diningDetail(String id) {
        Intent intent = new Intent(getContext(), HotelDiningDetailActivity.class);
        intent.putExtra(Constants.ID_KEY, id);
        getContext().startActivity(intent);
    }

    /**
     * The category is forwarded under TYPE_KEY exactly as stored in the model, next to the id
     * under ID_KEY.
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
