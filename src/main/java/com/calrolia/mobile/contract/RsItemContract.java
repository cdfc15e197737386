/*
 * Defines the contract between a guest service-request screen and its presenter. It covers
 * housekeeping, turndown, wakeup call, car rental, laundry and in-room dining reservations, plus
 * the lookups those requests use. Presenter methods that return void give nothing back, so their
 * outcomes reach the screen only through View methods: one success method per fetch, shared error
 * methods that carry a code and message, and show/hide pairs for a loading dialog and a fetching
 * view. Presenter methods that return lists or single cart items answer directly, and the insert
 * methods add items that the cart getters read back.
 */
package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CompendiumParams;
import com.calrolia.mobile.data.model.GetCompendiumResponse;
import com.calrolia.mobile.data.model.HouseKeepingItemResponse;
import com.calrolia.mobile.data.model.InroomDiningMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuParams;
import com.calrolia.mobile.data.model.IrdUpsellMenuResponse;
import com.calrolia.mobile.data.model.LaundryItemParams;
import com.calrolia.mobile.data.model.RsAvailabilityDateResponse;
import com.calrolia.mobile.data.model.RsAvailabilityParams;
import com.calrolia.mobile.data.model.RsAvailabilityTimeResponse;
import com.calrolia.mobile.data.model.RsReservationParams;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItem;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.InroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.LaundryItem;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

import java.util.ArrayList;

public interface RsItemContract {
    interface View extends BaseView<Presenter> {
        void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse data);

        /**
         * Success carries the id and type of the reservation the server created. Error carries the
         * error code and message.
         */
        void onRequestSuccess(String id, String type, RsReservationResponse data);

        void showRequestError(String errorCode, String message);

        void hideFetchingDataView();

        void onGetVehicleSuccess(VehicleListResponse data);

        void showLoadingDialog();

        void onGetCompendiumSuccess(GetCompendiumResponse data);

        void hideLoadingDialog();

        void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse data);

        void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse data);

        void showFetchingDataView();

        /**
         * Receives the request params along with the response, so the view can match an upsell
         * result to the request that produced it.
         */
        void onGetUpsellSuccess(IrdUpsellMenuResponse data, IrdUpsellMenuParams params);

        void loadData();

        void onGetRoomSuccess(SelectRoomResponse data);

        /**
         * Takes the same error code and message pair as showRequestError.
         */
        void onGetRoomFailed(String errorCode, String message);

    }

    interface Presenter extends BasePresenter {
        void getHouseKeepingItem(BaseParams params);

        void getVehicle(BaseParams params);

        void getCompendium(CompendiumParams params);

        void checkRsAvailabilityTime(RsAvailabilityParams params);

        void checkRsAvailabilityDate(RsAvailabilityParams params);

        void getIrdUpsell(IrdUpsellMenuParams upsellParams);

        /**
         * All six reservation methods take the same RsReservationParams type, so the service being
         * booked is chosen by the method called, not by the params type.
         */
        void doReservTurndown(RsReservationParams params);

        void doReservHousekeeping(RsReservationParams params);

        void doReservWakeup(RsReservationParams params);

        void doReservCarRental(RsReservationParams params);

        void doReservLaundry(RsReservationParams params);

        void doReservInroomDining(RsReservationParams params);

        void getRoom(BaseParams params);

        /**
         * Both menu fetches take InroomDiningMenuParams. The matching by-category getters return
         * InroomDiningMenu and InRoomDiningMenuV2 lists respectively.
         */
        void getInroomDiningMenu(InroomDiningMenuParams params);

        void getIrdV2Menu(InroomDiningMenuParams params);

        /**
         * Returns its list directly rather than through a View callback, filtered by three string
         * keys: category, type and propertyLocationId.
         */
        ArrayList<InroomDiningMenu> getInroomDiningMenuByCategoryAndType(String category, String type, String propertyLocationId);

        void getLaundryItem(LaundryItemParams params);

        ArrayList<InRoomDiningMenuV2> getIrdV2MenuByCategoryAndType(String category, String type, String propertyLocationId);

        ArrayList<LaundryItem> getLaundryItemByCategoryAndType(String category, String type, String propertyLocationId);

        ArrayList<CartInRoomDiningMenuV2> getCartIrdV2();

        CartInRoomDiningMenuV2 getCartIrdV2ById(String itemId);

        /**
         * Unlike the other two cart inserts, this one takes a prepared CartInRoomDiningMenuV2
         * object instead of separate field strings.
         */
        void insertCartIrdV2(CartInRoomDiningMenuV2 data);

        ArrayList<CartLaundryItem> getCartLaundry();

        CartLaundryItem getCartLaundryById(String itemId);

        /**
         * Quantity and price are passed as strings, so the contract itself does no numeric
         * checking; callers supply them in whatever format the implementation reads.
         */
        void insertCartLaundry(String propertyLocationId, String id, String qty, String note, String name, String price);

        ArrayList<CartInroomDiningMenu> getCartInroomDining();

        CartInroomDiningMenu getCartInroomDiningById(String itemId);

        /**
         * Takes the same fields as insertCartLaundry plus a String array of flags.
         */
        void insertCartInroomDining(String propertyLocationId, String id, String qty, String note, String name, String price, String[] flag);

        ArrayList<Categories> getCategoriesByEndpoint(String endpoint);
    }
}
