package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selects the room-service order whose receipt is fetched.
 */
public class RsDetailParams extends BaseParams implements Parcelable {
    public String roomServiceId;

    public RsDetailParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected RsDetailParams(Parcel in) {
        super(in);
        roomServiceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(roomServiceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RsDetailParams> CREATOR = new Creator<RsDetailParams>() {
        @Override
        public RsDetailParams createFromParcel(Parcel in) {
            return new RsDetailParams(in);
        }

        @Override
        public RsDetailParams[] newArray(int size) {
            return new RsDetailParams[size];
        }
    };
}
