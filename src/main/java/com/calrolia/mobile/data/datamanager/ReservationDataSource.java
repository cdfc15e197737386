/*
 * Defines the contract for reservations: a local side that saves a reservation response and
 * supplies the auth token and per-endpoint version, and a server side for opening hours, dining
 * availability and setup, making or changing a reservation, reservation detail and contact-us
 * requests. Each server call takes a params object and a callback, and the callback gets the
 * params back with either the response or a failure code and message. Spa and regular opening
 * hours share OpeningHoursParams but return different response types through separate callbacks.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.DiningMonthAvailParams;
import com.calrolia.mobile.data.model.DiningMonthAvailResponse;
import com.calrolia.mobile.data.model.DiningSetupParams;
import com.calrolia.mobile.data.model.DiningSetupResponse;
import com.calrolia.mobile.data.model.DiningVenueTimeslotParams;
import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.GetContactUsResponse;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.OpeningHoursParams;
import com.calrolia.mobile.data.model.OpeningHoursResponse;
import com.calrolia.mobile.data.model.OpeningHoursSpaResponse;
import com.calrolia.mobile.data.model.ReservationParams;
import com.calrolia.mobile.data.model.ReservationResponse;

public interface ReservationDataSource {
    interface LocalDataSource{
        void insertReservation(ReservationResponse response);
        /**
         * Token and version reads mirror the offers contract, so an implementing repository can
         * stamp requests before sending them.
         */
        String getAuthToken();
        String getVersions(String endpoint);
    }

    interface ServerDataSource {
        /**
         * Room data reports through RoomCallback from the callback package, not through a callback
         * declared here.
         */
        void getRoom(BaseParams payload, RoomCallback.RoomDataCallback callback);

        void getOpeningSpaHours(OpeningHoursParams payload, OpeningHoursSpaDataCallback callback);

        void getOpeningHours(OpeningHoursParams payload, OpeningHoursDataCallback callback);

        void getDiningMonthAvail(DiningMonthAvailParams payload, GetDiningMonthAvailCallback callback);

        void getDiningTimeSlot(DiningVenueTimeslotParams payload, GetDiningTimeslotCallback callback);

        void getDiningSetup(DiningSetupParams payload, GetDiningSetupCallback callback);

        /**
         * New and updated reservations both take ReservationParams and both succeed with a
         * ReservationResponse; only the callback type tells them apart.
         */
        void doReservation(ReservationParams payload, ReservationDataCallback callback);

        void doUpdateReservation(ReservationParams payload, UpdateReservDataCallback callback);

        void getDetailRes(GuestReservationParams payload, DetailResDataCallback callback);

        /**
         * Fetching and sending contact-us data share ContactUsBajoParams but succeed with
         * different responses, GetContactUsResponse versus GeneralResponse.
         */
        void getContactUs(ContactUsBajoParams payload, GetContactUsCallback callback);

        void sendContactUs(ContactUsBajoParams payload, SendContactUsCallback callback);
    }

    /**
     * Failure methods here name the message parameter msg while the contact-us callbacks name it
     * message; only the name differs.
     */
    interface OpeningHoursSpaDataCallback {
        void onGetOpeningHoursSpaSuccess(OpeningHoursParams payload, OpeningHoursSpaResponse response);
        void onGetOpeningHoursSpaFailed(OpeningHoursParams payload, String code, String msg);
    }

    interface OpeningHoursDataCallback {
        void onGetOpeningHoursSuccess(OpeningHoursParams payload, OpeningHoursResponse response);
        void onGetOpeningHoursFailed(OpeningHoursParams payload, String code, String msg);
    }

    interface SendContactUsCallback {
        void onSendContactUsSuccess(ContactUsBajoParams params, GeneralResponse response);
        void onSendContactUsFailed(ContactUsBajoParams params, String code, String message);
    }

    interface GetContactUsCallback {
        void onGetContactUsSuccess(ContactUsBajoParams params, GetContactUsResponse response);
        void onGetContactUsFailed(ContactUsBajoParams params, String code, String message);
    }

    interface DetailResDataCallback {
        void onDetailResSuccess(GuestReservationParams params, DetailReservationResponse response);
        void onDetailResFailed(GuestReservationParams params, String code, String msg);
    }

    interface UpdateReservDataCallback {
        void onUpdateReservSuccess(ReservationParams payload, ReservationResponse response);
        void onUpdateReservFailed(ReservationParams payload, String code, String msg);
    }

    interface ReservationDataCallback {
        void onReservationSuccess(ReservationParams payload, ReservationResponse response);
        void onReservationFailed(ReservationParams payload, String code, String msg);
    }


    /**
     * Dining setup, month availability and time slot callbacks each pass back their own params
     * type, so a listener can match a result to the request that produced it.
     */
    interface GetDiningSetupCallback {
        void onGetDiningSetupSuccess(DiningSetupParams params, DiningSetupResponse response);
        void onGetDiningSetupFailed(DiningSetupParams params, String code, String msg);
    }

    interface GetDiningMonthAvailCallback {
        void onGetDiningMonthAvailSuccess(DiningMonthAvailParams params, DiningMonthAvailResponse response);
        void onGetDiningMonthAvailFailed(DiningMonthAvailParams params, String code, String msg);
    }

    interface GetDiningTimeslotCallback {
        void onGetDiningTimeslotSuccess(DiningVenueTimeslotParams params, DiningVenueTimeslotResponse response);
        void onGetDiningTimeslotFailed(DiningVenueTimeslotParams params, String code, String msg);
    }
}
