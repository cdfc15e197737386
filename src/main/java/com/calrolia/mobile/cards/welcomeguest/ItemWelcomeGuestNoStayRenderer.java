/*
 * Binds the no-stay card. Both the book background and the book icon open the booking dialog on
 * the hosting activity, and both the add background and the add icon start the reservation-insert
 * screen. No model data is read: binding only attaches listeners to views inflated from the
 * no-stay card layout.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.InsertReservationActivity;
import com.calrolia.mobile.activities.MainActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class ItemWelcomeGuestNoStayRenderer extends ViewRenderer<ItemWelcomeGuestNoStayModel, ItemWelcomeGuestNoStayHolder> {

    public ItemWelcomeGuestNoStayRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(ItemWelcomeGuestNoStayModel model, ItemWelcomeGuestNoStayHolder viewHolder, int position) {

        // The book action casts the context to MainActivity, so this renderer must be built with
        // that activity as its context, or a click throws ClassCastException.
        viewHolder.bgBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getContext()).showBookDialog();
            }
        });

        viewHolder.icBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getContext()).showBookDialog();
            }
        });


        // Each action has a listener on both its background and its icon, so tapping either view
        // does the same thing.
        viewHolder.bgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToInsertReservation();
            }
        });

        viewHolder.icAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToInsertReservation();
            }
        });

    }

    @Override
    public ItemWelcomeGuestNoStayHolder createViewHolder(ViewGroup parent) {
        return new ItemWelcomeGuestNoStayHolder(inflate(R.layout.item_card_welcome_guest_nostay, parent));
    }

    private void goToInsertReservation(){
        // The intent carries no extras and is started from the renderer's own context.
        Intent intent = new Intent(getContext(), InsertReservationActivity.class);
        getContext().startActivity(intent);
    }
}
