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

/**
 * Pairs the room-service screen with its presenter. Fetch and reservation calls return void and
 * report back through the View callbacks. The local lookup and cart methods return their results
 * directly.
 */
public interface RsItemContract {
    interface View extends BaseView<Presenter> {
        void onGetHouseKeepingItemSuccess(HouseKeepingItemResponse data);

        /**
         * Success and error both carry the room number and local preference code the request used,
         * so the view can match the result to the room it belongs to.
         */
        void onRequestSuccess(String roomNo, String localPrefCd, RsReservationResponse data);

        void showRequestError(String roomNo, String localPrefCd);

        void hideFetchingDataView();

        void onGetVehicleSuccess(VehicleListResponse data);

        void showLoadingDialog();

        void onGetCompendiumSuccess(GetCompendiumResponse data);

        void hideLoadingDialog();

        void onGetRsAvailabilityTimeSuccess(RsAvailabilityTimeResponse data);

        void onGetRsAvailabilityDateSuccess(RsAvailabilityDateResponse data);

        void showFetchingDataView();

        /**
         * The upsell result comes with the params that produced it, so the view can tell which
         * request it answers.
         */
        void onGetUpsellSuccess(IrdUpsellMenuResponse data, IrdUpsellMenuParams params);

        void loadData();

        void onGetRoomSuccess(SelectRoomResponse data);

        /**
         * Takes the same room number and preference code pair as showRequestError.
         */
        void onGetRoomFailed(String roomNo, String localPrefCd);

    }

    interface Presenter extends BasePresenter {
        void getHouseKeepingItem(BaseParams params);

        void getVehicle(BaseParams params);

        void getCompendium(CompendiumParams params);

        void checkRsAvailabilityTime(RsAvailabilityParams params);

        void checkRsAvailabilityDate(RsAvailabilityParams params);

        void getIrdUpsell(IrdUpsellMenuParams upsellParams);

        void doReservTurndown(RsReservationParams params);

        void doReservHousekeeping(RsReservationParams params);

        void doReservWakeup(RsReservationParams params);

        void doReservCarRental(RsReservationParams params);

        void doReservLaundry(RsReservationParams params);

        void doReservInroomDining(RsReservationParams params);

        void getRoom(BaseParams params);

        void getInroomDiningMenu(InroomDiningMenuParams params);

        void getIrdV2Menu(InroomDiningMenuParams params);

        /**
         * Reads are synchronous and return a list, unlike getInroomDiningMenu, whose result
         * reaches the view through a callback.
         */
        ArrayList<InroomDiningMenu> getInroomDiningMenuByCategoryAndType(String hotelId, String stayId, String type);

        void getLaundryItem(LaundryItemParams params);

        ArrayList<InRoomDiningMenuV2> getIrdV2MenuByCategoryAndType(String hotelId, String stayId, String type);

        ArrayList<LaundryItem> getLaundryItemByCategoryAndType(String hotelId, String stayId, String subType);

        ArrayList<CartInRoomDiningMenuV2> getCartIrdV2();

        CartInRoomDiningMenuV2 getCartIrdV2ById(String itemId);

        void insertCartIrdV2(CartInRoomDiningMenuV2 data);

        ArrayList<CartLaundryItem> getCartLaundry();

        CartLaundryItem getCartLaundryById(String itemId);

        /**
         * The price is passed as a String and stored as given, with no numeric type in this
         * signature.
         */
        void insertCartLaundry(String itemId, String type, String categoryId, String categoryName, String unitTypeId, String price);

        ArrayList<CartInroomDiningMenu> getCartInroomDining();

        CartInroomDiningMenu getCartInroomDiningById(String itemId);

        /**
         * Cooking types are passed as an array of strings beside the free-text notes.
         */
        void insertCartInroomDining(String itemId, String type, String categoryId, String categoryName, String price, String notes, String[] cookingType);

        ArrayList<Categories> getCategoriesByEndpoint(String getMenuCategories);
    }
}
