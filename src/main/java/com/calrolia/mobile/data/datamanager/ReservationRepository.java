/*
 * Routes reservation, opening-hours, room, dining and contact requests to the server source, and
 * token, version and reservation-storage calls to the local source, all behind one shared
 * instance. Most server-bound methods first write the token read from the local source into the
 * params object, then forward it with the caller's callback, so results come back through that
 * callback rather than a return value. The three dining methods forward params untouched. Because
 * params are changed in place, reusing the same object carries the written token forward.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DiningMonthAvailParams;
import com.calrolia.mobile.data.model.DiningSetupParams;
import com.calrolia.mobile.data.model.DiningVenueTimeslotParams;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.OpeningHoursParams;
import com.calrolia.mobile.data.model.ReservationParams;
import com.calrolia.mobile.data.model.ReservationResponse;
import com.calrolia.mobile.data.source.local.ReservationLocalDataSource;
import com.calrolia.mobile.data.source.server.ReservationServerDataSource;

public class ReservationRepository implements ReservationDataSource.ServerDataSource, ReservationDataSource.LocalDataSource {
    /**
     * Shared instance created lazily by getINSTANCE; it stays null until the first call.
     */
    private static ReservationRepository INSTANCE = null;
    private final ReservationServerDataSource serverDataSource;
    private final ReservationLocalDataSource localDataSource;

    private ReservationRepository(ReservationLocalDataSource localDataSource,
                                  ReservationServerDataSource serverDataSource) {
        this.localDataSource = localDataSource;
        this.serverDataSource = serverDataSource;
    }

    /**
     * Only the first call's sources are kept; later calls return that same instance and their
     * arguments are ignored, so the first caller must pass the intended sources.
     */
    public static ReservationRepository getINSTANCE(ReservationLocalDataSource localDataSource,
                                                    ReservationServerDataSource serverDataSource) {
        if (INSTANCE == null){
            INSTANCE = new ReservationRepository(localDataSource, serverDataSource);
        }

        return INSTANCE;
    }

    @Override
    public void doReservation(ReservationParams params, ReservationDataSource.ReservationDataCallback callback) {
        // Overwrites any token already in params with the local one; params must be non-null, or
        // this assignment throws NullPointerException before the server is reached.
        params.authToken = getAuthToken();
        serverDataSource.doReservation(params, callback);
    }

    @Override
    public void getOpeningHours(OpeningHoursParams params, ReservationDataSource.OpeningHoursDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getOpeningHours(params, callback);
    }

    @Override
    public void getOpeningSpaHours(OpeningHoursParams params, ReservationDataSource.OpeningHoursSpaDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getOpeningSpaHours(params, callback);
    }

    @Override
    public void getRoom(BaseParams params, RoomCallback.RoomDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getRoom(params, callback);
    }

    @Override
    public void getDetailRes(GuestReservationParams params, ReservationDataSource.DetailResDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getDetailRes(params, callback);
    }

    @Override
    public void doUpdateReservation(ReservationParams params, ReservationDataSource.UpdateReservDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.doUpdateReservation(params, callback);
    }

    @Override
    public void getDiningSetup(DiningSetupParams params, ReservationDataSource.GetDiningSetupCallback callback) {
        // No token is written here, so the caller's authToken, if any, is what gets sent; the same
        // holds for getDiningMonthAvail and getDiningTimeSlot.
        serverDataSource.getDiningSetup(params, callback);
    }

    @Override
    public void getDiningMonthAvail(DiningMonthAvailParams params, ReservationDataSource.GetDiningMonthAvailCallback callback) {
        serverDataSource.getDiningMonthAvail(params, callback);
    }

    @Override
    public void getDiningTimeSlot(DiningVenueTimeslotParams params, ReservationDataSource.GetDiningTimeslotCallback callback) {
        serverDataSource.getDiningTimeSlot(params, callback);
    }

    @Override
    public void getContactUs(ContactUsBajoParams params, ReservationDataSource.GetContactUsCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getContactUs(params, callback);
    }

    @Override
    public void sendContactUs(ContactUsBajoParams params, ReservationDataSource.SendContactUsCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.sendContactUs(params, callback);
    }

    @Override
    public String getAuthToken() {
        return this.localDataSource.getAuthToken();
    }

    @Override
    public String getVersions(String endpoint) {
        return this.localDataSource.getVersions(endpoint);
    }

    @Override
    public void insertReservation(ReservationResponse reservationResponse) {
        this.localDataSource.insertReservation(reservationResponse);
    }

}
