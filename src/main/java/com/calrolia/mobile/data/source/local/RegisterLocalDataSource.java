/*
 * Saves the guest profile returned by the register call as one local Guest row. It also records in
 * shared preferences whether a push token came with it, and copies chat credentials when present.
 */
package com.calrolia.mobile.data.source.local;

import android.content.Context;

import com.calrolia.mobile.data.datamanager.RegisterDataSource;
import com.calrolia.mobile.data.model.RegisterResponse;
import com.calrolia.mobile.data.source.local.entitymanager.GuestEntityManager;
import com.calrolia.mobile.data.source.local.generated.Guest;
import com.calrolia.mobile.utils.SharedPref;

/**
 * Singleton kept for the process; the Context from the first getINSTANCE call is the one used
 * afterwards.
 */
public class RegisterLocalDataSource implements RegisterDataSource.LocalDataSource {
    private static RegisterLocalDataSource INSTANCE;
    private Context context;

    private RegisterLocalDataSource(Context context) {
        this.context = context;
    }

    public static RegisterLocalDataSource getINSTANCE(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RegisterLocalDataSource(context);
        }
        return INSTANCE;
    }


    /**
     * A null response is ignored, but a non-null response must carry non-null data, or the first
     * field copy throws.
     */
    @Override
    public void insertGuestData(RegisterResponse dataResponse) {
        if (dataResponse != null) {
            Guest guest = new Guest();
            guest.setGuest_id(dataResponse.data.guestId);
            guest.setFullname(dataResponse.data.fullname);
            guest.setFirstname(dataResponse.data.firstname);
            guest.setLastname(dataResponse.data.lastname);
            guest.setEmail(dataResponse.data.email);
            guest.setLanguage(dataResponse.data.language);
            guest.setCountry(dataResponse.data.countryOfResidence);
            guest.setGender(dataResponse.data.gender);
            guest.setBirthday(dataResponse.data.birthday);
            guest.setPhone(dataResponse.data.phone);
            guest.setPhone_code(dataResponse.data.phoneCode);
            guest.setNationality(dataResponse.data.nationality);
            guest.setSalutation(dataResponse.data.salutation);
            guest.setSubscribe(dataResponse.data.subscribe);
            guest.setCalrolia_reward_id(dataResponse.data.calroliaRewardId);
            guest.setAddress(dataResponse.data.address);
            guest.setActive(dataResponse.data.active);
            // push_notif is "1" only when a non-empty token arrives; otherwise it is "0" and the
            // guest's token field is left unset.
            if(dataResponse.data.token != null && !"".equalsIgnoreCase(dataResponse.data.token)){
                guest.setToken(dataResponse.data.token);
                SharedPref.write("push_notif","1");
            }else {
                SharedPref.write("push_notif","0");
            }

            // Status is true only for "1" (case ignored); null or any other value stores false.
            if ("1".equalsIgnoreCase(dataResponse.data.status))
                guest.setStatus(true);
            else
                guest.setStatus(false);

            // Chat token and uid are copied only when a chat object is present.
            if(dataResponse.data.chat != null){
                guest.setChat_token(dataResponse.data.chat.token );
                guest.setChat_uid(dataResponse.data.chat.uid);
            }

            GuestEntityManager.getInstance(context).insertOrReplace(guest);
        }
    }
}
