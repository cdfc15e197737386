package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selects the stay whose details GET /api/reservation/accommodation/{reservId} returns.
 */
public class StayDetailsParams extends BaseParams implements Parcelable {
    public String reservId;

    public StayDetailsParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected StayDetailsParams(Parcel in) {
        super(in);
        reservId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(reservId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StayDetailsParams> CREATOR = new Creator<StayDetailsParams>() {
        @Override
        public StayDetailsParams createFromParcel(Parcel in) {
            return new StayDetailsParams(in);
        }

        @Override
        public StayDetailsParams[] newArray(int size) {
            return new StayDetailsParams[size];
        }
    };
}
