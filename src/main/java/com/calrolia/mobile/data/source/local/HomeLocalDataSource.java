/*
 * Stores server responses for the home screen in the local database and reads them back through
 * one shared instance created with a Context. Each insert method copies a response model field by
 * field into generated entity objects and hands them to per-table entity managers. Most inserts
 * also record the response's version string in the Versions table under a fixed API path, which
 * getVersions later returns for that path. Hotel section data is repackaged and forwarded to
 * HotelLocalDataSource rather than written here. Read methods delegate straight to the entity
 * managers, so what they return depends on what earlier inserts stored. String arrays are
 * flattened into single text columns, mostly as '#'-terminated lists.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.model.GuestReservationResponse;
import com.calrolia.mobile.data.model.HomeInfoResponse;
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
import com.calrolia.mobile.data.model.PromotionResponse;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.RoomServiceResponse;
import com.calrolia.mobile.data.model.StayDetailsResponse;
import com.calrolia.mobile.data.model.Version;
import com.calrolia.mobile.data.model.VoucherGiftResponse;
import com.calrolia.mobile.data.model.WhatsonResponse;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PromotionEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.StayDetailsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VoucherGiftEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.WhatsonEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.MappingWhatsonMaps;
import com.calrolia.mobile.data.source.local.generated.PromotionFeatured;
import com.calrolia.mobile.data.source.local.generated.PromotionOffers;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.StayDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsRooms;
import com.calrolia.mobile.data.source.local.generated.Versions;
import com.calrolia.mobile.data.source.local.generated.VoucherGift;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftCategory;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftValidAt;
import com.calrolia.mobile.data.source.local.generated.Whatson;
import com.calrolia.mobile.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeLocalDataSource implements HomeDataSource.LocalDataSource {

    /**
     * Held for the life of the singleton and used for every entity manager lookup; it is the
     * context given on the first getINSTANCE call.
     */
    private Context context;

    /**
     * Created lazily by getINSTANCE and never replaced once set.
     */
    private static HomeLocalDataSource INSTANCE;

    /**
     * Private so that instances come only from getINSTANCE.
     */
    private HomeLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, creating it on the first call. The context argument is used
     * only on that first call; later calls get the existing instance with its original context,
     * whatever context they pass.
     */
    public static HomeLocalDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new HomeLocalDataSource(context);
        }
        return INSTANCE;
    }

    /**
     * Delegates entirely to SettingsLocalDataSource, so what gets cleared is decided there, not in
     * this class.
     */
    @Override
    public void clearAllData() {
        SettingsLocalDataSource.getINSTANCE(context).clearAllData();
    }

    /**
     * Reads the token through GuestEntityManager on every call; nothing is cached in this class.
     */
    @Override
    public String getAuthToken() {
        return GuestEntityManager.getInstance(context).getAuthToken();
    }

    /**
     * Looks up the stored version string for an API path. The inserts in this class write the keys
     * "/api/offers/whatson", "/api/offers/promotion", "/api/general/property",
     * "/api/reservation/gift-card-voucher" and "/api/reservation/room-service-type", so those
     * paths find values written here.
     */
    @Override
    public String getVersions(String api) {
        return VersionsEntityManager.getInstance(context).getVersionsByApi(api);
    }

    /**
     * Splits the combined hotel response into its sections. For each section that is present, it
     * builds a section-specific response holding the section's data and a new Version carrying the
     * section's version string, then calls the matching HotelLocalDataSource insert. Absent
     * sections are skipped, except the three boat sections, which broadcast a not-changed notice
     * instead. Room service is stored here directly and ends the method.
     */
    @Override
    public void insertHotelInfo(HotelInfoResponse response, HomeDataSource.LocalDataCallback callback) {
        // Fetched once and reused for every section below.
        HotelLocalDataSource hotelLocalDataSource = HotelLocalDataSource.getINSTANCE(context);

        // A missing dining section writes nothing and sends no broadcast; the same holds for spa,
        // accommodation, experience, gallery, flora-fauna and guru-guru below.
        if (response.data.dining != null) {
            HotelDiningResponse hotelDiningResponse = new HotelDiningResponse();
            // The section carries only a plain version string, while the target response type
            // holds a Version object, so a new one is created and its data field set to that
            // string.
            hotelDiningResponse.version = new Version();
            hotelDiningResponse.data = response.data.dining.data;
            hotelDiningResponse.version.data = response.data.dining.version;
            hotelLocalDataSource.insertHotelDining(hotelDiningResponse);
        }

        if (response.data.spa != null) {
            HotelSpaResponse hotelSpaResponse = new HotelSpaResponse();
            hotelSpaResponse.version = new Version();
            hotelSpaResponse.data = response.data.spa.data;
            hotelSpaResponse.version.data = response.data.spa.version;
            hotelLocalDataSource.insertHotelSpa(hotelSpaResponse);
        }

        if (response.data.accommodation != null) {
            HotelAccommodationResponse hotelAccommodationResponse = new HotelAccommodationResponse();
            hotelAccommodationResponse.version = new Version();
            hotelAccommodationResponse.data = response.data.accommodation.data;
            hotelAccommodationResponse.version.data = response.data.accommodation.version;
            hotelLocalDataSource.insertHotelAccommodation(hotelAccommodationResponse);
        }

        if (response.data.experience != null) {
            HotelExperienceResponse hotelExperienceResponse = new HotelExperienceResponse();
            hotelExperienceResponse.version = new Version();
            hotelExperienceResponse.data = response.data.experience.data;
            hotelExperienceResponse.version.data = response.data.experience.version;
            hotelLocalDataSource.insertHotelExperience(hotelExperienceResponse);
        }

        if (response.data.gallery != null) {
            HotelGalleryResponse hotelGalleryResponse = new HotelGalleryResponse();
            hotelGalleryResponse.version = new Version();
            hotelGalleryResponse.data = response.data.gallery.data;
            hotelGalleryResponse.version.data = response.data.gallery.version;
            hotelLocalDataSource.insertHotelGallery(hotelGalleryResponse);
        }

        if (response.data.floraFauna != null) {
            HotelFloraFaunaResponse hotelFloraFaunaResponse = new HotelFloraFaunaResponse();
            hotelFloraFaunaResponse.version = new Version();
            hotelFloraFaunaResponse.data = response.data.floraFauna.data;
            hotelFloraFaunaResponse.version.data = response.data.floraFauna.version;
            hotelLocalDataSource.insertHotelFloraFauna(hotelFloraFaunaResponse);
        }

        if (response.data.guruGuru != null) {
            HotelGuruGuruResponse hotelGuruGuruResponse = new HotelGuruGuruResponse();
            hotelGuruGuruResponse.version = new Version();
            hotelGuruGuruResponse.data = response.data.guruGuru.data;
            hotelGuruGuruResponse.version.data = response.data.guruGuru.version;
            hotelLocalDataSource.insertHotelGuruGuru(hotelGuruGuruResponse);
        }

        // Unlike the earlier sections, the boat sections have an else branch, so listeners for
        // NOTIF_TYPE_THE_BOAT get a broadcast whether or not new data arrived.
        if (response.data.theBoat != null) {
            HotelTheBoatResponse theBoatResponse = new HotelTheBoatResponse();
            theBoatResponse.version = new Version();
            theBoatResponse.data = response.data.theBoat.data;
            theBoatResponse.version.data = response.data.theBoat.version;
            hotelLocalDataSource.insertHotelTheBoat(theBoatResponse);
        } else {
            hotelLocalDataSource.sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_THE_BOAT);
        }

        // Same pattern as the boat section, broadcasting NOTIF_TYPE_LIFE_ON_BOARD when the section
        // is absent.
        if (response.data.boatLife != null) {
            HotelBoatLifeResponse hotelBoatLifeResponse = new HotelBoatLifeResponse();
            hotelBoatLifeResponse.version = new Version();
            hotelBoatLifeResponse.data = response.data.boatLife.data;
            hotelBoatLifeResponse.version.data = response.data.boatLife.version;
            hotelLocalDataSource.insertHotelBoatLife(hotelBoatLifeResponse);
        } else {
            hotelLocalDataSource.sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_LIFE_ON_BOARD);
        }

        // Same pattern again, broadcasting NOTIF_TYPE_DAILY_BOAT_TRIP when the section is absent.
        if (response.data.boatTrips != null) {
            HotelBoatTripsResponse hotelBoatTripsResponse = new HotelBoatTripsResponse();
            hotelBoatTripsResponse.version = new Version();
            hotelBoatTripsResponse.data = response.data.boatTrips.data;
            hotelBoatTripsResponse.version.data = response.data.boatTrips.version;
            hotelLocalDataSource.insertHotelBoatTrips(hotelBoatTripsResponse);
        } else {
            hotelLocalDataSource.sendBroadcastDataNotChanged(Constants.NOTIF_TYPE_DAILY_BOAT_TRIP);
        }

        // Returning here skips both the room service rows and their version record, so the stored
        // room-service version stays unchanged when the section is missing.
        if (response.data.roomService == null) {
            return;
        }

        // Each room service item becomes one RoomService entity, and the whole list goes to a
        // single transactional write that also takes the callback.
        ArrayList<RoomService> roomServiceList = new ArrayList<>();
        // When the data list is null or empty, no rows are written and the callback is not passed
        // to any write in this method, but the version below is still recorded.
        if (response.data.roomService.data != null && !response.data.roomService.data.isEmpty()) {
            for (RoomServiceResponse.Data roomServiceData : response.data.roomService.data) {
                RoomService entity = new RoomService();
                entity.setId(roomServiceData.id);
                entity.setKey(roomServiceData.key);
                entity.setThumbnail(roomServiceData.thumbnail);
                entity.setBackground_image(roomServiceData.backgroundImage);
                entity.setOrder(roomServiceData.order);
                entity.setUpdated_by(roomServiceData.updatedBy);
                entity.setIs_active(roomServiceData.isActive);
                entity.setName(roomServiceData.name);
                entity.setDescription(roomServiceData.description);

                roomServiceList.add(entity);
            }

            RoomServiceEntityManager.getInstance(context).insertOrReplaceInTxWithCallback(roomServiceList, callback);
        }

        // Recorded under the room-service-type path even when the list was empty, so the stored
        // version follows the server's value regardless of row count.
        Versions versions = new Versions();
        versions.setVersions_api("/api/reservation/room-service-type");
        versions.setVersions_value(response.data.roomService.version);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Converts the home response into what's-on items, featured promotions, promotion offers and
     * guest reservations. It builds lists first and writes them in four transactional calls at the
     * end, while map links and version records are written immediately as they are met. The
     * whatson and promotion sections are dereferenced without null checks, so the response must
     * carry both; the reservation section may be absent.
     */
    @Override
    public void insertHomeInfo(HomeInfoResponse response, HomeDataSource.LocalDataCallback callback) {
        ArrayList<PromotionFeatured> promotionFeaturedList = new ArrayList<>();
        ArrayList<PromotionOffers> promotionOffersList = new ArrayList<>();
        ArrayList<Whatson> whatsonList = new ArrayList<>();
        ArrayList<GuestReservation> guestReservationList = new ArrayList<>();

        // The what's-on table is cleared only when the server sends no items and no version,
        // meaning null or an empty string. An empty list with a non-empty version leaves existing
        // rows untouched. A non-empty list is upserted without clearing, so rows missing from the
        // new list are not removed here.
        if (response.data.whatson.data != null && !response.data.whatson.data.isEmpty()) {
            for (WhatsonResponse.Data whatsonData : response.data.whatson.data) {
                Whatson whatson = new Whatson();
                whatson.setId(whatsonData.id);
                whatson.setProperty_location_name(whatsonData.propertyLocationName);
                whatson.setCta_url(whatsonData.ctaUrl);
                whatson.setTitle(whatsonData.title);
                whatson.setDescription(whatsonData.description);
                // displayDate must be non-null for every item, because start and end are read from
                // it directly.
                whatson.setDisplay_date_start(whatsonData.displayDate.start);
                whatson.setDisplay_date_end(whatsonData.displayDate.end);
                // Appends '#' after every element, so ["Mon", "Tue"] becomes "Mon#Tue#" and the
                // stored string always ends in '#'. A null or empty array leaves the setter
                // uncalled.
                if (whatsonData.validOnFormatted != null && whatsonData.validOnFormatted.length > 0) {
                    StringBuilder validOnFormatted = new StringBuilder();
                    for (String item : whatsonData.validOnFormatted) {
                        validOnFormatted.append(item);
                        validOnFormatted.append("#");
                    }
                    whatson.setValid_on_formatted(validOnFormatted.toString());
                }
                whatson.setValid_on_short_formatted(whatsonData.validOnShortFormatted);
                whatson.setThumbnail_url(whatsonData.thumbnailUrl);
                whatson.setImage_url(whatsonData.imageUrl);
                whatson.setImage_map_url(whatsonData.imageMapsUrl);
                // Same '#'-terminated encoding as validOnFormatted; for example, two URLs a and b
                // become "a#b#".
                if (whatsonData.imagesUrl != null && whatsonData.imagesUrl.length > 0) {
                    StringBuilder imagesUrl = new StringBuilder();
                    for (String item : whatsonData.imagesUrl) {
                        imagesUrl.append(item);
                        imagesUrl.append("#");
                    }
                    whatson.setImages_url(imagesUrl.toString());
                }

                // Each map becomes a link row carrying both the map id and the what's-on id. These
                // rows are written one at a time right away, before the what's-on rows themselves
                // are batched at the end of the method.
                if (whatsonData.maps != null) {
                    for (WhatsonResponse.Data.Maps map : whatsonData.maps) {
                        MappingWhatsonMaps mapping = new MappingWhatsonMaps();
                        mapping.setMaps_id(map.id);
                        mapping.setWhatson_id(whatsonData.id);
                        mapping.setMaps_name(map.title);
                        WhatsonEntityManager.getInstance(context).insertOrReplaceMapping(mapping);
                    }
                }

                whatsonList.add(whatson);
            }
        }else if(response.data.whatson.version == null || "".equalsIgnoreCase(response.data.whatson.version)){
            WhatsonEntityManager.getInstance(context).clear();
        }

        // The version value is recorded exactly as received, including null or empty, after the
        // clearing decision above has used it.
        Versions versionWhatson = new Versions();
        versionWhatson.setVersions_api("/api/offers/whatson");
        versionWhatson.setVersions_value(response.data.whatson.version);
        VersionsEntityManager.getInstance(context).insertOrReplace(versionWhatson);

        // Promotions are split by type. A "featured" entry, matched case-insensitively, becomes a
        // PromotionFeatured row and each of its detail entries becomes a PromotionOffers row. Any
        // other type becomes a single PromotionOffers row on its own.
        if (response.data.promotion.data != null && !response.data.promotion.data.isEmpty()) {
            for (PromotionResponse.Data promotionData : response.data.promotion.data) {
                if ("featured".equalsIgnoreCase(promotionData.type)) {
                    PromotionFeatured featured = new PromotionFeatured();
                    featured.setId(promotionData.id);
                    featured.setProperty_location_name(promotionData.propertyLocationName);
                    featured.setType(promotionData.type);
                    featured.setTitle(promotionData.title);
                    featured.setDescription(promotionData.description);
                    featured.setImage_url(promotionData.imageUrl);

                    // Detail entries go into the same offers list as the non-featured promotions,
                    // so getAllPromoOffers returns both kinds together.
                    if (promotionData.detail != null) {
                        for (PromotionResponse.Data.Detail promoDetailData : promotionData.detail) {
                            PromotionOffers offers = new PromotionOffers();

                            offers.setId(promoDetailData.id);
                            offers.setProperty_location_name(promoDetailData.propertyLocationName);
                            offers.setTitle(promoDetailData.title);
                            if (promoDetailData.category != null && promoDetailData.category.length > 0) {
                                // Arrays.toString gives the bracketed form, for example {"spa",
                                // "dining"} becomes "[spa, dining]". This is not the '#' form used
                                // for the other array columns.
                                offers.setCategory(Arrays.toString(promoDetailData.category));
                            }
                            offers.setDescription(promoDetailData.description);

                            // Uses the same '#'-terminated encoding as the what's-on columns.
                            if (promoDetailData.validOnFormatted != null && promoDetailData.validOnFormatted.length > 0) {
                                StringBuilder validOnFormatted = new StringBuilder();
                                for (String item : promoDetailData.validOnFormatted) {
                                    validOnFormatted.append(item);
                                    validOnFormatted.append("#");
                                }
                                offers.setValid_on_formatted(validOnFormatted.toString());
                            }

                            if (promoDetailData.imagesUrl != null && promoDetailData.imagesUrl.length > 0) {
                                StringBuilder imagesUrl = new StringBuilder();
                                for (String item : promoDetailData.imagesUrl) {
                                    imagesUrl.append(item);
                                    imagesUrl.append("#");
                                }
                                offers.setImages_url(imagesUrl.toString());
                            }

                            offers.setThumbnail_url(promoDetailData.thumbnailUrl);

                            promotionOffersList.add(offers);
                        }
                    }

                    promotionFeaturedList.add(featured);
                } else {
                    // A non-featured promotion stores its imageUrl in the thumbnail column; its
                    // category, validity and images columns are not set here.
                    PromotionOffers offers = new PromotionOffers();

                    offers.setId(promotionData.id);
                    offers.setProperty_location_name(promotionData.propertyLocationName);
                    offers.setType(promotionData.type);
                    offers.setTitle(promotionData.title);
                    offers.setDescription(promotionData.description);
                    offers.setThumbnail_url(promotionData.imageUrl);

                    promotionOffersList.add(offers);
                }
            }
        }else if(response.data.promotion.version == null || "".equalsIgnoreCase(response.data.promotion.version)){
            PromotionEntityManager.getInstance(context).clear();
        }

        // Recorded as received under the promotion path, just as the what's-on version is above.
        Versions versionPromotion = new Versions();
        versionPromotion.setVersions_api("/api/offers/promotion");
        versionPromotion.setVersions_value(response.data.promotion.version);
        VersionsEntityManager.getInstance(context).insertOrReplace(versionPromotion);

        // A missing reservation section or data list leaves guestReservationList empty, and that
        // empty list is still passed to the write below.
        if (response.data.reservation != null && response.data.reservation.data != null) {
            for (GuestReservationResponse.Data guestReservationData : response.data.reservation.data) {
                GuestReservation guestReservation = new GuestReservation();
                guestReservation.setId(guestReservationData.id);
                guestReservation.setTransaction_code(guestReservationData.transactionCode);
                guestReservation.setStart_date(guestReservationData.startDate);
                guestReservation.setEnd_date(guestReservationData.endDate);
                guestReservation.setType(guestReservationData.type);
                guestReservation.setPax(guestReservationData.pax);
                guestReservation.setSpa_type_id(guestReservationData.spaTypeId);
                guestReservation.setSpa_type_direction(guestReservationData.spaTypeDirection);
                guestReservation.setSpa_id(guestReservationData.spaId);
                guestReservation.setSpa_name(guestReservationData.spaName);
                guestReservation.setSpa_image_url(guestReservationData.spaImageUrl);
                guestReservation.setPacket_name(guestReservationData.packetName);
                guestReservation.setActivity_id(guestReservationData.activityId);
                guestReservation.setActivity_type(guestReservationData.activityType);
                guestReservation.setActivity_name(guestReservationData.activityName);
                guestReservation.setActivity_thumbnail_url(guestReservationData.activityThumbnailUrl);
                guestReservation.setProperty_location_id(guestReservationData.propertyLocationId);
                guestReservation.setProperty_location_name(guestReservationData.propertyLocationName);
                guestReservation.setProperty_location_image(guestReservationData.propertyLocationImage);
                guestReservation.setRoom(guestReservationData.room);
                guestReservation.setVenue_id(guestReservationData.venueId);
                guestReservation.setVenue_name(guestReservationData.venueName);
                guestReservation.setVenue_image_url(guestReservationData.venueImageUrl);
                // Every stored reservation is marked "upcoming", which is the set
                // getAllGuestReservation reads through getAllGuestReservationUpcoming. The
                // server's own status goes into statusRes and its label into statusResLabel.
                guestReservation.setStatus("upcoming");
                guestReservation.setOrder_item(guestReservationData.order);
                guestReservation.setStatusRes(guestReservationData.status);
                guestReservation.setStatusResLabel(guestReservationData.statusLabel);

                guestReservationList.add(guestReservation);
            }
        }

        // The same callback object is given to all four batch writes, in the order reservations,
        // what's-on, featured, offers. Each write runs even when its list is empty.
        GuestReservationEntityManager.getInstance(context).insertOrReplaceInTx(guestReservationList, callback);
        WhatsonEntityManager.getInstance(context).insertOrReplaceWhatsonInTx(whatsonList, callback);
        PromotionEntityManager.getInstance(context).insertOrReplaceFeaturedInTx(promotionFeaturedList, callback);
        PromotionEntityManager.getInstance(context).insertOrReplaceOffersInTx(promotionOffersList, callback);
    }

    /**
     * Stores one stay and its child rows. The StayDetails header is written through a
     * callback-taking write, then each detail and room row is written without the callback. Both
     * kinds of child row get reservation_id set to the stay id. Nothing is stored when data is
     * null.
     */
    @Override
    public void insertStayDetails(StayDetailsResponse response, HomeDataSource.LocalDataCallback callback) {
        if (response.data != null) {
            StayDetails stayDetails = new StayDetails();
            stayDetails.setId(response.data.id);
            stayDetails.setTransaction_code(response.data.transactionCode);
            stayDetails.setProperty_location_id(response.data.propertyLocationId);
            stayDetails.setProperty_location_name(response.data.propertyLocationName);
            stayDetails.setFirst_name(response.data.firstName);
            stayDetails.setLast_name(response.data.lastName);
            stayDetails.setEmail(response.data.email);
            stayDetails.setArrival(response.data.arrival);
            stayDetails.setDeparture(response.data.departure);
            stayDetails.setBooking_at(response.data.bookingAt);
            stayDetails.setAdult(response.data.adult);
            stayDetails.setChild(response.data.child);
            stayDetails.setRoom(response.data.room);
            stayDetails.setTransaction_date(response.data.transactionDate);
            stayDetails.setLast_update(response.data.lastUpdate);
            stayDetails.setIs_check_in(response.data.isCheckIn);

            StayDetailsEntityManager.getInstance(context).insertOrReplaceStayDetails(stayDetails, callback);

            // Setting reservation_id from the stay id is what lets getStayDetailsDetails find
            // these rows later.
            if (response.data.details != null) {
                for (StayDetailsResponse.Data.Details details : response.data.details) {
                    StayDetailsDetails stayDetailsDetails = new StayDetailsDetails();
                    stayDetailsDetails.setReservation_id(response.data.id);
                    stayDetailsDetails.setRoom_type_id(details.roomTypeId);
                    stayDetailsDetails.setQuantity(details.quantity);
                    stayDetailsDetails.setArrival(details.arrival);
                    stayDetailsDetails.setDeparture(details.departure);

                    StayDetailsEntityManager.getInstance(context).insertOrReplaceStayDetailsDetails(stayDetailsDetails);
                }
            }

            // Room rows keep their own id as well as the reservation_id link used by
            // getStayDetailsRooms.
            if (response.data.rooms != null) {
                for (StayDetailsResponse.Data.Rooms rooms : response.data.rooms) {
                    StayDetailsRooms stayDetailsRooms = new StayDetailsRooms();
                    stayDetailsRooms.setReservation_id(response.data.id);
                    stayDetailsRooms.setId(rooms.id);
                    stayDetailsRooms.setRoom_type_id(rooms.roomTypeId);
                    stayDetailsRooms.setRoom_type_name(rooms.roomTypeName);
                    stayDetailsRooms.setRoom_image_url(rooms.roomImageUrl);
                    stayDetailsRooms.setRoom_number(rooms.roomNumber);
                    stayDetailsRooms.setReference_id(rooms.referenceId);
                    stayDetailsRooms.setArrival(rooms.arrival);
                    stayDetailsRooms.setDeparture(rooms.departure);
                    stayDetailsRooms.setCheck_in(rooms.checkIn);
                    stayDetailsRooms.setCheck_out(rooms.checkOut);
                    stayDetailsRooms.setIs_check_in(rooms.isCheckIn);
                    stayDetailsRooms.setStatus(rooms.status);
                    stayDetailsRooms.setStatus_label(rooms.statusLabel);

                    StayDetailsEntityManager.getInstance(context).insertOrReplaceStayDetailsRooms(stayDetailsRooms);
                }
            }
        }
    }

    /**
     * Stores the same rows from the same fields as insertStayDetails. The only difference is that
     * each room row goes through the callback-taking variant, so the callback reaches the header
     * write and every room write. With no rooms, only the header write receives it.
     */
    @Override
    public void insertStay(StayDetailsResponse response, HomeDataSource.LocalDataCallback callback) {
        if (response.data != null) {
            StayDetails stayDetails = new StayDetails();
            stayDetails.setId(response.data.id);
            stayDetails.setTransaction_code(response.data.transactionCode);
            stayDetails.setProperty_location_id(response.data.propertyLocationId);
            stayDetails.setProperty_location_name(response.data.propertyLocationName);
            stayDetails.setFirst_name(response.data.firstName);
            stayDetails.setLast_name(response.data.lastName);
            stayDetails.setEmail(response.data.email);
            stayDetails.setArrival(response.data.arrival);
            stayDetails.setDeparture(response.data.departure);
            stayDetails.setBooking_at(response.data.bookingAt);
            stayDetails.setAdult(response.data.adult);
            stayDetails.setChild(response.data.child);
            stayDetails.setRoom(response.data.room);
            stayDetails.setTransaction_date(response.data.transactionDate);
            stayDetails.setLast_update(response.data.lastUpdate);
            stayDetails.setIs_check_in(response.data.isCheckIn);

            StayDetailsEntityManager.getInstance(context).insertOrReplaceStayDetails(stayDetails, callback);

            if (response.data.details != null) {
                for (StayDetailsResponse.Data.Details details : response.data.details) {
                    StayDetailsDetails stayDetailsDetails = new StayDetailsDetails();
                    stayDetailsDetails.setReservation_id(response.data.id);
                    stayDetailsDetails.setRoom_type_id(details.roomTypeId);
                    stayDetailsDetails.setQuantity(details.quantity);
                    stayDetailsDetails.setArrival(details.arrival);
                    stayDetailsDetails.setDeparture(details.departure);

                    StayDetailsEntityManager.getInstance(context).insertOrReplaceStayDetailsDetails(stayDetailsDetails);
                }
            }

            if (response.data.rooms != null) {
                for (StayDetailsResponse.Data.Rooms rooms : response.data.rooms) {
                    StayDetailsRooms stayDetailsRooms = new StayDetailsRooms();
                    stayDetailsRooms.setReservation_id(response.data.id);
                    stayDetailsRooms.setId(rooms.id);
                    stayDetailsRooms.setRoom_type_id(rooms.roomTypeId);
                    stayDetailsRooms.setRoom_type_name(rooms.roomTypeName);
                    stayDetailsRooms.setRoom_image_url(rooms.roomImageUrl);
                    stayDetailsRooms.setRoom_number(rooms.roomNumber);
                    stayDetailsRooms.setReference_id(rooms.referenceId);
                    stayDetailsRooms.setArrival(rooms.arrival);
                    stayDetailsRooms.setDeparture(rooms.departure);
                    stayDetailsRooms.setCheck_in(rooms.checkIn);
                    stayDetailsRooms.setCheck_out(rooms.checkOut);
                    stayDetailsRooms.setIs_check_in(rooms.isCheckIn);
                    stayDetailsRooms.setStatus(rooms.status);
                    stayDetailsRooms.setStatus_label(rooms.statusLabel);

                    StayDetailsEntityManager.getInstance(context).insertOrReplaceStayDetailsRoomsWithCallback(stayDetailsRooms, callback);
                }
            }
        }
    }

    /**
     * Voucher rows are collected into a list and written in one transaction with the callback.
     * Category and valid-at child rows are written right away, one call per entry, as each voucher
     * is processed. The version is recorded afterwards whether or not data was present, so
     * response.version must be non-null.
     */
    @Override
    public void insertVoucherGift(VoucherGiftResponse response, HomeDataSource.LocalDataCallback callback) {
        ArrayList<VoucherGift> voucherGiftArrayList = new ArrayList<>();

        if (response.data != null) {
            for (VoucherGiftResponse.Data voucherGiftData : response.data) {
                VoucherGift voucherGift = new VoucherGift();
                voucherGift.setId(voucherGiftData.id);
                voucherGift.setVoucher_code(voucherGiftData.voucherCode);
                voucherGift.setTitle(voucherGiftData.title);
                voucherGift.setDescription(voucherGiftData.description);
                voucherGift.setImage_url(voucherGiftData.imageUrl);
                voucherGift.setTos(voucherGiftData.tos);
                voucherGift.setStatus(voucherGiftData.status);
                voucherGift.setValidity(voucherGiftData.validity);
                voucherGift.setUsed_at(voucherGiftData.usedAt);
                voucherGift.setUsed_location(voucherGiftData.usedLocation);
                voucherGift.setExpired_at(voucherGiftData.expiredAt);
                voucherGift.setTag_new(voucherGiftData.tagNew);
                voucherGift.setTag_expired(voucherGiftData.tagExpired);
                voucherGift.setOrder_item(voucherGiftData.order);
                voucherGift.setQr_code(voucherGiftData.qrCode);
                voucherGift.setType(voucherGiftData.type);
                voucherGift.setCategory(voucherGiftData.category);

                // Child rows copy both the voucher id and the voucher type, which links them back
                // to their parent voucher.
                if (voucherGiftData.validAt != null) {
                    if (voucherGiftData.validAt.types != null) {
                        // Writes one VoucherGiftCategory row per entry in types; for example,
                        // three types give three rows with the same voucher id and type.
                        for (int i=0; i<voucherGiftData.validAt.types.length; i++) {
                            VoucherGiftCategory categories = new VoucherGiftCategory();
                            categories.setVoucher_gift_id(voucherGiftData.id);
                            categories.setVoucher_gift_type(voucherGiftData.type);
                            categories.setCategories_value(voucherGiftData.validAt.types[i]);

                            VoucherGiftEntityManager.getInstance(context).insertOrReplace(categories);
                        }
                    }

                    // A null or empty dataValidAts list writes no valid-at rows; otherwise each
                    // entry yields one row.
                    if (voucherGiftData.validAt.dataValidAts != null && !voucherGiftData.validAt.dataValidAts.isEmpty()) {
                        for (VoucherGiftResponse.Data.ValidAt.DataValidAt validAt : voucherGiftData.validAt.dataValidAts) {
                            VoucherGiftValidAt voucherGiftValidAt = new VoucherGiftValidAt();
                            voucherGiftValidAt.setVoucher_gift_id(voucherGiftData.id);
                            voucherGiftValidAt.setVoucher_gift_type(voucherGiftData.type);
                            voucherGiftValidAt.setValid_at_id(validAt.id);
                            voucherGiftValidAt.setCategory(validAt.category);
                            voucherGiftValidAt.setExperience_category(validAt.experienceCategory);
                            voucherGiftValidAt.setImage_url(validAt.imageUrl);
                            voucherGiftValidAt.setTitle(validAt.title);
                            voucherGiftValidAt.setType(validAt.type);

                            VoucherGiftEntityManager.getInstance(context).insertOrReplaceValidAt(voucherGiftValidAt);
                        }
                    }
                }

                voucherGiftArrayList.add(voucherGift);
            }

            // Reached only when data is non-null; an empty collection still makes this call, with
            // an empty list.
            VoucherGiftEntityManager.getInstance(context).insertOrReplaceInTx(voucherGiftArrayList, callback);
        }

        // Written outside the data check, so the gift-card-voucher version is updated even when
        // the response has no vouchers.
        Versions versions = new Versions();
        versions.setVersions_api("/api/reservation/gift-card-voucher");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Converts properties into CalroliaProperty rows, writes them in one transaction, then records
     * the property version. The callback is not passed to any write here. Each entry's location
     * must be non-null, because location.name is read directly.
     */
    @Override
    public void insertProperty(PropertyResponse response, HomeDataSource.LocalDataCallback callback) {
        ArrayList<CalroliaProperty> calroliaPropertyList = new ArrayList<>();

        if (response.data != null && !response.data.isEmpty()) {
            for (PropertyResponse.Data propertyData : response.data) {
                CalroliaProperty calroliaProperty = new CalroliaProperty();

                calroliaProperty.setId(propertyData.id);
                calroliaProperty.setLocation_id(propertyData.locationId);
                calroliaProperty.setLocation_name(propertyData.location.name);
                calroliaProperty.setName(propertyData.name);
                calroliaProperty.setOrder(propertyData.order);
                calroliaProperty.setBooking_hotel(propertyData.bookingHotel);
                calroliaProperty.setIs_villa(propertyData.isVilla);

                // String flags become booleans: "1" gives true, and any other non-empty value,
                // such as "0", gives false. Null or "" leaves the setter uncalled, so the field is
                // not set here.
                if (propertyData.isRoomServiceAvailable != null && !"".equalsIgnoreCase(propertyData.isRoomServiceAvailable)) {
                    calroliaProperty.setIs_room_service_available(false);
                    if ("1".equalsIgnoreCase(propertyData.isRoomServiceAvailable)) {
                        calroliaProperty.setIs_room_service_available(true);
                    }
                }

                // Uses the same "1"-means-true parsing as the room service flag.
                if (propertyData.canBook != null && !"".equalsIgnoreCase(propertyData.canBook)) {
                    calroliaProperty.setCan_book(false);
                    if ("1".equalsIgnoreCase(propertyData.canBook)) {
                        calroliaProperty.setCan_book(true);
                    }
                }

                // Uses the same "1"-means-true parsing, stored in the can_modify column.
                if (propertyData.canModifyReservation != null && !"".equalsIgnoreCase(propertyData.canModifyReservation)) {
                    calroliaProperty.setCan_modify(false);
                    if ("1".equalsIgnoreCase(propertyData.canModifyReservation)) {
                        calroliaProperty.setCan_modify(true);
                    }
                }

                calroliaPropertyList.add(calroliaProperty);
            }

            // Skipped for a null or empty list, so an empty response leaves existing property rows
            // in place while the version is still updated below.
            PropertyEntityManager.getInstance(context).insertOrReplaceInTx(calroliaPropertyList);
        }

        Versions versions = new Versions();
        versions.setVersions_api("/api/general/property");
        versions.setVersions_value(response.version.data);
        VersionsEntityManager.getInstance(context).insertOrReplace(versions);
    }

    /**
     * Reads what's-on rows through the home-specific query of WhatsonEntityManager.
     */
    @Override
    public ArrayList<Whatson> getAllWhatson() {
        return WhatsonEntityManager.getInstance(context).getAllWhatsonForHome();
    }

    /**
     * Returns the featured promotions that insertHomeInfo stored.
     */
    @Override
    public ArrayList<PromotionFeatured> getAllPromoFeatured() {
        return PromotionEntityManager.getInstance(context).getAllPromoFeatured();
    }

    /**
     * Returns offers, which include both the non-featured promotions and the detail entries of
     * featured ones.
     */
    @Override
    public ArrayList<PromotionOffers> getAllPromoOffers() {
        return PromotionEntityManager.getInstance(context).getAllPromoOffers();
    }

    /**
     * Returns only the upcoming set; insertHomeInfo stores every reservation with status
     * "upcoming".
     */
    @Override
    public ArrayList<GuestReservation> getAllGuestReservation() {
        return GuestReservationEntityManager.getInstance(context).getAllGuestReservationUpcoming();
    }

    /**
     * Returns the room service rows that insertHotelInfo stored.
     */
    @Override
    public ArrayList<RoomService> getRoomService() {
        return RoomServiceEntityManager.getInstance(context).getRoomService();
    }

    /**
     * Returns the stored stay header; its id is the reservation_id value used by the two lookups
     * below.
     */
    @Override
    public StayDetails getStayDetails() {
        return StayDetailsEntityManager.getInstance(context).getStayDetails();
    }

    /**
     * Returns detail rows whose reservation_id matches, as set from the stay id when they were
     * stored.
     */
    @Override
    public ArrayList<StayDetailsDetails> getStayDetailsDetails(String reservation_id) {
        return StayDetailsEntityManager.getInstance(context).getStayDetailsDetails(reservation_id);
    }

    /**
     * Returns room rows matched the same way, through getStayDetailsRoom.
     */
    @Override
    public ArrayList<StayDetailsRooms> getStayDetailsRooms(String reservation_id) {
        return StayDetailsEntityManager.getInstance(context).getStayDetailsRoom(reservation_id);
    }

    /**
     * Reads voucher rows from VoucherGiftEntityManager through its getAllWhatsonForHome query.
     */
    @Override
    public ArrayList<VoucherGift> getVoucherGiftForHome() {
        return VoucherGiftEntityManager.getInstance(context).getAllWhatsonForHome();
    }
}
