/*
 * Reads and writes dining venues and their menu rows in the local greenDAO store, through one
 * shared instance. Venue lookups filter by one or several categories and optionally by a Title
 * substring, and return fresh ArrayLists. Menu rows hang off a venue through Dining_id and are
 * replaced with synchronous calls. A bulk replacement of venues deletes synchronously, then
 * inserts on an async session whose completion sends a local broadcast tagged as dining.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.DiningMenus;
import com.calrolia.mobile.data.source.local.generated.DiningMenusDao;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.HotelDiningDao;
import com.calrolia.mobile.utils.Constants;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class HotelDiningEntityManager {
   private static HotelDiningEntityManager manager;

   private HotelDiningDao dao;
   private DiningMenusDao menuDao;
   private AsyncSession asyncSession;
   private Context context;

   public static HotelDiningEntityManager getInstance(Context mContext){
      if (manager == null)
         manager = new HotelDiningEntityManager(mContext);
      return manager;
   }

   public HotelDiningEntityManager(Context mContext){
      this.context = mContext;
      dao = ((BaseApplication)context.getApplicationContext()).getDaoSession().getHotelDiningDao();
      menuDao = ((BaseApplication)context.getApplicationContext()).getDaoSession().getDiningMenusDao();
      asyncSession = ((BaseApplication)context.getApplicationContext()).getDaoSession().startAsyncSession();
   }

   public ArrayList<HotelDining> getHotelDiningByCategory(String category){
      ArrayList<HotelDining> diningArrayList = new ArrayList<>();
      // Exact match on a single category, with no ordering applied.
      diningArrayList.addAll(dao.queryBuilder().where(HotelDiningDao.Properties.Category.eq(category)).list());

      return diningArrayList;
   }

   public ArrayList<HotelDining> getHotelDiningByCategoryWithQuery(String query, ArrayList<String> categories){
      ArrayList<HotelDining> diningArrayList = new ArrayList<>();
      if (query != null && !"".equalsIgnoreCase(query)){

         // Runs one query per category and appends the results in the list's order. A category
         // listed twice therefore adds its rows twice. An empty list searches Title across all
         // categories.
         if (!categories.isEmpty()){
            for(int i = 0; i < categories.size(); i ++){
               diningArrayList.addAll(dao.queryBuilder().distinct().where(HotelDiningDao.Properties.Category.eq(categories.get(i)),
                       HotelDiningDao.Properties.Title.like("%"+query+"%")).distinct().build().list());
            }
         }else {
            diningArrayList.addAll(dao.queryBuilder().distinct().where(HotelDiningDao.Properties.Title.like("%"+query+"%")).distinct().build().list());
         }
      }else {
         // With no query, only the category filter applies.
         diningArrayList.addAll(getHotelDiningByCategory(categories));
      }

      return diningArrayList;
   }

   public ArrayList<HotelDining> getHotelDiningByCategory(ArrayList<String> categories){
      ArrayList<HotelDining> diningArrayList = new ArrayList<>();
      // A null list throws NullPointerException, and an empty list returns every dining row. For
      // example, ["Bar","Cafe"] gives the Bar rows followed by the Cafe rows.
      if (!categories.isEmpty()){
         for(int i = 0; i < categories.size(); i ++){
            diningArrayList.addAll(dao.queryBuilder().distinct().where(HotelDiningDao.Properties.Category.eq(categories.get(i))).distinct().build().list());
         }
      }else {
         diningArrayList.addAll(dao.queryBuilder().list());
      }

      return diningArrayList;
   }

   public ArrayList<DiningMenus> getDiningMenusByDiningId(String dinigId){
      ArrayList<DiningMenus> menusArrayList = new ArrayList<>();
      menusArrayList.addAll(menuDao.queryBuilder().where(DiningMenusDao.Properties.Dining_id.eq(dinigId)).list());

      return menusArrayList;
   }

   public HotelDining getDiningById(String id){
      // unique() returns null when no row has this id and throws a DaoException if more than one
      // does.
      return dao.queryBuilder().where(HotelDiningDao.Properties.Id.eq(id)).unique();
   }

   public void insertOrReplace(HotelDining hotelDining){dao.insertOrReplace(hotelDining);}

   /**
    * Synchronous. Unlike the venue bulk write, it sends no broadcast and deletes nothing first.
    */
   public void insertOrReplaceInTxMenus(ArrayList<DiningMenus> menusArrayList){ menuDao.insertOrReplaceInTx(menusArrayList);}

   public void deletedMenu(String diningId){
      // Removes every menu of one venue in SQL. Loaded menu entities stay in the identity scope.
      menuDao.queryBuilder().where(DiningMenusDao.Properties.Dining_id.eq(diningId)).buildDelete()
              .executeDeleteWithoutDetachingEntities();
   }

   public void insertOrReplaceInTx(ArrayList<HotelDining> diningArrayList){
      // Synchronous delete, so the venue table stays empty until the async insert below completes.
      dao.deleteAll();
      asyncSession.setListener(new AsyncOperationListener() {
         @Override
         public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
            // Runs for any operation completed on this session. Only the bulk insert is queued on
            // it.
            sendBroadcast();
         }
      });
      asyncSession.insertOrReplaceInTx(HotelDining.class, diningArrayList);
   }

   public void clear(){
      // Menus are removed before the venues they belong to.
      menuDao.deleteAll();
      dao.deleteAll();
   }

   private void sendBroadcast(){
      Intent stopIntent = new Intent(Constants.HANDLE_BROADCAST);
      stopIntent.putExtra(Constants.COMMAND, Constants.HANDLE_HIDE_DIALOG);
      stopIntent.putExtra(Constants.TYPE_KEY, Constants.NOTIF_TYPE_DINING);
      LocalBroadcastManager.getInstance(context).sendBroadcast(stopIntent);
   }

}
