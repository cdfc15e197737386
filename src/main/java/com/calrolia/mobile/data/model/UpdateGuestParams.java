/*
 * Holds the editable guest profile fields as nullable strings, lets them travel between Android
 * components as a Parcelable, and turns them into request parameters. The Parcel constructor and
 * writeToParcel move the parent's data first and then the same thirteen strings in the same order,
 * so the two must always change together. generateHashMap turns the set fields into an ordered
 * key-value map, and generateDevice with generateUserAgent builds a JSON string describing the
 * running device and app.
 */
package com.calrolia.mobile.data.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field starts as null; a null field is written to the parcel as null and is left out of
 * generateHashMap, so an unset field never reaches the map.
 */
public class UpdateGuestParams extends BaseParams implements Parcelable {
    /**
     * The Guest's first name.
     */
    public String firstname;
    /**
     * The Guest's last name.
     */
    public String lastname;
    /**
     * The Guest's gender.
     */
    public String gender;
    /**
     * The Guest's nationality.
     */
    public String nationality;
    /**
     * The Guest's choice of language.
     */
    public String language;
    /**
     * The Guest's subscription setting.
     */
    public String subscribe;
    /**
     * The Guest's birthdate.
     */
    public String birthdate;
    /**
     * The Guest's phone number.
     */
    public String phone;
    /**
     * IDD Code.
     */
    public String phone_code;
    /**
     * Device information from which the Guest is updating the information.
     */
    public String device;
    /**
     * Guest title or salutation.
     */
    public String salutation;
    /**
     * Guest latest address.
     */
    public String address;
    /**
     * Guest country of residence.
     */
    public String countryOfResidence;

    /**
     * Leaves every field of this class null; set only the values that should appear in
     * generateHashMap.
     */
    public UpdateGuestParams() {
    }

    protected UpdateGuestParams(Parcel in) {
        // The parent's data is read first because writeToParcel writes it first; reading in any
        // other order would shift every string into the wrong field.
        super(in);
        firstname = in.readString();
        lastname = in.readString();
        gender = in.readString();
        nationality = in.readString();
        language = in.readString();
        subscribe = in.readString();
        birthdate = in.readString();
        phone = in.readString();
        phone_code = in.readString();
        device = in.readString();
        salutation = in.readString();
        address = in.readString();
        countryOfResidence = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<UpdateGuestParams> CREATOR = new Creator<UpdateGuestParams>() {
        @Override
        public UpdateGuestParams createFromParcel(Parcel in) {
            return new UpdateGuestParams(in);
        }

        @Override
        public UpdateGuestParams[] newArray(int size) {
            return new UpdateGuestParams[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent first, then the thirteen strings in exactly the Parcel constructor's order;
        // writeString accepts null and the matching readString gives null back.
        super.writeToParcel(dest, flags);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(gender);
        dest.writeString(nationality);
        dest.writeString(language);
        dest.writeString(subscribe);
        dest.writeString(birthdate);
        dest.writeString(phone);
        dest.writeString(phone_code);
        dest.writeString(device);
        dest.writeString(salutation);
        dest.writeString(address);
        dest.writeString(countryOfResidence);
    }

    @Override
    public String toString() {
        // Only this class's fields are printed; nothing from the parent class appears.
        return "UpdateGuestParams{" +
                "firstname='" + firstname + '\'' +
                ", lastname='" + lastname + '\'' +
                ", gender='" + gender + '\'' +
                ", nationality='" + nationality + '\'' +
                ", language='" + language + '\'' +
                ", subscribe='" + subscribe + '\'' +
                ", birthdate='" + birthdate + '\'' +
                ", phone='" + phone + '\'' +
                ", phone_code='" + phone_code + '\'' +
                ", device='" + device + '\'' +
                ", salutation='" + salutation + '\'' +
                ", address='" + address + '\'' +
                ", countryOfResidence='" + countryOfResidence + '\'' +
                '}';
    }

    /**
     * Create HashMap for this UpdateGuestParams, skipping null values.
     *
     * @return A HashMap that store all non-null variables in this class.
     */
    public HashMap<String, String> generateHashMap() {
        // A LinkedHashMap keeps insertion order, so keys come out in the order below; with only
        // firstname "A" and phone "1" set, the map is {firstname=A, phone=1}.
        final HashMap<String, String> hashMap = new LinkedHashMap<>();
        if (firstname != null) {
            hashMap.put("firstname", firstname);
        }
        if (lastname != null) {
            hashMap.put("lastname", lastname);
        }
        if (gender != null) {
            hashMap.put("gender", gender);
        }
        if (nationality != null) {
            hashMap.put("nationality", nationality);
        }
        if (language != null) {
            hashMap.put("language", language);
        }

        if (subscribe != null) {
            hashMap.put("subscribe", subscribe);
        }
        if (birthdate != null) {
            hashMap.put("birthdate", birthdate);
        }
        if (phone != null) {
            hashMap.put("phone", phone);
        }
        if (phone_code != null) {
            hashMap.put("phone_code", phone_code);
        }
        if (device != null) {
            hashMap.put("device", device);
        }
        if (salutation != null) {
            hashMap.put("salutation", salutation);
        }
        if (address != null) {
            hashMap.put("address", address);
        }
        // The key country_of_residence differs from the field name, while every other key here
        // matches its field name.
        if (countryOfResidence != null) {
            hashMap.put("country_of_residence", countryOfResidence);
        }

        return hashMap;
    }

    /**
     * Generate device data.
     *
     * @param deviceLang  The device language.
     * @param deviceToken The device token.
     *
     * @return String in JSON format.
     */
    public String generateDevice(String deviceLang, String deviceToken) {
        // JSONObject.put with a null value removes the key instead of storing null, so a null
        // deviceToken or deviceLang leaves device_token or device_lang out of the result.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_os", "Android");
            // user_agent reuses generateUserAgent, so the device JSON and the agent string share
            // one format.
            jsonObject.put("user_agent", generateUserAgent());
            jsonObject.put("device_token", deviceToken);
            jsonObject.put("device_lang", deviceLang);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Generate user agent.
     *
     * @return String in user agent format.
     */
    public String generateUserAgent() {
        // The device part is BRAND and MODEL joined by a colon.
        String brandName = Build.BRAND;
        String modelName = Build.MODEL;
        String deviceName = brandName + ":" + modelName;
        // The package name and app version are fixed in this literal rather than read from the
        // installed package.
        String apkName = "com.calrolia.mobile/2.0.21";
        String version = Build.VERSION.RELEASE;
        // For BRAND "b", MODEL "m" and release "13", this gives
        // "com.calrolia.mobile/2.0.21/b:m/Android/13".
        return apkName + "/" + deviceName + "/Android/" + version;
    }
}
