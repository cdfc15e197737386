/*
 * Ties a fixed list of DAO classes to one database at schema version 14 and hands out sessions
 * over it. The constructors register every DAO class, and the base class keeps a config for each
 * table in daoConfigMap. newSession passes that map and the database to each new DaoSession.
 * createAllTables and dropAllTables walk the same list of tables. OpenHelper calls the first when
 * a database file is new, and DevOpenHelper calls the second and then the first when the stored
 * version is older. newDevSession chains these steps: open the file through DevOpenHelper, build a
 * master, then open a session.
 */
package com.calrolia.mobile.data.source.local.generated;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 14): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers store this number in the database file, and it is also passed to the base
     * class. Raising it, for example from 14 to 15, makes the platform call onUpgrade on an
     * existing file at version 14. Under DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE for its DAO. With ifNotExists false, a table already
        // present raises an SQLite error. A table added to the schema needs a line here, in
        // dropAllTables and in the constructor, which all name the same classes in the same order.
        CalroliaPropertyDao.createTable(db, ifNotExists);
        CarItemDao.createTable(db, ifNotExists);
        CartInRoomDiningMenuV2Dao.createTable(db, ifNotExists);
        CartInroomDiningMenuDao.createTable(db, ifNotExists);
        CartLaundryItemDao.createTable(db, ifNotExists);
        CartUpsellDao.createTable(db, ifNotExists);
        CategoriesDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        ChatSenderDao.createTable(db, ifNotExists);
        DestinationDao.createTable(db, ifNotExists);
        DiningMenusDao.createTable(db, ifNotExists);
        GuestDao.createTable(db, ifNotExists);
        GuestFeedbackDao.createTable(db, ifNotExists);
        GuestReservationDao.createTable(db, ifNotExists);
        HotelAccommodationDao.createTable(db, ifNotExists);
        HotelBoatLifeDao.createTable(db, ifNotExists);
        HotelBoatLifeActivitiesDao.createTable(db, ifNotExists);
        HotelBoatTripsDao.createTable(db, ifNotExists);
        HotelBoatTripsPriceDao.createTable(db, ifNotExists);
        HotelDiningDao.createTable(db, ifNotExists);
        HotelExperienceDao.createTable(db, ifNotExists);
        HotelFloraFaunaDao.createTable(db, ifNotExists);
        HotelGalleryDao.createTable(db, ifNotExists);
        HotelGuruGuruDao.createTable(db, ifNotExists);
        HotelPoolsDao.createTable(db, ifNotExists);
        HotelSpaDao.createTable(db, ifNotExists);
        HotelTheBoatDao.createTable(db, ifNotExists);
        InRoomDiningMenuV2Dao.createTable(db, ifNotExists);
        InroomDiningMenuDao.createTable(db, ifNotExists);
        LanguageDao.createTable(db, ifNotExists);
        LaundryItemDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        MappingActivityCategoriesDao.createTable(db, ifNotExists);
        MappingExperienceMapsDao.createTable(db, ifNotExists);
        MappingOffersMapsDao.createTable(db, ifNotExists);
        MappingOffersPricingDao.createTable(db, ifNotExists);
        MappingOffersVenueDao.createTable(db, ifNotExists);
        MappingSpaMapsDao.createTable(db, ifNotExists);
        MappingWhatsonMapsDao.createTable(db, ifNotExists);
        MapsStyleDao.createTable(db, ifNotExists);
        MapsVenueDao.createTable(db, ifNotExists);
        MapsVenueTypeDao.createTable(db, ifNotExists);
        NotifCenterDao.createTable(db, ifNotExists);
        OffersFeaturedDao.createTable(db, ifNotExists);
        OffersOffersDao.createTable(db, ifNotExists);
        OperatingHoursDao.createTable(db, ifNotExists);
        PromotionFeaturedDao.createTable(db, ifNotExists);
        PromotionOffersDao.createTable(db, ifNotExists);
        RecentVenueSearchDao.createTable(db, ifNotExists);
        RoomServiceDao.createTable(db, ifNotExists);
        RoomServiceHistoryDao.createTable(db, ifNotExists);
        SpaOffersValidOnDao.createTable(db, ifNotExists);
        SpaPriceDao.createTable(db, ifNotExists);
        StayDetailsDao.createTable(db, ifNotExists);
        StayDetailsDetailsDao.createTable(db, ifNotExists);
        StayDetailsRoomsDao.createTable(db, ifNotExists);
        TramStationDao.createTable(db, ifNotExists);
        VersionsDao.createTable(db, ifNotExists);
        VoucherGiftDao.createTable(db, ifNotExists);
        VoucherGiftCategoryDao.createTable(db, ifNotExists);
        VoucherGiftValidAtDao.createTable(db, ifNotExists);
        WhatsonDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table absent from the file is skipped instead of raising an error.
        // This lets DevOpenHelper clear a database whose older schema lacked some of these tables.
        // Every row in the dropped tables is lost.
        CalroliaPropertyDao.dropTable(db, ifExists);
        CarItemDao.dropTable(db, ifExists);
        CartInRoomDiningMenuV2Dao.dropTable(db, ifExists);
        CartInroomDiningMenuDao.dropTable(db, ifExists);
        CartLaundryItemDao.dropTable(db, ifExists);
        CartUpsellDao.dropTable(db, ifExists);
        CategoriesDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        ChatSenderDao.dropTable(db, ifExists);
        DestinationDao.dropTable(db, ifExists);
        DiningMenusDao.dropTable(db, ifExists);
        GuestDao.dropTable(db, ifExists);
        GuestFeedbackDao.dropTable(db, ifExists);
        GuestReservationDao.dropTable(db, ifExists);
        HotelAccommodationDao.dropTable(db, ifExists);
        HotelBoatLifeDao.dropTable(db, ifExists);
        HotelBoatLifeActivitiesDao.dropTable(db, ifExists);
        HotelBoatTripsDao.dropTable(db, ifExists);
        HotelBoatTripsPriceDao.dropTable(db, ifExists);
        HotelDiningDao.dropTable(db, ifExists);
        HotelExperienceDao.dropTable(db, ifExists);
        HotelFloraFaunaDao.dropTable(db, ifExists);
        HotelGalleryDao.dropTable(db, ifExists);
        HotelGuruGuruDao.dropTable(db, ifExists);
        HotelPoolsDao.dropTable(db, ifExists);
        HotelSpaDao.dropTable(db, ifExists);
        HotelTheBoatDao.dropTable(db, ifExists);
        InRoomDiningMenuV2Dao.dropTable(db, ifExists);
        InroomDiningMenuDao.dropTable(db, ifExists);
        LanguageDao.dropTable(db, ifExists);
        LaundryItemDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        MappingActivityCategoriesDao.dropTable(db, ifExists);
        MappingExperienceMapsDao.dropTable(db, ifExists);
        MappingOffersMapsDao.dropTable(db, ifExists);
        MappingOffersPricingDao.dropTable(db, ifExists);
        MappingOffersVenueDao.dropTable(db, ifExists);
        MappingSpaMapsDao.dropTable(db, ifExists);
        MappingWhatsonMapsDao.dropTable(db, ifExists);
        MapsStyleDao.dropTable(db, ifExists);
        MapsVenueDao.dropTable(db, ifExists);
        MapsVenueTypeDao.dropTable(db, ifExists);
        NotifCenterDao.dropTable(db, ifExists);
        OffersFeaturedDao.dropTable(db, ifExists);
        OffersOffersDao.dropTable(db, ifExists);
        OperatingHoursDao.dropTable(db, ifExists);
        PromotionFeaturedDao.dropTable(db, ifExists);
        PromotionOffersDao.dropTable(db, ifExists);
        RecentVenueSearchDao.dropTable(db, ifExists);
        RoomServiceDao.dropTable(db, ifExists);
        RoomServiceHistoryDao.dropTable(db, ifExists);
        SpaOffersValidOnDao.dropTable(db, ifExists);
        SpaPriceDao.dropTable(db, ifExists);
        StayDetailsDao.dropTable(db, ifExists);
        StayDetailsDetailsDao.dropTable(db, ifExists);
        StayDetailsRoomsDao.dropTable(db, ifExists);
        TramStationDao.dropTable(db, ifExists);
        VersionsDao.dropTable(db, ifExists);
        VoucherGiftDao.dropTable(db, ifExists);
        VoucherGiftCategoryDao.dropTable(db, ifExists);
        VoucherGiftValidAtDao.dropTable(db, ifExists);
        WhatsonDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database is the step that runs onCreate or onUpgrade. On a file at
        // an older version, every table is therefore dropped and rebuilt before the session
        // exists. Each call builds a new helper and a new master over the same named file.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // The session gets the Session identity scope, as set in newSession below.
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform handle in greenDAO's StandardDatabase, so the rest of the class works
        // against the library's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the version. Each registerDaoClass call below then builds a
        // DaoConfig for one DAO class and stores it in daoConfigMap, which newSession hands to
        // every DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CalroliaPropertyDao.class);
        registerDaoClass(CarItemDao.class);
        registerDaoClass(CartInRoomDiningMenuV2Dao.class);
        registerDaoClass(CartInroomDiningMenuDao.class);
        registerDaoClass(CartLaundryItemDao.class);
        registerDaoClass(CartUpsellDao.class);
        registerDaoClass(CategoriesDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(ChatSenderDao.class);
        registerDaoClass(DestinationDao.class);
        registerDaoClass(DiningMenusDao.class);
        registerDaoClass(GuestDao.class);
        registerDaoClass(GuestFeedbackDao.class);
        registerDaoClass(GuestReservationDao.class);
        registerDaoClass(HotelAccommodationDao.class);
        registerDaoClass(HotelBoatLifeDao.class);
        registerDaoClass(HotelBoatLifeActivitiesDao.class);
        registerDaoClass(HotelBoatTripsDao.class);
        registerDaoClass(HotelBoatTripsPriceDao.class);
        registerDaoClass(HotelDiningDao.class);
        registerDaoClass(HotelExperienceDao.class);
        registerDaoClass(HotelFloraFaunaDao.class);
        registerDaoClass(HotelGalleryDao.class);
        registerDaoClass(HotelGuruGuruDao.class);
        registerDaoClass(HotelPoolsDao.class);
        registerDaoClass(HotelSpaDao.class);
        registerDaoClass(HotelTheBoatDao.class);
        registerDaoClass(InRoomDiningMenuV2Dao.class);
        registerDaoClass(InroomDiningMenuDao.class);
        registerDaoClass(LanguageDao.class);
        registerDaoClass(LaundryItemDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(MappingActivityCategoriesDao.class);
        registerDaoClass(MappingExperienceMapsDao.class);
        registerDaoClass(MappingOffersMapsDao.class);
        registerDaoClass(MappingOffersPricingDao.class);
        registerDaoClass(MappingOffersVenueDao.class);
        registerDaoClass(MappingSpaMapsDao.class);
        registerDaoClass(MappingWhatsonMapsDao.class);
        registerDaoClass(MapsStyleDao.class);
        registerDaoClass(MapsVenueDao.class);
        registerDaoClass(MapsVenueTypeDao.class);
        registerDaoClass(NotifCenterDao.class);
        registerDaoClass(OffersFeaturedDao.class);
        registerDaoClass(OffersOffersDao.class);
        registerDaoClass(OperatingHoursDao.class);
        registerDaoClass(PromotionFeaturedDao.class);
        registerDaoClass(PromotionOffersDao.class);
        registerDaoClass(RecentVenueSearchDao.class);
        registerDaoClass(RoomServiceDao.class);
        registerDaoClass(RoomServiceHistoryDao.class);
        registerDaoClass(SpaOffersValidOnDao.class);
        registerDaoClass(SpaPriceDao.class);
        registerDaoClass(StayDetailsDao.class);
        registerDaoClass(StayDetailsDetailsDao.class);
        registerDaoClass(StayDetailsRoomsDao.class);
        registerDaoClass(TramStationDao.class);
        registerDaoClass(VersionsDao.class);
        registerDaoClass(VoucherGiftDao.class);
        registerDaoClass(VoucherGiftCategoryDao.class);
        registerDaoClass(VoucherGiftValidAtDao.class);
        registerDaoClass(WhatsonDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside the session. Two loads of the same
        // key return the same object while it stays in that cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope; for example, IdentityScopeType.None makes every load
        // build a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION so the platform helper can compare it with the version stored
            // in the file and choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Same as above, with a cursor factory passed through to the platform helper.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs when the file has no stored version yet, that is, on the first open of a new
            // database.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because a new file holds none of these tables, so a plain
            // CREATE TABLE is enough.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Example: a file stored at version 13 and opened with SCHEMA_VERSION 14 logs "13 to
            // 14" here. It then loses all rows and comes back with the version 14 layout.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists must be true because an older schema may lack some current tables. Dropping
            // everything first lets onCreate's plain CREATE TABLE run without meeting an existing
            // table.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
