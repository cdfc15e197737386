/*
 * Binds reservation cards: for each MyReservationModel it fills a MyReservationHolder from the
 * wrapped GuestReservation. It picks the status badge, icon, title and two info lines by
 * reservation type, and reformats the server's timestamp strings for display. Tapping a card
 * starts a detail screen. Accommodation opens the stay details screen keyed by reservation id, and
 * every other type opens the reservation detail screen keyed by id and type. The two public
 * createDate helpers build new formatters on each call.
 */
package com.calrolia.mobile.cards.myreservation;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.ReservationDetailActivity;
import com.calrolia.mobile.activities.StayDetailsActivity;
import com.calrolia.mobile.common.utils.CenteredImageSpan;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.Constants;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyReservationRenderer extends ViewRenderer<MyReservationModel, MyReservationHolder> {
    private final Listener mListener;

    public MyReservationRenderer(int type, Context context, Listener listener) {
        super(type, context);
        this.mListener = listener;
    }

    @Override
    public void bindView(final MyReservationModel model, MyReservationHolder holder, int position) {
        // A null or empty booking code still fills the line, with a dash in place of the code, so
        // this view's visibility is never changed.
        if(model.getGuestReservation().getTransaction_code()!=null&&!"".equalsIgnoreCase(model.getGuestReservation().getTransaction_code()))
            holder.txtOrderId.setText(getContext().getString(R.string.reservation_upcoming_bookingno, model.getGuestReservation().getTransaction_code()));
        else
            holder.txtOrderId.setText(getContext().getString(R.string.reservation_upcoming_bookingno, "-"));

        // The package line is hidden with GONE when there is no package name. It is set VISIBLE
        // again here because a recycled holder may have been hidden on an earlier bind.
        if(model.getGuestReservation().getPacket_name()!=null&&!"".equalsIgnoreCase(model.getGuestReservation().getPacket_name()))
        {
            holder.txtItems.setText(model.getGuestReservation().getPacket_name());
            holder.txtItems.setVisibility(View.VISIBLE);
        }
        else
            holder.txtItems.setVisibility(View.GONE);

        // The badge and its dotted line show only for the five statuses below, compared without
        // regard to case; a null, empty or other status hides both. Each branch shows the label
        // when it is present and otherwise the raw status. For example, status "WAITING" with an
        // empty label calls setWaiting with "WAITING".
        if(model.getGuestReservation().getStatusRes()!=null&&!"".equalsIgnoreCase(model.getGuestReservation().getStatusRes()))
        {
            holder.historyStatusDotted.setVisibility(View.VISIBLE);
            holder.historyStatusView.setVisibility(View.VISIBLE);
            if("success".equalsIgnoreCase(model.getGuestReservation().getStatusRes()))
                holder.historyStatusView.setSuccess(getContext(), model.getGuestReservation().getStatusResLabel()!=null&&!"".equalsIgnoreCase(model.getGuestReservation().getStatusResLabel())?model.getGuestReservation().getStatusResLabel():model.getGuestReservation().getStatusRes());
            else if("waiting".equalsIgnoreCase(model.getGuestReservation().getStatusRes()))
                holder.historyStatusView.setWaiting(getContext(), model.getGuestReservation().getStatusResLabel()!=null&&!"".equalsIgnoreCase(model.getGuestReservation().getStatusResLabel())?model.getGuestReservation().getStatusResLabel():model.getGuestReservation().getStatusRes());
            else if("cancelled".equalsIgnoreCase(model.getGuestReservation().getStatusRes()))
                holder.historyStatusView.setCancelled(getContext(), model.getGuestReservation().getStatusResLabel()!=null&&!"".equalsIgnoreCase(model.getGuestReservation().getStatusResLabel())?model.getGuestReservation().getStatusResLabel():model.getGuestReservation().getStatusRes());
            else if("check_in".equalsIgnoreCase(model.getGuestReservation().getStatusRes()))
                holder.historyStatusView.setCheckIn(getContext(), model.getGuestReservation().getStatusResLabel()!=null&&!"".equalsIgnoreCase(model.getGuestReservation().getStatusResLabel())?model.getGuestReservation().getStatusResLabel():model.getGuestReservation().getStatusRes());
            else if("check_out".equalsIgnoreCase(model.getGuestReservation().getStatusRes()))
                holder.historyStatusView.setCheckOut(getContext(), model.getGuestReservation().getStatusResLabel()!=null&&!"".equalsIgnoreCase(model.getGuestReservation().getStatusResLabel())?model.getGuestReservation().getStatusResLabel():model.getGuestReservation().getStatusRes());
            else
            {
                // A status outside the five known values hides the badge instead of showing it
                // unstyled.
                holder.historyStatusDotted.setVisibility(View.GONE);
                holder.historyStatusView.setVisibility(View.GONE);
            }

        }
        else
        {
            holder.historyStatusDotted.setVisibility(View.GONE);
            holder.historyStatusView.setVisibility(View.GONE);
        }
        // A null type skips all type-specific fields. A String switch compares with equals, so
        // type values must be these exact lowercase strings, unlike the status checks above.
        if (model.getGuestReservation().getType() != null) {
            // Singular wording applies only when pax is exactly "1"; "0", "2" or a null pax all
            // get the plural resource. Either resource receives the pax string as its format
            // argument.
            int paxText = "1".equals(model.getGuestReservation().getPax()) ? R.string.reservation_upcoming_person : R.string.reservation_upcoming_people;
            switch (model.getGuestReservation().getType()) {
                case "accommodation":
                    // getRoom must hold a decimal integer string, or Integer.parseInt throws
                    // NumberFormatException. The same number both picks the plural form and fills
                    // it: "2" gives the rooms plural for quantity 2, followed by a bullet and the
                    // location name.
                    holder.txtUpdatedDate.setText(getContext().getResources().getQuantityString(R.plurals.reservation_upcoming_rooms, Integer.parseInt(model.getGuestReservation().getRoom()), Integer.parseInt(model.getGuestReservation().getRoom())) + " \u2022 " + model.getGuestReservation().getProperty_location_name());
                    // Accommodation shows a date range in the room-number view. The text is passed
                    // as SPANNABLE so the TextView keeps it as a Spannable carrying the arrow
                    // image span.
                    holder.txtRoomNumber.setText(createDate(model.getGuestReservation().getStart_date(), model.getGuestReservation().getEnd_date()), TextView.BufferType.SPANNABLE);
                    holder.icHistory.setImageResource(R.drawable.ic_myreservation_accommodation);
                    holder.txtTitle.setText(getContext().getResources().getString(R.string.reservation_accommodation_detail_title));
                    break;
                case "dining":
                    // Dining, spa and activity share this second-line format: people text, a
                    // bullet, then the start date and time from createDate(String). Only the place
                    // name, icon and title differ between them.
                    holder.txtUpdatedDate.setText(getContext().getResources().getString(paxText, model.getGuestReservation().getPax()) + " \u2022 " + createDate(model.getGuestReservation().getStart_date()));
                    holder.txtRoomNumber.setText(model.getGuestReservation().getVenue_name());
                    holder.icHistory.setImageResource(R.drawable.ic_myreservation_dining);
                    holder.txtTitle.setText(getContext().getResources().getString(R.string.reservation_dining_detail_title));
                    break;
                case "spa":
                    // Spa sets the package line again from the same packet name, while its
                    // visibility stays as decided above.
                    holder.txtItems.setText(model.getGuestReservation().getPacket_name());
                    holder.txtUpdatedDate.setText(getContext().getResources().getString(paxText, model.getGuestReservation().getPax()) + " \u2022 " + createDate(model.getGuestReservation().getStart_date()));
                    holder.txtRoomNumber.setText(model.getGuestReservation().getSpa_name());
                    holder.icHistory.setImageResource(R.drawable.ic_myreservation_spa);
                    holder.txtTitle.setText(getContext().getResources().getString(R.string.reservation_spa_detail_title));
                    break;
                case "activity":
                    holder.txtUpdatedDate.setText(getContext().getResources().getString(paxText, model.getGuestReservation().getPax()) + " \u2022 " + createDate(model.getGuestReservation().getStart_date()));
                    holder.txtRoomNumber.setText(model.getGuestReservation().getActivity_name());
                    holder.icHistory.setImageResource(R.drawable.ic_myreservation_activities);
                    holder.txtTitle.setText(getContext().getResources().getString(R.string.reservation_activity_detail_title));
                    break;
            }
        }

        // The click listener is attached again on every bind and reads the model captured here, so
        // a recycled holder opens the reservation it currently shows.
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check ignores case, unlike the switch above, and a null type falls through
                // to the generic detail screen.
                if (model.getGuestReservation().getType() != null && model.getGuestReservation().getType().equalsIgnoreCase("accommodation"))
                    gotoDetailAcc(model.getGuestReservation().getId());
                else
                    gotoDetail(model);
            }
        });
    }

    @Override
    public MyReservationHolder createViewHolder(ViewGroup parent) {
        // Inflates the card layout through the base renderer; the holder then finds all its views
        // once.
        return new MyReservationHolder(inflate(R.layout.card_my_reservation, parent));
    }

    private SpannableStringBuilder createInfoSpan(String label, String value) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(label).append(" ").append(value);
        ssb.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Light.ttf"))
                , 0, label.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;

    }

    public interface Listener {
        void onItemMenu(GuestReservation model);

        void onItemDetail(GuestReservation model);
    }

    /**
     * Puts the reservation id and its raw type under the transaction keys, then starts the screen
     * from the renderer's context.
     */
    private void gotoDetail(MyReservationModel model) {
        Intent intent = new Intent(getContext(), ReservationDetailActivity.class);
        intent.putExtra(Constants.TRANSACTION_ID_KEY, model.getGuestReservation().getId());
        intent.putExtra(Constants.TRANSACTION_TYPE_KEY, model.getGuestReservation().getType());
        getContext().startActivity(intent);
    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the US locale. It formats the date as day, full
     * month name and year, and the time as 24-hour hours and minutes, then fills both into
     * reservation_date_text. SimpleDateFormat objects are not safe to share across threads, so
     * each call makes its own.
     */
    public String createDate(String date1) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        String start = null, time = null;
        try {
            Date startDate = sdf.parse(date1);
            start = simpleDateFormat.format(startDate);
            time = simpleTimeFormat.format(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return getContext().getResources().getString(R.string.reservation_date_text, start, time);
    }

    /**
     * Parses both timestamps with the same pattern and formats each as a two-digit day,
     * abbreviated US month and year, which is 11 characters each. If either timestamp fails to
     * parse, an empty builder is returned, so the view shows no range.
     */
    public SpannableStringBuilder createDate(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String start = null, end = null;
        try {
            Date startDate = sdf.parse(date1);
            Date endDate = sdf.parse(date2);
            start = simpleDateFormat.format(startDate);
            end = simpleDateFormat.format(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return new SpannableStringBuilder();
        }

        CenteredImageSpan arrowIcon = new CenteredImageSpan(getContext(), R.drawable.ic_map_route_arrow);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // start gets one trailing space and end two leading spaces, so three spaces separate the
        // dates. Two 11-character dates give a 25-character text before the image span is set.
        ssb.append(start + " ").append("  " + end);

        // the arrow icon replaces the space between start and end dates
        ssb.setSpan(
                arrowIcon,
                start.length() + 1,
                end.length() + 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        return ssb;
    }

    /**
     * Stay details are keyed only by the reservation id under RESERVATION_ID_KEY, not by the
     * transaction keys used for other types.
     */
    private void gotoDetailAcc(String id) {
        Intent intent = new Intent(getContext(), StayDetailsActivity.class);
        intent.putExtra(Constants.RESERVATION_ID_KEY, id);
        getContext().startActivity(intent);
    }
}
