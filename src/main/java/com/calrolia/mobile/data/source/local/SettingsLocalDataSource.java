/*
 * Keeps the app's settings-related data on the device. It turns server response models for
 * languages, guest profile, notifications and reservations into generated entity objects and hands
 * them to per-table entity managers, and it reads languages, the guest, the auth token and
 * reservations back. It also wipes stored data when the user clears everything or switches
 * language. All work goes through entity-manager singletons fetched with the one Context held by
 * the single instance of this class; the language code and other preferences live in SharedPref.
 * Reservation rows share one table and are told apart by a status tag written at insert time.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.SettingsDataSource;
import com.calrolia.mobile.data.model.GuestReservationResponse;
import com.calrolia.mobile.data.model.LanguageResponse;
import com.calrolia.mobile.data.model.NotifCenterListResponse;
import com.calrolia.mobile.data.model.UpdateGuestResponse;
import com.calrolia.mobile.data.source.local.entitymanager.CarItemEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.CategoriesEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.ChatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.FeedbackEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.GuestReservationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelAccommodationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatLifeEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelBoatTripsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelDiningEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelExperienceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelFloraFaunaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelGalleryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelSpaEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.HotelTheBoatEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.InroomDiningMenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.IrdV2MenuEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LanguageEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LaundryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.MapsVenueEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.NotifCenterEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OffersEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.OperatingHoursEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PromotionEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.PropertyEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RoomServiceEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.RsHistoryEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.StayDetailsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VersionsEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.VoucherGiftEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.WhatsonEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.Language;
import com.calrolia.mobile.data.source.local.generated.NotifCenter;
import com.calrolia.mobile.utils.SharedPref;

import java.util.ArrayList;

/**
 * Process-wide singleton implementing the local half of the settings data source; it holds no
 * cached data itself, so every read and write goes straight to an entity manager.
 */
public class SettingsLocalDataSource implements SettingsDataSource.LocalDataSource {

    /**
     * Created lazily by the first getINSTANCE call and then reused for the rest of the process,
     * since it is static and never reset.
     */
    private static SettingsLocalDataSource INSTANCE = null;
    /**
     * The Context from the first getINSTANCE call; it is passed to every entity manager lookup,
     * and contexts given in later calls are ignored.
     */
    private Context context;

    private SettingsLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Returns the existing instance when there is one, so the context argument matters only on the
     * very first call.
     */
    public static SettingsLocalDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SettingsLocalDataSource(context);
        }
        return INSTANCE;
    }

    @Override
    public void clearAllData() {
        // Clears 32 entity stores, including the guest, the language list and locations, which
        // updateLanguage leaves alone, and then clears preferences.
        GuestEntityManager.getInstance(context).clear();
        LanguageEntityManager.getInstance(context).clear();
        CarItemEntityManager.getInstance(context).clear();
        CategoriesEntityManager.getInstance(context).clear();
        ChatEntityManager.getInstance(context).clear();
        GuestReservationEntityManager.getInstance(context).clear();
        HotelAccommodationEntityManager.getInstance(context).clear();
        HotelDiningEntityManager.getInstance(context).clear();
        HotelExperienceEntityManager.getInstance(context).clear();
        HotelFloraFaunaEntityManager.getInstance(context).clear();
        HotelGalleryEntityManager.getInstance(context).clear();
        HotelSpaEntityManager.getInstance(context).clear();
        InroomDiningMenuEntityManager.getInstance(context).clear();
        LaundryEntityManager.getInstance(context).clear();
        MapsVenueEntityManager.getInstance(context).clear();
        OffersEntityManager.getInstance(context).clear();
        OperatingHoursEntityManager.getInstance(context).clear();
        PromotionEntityManager.getInstance(context).clear();
        PropertyEntityManager.getInstance(context).clear();
        RoomServiceEntityManager.getInstance(context).clear();
        RsHistoryEntityManager.getInstance(context).clear();
        StayDetailsEntityManager.getInstance(context).clear();
        VersionsEntityManager.getInstance(context).clear();
        WhatsonEntityManager.getInstance(context).clear();
        FeedbackEntityManager.getInstance(context).clear();
        NotifCenterEntityManager.getInstance(context).clear();
        IrdV2MenuEntityManager.getInstance(context).clear();
        VoucherGiftEntityManager.getInstance(context).clear();
        HotelBoatTripsEntityManager.getInstance(context).clear();
        HotelTheBoatEntityManager.getInstance(context).clear();
        HotelBoatLifeEntityManager.getInstance(context).clear();
        LocationEntityManager.getInstance(context).clear();

        // Runs after the table clears and removes every SharedPref entry, including the
        // language_code key that updateLanguage writes.
        SharedPref.clear();
    }

    @Override
    public void insertLanguage(LanguageResponse languageResponse, SettingsDataSource.LocalDataCallback callback) {
        // Expects languageResponse and its data list to be non-null, because both are dereferenced
        // without checks; an empty data list gives an empty list, which is still passed on with
        // the callback.
        ArrayList<Language> languageArrayList = new ArrayList<>();
        for (LanguageResponse.Data language : languageResponse.data) {
            // Only code and label are copied from each response item; any other Language fields
            // keep their defaults.
            Language languageTemp = new Language();
            languageTemp.setCode(language.code);
            languageTemp.setLabel(language.label);

            languageArrayList.add(languageTemp);
        }

        // The callback goes to the entity manager, which decides when it is invoked, so callers
        // wait on that manager rather than on this method's return.
        LanguageEntityManager.getInstance(context).insertOrReplaceInTx(languageArrayList, callback);
    }

    @Override
    public void updateLanguage(String code) {
        // The preference is written first, then the stored guest row gets the same code through
        // updateLang, so both places hold the new language.
        SharedPref.write("language_code", code);
        GuestEntityManager.getInstance(context).updateLang(code);

        // Clears the same 29 content stores as clearAllData, in the same order, but keeps the
        // guest, the language list, locations and every other SharedPref key; if a store is added
        // to clearAllData, check whether it belongs here too.
        CarItemEntityManager.getInstance(context).clear();
        CategoriesEntityManager.getInstance(context).clear();
        ChatEntityManager.getInstance(context).clear();
        GuestReservationEntityManager.getInstance(context).clear();
        HotelAccommodationEntityManager.getInstance(context).clear();
        HotelDiningEntityManager.getInstance(context).clear();
        HotelExperienceEntityManager.getInstance(context).clear();
        HotelFloraFaunaEntityManager.getInstance(context).clear();
        HotelGalleryEntityManager.getInstance(context).clear();
        HotelSpaEntityManager.getInstance(context).clear();
        InroomDiningMenuEntityManager.getInstance(context).clear();
        LaundryEntityManager.getInstance(context).clear();
        MapsVenueEntityManager.getInstance(context).clear();
        OffersEntityManager.getInstance(context).clear();
        OperatingHoursEntityManager.getInstance(context).clear();
        PromotionEntityManager.getInstance(context).clear();
        PropertyEntityManager.getInstance(context).clear();
        RoomServiceEntityManager.getInstance(context).clear();
        RsHistoryEntityManager.getInstance(context).clear();
        StayDetailsEntityManager.getInstance(context).clear();
        VersionsEntityManager.getInstance(context).clear();
        WhatsonEntityManager.getInstance(context).clear();
        FeedbackEntityManager.getInstance(context).clear();
        NotifCenterEntityManager.getInstance(context).clear();
        IrdV2MenuEntityManager.getInstance(context).clear();
        VoucherGiftEntityManager.getInstance(context).clear();
        HotelBoatTripsEntityManager.getInstance(context).clear();
        HotelTheBoatEntityManager.getInstance(context).clear();
        HotelBoatLifeEntityManager.getInstance(context).clear();
    }

    @Override
    public Language getLanguageByName(String label) {
        // Looks a language up by its display label rather than its code; the result comes straight
        // from the entity manager, including the case where nothing matches.
        return LanguageEntityManager.getInstance(context).getLanguageByName(label);
    }

    @Override
    public Language getLanguageByCode(String code) {
        // Same lookup as getLanguageByName but keyed on the language code, such as the value
        // stored under language_code.
        return LanguageEntityManager.getInstance(context).getLanguageByCode(code);
    }

    @Override
    public String getAuthToken() {
        // The token is read from the guest store, so after clearAllData it comes from whatever
        // GuestEntityManager returns for an empty table.
        return GuestEntityManager.getInstance(context).getAuthToken();
    }

    @Override
    public ArrayList<Language> getLanguages() {
        // Returns every stored language as loaded by insertLanguage.
        return LanguageEntityManager.getInstance(context).getAllLanguage();
    }

    @Override
    public Guest getGuest() {
        // Hands back the stored guest entity directly; updateGuestData changes this same kind of
        // object before writing it back.
        return GuestEntityManager.getInstance(context).getGuest();
    }

    @Override
    public void updateGuestData(UpdateGuestResponse updateGuestResponse) {
        // A null response is ignored without error; when it is non-null, its data and a stored
        // guest are both required, since neither is checked before use.
        if (updateGuestResponse != null) {
            // Loads the existing row and overwrites it, so any Guest fields not set below, for
            // example anything stored at login, keep their stored values.
            Guest guest = GuestEntityManager.getInstance(context).getGuest();

            guest.setGuest_id(updateGuestResponse.data.guestId);
            guest.setFullname(updateGuestResponse.data.fullname);
            guest.setFirstname(updateGuestResponse.data.firstname);
            guest.setLastname(updateGuestResponse.data.lastname);
            guest.setEmail(updateGuestResponse.data.email);
            guest.setLanguage(updateGuestResponse.data.language);
            guest.setCountry(updateGuestResponse.data.countryOfResidence);
            guest.setGender(updateGuestResponse.data.gender);
            guest.setBirthday(updateGuestResponse.data.birthday);
            guest.setPhone(updateGuestResponse.data.phone);
            guest.setPhone_code(updateGuestResponse.data.phoneCode);
            guest.setNationality(updateGuestResponse.data.nationality);
            guest.setSalutation(updateGuestResponse.data.salutation);
            guest.setSubscribe(updateGuestResponse.data.subscribe);
            guest.setCalrolia_reward_id(updateGuestResponse.data.calroliaRewardId);
            guest.setAddress(updateGuestResponse.data.address);
            guest.setActive(updateGuestResponse.data.active);
            // The status string is turned into a boolean: "1" gives true and every other value
            // gives false, including "0", an empty string and null, because equalsIgnoreCase is
            // called on the literal and returns false for null.
            if ("1".equalsIgnoreCase(updateGuestResponse.data.status)) {
                guest.setStatus(true);
            } else {
                guest.setStatus(false);
            }


            // Writes the modified guest back in place of the stored row.
            GuestEntityManager.getInstance(context).insertOrReplace(guest);

        }
    }

    @Override
    public void insertNotifCenterList(NotifCenterListResponse notifCenterListResponse, SettingsDataSource.LocalDataCallback callback) {
        // Null response, null data and an empty list all end here with nothing written, and in
        // these cases this method never passes the callback on, so a caller waiting on it gets no
        // call from this path.
        if (notifCenterListResponse != null) {
            if (notifCenterListResponse.data != null) {
                if (!notifCenterListResponse.data.isEmpty()) {
                    ArrayList<NotifCenter> notifCenterArrayList = new ArrayList<>();
                    for (NotifCenterListResponse.Data notifCenterTemp : notifCenterListResponse.data) {
                        NotifCenter notifCenter = new NotifCenter();
                        // Each field is copied one to one; the server's id and notificationId go
                        // into separate columns.
                        notifCenter.setId(notifCenterTemp.id);
                        notifCenter.setLabel(notifCenterTemp.label);
                        notifCenter.setTitle(notifCenterTemp.title);
                        notifCenter.setDescription(notifCenterTemp.description);
                        notifCenter.setStatus(notifCenterTemp.status);
                        notifCenter.setIcon_type(notifCenterTemp.iconType);
                        notifCenter.setLocation_id(notifCenterTemp.locationId);
                        notifCenter.setTimestamp(notifCenterTemp.timestamp);
                        notifCenter.setNotification_group(notifCenterTemp.notificationGroup);
                        notifCenter.setNotification_id(notifCenterTemp.notificationId);

                        // The action block is optional; when it is null the three action columns
                        // keep the NotifCenter defaults, so readers must handle empty action
                        // values.
                        if (notifCenterTemp.action != null) {
                            notifCenter.setAction_id(notifCenterTemp.action.id);
                            notifCenter.setAction_category(notifCenterTemp.action.category);
                            notifCenter.setAction_type(notifCenterTemp.action.type);
                        }

                        notifCenterArrayList.add(notifCenter);
                    }

                    // Every item in the response is written in one batch through the entity
                    // manager, and the callback is passed along with it.
                    NotifCenterEntityManager.getInstance(context).insertOrReplaceInTx(notifCenterArrayList, callback);
                }
            }
        }
    }

    @Override
    public void insertUpcomingRes(GuestReservationResponse guestReservationResponse, SettingsDataSource.LocalDataCallback callback) {
        // The response and its data list are used without null checks, unlike
        // insertNotifCenterList, so callers must pass a populated response; an empty list still
        // reaches the entity manager.
        ArrayList<GuestReservation> guestReservationArrayList = new ArrayList<>();
        for (GuestReservationResponse.Data guestReservation : guestReservationResponse.data) {
            GuestReservation guestReservationTemp = new GuestReservation();
            // Every reservation type shares one entity, so spa, activity, property location and
            // venue fields are all copied and whatever a given type does not use stays as the
            // response left it.
            guestReservationTemp.setId(guestReservation.id);
            guestReservationTemp.setTransaction_code(guestReservation.transactionCode);
            guestReservationTemp.setStart_date(guestReservation.startDate);
            guestReservationTemp.setEnd_date(guestReservation.endDate);
            guestReservationTemp.setType(guestReservation.type);
            guestReservationTemp.setPax(guestReservation.pax);
            guestReservationTemp.setSpa_type_id(guestReservation.spaTypeId);
            guestReservationTemp.setSpa_type_direction(guestReservation.spaTypeDirection);
            guestReservationTemp.setSpa_id(guestReservation.spaId);
            guestReservationTemp.setSpa_name(guestReservation.spaName);
            guestReservationTemp.setSpa_image_url(guestReservation.spaImageUrl);
            guestReservationTemp.setPacket_name(guestReservation.packetName);
            guestReservationTemp.setActivity_id(guestReservation.activityId);
            guestReservationTemp.setActivity_type(guestReservation.activityType);
            guestReservationTemp.setActivity_name(guestReservation.activityName);
            guestReservationTemp.setActivity_thumbnail_url(guestReservation.activityThumbnailUrl);
            guestReservationTemp.setProperty_location_id(guestReservation.propertyLocationId);
            guestReservationTemp.setProperty_location_name(guestReservation.propertyLocationName);
            guestReservationTemp.setProperty_location_image(guestReservation.propertyLocationImage);
            guestReservationTemp.setRoom(guestReservation.room);
            guestReservationTemp.setVenue_id(guestReservation.venueId);
            guestReservationTemp.setVenue_name(guestReservation.venueName);
            guestReservationTemp.setVenue_image_url(guestReservation.venueImageUrl);
            // status is the local list tag that getGuestReservationByStatus filters on, not the
            // server status; the server's own status and its label go into statusRes and
            // statusResLabel below.
            guestReservationTemp.setStatus("upcoming");
            // The server's order value is kept as order_item alongside the row.
            guestReservationTemp.setOrder_item(guestReservation.order);
            guestReservationTemp.setStatusRes(guestReservation.status);
            guestReservationTemp.setStatusResLabel(guestReservation.statusLabel);

            guestReservationArrayList.add(guestReservationTemp);
        }

        // Upcoming rows go through their own entity-manager method, separate from the one used for
        // history.
        GuestReservationEntityManager.getInstance(context).insertOrReplaceInTxUpcoming(guestReservationArrayList, callback);
    }

    @Override
    public void insertHistoryRes(GuestReservationResponse guestReservationResponse, SettingsDataSource.LocalDataCallback callback) {
        ArrayList<GuestReservation> guestReservationArrayList = new ArrayList<>();
        // Same field mapping as insertUpcomingRes; only the status tag and the entity-manager
        // method differ, so a new reservation field has to be added in both places.
        for (GuestReservationResponse.Data guestReservation : guestReservationResponse.data) {
            GuestReservation guestReservationTemp = new GuestReservation();
            guestReservationTemp.setId(guestReservation.id);
            guestReservationTemp.setTransaction_code(guestReservation.transactionCode);
            guestReservationTemp.setStart_date(guestReservation.startDate);
            guestReservationTemp.setEnd_date(guestReservation.endDate);
            guestReservationTemp.setType(guestReservation.type);
            guestReservationTemp.setPax(guestReservation.pax);
            guestReservationTemp.setSpa_type_id(guestReservation.spaTypeId);
            guestReservationTemp.setSpa_type_direction(guestReservation.spaTypeDirection);
            guestReservationTemp.setSpa_id(guestReservation.spaId);
            guestReservationTemp.setSpa_name(guestReservation.spaName);
            guestReservationTemp.setSpa_image_url(guestReservation.spaImageUrl);
            guestReservationTemp.setPacket_name(guestReservation.packetName);
            guestReservationTemp.setActivity_id(guestReservation.activityId);
            guestReservationTemp.setActivity_type(guestReservation.activityType);
            guestReservationTemp.setActivity_name(guestReservation.activityName);
            guestReservationTemp.setActivity_thumbnail_url(guestReservation.activityThumbnailUrl);
            guestReservationTemp.setProperty_location_id(guestReservation.propertyLocationId);
            guestReservationTemp.setProperty_location_name(guestReservation.propertyLocationName);
            guestReservationTemp.setProperty_location_image(guestReservation.propertyLocationImage);
            guestReservationTemp.setRoom(guestReservation.room);
            guestReservationTemp.setVenue_id(guestReservation.venueId);
            guestReservationTemp.setVenue_name(guestReservation.venueName);
            guestReservationTemp.setVenue_image_url(guestReservation.venueImageUrl);
            // Marks these rows as the history list; a reservation sent in both responses carries
            // whichever tag was written last if the manager replaces rows by id.
            guestReservationTemp.setStatus("history");
            guestReservationTemp.setOrder_item(guestReservation.order);
            guestReservationTemp.setStatusRes(guestReservation.status);
            guestReservationTemp.setStatusResLabel(guestReservation.statusLabel);

            guestReservationArrayList.add(guestReservationTemp);
        }

        // Hands the history batch and callback to the history-specific insert.
        GuestReservationEntityManager.getInstance(context).insertOrReplaceInTxHistory(guestReservationArrayList, callback);
    }

    @Override
    public ArrayList<GuestReservation> getGuestReservationByStatus(String status) {
        // The status argument is matched against the tag written by the insert methods, so
        // "upcoming" returns rows from insertUpcomingRes and "history" those from
        // insertHistoryRes.
        return GuestReservationEntityManager.getInstance(context).getAllGuestReservationByStatus(status);
    }
}
