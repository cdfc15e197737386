/*
 * Stores MappingOffersVenue objects in the MAPPING_OFFERS_VENUE table via greenDAO's AbstractDao,
 * which calls bindValues when writing and readEntity when reading. Four fields are text, and
 * open_reservation is a nullable Boolean kept in an INTEGER column as 1 or 0, so it has three
 * states: true, false and unset. Column positions 0 to 4 must match across Properties,
 * createTable, the bind indices and the cursor offsets. The table has no primary key, so the key
 * type is Void.
 */
package com.calrolia.mobile.data.source.local.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MappingOffersVenueDao extends AbstractDao<MappingOffersVenue, Void> {

    public static final String TABLENAME = "MAPPING_OFFERS_VENUE";

    /**
     * Properties of entity MappingOffersVenue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Offers_id = new Property(0, String.class, "offers_id", false, "OFFERS_ID");
        public final static Property Venue_id = new Property(1, String.class, "venue_id", false, "VENUE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * Using Boolean.class rather than boolean lets the property hold null, which the bind and
         * read code keep as SQL NULL.
         */
        public final static Property Open_reservation = new Property(4, Boolean.class, "open_reservation", false, "OPEN_RESERVATION");
    }


    public MappingOffersVenueDao(DaoConfig config) {
        super(config);
    }
    
    public MappingOffersVenueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // open_reservation is created as INTEGER because SQLite has no boolean type, and the table
        // has no key or unique constraint.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAPPING_OFFERS_VENUE\" (" + //
                "\"OFFERS_ID\" TEXT," + // 0: offers_id
                "\"VENUE_ID\" TEXT," + // 1: venue_id
                "\"TITLE\" TEXT," + // 2: title
                "\"TYPE\" TEXT," + // 3: type
                "\"OPEN_RESERVATION\" INTEGER);"); // 4: open_reservation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAPPING_OFFERS_VENUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MappingOffersVenue entity) {
        // Clearing matters because each null field is skipped and must end up NULL rather than
        // keeping the previous entity's binding.
        stmt.clearBindings();
 
        String offers_id = entity.getOffers_id();
        if (offers_id != null) {
            stmt.bindString(1, offers_id);
        }
 
        String venue_id = entity.getVenue_id();
        if (venue_id != null) {
            stmt.bindString(2, venue_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        // Unboxing happens only after the null check, so a null Boolean binds nothing at index 5,
        // Boolean.TRUE binds 1 and Boolean.FALSE binds 0.
        Boolean open_reservation = entity.getOpen_reservation();
        if (open_reservation != null) {
            stmt.bindLong(5, open_reservation ? 1L: 0L);
        }
    }

    /**
     * Performs the same five bindings for the platform SQLiteStatement and must stay in step with
     * the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MappingOffersVenue entity) {
        stmt.clearBindings();
 
        String offers_id = entity.getOffers_id();
        if (offers_id != null) {
            stmt.bindString(1, offers_id);
        }
 
        String venue_id = entity.getVenue_id();
        if (venue_id != null) {
            stmt.bindString(2, venue_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        Boolean open_reservation = entity.getOpen_reservation();
        if (open_reservation != null) {
            stmt.bindLong(5, open_reservation ? 1L: 0L);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MappingOffersVenue readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 4 in constructor order, which is 0 to 4 for a plain
        // query. open_reservation is read with getShort and compared to zero, so a stored 1 gives
        // true, 0 gives false and NULL gives null.
        MappingOffersVenue entity = new MappingOffersVenue( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // offers_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // venue_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // open_reservation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MappingOffersVenue entity, int offset) {
        entity.setOffers_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVenue_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Applies the same NULL and non-zero rule as the constructor path when refilling an
        // existing instance.
        entity.setOpen_reservation(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MappingOffersVenue entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MappingOffersVenue entity) {
        return null;
    }

    @Override
    public boolean hasKey(MappingOffersVenue entity) {
        // Returns false for every entity, as there is no key column to read.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
