/*
 * Turns an ItemReservationHomeModel into a reservation card and links the card's tap to a detail
 * screen. createViewHolder inflates item_card_reservation; bindView loads the location image,
 * writes the start date and time, picks category label, colour and title from the reservation
 * type, and sets the click listener. Accommodation reservations open the accommodation detail
 * screen with the whole model serialized, and every other type opens the general detail screen
 * with only its id and type.
 */
package com.calrolia.mobile.cards.reservation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.ReservationDetailAccommodationActivity;
import com.calrolia.mobile.activities.ReservationDetailActivity;
import com.calrolia.mobile.cards.myreservation.MyReservationModel;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.Constants;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ItemReservationHomeRenderer extends ViewRenderer<ItemReservationHomeModel, ItemReservationHomeHolder> {

    public ItemReservationHomeRenderer(int modelType, Context context) {
        super(modelType, context);
    }

    @Override
    public void bindView(final ItemReservationHomeModel model, ItemReservationHomeHolder holder, int position) {
        AppUtils.loadImage(model.getGuestReservation().getProperty_location_image(), holder.imgReservation,
                R.drawable.ph_home_reservation_thumb, 10, true, true);

        // Without a start date, this bind clears txtDate.
        if (model.getGuestReservation().getStart_date() != null) {
            // The string is parsed once and the same Date feeds both formatters, so date and time
            // always describe the same instant.
            Date startDate = AppUtils.parseStringToDate(model.getGuestReservation().getStart_date());
            String startDateStr = createDate(startDate);
            String startTime = createTime(startDate);
            // Joins the date and the 24-hour time with a space, a bullet and a non-breaking space,
            // so the bullet and the time are not split across lines.
            holder.txtDate.setText(startDateStr + " •\u00a0" + startTime);
        } else {
            holder.txtDate.setText("");
        }

        // A null type becomes the empty string because switching on a null String throws
        // NullPointerException, and it then takes the default branch. Matching is case-sensitive,
        // so only exactly "spa", "dining" and "activity" get a category label.
        switch (model.getGuestReservation().getType() != null ? model.getGuestReservation().getType() : "") {
            case "spa":
                // Each branch sets the visibility explicitly because holders are recycled; a row
                // last bound by the default branch would otherwise keep the label hidden.
                holder.txtCategory.setVisibility(View.VISIBLE);
                holder.txtCategory.setText(getContext().getResources().getString(R.string.home_label_stay_section_spareservation));
                holder.txtCategory.setTextColor(getContext().getResources().getColor(R.color.color_pin_spa));
                holder.txtTitle.setText(model.getGuestReservation().getSpa_name());
                break;
            case "dining":
                holder.txtCategory.setVisibility(View.VISIBLE);
                holder.txtCategory.setText(getContext().getResources().getString(R.string.home_label_stay_section_diningreservation));
                holder.txtCategory.setTextColor(getContext().getResources().getColor(R.color.color_pin_restaurant));
                holder.txtTitle.setText(model.getGuestReservation().getVenue_name());
                break;
            case "activity":
                holder.txtCategory.setVisibility(View.VISIBLE);
                holder.txtCategory.setText(getContext().getResources().getString(R.string.home_label_stay_section_experiencereservation));
                holder.txtCategory.setTextColor(getContext().getResources().getColor(R.color.color_pin_flora_fauna));
                holder.txtTitle.setText(model.getGuestReservation().getActivity_name());
                break;
            // Any other type, including accommodation and the empty string, shows the property
            // location name and hides the category label.
            default:
                holder.txtCategory.setTextColor(getContext().getResources().getColor(R.color.color_pin_villa));
                holder.txtTitle.setText(model.getGuestReservation().getProperty_location_name());
                holder.txtCategory.setVisibility(View.GONE);
                break;
        }

        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the switch above, this test ignores case, so "Accommodation" also opens
                // the accommodation screen.
                if (model.getGuestReservation().getType() != null && model.getGuestReservation().getType().equalsIgnoreCase("accommodation"))
                    gotoDetailAcc(new MyReservationModel(22, model.getGuestReservation(), true));
                else gotoDetail(new MyReservationModel(22, model.getGuestReservation(), true));
            }
        });
    }

    @Override
    public ItemReservationHomeHolder createViewHolder(ViewGroup parent) {
        final View view = inflate(R.layout.item_card_reservation, parent);
        return new ItemReservationHomeHolder(view);
    }

    private SpannableStringBuilder createInfoSpan(String title, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(title).append(" ").append(value);
        Typeface robotoTypeface = TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        builder.setSpan(new CalligraphyTypefaceSpan(robotoTypeface), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private String createTime(Date date) {
        // Locale.US keeps digits and names in English whatever the device locale; HH runs 00 to
        // 23, so an afternoon start reads 14:30, not 2:30.
        SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm", Locale.US);
        return sdFormat.format(date);
    }

    private String createDate(Date date) {
        SimpleDateFormat sdFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);
        return sdFormat.format(date);
    }

    private void gotoDetail(MyReservationModel model) {
        Log.e("MyReservationModel", "CLICKED ACC -------------------- ");
        Intent intent = new Intent(getContext(), ReservationDetailActivity.class);
        // Only the reservation id and type are passed; the wrapping model itself is not.
        intent.putExtra(Constants.TRANSACTION_ID_KEY, model.getGuestReservation().getId());
        intent.putExtra(Constants.TRANSACTION_TYPE_KEY, model.getGuestReservation().getType());
        getContext().startActivity(intent);
    }

    private void gotoDetailAcc(MyReservationModel model) {
        Log.e("MyReservationModel", "CLICKED ACC -------------------- ");
        Intent intent = new Intent(getContext(), ReservationDetailAccommodationActivity.class);

        Bundle b = new Bundle();
        // The whole MyReservationModel, reservation included, travels under the key "model", so
        // the receiving activity must read that key.
        b.putSerializable("model", model);
        intent.putExtras(b);
        getContext().startActivity(intent);
    }
}
