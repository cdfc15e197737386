/*
 * Connects the offers screen to its repository. Offer lists are fetched from the server and stored
 * through the repository, and the view reloads after the insert callback. A failed fetch also
 * triggers a reload. Detail, China-check and reservation URL results are handed to the view.
 * Synchronous getters read stored featured offers, offers and categories straight from the
 * repository. Only the reservation URL request shows a loading dialog.
 */
package com.calrolia.mobile.presenter;

import com.calrolia.mobile.contract.OffersContract;
import com.calrolia.mobile.data.datamanager.OffersDataSource;
import com.calrolia.mobile.data.datamanager.OffersRepository;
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

/**
 * Each asynchronous repository call here passes this instance, so it implements the offers, local,
 * detail, China-check and reservation URL callbacks.
 */
public class OffersPresenter implements OffersContract.Presenter, OffersDataSource.OffersDataCallback, OffersDataSource.LocalDataCallback, OffersDataSource.OffersDetailCallback, OffersDataSource.CheckIsChinaCallback,OffersDataSource.GetReservationUrlDataCallback {

    private final OffersRepository offersRepository;
    private final OffersContract.View offersView;

    public OffersPresenter(OffersRepository offersRepository, OffersContract.View offersView) {
        this.offersRepository = offersRepository;
        this.offersView = offersView;
    }

    @Override
    public void getOffers(OffersParams body) {
        offersRepository.getOffers(body, this);
    }

    @Override
    public void getOffersDetail(OffersParams body) {
        offersRepository.getOffersDetail(body, this);
    }

    @Override
    public void checkIsChina(BaseParams baseParams) {
        offersRepository.checkIsChina(baseParams, this);
    }

    @Override
    public OffersFeatured getOffersFeaturedById(String id) {
        // These getters return the repository's result directly, with no callback and no loading
        // dialog.
        return offersRepository.getOffersFeaturedById(id);
    }

    @Override
    public ArrayList<Categories> getCategoriesByEndpoint(String endpoint) {
        return offersRepository.getCategoriesByEndpoint(endpoint);
    }

    @Override
    public ArrayList<OffersFeatured> getOffersFeaturedByCategory(String category) {
        return offersRepository.getOffersFeaturedByCategory(category);
    }

    @Override
    public ArrayList<OffersOffers> getAllOffersOffersByCategory(String category) {
        return offersRepository.getAllOffersOffersByCategory(category);
    }

    @Override
    public ArrayList<OffersOffers> getAllOffersOffersByIdAndCategory(String featuredId, String category) {
        return offersRepository.getAllOffersOffersByIdAndCategory(featuredId, category);
    }

    @Override
    public OffersOffers getOffersById(String id) {
        return offersRepository.getOffersById(id);
    }

    @Override
    public void getReservationUrl(DiningResParams diningResParams) {
        // The dialog is hidden in onGetReservationUrlSuccess and onGetReservationUrlFailed.
        offersView.showLoadingDialog();
        offersRepository.getReservationUrl(diningResParams, this);
    }

    @Override
    public void onOffersSuccess(OffersParams params, OffersResponse response) {

        // The response must be non-null. With "200999" nothing is stored and the stored offers
        // are loaded. Any other code stores the offers, and loadData follows from onInsertSuccess.
        if(!"200999".equalsIgnoreCase(response.statusCode)) {
            offersRepository.insertOffers(response,  this);
        } else {
            offersView.loadData();
        }
    }

    @Override
    public void onOffersFailed(OffersParams params, String statusCode, String message) {
        // A failed offers fetch still calls loadData, the same as after a successful insert.
        offersView.loadData();
    }

    @Override
    public void onInsertSuccess() {
        // Called by the repository after insertOffers from onOffersSuccess, which is the only
        // point a stored fetch reaches the view.
        offersView.loadData();
    }

    @Override
    public void onDetailSuccess(OffersParams params, OffersDetailResponse response) {
        offersView.onGetDetailSuccess(response);
    }

    /**
     * Empty: a failed detail request gives the view no callback.
     */
    @Override
    public void onDetailFailed(OffersParams params, String statusCode, String message) {

    }

    @Override
    public void checkIsChinaSuccess(BaseParams params, IsChinaResponse response) {
        // With a null response or null data the view is not called. A failure, by contrast, sends
        // false.
        if(response != null && response.data != null) {
            offersView.onGetIsChina(response.data.isChina);
        }
    }

    @Override
    public void checkIsChinaFailed(BaseParams params, String statusCode, String message) {
        offersView.onGetIsChina(false);
    }


    @Override
    public void onGetReservationUrlSuccess(DiningResParams params, DiningResResponse response) {
        offersView.hideLoadingDialog();
        // The request params go back with the response so the view can pair the result with its
        // request. A failure sends null with the same params.
        offersView.onGetReservationUrluccess(response,params);
    }

    @Override
    public void onGetReservationUrlFailed(DiningResParams params, String statusCode, String message) {
        offersView.hideLoadingDialog();
        offersView.onGetReservationUrluccess(null,params);
    }

    @Override
    public void start() {

    }
}
