/*
 * Declares the offers screen's View and Presenter. getOffers, getOffersDetail, getReservationUrl
 * and checkIsChina are void requests. The View has callbacks for the detail, the reservation URL
 * and the isChina result, plus a no-argument loadData. The other Presenter methods return
 * categories, featured offers and offers directly, filtered by endpoint, category or id.
 */
package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.OffersDetailResponse;
import com.calrolia.mobile.data.model.OffersParams;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.OffersFeatured;
import com.calrolia.mobile.data.source.local.generated.OffersOffers;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

import java.util.ArrayList;

public interface OffersContract {

    public interface View extends BaseView<OffersContract.Presenter> {

        void showLoadingDialog();

        void hideLoadingDialog();

        void loadData();

        void onGetDetailSuccess(OffersDetailResponse response);

        /**
         * Passes back the DiningResParams with the response, so the View has both what was sent
         * and what came back.
         */
        void onGetReservationUrluccess(DiningResResponse response, DiningResParams params);

        void onGetIsChina(boolean isChina);
    }

    public interface Presenter extends BasePresenter {

        void getOffers(OffersParams offersParams);

        /**
         * Takes the same OffersParams type as getOffers.
         */
        void getOffersDetail(OffersParams offersParams);

        ArrayList<Categories> getCategoriesByEndpoint(String endpoint);

        ArrayList<OffersOffers> getAllOffersOffersByCategory(String category);

        ArrayList<OffersFeatured> getOffersFeaturedByCategory(String category);

        OffersFeatured getOffersFeaturedById(String id);

        OffersOffers getOffersById(String id);

        /**
         * Filters by both a featured id and a category.
         */
        ArrayList<OffersOffers> getAllOffersOffersByIdAndCategory(String featuredId, String category);

        void getReservationUrl(DiningResParams diningResParams);

        /**
         * Takes only base parameters; on the View side the answer is a plain boolean in
         * onGetIsChina.
         */
        void checkIsChina(BaseParams baseParams);
    }
}
