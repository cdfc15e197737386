/*
 * Holds stay data across three local greenDAO tables: stay records, rooms, and detail rows per
 * room type, with the last two linked to a stay by reservation id. Reads run synchronously on the
 * caller's thread. Room and detail rows are written by first deleting the matching stored row and
 * then upserting, either synchronously or queued on the one async session with a callback. Stay
 * records are upserted with no delete, and clear empties all three tables.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.source.local.generated.StayDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsDao;
import com.calrolia.mobile.data.source.local.generated.StayDetailsDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsDetailsDao;
import com.calrolia.mobile.data.source.local.generated.StayDetailsRooms;
import com.calrolia.mobile.data.source.local.generated.StayDetailsRoomsDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class StayDetailsEntityManager {

    /**
     * Created by the first getInstance call; the Context passed on later calls is ignored.
     */
    private static StayDetailsEntityManager manager = null;
    private StayDetailsDao stayDetailsDao;
    private StayDetailsDetailsDao stayDetailsDetailsDao;
    private StayDetailsRoomsDao stayDetailsRoomsDao;
    /**
     * Shared by both methods that take a callback; each replaces the session listener before
     * queueing its write.
     */
    private AsyncSession asyncSession;

    public static StayDetailsEntityManager getInstance(Context context) {
        if (manager == null)
            manager = new StayDetailsEntityManager(context);
        return manager;
    }

    public StayDetailsEntityManager(Context context) {
        stayDetailsDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getStayDetailsDao();
        stayDetailsDetailsDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getStayDetailsDetailsDao();
        stayDetailsRoomsDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getStayDetailsRoomsDao();
        asyncSession = ((BaseApplication) context.getApplicationContext()).getDaoSession().startAsyncSession();
    }

    public StayDetails getStayDetails() {
        ArrayList<StayDetails> stayDetailses = new ArrayList<>();
        stayDetailses.addAll(stayDetailsDao.queryBuilder().list());
        // Returns whichever row the unfiltered query yields first, or null for an empty table;
        // with several stays stored, no ordering here fixes which one comes back.
        if (!stayDetailses.isEmpty())
            return stayDetailses.get(0);
        return null;
    }

    public ArrayList<StayDetails> getAllStayDetails() {
        ArrayList<StayDetails> stayDetailses = new ArrayList<>();
        stayDetailses.addAll(stayDetailsDao.queryBuilder().list());
        return stayDetailses;
    }

    /**
     * Uses list() rather than unique(), so duplicate ids give the first match instead of throwing;
     * an unknown id gives null.
     */
    public StayDetails getStayDetailById(String id) {
        ArrayList<StayDetails> stayDetailses = new ArrayList<>();
        stayDetailses.addAll(stayDetailsDao.queryBuilder().where(StayDetailsDao.Properties.Id.eq(id)).list());
        if (!stayDetailses.isEmpty())
            return stayDetailses.get(0);
        return null;
    }

    public ArrayList<StayDetailsRooms> getStayDetailsRoom(String reservationId) {
        ArrayList<StayDetailsRooms> stayDetailsRooms = new ArrayList<>();
        // Every room row for the reservation; an unknown reservation id gives an empty list.
        stayDetailsRooms.addAll(stayDetailsRoomsDao.queryBuilder().where(StayDetailsRoomsDao.Properties.Reservation_id.eq(reservationId)).list());
        return stayDetailsRooms;
    }

    public ArrayList<StayDetailsDetails> getStayDetailsDetails(String reservationId) {
        ArrayList<StayDetailsDetails> stayDetailsRooms = new ArrayList<>();
        // Detail rows for the reservation across all room types.
        stayDetailsRooms.addAll(stayDetailsDetailsDao.queryBuilder().where(StayDetailsDetailsDao.Properties.Reservation_id.eq(reservationId)).list());
        return stayDetailsRooms;
    }

    public void insertOrReplaceStayDetails(StayDetails stayDetails, final HomeDataSource.LocalDataCallback callback) {
        // Replaces any listener an earlier call left on the shared session.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
                callback.onInsertStaySuccess();
            }
        });

        // Queued as a one-entity transaction, so the method returns before the write;
        // onInsertStaySuccess signals that it ended.
        asyncSession.insertOrReplaceInTx(StayDetails.class, stayDetails);
    }

    public void insertOrReplaceStayWithCallback(StayDetails stayDetails) {
        // Takes no callback: the upsert runs synchronously and is done when this returns.
        stayDetailsDao.insertOrReplace(stayDetails);
    }

    public void insertOrReplaceStayDetailsDetails(StayDetailsDetails stayDetailsDetails) {
        // Deletes any stored row with the same reservation id and room type id before the upsert.
        // Example: stored row key 7 for (R1, T2) and incoming key 9 for (R1, T2) leaves only key 9
        // for that pair. executeDeleteWithoutDetachingEntities removes the rows in SQL but leaves
        // already-loaded entity objects cached.
        stayDetailsDetailsDao.queryBuilder()
                .where(StayDetailsDetailsDao.Properties.Reservation_id.eq(stayDetailsDetails.getReservation_id()),
                        StayDetailsDetailsDao.Properties.Room_type_id.eq(stayDetailsDetails.getRoom_type_id()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        stayDetailsDetailsDao.insertOrReplace(stayDetailsDetails);
    }

    public void insertOrReplaceStayDetailsRooms(StayDetailsRooms stayDetailsRooms) {
        // Matches on reservation id and id together, so a row with the same id under another
        // reservation is not deleted here.
        stayDetailsRoomsDao.queryBuilder()
                .where(StayDetailsRoomsDao.Properties.Reservation_id.eq(stayDetailsRooms.getReservation_id()),
                        StayDetailsRoomsDao.Properties.Id.eq(stayDetailsRooms.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        stayDetailsRoomsDao.insertOrReplace(stayDetailsRooms);
    }

    public void insertOrReplaceStayDetailsRoomsWithCallback(StayDetailsRooms stayDetailsRooms,
                                                            final HomeDataSource.LocalDataCallback callback) {
        // The delete runs now, but the insert below is only queued, so the room is missing from
        // the table until the async session processes it.
        stayDetailsRoomsDao.queryBuilder()
                .where(StayDetailsRoomsDao.Properties.Reservation_id.eq(stayDetailsRooms.getReservation_id()),
                        StayDetailsRoomsDao.Properties.Id.eq(stayDetailsRooms.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation asyncOperation) {
                callback.onInsertStaySuccess();
            }
        });
        // Reports through onInsertStaySuccess, the same callback the stay insert uses.
        asyncSession.insertOrReplaceInTx(StayDetailsRooms.class, stayDetailsRooms);
    }

    public void clear() {
        // Runs synchronously; the child tables are cleared along with the stays, and a write still
        // queued on the async session can land afterwards.
        stayDetailsDao.deleteAll();
        stayDetailsRoomsDao.deleteAll();
        stayDetailsDetailsDao.deleteAll();
    }
}
