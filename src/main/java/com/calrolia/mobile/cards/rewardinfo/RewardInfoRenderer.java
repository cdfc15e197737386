/*
 * Binds a reward model to its holder: it inflates the reward card layout for new holders, writes
 * the title into the text view and has Picasso load the icon string into the image view.
 */
package com.calrolia.mobile.cards.rewardinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.squareup.picasso.Picasso;

public class RewardInfoRenderer extends ViewRenderer<RewardInfoModel, RewardInfoHolder> {

    public RewardInfoRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(RewardInfoModel model, RewardInfoHolder holder, int position) {
        holder.txtReward.setText(model.getTitle());
        // fit() waits for the ImageView's measured size, and centerCrop fills that box and trims
        // the overflow.
        Picasso.get().load(model.getIcon()).fit().centerCrop().into(holder.icReward);
    }

    @Override
    public RewardInfoHolder createViewHolder(ViewGroup parent) {
        return new RewardInfoHolder(inflate(R.layout.card_reward_info, parent));
    }

}
