/*
 * Declares the View and Presenter for hotel content screens: accommodation, experiences, dining,
 * gallery, spa, property, room service, and the boat, pool and flora-and-fauna sections. The
 * Presenter mixes void request methods with getters that return entity lists or single records at
 * once, looked up by property id, category, id or endpoint. The View declares callbacks such as
 * onGetRoomSuccess, onDataNotChanged and showRequestError. Several names appear twice, once as a
 * void request taking a params object and once as a no-argument getter returning a list.
 */
package com.calrolia.mobile.contract;

import com.calrolia.mobile.data.model.BaseParams;
import com.calrolia.mobile.data.model.DiningOperatingHoursResponse;
import com.calrolia.mobile.data.model.DiningResParams;
import com.calrolia.mobile.data.model.DiningResResponse;
import com.calrolia.mobile.data.model.DiningResTokenParams;
import com.calrolia.mobile.data.model.DiningResTokenResponse;
import com.calrolia.mobile.data.model.HotelAccommodationParams;
import com.calrolia.mobile.data.model.HotelDiningParams;
import com.calrolia.mobile.data.model.HotelExperienceParams;
import com.calrolia.mobile.data.model.HotelGalleryParams;
import com.calrolia.mobile.data.model.HotelInfoParams;
import com.calrolia.mobile.data.model.HotelSpaParams;
import com.calrolia.mobile.data.model.MapsOperatingHoursResponse;
import com.calrolia.mobile.data.model.PropertyParams;
import com.calrolia.mobile.data.model.RoomServiceParams;
import com.calrolia.mobile.data.model.RsDetailParams;
import com.calrolia.mobile.data.model.RsDetailResponse;
import com.calrolia.mobile.data.model.RsHistoryParams;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.generated.CalroliaProperty;
import com.calrolia.mobile.data.source.local.generated.Categories;
import com.calrolia.mobile.data.source.local.generated.DiningMenus;
import com.calrolia.mobile.data.source.local.generated.HotelAccommodation;
import com.calrolia.mobile.data.source.local.generated.HotelBoatLife;
import com.calrolia.mobile.data.source.local.generated.HotelBoatTrips;
import com.calrolia.mobile.data.source.local.generated.HotelDining;
import com.calrolia.mobile.data.source.local.generated.HotelExperience;
import com.calrolia.mobile.data.source.local.generated.HotelFloraFauna;
import com.calrolia.mobile.data.source.local.generated.HotelGallery;
import com.calrolia.mobile.data.source.local.generated.HotelGuruGuru;
import com.calrolia.mobile.data.source.local.generated.HotelPools;
import com.calrolia.mobile.data.source.local.generated.HotelSpa;
import com.calrolia.mobile.data.source.local.generated.HotelTheBoat;
import com.calrolia.mobile.data.source.local.generated.OperatingHours;
import com.calrolia.mobile.data.source.local.generated.RoomService;
import com.calrolia.mobile.data.source.local.generated.RoomServiceHistory;
import com.calrolia.mobile.data.source.local.generated.SpaPrice;
import com.calrolia.mobile.utils.BasePresenter;
import com.calrolia.mobile.utils.BaseView;

import java.util.ArrayList;

public interface HotelContract {

    public interface View extends BaseView<Presenter> {

        void showLoadingDialog();

        void hideLoadingDialog();

        void showRequestError(String message);

        void onGetRoomSuccess(SelectRoomResponse response);

        void onGetRoomFailed(String errorCode, String message);

        /**
         * Takes no data; it is a separate outcome from onGetRoomFailed and showRequestError.
         */
        void onDataNotChanged();

        /**
         * Two overloads share this name. Java picks one by the static type of the argument, so
         * passing a MapsOperatingHoursResponse reaches the second.
         */
        void onGetDiningOperatingHoursSuccess(DiningOperatingHoursResponse response);

        void onGetDiningOperatingHoursSuccess(MapsOperatingHoursResponse response);

        /**
         * Takes only the response, while OffersContract's callback of the same name also takes the
         * DiningResParams.
         */
        void onGetReservationUrluccess(DiningResResponse response);

        void onSendReservationTokenuccess(DiningResTokenResponse response);

        /**
         * Carries no data, like onGetRsHistorySuccess. The no-argument getters getProperty() and
         * getRoomServiceHistory() return lists of the matching kinds.
         */
        void onGetPropertySuccess();

        void onGetRsHistorySuccess();

        void onGetDetailSuccess(RsDetailResponse response);

        void onCancelRoomServiceSuccess();
    }

    public interface Presenter extends BasePresenter {

        void getRoom(BaseParams baseParams);

        void getHotelAccommodation(HotelAccommodationParams hotelAccommodationParams);

        void getHotelExperience(HotelExperienceParams hotelExperienceParams);

        void getHotelGallery(HotelGalleryParams hotelGalleryParams);

        void getHotelDining(HotelDiningParams hotelDiningParams);

        void getHotelInfo(HotelInfoParams hotelInfoParams);

        /**
         * Without a dining id. The overload below adds a dining id to the request.
         */
        void getDiningOperatingHours(BaseParams baseParams);

        void getDiningOperatingHours(BaseParams baseParams, String diningId);

        void getReservationUrl(DiningResParams diningResParams);

        /**
         * Overloaded by parameter list with the no-argument getRoomService below, which returns
         * ArrayList<RoomService>. Java cannot overload on return type alone, so passing
         * RoomServiceParams is what selects this void request.
         */
        void getRoomService(RoomServiceParams roomServiceParams);

        /**
         * Same pairing as getRoomService: with PropertyParams it is a void request, and with no
         * arguments it returns ArrayList<CalroliaProperty>.
         */
        void getProperty(PropertyParams propertyParams);

        /**
         * Same pairing again: RsHistoryParams selects this void request, while
         * getRoomServiceHistory() returns ArrayList<RoomServiceHistory>.
         */
        void getRoomServiceHistory(RsHistoryParams rsHistoryParams);

        void getRsDetail(RsDetailParams rsDetailParams);

        /**
         * Besides the base params, the cancellation takes the room service id.
         */
        void cancelRoomService(BaseParams baseParams, String roomServiceId);

        void sendReservationToken(DiningResTokenParams diningResTokenParams);

        /**
         * Most lookups from here on return values directly, with list getters giving an ArrayList
         * and by-id getters giving one record; getHotelSpa is the only void request among them.
         */
        ArrayList<HotelAccommodation> getHotelAccommodationByPropertyId(String propertyId);

        /**
         * Despite the plural name, the parameter is a single category.
         */
        ArrayList<HotelExperience> getHotelExperienceByCategories(String category);

        /**
         * The parameter is a category, like the experience lookup above.
         */
        ArrayList<HotelDining> getHotelDiningByCategory(String category);

        /**
         * Takes an endpoint string rather than a category, as OffersContract's
         * getCategoriesByEndpoint does.
         */
        ArrayList<Categories> getCategoriesByHotel(String endpoint);

        ArrayList<HotelGallery> getHotelGalleryByCategory(String category);

        HotelAccommodation getAccommodationById(String id);

        /**
         * Needs the type as well as the experience id, unlike the accommodation and dining
         * lookups.
         */
        HotelExperience getExperienceById(String id, String type);

        HotelDining getDiningById(String id);

        /**
         * Needs two keys, an api string and an id, like getExperienceById and getFloraFaunaById.
         */
        ArrayList<OperatingHours> getOperatingHoursByApi(String api, String id);

        ArrayList<DiningMenus> getDiningMenuesByDiningId(String diningId);

        /**
         * Selects properties by a location id, while getProperty() takes no key.
         */
        ArrayList<CalroliaProperty> getPropertyByLocationId(String id);

        /**
         * A void request, unlike its neighbours; the spa getters that follow return HotelSpa and
         * SpaPrice values directly.
         */
        void getHotelSpa(HotelSpaParams hotelSpaParams);

        ArrayList<HotelSpa> getHotelSpaByCategory(String category);

        HotelSpa getSpaById(String id);

        ArrayList<SpaPrice> getSpaPriceBySpaId(String id);

        ArrayList<CalroliaProperty> getProperty();

        /**
         * The boat, boat life, boat trips and pools sections each offer a by-id getter returning
         * one record and a no-argument getter returning a list.
         */
        HotelTheBoat getHotelTheBoatById(String id);

        ArrayList<HotelTheBoat> getHotelTheBoat();

        HotelBoatLife getHotelBoatLifeById(String id);

        ArrayList<HotelBoatLife> getHotelBoatLife();

        /**
         * The parameter is the category value the rows are filtered by.
         */
        ArrayList<HotelFloraFauna> getHotelFloraFaunaByCategory(String category);

        ArrayList<RoomService> getRoomService();

        ArrayList<RoomServiceHistory> getRoomServiceHistory();

        HotelBoatTrips getHotelBoatTripsById(String id);

        ArrayList<HotelBoatTrips> getHotelBoatTrips();

        HotelPools getPoolsById(String id);

        ArrayList<HotelPools> getHotelPools();

        /**
         * Needs the category as well as the id, matching the key of getHotelFloraFaunaByCategory.
         */
        HotelFloraFauna getFloraFaunaById(String id, String category);

        /**
         * Takes no key and returns a single HotelGuruGuru rather than a list.
         */
        HotelGuruGuru getGuruGuru();
    }
}
