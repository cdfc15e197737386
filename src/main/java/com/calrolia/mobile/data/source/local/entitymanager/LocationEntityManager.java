/*
 * Stores Location rows in the local greenDAO database through one shared instance, read either
 * sorted by Order_item or by id. Bulk inserts run asynchronously and signal the caller when they
 * complete.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.LoginDataSource;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.data.source.local.generated.LocationDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

/**
 * Local store for Location rows, backed by the application's DaoSession, with an AsyncSession per
 * bulk insert.
 */
public class LocationEntityManager {
    private static LocationEntityManager manager;
    private LocationDao dao;
    /**
     * Started in the constructor; insertOrReplaceInTx starts its own session instead.
     */
    private AsyncSession asyncSession;

    public static LocationEntityManager getInstance(Context context){
        if (manager == null){
            manager = new LocationEntityManager(context);
        }
        return manager;
    }

    public LocationEntityManager(Context context){
        dao = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().getLocationDao();
        asyncSession = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    /**
     * Sorted ascending by Order_item. Returns an empty list when the table is empty.
     */
    public ArrayList<Location> getLocation(){
        ArrayList<Location> data = new ArrayList<>();
        data.addAll(dao.queryBuilder()
                .orderAsc(LocationDao.Properties.Order_item)
                .list());
        return data;
    }

    public Location getLocationById(String id){
        ArrayList<Location> data = new ArrayList<>();
        data.addAll(dao.queryBuilder()
                .where(LocationDao.Properties.Id.eq(id))
                .list());
        if (!data.isEmpty()){
            return data.get(0);
        }

        return null;
    }

    public void insertOrReplaceInTx(ArrayList<Location> items, LoginDataSource.LocalDataCallback callback){
        // A fresh session per call means one call's listener never replaces another's. Rows
        // missing from items are kept, and the callback runs on completion whether or not the
        // insert failed.
        AsyncSession session = dao.getSession().startAsyncSession();
        session.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                callback.onFinishInsert();
            }
        });

        session.insertOrReplaceInTx(Location.class,items);
    }

    public void clear(){
        // Deletes every location row on the calling thread.
        dao.deleteAll();
    }
}
