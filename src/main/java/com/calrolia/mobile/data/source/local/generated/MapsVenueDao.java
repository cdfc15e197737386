/*
 * Persists MapsVenue objects in the MAPS_VENUE table through greenDAO's AbstractDao, using the
 * text column POINT_ID as the primary key. There are fifteen text columns in all. Each Property
 * ordinal fixes where a field lives: the cursor column is offset plus the ordinal, and the
 * statement parameter is the ordinal plus one. So Properties, createTable, both bindValues and
 * both readEntity must keep one column order. Unlike the mapping tables, the key hooks here take
 * their value from point_id rather than from SQLite's rowId. Coordinates and zoom or building
 * levels are stored and returned as strings, not numbers.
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
 * The String type argument is the key type, which is the point_id value.
 */
public class MapsVenueDao extends AbstractDao<MapsVenue, String> {

    public static final String TABLENAME = "MAPS_VENUE";
    /**
     * Properties of entity MapsVenue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes point_id the key property; every other property passes false.
         */
        public final static Property Point_id = new Property(0, String.class, "point_id", true, "POINT_ID");
        public final static Property Venue_id = new Property(1, String.class, "venue_id", false, "VENUE_ID");
        public final static Property Related_id = new Property(2, String.class, "related_id", false, "RELATED_ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Slug = new Property(4, String.class, "slug", false, "SLUG");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Category = new Property(7, String.class, "category", false, "CATEGORY");
        public final static Property Image_url = new Property(8, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Thumbnail_url = new Property(9, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        /**
         * Lat and lon are declared as String and the columns as TEXT, so callers receive the
         * stored text and parse it themselves.
         */
        public final static Property Lat = new Property(10, String.class, "lat", false, "LAT");
        public final static Property Lon = new Property(11, String.class, "lon", false, "LON");
        /**
         * Zoom and building levels are also kept as text, so the database compares them as
         * strings, where "10" sorts before "9".
         */
        public final static Property Min_zoom_level = new Property(12, String.class, "min_zoom_level", false, "MIN_ZOOM_LEVEL");
        public final static Property Max_zoom_level = new Property(13, String.class, "max_zoom_level", false, "MAX_ZOOM_LEVEL");
        public final static Property Building_level = new Property(14, String.class, "building_level", false, "BUILDING_LEVEL");
    }


    public MapsVenueDao(DaoConfig config) {
        super(config);
    }

    public MapsVenueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only on request, so without it creating the table a second time
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAPS_VENUE\" (" +
                "\"POINT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: point_id
                "\"VENUE_ID\" TEXT," + // 1: venue_id
                "\"RELATED_ID\" TEXT," + // 2: related_id
                "\"TYPE\" TEXT," + // 3: type
                "\"SLUG\" TEXT," + // 4: slug
                "\"TITLE\" TEXT," + // 5: title
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"CATEGORY\" TEXT," + // 7: category
                "\"IMAGE_URL\" TEXT," + // 8: image_url
                "\"THUMBNAIL_URL\" TEXT," + // 9: thumbnail_url
                "\"LAT\" TEXT," + // 10: lat
                "\"LON\" TEXT," + // 11: lon
                "\"MIN_ZOOM_LEVEL\" TEXT," + // 12: min_zoom_level
                "\"MAX_ZOOM_LEVEL\" TEXT," + // 13: max_zoom_level
                "\"BUILDING_LEVEL\" TEXT);"); // 14: building_level
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored venue along with the table; with ifExists false, the call
        // fails if the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAPS_VENUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MapsVenue entity) {
        // Resets all fifteen parameters to NULL, so each null field skipped below is written as
        // NULL instead of a value left from a reused statement.
        stmt.clearBindings();

        String point_id = entity.getPoint_id();
        if (point_id != null) {
            // A null point_id is left unbound, so the parameter stays NULL and the NOT NULL key
            // constraint rejects the insert; point_id must be set before saving.
            stmt.bindString(1, point_id);
        }

        String venue_id = entity.getVenue_id();
        if (venue_id != null) {
            stmt.bindString(2, venue_id);
        }

        String related_id = entity.getRelated_id();
        if (related_id != null) {
            stmt.bindString(3, related_id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String slug = entity.getSlug();
        if (slug != null) {
            stmt.bindString(5, slug);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(9, image_url);
        }

        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(10, thumbnail_url);
        }

        String lat = entity.getLat();
        if (lat != null) {
            // Lat at ordinal 10 binds to parameter 11, following the ordinal-plus-one rule used
            // for every column.
            stmt.bindString(11, lat);
        }

        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(12, lon);
        }

        String min_zoom_level = entity.getMin_zoom_level();
        if (min_zoom_level != null) {
            stmt.bindString(13, min_zoom_level);
        }

        String max_zoom_level = entity.getMax_zoom_level();
        if (max_zoom_level != null) {
            stmt.bindString(14, max_zoom_level);
        }

        String building_level = entity.getBuilding_level();
        if (building_level != null) {
            // Building_level has the last ordinal, 14, so it binds to parameter 15, the highest
            // index this statement uses.
            stmt.bindString(15, building_level);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MapsVenue entity) {
        stmt.clearBindings();

        String point_id = entity.getPoint_id();
        if (point_id != null) {
            stmt.bindString(1, point_id);
        }

        String venue_id = entity.getVenue_id();
        if (venue_id != null) {
            stmt.bindString(2, venue_id);
        }

        String related_id = entity.getRelated_id();
        if (related_id != null) {
            stmt.bindString(3, related_id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String slug = entity.getSlug();
        if (slug != null) {
            stmt.bindString(5, slug);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(9, image_url);
        }

        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(10, thumbnail_url);
        }

        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(11, lat);
        }

        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(12, lon);
        }

        String min_zoom_level = entity.getMin_zoom_level();
        if (min_zoom_level != null) {
            stmt.bindString(13, min_zoom_level);
        }

        String max_zoom_level = entity.getMax_zoom_level();
        if (max_zoom_level != null) {
            stmt.bindString(14, max_zoom_level);
        }

        String building_level = entity.getBuilding_level();
        if (building_level != null) {
            stmt.bindString(15, building_level);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the point_id column at offset+0, the same position readEntity uses for
        // point_id.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MapsVenue readEntity(Cursor cursor, int offset) {
        // Reads fifteen columns from offset+0 to offset+14 into the constructor in ordinal order;
        // with offset 0, lat comes from column 10, and any NULL column becomes null.
        MapsVenue entity = new MapsVenue(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // point_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // venue_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // related_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // slug
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // category
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image_url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // thumbnail_url
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lat
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lon
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // min_zoom_level
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // max_zoom_level
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // building_level
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MapsVenue entity, int offset) {
        // Refreshes every field of an existing instance, including point_id, from the same
        // positions used by the constructing overload.
        entity.setPoint_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVenue_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelated_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSlug(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setThumbnail_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLat(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMin_zoom_level(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMax_zoom_level(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBuilding_level(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final String updateKeyAfterInsert(MapsVenue entity, long rowId) {
        // The key is the text point_id the entity already holds, so the numeric rowId from the
        // insert is not used.
        return entity.getPoint_id();
    }

    @Override
    public String getKey(MapsVenue entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPoint_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MapsVenue entity) {
        // An entity has a key only if point_id is non-null; unlike getKey, this method calls a
        // getter on the entity, so the entity itself must not be null.
        return entity.getPoint_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
