/*
 * Two Robolectric tests of the local greenDAO store. The first builds a version 7 database file by
 * creating today's tables, dropping the tables and columns that later migrations add, and
 * rebuilding GUEST_RESERVATION in its older layout. It then seeds one reservation and one guest,
 * opens the file through DatabaseUpgradeHelper, and checks three things: the file reaches version
 * 14, every column a DAO reads can be selected, and the seeded rows survive with their added
 * columns null. The second test writes a guest through GuestEntityManager and reads the sign-in
 * state back.
 */
package com.calrolia.mobile.data.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.generated.CalroliaPropertyDao;
import com.calrolia.mobile.data.source.local.generated.DaoMaster;
import com.calrolia.mobile.data.source.local.generated.DaoSession;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.GuestDao;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodationDao;
import com.calrolia.mobile.data.source.local.generated.HotelDiningDao;
import com.calrolia.mobile.data.source.local.generated.HotelExperienceDao;
import com.calrolia.mobile.data.source.local.generated.HotelPoolsDao;
import com.calrolia.mobile.data.source.local.generated.NotifCenterDao;
import com.calrolia.mobile.utils.DatabaseUpgradeHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Local database: schema upgrade of an old file and the guest store used at sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /** Tables that migrations V10 to V14 create, so a version 7 file does not have them. */
    private static final String[] TABLES_AFTER_V7 = {"VOUCHER_GIFT", "VOUCHER_GIFT_VALID_AT",
            "VOUCHER_GIFT_CATEGORY", "HOTEL_THE_BOAT", "HOTEL_BOAT_TRIPS", "HOTEL_BOAT_TRIPS_PRICE",
            "HOTEL_BOAT_LIFE", "HOTEL_BOAT_LIFE_ACTIVITIES", "LOCATION", "DESTINATION", "MAPS_VENUE_TYPE",
            "MAPPING_ACTIVITY_CATEGORIES", "MAPS_STYLE"};

    /** Columns that migrations V9 to V13 add to existing tables. */
    private static final Property[] COLUMNS_AFTER_V7 = {CalroliaPropertyDao.Properties.Can_book,
            CalroliaPropertyDao.Properties.Can_modify, CalroliaPropertyDao.Properties.Is_room_service_available,
            NotifCenterDao.Properties.Location_id, NotifCenterDao.Properties.Icon_type,
            HotelAccommodationDao.Properties.Is_mobile_app_home, HotelAccommodationDao.Properties.Image_360,
            HotelAccommodationDao.Properties.Property_name, HotelExperienceDao.Properties.Image_360,
            HotelExperienceDao.Properties.Is_adult_and_child, HotelPoolsDao.Properties.Image_360,
            HotelPoolsDao.Properties.Is_adult_and_child, HotelDiningDao.Properties.Image_360,
            GuestDao.Properties.Nationality, GuestDao.Properties.Salutation, GuestDao.Properties.Subscribe,
            GuestDao.Properties.Calrolia_reward_id, GuestDao.Properties.Address, GuestDao.Properties.Active};

    /**
     * Parallel to COLUMNS_AFTER_V7: entry i names the table of column i, so both arrays must keep
     * the same length (19) and order. For example, index 3 pairs NOTIF_CENTER with Location_id.
     */
    private static final String[] TABLES_OF_COLUMNS = {"CALROLIA_PROPERTY", "CALROLIA_PROPERTY",
            "CALROLIA_PROPERTY", "NOTIF_CENTER", "NOTIF_CENTER", "HOTEL_ACCOMMODATION", "HOTEL_ACCOMMODATION",
            "HOTEL_ACCOMMODATION", "HOTEL_EXPERIENCE", "HOTEL_EXPERIENCE", "HOTEL_POOLS", "HOTEL_POOLS",
            "HOTEL_DINING", "GUEST", "GUEST", "GUEST", "GUEST", "GUEST", "GUEST"};

    @Test
    public void version7FileIsUpgradedTo14AndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("old-db", Context.MODE_PRIVATE, null);
        // Passing false builds every table in the current layout without IF NOT EXISTS; the steps
        // below then cut the file back to its version 7 shape.
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        for (String table : TABLES_AFTER_V7) {
            old.execSQL("DROP TABLE " + table);
        }
        for (int i = 0; i < COLUMNS_AFTER_V7.length; i++) {
            // Dropping a column needs an SQLite that supports ALTER TABLE DROP COLUMN (3.35 or
            // later).
            old.execSQL("ALTER TABLE " + TABLES_OF_COLUMNS[i] + " DROP COLUMN " + COLUMNS_AFTER_V7[i].columnName);
        }
        // The layout V8 rebuilds: ID was the key, and the three V12 columns did not exist yet.
        old.execSQL("DROP TABLE GUEST_RESERVATION");
        old.execSQL("CREATE TABLE GUEST_RESERVATION (ID TEXT PRIMARY KEY NOT NULL, TRANSACTION_CODE TEXT,"
                + " START_DATE TEXT, END_DATE TEXT, TYPE TEXT, PAX TEXT, SPA_TYPE_ID TEXT, SPA_TYPE_DIRECTION TEXT,"
                + " SPA_ID TEXT, SPA_NAME TEXT, SPA_IMAGE_URL TEXT, ACTIVITY_ID TEXT, ACTIVITY_TYPE TEXT,"
                + " ACTIVITY_NAME TEXT, ACTIVITY_THUMBNAIL_URL TEXT, PROPERTY_LOCATION_ID TEXT,"
                + " PROPERTY_LOCATION_NAME TEXT, PROPERTY_LOCATION_IMAGE TEXT, ROOM TEXT, VENUE_ID TEXT,"
                + " VENUE_NAME TEXT, VENUE_IMAGE_URL TEXT, STATUS TEXT, ORDER_ITEM INTEGER)");
        // Only four columns get values and the rest stay null. TRANSACTION_CODE and ORDER_ITEM are
        // checked after the upgrade, showing the V8 rebuild carries old rows across.
        old.execSQL("INSERT INTO GUEST_RESERVATION (ID, TRANSACTION_CODE, TYPE, ORDER_ITEM) VALUES (?, ?, ?, ?)",
                new Object[]{"r1", "TRX-1", "spa", 3});
        old.execSQL("INSERT INTO GUEST (GUEST_ID, EMAIL) VALUES (?, ?)", new Object[]{"g1", "guest@example.com"});
        // The open helper reads this stored version and upgrades from 7. The file is closed first
        // so the helper opens it afresh.
        old.setVersion(7);
        old.close();

        // Opened the way BaseApplication opens its database.
        Database db = new DatabaseUpgradeHelper(context, "old-db").getWritableDb();
        // The session is built over the upgraded handle, so its DAOs read the migrated tables.
        DaoSession session = new DaoMaster(db).newSession();

        // The cast relies on the raw handle of a StandardDatabase being the platform
        // SQLiteDatabase.
        assertEquals(14, ((SQLiteDatabase) db.getRawDatabase()).getVersion());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // Every column each DAO reads exists after the upgrade; a missing one throws here
            // (qualified, so that SQLite does not read an unknown quoted name as a string).
            String columns = "T.\"" + String.join("\",T.\"", dao.getAllColumns()) + "\"";
            // The query is never stepped; compiling it is enough for an unknown column to fail.
            // The T alias turns names such as ID and STATUS into T."ID",T."STATUS".
            db.rawQuery("SELECT " + columns + " FROM " + dao.getTablename() + " T", null).close();
        }
        List<GuestReservation> reservations = session.getGuestReservationDao().loadAll();
        assertEquals(1, reservations.size());
        assertEquals("TRX-1", reservations.get(0).getTransaction_code());
        assertEquals(Integer.valueOf(3), reservations.get(0).getOrder_item());
        // The V12 status column was absent from the old layout, so the migrated row reads null.
        assertNull(reservations.get(0).getStatusRes());
        Guest guest = session.getGuestDao().load("g1");
        assertEquals("guest@example.com", guest.getEmail());
        // Nationality was dropped before the upgrade, so the re-added column holds null for the
        // seeded guest.
        assertNull(guest.getNationality());
        db.close();
    }

    /**
     * Runs on the application context Robolectric gives this test method, separate from the
     * upgrade test's file.
     */
    @Test
    public void guestStoredAtSignInIsReadBack() {
        // A fresh manager: the static instance may still hold the DAO of an earlier test's app.
        GuestEntityManager manager = new GuestEntityManager(RuntimeEnvironment.getApplication());
        // Before any insert, the manager reports no signed-in guest.
        assertFalse(manager.isGuestLogin());

        Guest guest = new Guest();
        guest.setGuest_id("g7");
        guest.setEmail("guest@example.com");
        guest.setToken("token-1");
        guest.setChat_token("chat-1");
        // The status flag set here is what isGuestVerified is checked against below.
        guest.setStatus(true);
        manager.insertOrReplace(guest);
        // The language update comes after the insert; the read-back at the end shows the stored
        // guest carries "id".
        manager.updateLang("id");

        assertTrue(manager.isGuestLogin());
        assertTrue(manager.isGuestVerified());
        // Both tokens are read back through the manager rather than from the Guest object, so
        // these checks cover the stored row.
        assertEquals("token-1", manager.getAuthToken());
        assertEquals("chat-1", manager.getTokenChat());
        assertEquals("id", manager.getGuest().getLanguage());
        assertEquals("guest@example.com", manager.getGuest().getEmail());
    }
}
