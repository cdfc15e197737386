/*
 * Holds one shared instance that forwards each booking call, with the same params and callback, to
 * a BookingServerDataSource. It adds no caching or local storage, so every outcome is delivered by
 * the server source calling the caller's callback.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BookingParams;
import com.calrolia.mobile.data.model.InsertReservationParams;
import com.calrolia.mobile.data.model.ModifResParams;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.source.server.BookingServerDataSource;

public class BookingRepository implements BookingDataSource.ServerDataSource {
    private final BookingServerDataSource serverDataSource;
    /**
     * Created on the first getINSTANCE call and kept in this static field for as long as the class
     * stays loaded.
     */
    private static BookingRepository INSTANCE = null;

    private BookingRepository(BookingServerDataSource serverDataSource) {
        this.serverDataSource = serverDataSource;
    }

    /**
     * The argument is used only when no instance exists yet; later calls return the first instance
     * and ignore whatever source they pass.
     */
    public static BookingRepository getINSTANCE(BookingServerDataSource serverDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new BookingRepository(serverDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void doBooking(BookingParams params, BookingDataSource.DoBookingCallback callback) {
        // Passes the caller's callback through unchanged, so the repository never sees the result
        // itself.
        serverDataSource.doBooking(params, callback);
    }

    @Override
    public void insertReservation(InsertReservationParams params, BookingDataSource.InsertReservationDataCallback callback) {
        serverDataSource.insertReservation(params, callback);
    }

    @Override
    public void getProperty(PropertyParams params, BookingDataSource.GetPropertyCallback callback) {
        serverDataSource.getProperty(params, callback);
    }

    @Override
    public void ModifReservation(ModifResParams params, BookingDataSource.ModifResCallback callback) {
        serverDataSource.ModifReservation(params, callback);
    }

    @Override
    public void getReason(BaseParams params, BookingDataSource.GetReasonCallback callback) {
        serverDataSource.getReason(params, callback);
    }

    @Override
    public void getResChannel(BaseParams params, BookingDataSource.GetResChannelCallback callback) {
        serverDataSource.getResChannel(params, callback);
    }
}
