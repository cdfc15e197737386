/*
 * Keeps the boat-life rows and their activity rows in the local greenDAO store, through one shared
 * instance built from the application's DAO session. Lookups run synchronously on the caller's
 * thread and copy their results into new ArrayLists. A bulk replacement of boat-life rows goes
 * through an async session. When the queued insert completes, a local broadcast tagged with the
 * life-on-board type is sent so screens can hide their loading dialog. Single-row writes and the
 * targeted deletes run synchronously.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLife;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLifeActivities;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLifeActivitiesDao;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLifeDao;
import com.calrolia.mobile.utils.Constants;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class HotelBoatLifeEntityManager {
   private static HotelBoatLifeEntityManager manager;

   private HotelBoatLifeDao dao;
   private HotelBoatLifeActivitiesDao activitiesDao;
   private AsyncSession asyncSession;
   private Context context;
   /**
    * Handle of the latest queued bulk insert. The listener compares each completed operation
    * against it, so the completion of the delete queued just before does not send the broadcast.
    * Read and written only under this instance's lock.
    */
   private AsyncOperation pendingInsert;

   /**
    * Only the first call builds the manager. The application context of the context passed then
    * is kept for every later broadcast, and contexts from later calls are ignored.
    */
   public static HotelBoatLifeEntityManager getInstance(Context mContext){
      if (manager == null)
         manager = new HotelBoatLifeEntityManager(mContext);

      return manager;
   }


   public HotelBoatLifeEntityManager(Context mContext){
      this.context = mContext.getApplicationContext();
      dao = ((BaseApplication)mContext.getApplicationContext()).getDaoSession().getHotelBoatLifeDao();
      activitiesDao = ((BaseApplication)mContext.getApplicationContext()).getDaoSession().getHotelBoatLifeActivitiesDao();
      asyncSession = ((BaseApplication)mContext.getApplicationContext()).getDaoSession().startAsyncSession();
   }

   public ArrayList<HotelBoatLife> getHotelBoatLifeWithQuery(String query){
      ArrayList<HotelBoatLife> lifeArrayList = new ArrayList<>();
      // A null or empty query falls back to the full list ordered by Order_item. A non-empty query
      // matches Title anywhere (LIKE %query%) and comes back without that ordering; for example
      // "pool" matches "Rooftop pool bar".
      if (query != null && !"".equalsIgnoreCase(query)){
         lifeArrayList.addAll(dao.queryBuilder().distinct().where(HotelBoatLifeDao.Properties.Title.like("%"+query+"%")).distinct().build().list());
      }else {
         lifeArrayList.addAll(getHotelBoatLife());
      }

      return lifeArrayList;
   }

   public ArrayList<HotelBoatLife> getHotelBoatLife(){
      ArrayList<HotelBoatLife> lifeArrayList = new ArrayList<>();
      lifeArrayList.addAll(dao.queryBuilder().orderAsc(HotelBoatLifeDao.Properties.Order_item).list());
      return lifeArrayList;
   }

   public HotelBoatLife getHotelBoatLifeById(String id){
      ArrayList<HotelBoatLife> lifeArrayList = new ArrayList<>();
      lifeArrayList.addAll(dao.queryBuilder().where(HotelBoatLifeDao.Properties.Id.eq(id))
              .orderAsc(HotelBoatLifeDao.Properties.Order_item).list());

      // Returns the first row with this id, or null when none exists.
      if (!lifeArrayList.isEmpty())
         return lifeArrayList.get(0);

      return null;
   }

   public ArrayList<HotelBoatLifeActivities> getHotelBoatLifeActivities(String boatLifeId){
      ArrayList<HotelBoatLifeActivities> activitiesArrayList = new ArrayList<>();
      activitiesArrayList.addAll(activitiesDao.queryBuilder().where(HotelBoatLifeActivitiesDao.Properties.Hotel_boat_life_id.eq(boatLifeId))
              .list());

      return activitiesArrayList;
   }

   public void insertOrReplace(HotelBoatLifeActivities hotelBoatLifeActivities){
      activitiesDao.insertOrReplace(hotelBoatLifeActivities);
   }

   /**
    * Replaces the whole table. Rows are deleted, then the new list is written, both on the async
    * session, so readers should wait for the broadcast.
    */
   public void insertOrReplaceInTx(ArrayList<HotelBoatLife> lifeArrayList){
      asyncSession.deleteAll(HotelBoatLife.class);
      // setListener replaces whatever listener an earlier call installed, so only the newest
      // listener reacts.
      asyncSession.setListener(new AsyncOperationListener() {
         @Override
         public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
            // Taking the lock makes the worker thread wait until pendingInsert is assigned below.
            // Without it, the insert could finish before the field is set, and its broadcast would
            // be lost.
            synchronized (HotelBoatLifeEntityManager.this) {
               if (asyncOperation == pendingInsert)
                  sendBroadcast();
            }
         }
      });

      synchronized (this) {
         pendingInsert = asyncSession.insertOrReplaceInTx(HotelBoatLife.class, lifeArrayList);
      }
   }


   public void deletedActivitiesByBoatLifeId(String boatLifeId){
      // Deletes straight in SQL, and entities already loaded stay in the DAO's identity scope.
      activitiesDao.queryBuilder().where(HotelBoatLifeActivitiesDao.Properties.Hotel_boat_life_id.eq(boatLifeId)).buildDelete().executeDeleteWithoutDetachingEntities();
   }
   public void clearBoatLife(){
      dao.deleteAll();
   }

   public void clear(){
      // Child activity rows are removed before their boat-life rows, and both deletes are
      // synchronous.
      activitiesDao.deleteAll();
      dao.deleteAll();
   }

   private void sendBroadcast(){
      // Receivers of HANDLE_BROADCAST tell sources apart by TYPE_KEY. This intent carries the
      // life-on-board type together with the hide-dialog command.
      Intent stopIntent = new Intent(Constants.HANDLE_BROADCAST);
      stopIntent.putExtra(Constants.COMMAND, Constants.HANDLE_HIDE_DIALOG);
      stopIntent.putExtra(Constants.TYPE_KEY, Constants.NOTIF_TYPE_LIFE_ON_BOARD);
      LocalBroadcastManager.getInstance(context).sendBroadcast(stopIntent);
   }
}
