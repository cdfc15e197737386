/*
 * Keeps laundry items and laundry cart rows in the local greenDAO database through one shared
 * instance. Cart writes, lookups and deletes run on the calling thread. A catalogue refresh for a
 * location deletes that location's items at once, then inserts the new list on greenDAO's async
 * thread, and calls back only when the insert succeeds.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.RsItemDataSource;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItem;
import com.calrolia.mobile.data.source.local.generated.CartLaundryItemDao;
import com.calrolia.mobile.data.source.local.generated.LaundryItem;
import com.calrolia.mobile.data.source.local.generated.LaundryItemDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class LaundryEntityManager {
    private static LaundryEntityManager manager;
    private LaundryItemDao dao;
    private CartLaundryItemDao cartDao;
    /**
     * Shared by every insertOrReplaceInTx call, and each call replaces its listener.
     */
    private AsyncSession asyncSession;

    public static LaundryEntityManager getInstance(Context context){
        if (manager == null){
            manager = new LaundryEntityManager(context);
        }
        return manager;
    }

    public LaundryEntityManager(Context context){
        dao = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().getLaundryItemDao();
        cartDao = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().getCartLaundryItemDao();
        asyncSession = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public void insertOrReplace(CartLaundryItem items){
        cartDao.insertOrReplace(items);
    }

    public CartLaundryItem getCartLaundryById(String id){
        // unique() returns null when nothing matches, and throws greenDAO's DaoException if
        // several rows share the id.
        return cartDao.queryBuilder().where(CartLaundryItemDao.Properties.Id.eq(id)).unique();
    }

    public ArrayList<CartLaundryItem> getCartLaundry(){
        ArrayList<CartLaundryItem> data = new ArrayList<>();
        data.addAll(cartDao.queryBuilder().list());
        return data;
    }

    public LaundryItem getLaundryById(String id){
        return dao.queryBuilder()
                .where(LaundryItemDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * Filters on category name, type and location only, with no ordering, so rows come back in
     * whatever order SQLite returns.
     */
    public ArrayList<LaundryItem> getLaundryItemByCategoryAndType(String category, String type, String property_location_id){
        ArrayList<LaundryItem> data = new ArrayList<>();

        data.addAll(dao.queryBuilder()
                .where(LaundryItemDao.Properties.Category_name.eq(category)
                        ,LaundryItemDao.Properties.Type.eq(type)
                        ,LaundryItemDao.Properties.Property_location_id.eq(property_location_id))
                .list());

        return data;
    }

    /**
     * Deletes the location's existing items on the calling thread, then inserts items
     * asynchronously. Between the two steps, reads for that location return nothing. If the insert
     * fails, the old rows are already gone and no callback is made.
     */
    public void insertOrReplaceInTx(String property_location_id, ArrayList<LaundryItem> items, RsItemDataSource.LocalDataCallback callback){
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (!operation.isFailed()) {
                    callback.onInsertSuccess();
                }
            }
        });

        ArrayList<LaundryItem> data = new ArrayList<>();
        data.addAll(dao.queryBuilder().where(LaundryItemDao.Properties.Property_location_id.eq(property_location_id))
                .list());

        dao.deleteInTx(data);

        asyncSession.insertOrReplaceInTx(LaundryItem.class,items);
    }

    public void deletedCartById(String id){
        // Deletes in SQL without detaching, so any cart entity for that id already in greenDAO's
        // identity scope stays there.
        cartDao.queryBuilder().where(CartLaundryItemDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void clearCart(){
        cartDao.deleteAll();
    }

    /**
     * Drops both the cart and the item catalogue for every location.
     */
    public void clear(){
        cartDao.deleteAll();
        dao.deleteAll();
    }
}
