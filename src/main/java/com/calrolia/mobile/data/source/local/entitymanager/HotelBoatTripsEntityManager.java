/*
 * Keeps daily boat trips and their price rows in the local greenDAO store, through one shared
 * instance. Queries run synchronously and return fresh ArrayLists, and a null or empty search
 * query falls back to every trip ordered by Order_item. A bulk replacement deletes all trips on
 * the calling thread, then queues the insert on an async session. That session's listener sends a
 * local broadcast tagged as a daily boat trip when an operation on the session finishes.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTrips;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTripsDao;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTripsPrice;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTripsPriceDao;
import com.calrolia.mobile.utils.Constants;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class HotelBoatTripsEntityManager {
   private static HotelBoatTripsEntityManager manager;

   private HotelBoatTripsDao dao;
   private HotelBoatTripsPriceDao priceDao;
   private AsyncSession asyncSession;
   /**
    * Kept exactly as passed to the first construction and used only to reach
    * LocalBroadcastManager.
    */
   private Context context;

   public static HotelBoatTripsEntityManager getInstance(Context mContext){
      if (manager == null)
         manager = new HotelBoatTripsEntityManager(mContext);

      return manager;
   }


   public HotelBoatTripsEntityManager(Context mContext){
      this.context = mContext;
      dao = ((BaseApplication)mContext.getApplicationContext()).getDaoSession().getHotelBoatTripsDao();
      priceDao = ((BaseApplication)mContext.getApplicationContext()).getDaoSession().getHotelBoatTripsPriceDao();
      asyncSession = ((BaseApplication)mContext.getApplicationContext()).getDaoSession().startAsyncSession();
   }

   public ArrayList<HotelBoatTrips> getHotelBoatTripsWithQuery(String query){
      ArrayList<HotelBoatTrips> boatTripsArrayList = new ArrayList<>();
      if (query != null && !"".equalsIgnoreCase(query)){
         // Substring match on Title (LIKE %query%). Unlike the fallback, these results are not
         // sorted by Order_item.
         boatTripsArrayList.addAll(dao.queryBuilder().distinct().where(HotelBoatTripsDao.Properties.Title.like("%"+query+"%")).distinct().build().list());
      }else {
         boatTripsArrayList.addAll(getHotelBoatTrips());
      }

      return boatTripsArrayList;
   }

   public ArrayList<HotelBoatTrips> getHotelBoatTrips(){
      ArrayList<HotelBoatTrips> lifeArrayList = new ArrayList<>();
      lifeArrayList.addAll(dao.queryBuilder().orderAsc(HotelBoatTripsDao.Properties.Order_item).list());
      return lifeArrayList;
   }

   public HotelBoatTrips getHotelBoatTripsById(String id){
      ArrayList<HotelBoatTrips> lifeArrayList = new ArrayList<>();
      lifeArrayList.addAll(dao.queryBuilder().where(HotelBoatTripsDao.Properties.Id.eq(id))
              .orderAsc(HotelBoatTripsDao.Properties.Order_item).list());

      // Returns the first trip with this id, or null if none matches.
      if (!lifeArrayList.isEmpty())
         return lifeArrayList.get(0);

      return null;
   }

   public ArrayList<HotelBoatTripsPrice> getHotelBoatTripsPrice(String boatTripsId){
      ArrayList<HotelBoatTripsPrice> activitiesArrayList = new ArrayList<>();
      activitiesArrayList.addAll(priceDao.queryBuilder().where(HotelBoatTripsPriceDao.Properties.Boat_trips_id.eq(boatTripsId))
              .list());

      return activitiesArrayList;
   }

   /**
    * Several price rows can share one Price_id, so the result is a list, which is empty when
    * nothing matches.
    */
   public ArrayList<HotelBoatTripsPrice> getHotelBoatTripsPriceByPriceId(String priceId){
      ArrayList<HotelBoatTripsPrice> activitiesArrayList = new ArrayList<>();
      activitiesArrayList.addAll(priceDao.queryBuilder().where(HotelBoatTripsPriceDao.Properties.Price_id.eq(priceId))
              .list());

      return activitiesArrayList;
   }

   public void insertOrReplace(HotelBoatTripsPrice hotelBoatTripsPrice){
      priceDao.insertOrReplace(hotelBoatTripsPrice);
   }

   public void insertOrReplaceInTx(ArrayList<HotelBoatTrips> tripsArrayList){
      // The delete finishes synchronously before the insert is queued. Until the async insert
      // completes, readers therefore see an empty trip table.
      clearBoatTrips();
      asyncSession.setListener(new AsyncOperationListener() {
         @Override
         public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
            // Fires for every operation completed on this session. The bulk insert below is the
            // only operation this class queues on it.
            sendBroadcast();
         }
      });

      asyncSession.insertOrReplaceInTx(HotelBoatTrips.class,tripsArrayList);
   }


   /**
    * The argument is compared with Boat_trips_id, so every price of that trip is removed. Entities
    * already loaded stay cached in the DAO.
    */
   public void deletedPriceById(String boatTripsId){
      priceDao.queryBuilder().where(HotelBoatTripsPriceDao.Properties.Boat_trips_id.eq(boatTripsId)).buildDelete()
              .executeDeleteWithoutDetachingEntities();
   }



   public void clearBoatTrips(){
      dao.deleteAll();
   }

   public void clear(){
      // Prices are deleted first, then trips, both synchronously.
      priceDao.deleteAll();
      dao.deleteAll();
   }

   private void sendBroadcast(){
      Intent stopIntent = new Intent(Constants.HANDLE_BROADCAST);
      stopIntent.putExtra(Constants.COMMAND, Constants.HANDLE_HIDE_DIALOG);
      stopIntent.putExtra(Constants.TYPE_KEY, Constants.NOTIF_TYPE_DAILY_BOAT_TRIP);
      LocalBroadcastManager.getInstance(context).sendBroadcast(stopIntent);
   }
}
