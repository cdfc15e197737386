/*
 * Connects room-service callers to two sources: local storage for the token, per-endpoint
 * versions, cached menus, categories and carts, and the server for items, menus, availability and
 * six kinds of room-service request. Local methods are straight delegations. Every server-bound
 * method first writes the current token into the params object. Some also add a version looked up
 * from local storage or a fixed check mode. Each then forwards params with the caller's callback,
 * which receives the result. One shared instance is handed out by getINSTANCE.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CompendiumParams;
import com.calrolia.mobile.data.model.InroomDiningMenuParams;
import com.calrolia.mobile.data.model.InroomDiningMenuResponse;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdV2MenuResponse;
import com.calrolia.mobile.data.model.LaundryItemParams;
import com.calrolia.mobile.data.model.LaundryItemResponse;
import com.calrolia.mobile.data.model.RsAvailabilityParams;
import com.calrolia.mobile.data.model.RsReservationParams;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.RsItemLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItem;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.InroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.LaundryItem;
import com.calrolia.mobile.data.source.server.RsItemServerDataSource;

import java.util.ArrayList;

 public class RsItemRepository implements RsItemDataSource.ServerDataSource, RsItemDataSource.LocalDataSource {

    /**
     * Lazily created shared instance; null until getINSTANCE first runs.
     */
    private static RsItemRepository INSTANCE = null;
    private final RsItemServerDataSource serverDataSource;
    private final RsItemLocalDataSource localDataSource;

    private RsItemRepository(RsItemLocalDataSource localDataSource,RsItemServerDataSource serverDataSource) {
        this.localDataSource = localDataSource;
        this.serverDataSource = serverDataSource;
    }

    /**
     * The sources given on the first call are kept for the life of the instance; arguments on
     * later calls are ignored.
     */
    public static RsItemRepository getINSTANCE(RsItemLocalDataSource localDataSource,
                                               RsItemServerDataSource serverDataSource) {
        if (INSTANCE == null){
            INSTANCE = new RsItemRepository(localDataSource, serverDataSource);
        }

        return INSTANCE;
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
    public void insertLaundryItem(String key, LaundryItemResponse response, RsItemDataSource.LocalDataCallback callback) {
         this.localDataSource.insertLaundryItem(key,response,callback);
    }

    @Override
    public void insertInroomDiningItem(String key, InroomDiningMenuResponse response, RsItemDataSource.LocalDataCallback callback) {
        this.localDataSource.insertInroomDiningItem(key,response,callback);
    }

    @Override
    public ArrayList<Categories> getCategoriesByEndpoint(String endpoint) {
        return this.localDataSource.getCategoriesByEndpoint(endpoint);
    }

    @Override
    public ArrayList<LaundryItem> getLaundryItemByCategoryAndType(String category, String type, String propertyLocationId) {
        return this.localDataSource.getLaundryItemByCategoryAndType(category,type,propertyLocationId);
    }

    @Override
    public CartLaundryItem getCartLaundryById(String id) {
        return this.localDataSource.getCartLaundryById(id);
    }

    @Override
    public ArrayList<CartLaundryItem> getCartLaundry() {
        return this.localDataSource.getCartLaundry();
    }

    @Override
    public void insertCartLaundry(String propertyLocationId,String id,String qty, String note, String name,String price) {
        this.localDataSource.insertCartLaundry(propertyLocationId,id,qty,note,name,price);
    }

    @Override
    public ArrayList<InroomDiningMenu> getInroomDiningMenuByCategoryAndType(String category, String type, String propertyLocationId) {
        return this.localDataSource.getInroomDiningMenuByCategoryAndType(category,type,propertyLocationId);
    }

    @Override
    public CartInroomDiningMenu getCartInroomDiningById(String id) {
        return this.localDataSource.getCartInroomDiningById(id);
    }

    @Override
    public ArrayList<CartInroomDiningMenu> getCartInroomDining() {
        return this.localDataSource.getCartInroomDining();
    }

    @Override
    public void insertCartInroomDining(String propertyLocationId, String id, String qty, String note, String name, String price, String[] flag) {
        this.localDataSource.insertCartInroomDining(propertyLocationId,id,qty,note,name,price,flag);
    }

    @Override
     public void insertCarItem(VehicleListResponse response, RsItemDataSource.LocalDataCallback callback) {
        this.localDataSource.insertCarItem(response, callback);
    }

    @Override
     public void onReservRoomServiceSuccess(RsReservationResponse data) {
         this.localDataSource.onReservRoomServiceSuccess(data);
    }

     @Override
     public void insertIrdV2Item(String key, IrdV2MenuResponse response, RsItemDataSource.LocalDataCallback callback) {
         this.localDataSource.insertIrdV2Item(key,response,callback);
     }

     @Override
     public void insertCartIrdV2(CartInRoomDiningMenuV2 cartInRoomDiningMenuV2) {
         this.localDataSource.insertCartIrdV2(cartInRoomDiningMenuV2);
     }

     @Override
     public ArrayList<InRoomDiningMenuV2> getIrdV2MenuByCategoryAndType(String category, String type, String propertyLocationId) {
        return this.localDataSource.getIrdV2MenuByCategoryAndType(category,type,propertyLocationId);
     }

     @Override
     public CartInRoomDiningMenuV2 getCartIrdV2ById(String id) {
        return this.localDataSource.getCartIrdV2ById(id);
     }

     @Override
     public ArrayList<CartInRoomDiningMenuV2> getCartIrdV2() {
        return this.localDataSource.getCartIrdV2();
     }


     @Override
    public void getRoom(BaseParams params, RoomCallback.RoomDataCallback callback) {
        // Any token already in params is overwritten; params must be non-null, or this line throws
        // before anything is sent.
        params.authToken = getAuthToken();
        this.serverDataSource.getRoom(params,callback);
    }

    @Override
    public void getVehicle(BaseParams params, RsItemDataSource.VehicleDataCallback callback) {
        params.authToken = getAuthToken();
        this.serverDataSource.getVehicle(params, callback);
    }

    @Override
    public void getHouseKeepingItem(BaseParams params, RsItemDataSource.HouseKeepingDataCallback callback) {
        params.authToken = getAuthToken();
        this.serverDataSource.getHouseKeepingItem(params, callback);
    }

    @Override
    public void getLaundryItem(LaundryItemParams params, RsItemDataSource.LaundryDataCallback callback) {
        params.authToken = getAuthToken();
        // The version key is the endpoint path with the location id appended directly, with no
        // separator. For propertyLocationId "12" the key is "/api/reservation/laundry-item12", and
        // a null id gives "/api/reservation/laundry-itemnull". Whatever stores versions has to use
        // this same string for the lookup to match.
        params.version = getVersions("/api/reservation/laundry-item"+params.propertyLocationId);
        this.serverDataSource.getLaundryItem(params, callback);
    }

    @Override
    public void getInroomDiningMenu(InroomDiningMenuParams params, RsItemDataSource.InroomDiningDataCallback callback) {
        params.authToken = getAuthToken();
        // Same scheme with the in-room dining path, so location "12" gives
        // "/api/reservation/inroom-dining-menu12"; getIrdV2Menu, by contrast, sets no version.
        params.version = getVersions("/api/reservation/inroom-dining-menu"+params.propertyLocationId);
        this.serverDataSource.getInroomDiningMenu(params, callback);
    }

    @Override
    public void getCompendium(CompendiumParams params, RsItemDataSource.CompendiumCallback callback) {
        params.authToken = getAuthToken();
        this.serverDataSource.getCompendium(params,callback);
    }

    @Override
    public void doReservInroomDining(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
        // The six reservation methods differ only in which server method they call; each writes
        // the token and passes params and callback through unchanged.
        params.authToken = getAuthToken();
        this.serverDataSource.doReservInroomDining(params,callback);
    }

    @Override
    public void doReservLaundry(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
         params.authToken = getAuthToken();
         this.serverDataSource.doReservLaundry(params,callback);
    }

     @Override
     public void doReservHousekeeping(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
         params.authToken = getAuthToken();
         this.serverDataSource.doReservHousekeeping(params,callback);
     }

     @Override
     public void doReservCarRental(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
         params.authToken = getAuthToken();
         this.serverDataSource.doReservCarRental(params,callback);
     }

     @Override
     public void doReservTurndown(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
         params.authToken = getAuthToken();
         this.serverDataSource.doReservTurndown(params,callback);
     }

     @Override
     public void doReservWakeup(RsReservationParams params, RsItemDataSource.ReservRoomServiceCallback callback) {
         params.authToken = getAuthToken();
         this.serverDataSource.doReservWakeup(params,callback);
     }

     @Override
     public void checkRsAvailabilityDate(RsAvailabilityParams params, RsItemDataSource.RsAvailabilityDateCallback callback) {
         params.authToken = getAuthToken();
         // Overwrites any caller value, so a params object reused across both checks always
         // carries the mode of the method called last, here "date".
         params.checkBy = "date";
         this.serverDataSource.checkRsAvailabilityDate(params,callback);
     }

     @Override
     public void checkRsAvailabilityTime(RsAvailabilityParams params, RsItemDataSource.RsAvailabilityTimeCallback callback) {
         params.authToken = getAuthToken();
         params.checkBy = "time";
         this.serverDataSource.checkRsAvailabilityTime(params,callback);
     }

     @Override
     public void getIrdV2Menu(InroomDiningMenuParams params, RsItemDataSource.IrdV2DataCallback callback) {
         // Only the token is added; no version lookup is done, unlike getInroomDiningMenu.
         params.authToken = getAuthToken();
         this.serverDataSource.getIrdV2Menu(params,callback);
     }

     @Override
     public void getIrdUpsell(IrdUpsellMenuParams params, RsItemDataSource.IrdUpsellDataCallback callback) {
        // Token only, like getCompendium; every other field in the upsell params is sent as the
        // caller set it.
        params.authToken = getAuthToken();
        this.serverDataSource.getIrdUpsell(params,callback);
     }
 }
