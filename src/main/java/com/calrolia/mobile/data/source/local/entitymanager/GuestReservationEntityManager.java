/*
 * Manages guest reservation rows, which are split by a Status of "upcoming" or "history" and by a
 * Type such as "accommodation", through a greenDAO DAO behind a lazily created shared instance.
 * Queries run synchronously and most of them sort by Order_item. Each bulk save first deletes,
 * synchronously, the rows it is about to refill, then queues the insert asynchronously. The home
 * save clears the whole table and uses the shared AsyncSession. The upcoming and history saves
 * delete only their own status and start a fresh AsyncSession on each call.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.datamanager.SettingsDataSource;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.GuestReservationDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class GuestReservationEntityManager {

    private static GuestReservationEntityManager manager;
    private GuestReservationDao dao;
    private AsyncSession asyncSession;

    public static GuestReservationEntityManager getInstance(Context application){
        if (manager == null){
            manager = new GuestReservationEntityManager(application);
        }
        return manager;
    }

    /**
     * Returns every upcoming accommodation reservation, with no ordering applied.
     */
    public ArrayList<GuestReservation> getAllGuestReservationAccUpcoming() {
        ArrayList<GuestReservation> guestReservations = new ArrayList<>();
        guestReservations.addAll(dao.queryBuilder().where(GuestReservationDao.Properties.Status.eq("upcoming"),
                GuestReservationDao.Properties.Type.eq("accommodation"))
                .list());
        return guestReservations;
    }

    public ArrayList<GuestReservation> getAllHomeGuestReservationAccUpcoming() {
        ArrayList<GuestReservation> guestReservations = new ArrayList<>();
        // limit(2) caps the result at two rows, and with no order clause the database decides
        // which two.
        guestReservations.addAll(dao.queryBuilder().where(GuestReservationDao.Properties.Status.eq("upcoming"),
                GuestReservationDao.Properties.Type.eq("accommodation")).limit(2).list());
        return guestReservations;
    }

    public GuestReservation getViewStayingDetails() {
        ArrayList<GuestReservation> list = new ArrayList<>();
        // Sorting by Order_item ascending makes the returned row the upcoming accommodation with
        // the lowest Order_item. Returns null when there is none.
        list.addAll(dao.queryBuilder().where(GuestReservationDao.Properties.Status.eq("upcoming"),
                GuestReservationDao.Properties.Type.eq("accommodation")).orderAsc(GuestReservationDao.Properties.Order_item).list());
        return (!list.isEmpty() ? list.get(0) : null);
    }

    /**
     * With a non-empty filter, it runs one query per type and appends the results in filter order,
     * each block sorted by Order_item. For example, ["tour", "accommodation"] returns all tour
     * rows and then all accommodation rows, not one merged sort. An empty filter returns every row
     * with the given status, sorted by Order_item.
     */
    public ArrayList<GuestReservation> getAllGuestReservationWithFlag(String status, ArrayList<String> filter_result) {
        ArrayList<GuestReservation> guestReservations = new ArrayList<>();
        if (!filter_result.isEmpty()){
            for (int i = 0; i < filter_result.size(); i++) {
                guestReservations.addAll(dao.queryBuilder().distinct().where(GuestReservationDao.Properties.Status.eq(status), GuestReservationDao.Properties.Type.eq(filter_result.get(i))).orderAsc(GuestReservationDao.Properties.Order_item).distinct().build().list());
            }
        } else{
            guestReservations.addAll(dao.queryBuilder().where(GuestReservationDao.Properties.Status.eq(status)).orderAsc(GuestReservationDao.Properties.Order_item).list());
        }
        return guestReservations;
    }

    public ArrayList<GuestReservation> getAllGuestReservationUpcoming() {
        ArrayList<GuestReservation> guestReservations = new ArrayList<>();
        guestReservations.addAll(dao.queryBuilder().where(GuestReservationDao.Properties.Status.eq("upcoming"), GuestReservationDao.Properties.Type.notEq("accommodation")).list());
        return guestReservations;
    }

    public ArrayList<GuestReservation> getAllGuestReservationByStatus(String status) {
        ArrayList<GuestReservation> guestReservations = new ArrayList<>();
        guestReservations.addAll(dao.queryBuilder().where(GuestReservationDao.Properties.Status.eq(status)).orderAsc(GuestReservationDao.Properties.Order_item).list());
        return guestReservations;
    }

    /**
     * Matches the given code against the Id column together with Type. unique() returns null when
     * nothing matches.
     */
    public GuestReservation getReservationByTransCode(String transCode, String itemType) {
        return dao.queryBuilder().where(GuestReservationDao.Properties.Id.eq(transCode), GuestReservationDao.Properties.Type.eq(itemType)).unique();
    }

    public GuestReservationEntityManager(Context application){
        dao = ((BaseApplication) application.getApplicationContext()).getDaoSession().getGuestReservationDao();
        asyncSession = ( (BaseApplication) application.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    /**
     * Writes only when no row has the same Id and Type, so an existing row with that key is left
     * as it is and not updated.
     */
    public void insertOrReplace(GuestReservation reservation){

        GuestReservation r = dao.queryBuilder().where(GuestReservationDao.Properties.Id.eq(reservation.getId()), GuestReservationDao.Properties.Type.eq(reservation.getType())).unique();
        if (r == null){
            dao.insertOrReplace(reservation);
        }
    }

    public void insertOrReplaceInTx(ArrayList<GuestReservation> list, final HomeDataSource.LocalDataCallback callback){

        // Runs synchronously before the insert is queued, so every row of any status is removed
        // before the new list is written.
        clear();

        // Replaces the shared session's listener, which then fires for each operation completed on
        // that session, including failed ones.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                callback.onInsertGuestReservationSuccess();
            }
        });
        asyncSession.insertOrReplaceInTx(GuestReservation.class, list);

    }

    public void insertOrReplaceInTxUpcoming(ArrayList<GuestReservation> list, final SettingsDataSource.LocalDataCallback callback){

        // Deletes only rows with status "upcoming" and leaves history rows in place. This runs on
        // the caller's thread before the insert is queued.
        deletedUpcoming();

        // A new session per call gives this save its own listener, which the home save's
        // setListener on the shared session cannot replace.
        AsyncSession upcomingSession = dao.getSession().startAsyncSession();
        upcomingSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                callback.onInsertUpcomingResSuccess();
            }
        });
        upcomingSession.insertOrReplaceInTx(GuestReservation.class, list);

    }

    public void insertOrReplaceInTxHistory(ArrayList<GuestReservation> list, final SettingsDataSource.LocalDataCallback callback){

        // Works the same way as the upcoming save, but for rows with status "history".
        deletedHistory();

        AsyncSession historySession = dao.getSession().startAsyncSession();
        historySession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                callback.onInsertHistoryResSuccess();
            }
        });
        historySession.insertOrReplaceInTx(GuestReservation.class, list);

    }

    public void deletedUpcoming() {
        dao.queryBuilder().where(GuestReservationDao.Properties.Status.eq("upcoming")).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deletedHistory() {
        dao.queryBuilder().where(GuestReservationDao.Properties.Status.eq("history")).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void clear(){
        dao.deleteAll();
    }

}
