/*
 * Reads and writes hotel property rows in a local greenDAO table through one shared instance built
 * on first use, looking rows up by location id or by id. Neither insert method clears the table
 * first, so rows missing from a new batch stay stored.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.HotelDataSource;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.CalroliaPropertyDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

/**
 * Local store for CalroliaProperty rows. Reads and the plain insert run on the calling thread. The
 * callback insert runs on the async session.
 */
public class PropertyEntityManager {

    /**
     * Created by the first getInstance call; the Context given on later calls is ignored.
     */
    private static PropertyEntityManager manager = null;
    private CalroliaPropertyDao dao;
    private AsyncSession asyncSession;

    public static PropertyEntityManager getInstance(Context context) {
        if (manager == null)
            manager = new PropertyEntityManager(context);
        return manager;
    }

    public PropertyEntityManager(Context context) {
        dao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getCalroliaPropertyDao();
        asyncSession = ((BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public ArrayList<CalroliaProperty> getProperty() {
        ArrayList<CalroliaProperty> hotels = new ArrayList<>();
        // The location is fixed to the string "1"; getPropertyLocationId takes any other location.
        hotels.addAll(dao.queryBuilder().where(CalroliaPropertyDao.Properties.Location_id.eq("1")).list());
        return hotels;
    }

    public ArrayList<CalroliaProperty> getPropertyLocationId(String location_id) {
        ArrayList<CalroliaProperty> hotels = new ArrayList<>();
        hotels.addAll(dao.queryBuilder().where(CalroliaPropertyDao.Properties.Location_id.eq(location_id)).list());
        return hotels;
    }

    public CalroliaProperty getPropertyById(String id) {
        ArrayList<CalroliaProperty> hotels = new ArrayList<>();
        hotels.addAll(dao.queryBuilder().where(CalroliaPropertyDao.Properties.Id.eq(id)).list());
        // Returns the first matching row, or null when no row has this id.
        if (!hotels.isEmpty())
            return hotels.get(0);
        return null;
    }

    public void insertOrReplaceInTx(ArrayList<CalroliaProperty> properties) {
        // Synchronous bulk upsert in one transaction; rows are matched on their key, and stored
        // rows that are not in the list are kept.
        dao.insertOrReplaceInTx(properties);
    }

    public void insertOrReplaceInTx(ArrayList<CalroliaProperty> properties, final HotelDataSource.LocalDataCallback callback) {

        // The listener lives on the shared session, so this replaces any listener left by an
        // earlier call.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
                callback.onGetPropertySuccess();
            }
        });

        // Queued for the session's background thread, so this method returns before the write;
        // onGetPropertySuccess signals that it finished.
        asyncSession.insertOrReplaceInTx(CalroliaProperty.class, properties);
    }

    public void clear() {
        dao.deleteAll();
    }

}
