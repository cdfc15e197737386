/*
 * Carries the parameters of a spa request: the inherited language, version and auth token, plus a
 * spa id. The parcel code writes and reads the BaseParams fields before spaId.
 */
package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelSpaParams extends BaseParams implements Parcelable {

    public String spaId;

    public HotelSpaParams() {
    }

    @Override
    public String toString() {
        return "HotelSpaParams{" +
                "language='" + language + '\'' +
                ", version='" + version + '\'' +
                ", authToken='" + authToken + '\'' +
                ", spaId='" + spaId + '\'' +
                '}';
    }

    /**
     * super(in) must run first, because the BaseParams fields come before spaId in the parcel, the
     * same order writeToParcel writes them.
     */
    protected HotelSpaParams(Parcel in) {
        super(in);
        spaId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(spaId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HotelSpaParams> CREATOR = new Creator<HotelSpaParams>() {
        @Override
        public HotelSpaParams createFromParcel(Parcel in) {
            return new HotelSpaParams(in);
        }

        @Override
        public HotelSpaParams[] newArray(int size) {
            return new HotelSpaParams[size];
        }
    };
}
