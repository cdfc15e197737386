/*
 * Maps Destination objects to the DESTINATION table through greenDAO's AbstractDao, keyed by the
 * text id column. Properties gives each column an ordinal, and that same ordinal drives everything
 * else. createTable lists the columns in that order, bindValues fills statement slot ordinal plus
 * one, and readEntity reads cursor column offset plus ordinal. Changing a column therefore means
 * editing Properties, createTable, both bindValues methods and both readEntity methods together.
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
 * DAO for table "DESTINATION".
*/
public class DestinationDao extends AbstractDao<Destination, String> {

    public static final String TABLENAME = "DESTINATION";

    /**
     * Properties of entity Destination.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument, true here only, marks the primary key, and the last argument is the
         * SQL column name. Each ordinal must match that column's position in createTable.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        public final static Property Data_x = new Property(3, Long.class, "data_x", false, "DATA_X");
        public final static Property Data_y = new Property(4, Long.class, "data_y", false, "DATA_Y");
        public final static Property Marker_type = new Property(5, String.class, "marker_type", false, "MARKER_TYPE");
        public final static Property Introduction = new Property(6, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Thumbnail_url = new Property(7, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        public final static Property Thumbnail_url_360 = new Property(8, String.class, "thumbnail_url_360", false, "THUMBNAIL_URL_360");
    }


    public DestinationDao(DaoConfig config) {
        super(config);
    }
    
    public DestinationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement starts CREATE TABLE IF NOT EXISTS "DESTINATION";
        // otherwise an existing table raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DESTINATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CATEGORY\" TEXT," + // 2: category
                "\"DATA_X\" INTEGER," + // 3: data_x
                "\"DATA_Y\" INTEGER," + // 4: data_y
                "\"MARKER_TYPE\" TEXT," + // 5: marker_type
                "\"INTRODUCTION\" TEXT," + // 6: introduction
                "\"THUMBNAIL_URL\" TEXT," + // 7: thumbnail_url
                "\"THUMBNAIL_URL_360\" TEXT);"); // 8: thumbnail_url_360
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DESTINATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Destination entity) {
        // Clears every slot left from a previous bind. Null fields are skipped below, so without
        // this a null field would keep an earlier entity's value instead of going in as NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so it goes in as NULL and the insert fails on the NOT
        // NULL primary key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
 
        // The Long unboxes to long for binding; only a null value is skipped and becomes NULL.
        Long data_x = entity.getData_x();
        if (data_x != null) {
            stmt.bindLong(4, data_x);
        }
 
        Long data_y = entity.getData_y();
        if (data_y != null) {
            stmt.bindLong(5, data_y);
        }
 
        String marker_type = entity.getMarker_type();
        if (marker_type != null) {
            stmt.bindString(6, marker_type);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(7, introduction);
        }
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(8, thumbnail_url);
        }
 
        String thumbnail_url_360 = entity.getThumbnail_url_360();
        if (thumbnail_url_360 != null) {
            stmt.bindString(9, thumbnail_url_360);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Destination entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
 
        Long data_x = entity.getData_x();
        if (data_x != null) {
            stmt.bindLong(4, data_x);
        }
 
        Long data_y = entity.getData_y();
        if (data_y != null) {
            stmt.bindLong(5, data_y);
        }
 
        String marker_type = entity.getMarker_type();
        if (marker_type != null) {
            stmt.bindString(6, marker_type);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(7, introduction);
        }
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(8, thumbnail_url);
        }
 
        String thumbnail_url_360 = entity.getThumbnail_url_360();
        if (thumbnail_url_360 != null) {
            stmt.bindString(9, thumbnail_url_360);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. It is nonzero when
        // another table's columns come first, as in joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Destination readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a NULL column as null. Without it, getLong would return 0, so a
        // row with DATA_X NULL yields data_x null here rather than 0L.
        Destination entity = new Destination( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // data_x
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // data_y
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // marker_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // introduction
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // thumbnail_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // thumbnail_url_360
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Destination entity, int offset) {
        // Overwrites every field of an existing object in place instead of creating a new one. A
        // NULL column sets that field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData_x(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setData_y(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMarker_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroduction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumbnail_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThumbnail_url_360(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Destination entity, long rowId) {
        // The key is the text id the caller supplied, so the SQLite rowId is ignored and the
        // entity is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Destination entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on these entities by key.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(Destination entity) {
        // Unlike getKey, this reads entity directly, so a null argument throws
        // NullPointerException. A null id makes the result false.
        return entity.getId() != null;
    }

}
