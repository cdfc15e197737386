/*
 * Stores StayDetails objects in the STAY_DETAILS table through greenDAO's AbstractDao, which calls
 * these methods while inserting, updating and loading rows. A field's Properties ordinal is also
 * its column position in CREATE TABLE and its cursor offset in readKey and both readEntity
 * methods, and it is one less than its bind index in both bindValues overloads, so all of these
 * must change together. The text id column is the primary key, so the key methods read and return
 * id, and AbstractDao can address a row by that string.
 */
package com.calrolia.mobile.data.source.local.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STAY_DETAILS".
*/
public class StayDetailsDao extends AbstractDao<StayDetails, String> {

    /**
     * Unquoted name; createTable and dropTable add the double quotes themselves.
     */
    public static final String TABLENAME = "STAY_DETAILS";

    /**
     * Properties of entity StayDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks id as the primary key; it is the only such Property,
         * matching the single PRIMARY KEY column in the schema.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Transaction_code = new Property(1, String.class, "transaction_code", false, "TRANSACTION_CODE");
        public final static Property Property_location_id = new Property(2, String.class, "property_location_id", false, "PROPERTY_LOCATION_ID");
        public final static Property Property_location_name = new Property(3, String.class, "property_location_name", false, "PROPERTY_LOCATION_NAME");
        public final static Property First_name = new Property(4, String.class, "first_name", false, "FIRST_NAME");
        public final static Property Last_name = new Property(5, String.class, "last_name", false, "LAST_NAME");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Arrival = new Property(7, String.class, "arrival", false, "ARRIVAL");
        public final static Property Departure = new Property(8, String.class, "departure", false, "DEPARTURE");
        public final static Property Booking_at = new Property(9, String.class, "booking_at", false, "BOOKING_AT");
        public final static Property Adult = new Property(10, String.class, "adult", false, "ADULT");
        public final static Property Child = new Property(11, String.class, "child", false, "CHILD");
        public final static Property Room = new Property(12, String.class, "room", false, "ROOM");
        public final static Property Transaction_date = new Property(13, String.class, "transaction_date", false, "TRANSACTION_DATE");
        public final static Property Last_update = new Property(14, String.class, "last_update", false, "LAST_UPDATE");
        /**
         * The highest ordinal is 15, so each row spans 16 columns: cursor offsets offset+0 to
         * offset+15 and bind indices 1 to 16, for example is_check_in is read at offset+15 and
         * bound at 16.
         */
        public final static Property Is_check_in = new Property(15, String.class, "is_check_in", false, "IS_CHECK_IN");
    }


    /**
     * Builds the DAO from the DaoConfig metadata alone, with no session passed up.
     */
    public StayDetailsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also hands the owning session to AbstractDao.
     */
    public StayDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when ifNotExists is true, so a second call on a database that already
        // has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a second row with the same id and any
        // row whose id is NULL; every other column is nullable TEXT, and the order must match the
        // Properties ordinals because reads go by position.
        db.execSQL("CREATE TABLE " + constraint + "\"STAY_DETAILS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TRANSACTION_CODE\" TEXT," + // 1: transaction_code
                "\"PROPERTY_LOCATION_ID\" TEXT," + // 2: property_location_id
                "\"PROPERTY_LOCATION_NAME\" TEXT," + // 3: property_location_name
                "\"FIRST_NAME\" TEXT," + // 4: first_name
                "\"LAST_NAME\" TEXT," + // 5: last_name
                "\"EMAIL\" TEXT," + // 6: email
                "\"ARRIVAL\" TEXT," + // 7: arrival
                "\"DEPARTURE\" TEXT," + // 8: departure
                "\"BOOKING_AT\" TEXT," + // 9: booking_at
                "\"ADULT\" TEXT," + // 10: adult
                "\"CHILD\" TEXT," + // 11: child
                "\"ROOM\" TEXT," + // 12: room
                "\"TRANSACTION_DATE\" TEXT," + // 13: transaction_date
                "\"LAST_UPDATE\" TEXT," + // 14: last_update
                "\"IS_CHECK_IN\" TEXT);"); // 15: is_check_in
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table raises an SQL error; true turns that case into a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STAY_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StayDetails entity) {
        // Clearing first matters because null fields are skipped: without it a reused statement
        // would carry the previous entity's value into a field that is now null, and after it
        // every skipped field goes in as SQL NULL.
        stmt.clearBindings();
 
        // A null id is skipped like any other field, which leaves parameter 1 as NULL; the NOT
        // NULL key column refuses that, so inserting such an entity fails.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Each field binds at its ordinal plus one because statement parameters are 1-based:
        // transaction_code has ordinal 1 and binds at 2.
        String transaction_code = entity.getTransaction_code();
        if (transaction_code != null) {
            stmt.bindString(2, transaction_code);
        }
 
        String property_location_id = entity.getProperty_location_id();
        if (property_location_id != null) {
            stmt.bindString(3, property_location_id);
        }
 
        String property_location_name = entity.getProperty_location_name();
        if (property_location_name != null) {
            stmt.bindString(4, property_location_name);
        }
 
        String first_name = entity.getFirst_name();
        if (first_name != null) {
            stmt.bindString(5, first_name);
        }
 
        String last_name = entity.getLast_name();
        if (last_name != null) {
            stmt.bindString(6, last_name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String arrival = entity.getArrival();
        if (arrival != null) {
            stmt.bindString(8, arrival);
        }
 
        String departure = entity.getDeparture();
        if (departure != null) {
            stmt.bindString(9, departure);
        }
 
        String booking_at = entity.getBooking_at();
        if (booking_at != null) {
            stmt.bindString(10, booking_at);
        }
 
        String adult = entity.getAdult();
        if (adult != null) {
            stmt.bindString(11, adult);
        }
 
        String child = entity.getChild();
        if (child != null) {
            stmt.bindString(12, child);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(13, room);
        }
 
        String transaction_date = entity.getTransaction_date();
        if (transaction_date != null) {
            stmt.bindString(14, transaction_date);
        }
 
        String last_update = entity.getLast_update();
        if (last_update != null) {
            stmt.bindString(15, last_update);
        }
 
        String is_check_in = entity.getIs_check_in();
        if (is_check_in != null) {
            stmt.bindString(16, is_check_in);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's own SQLiteStatement; indices and null
     * handling must stay identical so that both paths write the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StayDetails entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String transaction_code = entity.getTransaction_code();
        if (transaction_code != null) {
            stmt.bindString(2, transaction_code);
        }
 
        String property_location_id = entity.getProperty_location_id();
        if (property_location_id != null) {
            stmt.bindString(3, property_location_id);
        }
 
        String property_location_name = entity.getProperty_location_name();
        if (property_location_name != null) {
            stmt.bindString(4, property_location_name);
        }
 
        String first_name = entity.getFirst_name();
        if (first_name != null) {
            stmt.bindString(5, first_name);
        }
 
        String last_name = entity.getLast_name();
        if (last_name != null) {
            stmt.bindString(6, last_name);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String arrival = entity.getArrival();
        if (arrival != null) {
            stmt.bindString(8, arrival);
        }
 
        String departure = entity.getDeparture();
        if (departure != null) {
            stmt.bindString(9, departure);
        }
 
        String booking_at = entity.getBooking_at();
        if (booking_at != null) {
            stmt.bindString(10, booking_at);
        }
 
        String adult = entity.getAdult();
        if (adult != null) {
            stmt.bindString(11, adult);
        }
 
        String child = entity.getChild();
        if (child != null) {
            stmt.bindString(12, child);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(13, room);
        }
 
        String transaction_date = entity.getTransaction_date();
        if (transaction_date != null) {
            stmt.bindString(14, transaction_date);
        }
 
        String last_update = entity.getLast_update();
        if (last_update != null) {
            stmt.bindString(15, last_update);
        }
 
        String is_check_in = entity.getIs_check_in();
        if (is_check_in != null) {
            stmt.bindString(16, is_check_in);
        }
    }

    /**
     * Reads only the key column, which comes first among the entity's columns, so offset must
     * point at where this entity's columns begin; a NULL there comes back as null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Creates a StayDetails from 16 consecutive columns starting at offset: with offset 0, id is
     * column 0 and is_check_in is column 15, and with offset 4 they move to columns 4 and 19. The
     * isNull checks turn SQL NULL into Java null instead of relying on getString, whose result for
     * NULL depends on the cursor implementation.
     */
    @Override
    public StayDetails readEntity(Cursor cursor, int offset) {
        StayDetails entity = new StayDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // transaction_code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // property_location_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // property_location_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // first_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // last_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // arrival
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // departure
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // booking_at
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // adult
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // child
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // room
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // transaction_date
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // last_update
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // is_check_in
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from the same positions, so a NULL column
     * clears that field rather than leaving its earlier value.
     */
    @Override
    public void readEntity(Cursor cursor, StayDetails entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTransaction_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProperty_location_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProperty_location_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirst_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLast_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArrival(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeparture(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBooking_at(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAdult(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChild(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRoom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTransaction_date(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLast_update(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_check_in(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * The key is the text id the caller set, not the rowid SQLite assigns, so rowId is ignored and
     * the entity's existing id is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(StayDetails entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity yields null rather than an exception.
     */
    @Override
    public String getKey(StayDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity because it calls getId directly; it returns true only once id has
     * been set.
     */
    @Override 
    public boolean hasKey(StayDetails entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
