/*
 * Coordinates the home screen between its view and the repository: each request method forwards
 * its parameters to the repository and passes this presenter as the callback, so every remote
 * result comes back to one of the success or failure handlers below. Handlers either save the
 * response through the repository, whose insert-success callbacks then tell the view which section
 * to reload, or hand the response, or null on failure, straight to the view. The room,
 * feedback-submit and share requests show a loading dialog first, and their handlers hide it
 * before doing anything else. A 401 on hotel or home info clears all stored data before the view
 * is told. The list and stay getters read saved data synchronously and never touch the view.
 */
package com.calrolia.mobile.presenter;

import android.util.Log;

import com.calrolia.mobile.callback.RoomCallback;
import com.calrolia.mobile.contract.HomeContract;
import com.calrolia.mobile.data.datamanager.HomeDataSource;
import com.calrolia.mobile.data.datamanager.HomeRepository;
import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckFeedbackParams;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.GuestReservationResponse;
import com.calrolia.mobile.data.model.HomeInfoParams;
import com.calrolia.mobile.data.model.HomeInfoResponse;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelInfoResponse;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.PropertyResponse;
import com.calrolia.mobile.data.model.ReadNotifResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.ShareReservationParams;
import com.calrolia.mobile.data.model.ShareReservationResponse;
import com.calrolia.mobile.data.model.StayDetailsParams;
import com.calrolia.mobile.data.model.StayDetailsResponse;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
import com.calrolia.mobile.data.model.VoucherGiftResponse;
import com.calrolia.mobile.data.model.WeatherResponse;
import com.calrolia.mobile.data.source.local.generated.GuestReservation;
import com.calrolia.mobile.data.source.local.generated.PromotionFeatured;
import com.calrolia.mobile.data.source.local.generated.PromotionOffers;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.StayDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsDetails;
import com.calrolia.mobile.data.source.local.generated.StayDetailsRooms;
import com.calrolia.mobile.data.source.local.generated.VoucherGift;
import com.calrolia.mobile.data.source.local.generated.Whatson;

import java.util.ArrayList;

public class HomePresenter implements HomeContract.Presenter,
        HomeDataSource.HotelInfoDataCallback, HomeDataSource.HomeInfoDataCallback, HomeDataSource.LocalDataCallback,
        HomeDataSource.StayDetailDataCallback, HomeDataSource.StayDataCallback, HomeDataSource.ShareReservationDataCallback,
        HomeDataSource.CheckFeedbackCallback, HomeDataSource.CheckVersionCallback, HomeDataSource.SubmitFeedbackCallback,
        HomeDataSource.ReadNotifCallback, HomeDataSource.GetNotifSummaryServerDataCallback, HomeDataSource.VoucherGiftDataCallback,
        HomeDataSource.GetWeatherServerDataCallback, HomeDataSource.GetHomeRoomServerDataCallback,
        HomeDataSource.PropertyDataCallback, RoomCallback.RoomDataCallback {
    /**
     * Serves both the remote requests and the local store; every asynchronous call receives this
     * presenter as its callback.
     */
    private final HomeRepository homeRepository;
    /**
     * Receives every result; the presenter never checks it for null before calling it.
     */
    private final HomeContract.View homeView;

    public HomePresenter(HomeRepository homeRepository, HomeContract.View homeView) {
        this.homeRepository = homeRepository;
        this.homeView = homeView;
    }

    /**
     * Does no work; data is fetched only when one of the request methods below is called.
     */
    @Override
    public void start() {
    }

    @Override
    public void getWeather(BaseParams params) {
        // No loading dialog here; the result comes back through onGetWeatherSuccess, or
        // onGetWeatherFailed, which hands the view null.
        homeRepository.getWeather(params, this);
    }

    @Override
    public void getRoom(BaseParams params) {
        // Shown before the request so that both onGetRoomSuccess and onGetRoomFailed can hide it
        // as their first step.
        homeView.showLoadingDialog();
        homeRepository.getRoom(params, this);
    }

    @Override
    public void getProperty(PropertyParams params) {
        homeRepository.getProperty(params, this);
    }

    @Override
    public void getHotelInfo(HotelInfoParams params, boolean showFetchingDataView) {
        // Stored versions for three endpoint keys decide whether the full-screen fetching view is
        // needed.
        String diningVersion = homeRepository.getVersions("/api/general/dining-venue");
        String spaVersion = homeRepository.getVersions("/api/general/spa");
        String experienceVersion = homeRepository.getVersions("/api/general/experience");
        // The fetching view is shown only when all three versions are non-null and equal to the
        // empty string; for example "", "", "" shows it, while one null or one non-empty value
        // skips it. The boolean argument is passed on unchanged, and the request below is sent
        // either way.
        if ((diningVersion != null) && "".equalsIgnoreCase(diningVersion) && (spaVersion != null) && "".equalsIgnoreCase(spaVersion) &&
                experienceVersion != null && "".equalsIgnoreCase(experienceVersion)) {
            homeView.showFetchingDataView(showFetchingDataView);
        }
        homeRepository.getHotelInfo(params, this);
    }

    @Override
    public void getHomeInfo(HomeInfoParams params) {
        homeRepository.getHomeInfo(params, this);
    }

    @Override
    public void getStay(StayDetailsParams params) {
        homeRepository.getStay(params, this);
    }

    @Override
    public void checkFeedback(CheckFeedbackParams params) {
        // A failure is reported through onCheckFeedbackSuccess with null, so the view has a single
        // entry point for both outcomes.
        homeRepository.checkFeedback(params, this);
    }


    @Override
    public void checkVersion(String versionName) {
        homeRepository.checkVersion(versionName, this);
    }

    @Override
    public void submitFeedback(SubmitFeedbackParams params) {
        // Hidden again by both submit-feedback handlers, including the failure path.
        homeView.showLoadingDialog();
        homeRepository.submitFeedback(params, this);
    }

    @Override
    public void getVoucherGift(BaseParams params) {
        homeRepository.getVoucherGift(params, this);
    }

    @Override
    public ArrayList<Whatson> getAllWhatson() {
        // Synchronous read of whatever the last successful insert saved; nothing is fetched here.
        return homeRepository.getAllWhatson();
    }

    @Override
    public ArrayList<PromotionFeatured> getAllPromoFeatured() {
        return homeRepository.getAllPromoFeatured();
    }

    @Override
    public ArrayList<PromotionOffers> getAllPromoOffers() {
        return homeRepository.getAllPromoOffers();
    }

    @Override
    public ArrayList<GuestReservation> getAllGuestReservation() {
        return homeRepository.getAllGuestReservation();
    }

    @Override
    public ArrayList<RoomService> getRoomService() {
        return homeRepository.getRoomService();
    }

    @Override
    public StayDetails getStayDetails() {
        return homeRepository.getStayDetails();
    }

    @Override
    public ArrayList<StayDetailsDetails> getStayDetailsDetails(String stayId) {
        // Returns only the detail rows stored for the given stay id.
        return homeRepository.getStayDetailsDetails(stayId);
    }

    @Override
    public ArrayList<StayDetailsRooms> getStayDetailsRooms(String stayId) {
        return homeRepository.getStayDetailsRooms(stayId);
    }

    @Override
    public ArrayList<VoucherGift> getVoucherGiftForHome() {
        return homeRepository.getVoucherGiftForHome();
    }

    @Override
    public void shareReservation(ShareReservationParams params) {
        homeView.showLoadingDialog();
        // Paired with hideLoadingDialog in both share handlers.
        homeRepository.shareReservation(params, this);
    }

    @Override
    public void readNotif(BaseParams params, String notifId) {
        // The outcome is only logged by onReadNotifSuccess and onReadNotifFailed; the view is not
        // told.
        homeRepository.readNotif(params, notifId, this);
    }

    @Override
    public void getNotifSummary(BaseParams params) {
        homeRepository.getNotifSummary(params, this);
    }

    @Override
    public void getHomeRoom(BaseParams params) {
        homeRepository.getHomeRoom(params, this);
    }

    @Override
    public void onHotelInfoSuccess(HotelInfoParams params, HotelInfoResponse response) {
        // A null status code saves nothing and calls no view method; "200999" is skipped, and
        // every other code is saved.
        if (response.statusCode != null) {
            switch (response.statusCode) {
                case "200999":
                    break;
                default:
                    // semua data akan di save ke database
                    homeRepository.insertHotelInfo(response, this);
                    // Saving is asynchronous; the view reloads sections only when the matching
                    // onInsert callback fires.
                    break;
            }
        }
    }

    @Override
    public void onHotelInfoFailed(HotelInfoParams params, String errorCode, String errorMessage) {
        // Hidden for every failure, including a null error code, since a failure leaves nothing to
        // wait for.
        homeView.hideFetchingDataView();
        if (errorCode != null) {
            switch (errorCode) {
                case "401":
                    // Data is cleared before the view is notified, so anything it does in
                    // onUnathorized sees an empty store.
                    homeRepository.clearAllData();
                    homeView.onUnathorized();
                    break;
            }
        }
    }

    @Override
    public void onHomeInfoSuccess(HomeInfoParams params, HomeInfoResponse response) {
        // Follows the same status rule as hotel info: null does nothing, "200999" is skipped,
        // anything else is saved.
        if (response.statusCode != null) {
            switch (response.statusCode) {
                case "200999":
                    break;
                default:
                    // semua data akan di save ke database
                    homeRepository.insertHomeInfo(response, this);

                    // check if has accommodation
                    if ((response.data.reservation != null) && (response.data.reservation.data != null) && !response.data.reservation.data.isEmpty()) {
                        for (GuestReservationResponse.Data accommodation : response.data.reservation.data) {
                            if ((accommodation != null) && (accommodation.type != null) && accommodation.type.equalsIgnoreCase("accommodation")) {
                                StayDetailsParams stayDetailsParams = new StayDetailsParams();
                                stayDetailsParams.reservId = accommodation.id;
                                homeRepository.getStayDetails(stayDetailsParams, this);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onHomeInfoFailed(HomeInfoParams params, String errorCode, String errorMessage) {
        // Any non-401 failure, or a null code, is ignored without telling the view.
        if (errorCode != null) {
            switch (errorCode) {
                case "401":
                    homeRepository.clearAllData();
                    homeView.onUnathorized();
                    break;
            }
        }
    }

    @Override
    public void onInsertGuestReservationSuccess() {
        // Each insert-success callback maps one saved data set to the view method that reloads
        // that section.
        homeView.loadReservationData();
    }

    @Override
    public void onInsertWhatsonSuccess() {
        homeView.loadWhatsonData();
    }

    @Override
    public void onInsertPromotionSuccess() {
        homeView.loadPromotionData();
    }

    @Override
    public void onInsertRoomServiceSuccess() {
        homeView.loadRoomServiceData();
    }

    @Override
    public void onInsertStaySuccess() {
        homeView.onGetStaySuccess();
    }

    @Override
    public void onInsertVoucherGiftSuccess() {
        homeView.onGetVoucherGiftSuccess();
    }

    @Override
    public void onStayDetailSuccess(StayDetailsParams params, StayDetailsResponse response) {
        // Unlike the home and hotel handlers, only an exact "200" is saved; every other code, and
        // null, is dropped.
        if (response.statusCode != null) {
            switch (response.statusCode) {
                case "200":
                    // SUCCESS 200, semua data akan di save ke database
                    homeRepository.insertStayDetails(response, this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStayDetailFailed(StayDetailsParams params, String errorCode, String errorMessage) {

    }

    @Override
    public void onGetRoomSuccess(BaseParams params, SelectRoomResponse response) {
        // Dialog is hidden before the response is delivered so the view can open its next screen
        // over a clear screen.
        homeView.hideLoadingDialog();
        homeView.onGetRoomSuccess(response);
    }

    @Override
    public void onGetRoomFailed(BaseParams params, String errorCode, String errorMessage) {
        homeView.hideLoadingDialog();
        if (errorCode != null) {
            switch (errorCode) {
                // 900000 and 900001 go to the general error handler with their own code and 900002
                // goes there as well, any other non-null code goes to onGetRoomFailed, and a null
                // code only hides the dialog.
                case "900000":
                case "900001":
                    homeView.onGeneralError(errorCode, errorMessage);
                    break;
                case "900002":
                    homeView.onGeneralError("900002", errorMessage);
                    break;
                default:
                    homeView.onGetRoomFailed(errorCode, errorMessage);
                    break;
            }
        }
    }

    @Override
    public void onShareReservationSuccess(ShareReservationParams params, ShareReservationResponse response) {
        homeView.hideLoadingDialog();
        // The response is not passed on; the view only learns that sharing succeeded.
        homeView.onShareReservationSuccess();
    }

    @Override
    public void onShareReservationFailed(ShareReservationParams params, String errorCode, String errorMessage) {
        homeView.hideLoadingDialog();
        // Only 900000 and 900001 produce a message; any other code, or null, just hides the
        // dialog.
        if (errorCode != null) {
            switch (errorCode) {
                case "900000":
                case "900001":
                    homeView.onGeneralError(errorCode, errorMessage);
                    break;
            }
        }
    }

    @Override
    public void onStaySuccess(StayDetailsParams params, StayDetailsResponse response) {
        // Saves the stay through insertStay, while onStayDetailSuccess uses insertStayDetails for
        // the stay-detail request; both save only on an exact "200".
        if (response.statusCode != null) {
            switch (response.statusCode) {
                case "200":
                    // SUCCESS 200, semua data akan di save ke database
                    homeRepository.insertStay(response, this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStayFailed(StayDetailsParams params, String errorCode, String errorMessage) {

    }

    @Override
    public void onCheckFeedbackSuccess(CheckFeedbackParams params, CheckFeedbackResponse response) {
        // The view receives the raw response and reads its status itself.
        homeView.onCheckFeedbackSuccess(response);
    }

    @Override
    public void onCheckFeedbackFailed(CheckFeedbackParams params, String errorCode, String errorMessage) {
        // Null here is how the view tells a failed check apart from a successful one.
        homeView.onCheckFeedbackSuccess(null);
    }

    @Override
    public void onSubmitFeedbackSuccess(SubmitFeedbackParams params, SubmitFeedbackResponse response) {
        homeView.hideLoadingDialog();
        // Both params and response go back so the view can match the result to the feedback it
        // submitted.
        homeView.onSubmitFeedbackSuccess(params, response);
    }

    @Override
    public void onSubmitFeedbackFailed(SubmitFeedbackParams params, String errorCode, String errorMessage) {
        homeView.hideLoadingDialog();
        // The params are still passed, so the view knows which feedback failed; the response is
        // null except for 400702, which the view reads to drop the stored feedback.
        SubmitFeedbackResponse response = null;
        if ("400702".equals(errorCode)) {
            response = new SubmitFeedbackResponse();
            response.statusCode = errorCode;
        }
        homeView.onSubmitFeedbackSuccess(params, response);
    }

    @Override
    public void onCheckVersionSuccess(String versionName, CheckVersionResponse response) {
        // The raw response is passed on, and the view makes any update decision.
        homeView.onCheckVersionSuccess(response);
    }

    @Override
    public void onCheckVersionFailed(String versionName, String errorCode, String errorMessage) {
        // Null signals that the version check failed.
        homeView.onCheckVersionSuccess(null);
    }

    @Override
    public void onReadNotifSuccess(String notifId, ReadNotifResponse response) {
        // Logged at error level even on success; nothing else happens.
        Log.e("READ NOTIF", "SUCCESS -------");
    }

    @Override
    public void onReadNotifFailed(String notifId, String errorCode, String errorMessage) {
        Log.e("READ NOTIF", "FAILED -------");
    }

    @Override
    public void onGetNotifSummarySuccess(BaseParams params, NotifSummaryResponse response) {
        // The raw summary is passed on; the failure handler passes null instead.
        homeView.onGetNotifSummary(response);
    }

    @Override
    public void onGetNotifSummaryFailed(BaseParams params, String errorCode, String errorMessage) {
        homeView.onGetNotifSummary(null);
    }

    @Override
    public void onVoucherGiftSuccess(BaseParams params, VoucherGiftResponse response) {
        // Same status rule as home info: null does nothing, "200999" is skipped, anything else is
        // saved and later reported through onInsertVoucherGiftSuccess.
        if (response.statusCode != null) {
            switch (response.statusCode) {
                case "200999":
                    break;
                default:
                    // semua data akan di save ke database
                    homeRepository.insertVoucherGift(response, this);
                    break;
            }
        }
    }

    @Override
    public void onVoucherGiftFailed(BaseParams params, String errorCode, String errorMessage) {

    }

    @Override
    public void onGetWeatherSuccess(BaseParams params, WeatherResponse response) {
        homeView.onGetWeather(response);
    }

    @Override
    public void onGetWeatherFailed(BaseParams params, String errorCode, String errorMessage) {
        // Null lets the view fall back to its no-weather state through the same method.
        homeView.onGetWeather(null);
    }

    @Override
    public void onGetHomeRoomSuccess(BaseParams params, SelectRoomResponse response) {
        // Uses the same SelectRoomResponse as getRoom but goes to a separate view method and shows
        // no loading dialog.
        homeView.onGetHomeRoomSuccess(response);
    }

    @Override
    public void onGetHomeRoomFailed(BaseParams params, String errorCode, String errorMessage) {
        // Failure is reported as a null response through the success method.
        homeView.onGetHomeRoomSuccess(null);
    }

    @Override
    public void onPropertySuccess(PropertyParams params, PropertyResponse response) {
        // The literal is the receiver, so a null status code counts as not equal and the response
        // is saved, unlike the other handlers, which skip a null code.
        if (!"200999".equalsIgnoreCase(response.statusCode)) {
            // semua data akan di save ke database
            homeRepository.insertProperty(response, this);
        }
    }

    @Override
    public void onPropertyFailed(PropertyParams params, String errorCode, String errorMessage) {

    }
}
