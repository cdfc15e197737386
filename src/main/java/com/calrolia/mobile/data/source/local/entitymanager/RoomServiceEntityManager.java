/*
 * Keeps the room service menu rows in a local greenDAO table behind one shared instance built on
 * first use. The rows are read either all together in ascending Order or one at a time by key.
 * Both bulk writes replace the whole table when they are given entries: the delete runs
 * synchronously first, then the insert runs either on the caller's thread or is queued on the
 * async session with a callback.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.RoomServiceDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class RoomServiceEntityManager {
    private static RoomServiceEntityManager manager = null;
    private RoomServiceDao dao;
    private AsyncSession asyncSession;

    public static RoomServiceEntityManager getInstance(Context context) {
        if (manager == null)
            manager = new RoomServiceEntityManager(context);
        return manager;
    }

    public RoomServiceEntityManager(Context context) {
        dao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getRoomServiceDao();
        asyncSession = ((BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public ArrayList<RoomService> getRoomService() {
        ArrayList<RoomService> roomServices = new ArrayList<>();
        // Sorted ascending by the Order column before being copied into a new list.
        roomServices.addAll(dao.queryBuilder().orderAsc(RoomServiceDao.Properties.Order).list());
        return roomServices;
    }

    public RoomService getRoomServiceByKey(String key) {
        // Returns null when no row has the key; unique() throws a DaoException if more than one
        // does.
        return dao.queryBuilder().where(RoomServiceDao.Properties.Key.eq(key)).unique();
    }

    public void insertOrReplace(RoomService roomService) {
        // Upserts one row by its key and leaves all other rows in place.
        dao.insertOrReplace(roomService);
    }

    public void insertOrReplaceInTx(ArrayList<RoomService> roomServices) {
        // A null or empty list skips the clear, so the old menu stays; a non-empty list wipes
        // every row before the upsert.
        if (roomServices != null && !roomServices.isEmpty()) {
            clear();
        }
        dao.insertOrReplaceInTx(roomServices);
    }

    public void insertOrReplaceInTxWithCallback(ArrayList<RoomService> roomServices,
                                                final HomeDataSource.LocalDataCallback callback) {
        if (roomServices != null && !roomServices.isEmpty()) {
            // The delete finishes before the async insert is even queued, so any read in between
            // sees an empty table.
            clear();
        }
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
                callback.onInsertRoomServiceSuccess();
            }
        });
        // Completion is reported through onInsertRoomServiceSuccess on the listener set just
        // above.
        asyncSession.insertOrReplaceInTx(RoomService.class, roomServices);
    }

    public void clear() {
        dao.deleteAll();
    }
}
