/*
 * Holds offers, featured offers and three mapping tables that link an offer id to venues, maps and
 * pricing rows, all as greenDAO DAOs from the application's DaoSession. Offer and featured reads
 * filter on a fixed type string ("offers" or "featured") and a category, and single lookups return
 * the first match or null. The mapping inserts write a row only when no matching row exists, so
 * changing a mapping means calling the matching delete-by-offers-id method first. Offers are
 * written through a shared AsyncSession that reports to an OffersDataSource.LocalDataCallback;
 * featured items and mappings are written on the caller's thread.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.OffersDataSource;
import com.calrolia.mobile.data.source.local.generated.MappingOffersMaps;
import com.calrolia.mobile.data.source.local.generated.MappingOffersMapsDao;
import com.calrolia.mobile.data.source.local.generated.MappingOffersPricing;
import com.calrolia.mobile.data.source.local.generated.MappingOffersPricingDao;
import com.calrolia.mobile.data.source.local.generated.MappingOffersVenue;
import com.calrolia.mobile.data.source.local.generated.MappingOffersVenueDao;
import com.calrolia.mobile.data.source.local.generated.OffersFeatured;
import com.calrolia.mobile.data.source.local.generated.OffersFeaturedDao;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;
import com.calrolia.mobile.data.source.local.generated.OffersOffersDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class OffersEntityManager {
    private OffersOffersDao offersDao;
    private OffersFeaturedDao featuredDao;
    private MappingOffersVenueDao mappingOffersVenueDao;
    private MappingOffersMapsDao mappingOffersMapsDao;
    private MappingOffersPricingDao mappingOffersPricingDao;
    /**
     * One async session for the instance; each insertOrReplaceOffersInTx call replaces its
     * listener.
     */
    private AsyncSession asyncSession;
    private static OffersEntityManager manager;

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static OffersEntityManager getInstance(Context context){
        if(manager==null){
            manager = new OffersEntityManager(context);
        }
        return manager;
    }

    public OffersEntityManager(Context context){
        offersDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getOffersOffersDao();
        featuredDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getOffersFeaturedDao();
        mappingOffersVenueDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getMappingOffersVenueDao();
        mappingOffersMapsDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getMappingOffersMapsDao();
        mappingOffersPricingDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getMappingOffersPricingDao();
        asyncSession = ((BaseApplication)context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public ArrayList<OffersFeatured> getOffersFeaturedByCategory(ArrayList<String> categories){
        ArrayList<OffersFeatured> featureds = new ArrayList<>();
        // An empty category list returns every featured item. Otherwise one query runs per
        // category and results are appended in list order, so a category listed twice, as in
        // ["food","food"], adds its items twice.
        if(!categories.isEmpty()) {
            for (int i = 0; i < categories.size(); i++) {
                featureds.addAll(featuredDao.queryBuilder().distinct()
                        .where(OffersFeaturedDao.Properties.Type.eq("featured")
                                , OffersFeaturedDao.Properties.Category.eq(categories.get(i))).distinct().build().list());
            }
        }else {
            featureds.addAll(featuredDao.queryBuilder().where(OffersFeaturedDao.Properties.Type.eq("featured"))
                    .list());
        }
        return featureds;
    }

    public ArrayList<OffersOffers> getOffersOffersByCategory(ArrayList<String> categories){
        ArrayList<OffersOffers> offersOffers = new ArrayList<>();
        // Same rule as the featured version: empty means all offers of type "offers", otherwise
        // one query per category, appended in list order.
        if(!categories.isEmpty()) {
            for (int i = 0; i < categories.size(); i++) {
                offersOffers.addAll(offersDao.queryBuilder().distinct()
                        .where(OffersOffersDao.Properties.Type.eq("offers")
                        ,OffersOffersDao.Properties.Category.eq(categories.get(i))).distinct().build().list());
            }
        }else {
            offersOffers.addAll(offersDao.queryBuilder()
                    .where(OffersOffersDao.Properties.Type.eq("offers")).list());
        }
        return offersOffers;
    }

    public ArrayList<OffersFeatured> getOffersFeaturedByCategory(String category){
        ArrayList<OffersFeatured> featureds = new ArrayList<>();
        // Single-category form: type must be "featured" and the category must match exactly.
        featureds.addAll(featuredDao.queryBuilder().where(OffersFeaturedDao.Properties.Type.eq("featured")
                ,OffersFeaturedDao.Properties.Category.eq(category)).list());
        return featureds;
    }

    public OffersFeatured getOffersFeaturedById(String id){
        ArrayList<OffersFeatured> featureds = new ArrayList<>();
        // Id lookup; if several rows share the id the first one returned wins.
        featureds.addAll(featuredDao.queryBuilder().where(OffersFeaturedDao.Properties.Id.eq(id)).list());
        if(!featureds.isEmpty())
            return featureds.get(0);
        return null;
    }

    public OffersOffers getOffersById(String id){
        ArrayList<OffersOffers> offers = new ArrayList<>();
        // Same first-match-or-null lookup, on the offers table.
        offers.addAll(offersDao.queryBuilder().where(OffersOffersDao.Properties.Id.eq(id)).list());
        if(!offers.isEmpty())
            return offers.get(0);
        return null;
    }

    public ArrayList<OffersOffers> getOffersOffers(String category){
        ArrayList<OffersOffers> offers = new ArrayList<>();
        // Type must be "offers" and the category must match exactly.
        offers.addAll(offersDao.queryBuilder().where(OffersOffersDao.Properties.Type.eq("offers")
                ,OffersOffersDao.Properties.Category.eq(category)).list());
        return offers;
    }

    public ArrayList<OffersOffers> getOffersOffersByIdAndCategory(String featuredId, String category){
        ArrayList<OffersOffers> offers = new ArrayList<>();
        // Filters on featured id and category only, with no type condition, unlike the other offer
        // queries.
        offers.addAll(offersDao.queryBuilder().where(OffersOffersDao.Properties.Featured_id.eq(featuredId)
                ,OffersOffersDao.Properties.Category.eq(category)).list());
        return offers;
    }

    public void insertOrReplaceOffersInTx(ArrayList<OffersOffers> offers, OffersDataSource.LocalDataCallback localDataCallback) {
        // The listener is set before the insert is queued so it is already in place when the
        // operation completes; it calls onInsertSuccess whatever the result.
        asyncSession.setListener(new AsyncOperationListener()
        {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                localDataCallback.onInsertSuccess();
            }

        });
        // The old offers are deleted synchronously on the caller's thread, then the new list is
        // queued, so readers may briefly see an empty table.
        offersDao.deleteAll();
        asyncSession.insertOrReplaceInTx(OffersOffers.class, offers);
    }

    public void insertOrReplaceMapping(MappingOffersVenue mappingOffersVenue){
        // Inserts only when no row links this offer id to this venue id. unique() throws if the
        // pair is stored more than once.
        MappingOffersVenue offersVenue = mappingOffersVenueDao.queryBuilder().where(MappingOffersVenueDao.Properties.Offers_id.eq(mappingOffersVenue.getOffers_id())
                ,MappingOffersVenueDao.Properties.Venue_id.eq(mappingOffersVenue.getVenue_id())).unique();
        if(offersVenue == null)
            mappingOffersVenueDao.insertOrReplace(mappingOffersVenue);
    }

    public void insertOrReplaceMappingOffersMaps(MappingOffersMaps mappingOffersMaps){
        // Same check for the offer-to-maps link, keyed on offers id and maps id.
        MappingOffersMaps offersMaps = mappingOffersMapsDao.queryBuilder().where(MappingOffersMapsDao.Properties.Offers_id.eq(mappingOffersMaps.getOffers_id())
                ,MappingOffersMapsDao.Properties.Maps_id.eq(mappingOffersMaps.getMaps_id())).unique();
        if(offersMaps == null)
            mappingOffersMapsDao.insertOrReplace(mappingOffersMaps);
    }

    public void insertOrReplaceMappingOffersPricing(MappingOffersPricing mappingOffersPricing){
        // A row counts as existing only when all four fields match. A changed price, for example,
        // adds a second row for the offer unless deletedMappingOffersPricing removed the old ones
        // first.
        MappingOffersPricing offersPricing = mappingOffersPricingDao.queryBuilder().where(MappingOffersPricingDao.Properties.Offers_id.eq(mappingOffersPricing.getOffers_id())
                ,MappingOffersPricingDao.Properties.Description.eq(mappingOffersPricing.getDescription())
                ,MappingOffersPricingDao.Properties.Data_price.eq(mappingOffersPricing.getData_price())
                ,MappingOffersPricingDao.Properties.Data_price_label.eq(mappingOffersPricing.getData_price_label())).unique();
        if(offersPricing == null)
            mappingOffersPricingDao.insertOrReplace(mappingOffersPricing);
    }

    public ArrayList<MappingOffersMaps> getOffersMapsByOffersId(String offersId){
        ArrayList<MappingOffersMaps> mappingOffersMaps = new ArrayList<>();
        // Returns every maps link for the offer, in query order.
        mappingOffersMaps.addAll(mappingOffersMapsDao.queryBuilder().where(MappingOffersMapsDao.Properties.Offers_id.eq(offersId)).list());
        return mappingOffersMaps;
    }

    public ArrayList<MappingOffersVenue> getMappingByOffersId(String offersId){
        ArrayList<MappingOffersVenue> venues = new ArrayList<>();
        venues.addAll(mappingOffersVenueDao.queryBuilder().where(MappingOffersVenueDao.Properties.Offers_id.eq(offersId)).list());
        return venues;
    }

    public ArrayList<MappingOffersPricing> getMappingOffersPricingById(String id){
        ArrayList<MappingOffersPricing> venues = new ArrayList<>();
        venues.addAll(mappingOffersPricingDao.queryBuilder().where(MappingOffersPricingDao.Properties.Offers_id.eq(id)).list());
        return venues;
    }

    public MappingOffersMaps getMappingOffersMapsById(String id){
        ArrayList<MappingOffersMaps> venues = new ArrayList<>();
        // Looks up by Maps_id, not by offers id, and returns the first match or null.
        venues.addAll(mappingOffersMapsDao.queryBuilder().where(MappingOffersMapsDao.Properties.Maps_id.eq(id)).list());
        if(!venues.isEmpty())
            return venues.get(0);
        return null;
    }

    public void deletedMappingOfferVenueById(String id){
        // One DELETE for all venue links of the offer; executeDeleteWithoutDetachingEntities
        // leaves any already loaded entity objects in the DAO's identity scope.
        mappingOffersVenueDao.queryBuilder().where(MappingOffersVenueDao.Properties.Offers_id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deletedMappingOffersMaps(String id){
        // Removes every maps link for the offer in a single DELETE statement.
        mappingOffersMapsDao.queryBuilder().where(MappingOffersMapsDao.Properties.Offers_id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deletedMappingOffersPricing(String id){
        // Removes every pricing row for the offer in one statement, which lets a later
        // insertOrReplaceMappingOffersPricing write the new values.
        mappingOffersPricingDao.queryBuilder().where(MappingOffersPricingDao.Properties.Offers_id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void insertOrReplaceFeaturedInTx(ArrayList<OffersFeatured> featureds){
        // Replaces the whole featured table synchronously: delete first, then insert the new list
        // in one transaction.
        featuredDao.deleteAll();
        featuredDao.insertOrReplaceInTx(featureds);
    }

    public void clear(){
        // Empties all five tables this class manages, one synchronous delete per table.
        offersDao.deleteAll();
        featuredDao.deleteAll();
        mappingOffersMapsDao.deleteAll();
        mappingOffersVenueDao.deleteAll();
        mappingOffersPricingDao.deleteAll();
    }
}
