/*
 * Saves hotel content from server responses into the local database and reads it back for the app.
 * Each insert method copies response fields onto generated entity objects, rewrites child rows per
 * parent (menus, maps, prices, operating hours, activities), passes the parent list to a per-type
 * entity manager, and then writes a Versions row keyed by the endpoint path with the response's
 * version value. Several inserts send an in-app "data not changed" broadcast when a response has
 * no rows. insertHotelInfo splits one combined response into per-section responses and runs them
 * through the same insert methods. The get methods each hand their arguments to one entity manager
 * and return its result.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.data.datamanager.HotelDataSource;
import com.calrolia.mobile.data.model.HotelAccommodationResponse;
import com.calrolia.mobile.data.model.HotelBoatLifeResponse;
import com.calrolia.mobile.data.model.HotelBoatTripsResponse;
import com.calrolia.mobile.data.model.HotelDiningResponse;
import com.calrolia.mobile.data.model.HotelExperienceResponse;
import com.calrolia.mobile.data.model.HotelFloraFaunaResponse;
import com.calrolia.mobile.data.model.HotelGalleryResponse;
import com.calrolia.mobile.data.model.HotelGuruGuruResponse;
import com.calrolia.mobile.data.model.HotelInfoResponse;
import com.calrolia.mobile.data.model.HotelSpaResponse;
import com.calrolia.mobile.data.model.HotelTheBoatResponse;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.RoomServiceResponse;
import com.calrolia.mobile.data.model.RsHistoryResponse;
import com.calrolia.mobile.data.model.Version;
import com.calrolia.mobile.data.source.local.entitymanager.CategoriesEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelAccommodationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatLifeEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatTripsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelFloraFaunaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelGalleryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelGuruGuruEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelTheBoatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OperatingHoursEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RsHistoryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.DiningMenus;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodation;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLife;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLifeActivities;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTrips;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.HotelExperience;
import com.calrolia.mobile.data.source.local.generated.HotelFloraFauna;
import com.calrolia.mobile.data.source.local.generated.HotelGallery;
import com.calrolia.mobile.data.source.local.generated.HotelGuruGuru;
import com.calrolia.mobile.data.source.local.generated.HotelPools;
import com.calrolia.mobile.data.source.local.generated.HotelSpa;
import com.calrolia.mobile.data.source.local.generated.HotelTheBoat;
import com.calrolia.mobile.data.source.local.generated.MappingActivityCategories;
import com.calrolia.mobile.data.source.local.generated.MappingExperienceMaps;
import com.calrolia.mobile.data.source.local.generated.MappingSpaMaps;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistory;
import com.calrolia.mobile.data.source.local.generated.SpaPrice;
import com.calrolia.mobile.data.source.local.generated.Versions;
import com.calrolia.mobile.utils.Constants;

import java.util.ArrayList;

/**
 * Local half of HotelDataSource. Every entity manager is fetched with getInstance(context) at the
 * point of use, always with the one context stored below, so the class keeps no cache of its own.
 */
public class HotelLocalDataSource implements HotelDataSource.LocalDataSource {

    /**
     * Set by the first getINSTANCE call and never cleared. Because it is static, it and the
     * context it holds last as long as the class stays loaded.
     */
    private static HotelLocalDataSource INSTANCE;
    /**
     * Passed to each entity manager's getInstance and to LocalBroadcastManager.
     */
    private Context context;


    /**
     * Private so that instances come only from getINSTANCE.
     */
    private HotelLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Returns the single instance and creates it on the first call. The context argument is used
     * only on that first call; later calls get the same object and their context is ignored.
     */
    public static HotelLocalDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new HotelLocalDataSource(context);
        }
        return INSTANCE;
    }

    /**
     * Maps each room-service item to a RoomService entity and passes the whole list to
     * RoomServiceEntityManager in one insertOrReplaceInTx call. With null or empty data nothing is
     * passed and no broadcast is sent, but the Versions row for
     * "/api/reservation/room-service-type" is still written. This method deletes nothing, so
     * stored rows that are missing from the response are left alone here. rsResponse.version is
     * read without a check, so it must be non-null.
     */
    @Override
    public void insertRoomService(RoomServiceResponse rsResponse) {
        ArrayList<RoomService> roomServices = new ArrayList<>();
        if (rsResponse.data != null && !rsResponse.data.isEmpty()) {
            for (RoomServiceResponse.Data rs : rsResponse.data) {
                RoomService rsLocal = new RoomService();
                rsLocal.setId(rs.id);
                rsLocal.setKey(rs.key);
                rsLocal.setThumbnail(rs.thumbnail);
                rsLocal.setBackground_image(rs.backgroundImage);
                rsLocal.setOrder(rs.order);
                rsLocal.setUpdated_by(rs.updatedBy);
                rsLocal.setIs_active(rs.isActive);
                rsLocal.setName(rs.name);
                rsLocal.setDescription(rs.description);

                roomServices.add(rsLocal);
            }
            RoomServiceEntityManager.getInstance(context).insertOrReplaceInTx(roomServices);
        }
        // Runs on both the data and the no-data path. It sets the stored version for this endpoint
        // to the response's value.
        Versions versions = new Versions();
        versions.setVersions_api("/api/reservation/room-service-type");
        versions.setVersions_value(rsResponse.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Copies every history field, including car, price, tax and total fields, onto a
     * RoomServiceHistory entity. Unlike the other inserts it reads no version at all, so
     * response.version may be null here, and it relies on the entity manager to use the callback.
     */
    @Override
    public void insertRoomServiceHistory(RsHistoryResponse response, HotelDataSource.LocalDataCallback rsLocalDataCallback) {
        ArrayList<RoomServiceHistory> lhistories = new ArrayList<>();
        if (response.data != null && !response.data.isEmpty()) {
            for (RsHistoryResponse.Data history : response.data) {
                RoomServiceHistory rsHis = new RoomServiceHistory();
                rsHis.setId(history.id);
                rsHis.setTransaction_code(history.transactionCode);
                rsHis.setGuestId(history.guestId);
                rsHis.setType(history.type);
                rsHis.setRoom_service_type_name(history.roomServiceTypeName);
                rsHis.setDeliveryAt(history.deliveryAt);
                rsHis.setStatus(history.status);
                rsHis.setStatus_label(history.statusLabel);
                rsHis.setTransaction_date(history.transactionDate);
                rsHis.setLast_update(history.lastUpdate);
                rsHis.setRoom_number(history.roomNumber);

                // The car and billing fields are copied as they arrive with no conversion. The
                // response and entity field types must therefore already match.
                rsHis.setCar_id(history.carId);
                rsHis.setCar_name(history.carName);
                rsHis.setPrice(history.price);
                rsHis.setNote(history.note);
                rsHis.setItems(history.items);
                rsHis.setTotal_item(history.total_item);
                rsHis.setSubtotal(history.subtotal);
                rsHis.setTax(history.tax);
                rsHis.setService_fee(history.service_fee);
                rsHis.setTotal(history.total);
                rsHis.setCar_type(history.carType);
                rsHis.setCategory_description(history.categoryDescription);
                lhistories.add(rsHis);
            }
        }
        // The callback is handed on with or without data. With null or empty data, nothing is
        // stored and the stored rows stay. No Versions row is written for history.
        RsHistoryEntityManager.getInstance(context).insertOrReplaceInTx(lhistories, rsLocalDataCallback);
    }

    /**
     * Works in three stages: category strings go under "/api/general/dining-venue", then each
     * venue's menus and operating hours are rewritten, then the venue list and the version are
     * written. When data is null, or its venue list is null or empty, a NOTIF_TYPE_DINING
     * broadcast replaces the list insert. Categories stored earlier in the same call stay, and the
     * version is still written.
     */
    @Override
    public void insertHotelDining(HotelDiningResponse diningResponse) {
        ArrayList<HotelDining> list = new ArrayList<>();
        if (diningResponse.data != null && diningResponse.data.category != null) {
            //insert categories ke database
            for (int ictg = 0; ictg < diningResponse.data.category.length; ictg++) {
                // Each category string becomes its own Categories row, with the endpoint path as
                // its name. getCategoriesByHotel reads them back by that same path. Elements are
                // not null-checked here, unlike the gallery loop.
                Categories categories = new Categories();
                categories.setCategories_name("/api/general/dining-venue");
                categories.setCategories_value(diningResponse.data.category[ictg]);
                CategoriesEntityManager.getInstance(context).insertOrReplace(categories);
            }

        }
        // This check is separate from the category check above. A response with categories but no
        // venues still stores the categories and then takes the broadcast branch.
        if (diningResponse.data != null && diningResponse.data.data != null && !diningResponse.data.data.isEmpty()) {
            //Insert Hotel Dining
            for (HotelDiningResponse.Data.DataArr hotelDining : diningResponse.data.data) {
                HotelDining diningLocal = new HotelDining();
                diningLocal.setId(hotelDining.id);
                diningLocal.setTitle(hotelDining.title);
                diningLocal.setDescription(hotelDining.description);
                //SUB API DINING MENUS
                if(hotelDining.menus != null && !hotelDining.menus.isEmpty()){
                    // Old menus for this venue are cleared only when the response has at least one
                    // menu. With null or empty menus, the stored menus stay as they were.
                    HotelDiningEntityManager.getInstance(context).deletedMenu(hotelDining.id);
                    // Delete data menu berdasarkan id Dining kemudian insert data baru
                    ArrayList<DiningMenus> diningMenuses = new ArrayList<>();
                    for(HotelDiningResponse.Data.DataArr.Menus menus : hotelDining.menus){
                        // dining_id links each menu to its venue. getDiningMenuesByDiningId passes
                        // that same venue id to the entity manager when reading.
                        DiningMenus diningMenuLocal = new DiningMenus();
                        diningMenuLocal.setId(menus.id);
                        diningMenuLocal.setDining_id(hotelDining.id);
                        diningMenuLocal.setTitle(menus.title);
                        diningMenuLocal.setType(menus.type);
                        diningMenuLocal.setThumbnail_url(menus.thumbnailUrl);
                        diningMenuLocal.setPdf(menus.pdf);
                        diningMenuLocal.setPdf_url(menus.pdfUrl);
                        diningMenuses.add(diningMenuLocal);
                    }
                    // All menus of one venue go in one call, and the venue's own row is written
                    // later, after the loop.
                    HotelDiningEntityManager.getInstance(context).insertOrReplaceInTxMenus(diningMenuses);
                }

                if(hotelDining.operatingHours != null && !hotelDining.operatingHours.isEmpty()){
                    // Clears by the pair (venue id, endpoint path), the same pair written into
                    // each new row below. Only this venue's dining hours are touched; spa rows
                    // with the same id use a different path and survive.
                    OperatingHoursEntityManager.getInstance(context).deletedOperatingHours(hotelDining.id,"/api/general/dining-venue");
                    // Delete data OperatingHours berdasarkan id Dining kemudian insert data baru
                    for(HotelDiningResponse.Data.DataArr.OperatingHours operatingHour : hotelDining.operatingHours){
                        // Each hour row takes the venue id as its id, so all rows for one venue
                        // share it. Rows are told apart only by their name and value.
                        OperatingHours ophLocal = new OperatingHours();
                        ophLocal.setId(hotelDining.id);
                        ophLocal.setApi("/api/general/dining-venue");
                        ophLocal.setName(operatingHour.name);
                        ophLocal.setValue(operatingHour.value);
                        // Rows are inserted one call at a time, unlike the menus, which go as a
                        // batch.
                        OperatingHoursEntityManager.getInstance(context).insertOrReplace(ophLocal);
                    }
                }

                // Category is assigned once per element, so the last element wins: ["Bar", "Cafe"]
                // stores "Cafe" and an empty array leaves it unset. The top-level category array
                // must also be non-null, or the venue's category stays unset even when the venue
                // has its own.
                if(diningResponse.data.category != null && hotelDining.category != null) {
                    for(int ictg = 0; ictg < hotelDining.category.length; ictg++) {
                        diningLocal.setCategory(hotelDining.category[ictg]);
                    }
                }
                diningLocal.setImage_url(hotelDining.imageUrl);
                diningLocal.setProperty(hotelDining.property);
                diningLocal.setImage_360(hotelDining.image360);
                diningLocal.setTags(hotelDining.tags);
                diningLocal.setMaps(hotelDining.maps);
                diningLocal.setOperating_hours_short(hotelDining.operatingHoursShort);
                diningLocal.setReference_by(hotelDining.referenceBy);
                diningLocal.setReference_key(hotelDining.referenceKey);
                diningLocal.setOpen_reservation(hotelDining.openReservation);
                diningLocal.setCta_chat(hotelDining.ctaChat);
                // Mempersiapkan insert data images array ke database
                if (hotelDining.images != null && hotelDining.images.length > 0) {
                    // Images are joined with "#" after every entry, including the last: ["a.jpg",
                    // "b.jpg"] becomes "a.jpg#b.jpg#". A null entry appends the text "null"
                    // because of how StringBuilder handles null strings. With null or no images,
                    // setImages is never called and the entity keeps its default.
                    StringBuilder builder = new StringBuilder();
                    for (String image : hotelDining.images) {
                        builder.append(image);
                        builder.append("#");
                    }
                    diningLocal.setImages(builder.toString());
                }
                list.add(diningLocal);

            }
            // Called once with all venues, after every child row of every venue has been written
            // in the loop.
            HotelDiningEntityManager.getInstance(context).insertOrReplaceInTx(list);
        }else{
            // Tells in-app listeners that dining has nothing new. It is sent even if categories
            // were stored above, and the version is still written next.
            sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_DINING);
        }
        // Written on both branches. diningResponse.version must be non-null because .data is read
        // from it directly.
        Versions versions = new Versions();
        versions.setVersions_api("/api/general/dining-venue");
        versions.setVersions_value(diningResponse.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Follows the same pattern as the dining insert, under "/api/general/spa", but with spa maps
     * and a price list instead of menus. A spa's maps, hours and prices are each cleared and
     * rewritten only when the response carries at least one item of that kind. With no spas,
     * NOTIF_TYPE_SPA is broadcast and the version is still written.
     */
    @Override
    public void insertHotelSpa(HotelSpaResponse response) {
        ArrayList<HotelSpa> list = new ArrayList<>();
        if (response.data != null && response.data.category != null) {

            for (int ictg = 0; ictg < response.data.category.length; ictg++) {
                //EXISTING CATEGORY dan insert ke entity
                Categories categories = new Categories();
                categories.setCategories_name("/api/general/spa");
                categories.setCategories_value(response.data.category[ictg]);
                CategoriesEntityManager.getInstance(context).insertOrReplace(categories);
            }
        }
        if (response.data != null && response.data.data != null && !response.data.data.isEmpty()) {
            for (HotelSpaResponse.Data.DataArr hotelSpa : response.data.data) {
                // A null element in the spa list is skipped entirely: no spa row and no child rows
                // are written for it.
                if(hotelSpa != null) {
                    HotelSpa dataSpa = new HotelSpa();
                    dataSpa.setId(hotelSpa.id);
                    dataSpa.setTitle(hotelSpa.title);
                    dataSpa.setDescription(hotelSpa.description);
                    // category is copied whole here, not element by element as in the dining
                    // insert.
                    dataSpa.setCategory(hotelSpa.category);
                    dataSpa.setImage_url(hotelSpa.image_url);
                    dataSpa.setTags(hotelSpa.tags);
                    // The stored location is the response's property location name.
                    dataSpa.setLocation(hotelSpa.propertyLocationName);
                    dataSpa.setOpen_reservation(hotelSpa.openReservation);

                    // Mempersiapkan insert data images array ke database
                    if (hotelSpa.images != null && hotelSpa.images.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (String image : hotelSpa.images) {
                            builder.append(image);
                            builder.append("#");
                        }
                        dataSpa.setImages(builder.toString());
                    }

                    //INSERT MAPS KE DATABASE
                    if (hotelSpa.maps != null && !hotelSpa.maps.isEmpty()) {
                        // Maps are cleared by spa id alone. Each map is then inserted in its own
                        // call, with the map's title stored as maps_name.
                        HotelSpaEntityManager.getInstance(context).deletedSpaMaps(hotelSpa.id);
                        for (HotelSpaResponse.Data.DataArr.Maps maps : hotelSpa.maps) {
                            MappingSpaMaps spaMaps = new MappingSpaMaps();
                            spaMaps.setSpa_id(hotelSpa.id);
                            spaMaps.setMaps_id(maps.id);
                            spaMaps.setMaps_name(maps.title);
                            HotelSpaEntityManager.getInstance(context).insertOrReplaceSpaMaps(spaMaps);
                        }
                    }


                    //INSERT OPERATING HOURS KE DATABASE
                    if (hotelSpa.operatingHours != null && !hotelSpa.operatingHours.isEmpty()) {
                        // Uses the same (id, path) pairing as the dining hours, with the spa path,
                        // so the two kinds of hours never clear each other.
                        OperatingHoursEntityManager.getInstance(context).deletedOperatingHours(hotelSpa.id, "/api/general/spa");
                        for (HotelSpaResponse.Data.DataArr.OperatingHours operatingHour : hotelSpa.operatingHours) {
                            OperatingHours operatingHours1 = new OperatingHours();
                            operatingHours1.setId(hotelSpa.id);
                            operatingHours1.setApi("/api/general/spa");
                            operatingHours1.setName(operatingHour.name);
                            operatingHours1.setValue(operatingHour.value);
                            OperatingHoursEntityManager.getInstance(context).insertOrReplace(operatingHours1);
                        }
                    }
                    // The spa is queued here, but the list is inserted only after the loop ends.
                    // This spa's prices below are therefore stored before its own row.
                    list.add(dataSpa);

                    //INSERT SPA PRICE KE DATABASE
                    if (hotelSpa.priceList != null && !hotelSpa.priceList.isEmpty()) {
                        // DELETE price list berdasarkan id spa kemudian insert yang baru
                        HotelSpaEntityManager.getInstance(context).deletedSpaPriceById(hotelSpa.id);
                        // spa.dataPrice is read without a null check, so every price entry must
                        // carry it. offers is optional; when it is null, the five offer fields
                        // stay unset.
                        for (HotelSpaResponse.Data.DataArr.PriceList spa : hotelSpa.priceList) {
                            SpaPrice priceLocal = new SpaPrice();
                            priceLocal.setSpa_id(hotelSpa.id);
                            priceLocal.setPrice_id(spa.dataPrice.id);
                            priceLocal.setDuration(spa.dataPrice.duration);
                            priceLocal.setRate_value(spa.dataPrice.rateValue);
                            priceLocal.setType_of_bed(spa.dataPrice.typeOfBed);
                            priceLocal.setRate(spa.dataPrice.rate);
                            priceLocal.setRate_apps(spa.dataPrice.rateApps);
                            priceLocal.setPacket_name(spa.dataPrice.packetName);
                            priceLocal.setAdditional_rate_information(spa.dataPrice.additionalRateInformation);
                            if (spa.offers != null) {
                                priceLocal.setOffers_id(spa.offers.id);
                                priceLocal.setOffers_label(spa.offers.label);
                                priceLocal.setOffers_price(spa.offers.price);
                                priceLocal.setOffers_title(spa.offers.title);
                                priceLocal.setOffers_packet_name(spa.offers.packetName);
                            }
                            HotelSpaEntityManager.getInstance(context).insertOrReplaceSpaPrice(priceLocal);
                        }
                    }
                }
            }
            // Passes every non-null spa in one call, after all maps, hours and prices are in
            // place.
            HotelSpaEntityManager.getInstance(context).insertOrReplaceInTx(list);
        }else{
            // Reached when data is null or the spa list is null or empty, even if categories were
            // stored above.
            sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_SPA);
        }

        // Written on both branches, so response.version must be non-null.
        Versions versions = new Versions();
        versions.setVersions_api("/api/general/spa");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Gallery items have no child rows. Unlike dining and spa, null data or an empty list sends no
     * broadcast; only the version row is written.
     */
    @Override
    public void insertHotelGallery(HotelGalleryResponse response) {
        ArrayList<HotelGallery> list = new ArrayList<>();
        if(response.data != null){
            if (response.data.categories != null) {
                for(int ictg = 0; ictg < response.data.categories.length; ictg++){
                    // Null category strings are skipped here, which the other category loops do
                    // not do.
                    if(response.data.categories[ictg] != null){
                        Categories categories = new Categories();
                        categories.setCategories_name("/api/general/gallery");
                        categories.setCategories_value(response.data.categories[ictg]);
                        CategoriesEntityManager.getInstance(context).insertOrReplace(categories);
                    }
                }
            }

            if(response.data.data != null && !response.data.data.isEmpty()){
                for(HotelGalleryResponse.Data.DataArr gallery : response.data.data){
                    HotelGallery hotelGallery = new HotelGallery();
                    hotelGallery.setId(gallery.id);
                    hotelGallery.setTitle(gallery.title);
                    hotelGallery.setThumbnail(gallery.thumbnail);
                    hotelGallery.setImage(gallery.image);
                    hotelGallery.setCategory(gallery.category);
                    hotelGallery.setRef_type(gallery.ref_type);
                    hotelGallery.setRef_id(gallery.ref_id);
                    list.add(hotelGallery);
                }
                // Reached only when at least one gallery item was built.
                HotelGalleryEntityManager.getInstance(context).insertOrReplaceInTx(list);
            }
        }
        // Runs even when data is null, so response.version must still be present.
        Versions versions = new Versions();
        versions.setVersions_api("/api/general/gallery");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Stores categories under "/api/general/flora-fauna", then one HotelFloraFauna row per entry.
     * Like gallery, it sends no broadcast when there is nothing to store.
     */
    @Override
    public void insertHotelFloraFauna(HotelFloraFaunaResponse response) {
        ArrayList<HotelFloraFauna> list = new ArrayList<>();
        if (response.data != null) {
            if (response.data.categories != null) {
                //INSERT CATEGORIES KE DATABASE
                for (int ictg = 0; ictg < response.data.categories.length; ictg++) {
                    Categories categories = new Categories();
                    categories.setCategories_name("/api/general/flora-fauna");
                    categories.setCategories_value(response.data.categories[ictg]);
                    CategoriesEntityManager.getInstance(context).insertOrReplace(categories);
                }
            }
            if (response.data.data != null && !response.data.data.isEmpty()) {
                //INSERT FLORA FAUNA KE DATABASE
                for (HotelFloraFaunaResponse.Data.DataArr ffauna : response.data.data) {
                    HotelFloraFauna hotelFloraFauna = new HotelFloraFauna();
                    hotelFloraFauna.setId(ffauna.id);
                    hotelFloraFauna.setLatin_name(ffauna.latin_name);
                    hotelFloraFauna.setCategory(ffauna.category);
                    hotelFloraFauna.setName(ffauna.name);
                    hotelFloraFauna.setDescription(ffauna.description);
                    hotelFloraFauna.setThumbnail_url(ffauna.thumbnail_url);

                    //SOLVE IMAGES ARRAY
                    if(ffauna.images_url != null && ffauna.images_url.length > 0){
                        // Same "#"-after-each-entry join as the other image lists, here from
                        // images_url. Null or empty input leaves images_url unset.
                        StringBuilder builder = new StringBuilder();
                        for(String images : ffauna.images_url){
                            builder.append(images);
                            builder.append("#");
                        }
                        hotelFloraFauna.setImages_url(builder.toString());
                    }

                    // maps is copied as one value. No mapping rows are written, unlike spa and
                    // experience.
                    hotelFloraFauna.setMaps(ffauna.maps);
                    list.add(hotelFloraFauna);
                }
                HotelFloraFaunaEntityManager.getInstance(context).insertOrReplaceInTx(list);
            }
        }
        Versions versions = new Versions();
        versions.setVersions_api("/api/general/flora-fauna");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);

    }

    /**
     * One HotelTheBoat row per boat, with the response's order stored as order_item. There are no
     * categories or child rows. Null or empty data broadcasts NOTIF_TYPE_THE_BOAT, and the version
     * under "/api/general/the-boat" is written either way.
     */
    @Override
    public void insertHotelTheBoat(HotelTheBoatResponse response) {
        ArrayList<HotelTheBoat> list = new ArrayList<>();
        if(response.data != null && !response.data.isEmpty()){
            for(HotelTheBoatResponse.Data boat : response.data){
                HotelTheBoat boatLocal = new HotelTheBoat();
                boatLocal.setId(boat.id);
                boatLocal.setOrder_item(boat.order);
                boatLocal.setTitle(boat.title);
                boatLocal.setSlug(boat.slug);
                boatLocal.setDescription(boat.description);
                boatLocal.setImage_360(boat.image360);
                boatLocal.setImage_url(boat.imageUrl);
                boatLocal.setCategory_slug(boat.categorySlug);
                boatLocal.setCategory(boat.category);
                boatLocal.setBooking_code(boat.bookingCode);
                boatLocal.setSize(boat.size);
                boatLocal.setPerson(boat.person);
                boatLocal.setSpeed(boat.speed);
                boatLocal.setFacilities(boat.facilities);
                // Images are joined with "#" after each entry. With none, setImages is skipped.
                if(boat.images != null && boat.images.length > 0){
                    StringBuilder builder = new StringBuilder();
                    for(String image : boat.images){
                        builder.append(image);
                        builder.append("#");
                    }
                    boatLocal.setImages(builder.toString());
                }
                boatLocal.setProperty_location_name(boat.propertyLocationName);
                boatLocal.setProperty_location_id(boat.propertyLocationId);
                list.add(boatLocal);
            }
            HotelTheBoatEntityManager.getInstance(context).insertOrReplaceInTx(list);
        }else{
            sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_THE_BOAT);
        }

        Versions versions = new Versions();
        versions.setVersions_api("/api/general/the-boat");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * One HotelBoatLife row per item, with order stored as order_item and images joined with "#".
     * Each item's activities are replaced in full. Empty data broadcasts NOTIF_TYPE_LIFE_ON_BOARD,
     * and the version goes under "/api/general/life-on-board".
     */
    @Override
    public void insertHotelBoatLife(HotelBoatLifeResponse response) {
        ArrayList<HotelBoatLife> list = new ArrayList<>();
        if(response.data != null && !response.data.isEmpty()){
            for(HotelBoatLifeResponse.Data boatLife : response.data){
                HotelBoatLife hoatLifeLocal = new HotelBoatLife();
                hoatLifeLocal.setId(boatLife.id);
                hoatLifeLocal.setOrder_item(boatLife.order);
                hoatLifeLocal.setTitle(boatLife.title);
                hoatLifeLocal.setSubtitle(boatLife.subtitle);
                hoatLifeLocal.setIntroduction(boatLife.introduction);
                hoatLifeLocal.setDescription(boatLife.description);
                if(boatLife.images != null && boatLife.images.length > 0){
                    StringBuilder builder = new StringBuilder();
                    for(String image : boatLife.images){
                        builder.append(image);
                        builder.append("#");
                    }
                    hoatLifeLocal.setImages(builder.toString());
                }
                hoatLifeLocal.setThumbnail_url(boatLife.thumbnailUrl);
                hoatLifeLocal.setInclusion(boatLife.inclusion);
                hoatLifeLocal.setOptional_service(boatLife.optionalService);
                hoatLifeLocal.setAdditional_information(boatLife.additionalInformation);
                hoatLifeLocal.setSchedule(boatLife.schedule);

                list.add(hoatLifeLocal);
                //INSERT ACTIVITY KE DATABASE
                //Harus di hapus dulu data sebelumnya berdasarkan id hotel_boat_life lalu di insert yang baru
                HotelBoatLifeEntityManager.getInstance(context).deletedActivitiesByBoatLifeId(boatLife.id);
                // The delete just above runs before this check. So, unlike dining menus, an item
                // whose activities are null or empty ends with no activities stored.
                if(boatLife.activities != null && !boatLife.activities.isEmpty()){
                    for(HotelBoatLifeResponse.Data.Activity activity : boatLife.activities){
                        // Only the parent id is set as a link. No id of the activity's own is
                        // copied from the response.
                        HotelBoatLifeActivities activitiesLocal = new HotelBoatLifeActivities();
                        activitiesLocal.setHotel_boat_life_id(boatLife.id);
                        activitiesLocal.setTitle(activity.title);
                        activitiesLocal.setThumbnail_url(activity.thumbnailUrl);
                        activitiesLocal.setIntroduction(activity.introduction);
                        HotelBoatLifeEntityManager.getInstance(context).insertOrReplace(activitiesLocal);
                    }
                }
            }
            // The parent rows go in one call, after each item's activities have been written one
            // by one.
            HotelBoatLifeEntityManager.getInstance(context).insertOrReplaceInTx(list);
        }else{
            sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_LIFE_ON_BOARD);
        }
        Versions versions = new Versions();
        versions.setVersions_api("/api/general/life-on-board");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * One HotelBoatTrips row per trip, under "/api/general/daily-boat-trips". Empty or null data
     * broadcasts NOTIF_TYPE_DAILY_BOAT_TRIP.
     */
    @Override
    public void insertHotelBoatTrips(HotelBoatTripsResponse response) {
        ArrayList<HotelBoatTrips> list = new ArrayList<>();
        if(response.data != null &&!response.data.isEmpty()){
            for(HotelBoatTripsResponse.Data trips : response.data){
                HotelBoatTrips tripsLocal = new HotelBoatTrips();
                tripsLocal.setId(trips.id);
                tripsLocal.setTitle(trips.title);
                tripsLocal.setItinerary(trips.itinerary);
                tripsLocal.setInclusion(trips.inclusion);
                tripsLocal.setAdditional_note(trips.additionalNote);
                tripsLocal.setDescription(trips.description);
                tripsLocal.setThumbnail_url(trips.thumbnailUrl);
                if(trips.images != null && trips.images.length > 0){
                    StringBuilder builder = new StringBuilder();
                    for(String img : trips.images){
                        builder.append(img);
                        builder.append("#");
                    }
                    tripsLocal.setImages(builder.toString());
                }
                // price is turned into text with toString, so every trip must carry a non-null
                // price. The stored text is whatever that type's toString produces.
                String price = trips.price.toString();
                tripsLocal.setPrice(price);
                tripsLocal.setNotes(trips.notes);
                list.add(tripsLocal);

            }
            HotelBoatTripsEntityManager.getInstance(context).insertOrReplaceInTx(list);
        }else{
            sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_DAILY_BOAT_TRIP);
        }
        Versions versions = new Versions();
        versions.setVersions_api("/api/general/daily-boat-trips");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Stores a single record, not a list. Null data skips the row and sends no broadcast, and the
     * version is still written.
     */
    @Override
    public void insertHotelGuruGuru(HotelGuruGuruResponse response) {
        if(response.data != null){
            HotelGuruGuru gurugururesponse = new HotelGuruGuru();
            gurugururesponse.setId(response.data.id);
            gurugururesponse.setFile_url(response.data.file_url);
            gurugururesponse.setTitle(response.data.title);
            gurugururesponse.setThumbnail_url(response.data.thumbnail_url);

            HotelGuruGuruEntityManager.getInstance(context).insertOrReplace(gurugururesponse);
        }
        Versions versions = new Versions();
        versions.setVersions_api("/api/general/guru-guru");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Stores categories under "/api/general/experience", then each experience with its activity
     * categories, maps and operating hours, and each experience's child items as HotelPools rows
     * with their own categories, maps and hours. No experiences means a NOTIF_TYPE_ACTIVITIES
     * broadcast. The version is written on both branches.
     */
    @Override
    public void insertHotelExperience(HotelExperienceResponse response) {
        ArrayList<HotelExperience> list = new ArrayList<>();
        // Declared outside the experience loop, so pools pile up across experiences. Each
        // insertOrReplacePoolsinTx call below passes every pool gathered so far, not just the
        // current experience's pools.
        ArrayList<HotelPools> listPools = new ArrayList<>();
        if(response.data != null && response.data.category != null){
            //insert categories ke database
            for (int ictg = 0; ictg < response.data.category.length; ictg++) {
                Categories categories = new Categories();
                categories.setCategories_name("/api/general/experience");
                categories.setCategories_value(response.data.category[ictg]);
                CategoriesEntityManager.getInstance(context).insertOrReplace(categories);
            }
        }
        if(response.data != null && response.data.data != null && !response.data.data.isEmpty()){
            for(HotelExperienceResponse.Data.DataArr experience : response.data.data){
                HotelExperience experienceLocal = new HotelExperience();
                experienceLocal.setId(experience.id);
                experienceLocal.setThumbnail(experience.thumbnail);
                experienceLocal.setDescription(experience.description);
                experienceLocal.setImage_360(experience.image360);
                experienceLocal.setName(experience.name);
                experienceLocal.setCategory(experience.category);
                experienceLocal.setType(experience.type);
                experienceLocal.setIs_adult_and_child(experience.isAdultAndChild);
                // Images are joined with "#" after each entry.
                if(experience.images != null && experience.images.length > 0){
                    StringBuilder builder = new StringBuilder();
                    for(String img : experience.images){
                        builder.append(img);
                        builder.append("#");
                    }
                    experienceLocal.setImages(builder.toString());
                }
                //Activity Categories
                if (experience.activityCategories != null && !experience.activityCategories.isEmpty()) {
                    //Delete Experience Activity Categories
                    HotelExperienceEntityManager.getInstance(context).deletedActivityCategories(experience.id, experience.type);
                    // Each mapping row carries the experience id and type, the same pair the
                    // delete above uses. Two experiences with the same id but different types keep
                    // separate category sets.
                    for (HotelExperienceResponse.Data.DataArr.ActivityCategory categories : experience.activityCategories){
                        MappingActivityCategories mappingActivityCategories = new MappingActivityCategories();
                        mappingActivityCategories.setExperience_id(experience.id);
                        mappingActivityCategories.setExperience_type(experience.type);
                        mappingActivityCategories.setActivity_categories_id(categories.id);
                        mappingActivityCategories.setActivity_categories_name(categories.name);
                        HotelExperienceEntityManager.getInstance(context).insertOrReplaceMappingActivityCategories(mappingActivityCategories);
                    }
                }

                //Maps
                if (experience.maps != null && !experience.maps.isEmpty()) {
                    // Maps are cleared and stored by id and category, while activity categories
                    // use id and type.
                    HotelExperienceEntityManager.getInstance(context).deletedExperienceMaps(experience.id, experience.category);
                    for (HotelExperienceResponse.Data.DataArr.Maps maps : experience.maps) {
                        MappingExperienceMaps mappingExperienceMaps = new MappingExperienceMaps();
                        mappingExperienceMaps.setExperience_id(experience.id);
                        mappingExperienceMaps.setExperience_category(experience.category);
                        mappingExperienceMaps.setMaps_id(maps.id);
                        mappingExperienceMaps.setMaps_name(maps.title);
                        HotelExperienceEntityManager.getInstance(context).insertOrReplaceMappingMaps(mappingExperienceMaps);
                    }
                }

                // Set after the mapping rows have been written; it still reaches the database with
                // the rest of the row, because the list is inserted only after the loop.
                experienceLocal.setOpen_reservation(experience.openReservation);
                list.add(experienceLocal);

                // OPERATING HOURS
                if (experience.operatingHours != null && !experience.operatingHours.isEmpty()) {
                    //delete operating hours sebelumnya berdasarkan id dan api
                    OperatingHoursEntityManager.getInstance(context).deletedOperatingHours(experience.id, "/api/general/experience"+experience.id+experience.type);
                    // The api key joins path, id and type with no separator: id "12" with type
                    // "pool" gives "/api/general/experience12pool". A reader must build exactly
                    // this string for getOperatingHoursByApi.
                    for(HotelExperienceResponse.Data.DataArr.OperatingHours operatingHour : experience.operatingHours){
                        OperatingHours operatingHours1 = new OperatingHours();
                        operatingHours1.setId(experience.id);
                        operatingHours1.setApi("/api/general/experience" +experience.id+experience.type);
                        operatingHours1.setName(operatingHour.name);
                        operatingHours1.setValue(operatingHour.value);
                        OperatingHoursEntityManager.getInstance(context).insertOrReplace(operatingHours1);
                    }
                }
                //POOLS
                if(experience.items != null && !experience.items.isEmpty()){
                    // Each item becomes a HotelPools row. Its activity categories and maps are
                    // rewritten the same way as a parent's, but keyed by the item's own id and
                    // type.
                    for(HotelExperienceResponse.Data.DataArr.Items items : experience.items){
                        HotelPools hotelPools = new HotelPools();
                        hotelPools.setId(items.id);
                        hotelPools.setName(items.name);
                        hotelPools.setDescription(items.description);
                        hotelPools.setThumbnail(items.thumbnail);
                        hotelPools.setImage_360(items.image360);
                        hotelPools.setType(items.type);
                        hotelPools.setIs_adult_and_child(items.isAdultAndChild);
                        //CHILD ACTIVITY CATEGORIES
                        if (items.activityCategories != null && !items.activityCategories.isEmpty()) {
                            //Delete Experience Activity Categories
                            HotelExperienceEntityManager.getInstance(context).deletedActivityCategories(items.id, items.type);
                            // These go into the same mapping table as the parent rows, with the
                            // item's id and type in the experience fields.
                            for (HotelExperienceResponse.Data.DataArr.Items.ActivityCategory itemsActivityCategory : items.activityCategories){
                                MappingActivityCategories mappingActivityCategories = new MappingActivityCategories();
                                mappingActivityCategories.setExperience_id(items.id);
                                mappingActivityCategories.setExperience_type(items.type);
                                mappingActivityCategories.setActivity_categories_id(itemsActivityCategory.id);
                                mappingActivityCategories.setActivity_categories_name(itemsActivityCategory.name);
                                HotelExperienceEntityManager.getInstance(context).insertOrReplaceMappingActivityCategories(mappingActivityCategories);
                            }
                        }
                        //CHILD MAPS
                        if (items.maps != null && !items.maps.isEmpty()) {
                            // Clears by item id and type. The type is then stored in
                            // experience_category, so the delete and the new rows agree.
                            HotelExperienceEntityManager.getInstance(context).deletedExperienceMaps(items.id, items.type);
                            for (HotelExperienceResponse.Data.DataArr.Items.Maps maps : items.maps) {
                                MappingExperienceMaps mappingExperienceMaps = new MappingExperienceMaps();
                                mappingExperienceMaps.setExperience_id(items.id);
                                mappingExperienceMaps.setExperience_category(items.type);
                                mappingExperienceMaps.setMaps_id(maps.id);
                                mappingExperienceMaps.setMaps_name(maps.title);
                                HotelExperienceEntityManager.getInstance(context).insertOrReplaceMappingMaps(mappingExperienceMaps);
                            }
                        }
                        // SOLVE IMAGES ARRAY
                        if(items.images != null && items.images.length > 0){
                            // Same "#" join as the other image lists.
                            StringBuilder builder = new StringBuilder();
                            for(String img : items.images){
                                builder.append(img);
                                builder.append("#");
                            }
                            hotelPools.setImages(builder.toString());
                        }
                        //set ke dalam list
                        listPools.add(hotelPools);
                        //SOLVE OPERATING HOURS
                        if (items.operatingHours != null && !items.operatingHours.isEmpty()) {
                            // All pool hours share the fixed path "/api/general/experience/pools",
                            // so pools are told apart only by id.
                            OperatingHoursEntityManager.getInstance(context).deletedOperatingHours(items.id, "/api/general/experience/pools");
                            for(HotelExperienceResponse.Data.DataArr.Items.OperatingHours operatingHour : items.operatingHours){
                                OperatingHours operatingHours1 = new OperatingHours();
                                operatingHours1.setId(items.id);
                                operatingHours1.setApi("/api/general/experience/pools");
                                operatingHours1.setName(operatingHour.name);
                                operatingHours1.setValue(operatingHour.value);
                                OperatingHoursEntityManager.getInstance(context).insertOrReplace(operatingHours1);
                            }
                        }
                    }
                    //INSERT POOLS TO ENTITY
                    HotelExperienceEntityManager.getInstance(context).insertOrReplacePoolsinTx(listPools);
                }
            }
            // Experiences go in one call after all child rows and pools are written.
            HotelExperienceEntityManager.getInstance(context).insertOrReplaceExperienceInTx(list);
        }else{
            // Sent when data is null or the experience list is null or empty.
            sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_ACTIVITIES);
        }

        Versions versions = new Versions();
        versions.setVersions_api("/api/general/experience");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * One HotelAccommodation row per room. The version is stored under "/api/general/room". Empty
     * or null data stores no rows and sends no broadcast.
     */
    @Override
    public void insertHotelAccommodation(HotelAccommodationResponse response) {
        ArrayList<HotelAccommodation> list = new ArrayList<>();
        if(response.data != null && !response.data.isEmpty()){
            for(HotelAccommodationResponse.Data accomodate : response.data){
                HotelAccommodation hotelAccommodationLocal= new HotelAccommodation();
                hotelAccommodationLocal.setId(accomodate.id);
                hotelAccommodationLocal.setTitle(accomodate.title);
                hotelAccommodationLocal.setDescription(accomodate.description);
                hotelAccommodationLocal.setIs_mobile_app_home(accomodate.isMobileAppHome);
                hotelAccommodationLocal.setImage_360(accomodate.image360);
                hotelAccommodationLocal.setAmenities_mobile(accomodate.amenities_mobile);
                hotelAccommodationLocal.setCategory(accomodate.category);
                hotelAccommodationLocal.setImage_url(accomodate.imageUrl);
                hotelAccommodationLocal.setBooking_code(accomodate.booking_code);
                hotelAccommodationLocal.setSize(accomodate.size);
                hotelAccommodationLocal.setUrl(accomodate.url);
                hotelAccommodationLocal.setView(accomodate.view);
                hotelAccommodationLocal.setBed(accomodate.bed);
                hotelAccommodationLocal.setPerson(accomodate.person);
                hotelAccommodationLocal.setPrice(accomodate.price);
                hotelAccommodationLocal.setMaps(accomodate.maps);
                hotelAccommodationLocal.setProperty_id(accomodate.propertyId);
                hotelAccommodationLocal.setProperty_name(accomodate.propertyName);
                // images must be non-null. Each entry's images field is copied into tempArray and
                // then joined with "#". With zero entries n is 0 and setImages is skipped; an
                // entry whose images value is null adds "null#".
                int n = accomodate.images.size();
                String[] tempArray = new String[n];
                for (int iImg = 0; iImg < accomodate.images.size(); iImg++) {
                    tempArray[iImg] = accomodate.images.get(iImg).images;
                }
                if(n > 0){
                    StringBuilder strBuild = new StringBuilder();
                    for(int i = 0; i < n; i++){
                        strBuild.append(tempArray[i]);
                        strBuild.append("#");
                    }
                    hotelAccommodationLocal.setImages(strBuild.toString());
                }
                list.add(hotelAccommodationLocal);
            }
            // Reached only when the data list has at least one room.
            HotelAccommodationEntityManager.getInstance(context).insertOrReplaceInTx(list);
        }
        Versions versions = new Versions();
        versions.setVersions_api("/api/general/room");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * One CalroliaProperty row per property. The location name is taken from the nested location,
     * and three flags are read from string values. The list, empty or not, goes to the entity
     * manager together with the callback.
     */
    @Override
    public void insertProperty(PropertyResponse response, HotelDataSource.LocalDataCallback localDataCallback) {
        ArrayList<CalroliaProperty> listProperty = new ArrayList<>();
        if(response.data != null && !response.data.isEmpty()){
            for(PropertyResponse.Data property : response.data){
                CalroliaProperty propertyLocal = new CalroliaProperty();
                propertyLocal.setId(property.id);
                propertyLocal.setLocation_id(property.locationId);
                // property.location is read without a check, so every property must carry a
                // location.
                propertyLocal.setLocation_name(property.location.name);
                propertyLocal.setName(property.name);
                propertyLocal.setOrder(property.order);
                propertyLocal.setBooking_hotel(property.bookingHotel);
                propertyLocal.setIs_villa(property.isVilla);

                // The flags are three-state. A null or "" value leaves the flag unset. "1" sets
                // true, and any other value, such as "0" or "yes", sets false.
                if(property.isRoomServiceAvailable != null && !"".equalsIgnoreCase(property.isRoomServiceAvailable)) {
                    propertyLocal.setIs_room_service_available(false);
                    if ("1".equalsIgnoreCase(property.isRoomServiceAvailable)) {
                        propertyLocal.setIs_room_service_available(true);
                    }
                }

                // Same three-state rule as the room-service flag.
                if(property.canBook != null && !"".equalsIgnoreCase(property.canBook)) {
                    propertyLocal.setCan_book(false);
                    if ("1".equalsIgnoreCase(property.canBook)) {
                        propertyLocal.setCan_book(true);
                    }
                }

                // Same three-state rule. The response's canModifyReservation ends up in the
                // can_modify field.
                if(property.canModifyReservation != null && !"".equalsIgnoreCase(property.canModifyReservation)) {
                    propertyLocal.setCan_modify(false);
                    if ("1".equalsIgnoreCase(property.canModifyReservation)) {
                        propertyLocal.setCan_modify(true);
                    }
                }

                listProperty.add(propertyLocal);
            }
        }
        // As with room-service history, the callback reaches the entity manager with or without
        // data. With no data, only the version row is written.
        PropertyEntityManager.getInstance(context).insertOrReplaceInTx(listProperty, localDataCallback);
        // Written after the entity-manager call that received the callback, not before it.
        Versions versions = new Versions();
        versions.setVersions_api("/api/general/property");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Each getter below just returns what its entity manager returns; this class does no
     * filtering, copying or null handling of its own.
     */
    @Override
    public ArrayList<RoomService> getRoomService() {
        return RoomServiceEntityManager.getInstance(context).getRoomService();
    }

    @Override
    public ArrayList<RoomServiceHistory> getRsHistory() {
        return RsHistoryEntityManager.getInstance(context).getRoomServiceHistory();
    }

    /**
     * Matches on the property id that insertHotelAccommodation stored in property_id.
     */
    @Override
    public ArrayList<HotelAccommodation> getHotelAccommodationByPropertyId(String propertyId) {
        return HotelAccommodationEntityManager.getInstance(context).getHotelAccommodationByPropertyId(propertyId);
    }

    /**
     * category is matched against the single value each venue stored, which is the last element of
     * that venue's category array.
     */
    @Override
    public ArrayList<HotelDining> getHotelDiningByCategory(String category) {
        return HotelDiningEntityManager.getInstance(context).getHotelDiningByCategory(category);
    }

    @Override
    public ArrayList<HotelSpa> getHotelSpaByCategory(String category) {
        return HotelSpaEntityManager.getInstance(context).getHotelSpaByCategory(category);
    }

    @Override
    public ArrayList<HotelGallery> getHotelGalleryByCategory(String category) {
        return HotelGalleryEntityManager.getInstance(context).getHotelGalleryByCategory(category);
    }

    @Override
    public ArrayList<HotelFloraFauna> getHotelFloraFaunaByCategory(String category) {
        return HotelFloraFaunaEntityManager.getInstance(context).getHotelFloraFaunaByCategory(category);
    }

    @Override
    public ArrayList<HotelTheBoat> getHotelTheBoat() {
        return HotelTheBoatEntityManager.getInstance(context).getHotelTheBoat();
    }

    @Override
    public ArrayList<HotelBoatLife> getHotelBoatLife() {
        return HotelBoatLifeEntityManager.getInstance(context).getHotelBoatLife();
    }

    @Override
    public ArrayList<HotelBoatTrips> getHotelBoatTrips() {
        return HotelBoatTripsEntityManager.getInstance(context).getHotelBoatTrips();
    }

    /**
     * The endpoint argument is the path used when the categories were stored, for example
     * "/api/general/spa".
     */
    @Override
    public ArrayList<Categories> getCategoriesByHotel(String endpoint) {
        return CategoriesEntityManager.getInstance(context).getCategoriesByEndpoint(endpoint);
    }

    @Override
    public ArrayList<HotelExperience> getHotelExperienceByCategory(String category) {
        return HotelExperienceEntityManager.getInstance(context).getHotelExpeprienceByCategory(category);
    }

    @Override
    public ArrayList<HotelPools> getHotelPools() {
        return HotelExperienceEntityManager.getInstance(context).getHotelPools();
    }

    /**
     * api must be the exact string used on insert: "/api/general/dining-venue",
     * "/api/general/spa", the joined experience string, or "/api/general/experience/pools". The
     * argument order here is (api, id), the reverse of the delete calls above.
     */
    @Override
    public ArrayList<OperatingHours> getOperatingHoursByApi(String api, String id) {
        return OperatingHoursEntityManager.getInstance(context).getOperatingHoursByApi(api, id);
    }

    @Override
    public ArrayList<CalroliaProperty> getProperty() {
        return PropertyEntityManager.getInstance(context).getProperty();
    }

    @Override
    public ArrayList<CalroliaProperty> getPropertyByLocationId(String locationId) {
        // Matches the location_id copied from each property's locationId.
        return PropertyEntityManager.getInstance(context).getPropertyLocationId(locationId);
    }

    /**
     * Reads the price rows keyed by spa_id, which insertHotelSpa rewrites only when a response
     * carries prices.
     */
    @Override
    public ArrayList<SpaPrice> getSpaPriceBySpaId(String spaId) {
        return HotelSpaEntityManager.getInstance(context).getSpaPriceBySpaId(spaId);
    }

    @Override
    public HotelAccommodation getAccommodationById(String id) {
        return HotelAccommodationEntityManager.getInstance(context).getAccommodationById(id);
    }

    @Override
    public HotelDining getDiningById(String id) {
        return HotelDiningEntityManager.getInstance(context).getDiningById(id);
    }

    @Override
    public HotelSpa getSpaById(String id) {
        return HotelSpaEntityManager.getInstance(context).getSpaById(id);
    }

    @Override
    public HotelPools getPoolsById(String id) {
        // Pools come from the HotelPools rows written by insertHotelExperience.
        return HotelExperienceEntityManager.getInstance(context).getPoolsById(id);
    }

    /**
     * Both id and type are passed, matching how experiences and their child rows are keyed on
     * insert.
     */
    @Override
    public HotelExperience getExperienceById(String id, String type) {
        return HotelExperienceEntityManager.getInstance(context).getExperienceById(id, type);
    }

    /**
     * Takes a category along with the id.
     */
    @Override
    public HotelFloraFauna getFloraFaunaById(String id, String category) {
        return HotelFloraFaunaEntityManager.getInstance(context).getHotelFloraFaunaById(id, category);
    }

    @Override
    public HotelTheBoat getHotelTheBoatById(String id) {
        return HotelTheBoatEntityManager.getInstance(context).getHotelTheBoatById(id);
    }

    @Override
    public HotelBoatLife getHotelBoatLifeById(String id) {
        return HotelBoatLifeEntityManager.getInstance(context).getHotelBoatLifeById(id);
    }

    @Override
    public HotelBoatTrips getHotelBoatTripsById(String id) {
        return HotelBoatTripsEntityManager.getInstance(context).getHotelBoatTripsById(id);
    }

    /**
     * Takes no arguments, in line with insertHotelGuruGuru storing a single record.
     */
    @Override
    public HotelGuruGuru getGuruGuru() {
        return HotelGuruGuruEntityManager.getInstance(context).getHotelGuruGuru();
    }

    /**
     * diningId is the venue id that insertHotelDining stored as dining_id on each menu.
     */
    @Override
    public ArrayList<DiningMenus> getDiningMenuesByDiningId(String diningId) {
        return HotelDiningEntityManager.getInstance(context).getDiningMenusByDiningId(diningId);
    }

    /**
     * Unlike the other getters, this one reads guest data rather than hotel content.
     */
    @Override
    public String getAuthToken() {
        return GuestEntityManager.getInstance(context).getAuthToken();
    }

    /**
     * api takes the same path strings the inserts store, for example "/api/general/room" for
     * accommodation and "/api/reservation/room-service-type" for room service. Room-service
     * history stores no version.
     */
    @Override
    public String getVersions(String api) {
        return VersionsEntityManager.getInstance(context).getVersionsByApi(api);
    }

    /**
     * Handles the combined response section by section, in a fixed order. response.data must be
     * non-null, since every check below reads from it. Each present section is wrapped in its own
     * response type so that the single-endpoint insert can handle it unchanged.
     */
    @Override
    public void insertHotelInfo(HotelInfoResponse response, HotelDataSource.LocalDataCallback callback) {
        if (response.data.dining != null) {
            HotelDiningResponse diningResponse = new HotelDiningResponse();
            // A new Version is needed because every insert reads response.version.data. The
            // section's version value is copied into it.
            diningResponse.version = new Version();
            diningResponse.data = response.data.dining.data;
            diningResponse.version.data = response.data.dining.version;
            // When the dining, spa, accommodation or experience section is null, it is skipped
            // without any broadcast. The three boat sections below broadcast instead.
            insertHotelDining(diningResponse);
        }
        if (response.data.spa != null) {
            HotelSpaResponse spaResponse = new HotelSpaResponse();
            spaResponse.version = new Version();
            spaResponse.data = response.data.spa.data;
            spaResponse.version.data = response.data.spa.version;
            insertHotelSpa(spaResponse);
        }
        if (response.data.accommodation != null) {
            HotelAccommodationResponse accommResponse = new HotelAccommodationResponse();
            accommResponse.version = new Version();
            accommResponse.data = response.data.accommodation.data;
            accommResponse.version.data = response.data.accommodation.version;
            insertHotelAccommodation(accommResponse);
        }
        if (response.data.experience != null) {
            HotelExperienceResponse expResponse = new HotelExperienceResponse();
            expResponse.version = new Version();
            expResponse.data = response.data.experience.data;
            expResponse.version.data = response.data.experience.version;
            insertHotelExperience(expResponse);
        }
        if (response.data.theBoat != null) {
            HotelTheBoatResponse boatResponse = new HotelTheBoatResponse();
            boatResponse.version = new Version();
            boatResponse.data = response.data.theBoat.data;
            boatResponse.version.data = response.data.theBoat.version;
            insertHotelTheBoat(boatResponse);
        }else{
            // Sent here when the section is absent. When the section is present but empty,
            // insertHotelTheBoat sends the same broadcast itself.
            sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_THE_BOAT);
        }
        if (response.data.boatLife != null) {
            HotelBoatLifeResponse lifeResponse = new HotelBoatLifeResponse();
            lifeResponse.version = new Version();
            lifeResponse.data = response.data.boatLife.data;
            lifeResponse.version.data = response.data.boatLife.version;
            insertHotelBoatLife(lifeResponse);
        }else{
            // Same pattern for life on board: sent here for an absent section, or by
            // insertHotelBoatLife for an empty one.
            sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_LIFE_ON_BOARD);
        }
        if (response.data.boatTrips != null) {
            HotelBoatTripsResponse tripsResponse = new HotelBoatTripsResponse();
            tripsResponse.version = new Version();
            tripsResponse.data = response.data.boatTrips.data;
            tripsResponse.version.data = response.data.boatTrips.version;
            insertHotelBoatTrips(tripsResponse);
        }else{
            // Same pattern for daily boat trips.
            sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_DAILY_BOAT_TRIP);
        }
        // The room-service rows and version go through insertRoomService like the sections above.
        // A null room-service section is skipped. Gallery, flora-fauna, property and guru-guru are
        // not handled by this method.
        if (response.data.roomService == null) {
            return;
        }
        // Built like the sections above, with a fresh Version.
        RoomServiceResponse rsResponse = new RoomServiceResponse();
        rsResponse.version = new Version();
        rsResponse.data = response.data.roomService.data;
        rsResponse.version.data = response.data.roomService.version;
        insertRoomService(rsResponse);
    }

    /**
     * Posts an in-app broadcast with action Constants.HANDLE_BROADCAST. Its COMMAND extra is
     * HANDLE_DATA_NOT_CHANGED and its TYPE_KEY extra is the given section type.
     * LocalBroadcastManager delivers it only to receivers registered within this app's process.
     */
    public void sendBroadcastDataNotChanged(String type){
        Intent intent = new Intent(Constants.HANDLE_BROADCAST);
        intent.putExtra(Constants.COMMAND, Constants.HANDLE_DATA_NOT_CHANGED);
        intent.putExtra(Constants.TYPE_KEY, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
