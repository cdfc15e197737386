package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selects the guest's reservations: by status ("upcoming" or "history") for the list, or by id and
 * type ("spa", "dining", "activity") for one reservation. The helpers put these values in the URL.
 */
public class GuestReservationParams extends BaseParams implements Parcelable {
    public String status;
    public String reservationId;
    public String reservationType;

    public GuestReservationParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected GuestReservationParams(Parcel in) {
        super(in);
        status = in.readString();
        reservationId = in.readString();
        reservationType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(status);
        dest.writeString(reservationId);
        dest.writeString(reservationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GuestReservationParams> CREATOR = new Creator<GuestReservationParams>() {
        @Override
        public GuestReservationParams createFromParcel(Parcel in) {
            return new GuestReservationParams(in);
        }

        @Override
        public GuestReservationParams[] newArray(int size) {
            return new GuestReservationParams[size];
        }
    };
}
