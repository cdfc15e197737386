/*
 * Singleton that forwards each booking operation to one shared BookingServerHelper, pairing it
 * with its endpoint constant from Constants. The insert-reservation, modify-reservation and
 * reservation-channel calls first overwrite the params' authToken with the token stored by
 * GuestEntityManager. The property, booking and reason calls pass their params through unchanged.
 * getINSTANCE must run before any other method, because it is the only place the static helper is
 * created.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.BookingDataSource;
import com.calrolia.mobile.data.datamanager.BookingDataSource.DoBookingCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.GetPropertyCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.GetReasonCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.GetResChannelCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.InsertReservationDataCallback;
import com.calrolia.mobile.data.datamanager.BookingDataSource.ModifResCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BookingParams;
import com.calrolia.mobile.data.model.InsertReservationParams;
import com.calrolia.mobile.data.model.ModifResParams;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.utils.Constants;

public class BookingServerDataSource implements BookingDataSource.ServerDataSource {

    private static BookingServerDataSource INSTANCE;
    /**
     * Static, and assigned only together with the first INSTANCE, so every call goes through the
     * same helper.
     */
    private static BookingServerHelper serverHelper;

    private Context context;

    private BookingServerDataSource(Context context) {
        this.context = context;
    }
    /**
     * Only the first call's context is stored; later calls return the existing instance and ignore
     * their argument.
     */
    public static BookingServerDataSource getINSTANCE(Context context) {
        if(INSTANCE == null) {
            INSTANCE = new BookingServerDataSource(context);
            serverHelper = new BookingServerHelper();
        }
        return INSTANCE;
    }
    @Override
    public void getProperty(PropertyParams params, GetPropertyCallback propertyDataCallback) {
        serverHelper.getProperty(context, Constants.GET_PROPERTY_URL,params,propertyDataCallback);
    }

    @Override
    public void doBooking(BookingParams params, DoBookingCallback bookingCallback) {
        serverHelper.doBooking(context,Constants.GET_BOOKING_URL,params,bookingCallback);
    }

    @Override
    public void insertReservation(InsertReservationParams params, InsertReservationDataCallback callback) {
        // Replaces whatever token the caller set, so the stored guest token is the one sent.
        params.authToken = GuestEntityManager.getInstance(context).getAuthToken();
        // Picks the endpoint: both bookingCode and sourceMappingId non-null selects the source
        // URL. If either is null, for example bookingCode set and sourceMappingId null, the plain
        // insert URL is used.
        if(params.bookingCode != null && params.sourceMappingId != null) {
            serverHelper.doInsertReservation(context,Constants.INSERT_RESERVATION_SOURCE_URL,params,callback);
        } else {
            serverHelper.doInsertReservation(context,Constants.INSERT_RESERVATION_URL,params,callback);
        }
    }

    @Override
    public void getReason(BaseParams params, GetReasonCallback callback) {
        serverHelper.getReason(context, Constants.MODIF_RES_REASON_URL, params, callback);
    }

    @Override
    public void ModifReservation(ModifResParams params, ModifResCallback callback) {
        // The helper sends the auth header only when this token is non-null, so a missing stored
        // token falls back to unauthenticated headers.
        params.authToken = GuestEntityManager.getInstance(context).getAuthToken();
        serverHelper.doModifReservation(context, Constants.MODIF_RES_URL, params, callback);
    }

    @Override
    public void getResChannel(BaseParams params, GetResChannelCallback callback) {
        params.authToken = GuestEntityManager.getInstance(context).getAuthToken();
        serverHelper.getResChannel(context, Constants.GET_RES_CHANNEL_URL, params, callback);
    }
}
