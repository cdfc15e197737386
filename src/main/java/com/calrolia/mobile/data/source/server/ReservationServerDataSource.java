/*
 * Serves as the server-side data source for reservations, opening hours, rooms, dining setup and
 * contact-us by forwarding each interface call to a single ReservationServerHelper. It adds the
 * Context stored on the first getINSTANCE call and the endpoint URL constant. Creating a
 * reservation is the one call that chooses among several URLs, using fields of the params.
 * Callbacks are passed through unchanged, so results go straight from the helper to the caller.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.datamanager.ReservationDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DiningMonthAvailParams;
import com.calrolia.mobile.data.model.DiningSetupParams;
import com.calrolia.mobile.data.model.DiningVenueTimeslotParams;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.OpeningHoursParams;
import com.calrolia.mobile.data.model.ReservationParams;
import com.calrolia.mobile.utils.Constants;

public class ReservationServerDataSource implements ReservationDataSource.ServerDataSource{
    /**
     * Created lazily with no locking and never reset; the Context given on the first call stays in
     * use for the life of the process.
     */
    private static ReservationServerDataSource INSTANCE = null;
    /**
     * Static, created together with INSTANCE, so it is set whenever an instance exists.
     */
    private static ReservationServerHelper serverHelper;

    private Context context;

    private ReservationServerDataSource(Context context){
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static ReservationServerDataSource getINSTANCE(Context context){
        if(INSTANCE == null){
            INSTANCE = new ReservationServerDataSource(context);
            serverHelper = new ReservationServerHelper();
        }

        return INSTANCE;
    }

    /**
     * The endpoint is chosen by which params field is non-null, with spaTypeId checked first.
     * Params that set both spaTypeId and activityType go to the spa URL; params with neither go to
     * the dining URL.
     */
    @Override
    public void doReservation(ReservationParams params, ReservationDataSource.ReservationDataCallback callback) {
        if (params.spaTypeId!=null) {
            serverHelper.doReservation(context, Constants.RESERVATION_SPA_URL, params, callback);
        } else if (params.activityType!=null){
            serverHelper.doReservation(context, Constants.RESERVATION_ACTIVITY_URL, params, callback);
        } else {
            serverHelper.doReservation(context, Constants.RESERVATION_DINING_URL, params, callback);
        }
    }

    @Override
    public void getOpeningHours(OpeningHoursParams params, ReservationDataSource.OpeningHoursDataCallback callback) {
        // Regular and spa opening hours use the same URL constant; they differ only in the helper
        // method and callback type used.
        serverHelper.getOpeningHours(context, Constants.GET_OPENING_HOURS_URL, params, callback);
    }

    @Override
    public void getOpeningSpaHours(OpeningHoursParams params, ReservationDataSource.OpeningHoursSpaDataCallback callback) {
        serverHelper.getOpeningHoursSpa(context, Constants.GET_OPENING_HOURS_URL, params, callback);
    }

    @Override
    public void getRoom(BaseParams params, RoomCallback.RoomDataCallback callback) {
        serverHelper.getRooms(context, Constants.GET_ROOM_URL, params, callback);
    }

    @Override
    public void getDetailRes(GuestReservationParams params, ReservationDataSource.DetailResDataCallback callback) {
        serverHelper.getDetailRes(context, Constants.GET_DETAIL_RESERVATION_URL, params, callback);
    }

    @Override
    public void doUpdateReservation(ReservationParams params, ReservationDataSource.UpdateReservDataCallback callback) {
        // Updates always go to the dining reservation URL, whatever spaTypeId or activityType
        // hold, unlike doReservation above.
        serverHelper.doUpdateReserv(context, Constants.RESERVATION_DINING_URL, params, callback);
    }

    @Override
    public void getDiningSetup(DiningSetupParams params, ReservationDataSource.GetDiningSetupCallback callback) {
        serverHelper.getDiningSetup(context, Constants.GET_DINING_SETUP_URL, params, callback);
    }

    @Override
    public void getDiningMonthAvail(DiningMonthAvailParams params, ReservationDataSource.GetDiningMonthAvailCallback callback) {
        serverHelper.getDiningMonthAvail(context, Constants.GET_DINING_MONTH_AVAILABILITY_URL, params, callback);
    }

    @Override
    public void getDiningTimeSlot(DiningVenueTimeslotParams params, ReservationDataSource.GetDiningTimeslotCallback callback) {
        // The public method name uses TimeSlot while the helper method uses Timeslot; both refer
        // to the dining timeslot endpoint.
        serverHelper.getDiningTimeslot(context, Constants.GET_DINING_TIMESLOT_URL, params, callback);
    }

    @Override
    public void getContactUs(ContactUsBajoParams params, ReservationDataSource.GetContactUsCallback callback) {
        // Fetching and sending contact-us share the GET_CONTACT_US URL constant; only the helper
        // method called tells them apart.
        serverHelper.getContactUs(context, Constants.GET_CONTACT_US, params, callback);
    }

    @Override
    public void sendContactUs(ContactUsBajoParams params, ReservationDataSource.SendContactUsCallback callback) {
        serverHelper.sendContactUs(context, Constants.GET_CONTACT_US, params, callback);
    }
}
