/*
 * Stores reservation-related data on the device: it reads the saved auth token and per-endpoint
 * version strings through entity managers, and turns a reservation response into a local
 * GuestReservation row. One shared instance is created from the first Context passed in and reused
 * afterwards. Saving a reservation also sets two SharedPref values recording that a transaction
 * happened and on which day.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.ReservationDataSource;
import com.calrolia.mobile.data.model.ReservationResponse;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.utils.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReservationLocalDataSource implements ReservationDataSource.LocalDataSource{

    private Context context;
    /**
     * Created on the first getINSTANCE call and kept for the life of the process.
     */
    private static ReservationLocalDataSource INSTANCE;

    private ReservationLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their Context, so the stored Context is
     * always the one from the first call.
     */
    public static ReservationLocalDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ReservationLocalDataSource(context);
        }
        return INSTANCE;
    }

    @Override
    public String getAuthToken() {
        return GuestEntityManager.getInstance(context).getAuthToken();
    }

    @Override
    public String getVersions(String endpoint) {
        return VersionsEntityManager.getInstance(context).getVersionsByApi(endpoint);
    }

    @Override
    public void insertReservation(ReservationResponse reservationResponse) {
        // When data is null nothing is written, not even the SharedPref transaction flags.
        if(reservationResponse.data!=null){
            SharedPref.write("is_after_transaction", true);
            SharedPref.write("last_transaction_date", getDateTime());

            GuestReservation guestReservation = new GuestReservation();
            guestReservation.setId(reservationResponse.data.id);
            // A newly saved reservation always starts with status "upcoming".
            guestReservation.setStatus("upcoming");
            guestReservation.setTransaction_code(reservationResponse.data.transactionCode);
            // The checks run venue, then spa, then activity, and each one overwrites type; if both
            // venueId and spaId are set, type ends as "spa" while the venue fields stay filled in.
            if(reservationResponse.data.venueId!=null){
                guestReservation.setVenue_id(reservationResponse.data.venueId);
                guestReservation.setVenue_name(reservationResponse.data.venueName);
                guestReservation.setType("dining");
            }
            if(reservationResponse.data.spaId!=null){
                guestReservation.setSpa_id(reservationResponse.data.spaId);
                guestReservation.setSpa_name(reservationResponse.data.spaName);
                guestReservation.setType("spa");
            }
            if(reservationResponse.data.activityId!=null){
                guestReservation.setActivity_id(reservationResponse.data.activityId);
                guestReservation.setActivity_type(reservationResponse.data.activityType);
                guestReservation.setActivity_name(reservationResponse.data.activityName);
                guestReservation.setType("activity");
            }
            GuestReservationEntityManager.getInstance(context).insertOrReplace(guestReservation);
        }
    }

    /**
     * Produces only a calendar date in the device's default time zone, with a four-digit year and
     * two-digit month and day, and no time part.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }
}
