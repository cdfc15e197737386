/*
 * Keeps locally stored Whatson rows and the rows that link a Whatson id to a maps id in the app's
 * greenDAO database. Reads and single-row writes go straight through the two DAOs on the calling
 * thread. The bulk replace of Whatson rows is instead queued on one AsyncSession, whose listener
 * reports completion. pendingCallbacks is the state shared between the caller that queues an
 * insert and the listener that later finishes it.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.source.local.generated.MappingWhatsonMaps;
import com.calrolia.mobile.data.source.local.generated.MappingWhatsonMapsDao;
import com.calrolia.mobile.data.source.local.generated.Whatson;
import com.calrolia.mobile.data.source.local.generated.WhatsonDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class WhatsonEntityManager {
    /**
     * One shared instance is created on the first getInstance call, and the context passed on any
     * later call is ignored.
     */
    private static WhatsonEntityManager manager;
    private WhatsonDao whatsonDao;
    private MappingWhatsonMapsDao mappingDao;
    private AsyncSession asyncSession;
    /**
     * Links each queued insert operation to the caller's callback. It is guarded by its own
     * monitor because the listener reads it on the thread that runs async operations, not the
     * caller's thread.
     */
    private final Map<AsyncOperation, HomeDataSource.LocalDataCallback> pendingCallbacks = new HashMap<>();

    public static WhatsonEntityManager getInstance(Context context){
        if(manager == null){
            manager = new WhatsonEntityManager(context);
        }
        return manager;
    }

    public WhatsonEntityManager(Context context) {
        whatsonDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getWhatsonDao();
        mappingDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getMappingWhatsonMapsDao();
        // Every async operation from this manager goes through this one session, so the queued
        // delete runs before the insert queued after it.
        asyncSession = ((BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                HomeDataSource.LocalDataCallback callback;
                synchronized (pendingCallbacks) {
                    // The listener fires for every operation, including the deleteAll queued
                    // before an insert. That delete has no entry here, so remove returns null and
                    // no callback is called.
                    callback = pendingCallbacks.remove(operation);
                }
                // A failed insert still has its callback removed, but the callback is not invoked,
                // so the caller gets no notice.
                if (callback != null && !operation.isFailed()) {
                    callback.onInsertWhatsonSuccess();
                }
            }
        });
    }

    public void insertOrReplaceMapping(MappingWhatsonMaps mappingWhatsonMaps) {
        // Looks up the exact pair of maps id and whatson id; unique() expects at most one match.
        MappingWhatsonMaps mapping = mappingDao.queryBuilder()
                .where(MappingWhatsonMapsDao.Properties.Maps_id.eq(mappingWhatsonMaps.getMaps_id())
                        , MappingWhatsonMapsDao.Properties.Whatson_id.eq(mappingWhatsonMaps.getWhatson_id()))
                .unique();

        // Inserting only when the pair is absent leaves an existing row untouched, so two calls
        // with the same pair store one row.
        if (mapping == null) {
            mappingDao.insertOrReplace(mappingWhatsonMaps);
        }
    }

    public ArrayList<MappingWhatsonMaps> getWhatsonMaps(String whatson_id) {
        ArrayList<MappingWhatsonMaps> mapsIds = new ArrayList<>();
        // Returns an empty list, never null, when the whatson id has no mappings.
        mapsIds.addAll(mappingDao.queryBuilder()
                .where(MappingWhatsonMapsDao.Properties.Whatson_id.eq(whatson_id))
                .list());

        return mapsIds;
    }

    public ArrayList<Whatson> getAllWhatsonForHome() {
        ArrayList<Whatson> whatsons = new ArrayList<>();
        // No order clause is given, so which four rows come back follows the database's default
        // order; with fewer than four rows, all of them are returned.
        whatsons.addAll(whatsonDao.queryBuilder()
                .limit(4)
                .list());
        return whatsons;
    }

    public ArrayList<Whatson> getAllWhatson() {
        ArrayList<Whatson> whatsons = new ArrayList<>();
        whatsons.addAll(whatsonDao.queryBuilder().list());
        return whatsons;
    }

    public Whatson getAllWhatsonById(String id) {
        Whatson whatson = whatsonDao.queryBuilder()
                .where(WhatsonDao.Properties.Id.eq(id))
                .unique();
        // Null when no row has this id.
        return whatson;
    }

    public void insertOrReplaceWhatsonInTx(ArrayList<Whatson> whatsons, final HomeDataSource.LocalDataCallback callback) {
        // Old rows are deleted only for a non-empty list, so a null or empty list keeps the
        // current rows. The delete is queued on the async session, before the insert.
        if (whatsons != null && !whatsons.isEmpty()) {
            asyncSession.deleteAll(Whatson.class);
        }

        // The lock is held across queueing and put. Even if the insert finishes at once, the
        // listener's remove waits until the callback is registered and so does not miss it.
        synchronized (pendingCallbacks) {
            AsyncOperation operation = asyncSession.insertOrReplaceInTx(Whatson.class, whatsons);
            pendingCallbacks.put(operation, callback);
        }
    }

    public void clearWhatson() {
        // Runs immediately on the calling thread rather than through the async session, so it is
        // not ordered with inserts still queued there.
        whatsonDao.deleteAll();
    }

    public void clear() {
        whatsonDao.deleteAll();
        mappingDao.deleteAll();
    }
}
