/*
 * Manages spa data across four greenDAO DAOs from the application's DaoSession: the spas
 * themselves, their prices, their offer-validity links and their map links. Spa lookups filter by
 * category list, title substring or id. A bulk spa write goes through an AsyncSession, and when it
 * completes the listener sends a local broadcast carrying a hide-dialog command tagged with the
 * spa type. The single-item link inserts skip key pairs that already exist, and clear empties all
 * four tables.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.HotelSpa;
import com.calrolia.mobile.data.source.local.generated.HotelSpaDao;
import com.calrolia.mobile.data.source.local.generated.MappingSpaMaps;
import com.calrolia.mobile.data.source.local.generated.MappingSpaMapsDao;
import com.calrolia.mobile.data.source.local.generated.SpaOffersValidOn;
import com.calrolia.mobile.data.source.local.generated.SpaOffersValidOnDao;
import com.calrolia.mobile.data.source.local.generated.SpaPrice;
import com.calrolia.mobile.data.source.local.generated.SpaPriceDao;
import com.calrolia.mobile.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class HotelSpaEntityManager {
    private static HotelSpaEntityManager manager;
    private HotelSpaDao dao;
    private SpaPriceDao spaPriceDao;
    private SpaOffersValidOnDao validOnDao;
    private MappingSpaMapsDao mappingSpaMapsDao;
    /**
     * One async session, started in the constructor, serves every bulk spa write; its listener is
     * replaced on each call.
     */
    private AsyncSession asyncSession;
    /**
     * The context from the first getInstance call; LocalBroadcastManager is reached through it
     * when an async write completes.
     */
    private Context context;

    /**
     * The instance is built once, from the first call's context.
     */
    public static HotelSpaEntityManager getInstance(Context context){
        if (manager == null){
            manager = new HotelSpaEntityManager(context);
        }
        return manager;
    }

    public HotelSpaEntityManager (Context context){
        this.context = context;
        dao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getHotelSpaDao();
        spaPriceDao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getSpaPriceDao();
        validOnDao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getSpaOffersValidOnDao();
        mappingSpaMapsDao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getMappingSpaMapsDao();
        asyncSession = ((BaseApplication)  context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public HotelSpa getSpaById(String id){
        // greenDAO's unique() returns null when no spa has this id and throws a DaoException when
        // more than one row matches.
        return (HotelSpa) dao.queryBuilder()
                .where(HotelSpaDao.Properties.Id.eq(id)).unique();
    }

    public ArrayList<HotelSpa> getHotelSpaByCategory(String category){
        ArrayList<HotelSpa> hotelSpas = new ArrayList<>();

        List<HotelSpa> hotelSpaDaos = dao.queryBuilder().where(HotelSpaDao.Properties.Category.eq(category)).list();
        hotelSpas.addAll(hotelSpaDaos);
        return hotelSpas;
    }

    public ArrayList<HotelSpa> getHotelSpaByCategoryWithQuery(String query, ArrayList<String> categoryList) {
        ArrayList<HotelSpa> hotelSpas = new ArrayList<>();

        // Null or "" uses the category-only search below.
        if (query == null || "".equalsIgnoreCase(query)){
            hotelSpas.addAll(getHotelSpaByCategory(categoryList));
        }
        else{
            if (!categoryList.isEmpty()) {
                // Queries each category in turn and appends the results in list order:
                // ["massage","facial"] with query "oil" gives the matching massage rows, then the
                // matching facial rows. A duplicated category duplicates its rows.
                for (int i = 0; i < categoryList.size(); i++) {
                    List<HotelSpa> hotelSpaDaos = dao.queryBuilder()
                            .distinct()
                            .where(HotelSpaDao.Properties.Category.eq(categoryList.get(i))
                                    , HotelSpaDao.Properties.Title.like("%"+query+"%"))
                            .distinct().build().list();
                    hotelSpas.addAll(hotelSpaDaos);
                }
            }
            else{
                List<HotelSpa> hotelSpaDaos = dao.queryBuilder()
                        .distinct()
                        .where(HotelSpaDao.Properties.Title.like("%"+query+"%"))
                        .distinct().build().list();
                hotelSpas.addAll(hotelSpaDaos);
            }
        }
        return hotelSpas;
    }

    public ArrayList<HotelSpa> getHotelSpaByCategory(ArrayList<String> categoryList){
        ArrayList<HotelSpa> hotelSpas = new ArrayList<>();

        // An empty list returns every spa.
        if (!categoryList.isEmpty()){
            for (int i = 0; i<categoryList.size(); i++){
                List<HotelSpa> hotelSpaDaos = dao.queryBuilder().distinct().where(HotelSpaDao.Properties.Category.eq(categoryList.get(i))).distinct().build().list();
                hotelSpas.addAll(hotelSpaDaos);
            }
        }
        else{
            hotelSpas.addAll(dao.queryBuilder().list());
        }
        return hotelSpas;
    }

    public ArrayList<SpaPrice> getSpaPriceBySpaId (String spa_id){
        ArrayList<SpaPrice> hotelSpas = new ArrayList<>();

        List<SpaPrice> hotelSpaDaos = spaPriceDao.queryBuilder().where(SpaPriceDao.Properties.Spa_id.eq(spa_id)).list();
        hotelSpas.addAll(hotelSpaDaos);
        return hotelSpas;
    }

    public void insertOrReplace (HotelSpa item){
        dao.insertOrReplace(item);
    }

    public void insertOrReplaceSpaPrice(SpaPrice item) {
        // Inserts only when no row already pairs this price_id with this spa_id, so an existing
        // pair is left as it is rather than replaced.
        if (spaPriceDao.queryBuilder().where(SpaPriceDao.Properties.Price_id.eq(item.getPrice_id()), SpaPriceDao.Properties.Spa_id.eq(item.getSpa_id())).unique() == null) {
            spaPriceDao.insertOrReplace(item);
        }
    }

    public void insertOrReplaceSpaMaps(MappingSpaMaps item) {
        // Same guard as for prices: the link is written only if this spa_id and maps_id pair is
        // not already stored.
        if (mappingSpaMapsDao.queryBuilder().where(MappingSpaMapsDao.Properties.Spa_id.eq(item.getSpa_id()), MappingSpaMapsDao.Properties.Maps_id.eq(item.getMaps_id())).unique() == null) {
            mappingSpaMapsDao.insertOrReplace(item);
        }
    }

    public void deletedSpaMaps(String id) {
        // Deletes all of the spa's map links in SQL; entities already loaded are not detached from
        // the DAO's identity scope.
        mappingSpaMapsDao.queryBuilder()
                .where(MappingSpaMapsDao.Properties.Spa_id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public ArrayList<MappingSpaMaps> getMapsSpaById(String id) {
        ArrayList<MappingSpaMaps> item = new ArrayList<>();
        List<MappingSpaMaps> list = mappingSpaMapsDao.queryBuilder().where(MappingSpaMapsDao.Properties.Spa_id.eq(id)).list();
        item.addAll(list);
        return item;
    }

    public void insertOrReplaceSpaValidOn(SpaOffersValidOn item) {
        // The row is written only when no row exists for this offers_id and spa_id pair.
        if (validOnDao.queryBuilder().where(SpaOffersValidOnDao.Properties.Offers_id.eq(item.getOffers_id()), SpaOffersValidOnDao.Properties.Spa_id.eq(item.getSpa_id())).unique() == null) {
            validOnDao.insertOrReplace(item);
        }
    }

    public void insertOrReplaceInTx(ArrayList<HotelSpa> hotelSpas) {

        // The listener is set before the operation is queued so that it is in place when the
        // background insert finishes; it fires for any operation this session completes.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                sendBroadcast();
            }
        });

        // Returns at once while greenDAO writes on its background thread, so reads made straight
        // after this call may not see the new spas yet.
        asyncSession.insertOrReplaceInTx(HotelSpa.class, hotelSpas);
    }

    public void insertOrReplaceSpaPriceInTx (ArrayList<SpaPrice> hotelSpas) {
        // Runs synchronously, unlike the spa bulk write, and replaces prices by primary key
        // without the pair check.
        spaPriceDao.insertOrReplaceInTx(hotelSpas);
    }

    public void deletedSpaPriceById (String id) {
        // Removes every price of the spa without detaching the cached entities.
        spaPriceDao.queryBuilder()
                .where(SpaPriceDao.Properties.Spa_id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void clear(){
        // Empties all four tables synchronously on the calling thread.
        dao.deleteAll();
        spaPriceDao.deleteAll();
        validOnDao.deleteAll();
        mappingSpaMapsDao.deleteAll();
    }

    private void sendBroadcast(){
        // The type extra lets a receiver tell this completion apart from the boat one, which uses
        // the same action and command.
        Intent intent = new Intent(Constants.HANDLE_BROADCAST);
        intent.putExtra(Constants.COMMAND, Constants.HANDLE_HIDE_DIALOG);
        intent.putExtra(Constants.TYPE_KEY, Constants.NOTIF_TYPE_SPA);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
