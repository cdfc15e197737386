/*
 * Reads and writes HotelFloraFauna rows through a greenDAO DAO taken from the application's
 * DaoSession, behind one lazily created shared instance. Lookups filter by category, by a name
 * substring, or by id, and copy the query results into a new ArrayList. The search that takes a
 * query and a category list falls back to the category-only search when the query is empty. A bulk
 * write replaces the whole table rather than merging with it.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.HotelFloraFauna;
import com.calrolia.mobile.data.source.local.generated.HotelFloraFaunaDao;

import java.util.ArrayList;
import java.util.List;

public class HotelFloraFaunaEntityManager {
    private static HotelFloraFaunaEntityManager manager;
    private HotelFloraFaunaDao dao;

    /**
     * Builds the instance on the first call using that call's context; later calls return the same
     * instance and ignore their argument.
     */
    public static HotelFloraFaunaEntityManager getInstance(Context context){
        if (manager == null){
            manager = new HotelFloraFaunaEntityManager(context);
        }
        return manager;
    }

    public HotelFloraFaunaEntityManager (Context context){
        // The application context must be a BaseApplication, or this cast throws
        // ClassCastException.
        dao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getHotelFloraFaunaDao();
    }

    public ArrayList<HotelFloraFauna> getHotelFloraFaunaByCategoryWithQuery(String query, ArrayList<String> categoryList) {
        ArrayList<HotelFloraFauna> hotelFloraFaunas = new ArrayList<>();

        // Null or "" takes the category-only path; a query made only of spaces is not empty and is
        // matched literally inside the LIKE pattern.
        if (query == null || "".equalsIgnoreCase(query)){
            hotelFloraFaunas.addAll(getHotelFloraFaunaByCategory(categoryList));
        }
        else{
            if (!categoryList.isEmpty()) {
                // Runs one query per category and appends the results in list order:
                // ["tree","bird"] with query "ow" gives the tree rows whose name contains "ow",
                // then the matching bird rows. A category listed twice adds its rows twice.
                for (int i = 0; i < categoryList.size(); i++) {
                    List<HotelFloraFauna> hotelFloraFaunaDaos = dao.queryBuilder()
                            .distinct()
                            .where(HotelFloraFaunaDao.Properties.Category.eq(categoryList.get(i))
                                    , HotelFloraFaunaDao.Properties.Name.like("%"+query+"%"))
                            .distinct().build().list();
                    hotelFloraFaunas.addAll(hotelFloraFaunaDaos);
                }
            }
            else{
                // With no categories given, the name filter alone runs over the whole table.
                List<HotelFloraFauna> hotelFloraFaunaDaos = dao.queryBuilder()
                        .distinct()
                        .where(HotelFloraFaunaDao.Properties.Name.like("%"+query+"%"))
                        .distinct().build().list();
                hotelFloraFaunas.addAll(hotelFloraFaunaDaos);
            }
        }
        return hotelFloraFaunas;
    }

    public ArrayList<HotelFloraFauna> getHotelFloraFaunaByCategory(ArrayList<String> categoryList){
        ArrayList<HotelFloraFauna> hotelFloraFaunas = new ArrayList<>();
        // An empty list means no category filter, so every row is returned.
        if (!categoryList.isEmpty()){
            for (int i = 0; i<categoryList.size(); i++){
                List<HotelFloraFauna> hotelFloraFaunaDaos = dao.queryBuilder().distinct().where(HotelFloraFaunaDao.Properties.Category.eq(categoryList.get(i))).distinct().build().list();
                hotelFloraFaunas.addAll(hotelFloraFaunaDaos);
            }
        }
        else{
            hotelFloraFaunas.addAll(dao.queryBuilder().list());
        }
        return hotelFloraFaunas;
    }

    public ArrayList<HotelFloraFauna> getHotelFloraFaunaByCategory(String category){
        ArrayList<HotelFloraFauna> hotelFloraFaunas = new ArrayList<>();

        List<HotelFloraFauna> hotelFloraFaunaDaos = dao.queryBuilder().where(HotelFloraFaunaDao.Properties.Category.eq(category)).list();
        hotelFloraFaunas.addAll(hotelFloraFaunaDaos);
        return hotelFloraFaunas;
    }

    public HotelFloraFauna getHotelFloraFaunaById(String id, String categoryName){
        ArrayList<HotelFloraFauna> hotelFloraFaunas = new ArrayList<>();

        List<HotelFloraFauna> hotelFloraFaunaDaos = dao.queryBuilder().where(HotelFloraFaunaDao.Properties.Id.eq(id)).list();
        hotelFloraFaunas.addAll(hotelFloraFaunaDaos);
        // Returns the first row with this id, or null when none matches.
        if (!hotelFloraFaunas.isEmpty()){
            return hotelFloraFaunas.get(0);
        }
        else return null;
    }

    public void insertOrReplace (HotelFloraFauna item){
        dao.insertOrReplace(item);
    }

    public void insertOrReplaceInTx(ArrayList<HotelFloraFauna> items){
        // Clearing first means the table ends up holding only the given items and no earlier rows.
        clear();
        dao.insertOrReplaceInTx(items);
    }

    public void clear(){
        dao.deleteAll();
    }
}
