/*
 * Maps MappingSpaMaps objects to and from the MAPPING_SPA_MAPS SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it writes and loads rows. Each of the three text
 * columns has one Property ordinal. Ordinal n is read from cursor column offset+n and written to
 * statement parameter n+1. So Properties, createTable, both bindValues and both readEntity must
 * list the columns in the same order. The table has no primary key, so the key type is Void and
 * every key hook returns null or false.
 */
package com.calrolia.mobile.data.source.local.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MappingSpaMapsDao extends AbstractDao<MappingSpaMaps, Void> {

    public static final String TABLENAME = "MAPPING_SPA_MAPS";
    /**
     * Properties of entity MappingSpaMaps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name;
         * false here and on the next two lines means no column is a key.
         */
        public final static Property Spa_id = new Property(0, String.class, "spa_id", false, "SPA_ID");
        public final static Property Maps_id = new Property(1, String.class, "maps_id", false, "MAPS_ID");
        public final static Property Maps_name = new Property(2, String.class, "maps_name", false, "MAPS_NAME");
    }


    public MappingSpaMapsDao(DaoConfig config) {
        super(config);
    }

    public MappingSpaMapsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the call succeeds on a database that already has the table; with false a
        // second call fails because the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No key or UNIQUE constraint is declared, so identical rows can be inserted more than
        // once.
        db.execSQL("CREATE TABLE " + constraint + "\"MAPPING_SPA_MAPS\" (" +
                "\"SPA_ID\" TEXT," + // 0: spa_id
                "\"MAPS_ID\" TEXT," + // 1: maps_id
                "\"MAPS_NAME\" TEXT);"); // 2: maps_name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAPPING_SPA_MAPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MappingSpaMaps entity) {
        // Resets every parameter to NULL first, so a null field is stored as NULL instead of
        // keeping a value bound for an earlier entity when the statement is reused.
        stmt.clearBindings();

        String spa_id = entity.getSpa_id();
        if (spa_id != null) {
            stmt.bindString(1, spa_id);
        }

        String maps_id = entity.getMaps_id();
        if (maps_id != null) {
            stmt.bindString(2, maps_id);
        }

        String maps_name = entity.getMaps_name();
        if (maps_name != null) {
            stmt.bindString(3, maps_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MappingSpaMaps entity) {
        stmt.clearBindings();

        String spa_id = entity.getSpa_id();
        if (spa_id != null) {
            stmt.bindString(1, spa_id);
        }

        String maps_id = entity.getMaps_id();
        if (maps_id != null) {
            stmt.bindString(2, maps_id);
        }

        String maps_name = entity.getMaps_name();
        if (maps_name != null) {
            stmt.bindString(3, maps_name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MappingSpaMaps readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+2 in ordinal order; with offset 3, spa_id comes from
        // column 3 and maps_name from column 5, and SQL NULL becomes Java null.
        MappingSpaMaps entity = new MappingSpaMaps(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // spa_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // maps_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // maps_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MappingSpaMaps entity, int offset) {
        entity.setSpa_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMaps_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaps_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(MappingSpaMaps entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(MappingSpaMaps entity) {
        return null;
    }

    @Override
    public boolean hasKey(MappingSpaMaps entity) {
        // Without a key column, no entity is reported as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
