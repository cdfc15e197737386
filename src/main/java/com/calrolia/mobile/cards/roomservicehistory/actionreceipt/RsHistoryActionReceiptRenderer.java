/*
 * Fills a room service history receipt card from an RsHistoryActionReceiptModel and makes the card
 * open the receipt screen when tapped. createViewHolder inflates the card layout. bindView then
 * writes the title, formatted date, order id, price and item count, and picks the background and
 * status badge from the status string. createDate turns the stored timestamp into display text,
 * and setShadow swaps the card background and resets its margins.
 */
package com.calrolia.mobile.cards.roomservicehistory.actionreceipt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.OrderReceiptV2Activity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RsHistoryActionReceiptRenderer extends ViewRenderer<RsHistoryActionReceiptModel, RsHistoryActionReceiptHolder> {

    public RsHistoryActionReceiptRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(RsHistoryActionReceiptModel model, RsHistoryActionReceiptHolder holder, int position) {
        holder.txtTitle.setText(model.getTitle());
        // createDate returns null when the date does not parse, and that null is passed into the
        // format string unchanged.
        holder.txtDate.setText(getContext().getString(R.string.room_service_history_updated, createDate(model.getDate())));
        holder.txtOrderId.setText(getContext().getString(R.string.room_service_history_order_text, model.getOrderId()));

        // A null price becomes 0. A non-numeric price makes Integer.valueOf throw
        // NumberFormatException, which ends the bind.
        int price = model.getPrice() != null ? Integer.valueOf(model.getPrice()) : 0;

        holder.txtPrice.setText(getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(price)));
        // The item count is passed twice: once to choose the plural form and once as the value
        // placed in it. For example, 1 gives the singular text and 3 gives the plural.
        holder.txtItem.setText(getContext().getResources().getQuantityString(R.plurals.room_service_history_inroom_dining_item, model.getItem(), model.getItem()));

        // Status matching ignores case, so "SUCCESS" and "success" both take this branch. A null
        // status matches none of the literals and falls to the last branch.
        if ("success".equalsIgnoreCase(model.getStatus())) {
            setShadow(holder.layoutParent, true);
            holder.statusView.setSuccess(getContext(), model.getStatusLabel());
        } else if ("waiting".equalsIgnoreCase(model.getStatus())) {
            setShadow(holder.layoutParent, true);
            holder.statusView.setWaiting(getContext(), model.getStatusLabel());
        } else if ("cancelled".equalsIgnoreCase(model.getStatus())) {
            // Only cancelled orders get the flat history background; every other status keeps the
            // card background.
            setShadow(holder.layoutParent, false);
            holder.statusView.setCancelled(getContext(), model.getStatusLabel());
        } else {
            setShadow(holder.layoutParent, true);
            // INVISIBLE hides the badge but keeps its space in the layout.
            holder.statusView.setVisibility(View.INVISIBLE);
        }

        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches open the same receipt screen with the same id and type.
                if ("in-room-dining".equalsIgnoreCase(model.getRoomServiceType())) {
                    gotoReceiptV2(model.getRoomServiceId(), model.getRoomServiceType());
                } else {
                    //general
                    gotoReceiptV2(model.getRoomServiceId(), model.getRoomServiceType());
                }
            }
        });
    }

    @Override
    public RsHistoryActionReceiptHolder createViewHolder(ViewGroup parent) {
        return new RsHistoryActionReceiptHolder(inflate(R.layout.card_rs_history_receipt, parent));
    }

    /**
     * Starts OrderReceiptV2Activity with the service id and type as extras and the chat flag set
     * to the string "1".
     */
    private void gotoReceiptV2(String id, String type) {
        Intent intent = new Intent(getContext(), OrderReceiptV2Activity.class);
        intent.putExtra(Constants.TRANSACTION_ID_KEY, id);
        intent.putExtra(Constants.TRANSACTION_TYPE_KEY, type);
        intent.putExtra(Constants.SHOW_CHAT_KEY, "1");
        getContext().startActivity(intent);
    }

    /**
     * Runs on every bind in every status branch, so a reused holder always gets its background and
     * margins reset. The margins are 16 dp left and right and 8 dp top and bottom, converted to
     * pixels by AppUtils.dpToPixels.
     */
    private void setShadow(LinearLayout layout, boolean hasShadow) {
        if(!hasShadow) {
            layout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_roomservice_history));
        } else {
            layout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_card_reservation_dining));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils.dpToPixels(16), AppUtils.dpToPixels(8), AppUtils.dpToPixels(16), AppUtils.dpToPixels(8));
        layout.setLayoutParams(params);
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" pattern and reformats it as "dd MMMM yyyy, HH:mm", so month
     * 03 becomes the word March. On ParseException it prints the trace and returns null. A null
     * input makes parse throw, and that exception is not caught here.
     */
    public static String createDate(String dateText){
        SimpleDateFormat baseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Locale.US keeps English month names whatever the device locale is.
        SimpleDateFormat mFormat = new SimpleDateFormat("dd MMMM yyyy, HH:mm", Locale.US);
        String dateMask = null;
        try {
            Date date = baseFormat.parse(dateText);
            dateMask = mFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateMask;
    }
}
