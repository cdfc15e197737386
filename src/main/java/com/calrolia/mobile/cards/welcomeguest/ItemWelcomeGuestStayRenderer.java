/*
 * Binds a stay card. It loads the thumbnail, shows the stay's date range and location, and opens
 * StayDetailsActivity for the model's reservation id when the card is tapped. The date range comes
 * from createDate, which reformats both timestamps and joins them with a dash.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.StayDetailsActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ItemWelcomeGuestStayRenderer extends ViewRenderer<ItemWelcomeGuestStayModel, ItemWelcomeGuestStayHolder> {

    public ItemWelcomeGuestStayRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(ItemWelcomeGuestStayModel model, ItemWelcomeGuestStayHolder viewHolder, int position) {
        AppUtils.loadImage(model.getImage(), viewHolder.imageView, R.drawable.ph_home_reservation_thumb, 10, true, true);
        viewHolder.txtDate.setText(createDate(model.getStartDate(), model.getEndDate()));
        viewHolder.txtLocation.setText(model.getLocation());

        viewHolder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the model of this bind, and each bind replaces the
                // listener, so a recycled holder opens the reservation that is currently bound to
                // it.
                gotoDetailAcc(model.getReservationId());
            }
        });

    }

    @Override
    public ItemWelcomeGuestStayHolder createViewHolder(ViewGroup parent) {
        return new ItemWelcomeGuestStayHolder(inflate(R.layout.item_card_welcome_guest_stay, parent));
    }

    private void gotoDetailAcc(String reservationId) {
        Intent iacc = new Intent(getContext(), StayDetailsActivity.class);
        // The reservation id is passed under Constants.RESERVATION_ID_KEY, so the receiving
        // activity has to read that same key to get it.
        iacc.putExtra(Constants.RESERVATION_ID_KEY, reservationId);
        getContext().startActivity(iacc);
    }

    /**
     * Turns two yyyy-MM-dd HH:mm:ss timestamps into "dd MMM yyyy - dd MMM yyyy" with English month
     * abbreviations. If either timestamp fails to parse, it returns an empty string rather than a
     * half-filled range.
     */
    public String createDate(String startDate, String endDate) {
        // Fresh formatters on each call avoid sharing SimpleDateFormat, which is not thread-safe;
        // Locale.US keeps the month names English whatever the device locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        Date checkInDate = null;
        String checkIn = null;
        String checkOut = null;

        try {
            // Both dates are parsed before either is formatted, so a bad end date also discards a
            // good start date and the catch returns an empty string.
            checkInDate = inputFormat.parse(startDate);
            Date checkOutDate = inputFormat.parse(endDate);
            checkIn = outputFormat.format(checkInDate);
            checkOut = outputFormat.format(checkOutDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return checkIn + " - " + checkOut;
    }
}
