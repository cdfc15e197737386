/*
 * Builds one database session that holds a data-access object (DAO) for each entity type, and
 * gives each DAO its own copy of that type's configuration and its own entity cache. The
 * constructor runs in three fixed passes. First it copies every config from the supplied map and
 * gives the copy an identity scope. Then it builds every DAO from its copy and hands it this
 * session. Last it registers every DAO under its entity class, so the base session can route
 * generic calls by entity type. The identity scopes are the state shared between each DAO and this
 * session: loads through a DAO fill its scope, and clear() empties all of them together.
 */
package com.calrolia.mobile.data.source.local.generated;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession. The base class keeps the database and the
 * entity-class-to-DAO registry, and this subclass fills that registry and exposes typed getters. A
 * session is meant to be built once over an open Database and reused. Building a second session
 * from the same config map gives independent caches, because every config here is a clone. The
 * same row loaded through two sessions therefore becomes two distinct objects.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs, one for each DAO, set once in the constructor and never reassigned.
     * Each holds the table metadata copied from the shared map plus this session's identity scope.
     * The DAO constructed from a config reads the same object, so clear() reaches a DAO's cache
     * through these fields and not through the DAO.
     */
    private final DaoConfig calroliaPropertyDaoConfig;
    private final DaoConfig carItemDaoConfig;
    private final DaoConfig cartInRoomDiningMenuV2DaoConfig;
    private final DaoConfig cartInroomDiningMenuDaoConfig;
    private final DaoConfig cartLaundryItemDaoConfig;
    private final DaoConfig cartUpsellDaoConfig;
    private final DaoConfig categoriesDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig chatSenderDaoConfig;
    private final DaoConfig destinationDaoConfig;
    private final DaoConfig diningMenusDaoConfig;
    private final DaoConfig guestDaoConfig;
    private final DaoConfig guestFeedbackDaoConfig;
    private final DaoConfig guestReservationDaoConfig;
    private final DaoConfig hotelAccommodationDaoConfig;
    private final DaoConfig hotelBoatLifeDaoConfig;
    private final DaoConfig hotelBoatLifeActivitiesDaoConfig;
    private final DaoConfig hotelBoatTripsDaoConfig;
    private final DaoConfig hotelBoatTripsPriceDaoConfig;
    private final DaoConfig hotelDiningDaoConfig;
    private final DaoConfig hotelExperienceDaoConfig;
    private final DaoConfig hotelFloraFaunaDaoConfig;
    private final DaoConfig hotelGalleryDaoConfig;
    private final DaoConfig hotelGuruGuruDaoConfig;
    private final DaoConfig hotelPoolsDaoConfig;
    private final DaoConfig hotelSpaDaoConfig;
    private final DaoConfig hotelTheBoatDaoConfig;
    private final DaoConfig inRoomDiningMenuV2DaoConfig;
    private final DaoConfig inroomDiningMenuDaoConfig;
    private final DaoConfig languageDaoConfig;
    private final DaoConfig laundryItemDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig mappingActivityCategoriesDaoConfig;
    private final DaoConfig mappingExperienceMapsDaoConfig;
    private final DaoConfig mappingOffersMapsDaoConfig;
    private final DaoConfig mappingOffersPricingDaoConfig;
    private final DaoConfig mappingOffersVenueDaoConfig;
    private final DaoConfig mappingSpaMapsDaoConfig;
    private final DaoConfig mappingWhatsonMapsDaoConfig;
    private final DaoConfig mapsStyleDaoConfig;
    private final DaoConfig mapsVenueDaoConfig;
    private final DaoConfig mapsVenueTypeDaoConfig;
    private final DaoConfig notifCenterDaoConfig;
    private final DaoConfig offersFeaturedDaoConfig;
    private final DaoConfig offersOffersDaoConfig;
    private final DaoConfig operatingHoursDaoConfig;
    private final DaoConfig promotionFeaturedDaoConfig;
    private final DaoConfig promotionOffersDaoConfig;
    private final DaoConfig recentVenueSearchDaoConfig;
    private final DaoConfig roomServiceDaoConfig;
    private final DaoConfig roomServiceHistoryDaoConfig;
    private final DaoConfig spaOffersValidOnDaoConfig;
    private final DaoConfig spaPriceDaoConfig;
    private final DaoConfig stayDetailsDaoConfig;
    private final DaoConfig stayDetailsDetailsDaoConfig;
    private final DaoConfig stayDetailsRoomsDaoConfig;
    private final DaoConfig tramStationDaoConfig;
    private final DaoConfig versionsDaoConfig;
    private final DaoConfig voucherGiftDaoConfig;
    private final DaoConfig voucherGiftCategoryDaoConfig;
    private final DaoConfig voucherGiftValidAtDaoConfig;
    private final DaoConfig whatsonDaoConfig;

    /**
     * The DAOs themselves, final and built only after their configs are scoped. The getters return
     * these exact instances, so every caller of a getter on one session shares one DAO and one
     * cache per entity type.
     */
    private final CalroliaPropertyDao calroliaPropertyDao;
    private final CarItemDao carItemDao;
    private final CartInRoomDiningMenuV2Dao cartInRoomDiningMenuV2Dao;
    private final CartInroomDiningMenuDao cartInroomDiningMenuDao;
    private final CartLaundryItemDao cartLaundryItemDao;
    private final CartUpsellDao cartUpsellDao;
    private final CategoriesDao categoriesDao;
    private final ChatMessageDao chatMessageDao;
    private final ChatSenderDao chatSenderDao;
    private final DestinationDao destinationDao;
    private final DiningMenusDao diningMenusDao;
    private final GuestDao guestDao;
    private final GuestFeedbackDao guestFeedbackDao;
    private final GuestReservationDao guestReservationDao;
    private final HotelAccommodationDao hotelAccommodationDao;
    private final HotelBoatLifeDao hotelBoatLifeDao;
    private final HotelBoatLifeActivitiesDao hotelBoatLifeActivitiesDao;
    private final HotelBoatTripsDao hotelBoatTripsDao;
    private final HotelBoatTripsPriceDao hotelBoatTripsPriceDao;
    private final HotelDiningDao hotelDiningDao;
    private final HotelExperienceDao hotelExperienceDao;
    private final HotelFloraFaunaDao hotelFloraFaunaDao;
    private final HotelGalleryDao hotelGalleryDao;
    private final HotelGuruGuruDao hotelGuruGuruDao;
    private final HotelPoolsDao hotelPoolsDao;
    private final HotelSpaDao hotelSpaDao;
    private final HotelTheBoatDao hotelTheBoatDao;
    private final InRoomDiningMenuV2Dao inRoomDiningMenuV2Dao;
    private final InroomDiningMenuDao inroomDiningMenuDao;
    private final LanguageDao languageDao;
    private final LaundryItemDao laundryItemDao;
    private final LocationDao locationDao;
    private final MappingActivityCategoriesDao mappingActivityCategoriesDao;
    private final MappingExperienceMapsDao mappingExperienceMapsDao;
    private final MappingOffersMapsDao mappingOffersMapsDao;
    private final MappingOffersPricingDao mappingOffersPricingDao;
    private final MappingOffersVenueDao mappingOffersVenueDao;
    private final MappingSpaMapsDao mappingSpaMapsDao;
    private final MappingWhatsonMapsDao mappingWhatsonMapsDao;
    private final MapsStyleDao mapsStyleDao;
    private final MapsVenueDao mapsVenueDao;
    private final MapsVenueTypeDao mapsVenueTypeDao;
    private final NotifCenterDao notifCenterDao;
    private final OffersFeaturedDao offersFeaturedDao;
    private final OffersOffersDao offersOffersDao;
    private final OperatingHoursDao operatingHoursDao;
    private final PromotionFeaturedDao promotionFeaturedDao;
    private final PromotionOffersDao promotionOffersDao;
    private final RecentVenueSearchDao recentVenueSearchDao;
    private final RoomServiceDao roomServiceDao;
    private final RoomServiceHistoryDao roomServiceHistoryDao;
    private final SpaOffersValidOnDao spaOffersValidOnDao;
    private final SpaPriceDao spaPriceDao;
    private final StayDetailsDao stayDetailsDao;
    private final StayDetailsDetailsDao stayDetailsDetailsDao;
    private final StayDetailsRoomsDao stayDetailsRoomsDao;
    private final TramStationDao tramStationDao;
    private final VersionsDao versionsDao;
    private final VoucherGiftDao voucherGiftDao;
    private final VoucherGiftCategoryDao voucherGiftCategoryDao;
    private final VoucherGiftValidAtDao voucherGiftValidAtDao;
    private final WhatsonDao whatsonDao;

    /**
     * Precondition: daoConfigMap must hold an entry for every DAO class read below. A missing key
     * makes get return null, and the clone call then throws NullPointerException, so no session is
     * produced. The one IdentityScopeType passed in applies to every entity type alike; there is
     * no per-table choice here.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base class keeps db for its own generic operations such as transactions and
        // entity-class dispatch; the DAOs get their database through their configs.
        super(db);

        // Cloning makes the identity scope set on the next line belong to this session only. The
        // DaoConfig left in the shared map stays unscoped and can seed other sessions.
        calroliaPropertyDaoConfig = daoConfigMap.get(CalroliaPropertyDao.class).clone();
        // With IdentityScopeType.None no cache is created and every load builds a fresh object.
        // With IdentityScopeType.Session, loaded entities are kept by key, so loading the same
        // primary key twice returns the same object until clear() runs.
        calroliaPropertyDaoConfig.initIdentityScope(type);

        // Every remaining config follows the same two-step pattern as the first: clone the shared
        // entry, then scope the clone. Skipping the second step for a type would leave that DAO
        // without a cache even when the session type asks for one.
        carItemDaoConfig = daoConfigMap.get(CarItemDao.class).clone();
        carItemDaoConfig.initIdentityScope(type);

        cartInRoomDiningMenuV2DaoConfig = daoConfigMap.get(CartInRoomDiningMenuV2Dao.class).clone();
        cartInRoomDiningMenuV2DaoConfig.initIdentityScope(type);

        cartInroomDiningMenuDaoConfig = daoConfigMap.get(CartInroomDiningMenuDao.class).clone();
        cartInroomDiningMenuDaoConfig.initIdentityScope(type);

        cartLaundryItemDaoConfig = daoConfigMap.get(CartLaundryItemDao.class).clone();
        cartLaundryItemDaoConfig.initIdentityScope(type);

        cartUpsellDaoConfig = daoConfigMap.get(CartUpsellDao.class).clone();
        cartUpsellDaoConfig.initIdentityScope(type);

        categoriesDaoConfig = daoConfigMap.get(CategoriesDao.class).clone();
        categoriesDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        chatSenderDaoConfig = daoConfigMap.get(ChatSenderDao.class).clone();
        chatSenderDaoConfig.initIdentityScope(type);

        destinationDaoConfig = daoConfigMap.get(DestinationDao.class).clone();
        destinationDaoConfig.initIdentityScope(type);

        diningMenusDaoConfig = daoConfigMap.get(DiningMenusDao.class).clone();
        diningMenusDaoConfig.initIdentityScope(type);

        guestDaoConfig = daoConfigMap.get(GuestDao.class).clone();
        guestDaoConfig.initIdentityScope(type);

        guestFeedbackDaoConfig = daoConfigMap.get(GuestFeedbackDao.class).clone();
        guestFeedbackDaoConfig.initIdentityScope(type);

        guestReservationDaoConfig = daoConfigMap.get(GuestReservationDao.class).clone();
        guestReservationDaoConfig.initIdentityScope(type);

        hotelAccommodationDaoConfig = daoConfigMap.get(HotelAccommodationDao.class).clone();
        hotelAccommodationDaoConfig.initIdentityScope(type);

        hotelBoatLifeDaoConfig = daoConfigMap.get(HotelBoatLifeDao.class).clone();
        hotelBoatLifeDaoConfig.initIdentityScope(type);

        hotelBoatLifeActivitiesDaoConfig = daoConfigMap.get(HotelBoatLifeActivitiesDao.class).clone();
        hotelBoatLifeActivitiesDaoConfig.initIdentityScope(type);

        hotelBoatTripsDaoConfig = daoConfigMap.get(HotelBoatTripsDao.class).clone();
        hotelBoatTripsDaoConfig.initIdentityScope(type);

        hotelBoatTripsPriceDaoConfig = daoConfigMap.get(HotelBoatTripsPriceDao.class).clone();
        hotelBoatTripsPriceDaoConfig.initIdentityScope(type);

        hotelDiningDaoConfig = daoConfigMap.get(HotelDiningDao.class).clone();
        hotelDiningDaoConfig.initIdentityScope(type);

        hotelExperienceDaoConfig = daoConfigMap.get(HotelExperienceDao.class).clone();
        hotelExperienceDaoConfig.initIdentityScope(type);

        hotelFloraFaunaDaoConfig = daoConfigMap.get(HotelFloraFaunaDao.class).clone();
        hotelFloraFaunaDaoConfig.initIdentityScope(type);

        hotelGalleryDaoConfig = daoConfigMap.get(HotelGalleryDao.class).clone();
        hotelGalleryDaoConfig.initIdentityScope(type);

        hotelGuruGuruDaoConfig = daoConfigMap.get(HotelGuruGuruDao.class).clone();
        hotelGuruGuruDaoConfig.initIdentityScope(type);

        hotelPoolsDaoConfig = daoConfigMap.get(HotelPoolsDao.class).clone();
        hotelPoolsDaoConfig.initIdentityScope(type);

        hotelSpaDaoConfig = daoConfigMap.get(HotelSpaDao.class).clone();
        hotelSpaDaoConfig.initIdentityScope(type);

        hotelTheBoatDaoConfig = daoConfigMap.get(HotelTheBoatDao.class).clone();
        hotelTheBoatDaoConfig.initIdentityScope(type);

        // The V2 and non-V2 in-room dining menu types have separate configs and caches, so
        // clearing or reading one has no effect on the other.
        inRoomDiningMenuV2DaoConfig = daoConfigMap.get(InRoomDiningMenuV2Dao.class).clone();
        inRoomDiningMenuV2DaoConfig.initIdentityScope(type);

        inroomDiningMenuDaoConfig = daoConfigMap.get(InroomDiningMenuDao.class).clone();
        inroomDiningMenuDaoConfig.initIdentityScope(type);

        languageDaoConfig = daoConfigMap.get(LanguageDao.class).clone();
        languageDaoConfig.initIdentityScope(type);

        laundryItemDaoConfig = daoConfigMap.get(LaundryItemDao.class).clone();
        laundryItemDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        // The Mapping* types get configs and scopes exactly like the other entity types; nothing
        // in this session treats them differently.
        mappingActivityCategoriesDaoConfig = daoConfigMap.get(MappingActivityCategoriesDao.class).clone();
        mappingActivityCategoriesDaoConfig.initIdentityScope(type);

        mappingExperienceMapsDaoConfig = daoConfigMap.get(MappingExperienceMapsDao.class).clone();
        mappingExperienceMapsDaoConfig.initIdentityScope(type);

        mappingOffersMapsDaoConfig = daoConfigMap.get(MappingOffersMapsDao.class).clone();
        mappingOffersMapsDaoConfig.initIdentityScope(type);

        mappingOffersPricingDaoConfig = daoConfigMap.get(MappingOffersPricingDao.class).clone();
        mappingOffersPricingDaoConfig.initIdentityScope(type);

        mappingOffersVenueDaoConfig = daoConfigMap.get(MappingOffersVenueDao.class).clone();
        mappingOffersVenueDaoConfig.initIdentityScope(type);

        mappingSpaMapsDaoConfig = daoConfigMap.get(MappingSpaMapsDao.class).clone();
        mappingSpaMapsDaoConfig.initIdentityScope(type);

        mappingWhatsonMapsDaoConfig = daoConfigMap.get(MappingWhatsonMapsDao.class).clone();
        mappingWhatsonMapsDaoConfig.initIdentityScope(type);

        mapsStyleDaoConfig = daoConfigMap.get(MapsStyleDao.class).clone();
        mapsStyleDaoConfig.initIdentityScope(type);

        mapsVenueDaoConfig = daoConfigMap.get(MapsVenueDao.class).clone();
        mapsVenueDaoConfig.initIdentityScope(type);

        mapsVenueTypeDaoConfig = daoConfigMap.get(MapsVenueTypeDao.class).clone();
        mapsVenueTypeDaoConfig.initIdentityScope(type);

        notifCenterDaoConfig = daoConfigMap.get(NotifCenterDao.class).clone();
        notifCenterDaoConfig.initIdentityScope(type);

        offersFeaturedDaoConfig = daoConfigMap.get(OffersFeaturedDao.class).clone();
        offersFeaturedDaoConfig.initIdentityScope(type);

        offersOffersDaoConfig = daoConfigMap.get(OffersOffersDao.class).clone();
        offersOffersDaoConfig.initIdentityScope(type);

        operatingHoursDaoConfig = daoConfigMap.get(OperatingHoursDao.class).clone();
        operatingHoursDaoConfig.initIdentityScope(type);

        promotionFeaturedDaoConfig = daoConfigMap.get(PromotionFeaturedDao.class).clone();
        promotionFeaturedDaoConfig.initIdentityScope(type);

        promotionOffersDaoConfig = daoConfigMap.get(PromotionOffersDao.class).clone();
        promotionOffersDaoConfig.initIdentityScope(type);

        recentVenueSearchDaoConfig = daoConfigMap.get(RecentVenueSearchDao.class).clone();
        recentVenueSearchDaoConfig.initIdentityScope(type);

        roomServiceDaoConfig = daoConfigMap.get(RoomServiceDao.class).clone();
        roomServiceDaoConfig.initIdentityScope(type);

        roomServiceHistoryDaoConfig = daoConfigMap.get(RoomServiceHistoryDao.class).clone();
        roomServiceHistoryDaoConfig.initIdentityScope(type);

        spaOffersValidOnDaoConfig = daoConfigMap.get(SpaOffersValidOnDao.class).clone();
        spaOffersValidOnDaoConfig.initIdentityScope(type);

        spaPriceDaoConfig = daoConfigMap.get(SpaPriceDao.class).clone();
        spaPriceDaoConfig.initIdentityScope(type);

        // The three StayDetails types are scoped independently. An object loaded through one of
        // them is cached only in that type's scope.
        stayDetailsDaoConfig = daoConfigMap.get(StayDetailsDao.class).clone();
        stayDetailsDaoConfig.initIdentityScope(type);

        stayDetailsDetailsDaoConfig = daoConfigMap.get(StayDetailsDetailsDao.class).clone();
        stayDetailsDetailsDaoConfig.initIdentityScope(type);

        stayDetailsRoomsDaoConfig = daoConfigMap.get(StayDetailsRoomsDao.class).clone();
        stayDetailsRoomsDaoConfig.initIdentityScope(type);

        tramStationDaoConfig = daoConfigMap.get(TramStationDao.class).clone();
        tramStationDaoConfig.initIdentityScope(type);

        versionsDaoConfig = daoConfigMap.get(VersionsDao.class).clone();
        versionsDaoConfig.initIdentityScope(type);

        voucherGiftDaoConfig = daoConfigMap.get(VoucherGiftDao.class).clone();
        voucherGiftDaoConfig.initIdentityScope(type);

        voucherGiftCategoryDaoConfig = daoConfigMap.get(VoucherGiftCategoryDao.class).clone();
        voucherGiftCategoryDaoConfig.initIdentityScope(type);

        voucherGiftValidAtDaoConfig = daoConfigMap.get(VoucherGiftValidAtDao.class).clone();
        voucherGiftValidAtDaoConfig.initIdentityScope(type);

        // After this last pair, every config has been cloned and scoped. Only then does
        // construction of any DAO begin.
        whatsonDaoConfig = daoConfigMap.get(WhatsonDao.class).clone();
        whatsonDaoConfig.initIdentityScope(type);

        // Each DAO is built from its already scoped config. greenDAO's AbstractDao picks up the
        // identity scope from the config when constructed, so moving these lines above the scoping
        // pass would leave the DAOs without caches. Passing this gives each DAO a reference back
        // to the session for work that spans entity types.
        calroliaPropertyDao = new CalroliaPropertyDao(calroliaPropertyDaoConfig, this);
        carItemDao = new CarItemDao(carItemDaoConfig, this);
        cartInRoomDiningMenuV2Dao = new CartInRoomDiningMenuV2Dao(cartInRoomDiningMenuV2DaoConfig, this);
        cartInroomDiningMenuDao = new CartInroomDiningMenuDao(cartInroomDiningMenuDaoConfig, this);
        cartLaundryItemDao = new CartLaundryItemDao(cartLaundryItemDaoConfig, this);
        cartUpsellDao = new CartUpsellDao(cartUpsellDaoConfig, this);
        categoriesDao = new CategoriesDao(categoriesDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        chatSenderDao = new ChatSenderDao(chatSenderDaoConfig, this);
        destinationDao = new DestinationDao(destinationDaoConfig, this);
        diningMenusDao = new DiningMenusDao(diningMenusDaoConfig, this);
        guestDao = new GuestDao(guestDaoConfig, this);
        guestFeedbackDao = new GuestFeedbackDao(guestFeedbackDaoConfig, this);
        guestReservationDao = new GuestReservationDao(guestReservationDaoConfig, this);
        hotelAccommodationDao = new HotelAccommodationDao(hotelAccommodationDaoConfig, this);
        hotelBoatLifeDao = new HotelBoatLifeDao(hotelBoatLifeDaoConfig, this);
        hotelBoatLifeActivitiesDao = new HotelBoatLifeActivitiesDao(hotelBoatLifeActivitiesDaoConfig, this);
        hotelBoatTripsDao = new HotelBoatTripsDao(hotelBoatTripsDaoConfig, this);
        hotelBoatTripsPriceDao = new HotelBoatTripsPriceDao(hotelBoatTripsPriceDaoConfig, this);
        hotelDiningDao = new HotelDiningDao(hotelDiningDaoConfig, this);
        hotelExperienceDao = new HotelExperienceDao(hotelExperienceDaoConfig, this);
        hotelFloraFaunaDao = new HotelFloraFaunaDao(hotelFloraFaunaDaoConfig, this);
        hotelGalleryDao = new HotelGalleryDao(hotelGalleryDaoConfig, this);
        hotelGuruGuruDao = new HotelGuruGuruDao(hotelGuruGuruDaoConfig, this);
        hotelPoolsDao = new HotelPoolsDao(hotelPoolsDaoConfig, this);
        hotelSpaDao = new HotelSpaDao(hotelSpaDaoConfig, this);
        hotelTheBoatDao = new HotelTheBoatDao(hotelTheBoatDaoConfig, this);
        // The V2 and non-V2 in-room dining DAOs are constructed from different configs, matching
        // their separate caches above.
        inRoomDiningMenuV2Dao = new InRoomDiningMenuV2Dao(inRoomDiningMenuV2DaoConfig, this);
        inroomDiningMenuDao = new InroomDiningMenuDao(inroomDiningMenuDaoConfig, this);
        languageDao = new LanguageDao(languageDaoConfig, this);
        laundryItemDao = new LaundryItemDao(laundryItemDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        mappingActivityCategoriesDao = new MappingActivityCategoriesDao(mappingActivityCategoriesDaoConfig, this);
        mappingExperienceMapsDao = new MappingExperienceMapsDao(mappingExperienceMapsDaoConfig, this);
        mappingOffersMapsDao = new MappingOffersMapsDao(mappingOffersMapsDaoConfig, this);
        mappingOffersPricingDao = new MappingOffersPricingDao(mappingOffersPricingDaoConfig, this);
        mappingOffersVenueDao = new MappingOffersVenueDao(mappingOffersVenueDaoConfig, this);
        mappingSpaMapsDao = new MappingSpaMapsDao(mappingSpaMapsDaoConfig, this);
        mappingWhatsonMapsDao = new MappingWhatsonMapsDao(mappingWhatsonMapsDaoConfig, this);
        mapsStyleDao = new MapsStyleDao(mapsStyleDaoConfig, this);
        mapsVenueDao = new MapsVenueDao(mapsVenueDaoConfig, this);
        mapsVenueTypeDao = new MapsVenueTypeDao(mapsVenueTypeDaoConfig, this);
        notifCenterDao = new NotifCenterDao(notifCenterDaoConfig, this);
        offersFeaturedDao = new OffersFeaturedDao(offersFeaturedDaoConfig, this);
        offersOffersDao = new OffersOffersDao(offersOffersDaoConfig, this);
        operatingHoursDao = new OperatingHoursDao(operatingHoursDaoConfig, this);
        promotionFeaturedDao = new PromotionFeaturedDao(promotionFeaturedDaoConfig, this);
        promotionOffersDao = new PromotionOffersDao(promotionOffersDaoConfig, this);
        recentVenueSearchDao = new RecentVenueSearchDao(recentVenueSearchDaoConfig, this);
        roomServiceDao = new RoomServiceDao(roomServiceDaoConfig, this);
        roomServiceHistoryDao = new RoomServiceHistoryDao(roomServiceHistoryDaoConfig, this);
        spaOffersValidOnDao = new SpaOffersValidOnDao(spaOffersValidOnDaoConfig, this);
        spaPriceDao = new SpaPriceDao(spaPriceDaoConfig, this);
        stayDetailsDao = new StayDetailsDao(stayDetailsDaoConfig, this);
        stayDetailsDetailsDao = new StayDetailsDetailsDao(stayDetailsDetailsDaoConfig, this);
        stayDetailsRoomsDao = new StayDetailsRoomsDao(stayDetailsRoomsDaoConfig, this);
        tramStationDao = new TramStationDao(tramStationDaoConfig, this);
        versionsDao = new VersionsDao(versionsDaoConfig, this);
        voucherGiftDao = new VoucherGiftDao(voucherGiftDaoConfig, this);
        voucherGiftCategoryDao = new VoucherGiftCategoryDao(voucherGiftCategoryDaoConfig, this);
        voucherGiftValidAtDao = new VoucherGiftValidAtDao(voucherGiftValidAtDaoConfig, this);
        // At this point every DAO field is set; the registry below is still empty, so generic
        // session calls by entity class would not yet find any DAO.
        whatsonDao = new WhatsonDao(whatsonDaoConfig, this);

        // registerDao lets the base session's generic insert, update, delete, load and query
        // methods find the right DAO from an entity's class. Each entity class is registered with
        // the DAO built for it above. A class absent from this list cannot be handled through
        // those generic methods and makes greenDAO throw.
        registerDao(CalroliaProperty.class, calroliaPropertyDao);
        registerDao(CarItem.class, carItemDao);
        registerDao(CartInRoomDiningMenuV2.class, cartInRoomDiningMenuV2Dao);
        registerDao(CartInroomDiningMenu.class, cartInroomDiningMenuDao);
        registerDao(CartLaundryItem.class, cartLaundryItemDao);
        registerDao(CartUpsell.class, cartUpsellDao);
        registerDao(Categories.class, categoriesDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(ChatSender.class, chatSenderDao);
        registerDao(Destination.class, destinationDao);
        registerDao(DiningMenus.class, diningMenusDao);
        registerDao(Guest.class, guestDao);
        registerDao(GuestFeedback.class, guestFeedbackDao);
        registerDao(GuestReservation.class, guestReservationDao);
        registerDao(HotelAccommodation.class, hotelAccommodationDao);
        registerDao(HotelBoatLife.class, hotelBoatLifeDao);
        registerDao(HotelBoatLifeActivities.class, hotelBoatLifeActivitiesDao);
        registerDao(HotelBoatTrips.class, hotelBoatTripsDao);
        registerDao(HotelBoatTripsPrice.class, hotelBoatTripsPriceDao);
        registerDao(HotelDining.class, hotelDiningDao);
        registerDao(HotelExperience.class, hotelExperienceDao);
        registerDao(HotelFloraFauna.class, hotelFloraFaunaDao);
        registerDao(HotelGallery.class, hotelGalleryDao);
        registerDao(HotelGuruGuru.class, hotelGuruGuruDao);
        registerDao(HotelPools.class, hotelPoolsDao);
        registerDao(HotelSpa.class, hotelSpaDao);
        registerDao(HotelTheBoat.class, hotelTheBoatDao);
        // The two in-room dining menu entity classes map to their own DAOs, so generic session
        // calls never mix them.
        registerDao(InRoomDiningMenuV2.class, inRoomDiningMenuV2Dao);
        registerDao(InroomDiningMenu.class, inroomDiningMenuDao);
        registerDao(Language.class, languageDao);
        registerDao(LaundryItem.class, laundryItemDao);
        registerDao(Location.class, locationDao);
        registerDao(MappingActivityCategories.class, mappingActivityCategoriesDao);
        registerDao(MappingExperienceMaps.class, mappingExperienceMapsDao);
        registerDao(MappingOffersMaps.class, mappingOffersMapsDao);
        registerDao(MappingOffersPricing.class, mappingOffersPricingDao);
        registerDao(MappingOffersVenue.class, mappingOffersVenueDao);
        registerDao(MappingSpaMaps.class, mappingSpaMapsDao);
        registerDao(MappingWhatsonMaps.class, mappingWhatsonMapsDao);
        registerDao(MapsStyle.class, mapsStyleDao);
        registerDao(MapsVenue.class, mapsVenueDao);
        registerDao(MapsVenueType.class, mapsVenueTypeDao);
        registerDao(NotifCenter.class, notifCenterDao);
        registerDao(OffersFeatured.class, offersFeaturedDao);
        registerDao(OffersOffers.class, offersOffersDao);
        registerDao(OperatingHours.class, operatingHoursDao);
        registerDao(PromotionFeatured.class, promotionFeaturedDao);
        registerDao(PromotionOffers.class, promotionOffersDao);
        registerDao(RecentVenueSearch.class, recentVenueSearchDao);
        registerDao(RoomService.class, roomServiceDao);
        registerDao(RoomServiceHistory.class, roomServiceHistoryDao);
        registerDao(SpaOffersValidOn.class, spaOffersValidOnDao);
        registerDao(SpaPrice.class, spaPriceDao);
        // StayDetails, StayDetailsDetails and StayDetailsRooms each route to their own DAO.
        registerDao(StayDetails.class, stayDetailsDao);
        registerDao(StayDetailsDetails.class, stayDetailsDetailsDao);
        registerDao(StayDetailsRooms.class, stayDetailsRoomsDao);
        registerDao(TramStation.class, tramStationDao);
        registerDao(Versions.class, versionsDao);
        registerDao(VoucherGift.class, voucherGiftDao);
        registerDao(VoucherGiftCategory.class, voucherGiftCategoryDao);
        registerDao(VoucherGiftValidAt.class, voucherGiftValidAtDao);
        // Once the constructor returns, every entity class listed here resolves through the
        // session. No further registration happens later in this class.
        registerDao(Whatson.class, whatsonDao);
    }

    /**
     * Empties the identity scope of every entity type held by this session, through the configs
     * the DAOs share. No database rows change. Example with IdentityScopeType.Session: loading the
     * same guest key twice returns one object; after clear(), loading that key again reads the row
     * anew and returns a new object, while the old reference stays stale and unmanaged.
     */
    public void clear() {
        // The clears run in the same order as the fields are declared. The order carries no
        // meaning, because each scope is independent of the others.
        calroliaPropertyDaoConfig.clearIdentityScope();
        carItemDaoConfig.clearIdentityScope();
        cartInRoomDiningMenuV2DaoConfig.clearIdentityScope();
        cartInroomDiningMenuDaoConfig.clearIdentityScope();
        cartLaundryItemDaoConfig.clearIdentityScope();
        cartUpsellDaoConfig.clearIdentityScope();
        categoriesDaoConfig.clearIdentityScope();
        chatMessageDaoConfig.clearIdentityScope();
        chatSenderDaoConfig.clearIdentityScope();
        destinationDaoConfig.clearIdentityScope();
        diningMenusDaoConfig.clearIdentityScope();
        guestDaoConfig.clearIdentityScope();
        guestFeedbackDaoConfig.clearIdentityScope();
        guestReservationDaoConfig.clearIdentityScope();
        hotelAccommodationDaoConfig.clearIdentityScope();
        hotelBoatLifeDaoConfig.clearIdentityScope();
        hotelBoatLifeActivitiesDaoConfig.clearIdentityScope();
        hotelBoatTripsDaoConfig.clearIdentityScope();
        hotelBoatTripsPriceDaoConfig.clearIdentityScope();
        hotelDiningDaoConfig.clearIdentityScope();
        hotelExperienceDaoConfig.clearIdentityScope();
        hotelFloraFaunaDaoConfig.clearIdentityScope();
        hotelGalleryDaoConfig.clearIdentityScope();
        hotelGuruGuruDaoConfig.clearIdentityScope();
        hotelPoolsDaoConfig.clearIdentityScope();
        hotelSpaDaoConfig.clearIdentityScope();
        hotelTheBoatDaoConfig.clearIdentityScope();
        // The V2 and non-V2 in-room dining menu caches are emptied separately; both are cleared
        // here.
        inRoomDiningMenuV2DaoConfig.clearIdentityScope();
        inroomDiningMenuDaoConfig.clearIdentityScope();
        languageDaoConfig.clearIdentityScope();
        laundryItemDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
        mappingActivityCategoriesDaoConfig.clearIdentityScope();
        mappingExperienceMapsDaoConfig.clearIdentityScope();
        mappingOffersMapsDaoConfig.clearIdentityScope();
        mappingOffersPricingDaoConfig.clearIdentityScope();
        mappingOffersVenueDaoConfig.clearIdentityScope();
        mappingSpaMapsDaoConfig.clearIdentityScope();
        mappingWhatsonMapsDaoConfig.clearIdentityScope();
        mapsStyleDaoConfig.clearIdentityScope();
        mapsVenueDaoConfig.clearIdentityScope();
        mapsVenueTypeDaoConfig.clearIdentityScope();
        notifCenterDaoConfig.clearIdentityScope();
        offersFeaturedDaoConfig.clearIdentityScope();
        offersOffersDaoConfig.clearIdentityScope();
        operatingHoursDaoConfig.clearIdentityScope();
        promotionFeaturedDaoConfig.clearIdentityScope();
        promotionOffersDaoConfig.clearIdentityScope();
        recentVenueSearchDaoConfig.clearIdentityScope();
        roomServiceDaoConfig.clearIdentityScope();
        roomServiceHistoryDaoConfig.clearIdentityScope();
        spaOffersValidOnDaoConfig.clearIdentityScope();
        spaPriceDaoConfig.clearIdentityScope();
        stayDetailsDaoConfig.clearIdentityScope();
        stayDetailsDetailsDaoConfig.clearIdentityScope();
        stayDetailsRoomsDaoConfig.clearIdentityScope();
        tramStationDaoConfig.clearIdentityScope();
        versionsDaoConfig.clearIdentityScope();
        voucherGiftDaoConfig.clearIdentityScope();
        voucherGiftCategoryDaoConfig.clearIdentityScope();
        voucherGiftValidAtDaoConfig.clearIdentityScope();
        // After this last call every scope built in the constructor is empty. The DAOs and the
        // registry are untouched, so the session stays usable.
        whatsonDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the final instance made in the constructor, so repeated calls hand back
     * the same DAO. Its caching behaviour follows the IdentityScopeType given to the constructor.
     */
    public CalroliaPropertyDao getCalroliaPropertyDao() {
        return calroliaPropertyDao;
    }

    public CarItemDao getCarItemDao() {
        return carItemDao;
    }

    public CartInRoomDiningMenuV2Dao getCartInRoomDiningMenuV2Dao() {
        return cartInRoomDiningMenuV2Dao;
    }

    public CartInroomDiningMenuDao getCartInroomDiningMenuDao() {
        return cartInroomDiningMenuDao;
    }

    public CartLaundryItemDao getCartLaundryItemDao() {
        return cartLaundryItemDao;
    }

    public CartUpsellDao getCartUpsellDao() {
        return cartUpsellDao;
    }

    public CategoriesDao getCategoriesDao() {
        return categoriesDao;
    }

    /**
     * The chat message DAO and the chat sender DAO below are separate instances, each with its own
     * cache.
     */
    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ChatSenderDao getChatSenderDao() {
        return chatSenderDao;
    }

    public DestinationDao getDestinationDao() {
        return destinationDao;
    }

    public DiningMenusDao getDiningMenusDao() {
        return diningMenusDao;
    }

    /**
     * Entities loaded through this DAO share this session's cache for the guest type. clear() on
     * the session empties that cache, not this getter.
     */
    public GuestDao getGuestDao() {
        return guestDao;
    }

    public GuestFeedbackDao getGuestFeedbackDao() {
        return guestFeedbackDao;
    }

    public GuestReservationDao getGuestReservationDao() {
        return guestReservationDao;
    }

    /**
     * Uses the typed DAO directly and skips the base session's lookup by entity class; both paths
     * reach the same instance.
     */
    public HotelAccommodationDao getHotelAccommodationDao() {
        return hotelAccommodationDao;
    }

    public HotelBoatLifeDao getHotelBoatLifeDao() {
        return hotelBoatLifeDao;
    }

    public HotelBoatLifeActivitiesDao getHotelBoatLifeActivitiesDao() {
        return hotelBoatLifeActivitiesDao;
    }

    public HotelBoatTripsDao getHotelBoatTripsDao() {
        return hotelBoatTripsDao;
    }

    public HotelBoatTripsPriceDao getHotelBoatTripsPriceDao() {
        return hotelBoatTripsPriceDao;
    }

    public HotelDiningDao getHotelDiningDao() {
        return hotelDiningDao;
    }

    public HotelExperienceDao getHotelExperienceDao() {
        return hotelExperienceDao;
    }

    public HotelFloraFaunaDao getHotelFloraFaunaDao() {
        return hotelFloraFaunaDao;
    }

    public HotelGalleryDao getHotelGalleryDao() {
        return hotelGalleryDao;
    }

    public HotelGuruGuruDao getHotelGuruGuruDao() {
        return hotelGuruGuruDao;
    }

    public HotelPoolsDao getHotelPoolsDao() {
        return hotelPoolsDao;
    }

    public HotelSpaDao getHotelSpaDao() {
        return hotelSpaDao;
    }

    public HotelTheBoatDao getHotelTheBoatDao() {
        return hotelTheBoatDao;
    }

    /**
     * Returns the V2 in-room dining menu DAO, not the one from the getter below; each works on its
     * own table config.
     */
    public InRoomDiningMenuV2Dao getInRoomDiningMenuV2Dao() {
        return inRoomDiningMenuV2Dao;
    }

    /**
     * The non-V2 in-room dining menu DAO, registered under InroomDiningMenu.
     */
    public InroomDiningMenuDao getInroomDiningMenuDao() {
        return inroomDiningMenuDao;
    }

    public LanguageDao getLanguageDao() {
        return languageDao;
    }

    public LaundryItemDao getLaundryItemDao() {
        return laundryItemDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    /**
     * The Mapping* getters expose DAOs built and scoped the same way as every other DAO in this
     * session.
     */
    public MappingActivityCategoriesDao getMappingActivityCategoriesDao() {
        return mappingActivityCategoriesDao;
    }

    public MappingExperienceMapsDao getMappingExperienceMapsDao() {
        return mappingExperienceMapsDao;
    }

    public MappingOffersMapsDao getMappingOffersMapsDao() {
        return mappingOffersMapsDao;
    }

    public MappingOffersPricingDao getMappingOffersPricingDao() {
        return mappingOffersPricingDao;
    }

    public MappingOffersVenueDao getMappingOffersVenueDao() {
        return mappingOffersVenueDao;
    }

    public MappingSpaMapsDao getMappingSpaMapsDao() {
        return mappingSpaMapsDao;
    }

    public MappingWhatsonMapsDao getMappingWhatsonMapsDao() {
        return mappingWhatsonMapsDao;
    }

    public MapsStyleDao getMapsStyleDao() {
        return mapsStyleDao;
    }

    /**
     * Objects read through this DAO remain cached per the session's scope type until clear() is
     * called on the session.
     */
    public MapsVenueDao getMapsVenueDao() {
        return mapsVenueDao;
    }

    public MapsVenueTypeDao getMapsVenueTypeDao() {
        return mapsVenueTypeDao;
    }

    public NotifCenterDao getNotifCenterDao() {
        return notifCenterDao;
    }

    public OffersFeaturedDao getOffersFeaturedDao() {
        return offersFeaturedDao;
    }

    public OffersOffersDao getOffersOffersDao() {
        return offersOffersDao;
    }

    public OperatingHoursDao getOperatingHoursDao() {
        return operatingHoursDao;
    }

    public PromotionFeaturedDao getPromotionFeaturedDao() {
        return promotionFeaturedDao;
    }

    public PromotionOffersDao getPromotionOffersDao() {
        return promotionOffersDao;
    }

    /**
     * The instance returned is bound to this session only; a DAO from another session built over
     * the same config map keeps a separate cache.
     */
    public RecentVenueSearchDao getRecentVenueSearchDao() {
        return recentVenueSearchDao;
    }

    public RoomServiceDao getRoomServiceDao() {
        return roomServiceDao;
    }

    public RoomServiceHistoryDao getRoomServiceHistoryDao() {
        return roomServiceHistoryDao;
    }

    public SpaOffersValidOnDao getSpaOffersValidOnDao() {
        return spaOffersValidOnDao;
    }

    public SpaPriceDao getSpaPriceDao() {
        return spaPriceDao;
    }

    /**
     * The three StayDetails getters return three distinct DAOs with independent caches.
     */
    public StayDetailsDao getStayDetailsDao() {
        return stayDetailsDao;
    }

    public StayDetailsDetailsDao getStayDetailsDetailsDao() {
        return stayDetailsDetailsDao;
    }

    public StayDetailsRoomsDao getStayDetailsRoomsDao() {
        return stayDetailsRoomsDao;
    }

    public TramStationDao getTramStationDao() {
        return tramStationDao;
    }

    /**
     * Like the other getters, this never returns null once the constructor has completed.
     */
    public VersionsDao getVersionsDao() {
        return versionsDao;
    }

    public VoucherGiftDao getVoucherGiftDao() {
        return voucherGiftDao;
    }

    public VoucherGiftCategoryDao getVoucherGiftCategoryDao() {
        return voucherGiftCategoryDao;
    }

    public VoucherGiftValidAtDao getVoucherGiftValidAtDao() {
        return voucherGiftValidAtDao;
    }

    /**
     * The last getter. Together with the others it covers every DAO the constructor builds and
     * registers.
     */
    public WhatsonDao getWhatsonDao() {
        return whatsonDao;
    }

}
