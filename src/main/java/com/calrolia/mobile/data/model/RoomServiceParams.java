package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for the room-service types (GET /api/reservation/room-service-type). Only the BaseParams
 * fields are used: the cached version goes in the query, the token in the header.
 */
public class RoomServiceParams extends BaseParams implements Parcelable {

    public RoomServiceParams() {
    }

    /**
     * No fields of its own: the parcel holds only the BaseParams part.
     */
    protected RoomServiceParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomServiceParams> CREATOR = new Creator<RoomServiceParams>() {
        @Override
        public RoomServiceParams createFromParcel(Parcel in) {
            return new RoomServiceParams(in);
        }

        @Override
        public RoomServiceParams[] newArray(int size) {
            return new RoomServiceParams[size];
        }
    };
}
