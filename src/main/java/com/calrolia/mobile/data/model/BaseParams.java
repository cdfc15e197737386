package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields shared by every request: the guest's language, the cached content version and the guest's
 * auth token. Used as is for requests that take no other input. The Parcel layout is language,
 * version, authToken; subclasses write their own fields after these.
 */
public class BaseParams implements Parcelable {
    public String language;
    public String version;
    public String authToken;

    public BaseParams() {

    }

    protected BaseParams(Parcel in) {
        language = in.readString();
        version = in.readString();
        authToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(version);
        dest.writeString(authToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseParams> CREATOR = new Creator<BaseParams>() {
        @Override
        public BaseParams createFromParcel(Parcel in) {
            return new BaseParams(in);
        }

        @Override
        public BaseParams[] newArray(int size) {
            return new BaseParams[size];
        }
    };
}
