/*
 * Defines the contract for offers data: a local side that stores a server response and reads
 * offers, featured items and categories back by id or category, and a server side whose requests
 * answer asynchronously. Each server callback pair passes the request params back alongside either
 * the response or a code and message, so one listener can tell which request finished.
 */
package com.calrolia.mobile.data.datamanager;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.IsChinaResponse;
import com.calrolia.mobile.data.model.OffersDetailResponse;
import com.calrolia.mobile.data.model.OffersParams;
import com.calrolia.mobile.data.model.OffersResponse;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.OffersFeatured;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;

import java.util.ArrayList;

public interface OffersDataSource {
    /**
     * Auth token and version reads sit in the local contract so a repository can stamp server
     * requests from stored values.
     */
    interface LocalDataSource{
        String getAuthToken();
        String getVersions(String endpoint);
        /**
         * Completion is reported through LocalDataCallback instead of a return value, so a caller
         * that reads right after inserting can wait for onInsertSuccess.
         */
        void insertOffers(OffersResponse response, LocalDataCallback callback);
        OffersFeatured getOffersFeaturedById(String id);
        ArrayList<Categories> getCategoriesByEndpoint(String endpoint);
        ArrayList<OffersFeatured> getOffersFeaturedByCategory(String category);
        /**
         * Filters on both a featured id and a category.
         */
        ArrayList<OffersOffers> getAllOffersOffersByIdAndCategory(String featuredId, String category);
        ArrayList<OffersOffers> getAllOffersOffersByCategory(String category);
        OffersOffers getOffersById(String id);
    }

    /**
     * Carries no data; it only signals that an insert finished.
     */
    interface LocalDataCallback {
        void onInsertSuccess();
    }

    interface ServerDataSource {
        void getOffers(OffersParams params, OffersDataCallback callback);
        void getOffersDetail(OffersParams params, OffersDetailCallback callback);
        void checkIsChina(BaseParams params, CheckIsChinaCallback callback);
        void getReservationUrl(DiningResParams params, GetReservationUrlDataCallback callback);
    }

    /**
     * On failure the code and message arrive as strings, with the request params passed back in
     * both cases.
     */
    interface OffersDataCallback {
        void onOffersSuccess(OffersParams params, OffersResponse response);
        void onOffersFailed(OffersParams params, String code, String message);
    }

    interface OffersDetailCallback {
        void onDetailSuccess(OffersParams params, OffersDetailResponse response);
        void onDetailFailed(OffersParams params, String code, String message);
    }

    interface CheckIsChinaCallback {
        void checkIsChinaSuccess(BaseParams params, IsChinaResponse response);
        void checkIsChinaFailed(BaseParams params, String code, String message);
    }

    interface GetReservationUrlDataCallback {
        void onGetReservationUrlSuccess(DiningResParams params, DiningResResponse response);
        void onGetReservationUrlFailed(DiningResParams params,  String code, String message);
    }
}
