/*
 * Keeps the in-room dining menu, cart rows and cart upsell rows in the local greenDAO database,
 * and serves filtered reads of them through one shared instance. Cart and upsell reads and writes
 * run on the calling thread. A menu refresh deletes one location's rows at once, then inserts the
 * new rows on greenDAO's async thread and reports back through a callback. Upsell rows are keyed
 * by the upsell, category and item ids together, and the upsert, the three-id lookup and the
 * three-id delete all use that key.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.RsItemDataSource;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.CartInRoomDiningMenuV2Dao;
import com.calrolia.mobile.data.source.local.generated.CartUpsell;
import com.calrolia.mobile.data.source.local.generated.CartUpsellDao;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2;
import com.calrolia.mobile.data.source.local.generated.InRoomDiningMenuV2Dao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Local store for the in-room dining menu, its cart rows and cart upsell rows, backed by DAOs from
 * the application's DaoSession plus one AsyncSession used for background menu inserts.
 */
public class IrdV2MenuEntityManager {
    /**
     * Created by the first getInstance call and returned on every later call, so a Context passed
     * on a later call is ignored.
     */
    private static IrdV2MenuEntityManager manager;
    private InRoomDiningMenuV2Dao dao;
    private CartInRoomDiningMenuV2Dao cartDao;
    private CartUpsellDao cartUpsellDao;
    /**
     * Shared by every menu refresh through insertOrReplaceInTx, and each such call replaces its
     * listener.
     */
    private AsyncSession asyncSession;

    public static IrdV2MenuEntityManager getInstance(Context context){
        if (manager == null){
            manager = new IrdV2MenuEntityManager(context);
        }
        return manager;
    }

    /**
     * Each construction starts another async session, so getInstance is the way to share one. The
     * Context's application must be a BaseApplication, or the cast throws ClassCastException.
     */
    public IrdV2MenuEntityManager(Context context){
        dao = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().getInRoomDiningMenuV2Dao();
        cartDao = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().getCartInRoomDiningMenuV2Dao();
        cartUpsellDao = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().getCartUpsellDao();
        asyncSession = ((com.calrolia.mobile.applications.BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    /**
     * Writes on the calling thread. A row whose key already exists is overwritten as a whole.
     */
    public void insertOrReplaceCart(CartInRoomDiningMenuV2 items){
        cartDao.insertOrReplace(items);
    }

    /**
     * The listener is set on a session started for this call only, and the insert runs on greenDAO's
     * async thread, so the row is not yet written when this returns.
     */
    public void insertOrReplaceCartWithListener(CartInRoomDiningMenuV2 items, AsyncOperationListener listener){
        AsyncSession cartSession = cartDao.getSession().startAsyncSession();
        cartSession.setListener(listener);
        cartSession.insertOrReplaceInTx(CartInRoomDiningMenuV2.class,items);
    }

    /**
     * Returns every cart row with this item id, which can be several, or an empty list.
     */
    public ArrayList<CartInRoomDiningMenuV2> getCartMenusById(String id){
        ArrayList<CartInRoomDiningMenuV2> data = new ArrayList<>();

        data.addAll(cartDao.queryBuilder().where(CartInRoomDiningMenuV2Dao.Properties.Item_id.eq(id))
                .list());

        return data;
    }

    /**
     * Looks up by the local primary key and returns null when no row has it.
     */
    public CartInRoomDiningMenuV2 getCartMenuByLocalId(Long id){
        ArrayList<CartInRoomDiningMenuV2> data = new ArrayList<>();

        data.addAll(cartDao.queryBuilder().where(CartInRoomDiningMenuV2Dao.Properties.Id.eq(id))
                .list());

        if (!data.isEmpty()){
            return data.get(0);
        }

        return null;
    }

    /**
     * Uses the same item-id filter as getCartMenusById but keeps only the first row. The query has
     * no ordering, so when several rows match, SQLite decides which one comes first.
     */
    public CartInRoomDiningMenuV2 getCartMenuById(String id){
        ArrayList<CartInRoomDiningMenuV2> data = new ArrayList<>();

        data.addAll(cartDao.queryBuilder().where(CartInRoomDiningMenuV2Dao.Properties.Item_id.eq(id))
                .list());

        if (!data.isEmpty()){
            return data.get(0);
        }

        return null;
    }

    public ArrayList<CartInRoomDiningMenuV2> getCartInroomDiningMenu(){
        ArrayList<CartInRoomDiningMenuV2> data = new ArrayList<>();
        data.addAll(cartDao.queryBuilder().list());
        return data;
    }

    public ArrayList<CartUpsell> getCartUpsell(){
        ArrayList<CartUpsell> data = new ArrayList<>();

        data.addAll(cartUpsellDao.queryBuilder()
                .list());

        return data;
    }

    /**
     * Returns every upsell row with this upsell id, across all categories and items.
     */
    public ArrayList<CartUpsell> getCartUpsellByUpsellId(String upsell_ID){
        ArrayList<CartUpsell> data = new ArrayList<>();

        data.addAll(cartUpsellDao.queryBuilder().where(CartUpsellDao.Properties.Upsell_id.eq(upsell_ID))
                .list());

        return data;
    }

    /**
     * Upserts by the (upsell, category, item) triple. If a row already has that triple, only its
     * quantity is taken from items, and the stored row is rewritten with its own key; every other
     * field of items is dropped. For example, a stored quantity of 2 and an incoming quantity of 5
     * leave one row with quantity 5, not 7. With no match, items is written as given.
     */
    public void insertOrReplaceUpsell(CartUpsell items){
        CartUpsell existing = getCartUpsellById(items.getUpsell_id(), items.getCategories_id(), items.getItem_id());
        if(existing != null)
        {
            existing.setQuantity(items.getQuantity());
            cartUpsellDao.insertOrReplace(existing);
        }
        else
        {
            cartUpsellDao.insertOrReplace(items);
        }
    }

    public CartUpsell getCartUpsellByLocalId(Long id){
        ArrayList<CartUpsell> data = new ArrayList<>();

        data.addAll(cartUpsellDao.queryBuilder().where(CartUpsellDao.Properties.Id.eq(id))
                .list());

        if (!data.isEmpty()){
            return data.get(0);
        }

        return null;
    }

    /**
     * All three ids must match. Returns the first match, or null.
     */
    public CartUpsell getCartUpsellById(String id, String category_id, String item_id){
        ArrayList<CartUpsell> data = new ArrayList<>();

        data.addAll(cartUpsellDao.queryBuilder().where(CartUpsellDao.Properties.Upsell_id.eq(id),
                CartUpsellDao.Properties.Categories_id.eq(category_id), CartUpsellDao.Properties.Item_id.eq(item_id)
                )
                .list());

        if (!data.isEmpty()){
            return data.get(0);
        }

        return null;
    }

    /**
     * Keeps active rows (Is_active "1") matching category name, type and location. It adds a
     * substring match of search against name or description, and a substring match of each flag
     * against the Flag column. A null or empty search with an empty flags list runs no query and
     * returns an empty list. A non-empty search with no flags runs one query without the flag
     * filter. flags must not be null. Search and flag text go into LIKE patterns as is, so % or _
     * in them act as wildcards.
     */
    public ArrayList<InRoomDiningMenuV2> getMenuWithSearch(String search, String category, String type,
                                                           String property_location_id, ArrayList<String> flags){
        ArrayList<InRoomDiningMenuV2> data = new ArrayList<>();
        Set<InRoomDiningMenuV2> hashSet = new HashSet<InRoomDiningMenuV2>();
        if (search == null || "".equalsIgnoreCase(search)){
            if (!flags.isEmpty()){
                // Runs one query per flag, so a row matches if its Flag contains any one flag. For
                // example, flags ["veg","spicy"] and a Flag of "veg,spicy" return that row from
                // both queries.
                for (int i = 0; i < flags.size(); i++){
                    data.addAll(
                            dao.queryBuilder()
                                    .where(InRoomDiningMenuV2Dao.Properties.Category_name.eq(category)
                                            , InRoomDiningMenuV2Dao.Properties.Type.eq(type)
                                            , InRoomDiningMenuV2Dao.Properties.Property_location_id.eq(property_location_id)
                                            , InRoomDiningMenuV2Dao.Properties.Is_active.eq("1")
                                            , InRoomDiningMenuV2Dao.Properties.Flag.like("%"+flags.get(i)+"%"))
                                    .build().list()
                    );
                }
            }
        }else{
            if (!flags.isEmpty()){
                for (int i = 0; i < flags.size(); i++){
                    QueryBuilder<InRoomDiningMenuV2> qb = dao.queryBuilder().distinct();
                    data.addAll(qb.where(InRoomDiningMenuV2Dao.Properties.Category_name.eq(category)
                            , InRoomDiningMenuV2Dao.Properties.Type.eq(type)
                            , InRoomDiningMenuV2Dao.Properties.Property_location_id.eq(property_location_id)
                            , InRoomDiningMenuV2Dao.Properties.Is_active.eq("1")
                            , InRoomDiningMenuV2Dao.Properties.Flag.like("%"+flags.get(i)+"%")
                            , qb.or(InRoomDiningMenuV2Dao.Properties.Name.like("%"+search+"%")
                                    , InRoomDiningMenuV2Dao.Properties.Description.like("%"+search+"%"))
                    ).distinct().build().list());
                }
            }else{
                QueryBuilder<InRoomDiningMenuV2> qb = dao.queryBuilder();
                data.addAll(qb.where(InRoomDiningMenuV2Dao.Properties.Category_name.eq(category)
                        , InRoomDiningMenuV2Dao.Properties.Type.eq(type)
                        , InRoomDiningMenuV2Dao.Properties.Property_location_id.eq(property_location_id)
                        , InRoomDiningMenuV2Dao.Properties.Is_active.eq("1")
                        , qb.or(InRoomDiningMenuV2Dao.Properties.Name.like("%"+search+"%")
                                , InRoomDiningMenuV2Dao.Properties.Description.like("%"+search+"%"))
                ).build().list());
            }
        }

        // Drop duplicates that several flag queries may have returned
        hashSet.addAll(data);
        // Results come out in HashSet order, so any order from the queries is lost. Whether two
        // rows count as duplicates depends on InRoomDiningMenuV2's equals and hashCode.
        data.clear();
        data.addAll(hashSet);

        return data;
    }

    /**
     * Unlike getMenuWithSearch, returns only active rows, sorted ascending by Order_menu, with no
     * search or flag filter.
     */
    public ArrayList<InRoomDiningMenuV2> getInroomDiningMenuByCategoryAndType(String category, String type, String property_location_id){
        ArrayList<InRoomDiningMenuV2> data = new ArrayList<>();

        data.addAll(dao.queryBuilder()
                .where(InRoomDiningMenuV2Dao.Properties.Category_name.eq(category)
                        , InRoomDiningMenuV2Dao.Properties.Type.eq(type)
                        , InRoomDiningMenuV2Dao.Properties.Property_location_id.eq(property_location_id)
                        , InRoomDiningMenuV2Dao.Properties.Is_active.eq("1"))
                .orderAsc(InRoomDiningMenuV2Dao.Properties.Order_menu)
                .list());


        return data;
    }

    /**
     * Replaces one location's menu. Its existing rows are deleted on the calling thread, then
     * items are inserted on greenDAO's async thread, so reads for that location come back empty
     * until the insert finishes. Rows of other locations stay. The callback runs when the insert
     * completes, without checking whether it failed.
     */
    public void insertOrReplaceInTx(String property_location_id, ArrayList<InRoomDiningMenuV2> items, RsItemDataSource.LocalDataCallback callback){
        // The listener is set before the insert is queued, so it is in place when the operation
        // completes.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                callback.onInsertSuccess();
            }
        });

        ArrayList<InRoomDiningMenuV2> data = new ArrayList<>();
        data.addAll(dao.queryBuilder()
                .where(InRoomDiningMenuV2Dao.Properties.Property_location_id.eq(property_location_id))
                .list()
        );

        dao.deleteInTx(data);
        asyncSession.insertOrReplaceInTx(InRoomDiningMenuV2.class,items);
    }

    /**
     * Has no Is_active filter, so inactive items are found too. Returns the first match, or null.
     */
    public InRoomDiningMenuV2 getInroomDiningMenuById(String id, String property_location_id, String type){
        ArrayList<InRoomDiningMenuV2> data = new ArrayList<>();

        data.addAll(dao.queryBuilder()
                .where(InRoomDiningMenuV2Dao.Properties.Id.eq(id)
                        , InRoomDiningMenuV2Dao.Properties.Type.eq(type)
                        , InRoomDiningMenuV2Dao.Properties.Property_location_id.eq(property_location_id)).list());

        if (!data.isEmpty()){
            return data.get(0);
        }

        return null;
    }

    /**
     * Deletes in SQL by local key without detaching, so any entity for that row already in
     * greenDAO's identity scope stays there.
     */
    public void deletedCartById(Long id){
        cartDao.queryBuilder().where(CartInRoomDiningMenuV2Dao.Properties.Id.eq(id)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deletedCartUpsellById(String id, String category_id, String item_id){
        cartUpsellDao.queryBuilder().where(CartUpsellDao.Properties.Upsell_id.eq(id)
                , CartUpsellDao.Properties.Categories_id.eq(category_id), CartUpsellDao.Properties.Item_id.eq(item_id)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every upsell row with this upsell id, whatever its category and item.
     */
    public void deletedCartUpsellById(String id){
        cartUpsellDao.queryBuilder().where(CartUpsellDao.Properties.Upsell_id.eq(id)
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Replaces the whole upsell table with data. Every row is deleted first, so afterwards the
     * table holds exactly data, and an empty list leaves it empty.
     */
    public void deletedCartUpsellExceptUpsellId(ArrayList<CartUpsell> data){
        cartUpsellDao.deleteAll();
        cartUpsellDao.insertOrReplaceInTx(data);
    }

    /**
     * Empties both cart tables but keeps the menu. clear also drops the menu.
     */
    public void clearCart(){
        cartDao.deleteAll();
        cartUpsellDao.deleteAll();
    }

    public void clearCartUpsell(){
        cartUpsellDao.deleteAll();
    }

    public void clear(){
        dao.deleteAll();
        cartDao.deleteAll();
        cartUpsellDao.deleteAll();
    }
}
