/*
 * Stores room service order history rows locally with greenDAO behind one shared instance built on
 * first use. Reads return either every row or one row by id. Single rows are upserted
 * synchronously, while the bulk write replaces the table: a synchronous delete when the list has
 * entries, then an insert queued on the async session that reports back through onGetRsSuccess.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.HotelDataSource;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistory;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistoryDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class RsHistoryEntityManager {

    private static RsHistoryEntityManager manager = null;
    private RoomServiceHistoryDao dao;
    private AsyncSession asyncSession;

    public static RsHistoryEntityManager getInstance(Context context) {
        if (manager == null)
            manager = new RsHistoryEntityManager(context);
        return manager;
    }

    public RsHistoryEntityManager(Context context) {
        dao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getRoomServiceHistoryDao();
        asyncSession = ((BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public RoomServiceHistory getRoomServiceHistoryById(String id) {
        // Returns null when the id is absent; unique() throws if two rows share it.
        return dao.queryBuilder().where(RoomServiceHistoryDao.Properties.Id.eq(id)).unique();
    }

    public ArrayList<RoomServiceHistory> getRoomServiceHistory() {
        ArrayList<RoomServiceHistory> roomServiceHistories = new ArrayList<>();
        // Loads every row with no filter and no ordering, copied into a new list.
        roomServiceHistories.addAll(dao.loadAll());
        return roomServiceHistories;
    }

    public void insertOrReplace(RoomServiceHistory roomServiceHistory) {
        // Synchronous upsert on the entity's key; all other rows stay.
        dao.insertOrReplace(roomServiceHistory);
    }

    public void insertOrReplaceInTx(ArrayList<RoomServiceHistory> roomServiceHistories,
                                    final HotelDataSource.LocalDataCallback callback) {
        // A null or empty list keeps the stored history; otherwise all of it is deleted before the
        // insert is queued.
        if (roomServiceHistories != null && !roomServiceHistories.isEmpty()) {
            clear();
        }

        // Replaces whatever listener the shared session held, so that onGetRsSuccess fires when
        // this insert completes.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
                callback.onGetRsSuccess();
            }
        });

        asyncSession.insertOrReplaceInTx(RoomServiceHistory.class, roomServiceHistories);
    }

    public void clear() {
        dao.deleteAll();
    }
}
