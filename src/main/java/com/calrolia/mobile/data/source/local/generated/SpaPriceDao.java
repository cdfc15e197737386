/*
 * Maps SpaPrice objects to rows of the SPA_PRICE table through greenDAO's AbstractDao, which calls
 * these methods while it inserts and loads rows. Each field has one position, set by its
 * Properties ordinal, and that position is shared by the CREATE TABLE column order, the 1-based
 * bind index in both bindValues overloads and the cursor offset in both readEntity methods, so a
 * field that is added or moved must be changed in all of them together. All fourteen columns are
 * nullable TEXT and the table has no primary key, so the key methods return null or false and no
 * row can be identified by key.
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
 * DAO for table "SPA_PRICE".
*/
public class SpaPriceDao extends AbstractDao<SpaPrice, Void> {

    /**
     * Unquoted name; createTable and dropTable add the double quotes in their own SQL.
     */
    public static final String TABLENAME = "SPA_PRICE";

    /**
     * Properties of entity SpaPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name; the ordinal is the cursor offset that readEntity adds and is one
         * less than the bind index, and every entry here passes false, matching a schema with no
         * key column.
         */
        public final static Property Price_id = new Property(0, String.class, "price_id", false, "PRICE_ID");
        public final static Property Spa_id = new Property(1, String.class, "spa_id", false, "SPA_ID");
        public final static Property Duration = new Property(2, String.class, "duration", false, "DURATION");
        public final static Property Rate_value = new Property(3, String.class, "rate_value", false, "RATE_VALUE");
        public final static Property Type_of_bed = new Property(4, String.class, "type_of_bed", false, "TYPE_OF_BED");
        public final static Property Rate = new Property(5, String.class, "rate", false, "RATE");
        public final static Property Rate_apps = new Property(6, String.class, "rate_apps", false, "RATE_APPS");
        public final static Property Additional_rate_information = new Property(7, String.class, "additional_rate_information", false, "ADDITIONAL_RATE_INFORMATION");
        public final static Property Packet_name = new Property(8, String.class, "packet_name", false, "PACKET_NAME");
        public final static Property Offers_id = new Property(9, String.class, "offers_id", false, "OFFERS_ID");
        public final static Property Offers_title = new Property(10, String.class, "offers_title", false, "OFFERS_TITLE");
        public final static Property Offers_label = new Property(11, String.class, "offers_label", false, "OFFERS_LABEL");
        public final static Property Offers_price = new Property(12, String.class, "offers_price", false, "OFFERS_PRICE");
        /**
         * The highest ordinal is 13, so a row spans 14 columns: readEntity reads offset+0 to
         * offset+13 and bindValues binds indices 1 to 14, for example offers_packet_name is read
         * at offset+13 and bound at 14.
         */
        public final static Property Offers_packet_name = new Property(13, String.class, "offers_packet_name", false, "OFFERS_PACKET_NAME");
    }


    /**
     * Builds the DAO from the table and column metadata in the DaoConfig alone, with no session
     * passed up.
     */
    public SpaPriceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also hands the owning session to AbstractDao.
     */
    public SpaPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties ordinals, because readEntity reads by
        // position (offset plus ordinal) and not by name; no column has PRIMARY KEY or NOT NULL,
        // so SQLite accepts duplicate rows and rows that are entirely NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPA_PRICE\" (" + //
                "\"PRICE_ID\" TEXT," + // 0: price_id
                "\"SPA_ID\" TEXT," + // 1: spa_id
                "\"DURATION\" TEXT," + // 2: duration
                "\"RATE_VALUE\" TEXT," + // 3: rate_value
                "\"TYPE_OF_BED\" TEXT," + // 4: type_of_bed
                "\"RATE\" TEXT," + // 5: rate
                "\"RATE_APPS\" TEXT," + // 6: rate_apps
                "\"ADDITIONAL_RATE_INFORMATION\" TEXT," + // 7: additional_rate_information
                "\"PACKET_NAME\" TEXT," + // 8: packet_name
                "\"OFFERS_ID\" TEXT," + // 9: offers_id
                "\"OFFERS_TITLE\" TEXT," + // 10: offers_title
                "\"OFFERS_LABEL\" TEXT," + // 11: offers_label
                "\"OFFERS_PRICE\" TEXT," + // 12: offers_price
                "\"OFFERS_PACKET_NAME\" TEXT);"); // 13: offers_packet_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; true makes
        // that case a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPA_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpaPrice entity) {
        // The statement is reused across entities and null fields below are skipped instead of
        // bound, so without clearing, a null field would carry over the previous entity's value;
        // after clearing, every skipped parameter goes in as SQL NULL.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so each field binds at its ordinal plus one: price_id
        // has ordinal 0 and binds at 1.
        String price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindString(1, price_id);
        }
 
        String spa_id = entity.getSpa_id();
        if (spa_id != null) {
            stmt.bindString(2, spa_id);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(3, duration);
        }
 
        String rate_value = entity.getRate_value();
        if (rate_value != null) {
            stmt.bindString(4, rate_value);
        }
 
        String type_of_bed = entity.getType_of_bed();
        if (type_of_bed != null) {
            stmt.bindString(5, type_of_bed);
        }
 
        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(6, rate);
        }
 
        String rate_apps = entity.getRate_apps();
        if (rate_apps != null) {
            stmt.bindString(7, rate_apps);
        }
 
        String additional_rate_information = entity.getAdditional_rate_information();
        if (additional_rate_information != null) {
            stmt.bindString(8, additional_rate_information);
        }
 
        String packet_name = entity.getPacket_name();
        if (packet_name != null) {
            stmt.bindString(9, packet_name);
        }
 
        String offers_id = entity.getOffers_id();
        if (offers_id != null) {
            stmt.bindString(10, offers_id);
        }
 
        String offers_title = entity.getOffers_title();
        if (offers_title != null) {
            stmt.bindString(11, offers_title);
        }
 
        String offers_label = entity.getOffers_label();
        if (offers_label != null) {
            stmt.bindString(12, offers_label);
        }
 
        String offers_price = entity.getOffers_price();
        if (offers_price != null) {
            stmt.bindString(13, offers_price);
        }
 
        String offers_packet_name = entity.getOffers_packet_name();
        if (offers_packet_name != null) {
            stmt.bindString(14, offers_packet_name);
        }
    }

    /**
     * Same binding for Android's own SQLiteStatement; the two overloads must keep the same indices
     * and null handling so that either path writes the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SpaPrice entity) {
        stmt.clearBindings();
 
        String price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindString(1, price_id);
        }
 
        String spa_id = entity.getSpa_id();
        if (spa_id != null) {
            stmt.bindString(2, spa_id);
        }
 
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(3, duration);
        }
 
        String rate_value = entity.getRate_value();
        if (rate_value != null) {
            stmt.bindString(4, rate_value);
        }
 
        String type_of_bed = entity.getType_of_bed();
        if (type_of_bed != null) {
            stmt.bindString(5, type_of_bed);
        }
 
        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(6, rate);
        }
 
        String rate_apps = entity.getRate_apps();
        if (rate_apps != null) {
            stmt.bindString(7, rate_apps);
        }
 
        String additional_rate_information = entity.getAdditional_rate_information();
        if (additional_rate_information != null) {
            stmt.bindString(8, additional_rate_information);
        }
 
        String packet_name = entity.getPacket_name();
        if (packet_name != null) {
            stmt.bindString(9, packet_name);
        }
 
        String offers_id = entity.getOffers_id();
        if (offers_id != null) {
            stmt.bindString(10, offers_id);
        }
 
        String offers_title = entity.getOffers_title();
        if (offers_title != null) {
            stmt.bindString(11, offers_title);
        }
 
        String offers_label = entity.getOffers_label();
        if (offers_label != null) {
            stmt.bindString(12, offers_label);
        }
 
        String offers_price = entity.getOffers_price();
        if (offers_price != null) {
            stmt.bindString(13, offers_price);
        }
 
        String offers_packet_name = entity.getOffers_packet_name();
        if (offers_packet_name != null) {
            stmt.bindString(14, offers_packet_name);
        }
    }

    /**
     * The table has no key column, so there is nothing to read and every row yields null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new SpaPrice from 14 consecutive cursor columns starting at offset, so a query that
     * puts these columns after others passes a nonzero offset; with offset 3, price_id comes from
     * column 3 and offers_packet_name from column 16. The isNull checks turn SQL NULL into Java
     * null instead of relying on getString, whose result for NULL depends on the cursor
     * implementation.
     */
    @Override
    public SpaPrice readEntity(Cursor cursor, int offset) {
        SpaPrice entity = new SpaPrice( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // price_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // spa_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // duration
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rate_value
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type_of_bed
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rate_apps
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // additional_rate_information
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // packet_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // offers_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // offers_title
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // offers_label
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // offers_price
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // offers_packet_name
        );
        return entity;
    }
     
    /**
     * Fills an existing object instead of allocating one, reading the same positions as the
     * constructor form; every field is overwritten, so a NULL column sets its field to null rather
     * than keeping the earlier value.
     */
    @Override
    public void readEntity(Cursor cursor, SpaPrice entity, int offset) {
        entity.setPrice_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSpa_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDuration(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRate_value(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType_of_bed(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRate_apps(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdditional_rate_information(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPacket_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOffers_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOffers_title(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOffers_label(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOffers_price(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOffers_packet_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * Receives the rowid SQLite assigned on insert, but SpaPrice has no key field to store it in,
     * so it is dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(SpaPrice entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for any argument, including a null entity, since there is no key.
     */
    @Override
    public Void getKey(SpaPrice entity) {
        return null;
    }

    /**
     * Returns false for every entity, so AbstractDao never treats a SpaPrice as already having a
     * key.
     */
    @Override
    public boolean hasKey(SpaPrice entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
