/*
 * Defines the home screen's View and Presenter. The Presenter's request methods return void and
 * take parameter objects, and the View declares callbacks for their responses, loading and
 * fetching controls, and an onUnathorized hook. A second group of Presenter methods returns data
 * at once, as lists or single records of entity types from the data.source.local.generated
 * package. The View's load…Data methods take no arguments.
 */
package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.CheckFeedbackParams;
import com.calrolia.mobile.data.model.CheckFeedbackResponse;
import com.calrolia.mobile.data.model.CheckVersionResponse;
import com.calrolia.mobile.data.model.HomeInfoParams;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.NotifSummaryResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.model.ShareReservationParams;
import com.calrolia.mobile.data.model.StayDetailsParams;
import com.calrolia.mobile.data.model.SubmitFeedbackParams;
import com.calrolia.mobile.data.model.SubmitFeedbackResponse;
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
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

import java.util.ArrayList;

public interface HomeContract {

    public interface View extends BaseView<Presenter> {

        /**
         * Takes a boolean, while hideFetchingDataView below takes none, so a View implementation
         * has to support both ways of changing the fetching view.
         */
        void showFetchingDataView(boolean isShow);

        void hideFetchingDataView();

        void onGetStaySuccess();

        /**
         * Both room callbacks take SelectRoomResponse, but only the plain room request has a
         * failure callback, onGetRoomFailed, which takes an error code and a message.
         */
        void onGetHomeRoomSuccess(SelectRoomResponse response);

        void onGetWeather(WeatherResponse response);

        void onGetRoomSuccess(SelectRoomResponse response);

        void onGetRoomFailed(String errorCode, String message);

        void onGetVoucherGiftSuccess();

        void showLoadingDialog();

        void hideLoadingDialog();

        void onCheckFeedbackSuccess(CheckFeedbackResponse response);

        void onShareReservationSuccess();

        void onCheckVersionSuccess(CheckVersionResponse response);

        void onGetNotifSummary(NotifSummaryResponse response);

        /**
         * Receives the submitted parameters along with the response, so the View has both what was
         * sent and what came back.
         */
        void onSubmitFeedbackSuccess(SubmitFeedbackParams params, SubmitFeedbackResponse response);

        void onUnathorized();

        void loadWhatsonData();

        void loadPromotionData();

        void loadReservationData();

        void loadRoomServiceData();

    }

    public interface Presenter extends BasePresenter {

        void getStay(StayDetailsParams stayDetailsParams);

        void getHomeInfo(HomeInfoParams homeInfoParams);

        void getHomeRoom(BaseParams baseParams);

        void getRoom(BaseParams baseParams);

        void getWeather(BaseParams baseParams);

        void getVoucherGift(BaseParams baseParams);

        void checkFeedback(CheckFeedbackParams checkFeedbackParams);

        void shareReservation(ShareReservationParams shareReservationParams);

        /**
         * Takes the version tag as a plain string; every other request in this Presenter takes a
         * params object.
         */
        void checkVersion(String appVersionTag);

        /**
         * The showFetchingDataView flag is passed through to the implementation. Its effect is not
         * defined by this interface.
         */
        void getHotelInfo(HotelInfoParams hotelInfoParams, boolean showFetchingDataView);

        /**
         * Sends the notification id alongside the base parameters.
         */
        void readNotif(BaseParams baseParams, String id);

        void getNotifSummary(BaseParams baseParams);

        void submitFeedback(SubmitFeedbackParams submitFeedbackParams);

        /**
         * The methods from here to getRoomService return their results directly, as ArrayList
         * values or the single StayDetails, rather than through a View callback.
         */
        ArrayList<GuestReservation> getAllGuestReservation();

        ArrayList<PromotionOffers> getAllPromoOffers();

        ArrayList<PromotionFeatured> getAllPromoFeatured();

        ArrayList<Whatson> getAllWhatson();

        StayDetails getStayDetails();

        /**
         * Rooms and details are selected by the id of the stay they belong to.
         */
        ArrayList<StayDetailsRooms> getStayDetailsRooms(String stayId);

        ArrayList<StayDetailsDetails> getStayDetailsDetails(String stayId);

        /**
         * getVoucherGift above is the void request, while this method returns the VoucherGift list
         * itself.
         */
        ArrayList<VoucherGift> getVoucherGiftForHome();

        ArrayList<RoomService> getRoomService();

        /**
         * A void request again, after the getters; it takes the same PropertyParams type as
         * BookingContract's getProperty.
         */
        void getProperty(PropertyParams propertyParams);

    }
}
