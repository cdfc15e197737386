/*
 * Reads and writes CarItem rows through a greenDAO DAO held in a lazily created shared instance.
 * Queries run synchronously on the caller's thread and filter by category type, and optionally
 * also by category description. Bulk saves go through an AsyncSession whose single listener is set
 * once in the constructor. For each finished operation, that listener takes out and removes the
 * callback stored for it in pendingCallbacks, so queuing an operation and registering its callback
 * must happen together under the map's lock.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.RsItemDataSource;
import com.calrolia.mobile.data.source.local.generated.CarItem;
import com.calrolia.mobile.data.source.local.generated.CarItemDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class CarItemEntityManager {

    private static CarItemEntityManager manager;
    private CarItemDao dao;
    private AsyncSession asyncSession;
    /**
     * Maps each queued AsyncOperation to its caller's callback. It is guarded by its own monitor
     * because callers write it while the constructor's listener reads it from greenDAO's worker
     * thread.
     */
    private final Map<AsyncOperation, RsItemDataSource.LocalDataCallback> pendingCallbacks = new HashMap<>();

    public static CarItemEntityManager getInstance(Context app){
        if (manager == null){
            manager = new CarItemEntityManager(app);
        }
        return manager;
    }

    public CarItemEntityManager(Context app){
        dao = ((BaseApplication) app.getApplicationContext()).getDaoSession().getCarItemDao();
        asyncSession = ( (BaseApplication) app.getApplicationContext()).getDaoSession().startAsyncSession();
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                RsItemDataSource.LocalDataCallback callback;
                synchronized (pendingCallbacks) {
                    // Removing the entry rather than only reading it stops the map from growing
                    // with finished operations. A failed operation's entry is removed too, so its
                    // callback is dropped without being called.
                    callback = pendingCallbacks.remove(operation);
                }
                if (callback != null && !operation.isFailed()) {
                    callback.onInsertSuccess();
                }
            }
        });
    }

    public ArrayList<CarItem> getCarByService(String categoryType) {
        ArrayList<CarItem> list = new ArrayList<>();
        list.addAll(dao.queryBuilder().where(CarItemDao.Properties.Category_type.eq(categoryType))
                .list());
        return list;
    }

    public ArrayList<CarItem> getCarByServiceAndDestination(String categoryType, String destination) {
        ArrayList<CarItem> list = new ArrayList<>();
        list.addAll(dao.queryBuilder().where(CarItemDao.Properties.Category_type.eq(categoryType),
                CarItemDao.Properties.Category_description.eq(destination))
                .list());
        return list;
    }

    public void insertOrReplaceInTx(ArrayList<CarItem> carList,
                                    final RsItemDataSource.LocalDataCallback callback) {

        // Each operation keeps its own callback. The callback runs on greenDAO's worker thread and
        // fires only when the operation succeeded.
        synchronized (pendingCallbacks) {
            // The put must sit in the same synchronized block as the enqueue. If the operation
            // finishes before the put, the listener waits on the lock and still finds the callback
            // once the block exits.
            AsyncOperation operation = asyncSession.insertOrReplaceInTx(CarItem.class, carList);
            pendingCallbacks.put(operation, callback);
        }

    }

    /**
     * Deletes synchronously on the caller's thread, regardless of any bulk save still queued on
     * the async session.
     */
    public void clear(){
        dao.deleteAll();
    }

}
