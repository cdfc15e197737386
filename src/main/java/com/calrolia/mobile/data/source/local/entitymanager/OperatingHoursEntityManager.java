/*
 * Stores operating-hours rows keyed by an id and an api string in the local greenDAO database.
 * insertOrReplace writes a row only when no row with the same id, api and name exists, so
 * deletedOperatingHours must remove the old rows before changed hours can be stored.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.data.source.local.generated.OperatingHoursDao;

import java.util.ArrayList;

public class OperatingHoursEntityManager {
    private OperatingHoursDao operatingHoursDao;
    private static OperatingHoursEntityManager manager;

    /**
     * Only the first call's context is used; later calls return the same instance.
     */
    public static OperatingHoursEntityManager getInstance(Context context){
        if(manager==null){
            manager = new OperatingHoursEntityManager(context);
        }
        return manager;
    }

    public OperatingHoursEntityManager(Context context){
        operatingHoursDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getOperatingHoursDao();
    }

    public ArrayList<OperatingHours> getOperatingHoursByApi(String api, String id){
        ArrayList<OperatingHours> operatingHours = new ArrayList<>();
        // Both the api and the id must match; rows for the same id under another api are left out.
        operatingHours.addAll(operatingHoursDao.queryBuilder()
                .where(OperatingHoursDao.Properties.Api.eq(api), OperatingHoursDao.Properties.Id.eq(id)).list());
        return operatingHours;
    }

    public void insertOrReplace(OperatingHours operatingHours){
        // Checks for an existing row with the same id, api and name. unique() throws if more than
        // one matches, and a match means the new values are not written.
        OperatingHours hours = operatingHoursDao.queryBuilder().where(OperatingHoursDao.Properties.Id.eq(operatingHours.getId())
        ,OperatingHoursDao.Properties.Api.eq(operatingHours.getApi())
        ,OperatingHoursDao.Properties.Name.eq(operatingHours.getName())).unique();
        if(hours==null)
            operatingHoursDao.insertOrReplace(operatingHours);
    }

    public void deletedOperatingHours(String id, String api){
        // Removes every row for this id and api, whatever its name.
        operatingHoursDao.queryBuilder().where(OperatingHoursDao.Properties.Id.eq(id)
                ,OperatingHoursDao.Properties.Api.eq(api)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void clear(){
        // Empties the whole table synchronously.
        operatingHoursDao.deleteAll();
    }

}
