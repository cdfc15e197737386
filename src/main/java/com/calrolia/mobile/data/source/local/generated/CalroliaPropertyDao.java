/*
 * Maps CalroliaProperty objects to and from rows of the CALROLIA_PROPERTY table for greenDAO. Each
 * entry in Properties has an ordinal that is also the cursor offset used by readEntity, and the
 * bindValues parameter index is that ordinal plus one, so the three must stay in step. The key is
 * the TEXT id carried by the entity rather than a generated row id, so updateKeyAfterInsert only
 * returns it and hasKey checks it for null. Boolean fields are stored as INTEGER 1 or 0, and any
 * null field is left as SQL NULL.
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
 * DAO for table "CALROLIA_PROPERTY".
*/
public class CalroliaPropertyDao extends AbstractDao<CalroliaProperty, String> {

    /**
     * Must match the table name in createTable's CREATE TABLE statement.
     */
    public static final String TABLENAME = "CALROLIA_PROPERTY";

    /**
     * Properties of entity CalroliaProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; only Id sets it true, matching the single
         * TEXT PRIMARY KEY column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Location_id = new Property(1, String.class, "location_id", false, "LOCATION_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * The column is named ORDER, an SQL keyword, which is why createTable double-quotes every
         * column name.
         */
        public final static Property Order = new Property(3, String.class, "order", false, "ORDER");
        public final static Property Booking_hotel = new Property(4, String.class, "booking_hotel", false, "BOOKING_HOTEL");
        public final static Property Location_name = new Property(5, String.class, "location_name", false, "LOCATION_NAME");
        /**
         * Declared as Boolean but stored in an INTEGER column; bindValues and readEntity do the
         * 1/0 conversion.
         */
        public final static Property Is_villa = new Property(6, Boolean.class, "is_villa", false, "IS_VILLA");
        public final static Property Is_room_service_available = new Property(7, Boolean.class, "is_room_service_available", false, "IS_ROOM_SERVICE_AVAILABLE");
        public final static Property Can_book = new Property(8, Boolean.class, "can_book", false, "CAN_BOOK");
        public final static Property Can_modify = new Property(9, Boolean.class, "can_modify", false, "CAN_MODIFY");
    }


    public CalroliaPropertyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant links the DAO to a DaoSession, as done when a session creates its DAOs.
     */
    public CalroliaPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here matches the Properties ordinals, from ID at 0 to CAN_MODIFY at 9.
        db.execSQL("CREATE TABLE " + constraint + "\"CALROLIA_PROPERTY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"LOCATION_ID\" TEXT," + // 1: location_id
                "\"NAME\" TEXT," + // 2: name
                "\"ORDER\" TEXT," + // 3: order
                "\"BOOKING_HOTEL\" TEXT," + // 4: booking_hotel
                "\"LOCATION_NAME\" TEXT," + // 5: location_name
                "\"IS_VILLA\" INTEGER," + // 6: is_villa
                "\"IS_ROOM_SERVICE_AVAILABLE\" INTEGER," + // 7: is_room_service_available
                "\"CAN_BOOK\" INTEGER," + // 8: can_book
                "\"CAN_MODIFY\" INTEGER);"); // 9: can_modify
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AYANA_PROPERTY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalroliaProperty entity) {
        // Clearing first matters because the statement is reused. Without it, a null field would
        // keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each index is the Property ordinal plus one: id, at
            // ordinal 0, binds to index 1.
            stmt.bindString(1, id);
        }
 
        String location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindString(2, location_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(4, order);
        }
 
        String booking_hotel = entity.getBooking_hotel();
        if (booking_hotel != null) {
            stmt.bindString(5, booking_hotel);
        }
 
        String location_name = entity.getLocation_name();
        if (location_name != null) {
            stmt.bindString(6, location_name);
        }
 
        Boolean is_villa = entity.getIs_villa();
        if (is_villa != null) {
            // true binds 1 and false binds 0; a null Boolean is skipped and stays NULL after
            // clearBindings.
            stmt.bindLong(7, is_villa ? 1L: 0L);
        }
 
        Boolean is_room_service_available = entity.getIs_room_service_available();
        if (is_room_service_available != null) {
            stmt.bindLong(8, is_room_service_available ? 1L: 0L);
        }
 
        Boolean can_book = entity.getCan_book();
        if (can_book != null) {
            stmt.bindLong(9, can_book ? 1L: 0L);
        }
 
        Boolean can_modify = entity.getCan_modify();
        if (can_modify != null) {
            stmt.bindLong(10, can_modify ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CalroliaProperty entity) {
        // Same binding as the DatabaseStatement version above, done on the raw Android
        // SQLiteStatement; the two must be changed together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindString(2, location_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String order = entity.getOrder();
        if (order != null) {
            stmt.bindString(4, order);
        }
 
        String booking_hotel = entity.getBooking_hotel();
        if (booking_hotel != null) {
            stmt.bindString(5, booking_hotel);
        }
 
        String location_name = entity.getLocation_name();
        if (location_name != null) {
            stmt.bindString(6, location_name);
        }
 
        Boolean is_villa = entity.getIs_villa();
        if (is_villa != null) {
            stmt.bindLong(7, is_villa ? 1L: 0L);
        }
 
        Boolean is_room_service_available = entity.getIs_room_service_available();
        if (is_room_service_available != null) {
            stmt.bindLong(8, is_room_service_available ? 1L: 0L);
        }
 
        Boolean can_book = entity.getCan_book();
        if (can_book != null) {
            stmt.bindLong(9, can_book ? 1L: 0L);
        }
 
        Boolean can_modify = entity.getCan_modify();
        if (can_modify != null) {
            stmt.bindLong(10, can_modify ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so column i is read at
        // offset + i, and the key is the first one.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CalroliaProperty readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which equals column order, so with offset 0 IS_VILLA
        // is read from column 6. A non-zero INTEGER reads as true (2 gives true), and NULL gives
        // null.
        CalroliaProperty entity = new CalroliaProperty( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // location_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // order
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // booking_hotel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location_name
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // is_villa
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // is_room_service_available
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // can_book
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // can_modify
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CalroliaProperty entity, int offset) {
        // Refills an existing object in place. Every field is overwritten, and a NULL column sets
        // its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLocation_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBooking_hotel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_villa(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIs_room_service_available(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCan_book(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCan_modify(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CalroliaProperty entity, long rowId) {
        // The table has a TEXT key, so the SQLite rowId is ignored and the entity's own id is
        // returned as its key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CalroliaProperty entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CalroliaProperty entity) {
        // An entity whose id is null reports that it has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity, not only insert new
        // ones.
        return true;
    }
    
}
