/*
 * Serves as the single entry point for hotel data by implementing both the local and the server
 * halves of HotelDataSource and forwarding each call to one of two sources held for the life of
 * the object. Reads and inserts go unchanged to the local source and return its result. Server
 * requests first fill fields on the caller's params from local state, namely the auth token and,
 * for some requests, a stored version string per API path, and only then pass params and callback
 * on. Those values must therefore already be stored locally for the request to carry them. Results
 * of server requests reach the caller only through the callback it supplied; this class does not
 * hand them to the insert methods.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResTokenParams;
import com.calrolia.mobile.data.model.HotelAccommodationParams;
import com.calrolia.mobile.data.model.HotelAccommodationResponse;
import com.calrolia.mobile.data.model.HotelBoatLifeResponse;
import com.calrolia.mobile.data.model.HotelBoatTripsResponse;
import com.calrolia.mobile.data.model.HotelDiningParams;
import com.calrolia.mobile.data.model.HotelDiningResponse;
import com.calrolia.mobile.data.model.HotelExperienceParams;
import com.calrolia.mobile.data.model.HotelExperienceResponse;
import com.calrolia.mobile.data.model.HotelFloraFaunaParams;
import com.calrolia.mobile.data.model.HotelFloraFaunaResponse;
import com.calrolia.mobile.data.model.HotelGalleryParams;
import com.calrolia.mobile.data.model.HotelGalleryResponse;
import com.calrolia.mobile.data.model.HotelGuruGuruResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelInfoResponse;
import com.calrolia.mobile.data.model.HotelSpaParams;
import com.calrolia.mobile.data.model.HotelSpaResponse;
import com.calrolia.mobile.data.model.HotelTheBoatResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.RoomServiceParams;
import com.calrolia.mobile.data.model.RoomServiceResponse;
import com.calrolia.mobile.data.model.RsDetailParams;
import com.calrolia.mobile.data.model.RsHistoryParams;
import com.calrolia.mobile.data.model.RsHistoryResponse;
import com.calrolia.mobile.data.source.local.HotelLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.DiningMenus;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodation;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLife;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTrips;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.HotelExperience;
import com.calrolia.mobile.data.source.local.generated.HotelFloraFauna;
import com.calrolia.mobile.data.source.local.generated.HotelGallery;
import com.calrolia.mobile.data.source.local.generated.HotelGuruGuru;
import com.calrolia.mobile.data.source.local.generated.HotelPools;
import com.calrolia.mobile.data.source.local.generated.HotelSpa;
import com.calrolia.mobile.data.source.local.generated.HotelTheBoat;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistory;
import com.calrolia.mobile.data.source.local.generated.SpaPrice;
import com.calrolia.mobile.data.source.server.HotelServerDataSource;

import java.util.ArrayList;

public class HotelRepository implements HotelDataSource.LocalDataSource, HotelDataSource.ServerDataSource{

    /**
     * Shared instance, null until the first getINSTANCE call creates it; from then on every caller
     * gets this same object.
     */
    private static HotelRepository INSTANCE = null;
    /**
     * Storage side; every local method, and every token or version lookup made by the request
     * methods, goes through it.
     */
    private final HotelLocalDataSource localDataSource;
    /**
     * Remote side; it receives the params only after the request methods below have filled them
     * in.
     */
    private final HotelServerDataSource serverDataSource;

    /**
     * Private, so the only way to obtain a repository is getINSTANCE, which keeps one pair of
     * sources in use.
     */
    private HotelRepository(HotelLocalDataSource localDataSource, HotelServerDataSource serverDataSource){
        this.localDataSource = localDataSource;
        this.serverDataSource = serverDataSource;
    }

    /**
     * Builds the repository from the given sources on the first call only. Later calls return that
     * same object and ignore their arguments, so passing different sources afterwards changes
     * nothing.
     */
    public static HotelRepository getINSTANCE(HotelLocalDataSource localDataSource, HotelServerDataSource serverDataSource){
        if(null == INSTANCE){
            INSTANCE = new HotelRepository(localDataSource, serverDataSource);
        }

        return INSTANCE;
    }

    /**
     * Insert methods hand the server response to the local source as it is. Those that take a
     * LocalDataCallback pass it along, so completion is reported by the local source; the others
     * give the caller no completion signal from this class.
     */
    @Override
    public void insertRoomService(RoomServiceResponse data) {
        localDataSource.insertRoomService(data);
    }

    @Override
    public void insertRoomServiceHistory(RsHistoryResponse data, HotelDataSource.LocalDataCallback callback) {
        localDataSource.insertRoomServiceHistory(data, callback);
    }

    @Override
    public void insertHotelDining(HotelDiningResponse data) {
        localDataSource.insertHotelDining(data);
    }

    @Override
    public void insertHotelSpa(HotelSpaResponse data) {
        localDataSource.insertHotelSpa(data);
    }

    @Override
    public void insertHotelGallery(HotelGalleryResponse data) {
        localDataSource.insertHotelGallery(data);
    }

    @Override
    public void insertHotelFloraFauna(HotelFloraFaunaResponse data) {
        localDataSource.insertHotelFloraFauna(data);
    }

    @Override
    public void insertHotelTheBoat(HotelTheBoatResponse data) {
        localDataSource.insertHotelTheBoat(data);
    }

    @Override
    public void insertHotelBoatLife(HotelBoatLifeResponse data) {
        localDataSource.insertHotelBoatLife(data);
    }

    @Override
    public void insertHotelBoatTrips(HotelBoatTripsResponse data) {
        localDataSource.insertHotelBoatTrips(data);
    }

    @Override
    public void insertHotelGuruGuru(HotelGuruGuruResponse data) {
        localDataSource.insertHotelGuruGuru(data);
    }

    @Override
    public void insertHotelExperience(HotelExperienceResponse data) {
        localDataSource.insertHotelExperience(data);
    }

    @Override
    public void insertHotelAccommodation(HotelAccommodationResponse data) {
        localDataSource.insertHotelAccommodation(data);
    }

    @Override
    public void insertProperty(PropertyResponse data, HotelDataSource.LocalDataCallback callback) {
        localDataSource.insertProperty(data, callback);
    }

    /**
     * Getters return whatever the local source returns, with no server fallback. This class adds
     * no handling of its own for an empty store or a missing row.
     */
    @Override
    public ArrayList<RoomService> getRoomService() {
        return localDataSource.getRoomService();
    }

    @Override
    public ArrayList<RoomServiceHistory> getRsHistory() {
        return localDataSource.getRsHistory();
    }

    @Override
    public ArrayList<HotelAccommodation> getHotelAccommodationByPropertyId(String propertyId) {
        return localDataSource.getHotelAccommodationByPropertyId(propertyId);
    }

    @Override
    public ArrayList<HotelDining> getHotelDiningByCategory(String category) {
        return localDataSource.getHotelDiningByCategory(category);
    }

    @Override
    public ArrayList<HotelSpa> getHotelSpaByCategory(String category) {
        return localDataSource.getHotelSpaByCategory(category);
    }

    @Override
    public ArrayList<HotelGallery> getHotelGalleryByCategory(String category) {
        return localDataSource.getHotelGalleryByCategory(category);
    }

    @Override
    public ArrayList<HotelFloraFauna> getHotelFloraFaunaByCategory(String category) {
        return localDataSource.getHotelFloraFaunaByCategory(category);
    }

    @Override
    public ArrayList<HotelTheBoat> getHotelTheBoat() {
        return localDataSource.getHotelTheBoat();
    }

    @Override
    public ArrayList<HotelBoatLife> getHotelBoatLife() {
        return localDataSource.getHotelBoatLife();
    }

    @Override
    public ArrayList<HotelBoatTrips> getHotelBoatTrips() {
        return localDataSource.getHotelBoatTrips();
    }

    /**
     * Looks up categories by the endpoint string the caller passes, not by an id.
     */
    @Override
    public ArrayList<Categories> getCategoriesByHotel(String endpoint) {
        return localDataSource.getCategoriesByHotel(endpoint);
    }

    @Override
    public ArrayList<HotelExperience> getHotelExperienceByCategory(String category) {
        return localDataSource.getHotelExperienceByCategory(category);
    }

    @Override
    public ArrayList<HotelPools> getHotelPools() {
        return localDataSource.getHotelPools();
    }

    /**
     * Needs both api and id; the pair is passed on unchanged, so how they are matched is decided
     * by the local source.
     */
    @Override
    public ArrayList<OperatingHours> getOperatingHoursByApi(String api, String id) {
        return localDataSource.getOperatingHoursByApi(api, id);
    }

    @Override
    public ArrayList<CalroliaProperty> getProperty() {
        return localDataSource.getProperty();
    }

    @Override
    public ArrayList<CalroliaProperty> getPropertyByLocationId(String locationId) {
        return localDataSource.getPropertyByLocationId(locationId);
    }

    @Override
    public ArrayList<SpaPrice> getSpaPriceBySpaId(String id) {
        return localDataSource.getSpaPriceBySpaId(id);
    }

    @Override
    public HotelAccommodation getAccommodationById(String id) {
        return localDataSource.getAccommodationById(id);
    }

    @Override
    public HotelDining getDiningById(String id) {
        return localDataSource.getDiningById(id);
    }

    @Override
    public HotelSpa getSpaById(String id) {
        return localDataSource.getSpaById(id);
    }

    @Override
    public HotelPools getPoolsById(String id) {
        return localDataSource.getPoolsById(id);
    }

    /**
     * Unlike most by-id getters, the experience and flora-fauna lookups take a second key, type or
     * category, which is passed through alongside the id.
     */
    @Override
    public HotelExperience getExperienceById(String id, String type) {
        return localDataSource.getExperienceById(id, type);
    }

    @Override
    public HotelFloraFauna getFloraFaunaById(String id, String category) {
        return localDataSource.getFloraFaunaById(id, category);
    }

    @Override
    public HotelTheBoat getHotelTheBoatById(String id) {
        return localDataSource.getHotelTheBoatById(id);
    }

    @Override
    public HotelBoatLife getHotelBoatLifeById(String id) {
        return localDataSource.getHotelBoatLifeById(id);
    }

    @Override
    public HotelBoatTrips getHotelBoatTripsById(String id) {
        return localDataSource.getHotelBoatTripsById(id);
    }

    @Override
    public HotelGuruGuru getGuruGuru() {
        return localDataSource.getGuruGuru();
    }

    @Override
    public ArrayList<DiningMenus> getDiningMenuesByDiningId(String id) {
        return localDataSource.getDiningMenuesByDiningId(id);
    }

    /**
     * Read again on every server request below, so a token stored after login is used by the next
     * request without rebuilding the repository.
     */
    @Override
    public String getAuthToken() {
        return localDataSource.getAuthToken();
    }

    /**
     * Returns the stored version for one API path. Each request method below passes a literal path
     * such as "/api/general/gallery", and the same literal must be used wherever that version is
     * meant to be read.
     */
    @Override
    public String getVersions(String endpoint) {
        return localDataSource.getVersions(endpoint);
    }

    @Override
    public void insertHotelInfo(HotelInfoResponse data, HotelDataSource.LocalDataCallback callback) {
        localDataSource.insertHotelInfo(data, callback);
    }

    /**
     * Each request method writes into the caller's params object before forwarding. The object is
     * changed in place, so a params object that is reused keeps the last token written.
     */
    @Override
    public void getHotelDining(HotelDiningParams params, HotelDataSource.HotelDiningDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getHotelDining(params, callback);
    }

    @Override
    public void getHotelAccommodation(HotelAccommodationParams params, HotelDataSource.HotelAccommodationDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getHotelAccommodation(params, callback);
    }

    @Override
    public void getHotelSpa(HotelSpaParams params, HotelDataSource.HotelSpaDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getHotelSpa(params, callback);
    }

    @Override
    public void getHotelExperience(HotelExperienceParams params, HotelDataSource.HotelExperienceDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getHotelExperience(params, callback);
    }

    /**
     * Besides the token, attaches the stored version for the gallery path. getHotelInfo reads the
     * same path into galleryVersion, so both requests carry the same value.
     */
    @Override
    public void getHotelGallery(HotelGalleryParams params, HotelDataSource.HotelGalleryDataCallback callback) {
        params.authToken = getAuthToken();
        params.version = getVersions("/api/general/gallery");
        serverDataSource.getHotelGallery(params, callback);
    }

    /**
     * Same pattern as the gallery request, using the flora-fauna path as the version key.
     */
    @Override
    public void getHotelFloraFauna(HotelFloraFaunaParams params, HotelDataSource.HotelFloraFaunaDataCallback callback) {
        params.authToken = getAuthToken();
        params.version = getVersions("/api/general/flora-fauna");
        serverDataSource.getHotelFloraFauna(params, callback);
    }

    @Override
    public void getRoomService(RoomServiceParams params, HotelDataSource.RoomServiceDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getRoomService(params, callback);
    }

    @Override
    public void getRsHistory(RsHistoryParams params, HotelDataSource.RsHistoryDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getRsHistory(params, callback);
    }

    /**
     * Sets only the version and not the auth token, so the request carries whatever authToken the
     * caller already put on params.
     */
    @Override
    public void getProperty(PropertyParams params, HotelDataSource.PropertyDataCallback callback) {
        params.version = getVersions("/api/general/property");
        serverDataSource.getProperty(params, callback);
    }

    @Override
    public void getRsDetail(RsDetailParams params, HotelDataSource.RsDetailDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getRsDetail(params, callback);
    }

    @Override
    public void getReservationUrl(DiningResParams params, HotelDataSource.GetReservationUrlDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getReservationUrl(params, callback);
    }

    @Override
    public void sendReservationToken(DiningResTokenParams params, HotelDataSource.SendReservationTokenDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.sendReservationToken(params, callback);
    }

    /**
     * The room service id travels as its own argument beside the params rather than inside them.
     */
    @Override
    public void cancelRoomService(String id, BaseParams params, HotelDataSource.CancelRoomServiceDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.cancelRoomService(id, params, callback);
    }

    /**
     * Gathers six stored versions, one per API path, into a single request together with the
     * token. If a path has no stored version, the field gets whatever getVersions returns for it.
     */
    @Override
    public void getHotelInfo(HotelInfoParams params, HotelDataSource.HotelInfoDataCallback callback) {
        params.authToken = getAuthToken();
        params.diningVersion = getVersions("/api/general/dining-venue");
        params.spaVersion = getVersions("/api/general/spa");
        params.accommodationVersion = getVersions("/api/general/room");
        params.experienceVersion = getVersions("/api/general/experience");
        params.galleryVersion = getVersions("/api/general/gallery");
        params.roomServiceVersion = getVersions("/api/reservation/room-service-type");
        serverDataSource.getHotelInfo(params, callback);
    }

    /**
     * Overload with an id, forwarded to the matching server overload; the overload below omits the
     * id.
     */
    @Override
    public void getDiningOperatingHours(BaseParams params, String id, HotelDataSource.GetDiningOperatingHoursCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getDiningOperatingHours(params, id, callback);
    }

    @Override
    public void getDiningOperatingHours(BaseParams params, HotelDataSource.GetDiningOperatingHoursCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getDiningOperatingHours(params, callback);
    }

    /**
     * Answers go to a RoomCallback.RoomDataCallback instead of one of the HotelDataSource callback
     * types.
     */
    @Override
    public void getRoom(BaseParams params, RoomCallback.RoomDataCallback callback) {
        params.authToken = getAuthToken();
        serverDataSource.getRoom(params, callback);
    }
}
