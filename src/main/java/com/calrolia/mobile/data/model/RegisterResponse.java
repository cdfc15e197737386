package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the sign-up and activation requests: the new guest's profile and token (status "1" once
 * the email is verified). Parcelable because RegisterActivity hands it to the email verification
 * screen.
 */
public class RegisterResponse implements Parcelable {
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public LoginResponse.Data data;

    public RegisterResponse() {
    }

    /**
     * statusCode, success (one byte), message, then data.
     */
    protected RegisterResponse(Parcel in) {
        statusCode = in.readString();
        success = in.readByte() != 0;
        message = in.readString();
        data = in.readParcelable(LoginResponse.Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(message);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegisterResponse> CREATOR = new Creator<RegisterResponse>() {
        @Override
        public RegisterResponse createFromParcel(Parcel in) {
            return new RegisterResponse(in);
        }

        @Override
        public RegisterResponse[] newArray(int size) {
            return new RegisterResponse[size];
        }
    };
}
