/*
 * Implements RsItemDataSource.ServerDataSource by mapping each room-service query or reservation
 * to a helper call with a fixed endpoint URL from Constants. It is a lazily created singleton. The
 * first getINSTANCE call stores its Context and creates one RsItemServerHelper and one
 * RoomServerHelper, which all later calls reuse. Room lookups go to RoomServerHelper and every
 * other request goes to RsItemServerHelper. No method returns data; results arrive only through
 * the callback that is passed in.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.datamanager.RsItemDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CompendiumParams;
import com.calrolia.mobile.data.model.InroomDiningMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.LaundryItemParams;
import com.calrolia.mobile.data.model.RsAvailabilityParams;
import com.calrolia.mobile.data.model.RsReservationParams;
import com.calrolia.mobile.utils.Constants;

public class RsItemServerDataSource implements RsItemDataSource.ServerDataSource {

    /**
     * The instance and both helpers are held statically, so they stay alive as long as the class
     * stays loaded.
     */
    private static RsItemServerDataSource INSTANCE;
    private static RsItemServerHelper serverHelper;
    private static RoomServerHelper roomServerHelper;
    /**
     * The Context from the first getINSTANCE call, passed to every helper call.
     */
    private Context context;

    private RsItemServerDataSource(Context context) {
        this.context = context;
    }

    /**
     * Once the instance exists, the Context passed on later calls is ignored.
     */
    public static RsItemServerDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RsItemServerDataSource(context);
            // The helpers are created only together with the instance, so they are non-null
            // whenever INSTANCE is set.
            serverHelper = new RsItemServerHelper();
            roomServerHelper = new RoomServerHelper();
        }
        return INSTANCE;
    }

    @Override
    public void getRoom(BaseParams params, RoomCallback.RoomDataCallback callback) {
        // Room lookups are the only requests sent to the room helper.
        roomServerHelper.getRooms(context, Constants.GET_ROOM_URL, params, callback);
    }

    @Override
    public void getVehicle(BaseParams params, RsItemDataSource.VehicleDataCallback callback) {
        serverHelper.getVehicle(context, Constants.GET_VEHICLE_URL, params, callback);
    }

    @Override
    public void getHouseKeepingItem(BaseParams params, RsItemDataSource.HouseKeepingDataCallback callback) {
        serverHelper.getHouseKeepingItem(context, Constants.GET_HOUSE_KEEPING_ITEM_URL, params, callback);
    }

    @Override
    public void getLaundryItem(LaundryItemParams params, RsItemDataSource.LaundryDataCallback callback) {
        serverHelper.getlaundryItem(context, Constants.GET_LAUNDRY_ITEM_URL, params, callback);
    }

    @Override
    public void getInroomDiningMenu(InroomDiningMenuParams params, RsItemDataSource.InroomDiningDataCallback callback) {
        serverHelper.getInroomDiningMenu(context, Constants.GET_INROOM_DINING_MENU_URL, params, callback);
    }

    @Override
    public void getCompendium(CompendiumParams params, RsItemDataSource.CompendiumCallback callback) {
        serverHelper.getCompendium(context, Constants.GET_COMPENDIUM_URL, params, callback);
    }

    @Override
    public void doReservInroomDining(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
        // All six reservation methods post to RESERVATION_ROOM_SERVICE_URL. They differ only in
        // the service-type string given to the helper, which here is "in-room-dining".
        serverHelper.doReservationRoomService(context, Constants.RESERVATION_ROOM_SERVICE_URL, "in-room-dining", params, callback);
    }

    @Override
    public void doReservLaundry(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
        // Same endpoint as above, with service type "laundry".
        serverHelper.doReservationRoomService(context, Constants.RESERVATION_ROOM_SERVICE_URL, "laundry", params, callback);
    }

    @Override
    public void doReservHousekeeping(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
        serverHelper.doReservationRoomService(context, Constants.RESERVATION_ROOM_SERVICE_URL, "housekeeping", params, callback);
    }

    @Override
    public void doReservCarRental(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
        // Same endpoint, with service type "car-rental".
        serverHelper.doReservationRoomService(context, Constants.RESERVATION_ROOM_SERVICE_URL, "car-rental", params, callback);
    }

    @Override
    public void doReservTurndown(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
        serverHelper.doReservationRoomService(context, Constants.RESERVATION_ROOM_SERVICE_URL, "turndown-service", params, callback);
    }

    @Override
    public void doReservWakeup(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
        // Same endpoint, with service type "wake-up-call".
        serverHelper.doReservationRoomService(context, Constants.RESERVATION_ROOM_SERVICE_URL, "wake-up-call", params, callback);
    }

    @Override
    public void checkRsAvailabilityDate(RsAvailabilityParams params, RsItemDataSource.RsAvailabilityDateCallback callback) {
        // The date and time availability checks share GET_RS_AVAILABILITY_URL. They differ only in
        // the helper method called and the callback type.
        serverHelper.getAvailabilityDate(context, Constants.GET_RS_AVAILABILITY_URL, params, callback);
    }

    @Override
    public void checkRsAvailabilityTime(RsAvailabilityParams params, RsItemDataSource.RsAvailabilityTimeCallback callback) {
        serverHelper.getAvailabilityTime(context, Constants.GET_RS_AVAILABILITY_URL, params, callback);
    }

    @Override
    public void getIrdV2Menu(InroomDiningMenuParams params, RsItemDataSource.IrdV2DataCallback callback) {
        // The V2 menu has its own URL, separate from the one getInroomDiningMenu uses, but it
        // takes the same InroomDiningMenuParams.
        serverHelper.getIrdV2Menu(context, Constants.GET_INROOM_DINING_MENU_V2_URL, params, callback);
    }

    @Override
    public void getIrdUpsell(IrdUpsellMenuParams params, RsItemDataSource.IrdUpsellDataCallback callback) {
        // Upsell items are fetched from their own endpoint with IrdUpsellMenuParams.
        serverHelper.getIrdUpsell(context, Constants.GET_INROOM_DINING_UPSELL_URL, params, callback);
    }
}
