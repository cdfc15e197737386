/*
 * Stores hotel experiences, pools, and two mapping tables that link an experience to maps and to
 * activity categories, all in the local greenDAO store through one shared instance. Experience
 * lookups filter by category lists and optionally by a Name substring. Both mapping tables are
 * written through a check-then-insert step, so a row is added only when its three key fields are
 * not already present. Pools are replaced synchronously. Experiences are replaced by a synchronous
 * delete followed by an async insert, whose completion sends a local broadcast tagged as
 * activities.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.HotelExperience;
import com.calrolia.mobile.data.source.local.generated.HotelExperienceDao;
import com.calrolia.mobile.data.source.local.generated.HotelPools;
import com.calrolia.mobile.data.source.local.generated.HotelPoolsDao;
import com.calrolia.mobile.data.source.local.generated.MappingActivityCategories;
import com.calrolia.mobile.data.source.local.generated.MappingActivityCategoriesDao;
import com.calrolia.mobile.data.source.local.generated.MappingExperienceMaps;
import com.calrolia.mobile.data.source.local.generated.MappingExperienceMapsDao;
import com.calrolia.mobile.utils.Constants;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class HotelExperienceEntityManager {
   private static HotelExperienceEntityManager manager;

   private HotelExperienceDao experienceDao;
   private HotelPoolsDao poolsDao;
   private MappingExperienceMapsDao mappingExperienceMapsDao;
   private MappingActivityCategoriesDao mappingActivityCategoriesDao;
   private AsyncSession asyncSession;
   /**
    * The context given to the first construction. It is used only for the local broadcast.
    */
   private Context context;

   public static HotelExperienceEntityManager getInstance(Context mContext){
      if (manager == null)
         manager = new HotelExperienceEntityManager(mContext);
      return manager;
   }

   public HotelExperienceEntityManager(Context mContext){
      this.context = mContext;
      // The async session is used only by insertOrReplaceExperienceInTx. All other calls go
      // through the DAOs synchronously.
      asyncSession = ((BaseApplication)context.getApplicationContext()).getDaoSession().startAsyncSession();
      experienceDao = ((BaseApplication)context.getApplicationContext()).getDaoSession().getHotelExperienceDao();
      poolsDao = ((BaseApplication)context.getApplicationContext()).getDaoSession().getHotelPoolsDao();
      mappingExperienceMapsDao = ((BaseApplication)context.getApplicationContext()).getDaoSession().getMappingExperienceMapsDao();
      mappingActivityCategoriesDao = ((BaseApplication)context.getApplicationContext()).getDaoSession().getMappingActivityCategoriesDao();

   }

   public HotelPools getPoolsById(String id){
      // Returns null when no pool has this id. If several pools share the id, unique() throws a
      // DaoException.
      return poolsDao.queryBuilder().where(HotelPoolsDao.Properties.Id.eq(id)).unique();
   }

   public HotelExperience getExperienceById(String id, String type){
      ArrayList<HotelExperience> experienceArrayList = new ArrayList<>();
      // Both id and type must match, so the same id can exist under different types. The first
      // match is returned, or null when there is none.
      experienceArrayList.addAll(experienceDao.queryBuilder().where(HotelExperienceDao.Properties.Id.eq(id),
              HotelExperienceDao.Properties.Type.eq(type)).list());

      if (!experienceArrayList.isEmpty())
         return experienceArrayList.get(0);

      return null;
   }

   public ArrayList<HotelExperience> getHotelExperienceByCategoryWithQuery(String query, ArrayList<String> categories){
      ArrayList<HotelExperience> experiences = new ArrayList<>();
      if (query != null && !"".equalsIgnoreCase(query)){

         // One query per category, each matching Name (not Title) anywhere. Results are
         // concatenated in the category list's order. An empty category list searches Name across
         // every category.
         if (!categories.isEmpty()){
            for(int i = 0; i < categories.size(); i ++){
               experiences.addAll(experienceDao.queryBuilder().distinct().where(HotelExperienceDao.Properties.Category.eq(categories.get(i)),
                       HotelExperienceDao.Properties.Name.like("%"+query+"%")).distinct().build().list());
            }
         }else {
            experiences.addAll(experienceDao.queryBuilder().distinct().where(HotelExperienceDao.Properties.Name.like("%"+query+"%")).distinct().build().list());
         }
      }else {
         // A null or empty query means only the category filter is used.
         experiences.addAll(getHotelExperienceByCategory(categories));
      }

      return experiences;
   }

   public ArrayList<HotelExperience> getHotelExperienceByCategory(ArrayList<String> categories){
      ArrayList<HotelExperience> experiences = new ArrayList<>();
      // An empty list returns every experience, while a null list throws NullPointerException. A
      // repeated category repeats its rows.
      if (!categories.isEmpty()){
         for(int i = 0; i < categories.size(); i ++){
            experiences.addAll(experienceDao.queryBuilder().distinct().where(HotelExperienceDao.Properties.Category.eq(categories.get(i))).distinct().build().list());
         }
      }else {
         experiences.addAll(experienceDao.queryBuilder().list());
      }

      return experiences;
   }

   public ArrayList<HotelExperience> getHotelExpeprienceByCategory(String category){
      ArrayList<HotelExperience> experienceArrayList = new ArrayList<>();
      // Exact match on one category, returned in database order.
      experienceArrayList.addAll(experienceDao.queryBuilder().where(HotelExperienceDao.Properties.Category.eq(category)).list());

      return experienceArrayList;
   }

   public ArrayList<HotelPools> getHotelPools(){
      ArrayList<HotelPools> pools = new ArrayList<>();
      // Every pool row, with no filter and no ordering.
      pools.addAll(poolsDao.loadAll());

      return pools;
   }

   public void insertOrReplaceMappingMaps(MappingExperienceMaps maps){
      // Looks up an existing mapping with the same experience id, category and map id. For
      // example, (e1, spa, m3) is inserted once, and a second identical call is a no-op. If
      // duplicates already exist, unique() throws a DaoException.
      MappingExperienceMaps mapsExperience = mappingExperienceMapsDao.queryBuilder().where(MappingExperienceMapsDao.Properties.Experience_id.eq(maps.getExperience_id()),
              MappingExperienceMapsDao.Properties.Experience_category.eq(maps.getExperience_category()),
              MappingExperienceMapsDao.Properties.Maps_id.eq(maps.getMaps_id())).unique();

      if (mapsExperience == null){
         mappingExperienceMapsDao.insertOrReplace(maps);
      }
   }

   public void deletedExperienceMaps(String experienceId, String category){
      // Removes all map links for one experience id and category pair in SQL. Entities already
      // loaded stay cached.
      mappingExperienceMapsDao.queryBuilder().where(MappingExperienceMapsDao.Properties.Experience_id.eq(experienceId),
              MappingExperienceMapsDao.Properties.Experience_category.eq(category)).buildDelete().executeDeleteWithoutDetachingEntities();
   }

   public ArrayList<MappingExperienceMaps> getMapsExperienceById(String experienceId, String category){
      ArrayList<MappingExperienceMaps> experienceMapsArrayList = new ArrayList<>();
      // Every map link for this experience id and category pair. The list is empty when there are
      // none.
      experienceMapsArrayList.addAll(mappingExperienceMapsDao.queryBuilder().where(MappingExperienceMapsDao.Properties.Experience_id.eq(experienceId),
              MappingExperienceMapsDao.Properties.Experience_category.eq(category)).list());

      return experienceMapsArrayList;
   }

   public  void insertOrReplaceMappingActivityCategories(MappingActivityCategories categories){
      // Same check-then-insert as the map links, keyed on experience id, experience type and
      // activity category id.
      MappingActivityCategories activityCategories = mappingActivityCategoriesDao.queryBuilder().where(MappingActivityCategoriesDao.Properties.Experience_id.eq(categories.getExperience_id()),
              MappingActivityCategoriesDao.Properties.Experience_type.eq(categories.getExperience_type()),
              MappingActivityCategoriesDao.Properties.Activity_categories_id.eq(categories.getActivity_categories_id())).unique();

      if (activityCategories == null)
         mappingActivityCategoriesDao.insertOrReplace(categories);
   }

   public void deletedActivityCategories(String experienceId, String experienceType){
      // Removes the activity-category links for one experience id and type pair.
      mappingActivityCategoriesDao.queryBuilder().where(MappingActivityCategoriesDao.Properties.Experience_id.eq(experienceId),
              MappingActivityCategoriesDao.Properties.Experience_type.eq(experienceType)).buildDelete().executeDeleteWithoutDetachingEntities();
   }

   public ArrayList<MappingActivityCategories> getActivityCategories(String Experience_id, String experience_type){
      ArrayList<MappingActivityCategories> categories = new ArrayList<>();
      // Filtered by experience id and type. Unlike the map links, this table is not keyed by
      // category.
      categories.addAll(mappingActivityCategoriesDao.queryBuilder().where(MappingActivityCategoriesDao.Properties.Experience_id.eq(Experience_id),
              MappingActivityCategoriesDao.Properties.Experience_type.eq(experience_type)).list());

      return categories;
   }

   public void insertOrReplaceExperience(HotelExperience experience){
      experienceDao.insertOrReplace(experience);
   }

   public void insertOrReplacePools(HotelPools pools){
      poolsDao.insertOrReplace(pools);
   }

   public void insertOrReplacePoolsinTx(ArrayList<HotelPools> poolsArrayList){
      // Both steps are synchronous, so the pool table is replaced before this returns, and no
      // broadcast is sent.
      poolsDao.deleteAll();
      poolsDao.insertOrReplaceInTx(poolsArrayList);
   }

   public void insertOrReplaceExperienceInTx(ArrayList<HotelExperience> experienceArrayList){
      // Synchronous delete. Experience lookups return nothing until the async insert below
      // completes.
      experienceDao.deleteAll();
      asyncSession.setListener(new AsyncOperationListener() {
         @Override
         public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
            // Runs for any completed operation on this session, and only this insert is queued
            // there.
            sendBroadcast();
         }
      });

      asyncSession.insertOrReplaceInTx(HotelExperience.class,experienceArrayList);
   }

   public void clear(){
      // Map links, experiences and pools are emptied synchronously. Activity-category links are
      // not touched here, so deletedActivityCategories removes them per experience.
      mappingExperienceMapsDao.deleteAll();
      experienceDao.deleteAll();
      poolsDao.deleteAll();
   }

   private void sendBroadcast(){
      Intent stopIntent = new Intent(Constants.HANDLE_BROADCAST);
      stopIntent.putExtra(Constants.COMMAND, Constants.HANDLE_HIDE_DIALOG);
      // The activities type lets receivers of HANDLE_BROADCAST hide the dialog shown for this
      // screen.
      stopIntent.putExtra(Constants.TYPE_KEY, Constants.NOTIF_TYPE_ACTIVITIES);
      LocalBroadcastManager.getInstance(context).sendBroadcast(stopIntent);
   }

}
