/*
 * Reads and writes hotel accommodation rows through a greenDAO DAO behind a lazily created shared
 * instance, and every call runs synchronously on the caller's thread. Queries select all rows, the
 * rows flagged for the app's home screen, the rows of one property, or a single row by id.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodation;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodationDao;

import java.util.ArrayList;

public class HotelAccommodationEntityManager {

    private static HotelAccommodationEntityManager manager;
    private HotelAccommodationDao dao;

    public static HotelAccommodationEntityManager getInstance(Context application){
        if (manager == null){
            manager = new HotelAccommodationEntityManager(application);
        }
        return manager;
    }

    public HotelAccommodationEntityManager(Context application){
        dao = ((BaseApplication) application.getApplicationContext()).getDaoSession().getHotelAccommodationDao();
    }

    public ArrayList<HotelAccommodation> getHomeHotelAccommodation(){
        ArrayList<HotelAccommodation> list = new ArrayList<>();
        // The flag is compared as text, so only rows whose value equals the string "1" are
        // returned.
        list.addAll(dao.queryBuilder().where(HotelAccommodationDao.Properties.Is_mobile_app_home.eq("1")).list());
        return list;
    }

    public ArrayList<HotelAccommodation> getAllHotelAccommodation(){
        ArrayList<HotelAccommodation> list = new ArrayList<>();
        list.addAll(dao.queryBuilder().list());
        return list;
    }

    public ArrayList<HotelAccommodation> getHotelAccommodationByPropertyId(String propertyId){
        ArrayList<HotelAccommodation> list = new ArrayList<>();
        list.addAll(dao.queryBuilder().where(HotelAccommodationDao.Properties.Property_id.eq(propertyId)).list());
        return list;
    }

    public HotelAccommodation getAccommodationById(String id){
        // unique() returns null when no row has this id.
        return dao.queryBuilder().where(HotelAccommodationDao.Properties.Id.eq(id)).unique();
    }

    public void insertOrReplace(HotelAccommodation accommodation){
        dao.insertOrReplace(accommodation);
    }

    public void insertOrReplaceInTx(ArrayList<HotelAccommodation> accommodations){
        // Writes the whole list in one transaction, replacing rows whose keys already exist.
        dao.insertOrReplaceInTx(accommodations);
    }

    public void clear(){
        dao.deleteAll();
    }

}
