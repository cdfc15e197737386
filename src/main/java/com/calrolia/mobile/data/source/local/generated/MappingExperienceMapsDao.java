/*
 * Maps MappingExperienceMaps objects to rows of the MAPPING_EXPERIENCE_MAPS table for greenDAO's
 * AbstractDao. AbstractDao calls bindValues to write an entity into a prepared statement and
 * readEntity to build one from a cursor row. Each of the four text columns keeps one position
 * across Properties, createTable, the bind indices and the cursor offsets, so a column change must
 * be made in all of them in the same order. The table has no primary key, so the key type is Void.
 */
package com.calrolia.mobile.data.source.local.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MappingExperienceMapsDao extends AbstractDao<MappingExperienceMaps, Void> {

    public static final String TABLENAME = "MAPPING_EXPERIENCE_MAPS";

    /**
     * Properties of entity MappingExperienceMaps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in createTable and its cursor offset, the last
         * argument is the SQL column name, and false marks no property as the primary key.
         */
        public final static Property Experience_id = new Property(0, String.class, "experience_id", false, "EXPERIENCE_ID");
        public final static Property Experience_category = new Property(1, String.class, "experience_category", false, "EXPERIENCE_CATEGORY");
        public final static Property Maps_id = new Property(2, String.class, "maps_id", false, "MAPS_ID");
        public final static Property Maps_name = new Property(3, String.class, "maps_name", false, "MAPS_NAME");
    }


    public MappingExperienceMapsDao(DaoConfig config) {
        super(config);
    }
    
    public MappingExperienceMapsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so an existing table
        // is left alone instead of raising an error. No column has a key or unique constraint, so
        // duplicate rows are accepted.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAPPING_EXPERIENCE_MAPS\" (" + //
                "\"EXPERIENCE_ID\" TEXT," + // 0: experience_id
                "\"EXPERIENCE_CATEGORY\" TEXT," + // 1: experience_category
                "\"MAPS_ID\" TEXT," + // 2: maps_id
                "\"MAPS_NAME\" TEXT);"); // 3: maps_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAPPING_EXPERIENCE_MAPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MappingExperienceMaps entity) {
        // SQLite indices start at 1, so field ordinal n binds to index n + 1. Clearing first
        // matters because a null field is left unbound, and only the cleared state makes it NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
 
        String experience_id = entity.getExperience_id();
        if (experience_id != null) {
            stmt.bindString(1, experience_id);
        }
 
        String experience_category = entity.getExperience_category();
        if (experience_category != null) {
            stmt.bindString(2, experience_category);
        }
 
        String maps_id = entity.getMaps_id();
        if (maps_id != null) {
            stmt.bindString(3, maps_id);
        }
 
        String maps_name = entity.getMaps_name();
        if (maps_name != null) {
            stmt.bindString(4, maps_name);
        }
    }

    /**
     * Binds in the same order as the DatabaseStatement overload, and the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MappingExperienceMaps entity) {
        stmt.clearBindings();
 
        String experience_id = entity.getExperience_id();
        if (experience_id != null) {
            stmt.bindString(1, experience_id);
        }
 
        String experience_category = entity.getExperience_category();
        if (experience_category != null) {
            stmt.bindString(2, experience_category);
        }
 
        String maps_id = entity.getMaps_id();
        if (maps_id != null) {
            stmt.bindString(3, maps_id);
        }
 
        String maps_name = entity.getMaps_name();
        if (maps_name != null) {
            stmt.bindString(4, maps_name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MappingExperienceMaps readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 3 in constructor order. The offset is where this
        // table's columns begin in the cursor, 0 for a plain query, and isNull turns SQL NULL into
        // Java null.
        MappingExperienceMaps entity = new MappingExperienceMaps( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // experience_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // experience_category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // maps_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // maps_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MappingExperienceMaps entity, int offset) {
        entity.setExperience_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExperience_category(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaps_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaps_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MappingExperienceMaps entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MappingExperienceMaps entity) {
        return null;
    }

    /**
     * Returns false for every entity because there is no key column, matching the null results of
     * readKey and getKey.
     */
    @Override
    public boolean hasKey(MappingExperienceMaps entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
