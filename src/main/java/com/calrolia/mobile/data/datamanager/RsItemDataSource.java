/*
 * Declares the contracts for room-service items: what a repository asks of local storage and of
 * the server, and the callbacks through which server results return. Server calls return nothing;
 * each reports through a callback pair, a success method with the parsed response and a failure
 * method with a code and message. Both methods of each pair also take a params argument, which
 * lets a listener match a result to its request. Local methods mix synchronous reads, which return
 * lists or single cart rows, with menu and car inserts that signal completion through
 * LocalDataCallback.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CompendiumParams;
import com.calrolia.mobile.data.model.GetCompendiumResponse;
import com.calrolia.mobile.data.model.HouseKeepingItemResponse;
import com.calrolia.mobile.data.model.InroomDiningMenuParams;
import com.calrolia.mobile.data.model.InroomDiningMenuResponse;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.data.model.IrdV2MenuResponse;
import com.calrolia.mobile.data.model.LaundryItemParams;
import com.calrolia.mobile.data.model.LaundryItemResponse;
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityParams;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationParams;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItem;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.InroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.LaundryItem;

import java.util.ArrayList;

public interface RsItemDataSource {

    //OUTBOUNDS
    interface LocalDataSource {
        /**
         * Token and version reads feed the server path: RsItemRepository copies them into request
         * params before forwarding.
         */
        String getAuthToken();
        String getVersions(String endpoint);
        /**
         * Completion is reported through the callback rather than a return value, so work that
         * depends on the inserted items belongs in onInsertSuccess.
         */
        void insertLaundryItem(String key, LaundryItemResponse response, LocalDataCallback callback);
        void insertInroomDiningItem(String key, InroomDiningMenuResponse response, LocalDataCallback callback);
        /**
         * Looks categories up by an endpoint string rather than by an id.
         */
        ArrayList<Categories> getCategoriesByEndpoint(String endpoint);
        /**
         * Filtered by category, type and location together.
         */
        ArrayList<LaundryItem> getLaundryItemByCategoryAndType(String category, String type, String propertyLocationId);
        /**
         * Cart rows can be fetched one at a time by id here, or together through getCartLaundry.
         */
        CartLaundryItem getCartLaundryById(String id);
        ArrayList<CartLaundryItem> getCartLaundry();
        /**
         * Every field, quantity and price included, is a String, so any numeric checks fall to the
         * caller or the implementation.
         */
        void insertCartLaundry(String propertyLocationId,String id,String qty, String note, String name,String price);
        ArrayList<InroomDiningMenu> getInroomDiningMenuByCategoryAndType(String category, String type, String propertyLocationId);
        CartInroomDiningMenu getCartInroomDiningById(String id);
        ArrayList<CartInroomDiningMenu> getCartInroomDining();
        /**
         * Same shape as insertCartLaundry plus a String[] flag argument; the V2 cart below instead
         * takes a whole CartInRoomDiningMenuV2 object.
         */
        void insertCartInroomDining(String propertyLocationId, String id, String qty, String note, String name, String price, String[] flag);
        void insertCarItem(VehicleListResponse response,LocalDataCallback callback);
        /**
         * Takes only the response and no params, unlike the ReservRoomServiceCallback method of
         * the same name.
         */
        void onReservRoomServiceSuccess(RsReservationResponse data);
        void insertIrdV2Item(String key, IrdV2MenuResponse response, LocalDataCallback callback);
        void insertCartIrdV2(CartInRoomDiningMenuV2 cartInRoomDiningMenuV2);
        ArrayList<InRoomDiningMenuV2> getIrdV2MenuByCategoryAndType(String category, String type, String propertyLocationId);
        CartInRoomDiningMenuV2 getCartIrdV2ById(String id);
        ArrayList<CartInRoomDiningMenuV2> getCartIrdV2();


    }
    /**
     * No method here returns a value; each takes the callback type that will carry its result.
     */
    interface ServerDataSource {
       void getRoom(BaseParams params, RoomCallback.RoomDataCallback callback);
        void getVehicle(BaseParams params, VehicleDataCallback callback);
        void getHouseKeepingItem(BaseParams params, HouseKeepingDataCallback callback);
        void getLaundryItem(LaundryItemParams params, LaundryDataCallback callback);
        void getInroomDiningMenu(InroomDiningMenuParams params, InroomDiningDataCallback callback);
        void getCompendium(CompendiumParams params, CompendiumCallback callback);
        /**
         * The six doReserv methods share one params type and one callback type, so a single
         * ReservRoomServiceCallback can serve any of them and can use the params it receives to
         * tell which request finished.
         */
        void doReservInroomDining(RsReservationParams params, ReservRoomServiceCallback callback);
        void doReservLaundry(RsReservationParams params, ReservRoomServiceCallback callback);
        void doReservHousekeeping(RsReservationParams params, ReservRoomServiceCallback callback);
        void doReservCarRental(RsReservationParams params, ReservRoomServiceCallback callback);
        void doReservTurndown(RsReservationParams params, ReservRoomServiceCallback callback);
        void doReservWakeup(RsReservationParams params, ReservRoomServiceCallback callback);
        /**
         * Date and time checks share RsAvailabilityParams but report through separate callback
         * types.
         */
        void checkRsAvailabilityDate(RsAvailabilityParams params,RsAvailabilityDateCallback callback);
        void checkRsAvailabilityTime(RsAvailabilityParams params,RsAvailabilityTimeCallback callback);
        /**
         * Shares InroomDiningMenuParams with getInroomDiningMenu but answers through
         * IrdV2DataCallback with an IrdV2MenuResponse.
         */
        void getIrdV2Menu(InroomDiningMenuParams params, IrdV2DataCallback callback);
        void getIrdUpsell(IrdUpsellMenuParams params, IrdUpsellDataCallback callback );

    }



    //INBOUNDS
    interface RsAvailabilityDateCallback{
        void onRsAvailabilityDateSuccess(RsAvailabilityParams params,RsAvailabilityDateResponse data);
        /**
         * Every failure method in these callbacks takes the params plus a String code and a String
         * message.
         */
        void onRsAvailabilityDateFailed(RsAvailabilityParams params, String code, String message);
    }

    interface RsAvailabilityTimeCallback{
        void onRsAvailabilityTimeSuccess(RsAvailabilityParams params,RsAvailabilityTimeResponse data);
        void onRsAvailabilityTimeFailed(RsAvailabilityParams params, String code, String message);
    }

    interface ReservRoomServiceCallback{
        void onReservRoomServiceSuccess(RsReservationParams params,RsReservationResponse data);
        void onReservRoomServiceFailed(RsReservationParams params,String code, String message);
    }

    interface InroomDiningDataCallback{
        void onGetInroomDiningMenuSuccess(InroomDiningMenuParams params,InroomDiningMenuResponse data);
        void onGetInroomDiningMenuFailed(InroomDiningMenuParams params,String code, String message);
    }

    /**
     * Signals completion only: it carries no data and has no failure method, so an insert error
     * cannot be reported through it.
     */
    interface LocalDataCallback {
        void onInsertSuccess();
    }

    interface CompendiumCallback {
        void onRsCompendiumSuccess(CompendiumParams params,GetCompendiumResponse data);
        void onRsCompendiumFailed(CompendiumParams params,String code, String message);
    }

    interface LaundryDataCallback{
        void onGetLaundryItemSuccess(LaundryItemParams params,LaundryItemResponse data);
        void onGetLaundryItemFailed(LaundryItemParams params,String code, String message);
    }

    interface HouseKeepingDataCallback {
        void onGetHouseKeepingSuccess(BaseParams params, HouseKeepingItemResponse data);
        void onGetHouseKeepingFailed(BaseParams params, String code, String message);
    }

    interface VehicleDataCallback {
        void onGetVehicleSuccess(BaseParams params, VehicleListResponse data);
        void onGetVehicleFailed(BaseParams params, String code, String message);
    }
    
    interface IrdV2DataCallback {
        void onGetIrdV2MenuSuccess(InroomDiningMenuParams params, IrdV2MenuResponse data);
        void onGetIrdV2MenuFailed(InroomDiningMenuParams params,String code, String message);
    }

    interface IrdUpsellDataCallback {
        void onGetIrdUpsellMenuSuccess(IrdUpsellMenuParams params, IrdUpsellMenuResponse data);
        void onGetIrdUpsellMenuFailed(IrdUpsellMenuParams params,String code, String message);
    }
}
