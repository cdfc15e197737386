/*
 * Forwards offer, offer-detail, China-check and reservation-URL requests to one shared
 * OffersServerHelper, adding fixed URLs from Constants and the Context kept from the first
 * getINSTANCE call. That first call creates both the singleton and the helper, and later calls
 * return that same instance.
 */
package com.calrolia.mobile.data.source.server;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.OffersDataSource;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.OffersParams;
import com.calrolia.mobile.utils.Constants;

public class OffersServerDataSource implements OffersDataSource.ServerDataSource {
    private static OffersServerDataSource INSTANCE;
    private Context context;
    private static OffersServerHelper serverHelper;

    private OffersServerDataSource(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context and return the instance built on the first call.
     */
    public static OffersServerDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new OffersServerDataSource(context);
            serverHelper = new OffersServerHelper();
        }

        return INSTANCE;
    }

    @Override
    public void getOffers(OffersParams params, OffersDataSource.OffersDataCallback callback) {
        serverHelper.getOffers(context, Constants.GET_OFFERS_URL, params, callback);
    }

    @Override
    public void getOffersDetail(OffersParams params, OffersDataSource.OffersDetailCallback callback) {
        // Uses GET_OFFERS_URL, the same constant as getOffers; the helper method and callback type
        // are what set the two calls apart.
        serverHelper.getOffersDetail(context, Constants.GET_OFFERS_URL, params, callback);
    }

    @Override
    public void checkIsChina(BaseParams params, OffersDataSource.CheckIsChinaCallback callback) {
        serverHelper.checkIsChina(context, Constants.CHECK_IS_CHINA_URL, params, callback);
    }

    @Override
    public void getReservationUrl(DiningResParams params, OffersDataSource.GetReservationUrlDataCallback callback) {
        serverHelper.getReservationUrl(context, Constants.GET_RESERVATION_URL_URL, params, callback);
    }
}
