/*
 * Stores MapsStyle objects in the MAPS_STYLE table and rebuilds them from query cursors for
 * greenDAO's AbstractDao. The map_token, map_raster and map_url columns have ordinals 0, 1 and 2.
 * The same position is used for the cursor column (offset plus ordinal) and for the statement
 * parameter (ordinal plus one). The table has no primary key, so the key type is Void and key
 * lookups yield null or false.
 */
package com.calrolia.mobile.data.source.local.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MapsStyleDao extends AbstractDao<MapsStyle, Void> {

    public static final String TABLENAME = "MAPS_STYLE";
    /**
     * Properties of entity MapsStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, type, field name, key flag and column name; the key flag is
         * false for all three columns.
         */
        public final static Property Map_token = new Property(0, String.class, "map_token", false, "MAP_TOKEN");
        public final static Property Map_raster = new Property(1, String.class, "map_raster", false, "MAP_RASTER");
        public final static Property Map_url = new Property(2, String.class, "map_url", false, "MAP_URL");
    }


    public MapsStyleDao(DaoConfig config) {
        super(config);
    }

    public MapsStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is only added when requested, so without it a second create fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With no key or uniqueness constraint, the table can hold any number of rows, including
        // identical ones.
        db.execSQL("CREATE TABLE " + constraint + "\"MAPS_STYLE\" (" +
                "\"MAP_TOKEN\" TEXT," + // 0: map_token
                "\"MAP_RASTER\" TEXT," + // 1: map_raster
                "\"MAP_URL\" TEXT);"); // 2: map_url
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAPS_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapsStyle entity) {
        // Resets all parameters to NULL, so any field that is null and skipped below is stored as
        // NULL rather than as a value from a previous entity.
        stmt.clearBindings();

        String map_token = entity.getMap_token();
        if (map_token != null) {
            // Ordinal 0 maps to parameter 1 because statement indices are one-based.
            stmt.bindString(1, map_token);
        }

        String map_raster = entity.getMap_raster();
        if (map_raster != null) {
            stmt.bindString(2, map_raster);
        }

        String map_url = entity.getMap_url();
        if (map_url != null) {
            stmt.bindString(3, map_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MapsStyle entity) {
        stmt.clearBindings();

        String map_token = entity.getMap_token();
        if (map_token != null) {
            stmt.bindString(1, map_token);
        }

        String map_raster = entity.getMap_raster();
        if (map_raster != null) {
            stmt.bindString(2, map_raster);
        }

        String map_url = entity.getMap_url();
        if (map_url != null) {
            stmt.bindString(3, map_url);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MapsStyle readEntity(Cursor cursor, int offset) {
        // Reads positions offset+0, offset+1 and offset+2 into the constructor in ordinal order;
        // with offset 2, map_url is read from column 4.
        MapsStyle entity = new MapsStyle(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // map_token
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // map_raster
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // map_url
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MapsStyle entity, int offset) {
        // Fills an existing MapsStyle from the same positions as the constructing overload,
        // turning NULL columns into null fields.
        entity.setMap_token(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMap_raster(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMap_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(MapsStyle entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(MapsStyle entity) {
        return null;
    }

    @Override
    public boolean hasKey(MapsStyle entity) {
        // No entity has a key here, because the table declares no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
