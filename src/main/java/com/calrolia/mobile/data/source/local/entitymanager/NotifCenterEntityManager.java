/*
 * Stores notification-center entries in the local greenDAO database and reads back the 30 newest
 * by timestamp. Writes replace the stored entries through one AsyncSession created in the
 * constructor and kept in a field; each insert call sets a new listener on it, replacing the
 * previous one, and reports to a SettingsDataSource.LocalDataCallback only when the operation did
 * not fail.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.SettingsDataSource;
import com.calrolia.mobile.data.source.local.generated.NotifCenter;
import com.calrolia.mobile.data.source.local.generated.NotifCenterDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class NotifCenterEntityManager {
    private NotifCenterDao dao;
    private static NotifCenterEntityManager manager;
    private AsyncSession asyncSession;

    public static NotifCenterEntityManager getInstance(Context context){
        if(manager==null){
            manager = new NotifCenterEntityManager(context);
        }
        return manager;
    }

    public NotifCenterEntityManager(Context context) {
        dao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getNotifCenterDao();
        asyncSession = ((BaseApplication)context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public ArrayList<NotifCenter> getNotifCenter(Long startAt){
        ArrayList<NotifCenter> notifCenters = new ArrayList<>();
        // Newest first by Timestamp, capped at 30 rows.
        notifCenters.addAll(dao.queryBuilder()
                .orderDesc(NotifCenterDao.Properties.Timestamp)
                .limit(30)
                .list());
        return notifCenters;
    }

    public void insertOrReplaceInTx(ArrayList<NotifCenter> notifCenters, SettingsDataSource.LocalDataCallback localDataCallback) {
        // Old rows are deleted synchronously only when new ones arrive; a null or empty list
        // leaves the stored entries as they are.
        if(notifCenters != null && !notifCenters.isEmpty())
            clear();
        asyncSession.setListener(new AsyncOperationListener()
        {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // Failed operations end silently: onInsertSuccess is called only when isFailed()
                // is false.
                if (!operation.isFailed())
                    localDataCallback.onInsertSuccess();
            }

        });
        asyncSession.insertOrReplaceInTx(NotifCenter.class, notifCenters);
    }
    public void clear(){
        dao.deleteAll();
    }
}
