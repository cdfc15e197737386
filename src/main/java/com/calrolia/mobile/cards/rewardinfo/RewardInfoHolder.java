/*
 * Finds the parent layout, reward text and reward icon of an inflated card once, so a renderer can
 * fill them without searching the view tree again.
 */
package com.calrolia.mobile.cards.rewardinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class RewardInfoHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout layoutParent;
    public final TextView txtReward;
    public final ImageView icReward;

    public RewardInfoHolder(View itemView) {
        super(itemView);

        // findViewById returns null for any id the inflated layout lacks.
        layoutParent = itemView.findViewById(R.id.layout_parent);
        txtReward = itemView.findViewById(R.id.txt_reward);
        icReward = itemView.findViewById(R.id.ic_reward);
    }
}
