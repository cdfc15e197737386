/*
 * Caches room-service catalogs (laundry, in-room dining v1 and v2, rental cars) and the guest's
 * carts on the device. Each catalog insert walks the nested response (data, then arrData, then
 * dataMenu), saves every category under a fixed endpoint name as it goes, collects the item rows
 * into a list, and passes the whole list with the caller's callback to the matching entity
 * manager's transactional insert. Laundry and dining inserts then store the response version under
 * the endpoint path joined with the property location id. The getters only forward to entity
 * managers, and the v1 cart inserts treat a quantity of "0" as removal.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.RsItemDataSource;
import com.calrolia.mobile.data.model.InroomDiningMenuResponse;
import com.calrolia.mobile.data.model.IrdV2MenuResponse;
import com.calrolia.mobile.data.model.LaundryItemResponse;
import com.calrolia.mobile.data.model.RsReservationResponse;
import com.calrolia.mobile.data.model.VehicleListResponse;
import com.calrolia.mobile.data.source.local.entitymanager.CarItemEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.CategoriesEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.InroomDiningMenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.IrdV2MenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LaundryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.generated.CarItem;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItem;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.InroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.LaundryItem;
import com.calrolia.mobile.data.source.local.generated.Versions;
import com.calrolia.mobile.utils.SharedPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class RsItemLocalDataSource implements RsItemDataSource.LocalDataSource{

    private Context context;
    private static RsItemLocalDataSource INSTANCE;

    private RsItemLocalDataSource(Context context) {
        this.context = context;
    }

    public static RsItemLocalDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RsItemLocalDataSource(context);
        }
        return INSTANCE;
    }

    @Override
    public String getAuthToken() {
        return GuestEntityManager.getInstance(context).getAuthToken();
    }

    @Override
    public String getVersions(String endpoint) {
        return VersionsEntityManager.getInstance(context).getVersionsByApi(endpoint);
    }

    @Override
    public void insertLaundryItem(String propertyLocationId, LaundryItemResponse laundryItemResponse, RsItemDataSource.LocalDataCallback callback) {
        ArrayList<LaundryItem> arrLaundryItems = new ArrayList<>();
        // Expects data, each arrData and each dataMenu to be non-null; the loops dereference them
        // directly.
        for(LaundryItemResponse.Data itemData : laundryItemResponse.data){
            for(LaundryItemResponse.Data.ArrData arrData : itemData.arrData){
                Categories categories = new Categories();
                // The category name is the endpoint path without the property location id, so
                // getCategoriesByEndpoint must be called with exactly this string, and categories
                // from different locations share it.
                categories.setCategories_name("/api/reservation/laundry-item");
                categories.setCategories_value(arrData.category);
                categories.setCategories_order(arrData.category_order);
                // Categories are saved one at a time, separately from the transactional item
                // insert below.
                CategoriesEntityManager.getInstance(context).insertOrReplace(categories);

                for(LaundryItemResponse.Data.ArrData.DataMenu menu : arrData.dataMenu){
                    LaundryItem laundryItem = new LaundryItem();
                    laundryItem.setId(menu.id);
                    // Laundry rows take the location from the method argument, while dining rows
                    // take it from each menu entry.
                    laundryItem.setProperty_location_id(propertyLocationId);
                    laundryItem.setPrice(menu.price);
                    laundryItem.setOrder(menu.order);
                    laundryItem.setType(menu.type);
                    laundryItem.setName(menu.name);
                    // Category order and name are copied from the enclosing arrData onto every
                    // item so items can be queried by category directly.
                    laundryItem.setCategory_order(arrData.category_order);
                    laundryItem.setCategory_name(arrData.category);
                    laundryItem.setCategory_description(menu.categoryDescription);
                    laundryItem.setCategory_short_description(menu.categoryShortDescription);
                    arrLaundryItems.add(laundryItem);
                }
            }
        }

        // The callback goes to the entity manager, which decides when it fires; this method keeps
        // going and writes the version right after the call returns.
        LaundryEntityManager.getInstance(context).insertOrReplaceInTx(propertyLocationId, arrLaundryItems, callback);

        Versions versions = new Versions();
        // The key is the endpoint path with the location id appended and no separator; for
        // location "12" it is "/api/reservation/laundry-item12", and getVersions must be asked for
        // that same joined string.
        versions.setVersions_api("/api/reservation/laundry-item"+propertyLocationId);
        // Requires version to be non-null in the response.
        versions.setVersions_value(laundryItemResponse.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    @Override
    public void insertInroomDiningItem(String propertyLocationId, InroomDiningMenuResponse inroomDiningMenuResponse, RsItemDataSource.LocalDataCallback callback) {
        ArrayList<InroomDiningMenu> arrInroomDiningMenus = new ArrayList<>();
        for(InroomDiningMenuResponse.Data itemData : inroomDiningMenuResponse.data){
            for(InroomDiningMenuResponse.Data.ArrData arrData : itemData.arrData){
                Categories categories = new Categories();
                categories.setCategories_name("/api/reservation/inroom-dining-menu");
                categories.setCategories_value(arrData.category);
                categories.setCategories_order(arrData.category_order);
                CategoriesEntityManager.getInstance(context).insertOrReplace(categories);

                for(InroomDiningMenuResponse.Data.ArrData.DataMenu menu : arrData.dataMenu){
                    InroomDiningMenu inroomDiningMenu = new InroomDiningMenu();
                    inroomDiningMenu.setId(menu.id);
                    inroomDiningMenu.setProperty_location_id(menu.propertyLocationId);
                    inroomDiningMenu.setPrice(menu.price);
                    inroomDiningMenu.setOrder(menu.order);
                    // Type comes from the outer data entry, not from the menu item as it does for
                    // laundry.
                    inroomDiningMenu.setType(itemData.type);
                    inroomDiningMenu.setName(menu.name);
                    inroomDiningMenu.setDescription(menu.description);
                    // Flags are stored in Arrays.toString form, so {"spicy", "vegan"} becomes
                    // "[spicy, vegan]"; a null or empty array leaves flag unset.
                    if(menu.flag!=null && menu.flag.length>0) {
                        inroomDiningMenu.setFlag(Arrays.toString(menu.flag));
                    }
                    inroomDiningMenu.setCategory_name(arrData.category);
                    inroomDiningMenu.setCategory_order(arrData.category_order);
                    inroomDiningMenu.setCategory_description(menu.categoryDescription);
                    inroomDiningMenu.setCategory_short_description(menu.categoryShortDescription);
                    arrInroomDiningMenus.add(inroomDiningMenu);
                }
            }
        }

        InroomDiningMenuEntityManager.getInstance(context).insertOrReplaceInTx(propertyLocationId, arrInroomDiningMenus, callback);

        Versions versions = new Versions();
        // Same joined key rule as the laundry version, under the dining endpoint path.
        versions.setVersions_api("/api/reservation/inroom-dining-menu"+propertyLocationId);
        versions.setVersions_value(inroomDiningMenuResponse.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    @Override
    public ArrayList<Categories> getCategoriesByEndpoint(String endpoint) {
        // Expects one of the endpoint path strings used when the categories were saved.
        return CategoriesEntityManager.getInstance(context).getCategoriesByEndpointWithOrder(endpoint);
    }

    @Override
    public ArrayList<LaundryItem> getLaundryItemByCategoryAndType(String category, String type, String propertyLocationId) {
        return LaundryEntityManager.getInstance(context).getLaundryItemByCategoryAndType(category, type, propertyLocationId);
    }

    @Override
    public CartLaundryItem getCartLaundryById(String id) {
        return LaundryEntityManager.getInstance(context).getCartLaundryById(id);
    }

    @Override
    public ArrayList<CartLaundryItem> getCartLaundry() {
        return LaundryEntityManager.getInstance(context).getCartLaundry();
    }

    @Override
    public void insertCartLaundry(String propertyLocationId, String id, String qty, String note, String name, String price) {
        // Only the string "0" removes the cart row by id; any other quantity, such as "2", builds
        // a full row and inserts or replaces it.
        if ("0".equalsIgnoreCase(qty)) {
            LaundryEntityManager.getInstance(context).deletedCartById(id);
        } else {
            CartLaundryItem laundryItem = new CartLaundryItem();
            laundryItem.setId(id);
            laundryItem.setProperty_location_id(propertyLocationId);
            laundryItem.setName(name);
            laundryItem.setPrice(price);
            laundryItem.setQuantity(qty);
            laundryItem.setNote(note);
            LaundryEntityManager.getInstance(context).insertOrReplace(laundryItem);
        }
    }

    @Override
    public ArrayList<InroomDiningMenu> getInroomDiningMenuByCategoryAndType(String category, String type, String propertyLocationId) {
        return InroomDiningMenuEntityManager.getInstance(context).getInroomDiningMenuByCategoryAndType(category, type, propertyLocationId);
    }

    @Override
    public CartInroomDiningMenu getCartInroomDiningById(String id) {
        return InroomDiningMenuEntityManager.getInstance(context).getCartInroomDiningMenuById(id);
    }

    @Override
    public ArrayList<CartInroomDiningMenu> getCartInroomDining() {
        return InroomDiningMenuEntityManager.getInstance(context).getCartInroomDiningMenu();
    }

    @Override
    public void insertCartInroomDining(String propertyLocationId, String id, String qty, String note, String name, String price, String[] flag) {
        if ("0".equalsIgnoreCase(qty)) {
            InroomDiningMenuEntityManager.getInstance(context).deletedCartById(id);
        } else {
            CartInroomDiningMenu laundryItem = new CartInroomDiningMenu();
            laundryItem.setId(id);
            laundryItem.setProperty_location_id(propertyLocationId);
            laundryItem.setQuantity(qty);
            laundryItem.setNote(note);
            laundryItem.setName(name);
            laundryItem.setPrice(price);
            // Uses the same Arrays.toString format as the v1 catalog rows, so cart and menu flag
            // strings match for the same array.
            if(flag!=null && flag.length>0) {
                laundryItem.setFlag(Arrays.toString(flag));
            }
            InroomDiningMenuEntityManager.getInstance(context).insertOrReplace(laundryItem);
        }
    }

    @Override
    public void insertCarItem(VehicleListResponse vehicleListResponse, RsItemDataSource.LocalDataCallback callback) {
        ArrayList<CarItem> arrCarItems = new ArrayList<>();

        // Car categories come from destinationCategory and get no order value, unlike the menu
        // categories.
        for(int i=0; i<vehicleListResponse.data.destinationCategory.length; i++){
            Categories categories = new Categories();
            categories.setCategories_name("/api/reservation/car-rental-list");
            categories.setCategories_value(vehicleListResponse.data.destinationCategory[i]);
            CategoriesEntityManager.getInstance(context).insertOrReplace(categories);
        }

        // Expects dataVehicles to be non-null; each vehicle becomes one CarItem with its category
        // fields copied onto it.
        for(VehicleListResponse.Data.DataVehicle dataVehicle: vehicleListResponse.data.dataVehicles){
            CarItem carItem = new CarItem();
            carItem.setId(dataVehicle.id);
            carItem.setPrice(dataVehicle.price);
            carItem.setPrice_fullday(dataVehicle.priceFullday);
            carItem.setImage(dataVehicle.image);
            carItem.setOrder(dataVehicle.order);
            carItem.setName(dataVehicle.name);
            carItem.setCapacity(dataVehicle.capacity);
            carItem.setDescription(dataVehicle.description);
            carItem.setCategory_id(dataVehicle.categoryId);
            carItem.setCategory_order(dataVehicle.categoryOrder);
            carItem.setCategory_type(dataVehicle.categoryType);
            carItem.setCategory_updated_by(dataVehicle.categoryUpdatedBy);
            carItem.setCategory_description(dataVehicle.categoryDescription);
            arrCarItems.add(carItem);
        }

        // No property location id is passed for cars, and no version entry is written for this
        // endpoint.
        CarItemEntityManager.getInstance(context).insertOrReplaceInTx(arrCarItems, callback);
    }

    @Override
    public void onReservRoomServiceSuccess(RsReservationResponse rsReservationResponse) {
        // Sets the same two transaction flags that ReservationLocalDataSource writes, with the
        // date in yyyy-MM-dd form.
        SharedPref.write("is_after_transaction", true);
        SharedPref.write("last_transaction_date", getDateTime());
    }

    @Override
    public void insertIrdV2Item(String propertyLocationId, IrdV2MenuResponse irdMenuResponse,
                                RsItemDataSource.LocalDataCallback callback) {
        ArrayList<InRoomDiningMenuV2> arrInroomDiningMenus = new ArrayList<>();

        for(IrdV2MenuResponse.Data menuCategory : irdMenuResponse.data){
            for(IrdV2MenuResponse.Data.ArrData arrData : menuCategory.arrData){
                Categories categories = new Categories();
                // V2 categories use their own endpoint path, so they are stored apart from the v1
                // dining categories.
                categories.setCategories_name("/api/reservation/inroom-dining-menu-v2");
                categories.setCategories_value(arrData.category);
                categories.setCategories_order(arrData.category_order);
                CategoriesEntityManager.getInstance(context).insertOrReplace(categories);

                for(IrdV2MenuResponse.Data.ArrData.DataMenu menu : arrData.dataMenu){
                    InRoomDiningMenuV2 inroomDiningMenu = new InRoomDiningMenuV2();
                    inroomDiningMenu.setId(menu.id);
                    inroomDiningMenu.setImage_url(menu.imageUrl);
                    inroomDiningMenu.setThumbnail_url(menu.thumbnailUrl);
                    inroomDiningMenu.setProperty_location_id(menu.propertyLocationId);
                    inroomDiningMenu.setProperty_location_name(menu.propertyLocationName);
                    inroomDiningMenu.setPrice(menu.price);
                    inroomDiningMenu.setDiscounted_price(menu.discounted_price);
                    inroomDiningMenu.setIs_active(menu.isActive);
                    inroomDiningMenu.setIs_special_offers(menu.isSpeciaOffers);
                    inroomDiningMenu.setOrder_menu(menu.order);
                    inroomDiningMenu.setUpdated_by(menu.updatedBy);
                    inroomDiningMenu.setType(menu.type);
                    inroomDiningMenu.setName(menu.name);
                    inroomDiningMenu.setDescription(menu.description);
                    // details is stored in its toString form only when it is present and not
                    // empty; otherwise the field stays unset.
                    if(menu.details!=null && !menu.details.isEmpty()) {
                        inroomDiningMenu.setDetails(menu.details.toString());
                    }

                    // V2 flags are joined with a trailing "#" after each one, so {"spicy",
                    // "vegan"} becomes "spicy#vegan#". This is not the bracketed v1 format, so
                    // readers of v2 rows must split on "#".
                    if(menu.flag!=null && menu.flag.length>0) {
                        StringBuilder flags = new StringBuilder();
                        for(String flag : menu.flag){
                            flags.append(flag).append("#");
                        }
                        inroomDiningMenu.setFlag(flags.toString());
                    }
                    // Unlike v1, the category fields come from the menu item itself rather than
                    // from the enclosing arrData.
                    inroomDiningMenu.setCategory_id(menu.categoryId);
                    inroomDiningMenu.setCategory_order(menu.categoryOrder);
                    inroomDiningMenu.setCategory_updated_by(menu.categoryUpdatedBy);
                    inroomDiningMenu.setCategory_name(menu.categoryName);
                    inroomDiningMenu.setCategory_description(menu.categoryDescription);
                    inroomDiningMenu.setCategory_short_description(menu.categoryShortDescription);
                    arrInroomDiningMenus.add(inroomDiningMenu);
                }
            }
        }

        // Same hand-off as the v1 insert: the whole list goes to the entity manager in one
        // transactional call with the caller's callback.
        IrdV2MenuEntityManager.getInstance(context)
                .insertOrReplaceInTx(propertyLocationId, arrInroomDiningMenus, callback);

        Versions versions = new Versions();
        // Version key is the v2 endpoint path with the location id appended, for example
        // "/api/reservation/inroom-dining-menu-v212" for location "12".
        versions.setVersions_api("/api/reservation/inroom-dining-menu-v2" + propertyLocationId);
        versions.setVersions_value(irdMenuResponse.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    @Override
    public void insertCartIrdV2(CartInRoomDiningMenuV2 cartMenuV2) {
        // The caller builds the cart entity; there is no quantity-"0" removal path here as there
        // is for the v1 carts.
        IrdV2MenuEntityManager.getInstance(context).insertOrReplaceCart(cartMenuV2);
    }

    @Override
    public ArrayList<InRoomDiningMenuV2> getIrdV2MenuByCategoryAndType(String category,
                                                                       String type, String propertyLocationId) {
        return IrdV2MenuEntityManager.getInstance(context)
                .getInroomDiningMenuByCategoryAndType(category, type, propertyLocationId);
    }

    @Override
    public CartInRoomDiningMenuV2 getCartIrdV2ById(String menuId) {
        return IrdV2MenuEntityManager.getInstance(context).getCartMenuById(menuId);
    }

    @Override
    public ArrayList<CartInRoomDiningMenuV2> getCartIrdV2() {
        return IrdV2MenuEntityManager.getInstance(context).getCartInroomDiningMenu();
    }

    /**
     * Same date-only format as the transaction date written by ReservationLocalDataSource, so both
     * sources write comparable last_transaction_date values.
     */
    private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

}
