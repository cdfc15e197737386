/*
 * Reads and writes HotelGallery rows through a greenDAO DAO from the application's DaoSession,
 * behind one lazily created shared instance. Lookups filter by category, by a title substring, or
 * by id, and return new ArrayLists. The combined search falls back to the category-only search
 * when the query is empty. Unlike the flora manager, the bulk write here does not clear the table
 * first, so new rows are merged with existing ones by primary key.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.HotelGallery;
import com.calrolia.mobile.data.source.local.generated.HotelGalleryDao;

import java.util.ArrayList;
import java.util.List;

public class HotelGalleryEntityManager {
    private static HotelGalleryEntityManager manager;
    private HotelGalleryDao dao;

    /**
     * The first call's context builds the instance; later calls reuse it and ignore their
     * argument.
     */
    public static HotelGalleryEntityManager getInstance(Context context){
        if (manager == null){
            manager = new HotelGalleryEntityManager(context);
        }
        return manager;
    }

    public HotelGalleryEntityManager (Context context){
        // The application context must be a BaseApplication, or the cast throws
        // ClassCastException.
        dao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getHotelGalleryDao();
    }

    public ArrayList<HotelGallery> getHotelGalleryByCategoryWithQuery(String query, ArrayList<String> categoryList) {
        ArrayList<HotelGallery> hotelGalleries = new ArrayList<>();

        // Null or "" uses the category-only search; any other string, spaces included, goes into
        // the LIKE pattern.
        if (query == null || "".equalsIgnoreCase(query)){
            hotelGalleries.addAll(getHotelGalleryByCategory(categoryList));
        }
        else{
            if (!categoryList.isEmpty()) {
                // Runs one title query per category and concatenates the results in list order, so
                // a category listed twice contributes its rows twice.
                for (int i = 0; i < categoryList.size(); i++) {
                    List<HotelGallery> hotelGalleryDaos = dao.queryBuilder()
                            .distinct()
                            .where(HotelGalleryDao.Properties.Category.eq(categoryList.get(i))
                                    , HotelGalleryDao.Properties.Title.like("%"+query+"%"))
                            .distinct().build().list();
                    hotelGalleries.addAll(hotelGalleryDaos);
                }
            }
            else{
                // With an empty category list the title filter alone runs across all categories.
                List<HotelGallery> hotelGalleryDaos = dao.queryBuilder()
                        .distinct()
                        .where(HotelGalleryDao.Properties.Title.like("%"+query+"%"))
                        .distinct().build().list();
                hotelGalleries.addAll(hotelGalleryDaos);
            }
        }
        return hotelGalleries;
    }

    public ArrayList<HotelGallery> getHotelGalleryByCategory(ArrayList<String> categoryList){
        ArrayList<HotelGallery> hotelGalleries = new ArrayList<>();

        // An empty list returns every gallery row.
        if (!categoryList.isEmpty()){
            for (int i = 0; i<categoryList.size(); i++){
                List<HotelGallery> hotelGalleryDaos = dao.queryBuilder().distinct().where(HotelGalleryDao.Properties.Category.eq(categoryList.get(i))).distinct().build().list();
                hotelGalleries.addAll(hotelGalleryDaos);
            }
        }
        else{
            hotelGalleries.addAll(dao.queryBuilder().list());
        }
        return hotelGalleries;
    }

    public ArrayList<HotelGallery> getHotelGalleryByCategory(String category){
        ArrayList<HotelGallery> hotelGalleries = new ArrayList<>();

        List<HotelGallery> hotelGalleryDaos = dao.queryBuilder().where(HotelGalleryDao.Properties.Category.eq(category)).list();
        hotelGalleries.addAll(hotelGalleryDaos);
        return hotelGalleries;
    }

    public HotelGallery getHotelGalleryById(String id){
        ArrayList<HotelGallery> hotelGalleries = new ArrayList<>();

        List<HotelGallery> hotelGalleryDaos = dao.queryBuilder().where(HotelGalleryDao.Properties.Id.eq(id)).list();
        hotelGalleries.addAll(hotelGalleryDaos);
        // Returns the first row with the id, or null if there is none.
        if (!hotelGalleries.isEmpty()){
            return hotelGalleries.get(0);
        }
        else return null;
    }

    public void insertOrReplace (HotelGallery item){
        dao.insertOrReplace(item);
    }

    public void insertOrReplaceInTx(ArrayList<HotelGallery> items){
        // Rows with an existing key are replaced and others are added; rows not in items stay in
        // the table.
        dao.insertOrReplaceInTx(items);
    }

    public void clear(){
        dao.deleteAll();
    }
}
