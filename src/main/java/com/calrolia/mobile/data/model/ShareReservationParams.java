package com.calrolia.mobile.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Shares a stay with other guests: POST /api/reservation/accommodation/{accommodationId}/share with
 * the email addresses.
 */
public class ShareReservationParams extends BaseParams implements Parcelable {
    public String accommodationId;
    public String[] email;

    public ShareReservationParams() {
    }

    /**
     * BaseParams fields first, then this class's fields in declaration order, as in writeToParcel.
     */
    protected ShareReservationParams(Parcel in) {
        super(in);
        accommodationId = in.readString();
        email = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(accommodationId);
        dest.writeStringArray(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareReservationParams> CREATOR = new Creator<ShareReservationParams>() {
        @Override
        public ShareReservationParams createFromParcel(Parcel in) {
            return new ShareReservationParams(in);
        }

        @Override
        public ShareReservationParams[] newArray(int size) {
            return new ShareReservationParams[size];
        }
    };

    /**
     * Request body: the addresses as a form array, email[0], email[1], ...
     */
    public HashMap<String, String> generateHashMap() {
        HashMap<String, String> params = new LinkedHashMap<>();
        if (email != null) {
            for (int i = 0; i < email.length; i++) {
                params.put("email[" + i + "]", email[i]);
            }
        }
        return params;
    }
}
