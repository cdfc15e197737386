/*
 * Keeps destination rows through a greenDAO DAO behind a lazily created shared instance, with
 * synchronous reads and an asynchronous bulk save. The save installs its completion callback as
 * the listener of the single AsyncSession created in the constructor. It then queues the write on
 * that same session.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.MapsDataSource;
import com.calrolia.mobile.data.source.local.generated.Destination;
import com.calrolia.mobile.data.source.local.generated.DestinationDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class DestinationEntityManager {

    private static DestinationEntityManager manager;
    private DestinationDao dao;
    private AsyncSession asyncSession;

    public static DestinationEntityManager getInstance(Context application){
        if (manager == null){
            manager = new DestinationEntityManager(application);
        }
        return manager;
    }

    public DestinationEntityManager(Context application){
        dao = ((BaseApplication) application.getApplicationContext()).getDaoSession().getDestinationDao();
        asyncSession = ( (BaseApplication) application.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public ArrayList<Destination> getAllDestination(){
        ArrayList<Destination> list = new ArrayList<>();
        list.addAll(dao.queryBuilder().list());
        return list;
    }

    /**
     * Runs one LIKE query per category and concatenates the results in category order. distinct
     * applies only within each query, so a row whose Category holds "hotel,tour" appears twice for
     * the filter ["hotel", "tour"]. An empty list returns an empty list without querying.
     */
    public ArrayList<Destination> getAllDestinationWithFilter(ArrayList<String> category){
        ArrayList<Destination> list = new ArrayList<>();
        if (!category.isEmpty()){
            for (int i = 0; i < category.size(); i++) {
                // Wrapping the value in % lets it match anywhere inside Category. Any % or _
                // inside the value also act as wildcards.
                list.addAll(dao.queryBuilder().distinct().where(DestinationDao.Properties.Category.like("%"+category.get(i)+"%")).distinct().build().list());
            }
        }
        return list;
    }

    public Destination getDestinationById(String id){
        ArrayList<Destination> list = new ArrayList<>();
        list.addAll(dao.queryBuilder().where(DestinationDao.Properties.Id.eq(id)).list());
        // Returns the first matching row, or null when no row has this id.
        return (!list.isEmpty() ? list.get(0) : null);
    }

    public void insertOrReplaceTx(ArrayList<Destination> destinations, final MapsDataSource.LocalDataCallback callback){

        // setListener replaces the listener set by any earlier call. That listener runs for every
        // operation completed on this session, whether it failed or not.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                callback.onInsertMapsVenueSuccess();
            }
        });
        asyncSession.insertOrReplaceInTx(Destination.class, destinations);

    }

    public void clear(){
        dao.deleteAll();
    }

}
