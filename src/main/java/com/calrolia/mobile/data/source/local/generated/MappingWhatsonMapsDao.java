/*
 * Reads and writes MappingWhatsonMaps objects in the MAPPING_WHATSON_MAPS table as greenDAO's
 * AbstractDao asks for them. Property ordinals tie each field to a fixed position: whatson_id is
 * 0, maps_id is 1 and maps_name is 2. On read that is cursor column offset plus the ordinal, and
 * on write it is statement parameter ordinal plus one. Because no column is a primary key, the DAO
 * is typed with Void and its key methods give null or false.
 */
package com.calrolia.mobile.data.source.local.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MappingWhatsonMapsDao extends AbstractDao<MappingWhatsonMaps, Void> {

    public static final String TABLENAME = "MAPPING_WHATSON_MAPS";
    /**
     * Properties of entity MappingWhatsonMaps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches the first column in createTable and parameter 1 in bindValues; the
         * false argument marks a non-key column.
         */
        public final static Property Whatson_id = new Property(0, String.class, "whatson_id", false, "WHATSON_ID");
        public final static Property Maps_id = new Property(1, String.class, "maps_id", false, "MAPS_ID");
        public final static Property Maps_name = new Property(2, String.class, "maps_name", false, "MAPS_NAME");
    }


    public MappingWhatsonMapsDao(DaoConfig config) {
        super(config);
    }

    public MappingWhatsonMapsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS makes repeated creation harmless, while leaving it out makes a
        // second call fail on the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All three columns are nullable TEXT with no key, so duplicate mappings are not rejected
        // by the schema.
        db.execSQL("CREATE TABLE " + constraint + "\"MAPPING_WHATSON_MAPS\" (" +
                "\"WHATSON_ID\" TEXT," + // 0: whatson_id
                "\"MAPS_ID\" TEXT," + // 1: maps_id
                "\"MAPS_NAME\" TEXT);"); // 2: maps_name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAPPING_WHATSON_MAPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MappingWhatsonMaps entity) {
        // Clearing first leaves each skipped null field as NULL in the row, rather than a stale
        // value from a previous bind of a reused statement.
        stmt.clearBindings();

        String whatson_id = entity.getWhatson_id();
        if (whatson_id != null) {
            // Parameter indices start at 1, so ordinal 0 binds at 1; a null field is simply left
            // unbound.
            stmt.bindString(1, whatson_id);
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
    protected final void bindValues(SQLiteStatement stmt, MappingWhatsonMaps entity) {
        stmt.clearBindings();

        String whatson_id = entity.getWhatson_id();
        if (whatson_id != null) {
            stmt.bindString(1, whatson_id);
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
    public MappingWhatsonMaps readEntity(Cursor cursor, int offset) {
        // The column for each field is offset plus its ordinal; with offset 0, maps_id is read
        // from column 1, and a NULL column yields a null field.
        MappingWhatsonMaps entity = new MappingWhatsonMaps(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // whatson_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // maps_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // maps_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MappingWhatsonMaps entity, int offset) {
        // Overwrites all three fields of an existing object from the same column positions used
        // when constructing a new one.
        entity.setWhatson_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMaps_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaps_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(MappingWhatsonMaps entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(MappingWhatsonMaps entity) {
        return null;
    }

    @Override
    public boolean hasKey(MappingWhatsonMaps entity) {
        // Always false, because this table defines no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
