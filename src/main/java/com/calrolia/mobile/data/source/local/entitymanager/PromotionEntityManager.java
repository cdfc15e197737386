/*
 * Caches two promotion tables in the local greenDAO database, featured rows and offer rows, behind
 * one shared instance built on first use. Reads run synchronously on the caller's thread and copy
 * query results into new lists. Each bulk write first deletes its whole table synchronously when
 * the incoming list has entries, then queues the insert on an async session and reports completion
 * through the caller's callback. clear empties both tables at once.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.source.local.generated.PromotionFeatured;
import com.calrolia.mobile.data.source.local.generated.PromotionFeaturedDao;
import com.calrolia.mobile.data.source.local.generated.PromotionOffers;
import com.calrolia.mobile.data.source.local.generated.PromotionOffersDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class PromotionEntityManager {

    /**
     * Set once by the first getInstance call, so the Context passed on later calls is ignored.
     */
    private static PromotionEntityManager manager = null;
    /**
     * Shared by both insert methods; each one sets the session listener just before queueing its
     * insert, replacing the listener set before.
     */
    private AsyncSession asyncSession;
    private PromotionFeaturedDao featuredDao;
    private PromotionOffersDao offersDao;

    public static PromotionEntityManager getInstance(Context context) {
        if (manager == null)
            manager = new PromotionEntityManager(context);
        return manager;
    }

    public ArrayList<PromotionFeatured> getAllPromoFeatured() {
        ArrayList<PromotionFeatured> promotionFeatureds = new ArrayList<>();
        // Only rows whose Type column equals "featured" come back; an empty table gives an empty
        // list, never null.
        promotionFeatureds.addAll(featuredDao.queryBuilder().where(PromotionFeaturedDao.Properties.Type.eq("featured")).list());
        return promotionFeatureds;
    }

    public ArrayList<PromotionOffers> getAllPromoOffers() {
        ArrayList<PromotionOffers> promotionOffers = new ArrayList<>();
        promotionOffers.addAll(offersDao.queryBuilder().where(PromotionOffersDao.Properties.Type.eq("offers")).list());
        return promotionOffers;
    }

    public PromotionEntityManager(Context context) {
        // The application context must be a BaseApplication, or the cast throws
        // ClassCastException.
        featuredDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getPromotionFeaturedDao();
        offersDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getPromotionOffersDao();
        asyncSession = ((BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public void insertOrReplaceFeaturedInTx(ArrayList<PromotionFeatured> promotionFeatureds,
                                            final HomeDataSource.LocalDataCallback callback) {
        // A null or empty list leaves the stored rows untouched. Otherwise every featured row is
        // deleted here, synchronously and before the insert is queued, so the table holds nothing
        // until the async insert runs.
        if (promotionFeatureds != null && !promotionFeatureds.isEmpty()) {
            clearPromoFeatured();
        }

        // Called once the queued insert completes, and reports back through
        // onInsertPromotionSuccess.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
                callback.onInsertPromotionSuccess();
            }
        });

        // Runs later on the session's background thread in one transaction, so this method returns
        // before the rows exist.
        asyncSession.insertOrReplaceInTx(PromotionFeatured.class, promotionFeatureds);
    }

    private void clearPromoFeatured() {
        featuredDao.deleteAll();
    }

    public void insertOrReplaceOffersInTx(ArrayList<PromotionOffers> promotionOffers,
                                          final HomeDataSource.LocalDataCallback callback) {
        // Same replace-all rule as for featured rows, applied to the offers table.
        if (promotionOffers != null && !promotionOffers.isEmpty()) {
            clearPromoOffers();
        }

        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
                callback.onInsertPromotionSuccess();
            }
        });

        asyncSession.insertOrReplaceInTx(PromotionOffers.class, promotionOffers);
    }

    private void clearPromoOffers() {
        offersDao.deleteAll();
    }

    /**
     * Runs synchronously; an insert already queued on the async session can still land after this
     * returns.
     */
    public void clear() {
        featuredDao.deleteAll();
        offersDao.deleteAll();
    }
}
