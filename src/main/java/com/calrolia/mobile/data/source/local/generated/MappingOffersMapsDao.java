/*
 * Stores MappingOffersMaps objects as rows of the MAPPING_OFFERS_MAPS table through greenDAO's
 * AbstractDao. bindValues copies an entity's four strings into an insert or update statement, and
 * the two readEntity methods copy a cursor row back into a new or existing entity. The column
 * order offers_id, maps_id, maps_name, offers_type is shared by Properties, the CREATE TABLE text,
 * the bind indices and the cursor offsets. No column is a primary key, so every key method returns
 * null or false.
 */
package com.calrolia.mobile.data.source.local.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MappingOffersMapsDao extends AbstractDao<MappingOffersMaps, Void> {

    public static final String TABLENAME = "MAPPING_OFFERS_MAPS";

    /**
     * Properties of entity MappingOffersMaps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column positions 0 to 3 here must equal the CREATE TABLE order and the offsets read in
         * readEntity, and query code can use these constants instead of spelling out column names.
         */
        public final static Property Offers_id = new Property(0, String.class, "offers_id", false, "OFFERS_ID");
        public final static Property Maps_id = new Property(1, String.class, "maps_id", false, "MAPS_ID");
        public final static Property Maps_name = new Property(2, String.class, "maps_name", false, "MAPS_NAME");
        public final static Property Offers_type = new Property(3, String.class, "offers_type", false, "OFFERS_TYPE");
    }


    public MappingOffersMapsDao(DaoConfig config) {
        super(config);
    }
    
    public MappingOffersMapsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing false issues plain CREATE TABLE, which fails if the table already exists, while
        // true adds IF NOT EXISTS. All four columns are plain TEXT with no key or uniqueness rule,
        // so identical rows can coexist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAPPING_OFFERS_MAPS\" (" + //
                "\"OFFERS_ID\" TEXT," + // 0: offers_id
                "\"MAPS_ID\" TEXT," + // 1: maps_id
                "\"MAPS_NAME\" TEXT," + // 2: maps_name
                "\"OFFERS_TYPE\" TEXT);"); // 3: offers_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping an absent table throws
        // from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAPPING_OFFERS_MAPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MappingOffersMaps entity) {
        // Bindings are cleared before each entity so that a null field, which is skipped below,
        // goes in as NULL instead of keeping the value bound for the previous row. For example, a
        // null maps_name binds nothing at index 3.
        stmt.clearBindings();
 
        String offers_id = entity.getOffers_id();
        if (offers_id != null) {
            stmt.bindString(1, offers_id);
        }
 
        String maps_id = entity.getMaps_id();
        if (maps_id != null) {
            stmt.bindString(2, maps_id);
        }
 
        String maps_name = entity.getMaps_name();
        if (maps_name != null) {
            stmt.bindString(3, maps_name);
        }
 
        String offers_type = entity.getOffers_type();
        if (offers_type != null) {
            stmt.bindString(4, offers_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MappingOffersMaps entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, with the same
        // 1-based indices.
        stmt.clearBindings();
 
        String offers_id = entity.getOffers_id();
        if (offers_id != null) {
            stmt.bindString(1, offers_id);
        }
 
        String maps_id = entity.getMaps_id();
        if (maps_id != null) {
            stmt.bindString(2, maps_id);
        }
 
        String maps_name = entity.getMaps_name();
        if (maps_name != null) {
            stmt.bindString(3, maps_name);
        }
 
        String offers_type = entity.getOffers_type();
        if (offers_type != null) {
            stmt.bindString(4, offers_type);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MappingOffersMaps readEntity(Cursor cursor, int offset) {
        // For offset 5, as when this table's columns start sixth in a joined cursor, the fields
        // come from columns 5 to 8, and a NULL column yields null rather than a string.
        MappingOffersMaps entity = new MappingOffersMaps( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // offers_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // maps_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // maps_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // offers_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MappingOffersMaps entity, int offset) {
        // Overwrites all four fields of the given instance, setting them to null where a column is
        // NULL, using the same offsets as the constructor path.
        entity.setOffers_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMaps_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaps_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOffers_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MappingOffersMaps entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MappingOffersMaps entity) {
        return null;
    }

    @Override
    public boolean hasKey(MappingOffersMaps entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
