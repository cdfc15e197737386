/*
 * Declares the View and Presenter for making, editing and viewing reservations, dining setup and
 * availability, opening hours, and contact-us messages. Each Presenter method returns void and
 * takes a params object. The View declares typed callbacks, a reservation error message and
 * loading-dialog controls. Regular and spa opening hours share OpeningHoursParams but have
 * separate View callbacks with distinct response types.
 */
package com.calrolia.mobile.contract;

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
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

public interface ReservationContract {

  public interface View extends BaseView<ReservationContract.Presenter> {

    void showLoadingDialog();

    void hideLoadingDialog();

    void onGetRoomSuccess(SelectRoomResponse response);

    void onGetOperatingHoursSuccess(OpeningHoursResponse response);

    void onGetOperatingHoursSpaSuccess(OpeningHoursSpaResponse response);

    /**
     * Dining data comes through three callbacks, for setup, venue timeslots and month
     * availability, each with its own response type.
     */
    void onGetDiningSetupSuccess(DiningSetupResponse response);

    void onGetDiningTimeslotSuccess(DiningVenueTimeslotResponse response);

    void onGetDiningMonthAvailSuccess(DiningMonthAvailResponse response);

    /**
     * A confirmed reservation arrives as its transaction id, its transaction type and the id of
     * the venue, spa or activity booked.
     */
    void onReservationSuccess(String transactionId, String transactionType, String id);

    void onGetContactUsSuccess(GetContactUsResponse response);

    /**
     * Receives the sent ContactUsBajoParams with the GeneralResponse, like HomeContract's feedback
     * callback.
     */
    void onSendContactUsSuccess(ContactUsBajoParams params, GeneralResponse response);

    /**
     * Takes a DetailReservationResponse; the matching request, getDetailReservation, takes
     * GuestReservationParams.
     */
    void loadDetailRes(DetailReservationResponse response);

    void showReservationError(String message);

  }

  public interface Presenter extends BasePresenter {

    void getOpeningHours(OpeningHoursParams openingHoursParams);

    void getOpeningHoursSpa(OpeningHoursParams openingHoursParams);

    void getDiningSetup(DiningSetupParams diningSetupParams);

    void getDiningTimeslot(DiningVenueTimeslotParams diningVenueTimeslotParams);

    void getDiningMonthAvail(DiningMonthAvailParams diningMonthAvailParams);

    void getRoom(BaseParams baseParams);

    void getDetailReservation(GuestReservationParams guestReservationParams);

    /**
     * doReservation and doEditReservation take the same ReservationParams, so only the method
     * called decides whether a reservation is created or edited.
     */
    void doReservation(ReservationParams reservationParams);

    void doEditReservation(ReservationParams reservationParams);

    /**
     * getContactUs and sendContactUs both take ContactUsBajoParams, and the View's
     * onSendContactUsSuccess also carries that type.
     */
    void getContactUs(ContactUsBajoParams contactUsBajoParams);

    void sendContactUs(ContactUsBajoParams contactUsBajoParams);
  }
}
