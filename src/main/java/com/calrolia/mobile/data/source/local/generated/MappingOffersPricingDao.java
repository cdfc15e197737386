/*
 * Stores MappingOffersPricing objects in the MAPPING_OFFERS_PRICING table via greenDAO's
 * AbstractDao, which calls bindValues on writes and readEntity on reads. Price and price label
 * travel as TEXT both ways, so no number parsing or formatting happens here, and each string is
 * stored and returned exactly as set. Field positions 0 to 3 must stay identical across
 * Properties, createTable, the bind indices and the cursor offsets. With no primary key, the key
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

public class MappingOffersPricingDao extends AbstractDao<MappingOffersPricing, Void> {

    public static final String TABLENAME = "MAPPING_OFFERS_PRICING";

    /**
     * Properties of entity MappingOffersPricing.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property pairs a field with its column: ordinal, Java type, field name, primary-key
         * flag (false for all four) and SQL column name.
         */
        public final static Property Offers_id = new Property(0, String.class, "offers_id", false, "OFFERS_ID");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property Data_price = new Property(2, String.class, "data_price", false, "DATA_PRICE");
        public final static Property Data_price_label = new Property(3, String.class, "data_price_label", false, "DATA_PRICE_LABEL");
    }


    public MappingOffersPricingDao(DaoConfig config) {
        super(config);
    }
    
    public MappingOffersPricingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives plain CREATE TABLE, which errors if the table is already
        // present. The table has no key, so repeated inserts of the same offer create separate
        // rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MAPPING_OFFERS_PRICING\" (" + //
                "\"OFFERS_ID\" TEXT," + // 0: offers_id
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"DATA_PRICE\" TEXT," + // 2: data_price
                "\"DATA_PRICE_LABEL\" TEXT);"); // 3: data_price_label
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted to match createTable, and ifExists controls whether an absent
        // table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAPPING_OFFERS_PRICING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MappingOffersPricing entity) {
        // Clearing first is needed because null fields are skipped. A pricing row with a null
        // description binds only indices 1, 3 and 4, and index 2 stays NULL instead of carrying
        // the previous row's text.
        stmt.clearBindings();
 
        String offers_id = entity.getOffers_id();
        if (offers_id != null) {
            stmt.bindString(1, offers_id);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String data_price = entity.getData_price();
        if (data_price != null) {
            stmt.bindString(3, data_price);
        }
 
        String data_price_label = entity.getData_price_label();
        if (data_price_label != null) {
            stmt.bindString(4, data_price_label);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MappingOffersPricing entity) {
        // Binds the same way for the platform SQLiteStatement, and both overloads must keep the
        // same order.
        stmt.clearBindings();
 
        String offers_id = entity.getOffers_id();
        if (offers_id != null) {
            stmt.bindString(1, offers_id);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String data_price = entity.getData_price();
        if (data_price != null) {
            stmt.bindString(3, data_price);
        }
 
        String data_price_label = entity.getData_price_label();
        if (data_price_label != null) {
            stmt.bindString(4, data_price_label);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MappingOffersPricing readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, offset + 0 through offset + 3, and a NULL
        // data_price column becomes a null field, not an empty string.
        MappingOffersPricing entity = new MappingOffersPricing( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // offers_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data_price
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // data_price_label
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MappingOffersPricing entity, int offset) {
        // Refills every field of an existing instance from the same columns, and
        // isEntityUpdateable returning true declares that this in-place refresh is supported.
        entity.setOffers_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData_price(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData_price_label(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MappingOffersPricing entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MappingOffersPricing entity) {
        return null;
    }

    @Override
    public boolean hasKey(MappingOffersPricing entity) {
        // There is no key column, so every entity reports none.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
