/*
 * Stores HotelTheBoat rows in a greenDAO table behind one lazily created shared instance. Full
 * listing and id lookup sort by Order_item; the title search does not. A bulk write empties the
 * table synchronously, then inserts the new items through an AsyncSession whose listener sends a
 * local hide-dialog broadcast tagged with the boat type once the insert completes.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.source.local.generated.HotelTheBoat;
import com.calrolia.mobile.data.source.local.generated.HotelTheBoatDao;
import com.calrolia.mobile.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class HotelTheBoatEntityManager {
    private static HotelTheBoatEntityManager manager;
    private HotelTheBoatDao dao;
    private Context context;
    private AsyncSession asyncSession;

    /**
     * The first call's context builds the instance and is kept for broadcasts; later arguments are
     * ignored.
     */
    public static HotelTheBoatEntityManager getInstance(Context context){
        if (manager == null){
            manager = new HotelTheBoatEntityManager(context);
        }
        return manager;
    }

    public HotelTheBoatEntityManager (Context context){
        this.context = context;
        dao = ((BaseApplication)  context.getApplicationContext()).getDaoSession().getHotelTheBoatDao();
        asyncSession = ((BaseApplication)  context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public ArrayList<HotelTheBoat> getHotelTheBoatWithQuery(String query) {
        ArrayList<HotelTheBoat> hotelTheBoats = new ArrayList<>();

        // Null or "" returns every row in Order_item order.
        if (query == null || "".equalsIgnoreCase(query)){
            hotelTheBoats.addAll(getHotelTheBoat());
        }
        else{
            // Title substring match; no ordering is applied here, so rows come back in whatever
            // order the database returns them.
            List<HotelTheBoat> list = dao.queryBuilder()
                    .distinct()
                    .where(HotelTheBoatDao.Properties.Title.like("%"+query+"%"))
                    .distinct().build().list();
            hotelTheBoats.addAll(list);
        }
        return hotelTheBoats;
    }

    public ArrayList<HotelTheBoat> getHotelTheBoat(){
        ArrayList<HotelTheBoat> hotelTheBoats = new ArrayList<>();
        List<HotelTheBoat> hotelTheBoat = dao.queryBuilder()
                .orderAsc(HotelTheBoatDao.Properties.Order_item)
                .list();
        hotelTheBoats.addAll(hotelTheBoat);
        return hotelTheBoats;
    }

    public HotelTheBoat getHotelTheBoatById(String id){
        ArrayList<HotelTheBoat> TheBoats = new ArrayList<>();

        // Returns the first row with the id, or null when the id is absent.
        List<HotelTheBoat> hotelTheBoat = dao.queryBuilder()
                .where(HotelTheBoatDao.Properties.Id.eq(id))
                .orderAsc(HotelTheBoatDao.Properties.Order_item)
                .list();
        TheBoats.addAll(hotelTheBoat);
        if (!TheBoats.isEmpty()){
            return TheBoats.get(0);
        }
        else return null;
    }

    public void insertOrReplaceInTx(ArrayList<HotelTheBoat> items){
        // This delete finishes before the async insert is queued, so the table is empty until the
        // background write completes, and a read in that window finds nothing.
        clear();
        // Set before queuing the insert so it catches this operation's completion; each call
        // replaces the previous listener.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                sendBroadcast();
            }
        });

        asyncSession.insertOrReplaceInTx(HotelTheBoat.class, items);
    }

    public void clear(){
        dao.deleteAll();
    }

    private void sendBroadcast(){
        // Receivers of HANDLE_BROADCAST get the hide-dialog command together with the boat type.
        Intent intent = new Intent(Constants.HANDLE_BROADCAST);
        intent.putExtra(Constants.COMMAND, Constants.HANDLE_HIDE_DIALOG);
        intent.putExtra(Constants.TYPE_KEY, Constants.NOTIF_TYPE_THE_BOAT);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
