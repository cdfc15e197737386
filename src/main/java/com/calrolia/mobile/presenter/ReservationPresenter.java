/*
 * Connects a reservation screen to the reservation repository for bookings and edits, opening
 * hours, rooms, dining setup, monthly availability, time slots and contact-us messages. Each
 * request method forwards to the repository with this presenter as the callback. Only bookings,
 * edits and the contact-us calls show a loading dialog, and their callbacks hide it. Several
 * lookup failures call the view's success method with null, so the screen still gets a callback,
 * and then report 900000 and 900001 through onGeneralError. For opening hours, spa hours and
 * rooms, those two codes are first rewritten to 900002 and 900003. Booking and edit failures with
 * any other code go through handleReservationError, which passes only a fixed list of codes to the
 * view.
 */
package com.calrolia.mobile.presenter;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.contract.ReservationContract;
import com.calrolia.mobile.data.datamanager.ReservationDataSource;
import com.calrolia.mobile.data.datamanager.ReservationRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.DiningMonthAvailParams;
import com.calrolia.mobile.data.model.DiningMonthAvailResponse;
import com.calrolia.mobile.data.model.DiningSetupParams;
import com.calrolia.mobile.data.model.DiningSetupResponse;
import com.calrolia.mobile.data.model.DiningVenueTimeslotParams;
import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.GetContactUsResponse;
import com.calrolia.mobile.data.model.GuestReservationParams;
import com.calrolia.mobile.data.model.OpeningHoursParams;
import com.calrolia.mobile.data.model.OpeningHoursResponse;
import com.calrolia.mobile.data.model.OpeningHoursSpaResponse;
import com.calrolia.mobile.data.model.ReservationParams;
import com.calrolia.mobile.data.model.ReservationResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;

/**
 * Presenter class for reservation
 */

public class ReservationPresenter implements ReservationContract.Presenter ,
        ReservationDataSource.OpeningHoursDataCallback,
        ReservationDataSource.OpeningHoursSpaDataCallback,
        ReservationDataSource.ReservationDataCallback,
        ReservationDataSource.DetailResDataCallback,
        ReservationDataSource.UpdateReservDataCallback
        ,ReservationDataSource.GetDiningSetupCallback
        , ReservationDataSource.GetDiningMonthAvailCallback
        , ReservationDataSource.GetDiningTimeslotCallback
        , ReservationDataSource.GetContactUsCallback
        , ReservationDataSource.SendContactUsCallback
        , RoomCallback.RoomDataCallback {
    /**
     * Receives every result; fixed at construction.
     */
    private final ReservationContract.View reservationView;
    /**
     * Performs the requests and later calls this presenter back through the callback interfaces it
     * implements.
     */
    private final ReservationRepository reservationRepository;

    public ReservationPresenter(ReservationRepository reservationRepository, ReservationContract.View reservationView) {
        this.reservationRepository = reservationRepository;
        this.reservationView = reservationView;
    }

    @Override
    public void start() {

    }

    @Override
    public void doReservation(ReservationParams params) {
        // Hidden again in onReservationSuccess or onReservationFailed, so the two stay paired.
        reservationView.showLoadingDialog();
        reservationRepository.doReservation(params, this);

    }
    @Override
    public void getOpeningHours(OpeningHoursParams params) {
        // Lookups show no dialog, and their callbacks never hide one.
        reservationRepository.getOpeningHours(params, this);
    }

    @Override
    public void getOpeningHoursSpa(OpeningHoursParams params) {
        reservationRepository.getOpeningSpaHours(params,this);
    }

    @Override
    public void getRoom(BaseParams params) {
        reservationRepository.getRoom(params, this);
    }

    @Override
    public void doEditReservation(ReservationParams params) {
        // Results come back through onUpdateReservSuccess and onUpdateReservFailed, which share
        // the booking failure mapping.
        reservationView.showLoadingDialog();
        reservationRepository.doUpdateReservation(params, this);
    }

    @Override
    public void getDetailReservation(GuestReservationParams params) {
        // The result goes to loadDetailRes; failures surface only for 900000 and 900001.
        reservationRepository.getDetailRes(params, this);
    }

    @Override
    public void getDiningSetup(DiningSetupParams params) {
        // Dining setup, month availability and time slot lookups run without a dialog and forward
        // failure codes unchanged.
        reservationRepository.getDiningSetup(params,this);
    }

    @Override
    public void getDiningMonthAvail(DiningMonthAvailParams params) {
        reservationRepository.getDiningMonthAvail(params,this);
    }

    @Override
    public void getDiningTimeslot(DiningVenueTimeslotParams params) {
        reservationRepository.getDiningTimeSlot(params,this);
    }

    @Override
    public void getContactUs(ContactUsBajoParams params) {
        // Both contact-us calls show a dialog, and each of their four callbacks hides it.
        reservationView.showLoadingDialog();
        reservationRepository.getContactUs(params,this);
    }

    @Override
    public void sendContactUs(ContactUsBajoParams params) {
        reservationView.showLoadingDialog();
        reservationRepository.sendContactUs(params,this);
    }

    @Override
    public void onGetOpeningHoursSuccess(OpeningHoursParams params, OpeningHoursResponse response) {
        // Passes the response through as is, without inspecting it.
        reservationView.onGetOperatingHoursSuccess(response);
    }

    @Override
    public void onGetOpeningHoursFailed(OpeningHoursParams params, String errorCode, String errorMessage) {
        // Called with null before the error check, so the view receives this callback even for a
        // null or unlisted code.
        reservationView.onGetOperatingHoursSuccess(null);

        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    // The message is kept, but the code is rewritten: 900000 becomes 900002 and
                    // 900001 becomes 900003.
                    reservationView.onGeneralError("900002", errorMessage);
                    break;
                case "900001":
                    reservationView.onGeneralError("900003", errorMessage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onReservationSuccess(ReservationParams params, ReservationResponse response) {
        reservationView.hideLoadingDialog();
        // Stores the response before it is examined, so the store runs whether or not the branches
        // below notify the view.
        reservationRepository.insertReservation(response);

        // The first non-null id among venueId, spaId and activityId picks the type label. For
        // example, data with venueId 5 and spaId 7 reports "dining-reservation" with 5. With none
        // set, the view sees only the dialog close.
        if (response != null && response.data != null) {
            if (response.data.venueId != null) {
                reservationView.onReservationSuccess(response.data.id,"dining-reservation",response.data.venueId);
            } else if (response.data.spaId != null) {
                reservationView.onReservationSuccess(response.data.id,"spa-reservation", response.data.spaId);
            } else if (response.data.activityId != null) {
                reservationView.onReservationSuccess(response.data.id,"activity-reservation", response.data.activityId);
            }
        }
    }

    @Override
    public void onReservationFailed(ReservationParams params, String errorCode, String errorMessage) {
        reservationView.hideLoadingDialog();

        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                case "900001":
                    reservationView.onGeneralError(errorCode, errorMessage);
                    break;
                default:
                    // Any non-null code other than the two network codes reaches
                    // handleReservationError, which ignores unlisted ones.
                    handleReservationError(errorCode, errorMessage);
                    break;
            }
        }
    }

    @Override
    public void onGetRoomSuccess(BaseParams params, SelectRoomResponse response) {
        // Forwards the room list unchanged.
        reservationView.onGetRoomSuccess(response);
    }

    @Override
    public void onGetRoomFailed(BaseParams params, String errorCode, String errorMessage) {
        // Same null-then-rewrite pattern as onGetOpeningHoursFailed.
        reservationView.onGetRoomSuccess(null);

        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    reservationView.onGeneralError("900002", errorMessage);
                    break;
                case "900001":
                    reservationView.onGeneralError("900003", errorMessage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetOpeningHoursSpaSuccess(OpeningHoursParams params, OpeningHoursSpaResponse response) {
        reservationView.onGetOperatingHoursSpaSuccess(response);
    }

    @Override
    public void onGetOpeningHoursSpaFailed(OpeningHoursParams params, String errorCode, String errorMessage) {
        // Same null-then-rewrite pattern as onGetOpeningHoursFailed, for spa hours.
        reservationView.onGetOperatingHoursSpaSuccess(null);

        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    reservationView.onGeneralError("900002", errorMessage);
                    break;
                case "900001":
                    reservationView.onGeneralError("900003", errorMessage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDetailResSuccess(GuestReservationParams params, DetailReservationResponse response) {
        // Forwards the detail response unchanged; getDetailReservation showed no dialog, so there
        // is nothing to hide.
        reservationView.loadDetailRes(response);
    }

    @Override
    public void onDetailResFailed(GuestReservationParams params, String errorCode, String errorMessage) {
        // Only the two network codes are reported; other failures leave the screen unchanged.
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                case "900001":
                    reservationView.onGeneralError(errorCode, errorMessage);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onUpdateReservSuccess(ReservationParams params, ReservationResponse response) {
        reservationView.hideLoadingDialog();
        // Saves through the same insertReservation as new bookings; the view is only told that the
        // dialog closed.
        reservationRepository.insertReservation(response);

    }

    @Override
    public void onUpdateReservFailed(ReservationParams params, String errorCode, String errorMessage) {
        reservationView.hideLoadingDialog();

        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                case "900001":
                    reservationView.onGeneralError(errorCode, errorMessage);
                    break;
                default:
                    handleReservationError(errorCode, errorMessage);
                    break;
            }
        }
    }

    /**
     * Shows the server message only for the seven listed codes, whose order in the case list does
     * not matter. Both callers have already excluded a null code and 900000/900001, so the switch
     * cannot receive null.
     */
    private void handleReservationError(String errorCode, String errorMessage) {
        switch (errorCode) {
            case "400125":
            case "400114":
            case "400001":
            case "400124":
            case "400120":
            case "400116":
            case "400115":
                // Passes the server's message rather than a fixed text.
                reservationView.showReservationError(errorMessage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDiningSetupSuccess(DiningSetupParams params, DiningSetupResponse response) {
        reservationView.onGetDiningSetupSuccess(response);
    }

    @Override
    public void onGetDiningSetupFailed(DiningSetupParams params, String errorCode, String errorMsg) {
        // Unlike the opening-hours failures, codes are forwarded unchanged here, and the view gets
        // no null success call.
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    reservationView.onGeneralError("900000", errorMsg);
                    break;
                case "900001":
                    reservationView.onGeneralError("900001", errorMsg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetDiningMonthAvailSuccess(DiningMonthAvailParams params, DiningMonthAvailResponse response) {
        // Forwards the availability response unchanged.
        reservationView.onGetDiningMonthAvailSuccess(response);
    }

    @Override
    public void onGetDiningMonthAvailFailed(DiningMonthAvailParams params, String errorCode, String errorMsg) {
        // Same mapping as onGetDiningSetupFailed.
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    reservationView.onGeneralError("900000", errorMsg);
                    break;
                case "900001":
                    reservationView.onGeneralError("900001", errorMsg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetDiningTimeslotSuccess(DiningVenueTimeslotParams params, DiningVenueTimeslotResponse response) {
        // Forwards the time slot response unchanged.
        reservationView.onGetDiningTimeslotSuccess(response);
    }

    @Override
    public void onGetDiningTimeslotFailed(DiningVenueTimeslotParams params, String errorCode, String errorMsg) {
        // Same mapping as onGetDiningSetupFailed.
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                    reservationView.onGeneralError("900000", errorMsg);
                    break;
                case "900001":
                    reservationView.onGeneralError("900001", errorMsg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGetContactUsSuccess(ContactUsBajoParams params, GetContactUsResponse response) {
        // Hides the dialog opened by getContactUs before handing over the response.
        reservationView.hideLoadingDialog();
        reservationView.onGetContactUsSuccess(response);
    }

    @Override
    public void onGetContactUsFailed(ContactUsBajoParams params, String errorCode, String errorMsg) {
        reservationView.hideLoadingDialog();
        // Failure is reported as a null result rather than through onGeneralError.
        reservationView.onGetContactUsSuccess(null);
    }

    @Override
    public void onSendContactUsSuccess(ContactUsBajoParams params, GeneralResponse response) {
        reservationView.hideLoadingDialog();

        // Only a statusCode of "200" (case-insensitive) forwards the response. A null response or
        // any other status sends null with the original params, so the view gets exactly one
        // callback either way.
        if(response !=null && "200".equalsIgnoreCase(response.statusCode)){
            reservationView.onSendContactUsSuccess(params, response);
        }else{
            reservationView.onSendContactUsSuccess(params, null);
        }
    }

    @Override
    public void onSendContactUsFailed(ContactUsBajoParams params, String errorCode, String errorMsg) {
        reservationView.hideLoadingDialog();
        // Unlike the other failure handlers here, the code goes straight to onGeneralError without
        // a switch, even when it is null.
        reservationView.onGeneralError(errorCode, errorMsg);
    }


}
