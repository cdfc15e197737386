/*
 * Declares the booking server operations and one callback interface for each. Every
 * ServerDataSource method returns void and takes a params object and its callback, so its outcome
 * arrives only through that callback. The callback has a success method with the response and a
 * failure method with a code and message. Both methods also receive the params that were sent, so
 * the handler can tell which request it is answering.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BaseResponse;
import com.calrolia.mobile.data.model.BookingParams;
import com.calrolia.mobile.data.model.BookingResponse;
import com.calrolia.mobile.data.model.InsertReservationParams;
import com.calrolia.mobile.data.model.ModifResParams;
import com.calrolia.mobile.data.model.ModifResReasonResponse;
import com.calrolia.mobile.data.model.ModifResResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ResChannelResponse;

public interface BookingDataSource {
    interface DoBookingCallback {
        void onBookingFailed(BookingParams params, String code, String msg);
        void onBookingSuccess(BookingParams params, BookingResponse data);
    }

    interface InsertReservationDataCallback {
        void onInsertReservationSuccess(InsertReservationParams params, BaseResponse data);
        void onInsertReservationFailed(InsertReservationParams params, String code, String msg);
    }

    /**
     * The reason and channel lookups take plain BaseParams, while booking, insert, property and
     * modification each use their own params type.
     */
    interface GetResChannelCallback {
        void onGetResChannelFailed(BaseParams params, String code, String msg);
        void onGetResChannelSuccess(BaseParams params, ResChannelResponse data);
    }

    interface GetReasonCallback {
        void onGetReasonSuccess(BaseParams params, ModifResReasonResponse data);
        void onGetReasonFailed(BaseParams params, String code, String msg);
    }

    interface ModifResCallback {
        void onModifResSuccess(ModifResParams params, ModifResResponse data);
        void onModifResFailed(ModifResParams params, String code, String msg);
    }

    interface GetPropertyCallback {
        void onGetPropertyFailed(PropertyParams params, String code, String msg);
        void onGetPropertySuccess(PropertyParams params, PropertyResponse response);
    }

    interface ServerDataSource {
        void doBooking(BookingParams params, DoBookingCallback callback);

        void insertReservation(InsertReservationParams params, InsertReservationDataCallback callback);

        void getProperty(PropertyParams params, GetPropertyCallback callback);

        /**
         * The name starts with a capital letter, and implementations and callers must match it
         * exactly.
         */
        void ModifReservation(ModifResParams params, ModifResCallback callback);

        void getReason(BaseParams params, GetReasonCallback callback);

        void getResChannel(BaseParams params, GetResChannelCallback callback);
    }
}
