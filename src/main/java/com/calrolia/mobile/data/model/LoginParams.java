package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Sign-in form, sent to POST /api/guest/login and /api/guest/check-login.
 */
public class LoginParams extends BaseParams implements Parcelable {
    public String email;
    public String password;

    public LoginParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected LoginParams(Parcel in) {
        super(in);
        email = in.readString();
        password = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(email);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginParams> CREATOR = new Creator<LoginParams>() {
        @Override
        public LoginParams createFromParcel(Parcel in) {
            return new LoginParams(in);
        }

        @Override
        public LoginParams[] newArray(int size) {
            return new LoginParams[size];
        }
    };

    /**
     * Request body: every non-null field under its snake_case key, in declaration order.
     */
    public HashMap<String, String> generateHashMap() {
        HashMap<String, String> params = new LinkedHashMap<>();
        if (email != null) {
            params.put("email", email);
        }
        if (password != null) {
            params.put("password", password);
        }
        return params;
    }
}
