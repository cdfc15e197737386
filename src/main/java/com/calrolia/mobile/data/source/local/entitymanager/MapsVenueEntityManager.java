/*
 * Serves map data from the local greenDAO database: venues, venue types, tram stations, recent
 * venue searches and the map style, using DAOs taken from the application's DaoSession in the
 * constructor. Read methods run a query, copy the rows into a new ArrayList and return it, and
 * single lookups return the first match or null. Bulk writes of venues, tram stations and the
 * style are queued on an AsyncSession whose listener reports to a
 * MapsDataSource.LocalDataCallback, while the other writes run on the caller's thread. getInstance
 * keeps one shared instance in a static field, and clear empties all five tables.
 */
package com.calrolia.mobile.data.source.local.entitymanager;

import android.content.Context;

import com.calrolia.mobile.applications.BaseApplication;
import com.calrolia.mobile.data.datamanager.MapsDataSource;
import com.calrolia.mobile.data.source.local.generated.MapsStyle;
import com.calrolia.mobile.data.source.local.generated.MapsStyleDao;
import com.calrolia.mobile.data.source.local.generated.MapsVenue;
import com.calrolia.mobile.data.source.local.generated.MapsVenueDao;
import com.calrolia.mobile.data.source.local.generated.MapsVenueType;
import com.calrolia.mobile.data.source.local.generated.MapsVenueTypeDao;
import com.calrolia.mobile.data.source.local.generated.RecentVenueSearch;
import com.calrolia.mobile.data.source.local.generated.RecentVenueSearchDao;
import com.calrolia.mobile.data.source.local.generated.TramStation;
import com.calrolia.mobile.data.source.local.generated.TramStationDao;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class MapsVenueEntityManager {
    private MapsVenueDao mapsVenueDao;
    private RecentVenueSearchDao searchDao;
    private MapsVenueTypeDao mapsVenueTypeDao;
    private MapsStyleDao styleDao;
    private TramStationDao tramStationDao;
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the process.
     */
    private static MapsVenueEntityManager manager;

    /**
     * Only the first call uses its context to build the instance; later calls ignore the argument
     * and return the same object.
     */
    public static MapsVenueEntityManager getInstance(Context context){
        if(manager==null){
            manager = new MapsVenueEntityManager(context);
        }
        return manager;
    }

    /**
     * The application context must be a BaseApplication, or the cast throws ClassCastException.
     */
    public MapsVenueEntityManager(Context context){
        // All five DAOs come from the same DaoSession, so the sync writes here and the async
        // sessions started later work on one database.
        mapsVenueDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getMapsVenueDao();
        mapsVenueTypeDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getMapsVenueTypeDao();
        tramStationDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getTramStationDao();
        searchDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getRecentVenueSearchDao();
        styleDao = ((BaseApplication) context.getApplicationContext()).getDaoSession().getMapsStyleDao();
    }

    public ArrayList<MapsVenue> getAllMapsVenuePoint(){
        ArrayList<MapsVenue> mapsVenues = new ArrayList<>();
        // A query with no condition returns every stored venue.
        mapsVenues.addAll(mapsVenueDao.queryBuilder().list());
        return mapsVenues;
    }

    public ArrayList<MapsVenue> getMapsVenuePointByZoom(String zoom){
        ArrayList<MapsVenue> mapsVenues = new ArrayList<>();
        QueryBuilder<MapsVenue> queryBuilder = mapsVenueDao.queryBuilder();
        // Keeps venues whose zoom range contains the given zoom, bounds included: min_zoom_level
        // <= zoom and max_zoom_level >= zoom.
        queryBuilder.where(MapsVenueDao.Properties.Min_zoom_level.le(zoom),MapsVenueDao.Properties.Max_zoom_level.ge(zoom));
        mapsVenues.addAll(queryBuilder.list());
        return mapsVenues;
    }

    /**
     * Runs one LIKE query per selected type and appends the results, so distinct only removes
     * repeats inside a single query; with selectedType ["food","bar"] a venue whose type holds
     * both words is added twice, and an empty list gives an empty result rather than every venue.
     */
    public ArrayList<MapsVenue> getMapsVenuePointByZoomWithFilter(String zoom, ArrayList<String> selectedType){
        ArrayList<MapsVenue> mapsVenues = new ArrayList<>();
        if(!selectedType.isEmpty()) {
            for (int i = 0; i < selectedType.size(); i++) {
                mapsVenues.addAll(mapsVenueDao.queryBuilder().distinct()
                        .where(MapsVenueDao.Properties.Type.like("%" + selectedType.get(i) + "%")).distinct().build().list());
            }
        }
        return mapsVenues;
    }

    public MapsVenue getPointById(String pointId){
        ArrayList<MapsVenue> mapsVenues = new ArrayList<>();
        // Point_id lookup; when several rows share the id, the first row returned wins.
        mapsVenues.addAll(mapsVenueDao.queryBuilder().where(MapsVenueDao.Properties.Point_id.eq(pointId)).list());
        if(!mapsVenues.isEmpty()){
            return mapsVenues.get(0);
        }
        return null;
    }

    /**
     * Same query and result as getPointById.
     */
    public MapsVenue getVenueById(String pointId){
        ArrayList<MapsVenue> mapsVenues = new ArrayList<>();
        mapsVenues.addAll(mapsVenueDao.queryBuilder().where(MapsVenueDao.Properties.Point_id.eq(pointId)).list());
        if(!mapsVenues.isEmpty()){
            return mapsVenues.get(0);
        }
        return null;
    }

    /**
     * Returns every row with this point id, where the two lookups above keep only the first.
     */
    public ArrayList<MapsVenue> getMapsVenueByPointId(String pointId){
        ArrayList<MapsVenue> mapsVenues = new ArrayList<>();
        mapsVenues.addAll(mapsVenueDao.queryBuilder()
                .where(MapsVenueDao.Properties.Point_id.eq(pointId)).list());
        return mapsVenues;
    }

    public ArrayList<MapsVenueType> getMapsVenueType(){
        ArrayList<MapsVenueType> venueTypes = new ArrayList<>();
        // Sorted ascending by Type_order, so the list order follows that column rather than insert
        // order.
        venueTypes.addAll(mapsVenueTypeDao.queryBuilder().orderAsc(MapsVenueTypeDao.Properties.Type_order).list());
        return venueTypes;
    }

    public ArrayList<MapsVenue> getMapsVenueWithSearch(String search){
        ArrayList<MapsVenue> venues = new ArrayList<>();
        // Title must contain the search text anywhere, and the exact type "tram-stop" is excluded;
        // a type that merely contains that word is still returned.
        venues.addAll(mapsVenueDao.queryBuilder().where(MapsVenueDao.Properties.Title.like("%"+search+"%")
                ,MapsVenueDao.Properties.Type.notEq("tram-stop")).list());
        return venues;
    }

    public void insertOrReplaceMapsVenue(MapsVenue venue){
        // Writes only when no row has both the same venue id and point id. unique() throws if more
        // than one row matches, so a duplicated pair makes this call fail instead of inserting.
        MapsVenue existVenue = mapsVenueDao.queryBuilder()
                .where(MapsVenueDao.Properties.Venue_id.eq(venue.getVenue_id())
                        ,MapsVenueDao.Properties.Point_id.eq(venue.getPoint_id())).unique();
        if(existVenue == null)
            mapsVenueDao.insertOrReplace(venue);
    }

    public void insertOrReplaceMapsVenuePoint(MapsVenue venue){
        // No existence check: a row with the same key is overwritten.
        mapsVenueDao.insertOrReplace(venue);
    }

    public void insertOrReplaceMapsVenueType(MapsVenueType venueType){
        mapsVenueTypeDao.insertOrReplace(venueType);
    }

    /**
     * Each async insert runs in an AsyncSession of its own, since a session has a single listener:
     * overlapping inserts (the map style and the venues) each report through their own callback.
     * greenDAO runs the listener on its background thread, and the listener does not look at the
     * operation result.
     */
    public void insertOrReplaceInTx(ArrayList<MapsVenue> venues, MapsDataSource.LocalDataCallback localDataCallback) {
        // Returns as soon as the insert is queued; the rows may not be written yet when this
        // method ends.
        AsyncSession asyncSession = mapsVenueDao.getSession().startAsyncSession();
        asyncSession.setListener(new AsyncOperationListener()
        {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                localDataCallback.onInsertMapsVenueSuccess();
            }

        });
        asyncSession.insertOrReplaceInTx(MapsVenue.class, venues);
    }

    public void insertOrReplaceTramInTx(ArrayList<TramStation> tramStations, MapsDataSource.LocalDataCallback localDataCallback) {
        // Same pattern as insertOrReplaceInTx, with a session of its own so its completion goes to
        // onInsertTramStationSuccess.
        AsyncSession asyncSession = tramStationDao.getSession().startAsyncSession();
        asyncSession.setListener(new AsyncOperationListener()
        {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                localDataCallback.onInsertTramStationSuccess();
            }

        });
        asyncSession.insertOrReplaceInTx(TramStation.class, tramStations);
    }

    public void insertOrReplaceMapsVenueInTx(ArrayList<MapsVenue> listMapsVenue){
        // Synchronous: the whole list is written in one transaction on the caller's thread, with
        // no callback.
        mapsVenueDao.insertOrReplaceInTx(listMapsVenue);
    }

    public void insertOrReplaceRecentSearch(RecentVenueSearch recentVenueSearch){
        // Keeps at most five recent searches, newest first
        ArrayList<RecentVenueSearch> recentVenueSearches = new ArrayList<>();
        // Loads the stored searches in query order, which is the order the last rewrite inserted
        // them.
        recentVenueSearches.addAll(searchDao.queryBuilder().list());
        // Trace with stored [A,B,C,D,E] and new F: E is dropped, F goes to the front, giving
        // [F,A,B,C,D].
        if(recentVenueSearches.size()>=5)
            recentVenueSearches.remove(recentVenueSearches.size() - 1);
        recentVenueSearches.add(0,recentVenueSearch);
        // The table is emptied and rewritten from the list, so the dropped entry is gone and the
        // stored order matches the list.
        searchDao.deleteAll();
        searchDao.insertOrReplaceInTx(recentVenueSearches);
    }

    public ArrayList<MapsVenue> getVenueRecentSearch(){
        ArrayList<RecentVenueSearch> recentVenueSearches = new ArrayList<>();
        ArrayList<MapsVenue> mapsVenues = new ArrayList<>();
        recentVenueSearches.addAll(searchDao.queryBuilder().list());
        if(!recentVenueSearches.isEmpty()){
            // Resolves each stored search to its venue by point id, keeping the stored
            // newest-first order.
            for (RecentVenueSearch recentVenueSearch: recentVenueSearches) {
                // getPointById returns null when the venue is no longer stored, so the result can hold
                // null entries.
                mapsVenues.add(getPointById(recentVenueSearch.getPoint_id()));
            }
        }
        return mapsVenues;
    }

    public ArrayList<TramStation> getAllTramStation(){
        ArrayList<TramStation> tramStations = new ArrayList<>();
        // Returns every stored tram station, in query order.
        tramStations.addAll(tramStationDao.queryBuilder().list());
        return tramStations;
    }

    public MapsStyle getMapsStyle(){
        ArrayList<MapsStyle> mapsStyles = new ArrayList<>();
        // Only the first row is used; insertOrReplaceMapsStyle empties the table before writing,
        // so one style is expected.
        mapsStyles.addAll(styleDao.queryBuilder().list());
        if(!mapsStyles.isEmpty())
            return mapsStyles.get(0);
        else
            return null;
    }

    public void insertOrReplaceMapsStyle(MapsStyle style, MapsDataSource.LocalDataCallback localDataCallback){
        // The delete runs at once on the caller's thread, before the insert is queued, so the old
        // style is gone even if the async insert later fails.
        styleDao.deleteAll();
        AsyncSession asyncSession = styleDao.getSession().startAsyncSession();
        asyncSession.setListener(new AsyncOperationListener()
        {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                localDataCallback.onInsertMapsStyleSuccess();
            }

        });
        // Queues the single style as a one-item transaction; onInsertMapsStyleSuccess fires on the
        // session's completion.
        asyncSession.insertOrReplaceInTx(MapsStyle.class, style);
    }

    public void clear(){
        // Empties every table this class manages, one synchronous delete per table.
        searchDao.deleteAll();
        tramStationDao.deleteAll();
        mapsVenueDao.deleteAll();
        mapsVenueTypeDao.deleteAll();
        styleDao.deleteAll();
    }
}
