/*
 * Serves offers data by joining a local store and a server source behind one object that
 * implements both sides of the offers contract. Local reads and inserts pass straight through to
 * the local store. Server requests first copy the stored auth token into the caller's params, and
 * for the offer list also the version saved for its endpoint, then hand params and callback to the
 * server source. A single instance is kept, created with the sources given on the first
 * getINSTANCE call.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.OffersParams;
import com.calrolia.mobile.data.model.OffersResponse;
import com.calrolia.mobile.data.source.local.OffersLocalDataSource;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.OffersFeatured;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;
import com.calrolia.mobile.data.source.server.OffersServerDataSource;

import java.util.ArrayList;

public class OffersRepository implements OffersDataSource.LocalDataSource, OffersDataSource.ServerDataSource {

    private final OffersLocalDataSource localDataSource;
    private final OffersServerDataSource serverDataSource;
    private static OffersRepository INSTANCE;

    private OffersRepository(OffersLocalDataSource localDataSource,
                             OffersServerDataSource serverDataSource) {
        this.localDataSource = localDataSource;
        this.serverDataSource = serverDataSource;
    }

    /**
     * Later calls return the existing instance and ignore their arguments.
     */
    public static OffersRepository getINSTANCE(OffersLocalDataSource localDataSource, OffersServerDataSource serverDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new OffersRepository(localDataSource, serverDataSource);
        }
        return INSTANCE;
    }

    @Override
    public String getAuthToken() {
        // Read on each request rather than cached, so a newly stored token applies to the next
        // call.
        return localDataSource.getAuthToken();
    }

    @Override
    public String getVersions(String endpoint) {
        return localDataSource.getVersions(endpoint);
    }

    @Override
    public void insertOffers(OffersResponse response, OffersDataSource.LocalDataCallback callback) {
        localDataSource.insertOffers(response, callback);
    }

    @Override
    public OffersFeatured getOffersFeaturedById(String id) {
        return localDataSource.getOffersFeaturedById(id);
    }

    @Override
    public ArrayList<Categories> getCategoriesByEndpoint(String endpoint) {
        return localDataSource.getCategoriesByEndpoint(endpoint);
    }

    @Override
    public ArrayList<OffersFeatured> getOffersFeaturedByCategory(String category) {
        return localDataSource.getOffersFeaturedByCategory(category);
    }

    @Override
    public ArrayList<OffersOffers> getAllOffersOffersByIdAndCategory(String featuredId, String category) {
        return localDataSource.getAllOffersOffersByIdAndCategory(featuredId, category);
    }

    @Override
    public ArrayList<OffersOffers> getAllOffersOffersByCategory(String category) {
        return localDataSource.getAllOffersOffersByCategory(category);
    }

    @Override
    public OffersOffers getOffersById(String id) {
        return localDataSource.getOffersById(id);
    }

    @Override
    public void getOffers(OffersParams payload, OffersDataSource.OffersDataCallback callback) {
        // Overwrites any token already on the params, and the caller's object keeps the new value
        // after the call.
        payload.authToken = getAuthToken();
        // Only the offer list sets a version; detail, China check and reservation URL requests go
        // out with whatever version the params already hold.
        payload.version = getVersions("/api/offers/offer");

        serverDataSource.getOffers(payload, callback);
    }

    @Override
    public void getOffersDetail(OffersParams payload, OffersDataSource.OffersDetailCallback callback) {
        payload.authToken = getAuthToken();

        serverDataSource.getOffersDetail(payload, callback);
    }

    @Override
    public void checkIsChina(BaseParams payload, OffersDataSource.CheckIsChinaCallback callback) {
        payload.authToken = getAuthToken();

        serverDataSource.checkIsChina(payload, callback);
    }

    @Override
    public void getReservationUrl(DiningResParams payload, OffersDataSource.GetReservationUrlDataCallback callback) {
        // Same token step as the other requests, typed against the offers callback rather than the
        // one the maps repository uses for its reservation URL.
        payload.authToken = getAuthToken();

        serverDataSource.getReservationUrl(payload, callback);
    }
}
