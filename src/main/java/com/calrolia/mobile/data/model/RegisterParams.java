package com.calrolia.mobile.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Sign-up and activation form. Registering posts the names, email, password, language, newsletter
 * choice and device (language is the inherited field); completing an activation sends token,
 * password, subscribe and device in the URL (createParams); the OTP activation posts email,
 * password and otp.
 */
public class RegisterParams extends BaseParams implements Parcelable {
    public String firstname;
    public String lastname;
    public String email;
    public String password;
    public String subscribe;
    public String device;
    public String token;
    public String otp;

    public RegisterParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected RegisterParams(Parcel in) {
        super(in);
        firstname = in.readString();
        lastname = in.readString();
        email = in.readString();
        password = in.readString();
        subscribe = in.readString();
        device = in.readString();
        token = in.readString();
        otp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(subscribe);
        dest.writeString(device);
        dest.writeString(token);
        dest.writeString(otp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegisterParams> CREATOR = new Creator<RegisterParams>() {
        @Override
        public RegisterParams createFromParcel(Parcel in) {
            return new RegisterParams(in);
        }

        @Override
        public RegisterParams[] newArray(int size) {
            return new RegisterParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        HashMap<String, String> params = new LinkedHashMap<>();
        if (firstname != null) {
            params.put("firstname", firstname);
        }
        if (lastname != null) {
            params.put("lastname", lastname);
        }
        if (email != null) {
            params.put("email", email);
        }
        if (password != null) {
            params.put("password", password);
        }
        if (language != null) {
            params.put("language", language);
        }
        if (subscribe != null) {
            params.put("subscribe", subscribe);
        }
        if (device != null) {
            params.put("device", device);
        }
        if (token != null) {
            params.put("token", token);
        }
        if (otp != null) {
            params.put("otp", otp);
        }
        return params;
    }

    /**
     * Query string appended to the endpoint: each non-null value as a percent-encoded parameter,
     * e.g. "?token=..&email=..".
     */
    public String createParams() {
        Uri.Builder builder = new Uri.Builder();
        if (token != null) {
            builder.appendQueryParameter("token", token);
        }
        if (email != null) {
            builder.appendQueryParameter("email", email);
        }
        if (password != null) {
            builder.appendQueryParameter("password", password);
        }
        if (subscribe != null) {
            builder.appendQueryParameter("subscribe", subscribe);
        }
        if (device != null) {
            builder.appendQueryParameter("device", device);
        }
        return builder.build().toString();
    }

    /**
     * Device data sent with the form, in the same JSON form as a profile update sends it.
     */
    public String generateDevice(String deviceLang, String deviceToken) {
        return new UpdateGuestParams().generateDevice(deviceLang, deviceToken);
    }
}
