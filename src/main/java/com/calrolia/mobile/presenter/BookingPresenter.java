/*
 * Passes booking-screen requests from the view to BookingRepository and turns the repository's
 * callbacks back into view calls. Each request method hands this presenter to the repository as
 * the callback, so the matching success or failed method receives the result. Property, booking,
 * insert and modification requests show a loading dialog first; reason and channel lookups do not,
 * yet all callbacks hide it. Failures reach the view only for the error codes each callback lists.
 */
package com.calrolia.mobile.presenter;

import com.calrolia.mobile.contract.BookingContract;
import com.calrolia.mobile.data.datamanager.BookingDataSource;
import com.calrolia.mobile.data.datamanager.BookingRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.BaseResponse;
import com.calrolia.mobile.data.model.BookingParams;
import com.calrolia.mobile.data.model.BookingResponse;
import com.calrolia.mobile.data.model.InsertReservationParams;
import com.calrolia.mobile.data.model.ModifResParams;
import com.calrolia.mobile.data.model.ModifResReasonResponse;
import com.calrolia.mobile.data.model.ModifResResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ResChannelResponse;

/**
 * Presenter for {@link BookingContract}.
 */

public class BookingPresenter implements BookingContract.Presenter, BookingDataSource.DoBookingCallback,
        BookingDataSource.GetPropertyCallback, BookingDataSource.InsertReservationDataCallback,
        BookingDataSource.GetReasonCallback, BookingDataSource.ModifResCallback, BookingDataSource.GetResChannelCallback {

    /**
     * The view and repository are fixed at construction, and the presenter keeps no other state
     * between requests.
     */
    private final BookingContract.View bookingView;
    private final BookingRepository bookingRepository;

    public BookingPresenter(BookingRepository bookingRepository, BookingContract.View bookingView) {
        this.bookingRepository = bookingRepository;
        this.bookingView = bookingView;
    }

    @Override
    public void getProperty(PropertyParams propertyParams) {
        bookingView.showLoadingDialog();
        bookingRepository.getProperty(propertyParams, this);
    }

    @Override
    public void doBooking(BookingParams bookingParams) {
        bookingView.showLoadingDialog();
        bookingRepository.doBooking(bookingParams, this);
    }

    @Override
    public void doInsertReservation(InsertReservationParams insertReservationParams) {
        bookingView.showLoadingDialog();
        bookingRepository.insertReservation(insertReservationParams, this);
    }

    /**
     * No loading dialog is shown here, but both reason callbacks still call hideLoadingDialog.
     */
    @Override
    public void getModifReason(BaseParams baseParams) {
        bookingRepository.getReason(baseParams, this);
    }

    @Override
    public void doModifRes(ModifResParams modifResParams) {
        bookingView.showLoadingDialog();
        bookingRepository.ModifReservation(modifResParams, this);
    }

    /**
     * As with the reason lookup, no dialog is shown before the call, yet both channel callbacks
     * hide it.
     */
    @Override
    public void getResChannel(BaseParams baseParams) {
        bookingRepository.getResChannel(baseParams, this);
    }

    @Override
    public void onGetPropertySuccess(PropertyParams propertyParams, PropertyResponse response) {
        // The view gets the property before the dialog is hidden; the other success callbacks hide
        // the dialog first.
        bookingView.loadProperty(response);
        bookingView.hideLoadingDialog();
    }

    @Override
    public void onGetPropertyFailed(PropertyParams propertyParams, String errorCode, String message) {
        bookingView.hideLoadingDialog();
        // This guard is needed because a switch on a null String throws NullPointerException. With
        // a null code, the failure only hides the dialog.
        if (errorCode != null) {
            // Only 900000 and 900001 are forwarded, each with its own literal code. Any other
            // code, for example "400203", produces no view call here.
            switch (errorCode) {
                case "900000":
                    bookingView.onGeneralError("900000", message);
                    break;
                case "900001":
                    bookingView.onGeneralError("900001", message);
                    break;
            }
        }
    }

    @Override
    public void onBookingSuccess(BookingParams bookingParams, BookingResponse response) {
        bookingView.hideLoadingDialog();
        // Only the bookingUrl inside the response's data is passed on; the request parameters are
        // not used.
        bookingView.doBookingOpenBrowser(response.data.bookingUrl);
    }

    @Override
    public void onBookingFailed(BookingParams bookingParams, String errorCode, String message) {
        bookingView.hideLoadingDialog();
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                // Both codes fall through to one call, which forwards the received code and
                // message unchanged.
                case "900001":
                    bookingView.onGeneralError(errorCode, message);
                    break;
            }
        }
    }

    @Override
    public void onInsertReservationSuccess(InsertReservationParams insertReservationParams,
                                           BaseResponse response) {
        bookingView.hideLoadingDialog();
        // A success dialog appears only when the response exists and its success flag is true. A
        // response with success false only hides the loading dialog.
        if (response != null) {
            if (response.success) {
                bookingView.showInfoDialogSuccess(response.message);
            }
        }
    }

    @Override
    public void onInsertReservationFailed(InsertReservationParams insertReservationParams,
                                          String errorCode, String message) {
        bookingView.hideLoadingDialog();
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                case "900001":
                    bookingView.onGeneralError(errorCode, message);
                    break;
                // Among all the failure callbacks, only insertion handles 400203. It shows the
                // server message in an error info dialog instead of the general error path.
                case "400203":
                    bookingView.showInfoDialogError(message);
                    break;
            }
        }
    }

    @Override
    public void onGetReasonSuccess(BaseParams baseParams, ModifResReasonResponse response) {
        // As with the other lookups, the dialog is hidden before the reason list reaches the view.
        bookingView.hideLoadingDialog();
        bookingView.onGetModifReasonSuccess(response);
    }

    @Override
    public void onGetReasonFailed(BaseParams baseParams, String errorCode, String message) {
        bookingView.hideLoadingDialog();
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                case "900001":
                    bookingView.onGeneralError(errorCode, message);
                    break;
            }
        }
    }

    @Override
    public void onModifResSuccess(ModifResParams modifResParams, ModifResResponse response) {
        bookingView.hideLoadingDialog();
        // The whole ModifResResponse goes to the view, which decides what to show from it.
        bookingView.onModifSuccess(response);
    }

    @Override
    public void onModifResFailed(ModifResParams modifResParams, String errorCode, String message) {
        bookingView.hideLoadingDialog();
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                case "900001":
                    bookingView.onGeneralError(errorCode, message);
                    break;
            }
        }
    }

    @Override
    public void onGetResChannelSuccess(BaseParams baseParams, ResChannelResponse response) {
        bookingView.hideLoadingDialog();
        // The channel response is passed on whole, after the dialog is hidden.
        bookingView.onGetChannelSuccess(response);
    }

    @Override
    public void onGetResChannelFailed(BaseParams baseParams, String errorCode, String message) {
        bookingView.hideLoadingDialog();
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                case "900001":
                    bookingView.onGeneralError(errorCode, message);
                    break;
            }
        }
    }

    /**
     * Nothing runs here; work starts only when the view calls one of the request methods.
     */
    @Override
    public void start() {

    }
}
