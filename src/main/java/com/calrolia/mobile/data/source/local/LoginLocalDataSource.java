/*
 * Stores login results on the device and answers guest queries from the local store. A login
 * reply's guest fields are copied into a Guest entity, and a location reply's entries into
 * Location entities, and each is handed to its entity manager's insertOrReplace. Guest status and
 * token queries are delegated to GuestEntityManager. One shared instance keeps the Context given
 * on first access and passes it to every manager call. insertGuestData also writes the
 * "push_notif" preference.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.LoginDataSource;
import com.calrolia.mobile.data.model.LocationResponse;
import com.calrolia.mobile.data.model.LoginResponse;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.entitymanager.LocationEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.data.source.local.generated.Location;
import com.calrolia.mobile.utils.SharedPref;

import java.util.ArrayList;

public class LoginLocalDataSource implements LoginDataSource.LocalDataSource {

    /**
     * Shared instance created on the first getINSTANCE call.
     */
    private static LoginLocalDataSource INSTANCE;
    private Context context;

    private LoginLocalDataSource(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance lazily; the first Context passed is kept for the life of the instance
     * and later arguments are ignored.
     */
    public static LoginLocalDataSource getINSTANCE(Context appContext) {
        if (INSTANCE == null) {
            INSTANCE = new LoginLocalDataSource(appContext);
        }
        return INSTANCE;
    }

    @Override
    public void clearAllData() {
        // The clearing is done entirely by SettingsLocalDataSource.
        SettingsLocalDataSource.getINSTANCE(context).clearAllData();
    }

    @Override
    public boolean isGuestLogin() {
        return GuestEntityManager.getInstance(context).isGuestLogin();
    }

    @Override
    public boolean isGuestVerified() {
        return GuestEntityManager.getInstance(context).isGuestVerified();
    }

    @Override
    public void insertGuestData(final LoginResponse response) {
        // A null response writes nothing; a non-null response's data is dereferenced without a
        // check.
        if (response != null) {
            Guest guest = new Guest();
            guest.setGuest_id(response.data.guestId);
            guest.setFullname(response.data.fullname);
            guest.setFirstname(response.data.firstname);
            guest.setLastname(response.data.lastname);
            guest.setEmail(response.data.email);
            guest.setLanguage(response.data.language);
            guest.setCountry(response.data.countryOfResidence);
            guest.setGender(response.data.gender);
            guest.setBirthday(response.data.birthday);
            guest.setPhone(response.data.phone);
            guest.setPhone_code(response.data.phoneCode);
            guest.setNationality(response.data.nationality);
            guest.setSalutation(response.data.salutation);
            guest.setSubscribe(response.data.subscribe);
            guest.setCalrolia_reward_id(response.data.calroliaRewardId);
            guest.setAddress(response.data.address);
            guest.setActive(response.data.active);
            // A null or "" token leaves the new Guest without a token and stores push_notif as
            // "0"; any other value is saved and push_notif becomes "1".
            if (response.data.token != null && !"".equalsIgnoreCase(response.data.token)) {
                guest.setToken(response.data.token);
                SharedPref.write("push_notif", "1");
            } else {
                SharedPref.write("push_notif", "0");
            }


            // Only a status of "1" maps to true; null, "0" or any other string gives false.
            if ("1".equalsIgnoreCase(response.data.status)) {
                guest.setStatus(true);
            } else {
                guest.setStatus(false);
            }

            // chat is optional; without it the chat token and uid stay unset on the Guest.
            if (response.data.chat != null) {
                guest.setChat_token(response.data.chat.token);
                guest.setChat_uid(response.data.chat.uid);
            }

            // One Guest is written per call, through a single insertOrReplace.
            GuestEntityManager.getInstance(context).insertOrReplace(guest);
        }
    }

    @Override
    public void insertLocation(final LocationResponse response, LoginDataSource.LocalDataCallback callback) {
        // A null response, null data or empty list writes nothing, and the callback is not passed
        // on, so it is not invoked from here.
        if (response != null && response.data != null && !response.data.isEmpty()) {
            ArrayList<Location> locationList = new ArrayList<>();

            // Copies each entry's id, name, image, reservation total and order into a new
            // Location, keeping the reply's order.
            for (int i = 0; i < response.data.size(); i++) {
                Location location = new Location();
                location.setId(response.data.get(i).id);
                location.setName(response.data.get(i).name);
                location.setImage(response.data.get(i).image);
                location.setTotal_accommodation_reservation(response.data.get(i).totalAccommodationReservation);
                location.setOrder_item(response.data.get(i).order);
                locationList.add(location);
            }

            // All locations go to LocationEntityManager in one insertOrReplaceInTx call, which
            // also receives the callback.
            LocationEntityManager.getInstance(context).insertOrReplaceInTx(locationList, callback);
        }
    }

    @Override
    public String getAuthToken() {
        return GuestEntityManager.getInstance(context).getAuthToken();
    }
}
