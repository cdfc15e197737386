/*
 * Keeps a single HotelGuruGuru record in its local greenDAO table: writing empties the table
 * before inserting, and reading returns the first stored row, or null when the table is empty.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.HotelGuruGuru;
import com.calrolia.mobile.data.source.local.generated.HotelGuruGuruDao;

import java.util.ArrayList;
import java.util.List;

public class HotelGuruGuruEntityManager {
    private static HotelGuruGuruEntityManager manager;
    private HotelGuruGuruDao dao;

    /**
     * Lazily built shared instance; only the first call's context is used.
     */
    public static HotelGuruGuruEntityManager getInstance(Context context){
        if (manager == null){
            manager = new HotelGuruGuruEntityManager(context);
        }
        return manager;
    }

    public HotelGuruGuruEntityManager (Context context){
        dao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getHotelGuruGuruDao();
    }

    public HotelGuruGuru getHotelGuruGuru(){
        ArrayList<HotelGuruGuru> TheBoats = new ArrayList<>();
        List<HotelGuruGuru> hotelTheBoat = dao.queryBuilder().list();
        TheBoats.addAll(hotelTheBoat);
        if (!TheBoats.isEmpty()){
            return TheBoats.get(0);
        }
        else return null;
    }

    public void insertOrReplace (HotelGuruGuru item){
        // Deleting first means that after this call the table holds just this one item.
        clear();
        dao.insertOrReplace(item);
    }

    public void clear(){
        dao.deleteAll();
    }
}
