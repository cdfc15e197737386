/*
 * Brings an existing on-device greenDAO SQLite database forward to the current schema, one
 * numbered step at a time. onUpgrade builds a list of step objects, sorts them by the version each
 * reports, and runs every step whose version is above the version stored on the device. For
 * example, a jump from 9 runs steps 10 through 14 in that order. Each step is a stateless nested
 * class that sends raw SQL through the Database handle to create tables, append columns, rebuild
 * one table or delete VERSIONS rows. Later steps assume the tables and columns left by earlier
 * ones, so the ascending order is required.
 */
package com.calrolia.mobile.utils;

import android.content.Context;

import com.calrolia.mobile.data.source.local.generated.CalroliaPropertyDao;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2Dao;
import com.calrolia.mobile.data.source.local.generated.CartUpsellDao;
import com.calrolia.mobile.data.source.local.generated.ChatMessageDao;
import com.calrolia.mobile.data.source.local.generated.DaoMaster;
import com.calrolia.mobile.data.source.local.generated.DestinationDao;
import com.calrolia.mobile.data.source.local.generated.GuestDao;
import com.calrolia.mobile.data.source.local.generated.GuestFeedbackDao;
import com.calrolia.mobile.data.source.local.generated.GuestReservationDao;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodationDao;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLifeActivitiesDao;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLifeDao;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTripsDao;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTripsPriceDao;
import com.calrolia.mobile.data.source.local.generated.HotelDiningDao;
import com.calrolia.mobile.data.source.local.generated.HotelExperienceDao;
import com.calrolia.mobile.data.source.local.generated.HotelFloraFaunaDao;
import com.calrolia.mobile.data.source.local.generated.HotelGuruGuruDao;
import com.calrolia.mobile.data.source.local.generated.HotelPoolsDao;
import com.calrolia.mobile.data.source.local.generated.HotelTheBoatDao;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2Dao;
import com.calrolia.mobile.data.source.local.generated.LocationDao;
import com.calrolia.mobile.data.source.local.generated.MappingActivityCategoriesDao;
import com.calrolia.mobile.data.source.local.generated.MapsStyleDao;
import com.calrolia.mobile.data.source.local.generated.MapsVenueTypeDao;
import com.calrolia.mobile.data.source.local.generated.NotifCenterDao;
import com.calrolia.mobile.data.source.local.generated.OffersOffersDao;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistoryDao;
import com.calrolia.mobile.data.source.local.generated.VersionsDao;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftCategoryDao;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftDao;
import com.calrolia.mobile.data.source.local.generated.VoucherGiftValidAtDao;
import com.calrolia.mobile.data.source.local.generated.WhatsonDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Ni class untuk incremental update database
 */
public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

    /**
     * Passes the context and database file name straight to the generated parent. No schema
     * version is given here, so the version that oldVersion is compared against is set by the
     * parent.
     */
    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * The open helper calls this only when the stored version is below the declared one. A fresh
     * database gets onCreate instead, so these steps never run on a new install. newVersion is
     * never read, so every step above oldVersion runs; from version 1 that is all thirteen steps,
     * V2 to V14. Android's SQLiteOpenHelper wraps the upgrade in one transaction. If any execSQL
     * throws, the steps already run roll back, the stored version stays the same, and the next
     * open retries from the same oldVersion.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The list arrives sorted ascending, so steps apply in version order. A step that alters a
        // table relies on the step that created it, which ran either earlier in this same loop or
        // during a past upgrade.
        for (DatabaseUpgradeHelper.Migration migration : getMigrations()) {
            // The test is strict less-than, so a device already at version 10 skips V10, whose
            // changes its schema already holds. getVersion returns a boxed Integer that is unboxed
            // for this comparison.
            if (oldVersion < migration.getVersion()) {
                // No step checks whether a table or column already exists. Each step must
                // therefore run at most once per database, or SQLite rejects the repeated CREATE
                // TABLE or ADD COLUMN and the upgrade fails.
                migration.runMigration(db);
            }
        }
    }

    /**
     * Builds a new list on every call. The step objects hold no fields, so fresh instances behave
     * the same every time.
     */
    private List<DatabaseUpgradeHelper.Migration> getMigrations() {
        List<DatabaseUpgradeHelper.Migration> migrationList = new ArrayList<>();

        // A step class that is not added to this list never runs, even though it is declared
        // below.
        migrationList.add(new MigrationV2());
        migrationList.add(new MigrationV3());
        migrationList.add(new MigrationV4());
        migrationList.add(new MigrationV5());
        migrationList.add(new MigrationV6());
        migrationList.add(new MigrationV7());
        migrationList.add(new MigrationV8());
        migrationList.add(new MigrationV9());
        migrationList.add(new MigrationV10());
        migrationList.add(new MigrationV11());
        migrationList.add(new MigrationV12());
        migrationList.add(new MigrationV13());
        migrationList.add(new MigrationV14());

        // Urutkan migration berdasarkan versi nya
        Collections.sort(migrationList, new Comparator<DatabaseUpgradeHelper.Migration>() {
            @Override
            public int compare(DatabaseUpgradeHelper.Migration migration1, DatabaseUpgradeHelper.Migration migration2) {
                // compareTo on the boxed values orders by number, for example 2 before 10, unlike
                // a text comparison of labels. A null version would throw here. Collections.sort
                // is stable, so two steps reporting the same version keep their insertion order.
                // With 2 to 14 already added in ascending order the sort leaves the list as it is;
                // it only matters if a step is inserted out of order.
                return migration1.getVersion().compareTo(migration2.getVersion());
            }
        });
        // The returned list is local to this call, and onUpgrade walks it once.
        return migrationList;
    }

    /**
     * Ni implementasi class migrationnya
     * catetan:    setiap kali ngadd table/alter table, versi database naikin 1
     */
    private interface Migration {
        /**
         * The schema version a step brings the database up to. onUpgrade runs the step when the
         * device's old version is below this number, and the sort uses it to order the steps.
         */
        Integer getVersion();

        /**
         * Applies one step's changes on the handle passed from onUpgrade. Statements run in the
         * order written, and if one throws, the rest of the step never runs.
         */
        void runMigration(Database db);
    }

    /**
     * Version 2 adds the GUEST_FEEDBACK table, appends one column each to HOTEL_POOLS and WHATSON,
     * and then clears one VERSIONS row.
     */
    private static class MigrationV2 implements DatabaseUpgradeHelper.Migration {

        @Override
        public Integer getVersion() {
            // Any database below 2, such as one at version 1, runs this step first of all.
            return 2;
        }

        @Override
        public void runMigration(Database db) {
            // Id is a non-null text primary key, so inserting a second row with the same Id fails.
            // Every other column is nullable TEXT, including Rate and Date.
            String createTable = " CREATE TABLE GUEST_FEEDBACK ("
                    + GuestFeedbackDao.Properties.Id.columnName + " TEXT PRIMARY KEY NOT NULL,"
                    + GuestFeedbackDao.Properties.Note.columnName + " TEXT,"
                    + GuestFeedbackDao.Properties.Rate.columnName + " TEXT,"
                    + GuestFeedbackDao.Properties.Os.columnName + " TEXT,"
                    + GuestFeedbackDao.Properties.Version_app.columnName + " TEXT,"
                    + GuestFeedbackDao.Properties.Reference.columnName + " TEXT,"
                    + GuestFeedbackDao.Properties.Feedback_period_id.columnName + " TEXT,"
                    + GuestFeedbackDao.Properties.Date.columnName + " TEXT);";
            // The table is created before the ALTER statements below, so if it already exists the
            // step fails before it touches HOTEL_POOLS or WHATSON.
            db.execSQL(createTable);

            // ADD COLUMN appends the column at the end of the table and fills rows already stored
            // with NULL, since no default is given. HOTEL_POOLS gains more columns in V10 and V12,
            // appended after this one.
            db.execSQL("ALTER TABLE HOTEL_POOLS ADD COLUMN " + HotelPoolsDao.Properties.Open_reservation.columnName + " STRING");
            db.execSQL("ALTER TABLE WHATSON ADD COLUMN " + WhatsonDao.Properties.Cta_url.columnName + " STRING");

            // Supaya ngedapetin yg terbaru
            db.execSQL("DELETE FROM VERSIONS WHERE "+VersionsDao.Properties.Versions_api.columnName+" = '/api/offers/whatson'");

        }

    }

    /**
     * Version 3 creates two new content tables, each keyed by a non-null text Id.
     */
    private static class MigrationV3 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 3;
        }

        @Override
        public void runMigration(Database db) {
            // Maps, Images_url and the other fields are plain TEXT, so any structure inside them
            // is up to the code that reads and writes these rows.
            String createTable = " CREATE TABLE HOTEL_FLORA_FAUNA ("
                    + HotelFloraFaunaDao.Properties.Id.columnName + " TEXT PRIMARY KEY NOT NULL,"
                    + HotelFloraFaunaDao.Properties.Latin_name.columnName + " TEXT,"
                    + HotelFloraFaunaDao.Properties.Category.columnName + " TEXT,"
                    + HotelFloraFaunaDao.Properties.Name.columnName + " TEXT,"
                    + HotelFloraFaunaDao.Properties.Description.columnName + " TEXT,"
                    + HotelFloraFaunaDao.Properties.Thumbnail_url.columnName + " TEXT,"
                    + HotelFloraFaunaDao.Properties.Images_url.columnName + " TEXT,"
                    + HotelFloraFaunaDao.Properties.Maps.columnName + " TEXT);";
            db.execSQL(createTable);

            // Created after HOTEL_FLORA_FAUNA in the same step, so if the first CREATE throws,
            // this one is never reached.
            String createTable2 = " CREATE TABLE HOTEL_GURU_GURU ("
                    + HotelGuruGuruDao.Properties.Id.columnName + " TEXT PRIMARY KEY NOT NULL,"
                    + HotelGuruGuruDao.Properties.File_url.columnName + " TEXT,"
                    + HotelGuruGuruDao.Properties.Title.columnName + " TEXT,"
                    + HotelGuruGuruDao.Properties.Thumbnail_url.columnName + " TEXT);";
            db.execSQL(createTable2);
        }

    }

    /**
     * Version 4 appends five nullable columns to CHAT_MESSAGE, and every message already stored
     * gets NULL in each of them.
     */
    private static class MigrationV4 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 4;
        }

        @Override
        public void runMigration(Database db) {
            // Each column needs its own ALTER statement because SQLite's ADD COLUMN takes one
            // column at a time.
            db.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN " + ChatMessageDao.Properties.Guest_name.columnName + " STRING");
            db.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN " + ChatMessageDao.Properties.Guest_email.columnName + " STRING");
            db.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN " + ChatMessageDao.Properties.Property_location.columnName + " STRING");
            db.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN " + ChatMessageDao.Properties.Property_location_id.columnName + " STRING");
            db.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN " + ChatMessageDao.Properties.Room_number.columnName + " STRING");
        }

    }

    /**
     * Version 5 creates NOTIF_CENTER and adds Order_item to GUEST_RESERVATION. V8 copies that
     * column and V10 alters NOTIF_CENTER, so both of those later steps depend on this one.
     */
    private static class MigrationV5 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 5;
        }

        @Override
        public void runMigration(Database db) {
            // A column declared INTEGER PRIMARY KEY becomes SQLite's rowid alias, so a row
            // inserted with a null Id gets the next free integer, for example 1, 2, 3 on an empty
            // table. Timestamp is the only other integer column.
            String createTable2 = " CREATE TABLE NOTIF_CENTER ("
                    + NotifCenterDao.Properties.Id.columnName + " INTEGER PRIMARY KEY UNIQUE,"
                    + NotifCenterDao.Properties.Label.columnName + " TEXT,"
                    + NotifCenterDao.Properties.Title.columnName + " TEXT,"
                    + NotifCenterDao.Properties.Description.columnName + " TEXT,"
                    + NotifCenterDao.Properties.Status.columnName + " TEXT,"
                    + NotifCenterDao.Properties.Timestamp.columnName + " INTEGER,"
                    + NotifCenterDao.Properties.Notification_group.columnName + " TEXT,"
                    + NotifCenterDao.Properties.Notification_id.columnName + " TEXT,"
                    + NotifCenterDao.Properties.Action_category.columnName + " TEXT,"
                    + NotifCenterDao.Properties.Action_type.columnName + " TEXT,"
                    + NotifCenterDao.Properties.Action_id.columnName + " TEXT);";
            db.execSQL(createTable2);

            // Order_item is INTEGER here, and V8 gives the same column the same type when it
            // rebuilds this table.
            db.execSQL("ALTER TABLE GUEST_RESERVATION ADD COLUMN " + GuestReservationDao.Properties.Order_item.columnName + " INTEGER");
        }

    }

    /**
     * Version 6 adds the second dining menu table and two cart tables, then a Last_update column
     * on ROOM_SERVICE_HISTORY.
     */
    private static class MigrationV6 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 6;
        }

        @Override
        public void runMigration(Database db) {
            // The table is keyed by a non-null text Id. Price, Discounted_price, Order_menu and
            // Category_order are INTEGER, while Is_active and Is_special_offers are TEXT, so those
            // flags are stored as text values.
            String createTable2 = " CREATE TABLE IN_ROOM_DINING_MENU_V2 ("
                    + InRoomDiningMenuV2Dao.Properties.Id.columnName + " TEXT PRIMARY KEY NOT NULL ,"
                    + InRoomDiningMenuV2Dao.Properties.Image_url.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Thumbnail_url.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Property_location_id.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Property_location_name.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Price.columnName + " INTEGER,"
                    + InRoomDiningMenuV2Dao.Properties.Discounted_price.columnName + " INTEGER,"
                    + InRoomDiningMenuV2Dao.Properties.Is_active.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Is_special_offers.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Order_menu.columnName + " INTEGER,"
                    + InRoomDiningMenuV2Dao.Properties.Updated_by.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Type.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Name.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Description.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Details.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Flag.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Category_id.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Category_order.columnName + " INTEGER,"
                    + InRoomDiningMenuV2Dao.Properties.Category_updated_by.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Category_name.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Category_description.columnName + " TEXT,"
                    + InRoomDiningMenuV2Dao.Properties.Category_short_description.columnName + " TEXT);";
            db.execSQL(createTable2);

            // With AUTOINCREMENT, SQLite hands out ids that only grow and are never reused after a
            // row is deleted, tracking them in its sqlite_sequence table. A cart row inserted with
            // a null Id gets the next one.
            String createTable3 = " CREATE TABLE CART_IN_ROOM_DINING_MENU_V2 ("
                    + CartInRoomDiningMenuV2Dao.Properties.Id.columnName + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                    + CartInRoomDiningMenuV2Dao.Properties.Item_id.columnName + " TEXT,"
                    + CartInRoomDiningMenuV2Dao.Properties.Item_name.columnName + " TEXT,"
                    + CartInRoomDiningMenuV2Dao.Properties.Property_location_id.columnName + " TEXT,"
                    + CartInRoomDiningMenuV2Dao.Properties.Quantity.columnName + " INTEGER,"
                    + CartInRoomDiningMenuV2Dao.Properties.Price.columnName + " INTEGER,"
                    + CartInRoomDiningMenuV2Dao.Properties.DiscountPrice.columnName + " INTEGER,"
                    + CartInRoomDiningMenuV2Dao.Properties.Note.columnName + " TEXT,"
                    + CartInRoomDiningMenuV2Dao.Properties.Details.columnName + " TEXT,"
                    + CartInRoomDiningMenuV2Dao.Properties.Type_time.columnName + " TEXT);";
            db.execSQL(createTable3);

            // Uses the same auto-growing integer key as the menu cart. Quantity, Price and
            // Discount_price are INTEGER.
            String createTable4 = " CREATE TABLE CART_UPSELL ("
                    + CartUpsellDao.Properties.Id.columnName + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                    + CartUpsellDao.Properties.Upsell_id.columnName + " TEXT,"
                    + CartUpsellDao.Properties.Categories_id.columnName + " TEXT,"
                    + CartUpsellDao.Properties.Categories_name.columnName + " TEXT,"
                    + CartUpsellDao.Properties.Item_id.columnName + " TEXT,"
                    + CartUpsellDao.Properties.Item_name.columnName + " TEXT,"
                    + CartUpsellDao.Properties.Quantity.columnName + " INTEGER,"
                    + CartUpsellDao.Properties.Price.columnName + " INTEGER,"
                    + CartUpsellDao.Properties.Discount_price.columnName + " INTEGER);";
            db.execSQL(createTable4);

          // History rows already stored get NULL for Last_update until they are rewritten.
          db.execSQL("ALTER TABLE ROOM_SERVICE_HISTORY ADD COLUMN " + RoomServiceHistoryDao.Properties.Last_update.columnName + " TEXT");
        }

    }

    /**
     * Version 7 appends three columns to OFFERS_OFFERS. Is_show_ribbon_mobile_app is INTEGER and
     * the two happening dates are TEXT.
     */
    private static class MigrationV7 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 7;
        }

        @Override
        public void runMigration(Database db) {
            db.execSQL("ALTER TABLE OFFERS_OFFERS ADD COLUMN " + OffersOffersDao.Properties.Is_show_ribbon_mobile_app.columnName + " INTEGER");
            db.execSQL("ALTER TABLE OFFERS_OFFERS ADD COLUMN " + OffersOffersDao.Properties.Happening_date_start.columnName + " TEXT");
            db.execSQL("ALTER TABLE OFFERS_OFFERS ADD COLUMN " + OffersOffersDao.Properties.Happening_date_end.columnName + " TEXT");
        }

    }

    /**
     * Version 8 rebuilds GUEST_RESERVATION so its definition changes while its rows are kept.
     * ALTER TABLE in SQLite cannot change a column's constraints, so the step creates a copy,
     * drops the original and renames the copy.
     */
    private static class MigrationV8 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 8;
        }

        @Override
        public void runMigration(Database db) {
            // The new definition declares no primary key and no NOT NULL on Id. After this step
            // the table accepts null or repeated Id values, and rows are told apart only by
            // SQLite's implicit rowid.
            db.execSQL("CREATE TABLE \"GUEST_RESERVATION_COPY\" ("
                    +GuestReservationDao.Properties.Id.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Transaction_code.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Start_date.columnName+" TEXT,"
                    +GuestReservationDao.Properties.End_date.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Type.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Pax.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Spa_type_id.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Spa_type_direction.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Spa_id.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Spa_name.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Spa_image_url.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Activity_id.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Activity_type.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Activity_name.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Activity_thumbnail_url.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Property_location_id.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Property_location_name.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Property_location_image.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Room.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Venue_id.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Venue_name.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Venue_image_url.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Status.columnName+" TEXT,"
                    +GuestReservationDao.Properties.Order_item.columnName+" INTEGER);");

            // Both column lists name the same 24 columns in the same order, and they must stay
            // matched; otherwise values land in the wrong columns or the statement fails.
            // Order_item exists in the source table only because V5 added it earlier.
            db.execSQL("INSERT INTO \"GUEST_RESERVATION_COPY\" ("
                    +GuestReservationDao.Properties.Id.columnName+","
                    +GuestReservationDao.Properties.Transaction_code.columnName+","
                    +GuestReservationDao.Properties.Start_date.columnName+","
                    +GuestReservationDao.Properties.End_date.columnName+","
                    +GuestReservationDao.Properties.Type.columnName+","
                    +GuestReservationDao.Properties.Pax.columnName+","
                    +GuestReservationDao.Properties.Spa_type_id.columnName+","
                    +GuestReservationDao.Properties.Spa_type_direction.columnName+","
                    +GuestReservationDao.Properties.Spa_id.columnName+","
                    +GuestReservationDao.Properties.Spa_name.columnName+","
                    +GuestReservationDao.Properties.Spa_image_url.columnName+","
                    +GuestReservationDao.Properties.Activity_id.columnName+","
                    +GuestReservationDao.Properties.Activity_type.columnName+","
                    +GuestReservationDao.Properties.Activity_name.columnName+","
                    +GuestReservationDao.Properties.Activity_thumbnail_url.columnName+","
                    +GuestReservationDao.Properties.Property_location_id.columnName+","
                    +GuestReservationDao.Properties.Property_location_name.columnName+","
                    +GuestReservationDao.Properties.Property_location_image.columnName+","
                    +GuestReservationDao.Properties.Room.columnName+","
                    +GuestReservationDao.Properties.Venue_id.columnName+","
                    +GuestReservationDao.Properties.Venue_name.columnName+","
                    +GuestReservationDao.Properties.Venue_image_url.columnName+","
                    +GuestReservationDao.Properties.Status.columnName+","
                    +GuestReservationDao.Properties.Order_item.columnName+") SELECT "
                    +GuestReservationDao.Properties.Id.columnName+","
                    +GuestReservationDao.Properties.Transaction_code.columnName+","
                    +GuestReservationDao.Properties.Start_date.columnName+","
                    +GuestReservationDao.Properties.End_date.columnName+","
                    +GuestReservationDao.Properties.Type.columnName+","
                    +GuestReservationDao.Properties.Pax.columnName+","
                    +GuestReservationDao.Properties.Spa_type_id.columnName+","
                    +GuestReservationDao.Properties.Spa_type_direction.columnName+","
                    +GuestReservationDao.Properties.Spa_id.columnName+","
                    +GuestReservationDao.Properties.Spa_name.columnName+","
                    +GuestReservationDao.Properties.Spa_image_url.columnName+","
                    +GuestReservationDao.Properties.Activity_id.columnName+","
                    +GuestReservationDao.Properties.Activity_type.columnName+","
                    +GuestReservationDao.Properties.Activity_name.columnName+","
                    +GuestReservationDao.Properties.Activity_thumbnail_url.columnName+","
                    +GuestReservationDao.Properties.Property_location_id.columnName+","
                    +GuestReservationDao.Properties.Property_location_name.columnName+","
                    +GuestReservationDao.Properties.Property_location_image.columnName+","
                    +GuestReservationDao.Properties.Room.columnName+","
                    +GuestReservationDao.Properties.Venue_id.columnName+","
                    +GuestReservationDao.Properties.Venue_name.columnName+","
                    +GuestReservationDao.Properties.Venue_image_url.columnName+","
                    +GuestReservationDao.Properties.Status.columnName+","
                    +GuestReservationDao.Properties.Order_item.columnName+" FROM GUEST_RESERVATION;");
            // The original is dropped only after the copy holds every row. If the INSERT had
            // thrown, this line would not be reached and the upgrade transaction would roll back.
            db.execSQL("DROP TABLE GUEST_RESERVATION;");

            // The rename gives the copy the original table name. An existing table named
            // GUEST_RESERVATION_COPY would already have made the CREATE above fail.
            db.execSQL("ALTER TABLE \"GUEST_RESERVATION_COPY\" RENAME TO GUEST_RESERVATION;");
        }

    }

    /**
     * Version 9 appends Can_book and Can_modify to CALROLIA_PROPERTY as INTEGER columns, and
     * existing rows get NULL.
     */
    private static class MigrationV9 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 9;
        }

        @Override
        public void runMigration(Database db) {
            db.execSQL("ALTER TABLE CALROLIA_PROPERTY ADD COLUMN " + CalroliaPropertyDao.Properties.Can_book.columnName + " INTEGER");
            db.execSQL("ALTER TABLE CALROLIA_PROPERTY ADD COLUMN " + CalroliaPropertyDao.Properties.Can_modify.columnName + " INTEGER");
        }

    }

    /**
     * Version 10 creates ten tables and appends eight columns to five existing tables, running the
     * statements in the order written.
     */
    private static class MigrationV10 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 10;
        }

        @Override
        public void runMigration(Database db) {
            // No primary key is declared, so the same Id can appear on several rows. Order_item is
            // the only INTEGER column.
            String createTable =" CREATE TABLE VOUCHER_GIFT ("
                + VoucherGiftDao.Properties.Id.columnName +" TEXT,"
                + VoucherGiftDao.Properties.Voucher_code.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Title.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Description.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Tos.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Image_url.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Validity.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Used_at.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Used_location.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Expired_at.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Status.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Tag_new.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Tag_expired.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Order_item.columnName + " INTEGER,"
                + VoucherGiftDao.Properties.Qr_code.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Type.columnName + " TEXT,"
                + VoucherGiftDao.Properties.Category.columnName+" TEXT);";
            db.execSQL(createTable);

            // Has Voucher_gift_id and Voucher_gift_type columns but no key or foreign-key
            // constraint. SQLite does not check them against VOUCHER_GIFT, and one id can appear
            // on many rows here.
            String createTable2 = " CREATE TABLE VOUCHER_GIFT_VALID_AT ("
                + VoucherGiftValidAtDao.Properties.Voucher_gift_id.columnName + " TEXT,"
                + VoucherGiftValidAtDao.Properties.Voucher_gift_type.columnName + " TEXT,"
                + VoucherGiftValidAtDao.Properties.Valid_at_id.columnName + " TEXT,"
                + VoucherGiftValidAtDao.Properties.Title.columnName + " TEXT,"
                + VoucherGiftValidAtDao.Properties.Image_url.columnName + " TEXT,"
                + VoucherGiftValidAtDao.Properties.Category.columnName + " TEXT,"
                + VoucherGiftValidAtDao.Properties.Experience_category.columnName + " TEXT,"
                + VoucherGiftValidAtDao.Properties.Type.columnName+ " TEXT);";
            db.execSQL(createTable2);

            // Uses the same unconstrained id and type pair as VOUCHER_GIFT_VALID_AT, plus one
            // Categories_value text per row.
            String createTable3 = " CREATE TABLE VOUCHER_GIFT_CATEGORY ("
                + VoucherGiftCategoryDao.Properties.Voucher_gift_id.columnName + " TEXT,"
                + VoucherGiftCategoryDao.Properties.Voucher_gift_type.columnName + " TEXT,"
                + VoucherGiftCategoryDao.Properties.Categories_value.columnName + " TEXT);";
            db.execSQL(createTable3);

            // Keyed by a non-null text Id. Order_item is TEXT here, as it also is in
            // HOTEL_BOAT_TRIPS and HOTEL_BOAT_LIFE, so sorting on it in SQL compares text and puts
            // '10' before '9'.
            String createTable4 = " CREATE TABLE HOTEL_THE_BOAT ("
                    + HotelTheBoatDao.Properties.Id.columnName + " TEXT PRIMARY KEY NOT NULL ,"
                    + HotelTheBoatDao.Properties.Order_item.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Title.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Slug.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Description.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Image_360.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Image_url.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Category_slug.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Category.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Booking_code.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Size.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Person.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Speed.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Facilities.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Images.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Property_location_name.columnName + " TEXT,"
                    + HotelTheBoatDao.Properties.Property_location_id.columnName + " TEXT);";
            db.execSQL(createTable4);

            String createTable5 = " CREATE TABLE HOTEL_BOAT_TRIPS ("
                    + HotelBoatTripsDao.Properties.Id.columnName + " TEXT PRIMARY KEY NOT NULL ,"
                    + HotelBoatTripsDao.Properties.Order_item.columnName + " TEXT,"
                    + HotelBoatTripsDao.Properties.Title.columnName + " TEXT,"
                    + HotelBoatTripsDao.Properties.Itinerary.columnName + " TEXT,"
                    + HotelBoatTripsDao.Properties.Inclusion.columnName + " TEXT,"
                    + HotelBoatTripsDao.Properties.Additional_note.columnName + " TEXT,"
                    + HotelBoatTripsDao.Properties.Description.columnName + " TEXT,"
                    + HotelBoatTripsDao.Properties.Thumbnail_url.columnName + " TEXT,"
                    + HotelBoatTripsDao.Properties.Images.columnName + " TEXT,"
                    + HotelBoatTripsDao.Properties.Price.columnName + " TEXT,"
                    + HotelBoatTripsDao.Properties.Notes.columnName + " TEXT);";
            db.execSQL(createTable5);

            // Has no key, and Boat_trips_id is an ordinary column, so one trip can have several
            // price rows. Price is TEXT here, as in HOTEL_BOAT_TRIPS.
            String createTable6 = " CREATE TABLE HOTEL_BOAT_TRIPS_PRICE ("
                    + HotelBoatTripsPriceDao.Properties.Boat_trips_id.columnName + " TEXT ,"
                    + HotelBoatTripsPriceDao.Properties.Price_id.columnName + " TEXT,"
                    + HotelBoatTripsPriceDao.Properties.Price.columnName + " TEXT,"
                    + HotelBoatTripsPriceDao.Properties.Duration.columnName + " TEXT);";
            db.execSQL(createTable6);

            // Keyed by a non-null text Id like the other boat tables. Schedule, Inclusion and
            // every other field are stored as TEXT.
            String createTable7 = " CREATE TABLE HOTEL_BOAT_LIFE ("
                    + HotelBoatLifeDao.Properties.Id.columnName + " TEXT PRIMARY KEY NOT NULL ,"
                    + HotelBoatLifeDao.Properties.Order_item.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Title.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Subtitle.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Introduction.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Description.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Images.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Thumbnail_url.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Inclusion.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Optional_service.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Additional_information.columnName + " TEXT,"
                    + HotelBoatLifeDao.Properties.Schedule.columnName + " TEXT);";
            db.execSQL(createTable7);

            // Rows have no key and carry Hotel_boat_life_id, with no constraint tying them to
            // HOTEL_BOAT_LIFE, so a value with no matching parent is still accepted.
            String createTable8 = " CREATE TABLE HOTEL_BOAT_LIFE_ACTIVITIES ("
                    + HotelBoatLifeActivitiesDao.Properties.Hotel_boat_life_id.columnName + " TEXT ,"
                    + HotelBoatLifeActivitiesDao.Properties.Thumbnail_url.columnName + " TEXT,"
                    + HotelBoatLifeActivitiesDao.Properties.Title.columnName + " TEXT,"
                    + HotelBoatLifeActivitiesDao.Properties.Introduction.columnName + " TEXT);";
            db.execSQL(createTable8);

            // Total_accommodation_reservation and Order_item are INTEGER here, so unlike the boat
            // tables they sort numerically, for example 9 before 10.
            String createTable9 = " CREATE TABLE LOCATION ("
                    + LocationDao.Properties.Id.columnName + " TEXT PRIMARY KEY NOT NULL ,"
                    + LocationDao.Properties.Name.columnName + " TEXT,"
                    + LocationDao.Properties.Image.columnName + " TEXT,"
                    + LocationDao.Properties.Total_accommodation_reservation.columnName + " INTEGER,"
                    + LocationDao.Properties.Order_item.columnName + " INTEGER);";
            db.execSQL(createTable9);

            // Data_x and Data_y are INTEGER columns. Under SQLite's type affinity a value that
            // cannot be read as a number is still stored, as text.
            String createTable10 = " CREATE TABLE DESTINATION ("
                    + DestinationDao.Properties.Id.columnName + " TEXT PRIMARY KEY NOT NULL ,"
                    + DestinationDao.Properties.Title.columnName + " TEXT,"
                    + DestinationDao.Properties.Category.columnName + " TEXT,"
                    + DestinationDao.Properties.Data_x.columnName + " INTEGER,"
                    + DestinationDao.Properties.Data_y.columnName + " INTEGER,"
                    + DestinationDao.Properties.Marker_type.columnName + " TEXT,"
                    + DestinationDao.Properties.Introduction.columnName + " TEXT,"
                    + DestinationDao.Properties.Thumbnail_url.columnName + " TEXT,"
                    + DestinationDao.Properties.Thumbnail_url_360.columnName + " TEXT);";
            db.execSQL(createTable10);

            // NOTIF_CENTER must already exist. A database at version 5 or above has it, and an
            // older one gets it from V5 earlier in the same loop.
            db.execSQL("ALTER TABLE NOTIF_CENTER ADD COLUMN " + NotifCenterDao.Properties.Location_id.columnName + " TEXT");
            db.execSQL("ALTER TABLE NOTIF_CENTER ADD COLUMN " + NotifCenterDao.Properties.Icon_type.columnName + " TEXT");

            // HOTEL_ACCOMMODATION gets three columns in this step: this pair and Property_name at
            // the end. All three start as NULL on existing rows.
            db.execSQL("ALTER TABLE HOTEL_ACCOMMODATION ADD COLUMN " + HotelAccommodationDao.Properties.Is_mobile_app_home.columnName + " TEXT");
            db.execSQL("ALTER TABLE HOTEL_ACCOMMODATION ADD COLUMN " + HotelAccommodationDao.Properties.Image_360.columnName + " TEXT");
            db.execSQL("ALTER TABLE HOTEL_EXPERIENCE ADD COLUMN " + HotelExperienceDao.Properties.Image_360.columnName + " TEXT");
            // This is the second column added to HOTEL_POOLS across steps, appended after the
            // Open_reservation column from V2.
            db.execSQL("ALTER TABLE HOTEL_POOLS ADD COLUMN " + HotelPoolsDao.Properties.Image_360.columnName + " TEXT");

            // CALROLIA_PROPERTY also gained Can_book and Can_modify in V9. An upgrade from 8 or lower
            // adds all three columns in one pass.
            db.execSQL("ALTER TABLE CALROLIA_PROPERTY ADD COLUMN " + CalroliaPropertyDao.Properties.Is_room_service_available.columnName + " INTEGER");

            db.execSQL("ALTER TABLE HOTEL_ACCOMMODATION ADD COLUMN " + HotelAccommodationDao.Properties.Property_name.columnName + " TEXT");
        }

    }

    /**
     * Version 11 adds MAPS_VENUE_TYPE and an Image_360 column on HOTEL_DINING, then clears one
     * VERSIONS row.
     */
    private static class MigrationV11 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 11;
        }

        @Override
        public void runMigration(Database db) {
            // The key is the text Type itself, so each venue type can appear only once, and a
            // plain INSERT of a Type already present fails.
            String createTable10 = " CREATE TABLE MAPS_VENUE_TYPE ("
                    + MapsVenueTypeDao.Properties.Type.columnName + " TEXT PRIMARY KEY NOT NULL ,"
                    + MapsVenueTypeDao.Properties.Type_order.columnName + " INTEGER,"
                    + MapsVenueTypeDao.Properties.Type_label.columnName + " TEXT);";
            db.execSQL(createTable10);

            // This is the same Image_360 column that V10 gave HOTEL_ACCOMMODATION,
            // HOTEL_EXPERIENCE and HOTEL_POOLS.
            db.execSQL("ALTER TABLE HOTEL_DINING ADD COLUMN " + HotelDiningDao.Properties.Image_360.columnName + " TEXT");

            // Supaya dapetin data terbaru setelah update
            db.execSQL("DELETE FROM VERSIONS WHERE "+VersionsDao.Properties.Versions_api.columnName+"= '/api/hotels/maps/'");

        }

    }

    /**
     * Version 12 adds MAPPING_ACTIVITY_CATEGORIES and appends columns to HOTEL_EXPERIENCE,
     * HOTEL_POOLS and GUEST_RESERVATION.
     */
    private static class MigrationV12 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 12;
        }

        @Override
        public void runMigration(Database db) {
            // Has no key, so a row pairs an experience id and type with an activity category and
            // the same pairing can be stored more than once.
            String createTable10 = " CREATE TABLE MAPPING_ACTIVITY_CATEGORIES ("
                    + MappingActivityCategoriesDao.Properties.Experience_id.columnName + " TEXT ,"
                    + MappingActivityCategoriesDao.Properties.Experience_type.columnName + " TEXT,"
                    + MappingActivityCategoriesDao.Properties.Activity_categories_id.columnName + " TEXT,"
                    + MappingActivityCategoriesDao.Properties.Activity_categories_name.columnName + " TEXT);";
            db.execSQL(createTable10);

            // Is_adult_and_child goes on two tables as TEXT, and existing rows in both get NULL.
            db.execSQL("ALTER TABLE HOTEL_EXPERIENCE ADD COLUMN " + HotelExperienceDao.Properties.Is_adult_and_child.columnName + " TEXT");
            db.execSQL("ALTER TABLE HOTEL_POOLS ADD COLUMN " + HotelPoolsDao.Properties.Is_adult_and_child.columnName + " TEXT");

            // GUEST_RESERVATION here is the table V8 rebuilt, so these three columns are appended
            // after Order_item. A device coming from version 7 or lower gets the rebuild and these
            // columns in the same upgrade.
            db.execSQL("ALTER TABLE GUEST_RESERVATION ADD COLUMN " + GuestReservationDao.Properties.Packet_name.columnName + " TEXT");
            db.execSQL("ALTER TABLE GUEST_RESERVATION ADD COLUMN " + GuestReservationDao.Properties.StatusRes.columnName + " TEXT");
            db.execSQL("ALTER TABLE GUEST_RESERVATION ADD COLUMN " + GuestReservationDao.Properties.StatusResLabel.columnName + " TEXT");

        }

    }

    /**
     * Version 13 appends six TEXT columns to GUEST. Subscribe and Active are TEXT too, so their
     * values are stored as text.
     */
    private static class MigrationV13 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 13;
        }

        @Override
        public void runMigration(Database db) {
            // Guest rows already stored get NULL in all six new columns until they are rewritten.
            db.execSQL("ALTER TABLE GUEST ADD COLUMN " + GuestDao.Properties.Nationality.columnName + " TEXT");
            db.execSQL("ALTER TABLE GUEST ADD COLUMN " + GuestDao.Properties.Salutation.columnName + " TEXT");
            db.execSQL("ALTER TABLE GUEST ADD COLUMN " + GuestDao.Properties.Subscribe.columnName + " TEXT");
            db.execSQL("ALTER TABLE GUEST ADD COLUMN " + GuestDao.Properties.Calrolia_reward_id.columnName + " TEXT");
            db.execSQL("ALTER TABLE GUEST ADD COLUMN " + GuestDao.Properties.Address.columnName + " TEXT");
            db.execSQL("ALTER TABLE GUEST ADD COLUMN " + GuestDao.Properties.Active.columnName + " TEXT");
        }

    }

    /**
     * Version 14 is the highest registered step and creates MAPS_STYLE.
     */
    private static class MigrationV14 implements DatabaseUpgradeHelper.Migration {
        @Override
        public Integer getVersion() {
            return 14;
        }

        @Override
        public void runMigration(Database db) {
            // No key is declared, so nothing limits this table to a single row. Map_raster,
            // Map_token and Map_url are all TEXT.
            String createTable10 = " CREATE TABLE MAPS_STYLE ("
                    + MapsStyleDao.Properties.Map_raster.columnName + " TEXT ,"
                    + MapsStyleDao.Properties.Map_token.columnName + " TEXT,"
                    + MapsStyleDao.Properties.Map_url.columnName + " TEXT);";
            // After this step the loop ends. A device already at 14 or above runs no step at all
            // in onUpgrade.
            db.execSQL(createTable10);
        }

    }

}
