/*
 * Binds the see-all card by attaching one click listener to its root layout that opens
 * MyReservationActivity; the model and position are not read.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.MyReservationActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class ItemWelcomeGuestSeeAllRenderer extends ViewRenderer<ItemWelcomeGuestSeeAllModel, ItemWelcomeGuestSeeAllHolder> {

    public ItemWelcomeGuestSeeAllRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(ItemWelcomeGuestSeeAllModel model, ItemWelcomeGuestSeeAllHolder viewHolder, int position) {

        // Each bind sets the listener again, and setOnClickListener replaces the previous one, so
        // recycled holders do not stack listeners.
        viewHolder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToDetail();
            }
        });

    }

    @Override
    public ItemWelcomeGuestSeeAllHolder createViewHolder(ViewGroup parent) {
        return new ItemWelcomeGuestSeeAllHolder(inflate(R.layout.item_card_welcome_guest_seeall, parent));
    }

    private void goToDetail(){
        // A plain intent with no extras, started from the renderer's context.
        Intent intent = new Intent(getContext(), MyReservationActivity.class);
        getContext().startActivity(intent);
    }
}
