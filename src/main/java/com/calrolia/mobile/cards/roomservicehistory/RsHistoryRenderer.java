/*
 * Fills a room-service history card from one stored record. bindView sets the plain texts first,
 * then switches on the record's type string to choose which optional lines, icon and detail
 * indicator to show, then sets the status badge. It wires the clicks last, because whether the
 * whole card opens details depends on the icDetail visibility the switch has just set. Date
 * strings from the record are read in the pattern yyyy-MM-dd HH:mm:ss and rewritten for display by
 * createDate and createDeliveryAt, and taps are reported to the Listener given to the constructor.
 */
package com.calrolia.mobile.cards.roomservicehistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistory;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RsHistoryRenderer extends ViewRenderer<RsHistoryModel, RsHistoryHolder> {

    /**
     * Receives menu taps on every card and detail taps on cards whose icDetail is visible; the
     * click handlers call it without a null check.
     */
    private final Listener mListener;

    public RsHistoryRenderer(int type, Context context, final Listener listener) {
        super(type, context);
        mListener = listener;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void bindView(final RsHistoryModel model, RsHistoryHolder holder, int position) {

        holder.txtTitle.setText(model.getRoomServiceHistory().getRoom_service_type_name());
        // The last-update time is reformatted before it is placed into the string resource; if it
        // fails to parse, createDate returns null and that null is what gets passed.
        holder.txtUpdatedDate.setText(getContext().getString(R.string.room_service_history_updated, createDate(model.getRoomServiceHistory().getLast_update())));
        holder.txtOrderId.setText(getContext().getString(R.string.roomservice_history_ordernumber, model.getRoomServiceHistory().getTransaction_code()));
        holder.txtRoomNumber.setText(model.getRoomServiceHistory().getRoom_number());
        // A null or empty note hides the notes line; otherwise the resource label and the note are
        // joined with one space.
        if (model.getRoomServiceHistory().getNote() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getNote())){
            holder.txtNotes.setVisibility(View.VISIBLE);
            holder.txtNotes.setText(getContext().getResources().getString(R.string.room_service_history_note) + " " + model.getRoomServiceHistory().getNote());
        } else holder.txtNotes.setVisibility(View.GONE);
        // Type
        if (model.getRoomServiceHistory().getType() != null){
            // Made visible here because an earlier bind with an unknown or null type may have
            // hidden it on this recycled holder.
            holder.icHistory.setVisibility(View.VISIBLE);
            switch (model.getRoomServiceHistory().getType()){
                // Wake-up calls hide the items and delivery lines and the detail indicator.
                case "wake-up-call":
                    holder.txtDelivery.setVisibility(View.GONE);
                    holder.txtItems.setVisibility(View.GONE);
                    holder.icHistory.setImageResource(R.drawable.ic_home_rs_wakeup);
                    holder.icDetail.setVisibility(View.GONE);
                    break;
                case "car-rental":
                    // The items line needs both a car type and a car name; the category
                    // description is optional and is placed between them when present.
                    if (model.getRoomServiceHistory().getCar_type() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getCar_type()) &&
                    model.getRoomServiceHistory().getCar_name() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getCar_name())){
                        if (model.getRoomServiceHistory().getCategory_description() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getCategory_description())) {
                            // A car type of "time", in any case, picks the time placeholder, and
                            // any other value picks the destination one; the parts are joined with
                            // " • ". With a category the line reads placeholder • category • car
                            // name, and without it placeholder • car name.
                            String dropdown = model.getRoomServiceHistory().getCar_type().equalsIgnoreCase("time") ? getContext().getResources().getString(R.string.car_rental_service_time_dropdown_placeholder) + " \u2022 " + model.getRoomServiceHistory().getCategory_description() + " \u2022 " + model.getRoomServiceHistory().getCar_name() : getContext().getResources().getString(R.string.car_rental_service_destination_dropdown_placeholder) + " \u2022 " + model.getRoomServiceHistory().getCategory_description() + " \u2022 " + model.getRoomServiceHistory().getCar_name();
                            holder.txtItems.setText(dropdown);
                        } else {
                            String dropdown = model.getRoomServiceHistory().getCar_type().equalsIgnoreCase("time") ? getContext().getResources().getString(R.string.car_rental_service_time_dropdown_placeholder) + " \u2022 " + model.getRoomServiceHistory().getCar_name() : getContext().getResources().getString(R.string.car_rental_service_destination_dropdown_placeholder) + " \u2022 " + model.getRoomServiceHistory().getCar_name();
                            holder.txtItems.setText(dropdown);
                        }
                        holder.txtItems.setVisibility(View.VISIBLE);
                    } else holder.txtItems.setVisibility(View.GONE);
                    // Car rental and turndown service are the only types that show a delivery
                    // line, and only when a delivery time is present.
                    if (model.getRoomServiceHistory().getDeliveryAt() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getDeliveryAt())){
                        holder.txtDelivery.setText(createDeliveryAt(model.getRoomServiceHistory().getDeliveryAt()));
                        holder.txtDelivery.setVisibility(View.VISIBLE);
                    } else holder.txtDelivery.setVisibility(View.GONE);
                    holder.icHistory.setImageResource(R.drawable.ic_home_rs_car);
                    holder.icDetail.setVisibility(View.GONE);
                    break;
                case "laundry":
                    // Needs both the item count and the total as non-empty strings; both are then
                    // parsed as decimal ints.
                    if (model.getRoomServiceHistory().getTotal_item() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getTotal_item()) &&
                    model.getRoomServiceHistory().getTotal() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getTotal())){
                        // The count both picks the plural form and fills it, so a count of 3 gives
                        // the resource's plural text for 3; the total goes through
                        // AppUtils.maskingPrice and the price format, and the two parts are joined
                        // by " • ".
                        holder.txtItems.setText(getContext().getResources().getQuantityString(R.plurals.room_service_history_inroom_dining_item, Integer.parseInt(model.getRoomServiceHistory().getTotal_item()), Integer.parseInt(model.getRoomServiceHistory().getTotal_item())) + " \u2022 " + getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(Integer.parseInt(model.getRoomServiceHistory().getTotal()))));
                        holder.txtItems.setVisibility(View.VISIBLE);
                    } else holder.txtItems.setVisibility(View.GONE);
                    holder.txtDelivery.setVisibility(View.GONE);
                    holder.icHistory.setImageResource(R.drawable.ic_home_rs_laundry);
                    // Laundry and in-room dining are the only types that show icDetail, so only
                    // their cards open details on tap.
                    holder.icDetail.setVisibility(View.VISIBLE);
                    break;
                case "in-room-dining":
                    if (model.getRoomServiceHistory().getTotal_item() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getTotal_item()) &&
                    model.getRoomServiceHistory().getTotal() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getTotal())){
                        // Builds the same count and price line as laundry, from the same plural
                        // resource.
                        holder.txtItems.setText(getContext().getResources().getQuantityString(R.plurals.room_service_history_inroom_dining_item, Integer.parseInt(model.getRoomServiceHistory().getTotal_item()), Integer.parseInt(model.getRoomServiceHistory().getTotal_item())) + " \u2022 " + getContext().getResources().getString(R.string.price_format, AppUtils.maskingPrice(Integer.parseInt(model.getRoomServiceHistory().getTotal()))));
                        holder.txtItems.setVisibility(View.VISIBLE);
                    } else holder.txtItems.setVisibility(View.GONE);
                    holder.txtDelivery.setVisibility(View.GONE);
                    holder.icHistory.setImageResource(R.drawable.ic_home_rs_inroomdining);
                    holder.icDetail.setVisibility(View.VISIBLE);
                    break;
                case "turndown-service":
                    if (model.getRoomServiceHistory().getDeliveryAt() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getDeliveryAt()))
                    {
                        holder.txtDelivery.setText(createDeliveryAt(model.getRoomServiceHistory().getDeliveryAt()));
                        holder.txtDelivery.setVisibility(View.VISIBLE);

                    } else holder.txtDelivery.setVisibility(View.GONE);
                    holder.txtItems.setVisibility(View.GONE);
                    holder.icHistory.setImageResource(R.drawable.ic_home_rs_turndown);
                    holder.icDetail.setVisibility(View.GONE);
                    break;
                case "housekeeping":
                    // Housekeeping shows its items string as stored, with no formatting.
                    if (model.getRoomServiceHistory().getItems() != null && !"".equalsIgnoreCase(model.getRoomServiceHistory().getItems())) {
                        holder.txtItems.setText(model.getRoomServiceHistory().getItems());
                        holder.txtItems.setVisibility(View.VISIBLE);
                    }else holder.txtItems.setVisibility(View.GONE);
                    holder.txtDelivery.setVisibility(View.GONE);
                    holder.icHistory.setImageResource(R.drawable.ic_home_rs_housekeeping);
                    holder.icDetail.setVisibility(View.GONE);
                        break;
                // Unknown types hide every optional part, including the type icon.
                default:
                    holder.txtDelivery.setVisibility(View.GONE);
                    holder.txtItems.setVisibility(View.GONE);
                    holder.icHistory.setVisibility(View.GONE);
                    holder.icDetail.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.txtDelivery.setVisibility(View.GONE);
            holder.txtItems.setVisibility(View.GONE);
            holder.icHistory.setVisibility(View.GONE);
            holder.icDetail.setVisibility(View.GONE);
        }
        // Status
        if ("success".equalsIgnoreCase(model.getRoomServiceHistory().getStatus())){
            holder.historyStatusView.setSuccess(getContext(), model.getRoomServiceHistory().getStatus_label());
        }else if ("waiting".equalsIgnoreCase(model.getRoomServiceHistory().getStatus())){
            holder.historyStatusView.setWaiting(getContext(), model.getRoomServiceHistory().getStatus_label());
        }else if ("cancelled".equalsIgnoreCase(model.getRoomServiceHistory().getStatus())){
            holder.historyStatusView.setCancelled(getContext(), model.getRoomServiceHistory().getStatus_label());
        } else holder.historyStatusView.setVisibility(View.GONE);
        // Item Action Click
        holder.icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemMenu(model.getRoomServiceHistory());
            }
        });
        // Read after the switch, which is the only place in this bind that sets icDetail's
        // visibility.
        if (holder.icDetail.getVisibility() == View.VISIBLE) {
            holder.layoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemDetail(model.getRoomServiceHistory());
                }
            });
        } else {
            // Recycled holders must not keep a previous item's detail listener
            holder.layoutParent.setOnClickListener(null);
        }
    }

    @Override
    public RsHistoryHolder createViewHolder(ViewGroup parent) {
        return new RsHistoryHolder(inflate(R.layout.card_rs_history, parent));
    }

    public interface Listener {
        void onItemMenu(RoomServiceHistory roomServiceHistory);
        void onItemDetail(RoomServiceHistory roomServiceHistory);
    }

    /**
     * Converts yyyy-MM-dd HH:mm:ss text into the day, full month name and year followed by a
     * 24-hour time, with US month names. On a ParseException it prints the stack trace and returns
     * null. It is static and uses none of the renderer's state.
     */
    public static String createDate(String date) {
        String parseDate = null;
        // New formatters are built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy, HH:mm", Locale.US);
        Date myDate = null;
        try {
            myDate = inputFormat.parse(date);
            parseDate = outputFormat.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseDate;
    }

    /**
     * Splits the same input into a date part (day, full month, year) and a 24-hour time part and
     * passes both to a string resource. On a parse failure both parts stay null and are still
     * passed to the resource.
     */
    public String createDeliveryAt(String inputDate) {
        String parseDateDay = null, parseDateTime = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormatDay = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        SimpleDateFormat outputFormatTime = new SimpleDateFormat("HH:mm", Locale.US);
        Date myDate = null;
        try {
            myDate = inputFormat.parse(inputDate);
            parseDateDay = outputFormatDay.format(myDate);
            parseDateTime = outputFormatTime.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getContext().getResources().getString(R.string.roomservice_history_for_on, parseDateDay, parseDateTime);
    }
}
