/*
 * Pairs a booking screen's View with its Presenter. The Presenter's request methods take parameter
 * objects and return void. The View declares loading-dialog controls, info dialogs for success and
 * error text, and callbacks that take response objects such as PropertyResponse,
 * ResChannelResponse or ModifResResponse.
 */
package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BookingParams;
import com.calrolia.mobile.data.model.InsertReservationParams;
import com.calrolia.mobile.data.model.ModifResParams;
import com.calrolia.mobile.data.model.ModifResReasonResponse;
import com.calrolia.mobile.data.model.ModifResResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ResChannelResponse;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

public interface BookingContract {

  public interface View extends BaseView<LoginContract.Presenter> {

    void showLoadingDialog();

    void hideLoadingDialog();

    void showInfoDialogSuccess(String message);

    void showInfoDialogError(String message);

    void loadProperty(PropertyResponse response);

    /**
     * Takes a site string rather than a response object, unlike the callbacks around it.
     */
    void doBookingOpenBrowser(String site);

    void onGetChannelSuccess(ResChannelResponse response);

    void onGetModifReasonSuccess(ModifResReasonResponse response);

    void onModifSuccess(ModifResResponse response);

  }

  public interface Presenter extends BasePresenter {

    void doBooking(BookingParams bookingParams);

    void getProperty(PropertyParams propertyParams);

    void doInsertReservation(InsertReservationParams insertReservationParams);

    void getResChannel(BaseParams baseParams);

    void doModifRes(ModifResParams modifResParams);

    /**
     * Needs only the base parameters, as getResChannel does, while doModifRes takes its own
     * ModifResParams.
     */
    void getModifReason(BaseParams baseParams);
  }

}
