/*
 * Presenter for room-service screens that sits between a view and a repository. The view calls the
 * request methods; some of them first show a loading dialog or a fetching view, and each then
 * passes the call to the repository with this presenter as the callback. The callbacks hide that
 * indicator and send results or mapped error codes to the view. Vehicle, laundry and in-room
 * dining menu results are not shown directly: they go back to the repository to be stored, and
 * onInsertSuccess then has the view reload. Cart and category lookups are synchronous
 * pass-throughs to the repository's local store.
 */
package com.calrolia.mobile.presenter;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.contract.RsItemContract;
import com.calrolia.mobile.data.datamanager.RsItemDataSource;
import com.calrolia.mobile.data.datamanager.RsItemRepository;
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
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItem;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.InroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.LaundryItem;

import java.util.ArrayList;

/**
 * A single instance serves as the callback for every repository request, so each result is told
 * apart by which callback method runs, not by which object receives it.
 */
public class RsItemPresenter implements RsItemContract.Presenter,
        RoomCallback.RoomDataCallback,
        RsItemDataSource.VehicleDataCallback,
        RsItemDataSource.HouseKeepingDataCallback,
        RsItemDataSource.LaundryDataCallback,
        RsItemDataSource.InroomDiningDataCallback,
        RsItemDataSource.IrdV2DataCallback,
        RsItemDataSource.LocalDataCallback,
        RsItemDataSource.ReservRoomServiceCallback,
        RsItemDataSource.RsAvailabilityDateCallback,
        RsItemDataSource.RsAvailabilityTimeCallback,
        RsItemDataSource.CompendiumCallback,
        RsItemDataSource.IrdUpsellDataCallback{

    /**
     * Handles both the asynchronous remote requests and the synchronous local cart and menu
     * queries made below.
     */
    private final RsItemRepository rsItemRepository;
    /**
     * Every callback reports to this view; the presenter keeps no other state.
     */
    private final RsItemContract.View rsItemView;

    public RsItemPresenter(RsItemRepository rsItemRepository,
                           RsItemContract.View rsItemView) {
        this.rsItemRepository = rsItemRepository;
        this.rsItemView = rsItemView;
    }

    /**
     * Hides the dialog shown by getRoom before handing the response to the view.
     */
    @Override
    public void onGetRoomSuccess(BaseParams params, SelectRoomResponse response) {
        rsItemView.hideLoadingDialog();
        rsItemView.onGetRoomSuccess(response);
    }

    /**
     * The dialog is hidden before the null check, so a failure with no error code still clears the
     * dialog but shows no error.
     */
    @Override
    public void onGetRoomFailed(BaseParams params, String errorCode, String errorMessage) {
        rsItemView.hideLoadingDialog();
        if (errorCode == null) {
            return;
        }
        // Only the room lookup has a default branch; here any unlisted code goes to
        // onGetRoomFailed, while most other failure callbacks ignore codes they do not list.
        switch (errorCode) {
            case "900000":
                rsItemView.onGeneralError("900002", errorMessage);
                break;
            case "900001":
                rsItemView.onGeneralError("900003", errorMessage);
                break;
            default:
                rsItemView.onGetRoomFailed(errorCode, errorMessage);
                break;
        }
    }

    /**
     * Besides the reservation methods, getRoom shows the loading dialog; its callbacks call
     * hideLoadingDialog on every path.
     */
    @Override
    public void getRoom(BaseParams params) {
        rsItemView.showLoadingDialog();
        rsItemRepository.getRoom(params, this);
    }

    /**
     * No indicator is shown, and the result never reaches the view directly; onGetVehicleSuccess
     * stores it and the reload follows through onInsertSuccess.
     */
    @Override
    public void getVehicle(BaseParams params) {
        rsItemRepository.getVehicle(params, this);
    }

    @Override
    public void getHouseKeepingItem(BaseParams params) {
        rsItemRepository.getHouseKeepingItem(params, this);
    }

    @Override
    public void getLaundryItem(LaundryItemParams params) {
        rsItemRepository.getLaundryItem(params, this);
    }

    @Override
    public void getInroomDiningMenu(InroomDiningMenuParams params) {
        rsItemRepository.getInroomDiningMenu(params, this);
    }

    @Override
    public void getCompendium(CompendiumParams params) {
        rsItemRepository.getCompendium(params, this);
    }

    @Override
    public void checkRsAvailabilityDate(RsAvailabilityParams params) {
        rsItemRepository.checkRsAvailabilityDate(params, this);
    }

    @Override
    public void checkRsAvailabilityTime(RsAvailabilityParams params) {
        rsItemRepository.checkRsAvailabilityTime(params, this);
    }

    /**
     * Synchronous reads like this one return whatever the repository currently holds locally,
     * which is why the view waits for loadData before calling them.
     */
    @Override
    public ArrayList<Categories> getCategoriesByEndpoint(String endpoint) {
        return rsItemRepository.getCategoriesByEndpoint(endpoint);
    }

    @Override
    public ArrayList<LaundryItem> getLaundryItemByCategoryAndType(String category, String type, String propertyLocationId) {
        return rsItemRepository.getLaundryItemByCategoryAndType(category, type, propertyLocationId);
    }

    @Override
    public CartLaundryItem getCartLaundryById(String id) {
        return rsItemRepository.getCartLaundryById(id);
    }

    @Override
    public ArrayList<CartLaundryItem> getCartLaundry() {
        return rsItemRepository.getCartLaundry();
    }

    /**
     * Quantity and price are passed as strings and forwarded as they are.
     */
    @Override
    public void insertCartLaundry(String propertyLocationId, String id, String qty, String note, String name, String price) {
        rsItemRepository.insertCartLaundry(propertyLocationId, id, qty, note, name, price);
    }

    @Override
    public ArrayList<InroomDiningMenu> getInroomDiningMenuByCategoryAndType(String category, String type, String propertyLocationId) {
        return rsItemRepository.getInroomDiningMenuByCategoryAndType(category, type, propertyLocationId);
    }

    @Override
    public CartInroomDiningMenu getCartInroomDiningById(String id) {
        return rsItemRepository.getCartInroomDiningById(id);
    }

    @Override
    public ArrayList<CartInroomDiningMenu> getCartInroomDining() {
        return rsItemRepository.getCartInroomDining();
    }

    /**
     * Same as insertCartLaundry, plus the flag array forwarded unchanged.
     */
    @Override
    public void insertCartInroomDining(String propertyLocationId, String id, String qty, String note, String name, String price, String[] flag) {
        rsItemRepository.insertCartInroomDining(propertyLocationId, id, qty, note, name, price, flag);
    }

    /**
     * All six reservation methods share onReservRoomServiceSuccess and onReservRoomServiceFailed,
     * so the callbacks cannot tell which service was booked except through params.
     */
    @Override
    public void doReservInroomDining(RsReservationParams params) {
        rsItemView.showLoadingDialog();
        rsItemRepository.doReservInroomDining(params, this);
    }

    @Override
    public void doReservLaundry(RsReservationParams params) {
        rsItemView.showLoadingDialog();
        rsItemRepository.doReservLaundry(params, this);
    }

    @Override
    public void doReservHousekeeping(RsReservationParams params) {
        rsItemView.showLoadingDialog();
        rsItemRepository.doReservHousekeeping(params, this);
    }

    @Override
    public void doReservCarRental(RsReservationParams params) {
        rsItemView.showLoadingDialog();
        rsItemRepository.doReservCarRental(params, this);
    }

    @Override
    public void doReservTurndown(RsReservationParams params) {
        rsItemView.showLoadingDialog();
        rsItemRepository.doReservTurndown(params, this);
    }

    @Override
    public void doReservWakeup(RsReservationParams params) {
        rsItemView.showLoadingDialog();
        rsItemRepository.doReservWakeup(params, this);
    }

    /**
     * Uses the fetching view rather than the dialog; both IRD v2 callbacks call
     * hideFetchingDataView first.
     */
    @Override
    public void getIrdV2Menu(InroomDiningMenuParams params) {
        rsItemView.showFetchingDataView();
        rsItemRepository.getIrdV2Menu(params, this);
    }

    /**
     * The dialog appears only when isCheck is set, but both upsell callbacks call
     * hideLoadingDialog in every case.
     */
    @Override
    public void getIrdUpsell(IrdUpsellMenuParams params) {
        if (params.isCheck) {
            rsItemView.showLoadingDialog();
        }
        rsItemRepository.getIrdUpsell(params, this);
    }

    @Override
    public void insertCartIrdV2(CartInRoomDiningMenuV2 cartItem) {
        rsItemRepository.insertCartIrdV2(cartItem);
    }

    @Override
    public ArrayList<InRoomDiningMenuV2> getIrdV2MenuByCategoryAndType(String category, String type, String propertyLocationId) {
        return rsItemRepository.getIrdV2MenuByCategoryAndType(category, type, propertyLocationId);
    }

    @Override
    public CartInRoomDiningMenuV2 getCartIrdV2ById(String id) {
        return rsItemRepository.getCartIrdV2ById(id);
    }

    @Override
    public ArrayList<CartInRoomDiningMenuV2> getCartIrdV2() {
        return rsItemRepository.getCartIrdV2();
    }

    /**
     * Nothing is fetched on start; loading begins only when the view calls a request method.
     */
    @Override
    public void start() {

    }

    /**
     * The response is stored through the repository with this presenter as LocalDataCallback, so
     * the view learns of it only through onInsertSuccess calling loadData.
     */
    @Override
    public void onGetVehicleSuccess(BaseParams params, VehicleListResponse response) {
        rsItemRepository.insertCarItem(response, this);
    }

    /**
     * No indicator was shown for vehicles, so nothing is hidden; codes other than the two listed
     * are ignored.
     */
    @Override
    public void onGetVehicleFailed(BaseParams params, String errorCode, String errorMessage) {
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case "900000":
            case "900001":
                rsItemView.onGeneralError(errorCode, errorMessage);
                break;
        }
    }

    /**
     * Unlike laundry and dining, housekeeping items go straight to the view without being stored.
     */
    @Override
    public void onGetHouseKeepingSuccess(BaseParams params, HouseKeepingItemResponse response) {
        rsItemView.onGetHouseKeepingItemSuccess(response);
    }

    @Override
    public void onGetHouseKeepingFailed(BaseParams params, String errorCode, String errorMessage) {
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case "900000":
                rsItemView.onGeneralError("900002", errorMessage);
                break;
            case "900001":
                rsItemView.onGeneralError("900003", errorMessage);
                break;
        }
    }

    /**
     * A status code of "200999", compared ignoring case, skips the insert and reloads at once. Any
     * other code stores the items for this propertyLocationId, and the reload comes later through
     * onInsertSuccess.
     */
    @Override
    public void onGetLaundryItemSuccess(LaundryItemParams params, LaundryItemResponse response) {
        if ("200999".equalsIgnoreCase(response.statusCode)) {
            rsItemView.loadData();
        } else {
            rsItemRepository.insertLaundryItem(params.propertyLocationId, response, this);
        }
    }

    /**
     * loadData runs before the null check, so the view reloads from locally stored items even when
     * the request fails without an error code.
     */
    @Override
    public void onGetLaundryItemFailed(LaundryItemParams params, String errorCode, String errorMessage) {
        rsItemView.loadData();
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case "900000":
            case "900001":
                rsItemView.onGeneralError(errorCode, errorMessage);
                break;
        }
    }

    /**
     * Same branching as the laundry callback: "200999" reloads directly, while any other status
     * stores the menu first.
     */
    @Override
    public void onGetInroomDiningMenuSuccess(InroomDiningMenuParams params, InroomDiningMenuResponse response) {
        if ("200999".equalsIgnoreCase(response.statusCode)) {
            rsItemView.loadData();
        } else {
            rsItemRepository.insertInroomDiningItem(params.propertyLocationId, response, this);
        }
    }

    /**
     * Reloads stored menu data first, then reports only the two listed codes as general errors,
     * passing them through unchanged.
     */
    @Override
    public void onGetInroomDiningMenuFailed(InroomDiningMenuParams params, String errorCode, String errorMessage) {
        rsItemView.loadData();
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case "900000":
            case "900001":
                rsItemView.onGeneralError(errorCode, errorMessage);
                break;
        }
    }

    /**
     * Shared by every insert the presenter starts (vehicles, laundry, in-room dining and IRD v2),
     * so each successful store ends in the same view reload.
     */
    @Override
    public void onInsertSuccess() {
        rsItemView.loadData();
    }

    /**
     * The repository gets the response before any null check, so it receives it even when it is
     * null or incomplete. The view hears of the success only when data, id and type are all
     * non-null; otherwise the dialog just closes.
     */
    @Override
    public void onReservRoomServiceSuccess(RsReservationParams params, RsReservationResponse response) {
        rsItemView.hideLoadingDialog();
        rsItemRepository.onReservRoomServiceSuccess(response);
        if (response != null
                && response.data != null
                && response.data.id != null
                && response.data.type != null) {
            rsItemView.onRequestSuccess(response.data.id, response.data.type, response);
        }
    }

    @Override
    public void onReservRoomServiceFailed(RsReservationParams params, String errorCode, String errorMessage) {
        rsItemView.hideLoadingDialog();
        if (errorCode == null) {
            return;
        }
        // The nine listed 400-range codes go to showRequestError with the original code, and the
        // two 900-range codes go to onGeneralError. Any other code is dropped with the dialog
        // already hidden.
        switch (errorCode) {
            case "400001":
            case "400129":
            case "400127":
            case "400136":
            case "400130":
            case "400133":
            case "400128":
            case "400139":
            case "400999":
                rsItemView.showRequestError(errorCode, errorMessage);
                break;
            case "900000":
            case "900001":
                rsItemView.onGeneralError(errorCode, errorMessage);
                break;
        }
    }

    @Override
    public void onRsAvailabilityDateSuccess(RsAvailabilityParams params, RsAvailabilityDateResponse response) {
        rsItemView.onGetRsAvailabilityDateSuccess(response);
    }

    /**
     * Remaps 900000 to 900002 and 900001 to 900003, as the room and housekeeping callbacks do;
     * other codes are ignored.
     */
    @Override
    public void onRsAvailabilityDateFailed(RsAvailabilityParams params, String errorCode, String errorMessage) {
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case "900000":
                rsItemView.onGeneralError("900002", errorMessage);
                break;
            case "900001":
                rsItemView.onGeneralError("900003", errorMessage);
                break;
        }
    }

    @Override
    public void onRsAvailabilityTimeSuccess(RsAvailabilityParams params, RsAvailabilityTimeResponse response) {
        rsItemView.onGetRsAvailabilityTimeSuccess(response);
    }

    /**
     * Same remapping as the date check. No dialog was shown for availability checks, so none is
     * hidden.
     */
    @Override
    public void onRsAvailabilityTimeFailed(RsAvailabilityParams params, String errorCode, String errorMessage) {
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case "900000":
                rsItemView.onGeneralError("900002", errorMessage);
                break;
            case "900001":
                rsItemView.onGeneralError("900003", errorMessage);
                break;
        }
    }

    @Override
    public void onRsCompendiumSuccess(CompendiumParams params, GetCompendiumResponse response) {
        rsItemView.onGetCompendiumSuccess(response);
    }

    /**
     * A failure is reported through the success method with a null response and the error code and
     * message are dropped, so the view must treat null as failure.
     */
    @Override
    public void onRsCompendiumFailed(CompendiumParams params, String errorCode, String errorMessage) {
        rsItemView.onGetCompendiumSuccess(null);
    }

    /**
     * The fetching view is hidden before branching, so it clears whether the menu is stored or
     * reloaded at once on "200999".
     */
    @Override
    public void onGetIrdV2MenuSuccess(InroomDiningMenuParams params, IrdV2MenuResponse response) {
        rsItemView.hideFetchingDataView();
        if ("200999".equalsIgnoreCase(response.statusCode)) {
            rsItemView.loadData();
        } else {
            rsItemRepository.insertIrdV2Item(params.propertyLocationId, response, this);
        }
    }

    @Override
    public void onGetIrdV2MenuFailed(InroomDiningMenuParams params, String errorCode, String errorMessage) {
        // The indicator is hidden and stored data reloaded before the null check, so both happen
        // for every failure.
        rsItemView.hideFetchingDataView();
        rsItemView.loadData();
        if (errorCode == null) {
            return;
        }
        switch (errorCode) {
            case "900000":
            case "900001":
                rsItemView.onGeneralError(errorCode, errorMessage);
                break;
        }
    }

    /**
     * params go back with the response so the view can tell which upsell request, checked or not,
     * has finished.
     */
    @Override
    public void onGetIrdUpsellMenuSuccess(IrdUpsellMenuParams params, IrdUpsellMenuResponse response) {
        rsItemView.hideLoadingDialog();
        rsItemView.onGetUpsellSuccess(response, params);
    }

    /**
     * As with the compendium, a failure reaches the view as a null response through the success
     * method, with params kept and the error details dropped.
     */
    @Override
    public void onGetIrdUpsellMenuFailed(IrdUpsellMenuParams params, String errorCode, String errorMessage) {
        rsItemView.hideLoadingDialog();
        rsItemView.onGetUpsellSuccess(null, params);
    }
}
