/*
 * Holds two greenDAO tables: in-room dining menu items, and a cart of CartInroomDiningMenu
 * entries. Menu items are read by category, type and property location, sorted by Category_order.
 * A bulk write replaces one location's menu by deleting its rows synchronously and inserting the
 * new items through an AsyncSession, then calls the supplied callback when that completes. Cart
 * entries are added, looked up and removed by id; clearCart empties only the cart, while clear
 * empties both tables.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.RsItemDataSource;
import com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.CartInroomDiningMenuDao;
import com.calrolia.mobile.data.source.local.generated.InroomDiningMenu;
import com.calrolia.mobile.data.source.local.generated.InroomDiningMenuDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class InroomDiningMenuEntityManager {
    private static InroomDiningMenuEntityManager manager;
    private InroomDiningMenuDao dao;
    private CartInroomDiningMenuDao cartDao;
    private AsyncSession asyncSession;

    /**
     * Built once from the first call's context; later calls return the same instance.
     */
    public static InroomDiningMenuEntityManager getInstance(Context context){
        if (manager == null){
            manager = new InroomDiningMenuEntityManager(context);
        }

        return manager;
    }

    public InroomDiningMenuEntityManager (Context context){
        dao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getInroomDiningMenuDao();
        cartDao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getCartInroomDiningMenuDao();
        asyncSession = ((BaseApplication)  context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public void insertOrReplace (CartInroomDiningMenu item){
        // A cart entry with the same key is overwritten rather than duplicated.
        cartDao.insertOrReplace(item);
    }

    public CartInroomDiningMenu getCartInroomDiningMenuById(String id){
        // Null when no cart entry has the id; greenDAO's unique() throws if more than one does.
        return (CartInroomDiningMenu) cartDao.queryBuilder().where(CartInroomDiningMenuDao.Properties.Id.eq(id)).unique();
    }

    public ArrayList<CartInroomDiningMenu> getCartInroomDiningMenu(){
        ArrayList<CartInroomDiningMenu> inroomDiningMenus = new ArrayList<>();
        inroomDiningMenus.addAll(cartDao.queryBuilder().list());
        return inroomDiningMenus;
    }

    public ArrayList<InroomDiningMenu> getInroomDiningMenuByCategoryAndType(String category, String type, String location){

        ArrayList<InroomDiningMenu> inroomDiningMenus = new ArrayList<>();

        // All three values must match exactly: category "Breakfast", type "food" and location "L1"
        // return only the Breakfast food items of L1, ordered by Category_order.
        inroomDiningMenus.addAll(dao.queryBuilder()
                .where(InroomDiningMenuDao.Properties.Category_name.eq(category)
                        , InroomDiningMenuDao.Properties.Type.eq(type)
                        , InroomDiningMenuDao.Properties.Property_location_id.eq(location))
                .orderAsc(InroomDiningMenuDao.Properties.Category_order).list());
        return inroomDiningMenus;
    }

    public void insertOrReplaceInTx(String location, ArrayList<InroomDiningMenu> items, RsItemDataSource.LocalDataCallback callback){
        // Registered with setListener rather than setListenerMainThread, so onInsertSuccess runs
        // on greenDAO's background thread; each call replaces the previous listener.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                callback.onInsertSuccess();
            }
        });

        // Only this location's rows are deleted, synchronously, before the insert is queued; other
        // locations' menus are kept. The new items are not checked against the location.
        ArrayList<InroomDiningMenu> delete = new ArrayList<>();
        List<InroomDiningMenu> inroomDiningMenus = dao.queryBuilder().where(InroomDiningMenuDao.Properties.Property_location_id.eq(location))
                .list();
        delete.addAll(inroomDiningMenus);
        dao.deleteInTx(delete);
        // Queued asynchronously, so the method returns before the new rows are written.
        asyncSession.insertOrReplaceInTx(InroomDiningMenu.class, items);
    }

    public InroomDiningMenu getInroomDiningMenuById(String id){
        return (InroomDiningMenu) dao.queryBuilder().where(InroomDiningMenuDao.Properties.Id.eq(id)).unique();
    }

    public void deletedCartById(String id) {
        // Deletes in SQL without detaching already loaded cart entities from the identity scope.
        cartDao.queryBuilder()
                .where(CartInroomDiningMenuDao.Properties.Id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void clearCart(){
        cartDao.deleteAll();
    }

    public void clear(){
        // Empties both the menu and the cart tables.
        dao.deleteAll();
        cartDao.deleteAll();
    }
}
