/*
 * Forwards hotel-facility requests (dining, accommodation, spa, experiences, gallery, flora and
 * fauna, room service, property, reservations, operating hours, rooms) to server helpers, each
 * with its own endpoint constant. getINSTANCE lazily builds a single instance together with a
 * HotelServerHelper and a RoomServerHelper kept in static fields. Every method is a single
 * pass-through: it adds the stored Context and a URL constant, then hands the params and the
 * caller's callback to the helper. Results are never produced here and are left to the helper.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.datamanager.HotelDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResTokenParams;
import com.calrolia.mobile.data.model.HotelAccommodationParams;
import com.calrolia.mobile.data.model.HotelDiningParams;
import com.calrolia.mobile.data.model.HotelExperienceParams;
import com.calrolia.mobile.data.model.HotelFloraFaunaParams;
import com.calrolia.mobile.data.model.HotelGalleryParams;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelSpaParams;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.RoomServiceParams;
import com.calrolia.mobile.data.model.RsDetailParams;
import com.calrolia.mobile.data.model.RsHistoryParams;
import com.calrolia.mobile.utils.Constants;

public class HotelServerDataSource implements HotelDataSource.ServerDataSource {

    /**
     * Null until getINSTANCE first runs, after which it is returned to every caller.
     */
    private static HotelServerDataSource INSTANCE;
    /**
     * Captured once from the first getINSTANCE call and forwarded to all helper calls.
     */
    private Context context;
    /**
     * Assigned only together with INSTANCE, so it is non-null whenever an instance is available.
     */
    private static HotelServerHelper serverHelper;
    /**
     * A separate RoomServerHelper from the one in HomeServerDataSource; each class builds its own
     * on first use.
     */
    private static RoomServerHelper roomServerHelper;

    private HotelServerDataSource(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument. No new helpers
     * are created after the first call.
     */
    public static HotelServerDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new HotelServerDataSource(context);
            serverHelper = new HotelServerHelper();
            roomServerHelper = new RoomServerHelper();
        }
        return INSTANCE;
    }

    @Override
    public void getHotelDining(HotelDiningParams params, HotelDataSource.HotelDiningDataCallback dataCallback) {
        serverHelper.getHotelDining(context, Constants.GET_HOTEL_DINING_URL, params, dataCallback);
    }

    @Override
    public void getHotelAccommodation(HotelAccommodationParams params, HotelDataSource.HotelAccommodationDataCallback dataCallback) {
        serverHelper.getHotelAccommodation(context, Constants.GET_HOTEL_ACCOMMODATION_URL, params, dataCallback);
    }

    @Override
    public void getHotelSpa(HotelSpaParams params, HotelDataSource.HotelSpaDataCallback dataCallback) {
        serverHelper.getHotelSpa(context, Constants.GET_HOTEL_SPA_URL, params, dataCallback);
    }

    @Override
    public void getHotelExperience(HotelExperienceParams params, HotelDataSource.HotelExperienceDataCallback dataCallback) {
        serverHelper.getHotelExperience(context, Constants.GET_HOTEL_EXPERIENCE_URL, params, dataCallback);
    }

    @Override
    public void getHotelGallery(HotelGalleryParams params, HotelDataSource.HotelGalleryDataCallback dataCallback) {
        serverHelper.getHotelGallery(context, Constants.GET_HOTEL_GALLERY_URL, params, dataCallback);
    }

    @Override
    public void getHotelFloraFauna(HotelFloraFaunaParams params, HotelDataSource.HotelFloraFaunaDataCallback dataCallback) {
        serverHelper.getHotelFloraFauna(context, Constants.GET_HOTEL_FLORAFAUNA_URL, params, dataCallback);
    }

    @Override
    public void getRoomService(RoomServiceParams params, HotelDataSource.RoomServiceDataCallback dataCallback) {
        serverHelper.getRoomService(context, Constants.GET_ROOM_SERVICE_URL, params, dataCallback);
    }

    @Override
    public void getRsHistory(RsHistoryParams params, HotelDataSource.RsHistoryDataCallback dataCallback) {
        // getRsHistory, getRsDetail and cancelRoomService all target GET_ROOM_SERVICE_HISTORY_URL.
        // Which request is made depends on the helper method called.
        serverHelper.getRsHistory(context, Constants.GET_ROOM_SERVICE_HISTORY_URL, params, dataCallback);
    }


    @Override
    public void getProperty(PropertyParams params, HotelDataSource.PropertyDataCallback dataCallback) {
        serverHelper.getProperty(context, Constants.GET_PROPERTY_URL, params, dataCallback);
    }

    @Override
    public void getRsDetail(RsDetailParams params, HotelDataSource.RsDetailDataCallback dataCallback) {
        // Shares the history endpoint, and the RsDetailParams passed on are what separate it from
        // the history listing.
        serverHelper.getRsDetail(context, Constants.GET_ROOM_SERVICE_HISTORY_URL, params, dataCallback);
    }

    @Override
    public void getReservationUrl(DiningResParams params, HotelDataSource.GetReservationUrlDataCallback dataCallback) {
        // Requests a dining reservation URL. sendReservationToken uses a separate endpoint and
        // params type.
        serverHelper.getReservationUrl(context, Constants.GET_RESERVATION_URL_URL, params, dataCallback);
    }

    @Override
    public void sendReservationToken(DiningResTokenParams params, HotelDataSource.SendReservationTokenDataCallback dataCallback) {
        serverHelper.sendReservationToken(context, Constants.SEND_RESERVATION_TOKEN_URL, params, dataCallback);
    }

    @Override
    public void cancelRoomService(String roomServiceId, BaseParams params, HotelDataSource.CancelRoomServiceDataCallback dataCallback) {
        // The room-service id is passed as its own argument before the params, on the history
        // endpoint.
        serverHelper.cancelRoomService(context, Constants.GET_ROOM_SERVICE_HISTORY_URL,roomServiceId, params, dataCallback);
    }

    @Override
    public void getHotelInfo(HotelInfoParams params, HotelDataSource.HotelInfoDataCallback dataCallback) {
        serverHelper.getHotelInfo(context, Constants.GET_HOTEL_INFO_URL, params, dataCallback);
    }

    @Override
    public void getDiningOperatingHours(BaseParams params, String diningGroupId, HotelDataSource.GetDiningOperatingHoursCallback dataCallback) {
        // This overload adds a diningGroupId. The overload below omits it, but both call the same
        // endpoint constant and callback type.
        serverHelper.getDiningOperatingHours(context, Constants.GET_DINING_OPERATING_HOURS_URL, params, diningGroupId, dataCallback);
    }

    @Override
    public void getDiningOperatingHours(BaseParams params, HotelDataSource.GetDiningOperatingHoursCallback dataCallback) {
        // Without a group id, the helper receives only the base params for the same endpoint.
        serverHelper.getDiningOperatingHours(context, Constants.GET_DINING_OPERATING_HOURS_URL, params, dataCallback);
    }

    @Override
    public void getRoom(BaseParams params, RoomCallback.RoomDataCallback dataCallback) {
        // Room data comes through RoomServerHelper with the shared RoomCallback type, the same way
        // HomeServerDataSource.getRoom does.
        roomServerHelper.getRooms(context, Constants.GET_ROOM_URL, params, dataCallback);
    }

}
