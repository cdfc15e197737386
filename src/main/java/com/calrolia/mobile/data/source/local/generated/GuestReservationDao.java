/*
 * Maps GuestReservation objects to rows of the GUEST_RESERVATION SQLite table through greenDAO's
 * AbstractDao, using 27 nullable columns and no primary key. Properties fixes each field's ordinal
 * and column name, and createTable lays the columns out in that same order. The two bindValues
 * methods write the field with ordinal n to statement parameter n+1, and the two readEntity
 * methods read it from cursor column offset+n. Because these places share one ordering, a column
 * that is added, removed or moved must be changed in all of them together. The key methods return
 * null or false, so the DAO has no key by which to track a row or address a single one.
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
 * The Void key type means greenDAO has no key value for any GuestReservation; the readKey, getKey,
 * hasKey and updateKeyAfterInsert overrides below all reflect this.
 */
public class GuestReservationDao extends AbstractDao<GuestReservation, Void> {

    /**
     * This holds the same table name that createTable and dropTable spell out literally in their
     * SQL, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "GUEST_RESERVATION";

    /**
     * Properties of entity GuestReservation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes, in order, the ordinal, the Java type, the entity field name,
         * whether it is the primary key (false for every column here) and the SQL column name. The
         * ordinal must equal the column's position in createTable, because readEntity reads it at
         * offset plus that ordinal.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Transaction_code = new Property(1, String.class, "transaction_code", false, "TRANSACTION_CODE");
        public final static Property Start_date = new Property(2, String.class, "start_date", false, "START_DATE");
        public final static Property End_date = new Property(3, String.class, "end_date", false, "END_DATE");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Pax = new Property(5, String.class, "pax", false, "PAX");
        public final static Property Spa_type_id = new Property(6, String.class, "spa_type_id", false, "SPA_TYPE_ID");
        public final static Property Spa_type_direction = new Property(7, String.class, "spa_type_direction", false, "SPA_TYPE_DIRECTION");
        public final static Property Spa_id = new Property(8, String.class, "spa_id", false, "SPA_ID");
        public final static Property Spa_name = new Property(9, String.class, "spa_name", false, "SPA_NAME");
        public final static Property Spa_image_url = new Property(10, String.class, "spa_image_url", false, "SPA_IMAGE_URL");
        public final static Property Packet_name = new Property(11, String.class, "packet_name", false, "PACKET_NAME");
        public final static Property Activity_id = new Property(12, String.class, "activity_id", false, "ACTIVITY_ID");
        public final static Property Activity_type = new Property(13, String.class, "activity_type", false, "ACTIVITY_TYPE");
        public final static Property Activity_name = new Property(14, String.class, "activity_name", false, "ACTIVITY_NAME");
        public final static Property Activity_thumbnail_url = new Property(15, String.class, "activity_thumbnail_url", false, "ACTIVITY_THUMBNAIL_URL");
        public final static Property Property_location_id = new Property(16, String.class, "property_location_id", false, "PROPERTY_LOCATION_ID");
        public final static Property Property_location_name = new Property(17, String.class, "property_location_name", false, "PROPERTY_LOCATION_NAME");
        public final static Property Property_location_image = new Property(18, String.class, "property_location_image", false, "PROPERTY_LOCATION_IMAGE");
        public final static Property Room = new Property(19, String.class, "room", false, "ROOM");
        public final static Property Venue_id = new Property(20, String.class, "venue_id", false, "VENUE_ID");
        public final static Property Venue_name = new Property(21, String.class, "venue_name", false, "VENUE_NAME");
        public final static Property Venue_image_url = new Property(22, String.class, "venue_image_url", false, "VENUE_IMAGE_URL");
        public final static Property Status = new Property(23, String.class, "status", false, "STATUS");
        public final static Property StatusRes = new Property(24, String.class, "statusRes", false, "STATUS_RES");
        public final static Property StatusResLabel = new Property(25, String.class, "statusResLabel", false, "STATUS_RES_LABEL");
        /**
         * This is the only non-String property. It is declared Integer so that a NULL column can
         * come back as null instead of a number, and it is stored in an INTEGER column.
         */
        public final static Property Order_item = new Property(26, Integer.class, "order_item", false, "ORDER_ITEM");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without an owning session.
     */
    public GuestReservationDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument form, but also hands the owning DaoSession to the base class.
     */
    public GuestReservationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "GUEST_RESERVATION", so calling it on an existing table is skipped instead of failing.
        // With false the prefix is empty, and SQLite raises an error if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries PRIMARY KEY, NOT NULL or UNIQUE. Any column may therefore hold NULL,
        // and duplicate rows are accepted. The column order here must match the Properties
        // ordinals and both bindValues methods.
        db.execSQL("CREATE TABLE " + constraint + "\"GUEST_RESERVATION\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"TRANSACTION_CODE\" TEXT," + // 1: transaction_code
                "\"START_DATE\" TEXT," + // 2: start_date
                "\"END_DATE\" TEXT," + // 3: end_date
                "\"TYPE\" TEXT," + // 4: type
                "\"PAX\" TEXT," + // 5: pax
                "\"SPA_TYPE_ID\" TEXT," + // 6: spa_type_id
                "\"SPA_TYPE_DIRECTION\" TEXT," + // 7: spa_type_direction
                "\"SPA_ID\" TEXT," + // 8: spa_id
                "\"SPA_NAME\" TEXT," + // 9: spa_name
                "\"SPA_IMAGE_URL\" TEXT," + // 10: spa_image_url
                "\"PACKET_NAME\" TEXT," + // 11: packet_name
                "\"ACTIVITY_ID\" TEXT," + // 12: activity_id
                "\"ACTIVITY_TYPE\" TEXT," + // 13: activity_type
                "\"ACTIVITY_NAME\" TEXT," + // 14: activity_name
                "\"ACTIVITY_THUMBNAIL_URL\" TEXT," + // 15: activity_thumbnail_url
                "\"PROPERTY_LOCATION_ID\" TEXT," + // 16: property_location_id
                "\"PROPERTY_LOCATION_NAME\" TEXT," + // 17: property_location_name
                "\"PROPERTY_LOCATION_IMAGE\" TEXT," + // 18: property_location_image
                "\"ROOM\" TEXT," + // 19: room
                "\"VENUE_ID\" TEXT," + // 20: venue_id
                "\"VENUE_NAME\" TEXT," + // 21: venue_name
                "\"VENUE_IMAGE_URL\" TEXT," + // 22: venue_image_url
                "\"STATUS\" TEXT," + // 23: status
                "\"STATUS_RES\" TEXT," + // 24: statusRes
                "\"STATUS_RES_LABEL\" TEXT," + // 25: statusResLabel
                "\"ORDER_ITEM\" INTEGER);"); // 26: order_item
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "GUEST_RESERVATION", which does
        // nothing when the table is missing; false yields plain DROP TABLE, which fails in that
        // case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GUEST_RESERVATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuestReservation entity) {
        // The statement object is reused across entities, and a null field below is simply not
        // bound. Clearing first resets every parameter to NULL, so a field that is null here is
        // stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // SQL parameters are numbered from 1, so ordinal 0 (id) binds at index 1. The same shift
        // runs through the whole method: ordinal n binds at n+1, ending with order_item at ordinal
        // 26 and index 27.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Each String field follows the same rule: a non-null value is bound as text, and a null
        // value leaves the parameter at the NULL set by clearBindings.
        String transaction_code = entity.getTransaction_code();
        if (transaction_code != null) {
            stmt.bindString(2, transaction_code);
        }
 
        String start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindString(3, start_date);
        }
 
        String end_date = entity.getEnd_date();
        if (end_date != null) {
            stmt.bindString(4, end_date);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String pax = entity.getPax();
        if (pax != null) {
            stmt.bindString(6, pax);
        }
 
        String spa_type_id = entity.getSpa_type_id();
        if (spa_type_id != null) {
            stmt.bindString(7, spa_type_id);
        }
 
        String spa_type_direction = entity.getSpa_type_direction();
        if (spa_type_direction != null) {
            stmt.bindString(8, spa_type_direction);
        }
 
        String spa_id = entity.getSpa_id();
        if (spa_id != null) {
            stmt.bindString(9, spa_id);
        }
 
        String spa_name = entity.getSpa_name();
        if (spa_name != null) {
            stmt.bindString(10, spa_name);
        }
 
        String spa_image_url = entity.getSpa_image_url();
        if (spa_image_url != null) {
            stmt.bindString(11, spa_image_url);
        }
 
        String packet_name = entity.getPacket_name();
        if (packet_name != null) {
            stmt.bindString(12, packet_name);
        }
 
        String activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindString(13, activity_id);
        }
 
        String activity_type = entity.getActivity_type();
        if (activity_type != null) {
            stmt.bindString(14, activity_type);
        }
 
        String activity_name = entity.getActivity_name();
        if (activity_name != null) {
            stmt.bindString(15, activity_name);
        }
 
        String activity_thumbnail_url = entity.getActivity_thumbnail_url();
        if (activity_thumbnail_url != null) {
            stmt.bindString(16, activity_thumbnail_url);
        }
 
        String property_location_id = entity.getProperty_location_id();
        if (property_location_id != null) {
            stmt.bindString(17, property_location_id);
        }
 
        String property_location_name = entity.getProperty_location_name();
        if (property_location_name != null) {
            stmt.bindString(18, property_location_name);
        }
 
        String property_location_image = entity.getProperty_location_image();
        if (property_location_image != null) {
            stmt.bindString(19, property_location_image);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(20, room);
        }
 
        String venue_id = entity.getVenue_id();
        if (venue_id != null) {
            stmt.bindString(21, venue_id);
        }
 
        String venue_name = entity.getVenue_name();
        if (venue_name != null) {
            stmt.bindString(22, venue_name);
        }
 
        String venue_image_url = entity.getVenue_image_url();
        if (venue_image_url != null) {
            stmt.bindString(23, venue_image_url);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(24, status);
        }
 
        String statusRes = entity.getStatusRes();
        if (statusRes != null) {
            stmt.bindString(25, statusRes);
        }
 
        String statusResLabel = entity.getStatusResLabel();
        if (statusResLabel != null) {
            stmt.bindString(26, statusResLabel);
        }
 
        // The null check must come before bindLong, because unboxing a null Integer would throw a
        // NullPointerException. A non-null int widens to long without loss, so for example 7 is
        // stored as 7.
        Integer order_item = entity.getOrder_item();
        if (order_item != null) {
            stmt.bindLong(27, order_item);
        }
    }

    /**
     * This mirrors the DatabaseStatement version above, but targets Android's SQLiteStatement
     * directly. The two must bind the same fields at the same indexes, or rows written through one
     * path would read back shifted through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GuestReservation entity) {
        // Clearing is needed here for the same reason as in the other overload: unbound parameters
        // must read as NULL and not keep a value from the previous row.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String transaction_code = entity.getTransaction_code();
        if (transaction_code != null) {
            stmt.bindString(2, transaction_code);
        }
 
        String start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindString(3, start_date);
        }
 
        String end_date = entity.getEnd_date();
        if (end_date != null) {
            stmt.bindString(4, end_date);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String pax = entity.getPax();
        if (pax != null) {
            stmt.bindString(6, pax);
        }
 
        String spa_type_id = entity.getSpa_type_id();
        if (spa_type_id != null) {
            stmt.bindString(7, spa_type_id);
        }
 
        String spa_type_direction = entity.getSpa_type_direction();
        if (spa_type_direction != null) {
            stmt.bindString(8, spa_type_direction);
        }
 
        String spa_id = entity.getSpa_id();
        if (spa_id != null) {
            stmt.bindString(9, spa_id);
        }
 
        String spa_name = entity.getSpa_name();
        if (spa_name != null) {
            stmt.bindString(10, spa_name);
        }
 
        String spa_image_url = entity.getSpa_image_url();
        if (spa_image_url != null) {
            stmt.bindString(11, spa_image_url);
        }
 
        String packet_name = entity.getPacket_name();
        if (packet_name != null) {
            stmt.bindString(12, packet_name);
        }
 
        String activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindString(13, activity_id);
        }
 
        String activity_type = entity.getActivity_type();
        if (activity_type != null) {
            stmt.bindString(14, activity_type);
        }
 
        String activity_name = entity.getActivity_name();
        if (activity_name != null) {
            stmt.bindString(15, activity_name);
        }
 
        String activity_thumbnail_url = entity.getActivity_thumbnail_url();
        if (activity_thumbnail_url != null) {
            stmt.bindString(16, activity_thumbnail_url);
        }
 
        String property_location_id = entity.getProperty_location_id();
        if (property_location_id != null) {
            stmt.bindString(17, property_location_id);
        }
 
        String property_location_name = entity.getProperty_location_name();
        if (property_location_name != null) {
            stmt.bindString(18, property_location_name);
        }
 
        String property_location_image = entity.getProperty_location_image();
        if (property_location_image != null) {
            stmt.bindString(19, property_location_image);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(20, room);
        }
 
        String venue_id = entity.getVenue_id();
        if (venue_id != null) {
            stmt.bindString(21, venue_id);
        }
 
        String venue_name = entity.getVenue_name();
        if (venue_name != null) {
            stmt.bindString(22, venue_name);
        }
 
        String venue_image_url = entity.getVenue_image_url();
        if (venue_image_url != null) {
            stmt.bindString(23, venue_image_url);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(24, status);
        }
 
        String statusRes = entity.getStatusRes();
        if (statusRes != null) {
            stmt.bindString(25, statusRes);
        }
 
        String statusResLabel = entity.getStatusResLabel();
        if (statusResLabel != null) {
            stmt.bindString(26, statusResLabel);
        }
 
        // As in the other overload, order_item is checked for null before it is unboxed and bound
        // at index 27 as a long.
        Integer order_item = entity.getOrder_item();
        if (order_item != null) {
            stmt.bindLong(27, order_item);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The entity has no key column, so nothing is read from the cursor and the result is
        // always null, whatever the offset.
        return null;
    }    

    @Override
    public GuestReservation readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 27 consecutive cursor columns starting at offset. For example,
        // with offset 0 order_item comes from column 26, and with offset 5 (columns of another
        // table first) it comes from column 31. The arguments are passed by position in ordinal
        // order, so they line up only if the entity constructor's parameters follow that same
        // order.
        GuestReservation entity = new GuestReservation(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // transaction_code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // start_date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // end_date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pax
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // spa_type_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // spa_type_direction
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // spa_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // spa_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // spa_image_url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // packet_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // activity_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // activity_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // activity_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // activity_thumbnail_url
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // property_location_id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // property_location_name
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // property_location_image
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // room
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // venue_id
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // venue_name
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // venue_image_url
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // status
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // statusRes
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // statusResLabel
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26) // order_item
        );
        // Each call returns a new object. NULL columns become null fields, and order_item becomes
        // an Integer or null.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GuestReservation entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offset+ordinal
        // columns as the constructing readEntity. A NULL column sets the field to null and does
        // not leave the old value in place, so the object ends up matching the row exactly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTransaction_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart_date(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnd_date(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPax(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpa_type_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpa_type_direction(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSpa_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSpa_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSpa_image_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPacket_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setActivity_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setActivity_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setActivity_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setActivity_thumbnail_url(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProperty_location_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProperty_location_name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProperty_location_image(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRoom(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVenue_id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setVenue_name(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVenue_image_url(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setStatus(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setStatusRes(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setStatusResLabel(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // The isNull check keeps a NULL order_item as null, so it does not turn into a number.
        // getInt's result is boxed into the Integer the setter takes.
        entity.setOrder_item(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
     }
    
    /**
     * SQLite still assigns a rowId on insert, but this method ignores it and returns null, so no
     * key is written back into the entity after insert.
     */
    @Override
    protected final Void updateKeyAfterInsert(GuestReservation entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always null: no field of GuestReservation serves as a key, so the DAO cannot find, update or
     * delete one entity by key.
     */
    @Override
    public Void getKey(GuestReservation entity) {
        return null;
    }
    
    /**
     * Always false, even for entities that were loaded from the table, since no field marks a
     * row's identity.
     */
    @Override
    public boolean hasKey(GuestReservation entity) {
        return false;
    }

    /**
     * Returning true tells the base class that an existing GuestReservation can be filled in
     * place, which is what the three-argument readEntity does through its setters.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
